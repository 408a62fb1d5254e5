// Stand-in for the form platform's EntryGrid, which can't be had here: an entry's grid and its click listeners.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.events.CellClickListener;

public class EntryGrid extends Control {
    private final List<CellClickListener> listeners = new ArrayList<>();

    public void addCellClickListener(CellClickListener listener) {
        listeners.add(listener);
    }

    public List<CellClickListener> getCellClickListeners() {
        return listeners;
    }
}
