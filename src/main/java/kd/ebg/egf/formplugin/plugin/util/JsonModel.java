/*
 * Pairs one key with a value of any type when JSON text is imported; both fields are set once.
 */
package kd.ebg.egf.formplugin.plugin.util;

/**
 * json 导入时的一个键值
 */
public class JsonModel {
    private String key;
    private Object value;

    public JsonModel(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
