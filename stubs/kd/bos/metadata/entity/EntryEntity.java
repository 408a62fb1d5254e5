// Stand-in for the form platform's EntryEntity, which can't be had here: an entry, keyed by FENTRYID.
package kd.bos.metadata.entity;

import java.util.List;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class EntryEntity extends Entity<Object, Object> {
    public EntryEntity(String key, String tableName, List<EntityItem<?>> items, DynamicObjectType type) {
        super(key, tableName, items, type);
    }

    public String getEntryPkFieldName() {
        return "FENTRYID";
    }
}
