// Stand-in for the form platform's DbMetadataTable, which can't be had here: a table's columns.
package kd.bos.dataentity.metadata.database;

public class DbMetadataTable {
    private final DbMetadataColumnCollection columns;

    public DbMetadataTable(DbMetadataColumnCollection columns) {
        this.columns = columns;
    }

    public DbMetadataColumnCollection getColumns() {
        return columns;
    }
}
