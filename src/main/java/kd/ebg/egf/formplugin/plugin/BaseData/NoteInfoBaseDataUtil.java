/*
 * Gives the key-to-display-name pairs for the request and response fields of a note information
 * query.
 */
package kd.ebg.egf.formplugin.plugin.BaseData;

import java.util.LinkedHashMap;

/**
 * 票据信息查询报文字段：字段标识到显示名称
 */
public class NoteInfoBaseDataUtil {
    /**
     * 请求报文字段
     */
    public static LinkedHashMap<String, String> getInfoBaseDataRequest() {
        // Each call builds a new map, and the LinkedHashMap keeps accNo before noteNo when callers
        // iterate it.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("accNo", "账号");
        map.put("noteNo", "票据号码");
        return map;
    }

    /**
     * 响应报文字段
     */
    public static LinkedHashMap<String, String> getInfoBaseDataResponse() {
        // Five response fields, returned in the order they are put.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("noteNo", "票据号码");
        map.put("drawerName", "出票人名称");
        map.put("acceptorName", "承兑人名称");
        map.put("amount", "票据金额");
        map.put("dueDate", "到期日");
        return map;
    }
}
