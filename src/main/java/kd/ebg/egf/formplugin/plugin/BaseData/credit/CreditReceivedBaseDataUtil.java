/*
 * Maps field keys to display names for the request and response of a query on received letters of
 * credit.
 */
package kd.ebg.egf.formplugin.plugin.BaseData.credit;

import java.util.LinkedHashMap;

/**
 * 来证查询报文字段：字段标识到显示名称
 */
public class CreditReceivedBaseDataUtil {
    /**
     * 请求报文字段
     */
    public static LinkedHashMap<String, String> getDetailBaseDataRequest() {
        // The request uses the same three keys and names as the note detail and transaction detail
        // queries.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("accNo", "账号");
        map.put("startDate", "起始日期");
        map.put("endDate", "截止日期");
        return map;
    }

    /**
     * 响应报文字段
     */
    public static LinkedHashMap<String, String> getDetailBaseDataResponse() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("creditNo", "信用证号");
        map.put("issuingBank", "开证行");
        map.put("amount", "信用证金额");
        map.put("currency", "币种");
        return map;
    }
}
