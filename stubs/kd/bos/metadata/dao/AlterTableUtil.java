// Stand-in for the form platform's AlterTableUtil, which can't be had here: reads a table's columns from the database.
package kd.bos.metadata.dao;

import java.util.List;

import host.Db;
import kd.bos.dataentity.metadata.database.DbMetadataColumn;
import kd.bos.dataentity.metadata.database.DbMetadataColumnCollection;
import kd.bos.dataentity.metadata.database.DbMetadataTable;

public class AlterTableUtil {
    /** The table's columns, or null for a table that doesn't exist. */
    public static DbMetadataTable getTableSchema(String routeKey, String tableName) {
        List<String> names = Db.columns(routeKey, tableName);
        if (names.isEmpty()) {
            return null;
        }
        DbMetadataColumnCollection columns = new DbMetadataColumnCollection();
        names.forEach(name -> columns.add(new DbMetadataColumn(name)));
        return new DbMetadataTable(columns);
    }
}
