/*
 * Holds the comparison operators of a condition row: a short key for each operator, its display
 * text, and a lookup from key to text.
 */
package kd.ebg.egf.formplugin.plugin.util;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * 匹配条件的比较符
 */
public enum FilterCompareEnum {
    /**
     * Keys differ from the constant names, so equal is stored as eq; callers must pass keys, not
     * name(), to getNameByKey.
     */
    equal("eq", new MultiLangEnumBridge("=", "FilterCompareEnum_0", "ebg-note-formplugin")),
    not_equal("ne", new MultiLangEnumBridge("!=", "FilterCompareEnum_1", "ebg-note-formplugin")),
    greater("gt", new MultiLangEnumBridge(">", "FilterCompareEnum_2", "ebg-note-formplugin")),
    greater_equal("ge", new MultiLangEnumBridge(">=", "FilterCompareEnum_3", "ebg-note-formplugin")),
    less("lt", new MultiLangEnumBridge("<", "FilterCompareEnum_4", "ebg-note-formplugin")),
    less_equal("le", new MultiLangEnumBridge("<=", "FilterCompareEnum_5", "ebg-note-formplugin")),
    /**
     * contains uses the key like with the display text 包含, while the other operators show their
     * symbol.
     */
    contains("like", new MultiLangEnumBridge("包含", "FilterCompareEnum_6", "ebg-note-formplugin")),
    ;

    private String key;
    private MultiLangEnumBridge name;

    FilterCompareEnum(String key, MultiLangEnumBridge name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name.loadKDString();
    }

    /**
     * Returns "" for an empty key or for no match.
     */
    public static String getNameByKey(String key) {
        if (StringUtils.isEmpty(key)) {
            return "";
        }
        // Matches the key exactly: ge gives >=, while GE or greater_equal finds nothing.
        for (FilterCompareEnum fce : FilterCompareEnum.values()) {
            if (fce.getKey().equals(key)) {
                return fce.getName();
            }
        }
        return "";
    }
}
