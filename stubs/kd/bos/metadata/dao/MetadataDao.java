// Stand-in for the form platform's MetadataDao, which can't be had here: metadata built from the forms' layouts.
package kd.bos.metadata.dao;

import java.util.ArrayList;
import java.util.List;

import host.Layout;
import kd.bos.metadata.entity.BillEntity;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.EntryEntity;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.entity.commonfield.LargeTextField;
import kd.bos.metadata.form.FormMetadata;

public class MetadataDao {
    /** A form's id is its number; null when no layout has that number. */
    public static String getIdByNumber(String number, MetaCategory category) {
        return Layout.exists(number) ? number : null;
    }

    /** The form's metadata, or its entity metadata: the bill and its entries, each with its table and fields. */
    public static Object readRuntimeMeta(String id, MetaCategory category) {
        if (id == null) {
            return null;
        }
        if (category == MetaCategory.Form) {
            return new FormMetadata(id);
        }
        Layout layout = Layout.of(id);
        EntityMetadata metadata = new EntityMetadata();
        metadata.getEntitys().add(new BillEntity(id, layout.table, items(layout), layout.type));
        layout.entries.forEach((key, entry) -> metadata.getEntitys().add(new EntryEntity(key, entry.table, items(entry), entry.type)));
        return metadata;
    }

    private static List<EntityItem<?>> items(Layout layout) {
        List<EntityItem<?>> items = new ArrayList<>();
        for (Layout.Fld field : layout.fields.values()) {
            if ("large".equals(field.kind)) {
                items.add(new LargeTextField(field.column));
            } else if (!"tag".equals(field.kind)) {
                items.add(new Field<>(field.column));
            }
        }
        return items;
    }
}
