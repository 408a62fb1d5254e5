/*
 * Lets the code-less interface, condition and rule-set forms pick an EBG field for one entry row.
 * clickReqEbgField stores the entry key in the page cache and opens a filtered modal list.
 * closedCallBackByEbgField must then run for the same pick, reading that key back to find which
 * field to fill.
 */
package kd.ebg.egf.formplugin.plugin.common;

import java.util.HashMap;
import java.util.Map;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.CloseCallBack;
import kd.bos.form.ShowType;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;

/**
 * 无代码接口、匹配条件、匹配规则集合表单插件的公共部分：选择银企属性
 */
public class NoteCodeLessCommonFormPlugin extends AbstractBillPlugIn {
    private static final String EBG_FIELD_ENTRY_KEY = "ebg_field_entry";

    /**
     * Each entry's field that takes the picked EBG field.
     */
    private static final Map<String, String> EBG_FIELD_KEYS = new HashMap<>(16);

    static {
        EBG_FIELD_KEYS.put("bodyentryentity", "ebg_field");
        EBG_FIELD_KEYS.put("bodyfileentryentity", "ebg_field1");
        EBG_FIELD_KEYS.put("bodyfilenameentity", "ebg_field3");
        EBG_FIELD_KEYS.put("bodyfilecontentity", "ebg_field2");
        EBG_FIELD_KEYS.put("note_judging_body", "ebg_field");
        EBG_FIELD_KEYS.put("judgings_entity", "ebg_field");
        EBG_FIELD_KEYS.put("judgings_n_entity", "ebg_field2");
    }

    /**
     * 打开银企属性列表：该业务类型、该银行版本的属性；关闭时回调本插件，actionId 为行号
     */
    public void clickReqEbgField(String entryKey, int row, String bizType, String bankVersionID) {
        // The close callback carries only the row, so the entry key waits in the page cache; a
        // second click before the first list closes overwrites it.
        getView().getPageCache().put(EBG_FIELD_ENTRY_KEY, entryKey);
        ListShowParameter showParameter = new ListShowParameter();
        showParameter.setBillFormId("note_ebg_field");
        showParameter.getOpenStyle().setShowType(ShowType.Modal);
        showParameter.getListFilterParameter().setFilter(
                QFilter.of("biz_type_new.number = ? and bank_version = ?", bizType, bankVersionID));
        showParameter.setCloseCallBack(new CloseCallBack(this, String.valueOf(row)));
        getView().showForm(showParameter);
    }

    /**
     * 把选中的银企属性以 name(number) 写入所点分录行
     */
    public void closedCallBackByEbgField(ListSelectedRow selectedRow, int row) {
        String entryKey = getView().getPageCache().get(EBG_FIELD_ENTRY_KEY);
        // For example, a pick with name amount and number AMT is written as amount(AMT).
        getModel().setValue(EBG_FIELD_KEYS.get(entryKey), selectedRow.getName() + "(" + selectedRow.getNumber() + ")", row);
        getView().updateView(entryKey);
    }
}
