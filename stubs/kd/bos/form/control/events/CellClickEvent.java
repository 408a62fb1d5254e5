// Stand-in for the form platform's CellClickEvent, which can't be had here: a click on an entry cell.
package kd.bos.form.control.events;

public class CellClickEvent {
    private final String fieldKey;
    private final int row;

    public CellClickEvent(String fieldKey, int row) {
        this.fieldKey = fieldKey;
        this.row = row;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public int getRow() {
        return row;
    }
}
