/*
 * Gives the key-to-display-name pairs for the request and response of a letter of credit query.
 */
package kd.ebg.egf.formplugin.plugin.BaseData.credit;

import java.util.LinkedHashMap;

/**
 * 信用证查询报文字段：字段标识到显示名称
 */
public class QueryCreditBaseDataUtil {
    /**
     * 请求报文字段
     */
    public static LinkedHashMap<String, String> getDetailBaseDataRequest() {
        // The request carries only creditNo; the response echoes it together with a status and an
        // amount.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("creditNo", "信用证号");
        return map;
    }

    /**
     * 响应报文字段
     */
    public static LinkedHashMap<String, String> getDetailBaseDataResponse() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("creditNo", "信用证号");
        map.put("creditStatus", "信用证状态");
        map.put("amount", "信用证金额");
        return map;
    }
}
