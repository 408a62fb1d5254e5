// Stand-in for the form platform's MainEntity, which can't be had here: a form's root entity.
package kd.bos.metadata.entity;

import java.util.List;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class MainEntity extends Entity<Object, Object> {
    public MainEntity(String key, String tableName, List<EntityItem<?>> items, DynamicObjectType type) {
        super(key, tableName, items, type);
    }
}
