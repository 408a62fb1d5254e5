/*
 * Re-indents JSON text for preview; OrderedField keeps the source key order, and WriteMapNullValue
 * keeps keys whose value is null.
 */
package kd.ebg.egf.formplugin.plugin.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class JsonUtil {
    /**
     * 格式化json文本，按原顺序缩进输出，用于预览
     */
    public static String fromJson(String json) {
        return JSON.toJSONString(JSON.parse(json, Feature.OrderedField), SerializerFeature.PrettyFormat,
                SerializerFeature.WriteMapNullValue);
    }
}
