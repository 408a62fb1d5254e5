// Stand-in for the form platform's DynamicObject, which can't be had here: a map of properties.
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class DynamicObject {
    private final DynamicObjectType type;
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** Starts with the type's defaults; an entry property gets a new empty collection of its row type. */
    public DynamicObject(DynamicObjectType type) {
        this.type = type;
        if (type != null) {
            type.getProperties().forEach((key, value) -> values.put(key,
                    value instanceof DynamicObjectType ? new DynamicObjectCollection((DynamicObjectType) value) : value));
        }
    }

    public DynamicObjectType getDynamicObjectType() {
        return type;
    }

    /** A dotted path follows referenced objects ("group.longnumber"); a path through a null gives null. */
    public Object get(String key) {
        if (values.containsKey(key)) {
            return values.get(key);
        }
        int dot = key.indexOf('.');
        Object ref = dot < 0 ? null : values.get(key.substring(0, dot));
        return ref instanceof DynamicObject ? ((DynamicObject) ref).get(key.substring(dot + 1)) : null;
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public long getLong(String key) {
        Object value = get(key);
        return value == null ? 0L : ((Number) value).longValue();
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public Object getPkValue() {
        return get("id");
    }

    public Set<String> keys() {
        return values.keySet();
    }
}
