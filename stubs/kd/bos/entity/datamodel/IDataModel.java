// Stand-in for the form platform's IDataModel, which can't be had here: the data of an open form.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public interface IDataModel {
    Object getValue(String key);

    Object getValue(String key, int row);

    void setValue(String key, Object value);

    void setValue(String key, Object value, int row);

    DynamicObject getDataEntity();

    DynamicObjectCollection getEntryEntity(String entryKey);

    int createNewEntryRow(String entryKey, DynamicObject row);
}
