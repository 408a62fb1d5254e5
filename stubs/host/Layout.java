// Stand-in for the form platform's layouts, which can't be had here: reads forms/<formId>.json from the classpath.
package host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

/** A form, or one of its entries: table, plug-ins, controls, fields, entries and its own operations. */
public class Layout {
    private static final Map<String, Layout> LAYOUTS = new HashMap<>();

    public final String key;
    public final String table;
    public final String route;
    public final List<String> plugins;
    public final List<String> controls;
    public final Map<String, String> operations = new HashMap<>();
    public final Map<String, Fld> fields = new LinkedHashMap<>();
    public final Map<String, Layout> entries = new LinkedHashMap<>();
    public final DynamicObjectType type;

    /** A field: "text", "large" (which adds its "_tag" text), "number", or an object with "ref" (basedata) or "items" (combo) and "default". */
    public static class Fld {
        public final String key;
        public final String kind;
        public final String ref;
        public final List<String> items;
        public final Object def;
        public final String column;

        Fld(String key, Object spec) {
            JSONObject json = spec instanceof JSONObject ? (JSONObject) spec : new JSONObject();
            this.key = key;
            ref = json.getString("ref");
            items = json.containsKey("items") ? json.getJSONArray("items").toJavaList(String.class) : null;
            kind = ref != null ? "basedata" : items != null ? "combo" : spec instanceof String ? (String) spec : "text";
            def = json.get("default");
            // The column is always "F" plus the key in upper case, so "qty" gives FQTY, where the
            // platform takes the column from the form's design.
            column = "F" + key.toUpperCase();
        }
    }

    private Layout(String key, JSONObject json, String route) {
        this.key = key;
        this.table = json.getString("table");
        this.route = route != null ? route : json.getString("route");
        this.plugins = json.containsKey("plugins") ? json.getJSONArray("plugins").toJavaList(String.class) : List.of();
        this.controls = json.containsKey("controls") ? json.getJSONArray("controls").toJavaList(String.class) : List.of();
        if (json.containsKey("operations")) {
            json.getJSONObject("operations").forEach((op, effect) -> operations.put(op, (String) effect));
        }
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("id", 0L);
        JSONObject fieldSpecs = json.containsKey("fields") ? json.getJSONObject("fields") : new JSONObject();
        fieldSpecs.forEach((fieldKey, spec) -> {
            Fld field = new Fld(fieldKey, spec);
            fields.put(fieldKey, field);
            properties.put(fieldKey, field.def);
            if ("large".equals(field.kind)) {
                fields.put(fieldKey + "_tag", new Fld(fieldKey + "_tag", "tag"));
                properties.put(fieldKey + "_tag", null);
            }
        });
        JSONObject entrySpecs = json.containsKey("entries") ? json.getJSONObject("entries") : new JSONObject();
        entrySpecs.forEach((entryKey, spec) -> {
            Layout entry = new Layout(entryKey, (JSONObject) spec, this.route);
            entries.put(entryKey, entry);
            properties.put(entryKey, entry.type);
        });
        this.type = new DynamicObjectType(properties, this.route);
    }

    public static boolean exists(String formId) {
        return Layout.class.getResource(path(formId)) != null;
    }

    public static synchronized Layout of(String formId) {
        return LAYOUTS.computeIfAbsent(formId, id -> {
            try (InputStream in = Layout.class.getResourceAsStream(path(id))) {
                if (in == null) {
                    throw new IllegalArgumentException("no form " + id);
                }
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return new Layout(id, JSON.parseObject(text, Feature.OrderedField), null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private static String path(String formId) {
        return "/forms/" + formId + ".json";
    }

    /** The entry that holds the field, or null for a header field. */
    public String entryOf(String fieldKey) {
        for (Layout entry : entries.values()) {
            if (entry.fields.containsKey(fieldKey)) {
                return entry.key;
            }
        }
        return null;
    }

    public Fld field(String fieldKey) {
        String entry = entryOf(fieldKey);
        return (entry == null ? this : entries.get(entry)).fields.get(fieldKey);
    }
}
