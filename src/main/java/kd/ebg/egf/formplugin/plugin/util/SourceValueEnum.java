/*
 * Lists the ways a source value can be handled, such as keeping it, taking its absolute value,
 * using a fixed value, raising an error or skipping it. Each constant pairs the key used for
 * storage and lookup with a display name that is localized on demand.
 */
package kd.ebg.egf.formplugin.plugin.util;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.utils.string.StringUtils;

public enum SourceValueEnum {
    origin("origin", new MultiLangEnumBridge("原值", "SourceValueEnum_0", "ebg-note-formplugin")),
    abs("abs", new MultiLangEnumBridge("取绝对值", "SourceValueEnum_1", "ebg-note-formplugin")),
    /**
     * This constant's resource id is shared with NoteCodeLessCommonFormPlugin_1.
     */
    ebg_field("ebg_field", new MultiLangEnumBridge("银企属性", "NoteCodeLessCommonFormPlugin_1", "ebg-note-formplugin")),
    /**
     * The stored key is "default", not the constant name, so a lookup by key must use "default".
     */
    fix("default", new MultiLangEnumBridge("固定值", "SourceValueEnum_2", "ebg-note-formplugin")),
    error("error", new MultiLangEnumBridge("抛出异常", "SourceValueEnum_3", "ebg-note-formplugin")),
    pass("pass", new MultiLangEnumBridge("跳过", "SourceValueEnum_4", "ebg-note-formplugin")),
    ;

    private String key;
    private MultiLangEnumBridge name;

    SourceValueEnum(String key, MultiLangEnumBridge name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        // The name is loaded on every call, so it follows the current language.
        return name.loadKDString();
    }

    /**
     * Returns "" for an empty key or for no match.
     */
    public static String getNameByKey(String key) {
        if (StringUtils.isEmpty(key)) {
            return "";
        }
        // A linear scan that returns the first constant whose key matches exactly,
        // case-sensitively.
        for (SourceValueEnum sve : SourceValueEnum.values()) {
            if (sve.getKey().equals(key)) {
                return sve.getName();
            }
        }
        return "";
    }
}
