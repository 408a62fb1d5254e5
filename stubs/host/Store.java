// Stand-in for the form platform's data store, which can't be had here: the saved records, kept while the console runs.
package host;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class Store {
    /**
     * Unlike the platform's store, the records live only in this map until the JVM exits.
     */
    private static final Map<String, List<DynamicObject>> RECORDS = new HashMap<>();

    static void save(String formId, DynamicObject record) {
        List<DynamicObject> records = RECORDS.computeIfAbsent(formId, k -> new ArrayList<>());
        records.removeIf(saved -> saved.getLong("id") == record.getLong("id"));
        records.add(Form.copy(record));
    }

    /** The saved records that pass every filter; a path follows referenced records ("group.id"). */
    public static List<DynamicObject> records(String formId, QFilter... filters) {
        List<DynamicObject> result = new ArrayList<>();
        for (DynamicObject record : RECORDS.getOrDefault(formId, List.of())) {
            if (test(record::get, filters)) {
                result.add(record);
            }
        }
        return result;
    }

    /**
     * One row a matching record or, where the fields or filters name an entry ("entry.field"), a row for each
     * matching entry row; each row keyed by the select fields exactly as written.
     */
    public static DynamicObjectCollection query(String formId, String selectFields, QFilter... filters) {
        List<String> fields = List.of(selectFields.split("\\s*,\\s*"));
        List<String> paths = new ArrayList<>(fields);
        conditions(filters).forEach(condition -> paths.add(condition.getProperty()));
        DynamicObjectCollection result = new DynamicObjectCollection(null);
        for (DynamicObject record : RECORDS.getOrDefault(formId, List.of())) {
            String entry = paths.stream().map(path -> path.split("\\.")[0])
                    .filter(key -> record.get(key) instanceof DynamicObjectCollection).findFirst().orElse(null);
            List<DynamicObject> rows = entry == null ? Collections.singletonList(record) : (DynamicObjectCollection) record.get(entry);
            for (DynamicObject row : rows) {
                Function<String, Object> value = path -> entry != null && path.startsWith(entry + ".")
                        ? row.get(path.substring(entry.length() + 1)) : record.get(path);
                if (test(value, filters)) {
                    DynamicObject selected = new DynamicObject(null);
                    fields.forEach(field -> selected.set(field, value.apply(field)));
                    result.add(selected);
                }
            }
        }
        return result;
    }

    private static boolean test(Function<String, Object> value, QFilter[] filters) {
        for (QFilter condition : conditions(filters)) {
            String actual = text(value.apply(condition.getProperty()));
            // Only "in" and "!=" are told apart; every other compare sign, such as ">", is tested
            // as equality of text, unlike the platform.
            boolean hit = "in".equals(condition.getCP())
                    ? ((Collection<?>) condition.getValue()).stream().anyMatch(expected -> text(expected).equals(actual))
                    : text(condition.getValue()).equals(actual);
            if (hit == "!=".equals(condition.getCP())) {
                return false;
            }
        }
        return true;
    }

    private static List<QFilter> conditions(QFilter[] filters) {
        List<QFilter> conditions = new ArrayList<>();
        for (QFilter filter : filters == null ? new QFilter[0] : filters) {
            if (filter != null) {
                conditions.add(filter);
                conditions.addAll(conditions(filter.getNests().toArray(new QFilter[0])));
            }
        }
        return conditions;
    }

    /** Values compare as text; a referenced record by its id. */
    static String text(Object value) {
        return String.valueOf(value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
    }
}
