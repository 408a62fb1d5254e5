// Stand-in for the form platform's EntityMetadata, which can't be had here: a form's entities, the root first.
package kd.bos.metadata.entity;

import java.util.ArrayList;
import java.util.List;

public class EntityMetadata {
    private final List<Entity<?, ?>> entitys = new ArrayList<>();

    public List<Entity<?, ?>> getEntitys() {
        return entitys;
    }

    public Entity<?, ?> getRootEntity() {
        return entitys.get(0);
    }

    public EntryEntity getEntryById(String id) {
        return (EntryEntity) entitys.stream().filter(e -> e instanceof EntryEntity && e.getKey().equals(id)).findFirst().orElse(null);
    }
}
