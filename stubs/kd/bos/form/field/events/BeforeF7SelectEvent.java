// Stand-in for the form platform's BeforeF7SelectEvent, which can't be had here: a lookup about to open.
package kd.bos.form.field.events;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.form.FormShowParameter;

public class BeforeF7SelectEvent {
    private final String fieldKey;
    private final FormShowParameter formShowParameter;
    private boolean cancel;

    public BeforeF7SelectEvent(String fieldKey, FormShowParameter formShowParameter) {
        this.fieldKey = fieldKey;
        this.formShowParameter = formShowParameter;
    }

    public IDataEntityProperty getProperty() {
        return () -> fieldKey;
    }

    public FormShowParameter getFormShowParameter() {
        return formShowParameter;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
