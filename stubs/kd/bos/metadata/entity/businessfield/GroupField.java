// Stand-in for the form platform's GroupField, which can't be had here; no layout has one.
package kd.bos.metadata.entity.businessfield;

import kd.bos.metadata.entity.commonfield.Field;

public abstract class GroupField extends Field<Object> {
    protected GroupField() {
        super(null);
    }

    public abstract String getGroupTableName();
}
