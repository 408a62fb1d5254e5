/*
 * Holds and and or, the words that join condition rows, and maps a key to its display text.
 */
package kd.ebg.egf.formplugin.plugin.util;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * 匹配条件行之间的连接词
 */
public enum FilterLinkEnum {
    /**
     * For both constants, the key, the constant name and the default text are the same word.
     */
    and("and", new MultiLangEnumBridge("and", "FilterLinkEnum_0", "ebg-note-formplugin")),
    or("or", new MultiLangEnumBridge("or", "FilterLinkEnum_1", "ebg-note-formplugin")),
    ;

    private String key;
    private MultiLangEnumBridge name;

    FilterLinkEnum(String key, MultiLangEnumBridge name) {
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
        // Scans the two constants in order and returns the first one whose key is equal, so AND
        // finds no match.
        for (FilterLinkEnum fle : FilterLinkEnum.values()) {
            if (fle.getKey().equals(key)) {
                return fle.getName();
            }
        }
        return "";
    }
}
