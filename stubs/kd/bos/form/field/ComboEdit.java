// Stand-in for the form platform's ComboEdit, which can't be had here: a combo field and the items set on it.
package kd.bos.form.field;

import java.util.List;

import kd.bos.form.control.Control;

public class ComboEdit extends Control {
    private List<ComboItem> items;

    public void setComboItems(List<ComboItem> items) {
        this.items = items;
    }

    public List<ComboItem> getComboItems() {
        return items;
    }
}
