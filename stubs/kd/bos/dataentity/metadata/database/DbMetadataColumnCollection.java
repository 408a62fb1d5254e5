// Stand-in for the form platform's DbMetadataColumnCollection, which can't be had here.
package kd.bos.dataentity.metadata.database;

import java.util.ArrayList;

public class DbMetadataColumnCollection extends ArrayList<DbMetadataColumn> {
}
