// Stand-in for the form platform's SplitTable, which can't be had here; no entity is split.
package kd.bos.metadata.entity;

public abstract class SplitTable {
    public abstract String getSuffix();
}
