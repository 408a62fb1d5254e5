// Stand-in for the form platform's SubEntryEntity, which can't be had here; no layout has one.
package kd.bos.metadata.entity;

public abstract class SubEntryEntity extends EntryEntity {
    protected SubEntryEntity() {
        super(null, null, null, null);
    }

    public abstract String getParentId();
}
