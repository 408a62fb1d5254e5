// Stand-in for the form platform's SaveAndNew, which can't be had here: a save whose key is "save", then new.
package kd.bos.entity.operate;

import kd.bos.form.operate.AbstractOperate;

public class SaveAndNew extends AbstractOperate {
    public SaveAndNew() {
        super("save");
    }
}
