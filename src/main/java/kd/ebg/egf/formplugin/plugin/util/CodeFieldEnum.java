/*
 * Lists the status code fields with their keys and names, and looks up a name by its key.
 */
package kd.ebg.egf.formplugin.plugin.util;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * 状态码字段：银行回执（外部）一个，内部状态三个
 */
public enum CodeFieldEnum {
    /**
     * Each key equals its constant's name, so name() and getKey() give the same text for all four
     * constants.
     */
    out_code("out_code", new MultiLangEnumBridge("外部状态码", "CodeFieldEnum_0", "ebg-note-formplugin")),
    inner_code("inner_code", new MultiLangEnumBridge("内部状态码", "CodeFieldEnum_1", "ebg-note-formplugin")),
    inner_code2("inner_code2", new MultiLangEnumBridge("内部状态码2", "CodeFieldEnum_2", "ebg-note-formplugin")),
    inner_code3("inner_code3", new MultiLangEnumBridge("内部状态码3", "CodeFieldEnum_3", "ebg-note-formplugin")),
    ;

    private String key;
    private MultiLangEnumBridge name;

    CodeFieldEnum(String key, MultiLangEnumBridge name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        // The name is loaded through the bridge on every call rather than stored as text.
        return name.loadKDString();
    }

    /**
     * Returns "" for an empty key or for no match.
     */
    public static String getNameByKey(String key) {
        if (StringUtils.isEmpty(key)) {
            return "";
        }
        // A linear, case-sensitive scan: for example, inner_code2 yields the name of the third
        // constant, while INNER_CODE2 finds no match.
        for (CodeFieldEnum fce : CodeFieldEnum.values()) {
            if (fce.getKey().equals(key)) {
                return fce.getName();
            }
        }
        return "";
    }
}
