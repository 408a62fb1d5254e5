/*
 * Defines the key-to-display-name pairs of the request and response fields for signing for a
 * receivable note.
 */
package kd.ebg.egf.formplugin.plugin.BaseData;

import java.util.LinkedHashMap;

/**
 * 应收票据（签收）报文字段：字段标识到显示名称
 */
public class NoteReceivableBaseDataUtil {
    /**
     * 请求报文字段
     */
    public static LinkedHashMap<String, String> getreceivableBaseDataRequest() {
        // Builds a new LinkedHashMap on each call, so the four request fields iterate in the order
        // they are put.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("accNo", "签收账号");
        map.put("noteNo", "票据号码");
        map.put("amount", "票据金额");
        map.put("operationType", "操作类型");
        return map;
    }

    /**
     * 响应报文字段
     */
    public static LinkedHashMap<String, String> getreceivableBaseDataResponse() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("noteNo", "票据号码");
        map.put("status", "处理状态");
        map.put("message", "处理说明");
        return map;
    }
}
