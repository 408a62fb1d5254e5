/*
 * Builds entry rows in memory and checks that DataToJsonFormatUtils nests them by pid into maps
 * and lists keyed by paramname. It also checks that DataToXmlFormatUtils writes such a map as XML,
 * either escaping text or wrapping it in CDATA.
 */
package kd.ebg.egf.formplugin.plugin.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

/** The JSON and XML writers behind the previews. */
class MessageFormatTest {

    /**
     * Adds a row whose pid is 0 at the top level or else its parent's id, with the node kind and
     * an example value.
     */
    private static void row(DynamicObjectCollection rows, long id, long pid, String name, String node, String example) {
        DynamicObject row = new DynamicObject(null);
        row.set("id", id);
        row.set("pid", pid);
        row.set("paramname", name);
        row.set("paramnode", node);
        row.set("example", example);
        rows.add(row);
    }

    @Test
    void entryRowsBecomeNestedObjectsArraysAndAttributes() {
        DynamicObjectCollection rows = new DynamicObjectCollection(null);
        row(rows, 1, 0, "head", "structure_node", null);
        row(rows, 2, 1, "trans", "common_node", "P01");
        row(rows, 3, 1, "sign", "attribute_node", null);
        row(rows, 4, 1, "nested", "common_node", null);
        row(rows, 5, 4, "child", "common_node", "c");
        row(rows, 6, 0, "list", "repeat_node", null);
        row(rows, 7, 6, "", "common_node", "a");
        row(rows, 8, 6, "", "common_node", "b");
        row(rows, 9, 0, "rows", "repeat_node", null);
        row(rows, 10, 9, "", "structure_node", null);
        row(rows, 11, 10, "amt", "common_node", "1");
        row(rows, 12, 0, "one", "repeat_node", null);
        row(rows, 13, 12, "name", "common_node", "x");
        row(rows, 14, 0, "flag", "common_node", "Y");
        Map<String, Object> data = DataToJsonFormatUtils.getFormatDataMap(rows, "paramnode", "paramname", "example");
        // A structure node becomes an object, a common node its example, an attribute node the
        // number 1, and a common node with children an object. A repeat node gives an array of its
        // unnamed common children's examples, of its unnamed structure child's object, or, for
        // named children as under one, of one object holding them.
        assertEquals("{\"head\":{\"trans\":\"P01\",\"sign\":1,\"nested\":{\"child\":\"c\"}},\"list\":[\"a\",\"b\"],"
                + "\"rows\":[{\"amt\":\"1\"}],\"one\":[{\"name\":\"x\"}],\"flag\":\"Y\"}", JSON.toJSONString(data));
        assertEquals(14, rows.size(), "the rows stay in the entry");
        assertEquals(JSON.toJSONString(data, true), DataToJsonFormatUtils.getJsonFormatData(rows, "paramnode", "paramname", "example"),
                "the same data as indented text");
    }

    @Test
    void xmlRepeatsArrayTagsNestsObjectsAndWrapsCdata() {
        Map<String, Object> data = new LinkedHashMap<>();
        // A LinkedHashMap keeps head, list and rows in the order the XML must show.
        data.put("head", Map.of("trans", "P01"));
        data.put("list", List.of("a", "b"));
        data.put("rows", List.of(Map.of("amt", "1")));
        // Each list item repeats its key as a tag, a map inside a list nests its children under
        // that tag, and children are indented with a tab. Lines end in CRLF, with none after the
        // last.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<head>\r\n\t<trans>P01</trans>\r\n</head>\r\n<list>a</list>\r\n"
                + "<list>b</list>\r\n<rows>\r\n\t<amt>1</amt>\r\n</rows>", DataToXmlFormatUtils.objectToXml(data, "xml"));
        // In cdata_xml mode a text value is wrapped in CDATA rather than escaped.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<head>\r\n\t<trans><![CDATA[P01]]></trans>\r\n</head>",
                DataToXmlFormatUtils.objectToXml(Map.of("head", Map.of("trans", "P01")), "cdata_xml"));
        // In xml mode &, < and > become entities.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<amt>a&amp;b&lt;c&gt;</amt>",
                DataToXmlFormatUtils.objectToXml(Map.of("amt", "a&b<c>"), "xml"));
        // Quotes and apostrophes are escaped as well, here inside a list item.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<list>&quot;x&apos;</list>",
                DataToXmlFormatUtils.objectToXml(Map.of("list", List.of("\"x'")), "xml"));
        // A list inside a list throws UnsupportedOperationException, with the key x and a
        // full-width colon leading the message.
        UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class,
                () -> DataToXmlFormatUtils.objectToXml(Map.of("x", List.of(List.of("a"))), "xml"));
        assertEquals("x：不支持多维数组。", e.getMessage());
    }
}
