// Stand-in for the form platform's EntityItem, which can't be had here: an item of an entity.
package kd.bos.metadata.entity;

public class EntityItem<T> {
}
