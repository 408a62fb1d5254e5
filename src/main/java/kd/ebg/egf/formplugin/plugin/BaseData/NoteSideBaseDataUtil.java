/*
 * Maps field keys to display names for the request and response of a query on a note's front and
 * back sides.
 */
package kd.ebg.egf.formplugin.plugin.BaseData;

import java.util.LinkedHashMap;

/**
 * 票据正反面查询报文字段：字段标识到显示名称
 */
public class NoteSideBaseDataUtil {
    /**
     * 请求报文字段
     */
    public static LinkedHashMap<String, String> getsideBaseDataRequest() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("noteNo", "票据号码");
        map.put("side", "正反面");
        return map;
    }

    /**
     * 响应报文字段
     */
    public static LinkedHashMap<String, String> getSideBaseDataResponse() {
        // The response holds endorsement fields: endorser, endorsee and endorsement date, in that
        // order.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("endorser", "背书人");
        map.put("endorsee", "被背书人");
        map.put("endorseDate", "背书日期");
        return map;
    }
}
