// Stand-in for the form platform's QFilter, which can't be had here: "property cp value" conditions joined by and.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QFilter {
    private static final Pattern CONDITION = Pattern.compile("\\s*([\\w.]+)\\s*(!=|=|in)\\s*\\?\\s*");

    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> nests = new ArrayList<>();

    /** cp is one of "=", "!=", "in" (value a collection). */
    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    /** Parses "a.b = ? and c != ?", taking the values in order. */
    public static QFilter of(String expression, Object... params) {
        QFilter filter = null;
        String[] parts = expression.split("(?i)\\s+and\\s+");
        for (int i = 0; i < parts.length; i++) {
            Matcher m = CONDITION.matcher(parts[i]);
            if (!m.matches()) {
                throw new IllegalArgumentException("QFilter: " + parts[i]);
            }
            QFilter condition = new QFilter(m.group(1), m.group(2), params[i]);
            filter = filter == null ? condition : filter.and(condition);
        }
        return filter;
    }

    public QFilter and(QFilter filter) {
        nests.add(filter);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    public String getProperty() {
        return property;
    }

    public String getCP() {
        return cp;
    }

    public Object getValue() {
        return value;
    }

    public List<QFilter> getNests() {
        return nests;
    }
}
