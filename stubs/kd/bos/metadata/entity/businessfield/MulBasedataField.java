// Stand-in for the form platform's MulBasedataField, which can't be had here; no layout has one.
package kd.bos.metadata.entity.businessfield;

import kd.bos.metadata.entity.commonfield.Field;

public abstract class MulBasedataField extends Field<Object> {
    protected MulBasedataField() {
        super(null);
    }

    public abstract String getTableName();
}
