/*
 * Converts any object into XML text by first turning it into fastjson structures with JSON.toJSON,
 * then walking maps and lists recursively and appending elements to one shared StringBuffer. A
 * Stack<Boolean> records each open tag: getLeft pushes when a tag opens and getLeft2 pops when it
 * closes, so the two must stay paired. The stack size plus the caller's indent gives the tab depth
 * when formatting. A Long value does not produce an element: it triggers a lookup in
 * "ebg_code_less" and adds an empty attribute to an earlier tag. With xmlType "cdata_xml", scalar
 * map values are wrapped in CDATA sections.
 */
package kd.ebg.egf.formplugin.plugin.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Stack;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.openapi.common.constant.ApiErrorCode;
import kd.bos.openapi.common.exception.OpenApiException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.ebg.egf.common.utils.DataUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * json转xml
 *
 *
 */
public class DataToXmlFormatUtils {
    public static final char GT = '>', LT = '<';

    public static final String CRLF = "\r\n", LT2 = "</", XML_ROOT = "root";

    /**
     * Characters that are special in XML markup, and their escapes in the same order. Plain values
     * are written escaped; CDATA sections and tag names are written as they are.
     */
    public static final List<Character> XML_CHARS =  Arrays.asList('&', '<', '>', '"', '\'');// 特殊字符

    private static final List<String> XML_ESCAPES = Arrays.asList("&amp;", "&lt;", "&gt;", "&quot;", "&apos;");

    /**
     * 将传入的对象转换为XML，格式化输出并添加XML声明
     *
     * @param obj
     * @return
     */
    public static String objectToXml(Object obj,String xmlType) {

        // Default call: formatted output, no type comments, XML declaration included, empty root
        // name and zero base indent.
        return objectToXml(obj, true, false, true, "", 0,xmlType);
    }

    /**
     * 将对象根据参数转换为XML
     *
     * @param obj
     *            需要转换为XML的对象
     * @param isFormat
     *            是否格式化生成的XML串
     * @param showComment
     *            是否显示节点元素对应类型的注释，不格式化时忽略
     * @param isIncludeRoot
     *            是否添加XML声明
     * @param xmlRootName
     *            XML根元素的名称
     * @param indent 缩进层此
     * @return 最终转换的XML串
     */
    public static String objectToXml(Object obj, boolean isFormat,
                                     boolean showComment, boolean isIncludeRoot, String xmlRootName, int indent,String xmlType) {
        // Every helper below appends to this one buffer and returns it, so calls can be chained.
        StringBuffer  xml = new StringBuffer();

        if (isIncludeRoot)
            getXmlPrefix(xml, isFormat, xmlRootName);
        // Type comments are only written with formatted output, so they are switched off
        // otherwise.
        if (!isFormat)
            showComment = false;
        // The stack starts empty, so top-level tags are indented by exactly `indent` tabs.
        Stack<Boolean> stack = new Stack<Boolean>();// 存储标签左的标识
        objToXml(xml, obj, stack, isFormat, showComment, indent,xmlType);
        if (isIncludeRoot)
            appendXmlSuffix(xml, isFormat, xmlRootName);

        return xml.toString();
    }

    /**
     * 将对象的值填充到xml中
     *
     * @param xml
     *            最终的xml串
     * @param obj
     *            被转换的对象
     * @param stack
     *            已打开标签的换行标识，用于控制是否换行和添加缩进字符
     * @param isFormat
     *            是否格式化生成的XML串
     * @param showComment
     *            是否显示注释
     * @param indent 缩进层此
     */
    @SuppressWarnings("unchecked")
    private static void objToXml(StringBuffer xml, Object obj,
                                 Stack<Boolean> stack, boolean isFormat, boolean showComment, int indent, String xmlType) {

        // Null objects add nothing, including null elements inside a top-level list.
        if (obj == null)
            return;
        // A base-type value is written as its toString text with no enclosing element, on its own
        // indented line when formatting.
        if (DataUtil.isBaseType(obj)) {// 普通类型
            getIndent(xml, stack, isFormat,indent).append(obj.toString());
            return;
        }
        // Beans and maps come back as JSONObject, and collections and arrays come back as lists. A
        // top-level list becomes sibling fragments with no wrapping element. Any other result
        // raises OpenApiException with Data_Invalid.
        Object json = JSON.toJSON(obj);
        if (json instanceof Map) {
            JSONObject jsonObject = (JSONObject)json;
            jsonToXml(jsonObject, xml, stack, isFormat, showComment, indent,xmlType);
        } else if (json instanceof List) {
            List<Object> jsonArray = (List<Object>)json;
            for (Object o : jsonArray) {
                objToXml(xml, o, stack, isFormat, showComment, indent,xmlType);
            }
        } else {
            throw new OpenApiException(ApiErrorCode.Data_Invalid,  "xml exception：" + json.getClass().getName());
        }
    }

    private static void getXmlPrefix(StringBuffer xml, boolean isFormat,
                                     String xmlRootName) {
        if (StringUtils.isEmpty(xmlRootName))
            xmlRootName = XML_ROOT;
        // The declaration is written with no line break after it. When formatting, the first
        // element still starts on a new line because getIndent prepends CRLF.
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"" + "?>");
    }

    private static void appendXmlSuffix(StringBuffer xml, boolean isFormat,
                                        String xmlRootName) {
    }

    /**
     * 处理JSON
     *
     * @param jsonObject
     * @param xml
     * @param stack
     * @param isFormat
     * @param showComment
     * @param indent 缩进多少个tab
     * @return
     */
    private static StringBuffer jsonToXml(JSONObject jsonObject, StringBuffer xml,
                                          Stack<Boolean> stack, boolean isFormat, boolean showComment, int indent, String xmlType) {
        Set<Entry<String, Object>> entrySet = jsonObject.entrySet();
        for (Entry<String, Object> entry : entrySet) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // A nested object becomes <key>children</key>. It pushes true so that, when
            // formatting, the closing tag goes on its own line aligned with the opening tag.
            if (value instanceof Map) {
                getLeft(xml, stack, true, isFormat,indent).append(key).append(GT)
                        .append(xmlNote(Object.class, showComment));
                jsonToXml((JSONObject)value, xml, stack, isFormat, showComment,
                        indent,xmlType);
                getLeft2(xml, stack, isFormat,indent).append(key)
                        .append(GT);
            } else if (value instanceof List) {
                // Each list element gets its own element named after the key. For example,
                // "k":[1,2] becomes <k>1</k><k>2</k>, and an empty list writes nothing.
                JSONArray jArray = (JSONArray)value;
                for (Object o : jArray) {
                    // The push done here is popped by getLeft2 for object elements, and directly
                    // at the scalar branch for scalar elements.
                    getLeft(xml, stack, true, isFormat,indent).append(key);
                    if (o instanceof Map) {// 多级数组目录，使用<key><key></key></key>
                        xml.append(GT).append(xmlNote(List.class, showComment));
                        jsonToXml((JSONObject)o, xml, stack, isFormat,
                                showComment, indent,xmlType);
                        getLeft2(xml, stack, isFormat,indent).append(key)
                                .append(GT);
                    }  else if (o instanceof List) {// 数组嵌套数组，不支持
                        // Lists nested directly inside lists are rejected, with a localized
                        // message that names the key.
                        throw new UnsupportedOperationException(String.format(
                                ResManager.loadKDString("%s：不支持多维数组。", "DataToXmlFormatUtils_0",
                                        "ebg-note-formplugin", new Object[0]), key));
                    } else {// 单级数组，使用<key></key>...<key></key>
                        xml.append(GT);
                        // The closing tag below is written by hand instead of through getLeft2, so
                        // this pop balances the push from getLeft. Without it the stack would grow
                        // and every later line would be indented too deeply.
                        stack.pop();
                        // Scalar list elements are always escaped, whatever the xmlType.
                        xml.append(escape(String.valueOf(o))).append(LT2).append(key).append(GT)
                                .append(xmlNote(Array.class, showComment));
                    }
                }
            } else {
                // The Long is used as an entry id. Its rsp_paramname names the parent tag, and
                // nothing is written for this key itself.
                if (value instanceof Long) {
                    // Long值视为响应条目id：查出对应的父节点名称，在该节点标签上追加空属性 key=""
                    QFilter filter=QFilter.of("rspbody_entryentity.id = ?",value);
                    String selectFields = "rspbody_entryentity.rsp_paramname";
                    DynamicObject fatherNode = QueryServiceHelper.queryOne("ebg_code_less", selectFields, filter.toArray());
                    if(fatherNode != null){
                        String parentNodeName = fatherNode.getString(selectFields);
                        // Searches backwards for the last opening tag of that name, with or without
                        // attributes already added, so values and longer tag names don't match.
                        int i = Math.max(xml.lastIndexOf(LT + parentNodeName + GT), xml.lastIndexOf(LT + parentNodeName + " "));
                        // When no matching opening tag has been written yet, lastIndexOf gives -1
                        // and the attribute is skipped.
                        if(i>=0){
                            StringBuilder temp = new StringBuilder().append(" ").append(key).append("=\"\"");
                            // The insertion point is just after "<name". For example, with name
                            // "body" and "...<body><x>" the result is "...<body key=\"\"><x>". A
                            // second Long for the same parent is found through "<body " and is
                            // inserted before the first attribute.
                            xml.insert(i+1+parentNodeName.length(),temp);
                        }
                    }
                }else{
                    // A null value is written as an empty element.
                    String strValue = value == null ? "" : String.valueOf(value);
                    // With xmlType "cdata_xml" every scalar value is wrapped in a CDATA section
                    // instead of being written as escaped text.
                    if("cdata_xml".equals(xmlType)){
                        strValue = "<![CDATA["+strValue+"]]>";
                    } else {
                        strValue = escape(strValue);
                    }
                    // Pushing false keeps the closing tag on the same line. With formatting and
                    // one open parent this writes "\r\n\t<key>value</key>".
                    getLeft(xml, stack, false, isFormat,indent).append(key)
                            .append(GT).append(strValue);// 简单类型，使用<key>value</key>
                    // The type comment uses the value's class, for example "String". A null value
                    // is labelled Object.
                    getLeft2(
                            xml,
                            stack,
                            isFormat,indent).append(key).append(GT)
                            .append(xmlNote(value == null ? Object.class : value.getClass(),showComment));
                }
            }
        }
        return xml;
    }

    /**
     * Each character is looked up in XML_CHARS and replaced by the escape at the same index. For
     * example, a<b&c becomes a&lt;b&amp;c.
     */
    private static String escape(String text) {
        StringBuilder escaped = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            int i = XML_CHARS.indexOf(c);
            escaped.append(i < 0 ? String.valueOf(c) : XML_ESCAPES.get(i));
        }
        return escaped.toString();
    }

    /**
     * 提供显示节点元素对应类型的注释，显示类型名
     *
     * @param typeClass
     * @return
     */
    private static String xmlNote(Class<?> typeClass, boolean showComment) {
        // For example, a Long value gives "\t<!-- Long -->" after its closing tag. When comments
        // are off this returns an empty string.
        return !showComment ? "" : "\t<!-- " + typeClass.getSimpleName()
                + " -->";
    }

    /**
     * 拼接Xml节点标签左半部“<”符号起始
     *
     * @param xml
     * @param stack
     * @param isWrap
     * @param isFormat
     * @param indent 缩进多少个tab
     * @return
     */
    private static StringBuffer getLeft(StringBuffer xml,
                                        Stack<Boolean> stack, boolean isWrap, boolean isFormat,int indent) {
        // Indentation is computed before the push, so the opening tag sits at its parent's depth.
        // The pushed flag decides whether getLeft2 breaks the line before the closing tag.
        getIndent(xml, stack, isFormat,indent).append(LT);
        stack.push(isWrap);
        return xml;
    }

    /**
     * 在将stack.push(isWrap);之前调用
     *
     * @param xml
     * @param stack
     * @param isFormat
     * @param indent 缩进多少个tab
     * @return
     */
    private static StringBuffer getIndent(StringBuffer xml, Stack<Boolean> stack,
                                          boolean isFormat,int indent) {
        // The tab count is stack size plus indent. For example, indent 1 with two open tags writes
        // CRLF and then three tabs.
        if (isFormat) {
            xml.append(CRLF);
            for (int i = 0; i < stack.size()+indent; i++) {
                xml.append('\t');
            }
        }
        return xml;
    }

    /**
     * 拼接节点标签左半部“/”的时候使用
     *
     * @param xml
     * @param stack
     * @param isFormat
     * @param indent 缩进多少个tab
     * @return
     */
    private static StringBuffer getLeft2(StringBuffer xml,
                                         Stack<Boolean> stack, boolean isFormat,int indent) {
        // The pop always happens, even without formatting, which keeps the stack paired with
        // getLeft. It must follow a getLeft, because an empty stack throws. Tabs are counted after
        // the pop, so the closing tag lines up with its opening tag.
        if (stack.pop() && isFormat) {
            xml.append(CRLF);
            for (int i = 0; i < stack.size()+indent; i++) {
                xml.append('\t');
            }
        }
        return xml.append(LT2);
    }
}
