// Stand-in for the form platform's Field, which can't be had here: a field stored in its entity's table.
package kd.bos.metadata.entity.commonfield;

import kd.bos.metadata.entity.Entity;
import kd.bos.metadata.entity.EntityItem;

public class Field<T> extends EntityItem<T> {
    private final String fieldName;

    public Field(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getTableName(Entity<?, ?> entity) {
        return entity.getTableName();
    }
}
