// Stand-in for the form platform's PropertyChangedArgs, which can't be had here: a field's value changed.
package kd.bos.entity.datamodel.events;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class PropertyChangedArgs {
    private final String fieldKey;

    public PropertyChangedArgs(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public IDataEntityProperty getProperty() {
        return () -> fieldKey;
    }
}
