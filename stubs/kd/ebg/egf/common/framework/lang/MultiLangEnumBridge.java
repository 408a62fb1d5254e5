// Stand-in for the product's common library, which can't be had here: an enum's display text by resource.
package kd.ebg.egf.common.framework.lang;

import kd.bos.dataentity.resource.ResManager;

public class MultiLangEnumBridge {
    private final String text;
    private final String resourceId;
    private final String project;

    public MultiLangEnumBridge(String text, String resourceId, String project) {
        this.text = text;
        this.resourceId = resourceId;
        this.project = project;
    }

    public String loadKDString() {
        return ResManager.loadKDString(text, resourceId, project);
    }
}
