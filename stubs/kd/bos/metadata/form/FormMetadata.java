// Stand-in for the form platform's FormMetadata, which can't be had here: a form names its entity.
package kd.bos.metadata.form;

public class FormMetadata {
    private final String entityId;

    public FormMetadata(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityId() {
        return entityId;
    }
}
