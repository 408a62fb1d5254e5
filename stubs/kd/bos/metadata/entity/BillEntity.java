// Stand-in for the form platform's BillEntity, which can't be had here: a bill's root entity, keyed by FID.
package kd.bos.metadata.entity;

import java.util.List;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class BillEntity extends MainEntity {
    public BillEntity(String key, String tableName, List<EntityItem<?>> items, DynamicObjectType type) {
        super(key, tableName, items, type);
    }

    public String getPkFieldName() {
        return "FID";
    }
}
