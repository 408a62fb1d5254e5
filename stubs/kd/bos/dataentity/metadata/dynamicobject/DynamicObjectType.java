// Stand-in for the form platform's DynamicObjectType, which can't be had here: property defaults and the db route.
package kd.bos.dataentity.metadata.dynamicobject;

import java.util.Map;

public class DynamicObjectType {
    private final Map<String, Object> properties;
    private final String dbRouteKey;

    /** Maps each property to its default value, or an entry property to its row type. */
    public DynamicObjectType(Map<String, Object> properties, String dbRouteKey) {
        this.properties = properties;
        this.dbRouteKey = dbRouteKey;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public String getDBRouteKey() {
        return dbRouteKey;
    }
}
