// Stand-in for the form platform's database, which can't be had here: an H2 database in memory for each route.
package host;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public class Db {
    /**
     * DB_CLOSE_DELAY=-1 keeps each route's in-memory H2 database, with every table written to it,
     * alive until the JVM exits, even though each call here opens and closes its own connection;
     * nothing outlasts the process.
     */
    private static Connection connect(String route) throws SQLException {
        return DriverManager.getConnection("jdbc:h2:mem:" + route + ";DB_CLOSE_DELAY=-1");
    }

    /** Writes the record's header row and entry rows into the layout's tables, replacing its earlier rows. */
    static void save(Layout layout, DynamicObject record) {
        if (layout.table == null) {
            return;
        }
        try (Connection connection = connect(layout.route)) {
            write(connection, layout, List.of(record), record.getPkValue(), false);
            for (Layout entry : layout.entries.values()) {
                write(connection, entry, (DynamicObjectCollection) record.get(entry.key), record.getPkValue(), true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Connection connection, Layout layout, List<DynamicObject> rows, Object fid, boolean entry)
            throws SQLException {
        List<String> columns = new ArrayList<>(entry ? List.of("FENTRYID BIGINT", "FID BIGINT") : List.of("FID BIGINT"));
        for (Layout.Fld field : layout.fields.values()) {
            columns.add(field.column + (field.ref != null || "number".equals(field.kind) ? " BIGINT" : " VARCHAR"));
        }
        update(connection, "CREATE TABLE IF NOT EXISTS " + layout.table + " (" + String.join(", ", columns) + ")");
        update(connection, "DELETE FROM " + layout.table + " WHERE FID = ?", fid);
        for (DynamicObject row : rows) {
            List<Object> values = new ArrayList<>(entry ? List.of(row.getPkValue(), fid) : List.of(fid));
            for (Layout.Fld field : layout.fields.values()) {
                Object value = row.get(field.key);
                values.add(value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
            }
            update(connection, "INSERT INTO " + layout.table + " VALUES (" + "?, ".repeat(values.size() - 1) + "?)", values.toArray());
        }
    }

    private static void update(Connection connection, String sql, Object... params) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            statement.executeUpdate();
        }
    }

    /** The table's column names; none for a table that doesn't exist. */
    public static List<String> columns(String route, String table) {
        List<String> columns = new ArrayList<>();
        try (Connection connection = connect(route); PreparedStatement statement = connection.prepareStatement(
                "SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = ? ORDER BY ORDINAL_POSITION")) {
            statement.setString(1, table.toUpperCase());
            try (ResultSet rs = statement.executeQuery()) {
                while (rs.next()) {
                    columns.add(rs.getString(1));
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return columns;
    }

    /** One INSERT, of the given columns (each once), for each row of the table that matches where; "" when none. */
    public static String insertScript(String route, String table, String fields, String where) {
        Set<String> columns = new LinkedHashSet<>();
        for (String field : fields.split(",")) {
            columns.add(field.trim().toUpperCase());
        }
        String columnList = String.join(", ", columns);
        StringBuilder script = new StringBuilder();
        try (Connection connection = connect(route);
             ResultSet rs = connection.createStatement().executeQuery("SELECT " + columnList + " FROM " + table + " WHERE " + where)) {
            while (rs.next()) {
                StringJoiner values = new StringJoiner(", ");
                for (int i = 1; i <= columns.size(); i++) {
                    Object value = rs.getObject(i);
                    values.add(value == null ? "NULL" : value instanceof Number ? value.toString() : "'" + value.toString().replace("'", "''") + "'");
                }
                script.append("INSERT INTO ").append(table).append(" (").append(columnList).append(") VALUES (").append(values).append(");\n");
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return script.toString();
    }
}
