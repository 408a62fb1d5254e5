// Stand-in for the form platform's DbMetadataColumn, which can't be had here: a column by name.
package kd.bos.dataentity.metadata.database;

public class DbMetadataColumn {
    private final String name;

    public DbMetadataColumn(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
