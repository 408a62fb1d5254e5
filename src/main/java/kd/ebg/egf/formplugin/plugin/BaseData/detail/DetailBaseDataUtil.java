/*
 * Maps field keys to display names for the request and response of a transaction detail query.
 */
package kd.ebg.egf.formplugin.plugin.BaseData.detail;

import java.util.LinkedHashMap;

/**
 * 交易明细查询报文字段：字段标识到显示名称
 */
public class DetailBaseDataUtil {
    /**
     * 请求报文字段
     */
    public static LinkedHashMap<String, String> getDetailBaseDataRequest() {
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
        // Five fields per transaction, kept in put order by the LinkedHashMap; each call returns a
        // new map.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("transDate", "交易日期");
        map.put("amount", "交易金额");
        map.put("oppAccNo", "对方账号");
        map.put("oppAccName", "对方户名");
        map.put("explanation", "摘要");
        return map;
    }
}
