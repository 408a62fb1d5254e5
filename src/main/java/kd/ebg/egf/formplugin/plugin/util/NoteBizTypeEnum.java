/*
 * Lists the note business types, each a camel case code with a name read through
 * MultiLangEnumBridge.
 */
package kd.ebg.egf.formplugin.plugin.util;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public enum NoteBizTypeEnum {

    /**
     * notePayable is also the number that the test base data gives its note_biz_type record.
     */
    NOTE_PAYABLE("notePayable",new MultiLangEnumBridge("应付票据","NoteBizTypeEnum_0","ebg-egf-formplugin")),
    NOTE_RECEIVABLE("noteReceivable",new MultiLangEnumBridge("应收票据","NoteBizTypeEnum_1","ebg-egf-formplugin")),
    QUERY_NOTE_DETAIL("queryNoteDetail",new MultiLangEnumBridge("票据明细查询","NoteBizTypeEnum_2","ebg-egf-formplugin")),
    QUERY_NOTE_INFO("queryNoteInfo",new MultiLangEnumBridge("票据信息查询","NoteBizTypeEnum_3","ebg-egf-formplugin")),
    QUERY_NOTE_SIDE("queryNoteSide",new MultiLangEnumBridge("票据正反面查询","NoteBizTypeEnum_4","ebg-egf-formplugin"))
    ;

    private String bizType;
    private MultiLangEnumBridge name;


    NoteBizTypeEnum(String bizType, MultiLangEnumBridge name) {
        this.bizType = bizType;
        this.name = name;
    }

    public String getBizType() {
        return bizType;
    }

    public String getName() {
        // The name is loaded on every call rather than kept as a plain string.
        return name.loadKDString();
    }

}
