/*
 * Lists, as key-to-display-name pairs, the request and response fields of a note detail query.
 */
package kd.ebg.egf.formplugin.plugin.BaseData;

import java.util.LinkedHashMap;

/**
 * 票据明细查询报文字段：字段标识到显示名称
 */
public class NoteDetailBaseDataUtil {
    /**
     * 请求报文字段
     */
    public static LinkedHashMap<String, String> getDetailBaseDataRequest() {
        // Each call builds a new LinkedHashMap, so iteration follows the put order and callers may
        // change their map without touching another caller's.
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
        map.put("noteNo", "票据号码");
        map.put("amount", "票据金额");
        map.put("noteStatus", "票据状态");
        return map;
    }
}
