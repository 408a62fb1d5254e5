// Stand-in for the form platform's IDataEntityProperty, which can't be had here: a property by name.
package kd.bos.dataentity.metadata;

public interface IDataEntityProperty {
    String getName();
}
