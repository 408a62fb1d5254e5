// Stand-in for the form platform's Entity, which can't be had here: an entity's table and fields.
package kd.bos.metadata.entity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class Entity<T, I> {
    private final String key;
    private final String tableName;
    private final List<EntityItem<?>> items;
    private final DynamicObjectType type;

    public Entity(String key, String tableName, List<EntityItem<?>> items, DynamicObjectType type) {
        this.key = key;
        this.tableName = tableName;
        this.items = items;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public String getTableName() {
        return tableName;
    }

    public List<EntityItem<?>> getItems() {
        return items;
    }

    /** No entity is split over several tables here. */
    public List<SplitTable> getSplitTables() {
        return new ArrayList<>();
    }

    public DynamicObjectType buildDataEntityType() {
        return type;
    }
}
