/*
 * Lists the query business types, each with a code string and a display name that getName loads
 * through the multi-language bridge on every call.
 */
package kd.ebg.egf.formplugin.plugin.util;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public enum AqapBizTypeEnum {

    BALANCE_QUERY("balance",new MultiLangEnumBridge("余额查询","AqapBizTypeEnum_0","ebg-egf-formplugin")),
    DETAIL_QUERY("detail",new MultiLangEnumBridge("明细查询","AqapBizTypeEnum_1","ebg-egf-formplugin")),

    /**
     * The query-prefixed codes reuse the resource keys of the plain ones, so both pairs show the
     * same names.
     */
    QUERY_BALANCE_QUERY("queryBalance",new MultiLangEnumBridge("余额查询","AqapBizTypeEnum_0","ebg-egf-formplugin")),
    QUERY_DETAIL_QUERY("queryDetail",new MultiLangEnumBridge("明细查询","AqapBizTypeEnum_1","ebg-egf-formplugin"))
    ;

    private String bizType;
    private MultiLangEnumBridge name;


    AqapBizTypeEnum(String bizType, MultiLangEnumBridge name) {
        this.bizType = bizType;
        this.name = name;
    }

    public String getBizType() {
        return bizType;
    }

    public String getName() {
        return name.loadKDString();
    }

}
