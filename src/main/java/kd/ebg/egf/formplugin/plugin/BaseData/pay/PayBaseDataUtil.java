/*
 * Holds the key-to-display-name pairs of the request and response fields for a corporate payment.
 */
package kd.ebg.egf.formplugin.plugin.BaseData.pay;

import java.util.LinkedHashMap;

/**
 * 对公支付报文字段：字段标识到显示名称
 */
public class PayBaseDataUtil {
    /**
     * 请求报文字段
     */
    public static LinkedHashMap<String, String> getPayBaseDataRequest() {
        // Seven request fields, in the order payer, payee, amount, currency and purpose; a new map
        // on each call keeps this order for iteration.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("accNo", "付款账号");
        map.put("accName", "付款户名");
        map.put("incomeAccNo", "收款账号");
        map.put("incomeAccName", "收款户名");
        map.put("amount", "金额");
        map.put("currency", "币种");
        map.put("explanation", "用途");
        return map;
    }

    /**
     * 响应报文字段
     */
    public static LinkedHashMap<String, String> getPayBaseDataResponse() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("status", "支付状态");
        map.put("bankSerialNo", "银行流水号");
        map.put("message", "银行返回信息");
        return map;
    }
}
