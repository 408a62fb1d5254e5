/*
 * Supplies the key-to-display-name pairs of the request and response fields for opening a letter
 * of credit.
 */
package kd.ebg.egf.formplugin.plugin.BaseData.credit;

import java.util.LinkedHashMap;

/**
 * 信用证开证报文字段：字段标识到显示名称
 */
public class CreditOpenBaseDataUtil {
    /**
     * 请求报文字段
     */
    public static LinkedHashMap<String, String> getDetailBaseDataRequest() {
        // Five request fields, from the applicant account to the expiry date, go into a new
        // LinkedHashMap, so iteration follows this put order.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("applicantAccNo", "申请人账号");
        map.put("beneficiaryName", "受益人名称");
        map.put("amount", "开证金额");
        map.put("currency", "币种");
        map.put("expiryDate", "有效期");
        return map;
    }

    /**
     * 响应报文字段
     */
    public static LinkedHashMap<String, String> getDetailBaseDataResponse() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("creditNo", "信用证号");
        map.put("status", "处理状态");
        map.put("message", "处理说明");
        return map;
    }
}
