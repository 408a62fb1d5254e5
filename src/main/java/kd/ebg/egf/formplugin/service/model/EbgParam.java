/*
 * Pairs an EBG parameter's display name with its field key; both are fixed at construction.
 */
package kd.ebg.egf.formplugin.service.model;

/**
 * 银企参数：显示名称与字段标识
 */
public class EbgParam {
    private String name;
    private String key;

    public EbgParam(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
