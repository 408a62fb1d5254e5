// Stand-in for the form platform's MetaCategory, which can't be had here.
package kd.bos.metadata.dao;

public enum MetaCategory {
    Form, Entity
}
