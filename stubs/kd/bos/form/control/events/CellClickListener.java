// Stand-in for the form platform's CellClickListener, which can't be had here.
package kd.bos.form.control.events;

public interface CellClickListener {
    void cellClick(CellClickEvent evt);

    void cellDoubleClick(CellClickEvent evt);
}
