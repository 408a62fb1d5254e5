// Stand-in for the form platform's ListSelectedRowCollection, which can't be had here.
package kd.bos.entity.datamodel;

import java.util.ArrayList;

public class ListSelectedRowCollection extends ArrayList<ListSelectedRow> {
}
