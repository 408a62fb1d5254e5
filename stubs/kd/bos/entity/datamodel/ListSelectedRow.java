// Stand-in for the form platform's ListSelectedRow, which can't be had here: a row picked from a list.
package kd.bos.entity.datamodel;

public class ListSelectedRow {
    private final String number;
    private final String name;

    public ListSelectedRow(String number, String name) {
        this.number = number;
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
