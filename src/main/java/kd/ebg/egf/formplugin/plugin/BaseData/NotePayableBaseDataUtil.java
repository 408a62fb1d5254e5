/*
 * Holds the key-to-display-name pairs of the request and response fields for issuing a payable
 * note.
 */
package kd.ebg.egf.formplugin.plugin.BaseData;

import java.util.LinkedHashMap;

/**
 * 应付票据（出票）报文字段：字段标识到显示名称
 */
public class NotePayableBaseDataUtil {
    /**
     * 请求报文字段
     */
    public static LinkedHashMap<String, String> getPayableBaseDataRequest() {
        // Six request fields in put order; the test expects exactly this order among the rsp_match
        // combo items under notePayable.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("drawerAccNo", "出票人账号");
        map.put("drawerName", "出票人名称");
        map.put("payeeAccNo", "收款人账号");
        map.put("payeeName", "收款人名称");
        map.put("amount", "票据金额");
        map.put("dueDate", "到期日");
        return map;
    }

    /**
     * 响应报文字段
     */
    public static LinkedHashMap<String, String> getPayableBaseDataResponse() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("noteNo", "票据号码");
        map.put("status", "处理状态");
        map.put("message", "处理说明");
        return map;
    }
}
