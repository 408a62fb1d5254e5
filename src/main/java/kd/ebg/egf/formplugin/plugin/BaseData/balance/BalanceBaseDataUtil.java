/*
 * Gives the key-to-display-name pairs of the request and response fields of an account balance
 * query.
 */
package kd.ebg.egf.formplugin.plugin.BaseData.balance;

import java.util.LinkedHashMap;

/**
 * 账户余额查询报文字段：字段标识到显示名称
 */
public class BalanceBaseDataUtil {
    /**
     * 请求报文字段
     */
    public static LinkedHashMap<String, String> getDetailBaseDataRequest() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("accNo", "账号");
        map.put("currency", "币种");
        return map;
    }

    /**
     * 响应报文字段
     */
    public static LinkedHashMap<String, String> getDetailBaseDataResponse() {
        // This response map, built fresh on each call, matches in pairs and order the rsp_ebgparam
        // items the test expects for queryBalance.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("accNo", "账号");
        map.put("balance", "余额");
        map.put("availableBalance", "可用余额");
        map.put("currency", "币种");
        return map;
    }
}
