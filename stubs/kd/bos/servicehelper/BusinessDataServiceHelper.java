// Stand-in for the form platform's BusinessDataServiceHelper, which can't be had here: reads the runtime's store.
package kd.bos.servicehelper;

import java.util.List;

import host.Store;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    public static DynamicObject loadSingleFromCache(String entityName, QFilter[] filters) {
        List<DynamicObject> records = Store.records(entityName, filters);
        return records.isEmpty() ? null : records.get(0);
    }
}
