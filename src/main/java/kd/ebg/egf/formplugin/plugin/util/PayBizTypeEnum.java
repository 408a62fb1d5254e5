/*
 * Holds the single payment business type, with code pay and a name read through
 * MultiLangEnumBridge on each getName call.
 */
package kd.ebg.egf.formplugin.plugin.util;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public enum PayBizTypeEnum {

    PAY("pay",new MultiLangEnumBridge("对公支付","PayBizTypeEnum_0","ebg-egf-formplugin"))
    ;

    private String bizType;
    private MultiLangEnumBridge name;


    PayBizTypeEnum(String bizType, MultiLangEnumBridge name) {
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
