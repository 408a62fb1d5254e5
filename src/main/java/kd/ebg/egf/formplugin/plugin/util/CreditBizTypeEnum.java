/*
 * Lists the letter of credit business types, each with a business type code and a name loaded
 * through MultiLangEnumBridge.
 */
package kd.ebg.egf.formplugin.plugin.util;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public enum CreditBizTypeEnum {

    /**
     * The codes are camel case strings such as creditQuery, which differ from the upper case
     * constant names.
     */
    CREDIT_QUERY("creditQuery",new MultiLangEnumBridge("信用证查询","CreditBizTypeEnum_0","ebg-egf-formplugin")),
    CREDIT_OPEN("creditOpen",new MultiLangEnumBridge("信用证开证","CreditBizTypeEnum_1","ebg-egf-formplugin")),
    CREDIT_QUERY_RECEIVED("creditQueryReceived",new MultiLangEnumBridge("来证查询","CreditBizTypeEnum_2","ebg-egf-formplugin"))
    ;

    private String bizType;
    private MultiLangEnumBridge name;


    CreditBizTypeEnum(String bizType, MultiLangEnumBridge name) {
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
