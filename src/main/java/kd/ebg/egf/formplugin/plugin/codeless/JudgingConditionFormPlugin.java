/*
 * Backs the edit form for a matching-condition record: a header (number, group, type, business
 * type) plus a condition grid, note_judging_body, whose rows are rendered into one readable
 * "content" string. The type value decides which grid columns are shown, which status-code options
 * are offered and what save checks. Save, submit and unaudit first check whether other records
 * reference this one and may ask the user to confirm, cancelling the operation and re-invoking it
 * on Yes. The page cache carries a save_yes flag between the prompt and the re-run, and the last
 * group used so the next new record can start with it.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.operate.SaveAndNew;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.CellClickEvent;
import kd.bos.form.control.events.CellClickListener;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.id.ID;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.util.CollectionUtils;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.formplugin.plugin.common.NoteCodeLessCommonFormPlugin;
import kd.ebg.egf.formplugin.plugin.util.CodeFieldEnum;
import kd.ebg.egf.formplugin.plugin.util.FilterCompareEnum;
import kd.ebg.egf.formplugin.plugin.util.FilterLinkEnum;
import kd.ebg.egf.formplugin.plugin.util.FormPluginUtils;
import kd.ebg.egf.formplugin.plugin.util.JudgingConditionUtil;

/**
 * 匹配条件表单插件
 */
public class JudgingConditionFormPlugin extends NoteCodeLessCommonFormPlugin implements
        CellClickListener, BeforeF7SelectListener {
    /**
     * Key of the status-code column in grid rows; the same key names the combo control whose
     * options changeCodeField rebuilds.
     */
    private static final String CODE_FIELD_KEY = "code_field";
    /**
     * Header field that holds the text assembled by changeContent.
     */
    private static final String CONTENT_KEY = "content";

    /**
     * setNewNumber keeps a non-empty number, so a copy only gets a fresh number if its number
     * field arrives empty.
     */
    @Override
    public void afterCopyData(EventObject e) {
        setNewNumber();
    }

    /**
     * The group is set before the number because setNewNumber reads the bank version from the
     * group's long number; hideSelecet then applies column visibility for the initial type.
     */
    @Override
    public void afterCreateNewData(EventObject e) {
        setBankVersion();
        setNewNumber();
        hideSelecet();
    }

    /**
     * The status-code combo options are set on the control, not stored with the record, so they
     * are rebuilt for the loaded type before visibility is applied.
     */
    @Override
    public void afterLoadData(EventObject e) {
        super.afterLoadData(e);
        changeCodeField();
        hideSelecet();
    }

    /**
     * Builds "EBG-" + bank version + "-" + a generated string id, e.g. group long number
     * "B01.NOTE" gives "EBG-B01-<id>"; it only writes when the number is empty.
     */
    private void setNewNumber() {
        String bankVersionID = getBankVersionID();
        if (StringUtils.isEmpty((String) getModel().getValue("number"))) {
            String number = "EBG-" + bankVersionID + "-" + ID.genStringId();
            getModel().setValue("number", number);
        }
    }

    /**
     * Reads the isFromOldPage and groupID values written by newDataSetPageCache on an earlier new,
     * save or submit; when the flag is set, groupID must parse as a long, and the group loaded
     * from note_bank_app_list is preset on the new record.
     */
    private void setBankVersion() {
        String isFromOldPage = this.getView().getPageCache().get("isFromOldPage");
        if (StringUtils.isNotEmpty(isFromOldPage)) {
            String groupID = this.getView().getPageCache().get("groupID");
            DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache("note_bank_app_list", new QFilter[]{QFilter.of("id = ?", new Object[]{Long.valueOf(groupID)})});
            if (dynamicObject != null) {
                getModel().setValue("group", dynamicObject);
            }
        }
    }

    /**
     * Registers this plugin for clicks on the condition grid and for F7 opening on biz_type_new,
     * so cellClick and beforeF7Select below receive those events.
     */
    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        EntryGrid entryGrid = getControl("note_judging_body");
        entryGrid.addCellClickListener(this);
        BasedataEdit biztype = this.getView().getControl("biz_type_new");
        biztype.addBeforeF7SelectListener(this);
    }


    /**
     * Only clicks on the ebg_field column open the field picker; its result comes back through
     * closedCallBack with the clicked row as action id.
     */
    @Override
    public void cellClick(CellClickEvent evt) {
        if ("ebg_field".equals(evt.getFieldKey())) {
            // 获取bank版本
            String bankVersionID = getBankVersionID();
            // 获取业务类型
            String bizType = getModel().getDataEntity().getString("biz_type_new.number");
            // For parse type, a row only opens the picker when its parameter source is
            // "ebg_field"; other types always open it.
            if ("parse".equals(getModel().getValue("type"))) { // 报文解析
                String ebgparam_source = (String) getModel().getValue("ebgparam_source", evt.getRow());
                if (!"ebg_field".equals(ebgparam_source)) {
                    return;
                }
            }
            // Hands the grid key, row, business type number and bank version to the parent's
            // picker logic.
            clickReqEbgField("note_judging_body", evt.getRow(), bizType, bankVersionID);
        }

    }

    /**
     * Bank version is the part of the group long number before the first dot, e.g. "B01.NOTE"
     * gives "B01"; with no dot the whole string is returned.
     */
    public String getBankVersionID() {
        return getModel().getDataEntity().getString("group.longnumber").split("\\.")[0];
    }

    @Override
    public void cellDoubleClick(CellClickEvent cellClickEvent) {

    }

    /**
     * The picker's action id is the grid row index; each selected row is written into that grid
     * row, and content is rebuilt once after all of them.
     */
    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        super.closedCallBack(closedCallBackEvent);
        // 选择确认后回跳
        if (closedCallBackEvent.getReturnData() != null && closedCallBackEvent.getReturnData() instanceof ListSelectedRowCollection) {
            ListSelectedRowCollection selectCollections = (ListSelectedRowCollection) closedCallBackEvent.getReturnData();
            String rowStr = closedCallBackEvent.getActionId();
            int row = Integer.parseInt(rowStr);
            // 代理银行请求报文字段
            for (ListSelectedRow selectedRow : selectCollections) {
                closedCallBackByEbgField(selectedRow, row);
            }
            changeContent();
        }
    }

    /**
     * Set to "true" when the user answers Yes to a reference prompt, so the re-invoked operation
     * skips validation and reference checks; reset to "" after save, submit or unaudit finishes,
     * or when the user answers No.
     */
    private static String SAVE_YES_KEY = "save_yes";


    /**
     * Save and submit are checked only while save_yes is empty, i.e. on the user's own attempt and
     * not on the re-run after confirmation.
     */
    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs evt) {
        AbstractOperate operate = (AbstractOperate) evt.getSource();
        String operateKey = operate.getOperateKey();
        String saveYes = this.getView().getPageCache().get(SAVE_YES_KEY);
        if (("save".equals(operateKey) || "submit".equals(operateKey)) && StringUtils.isEmpty(saveYes)) {
            boolean validResult = validSave();
            if (!validResult) {
                evt.setCancel(true);
            }
            // Runs even when validation failed, so the current group is remembered for the next
            // new record either way.
            newDataSetPageCache();
            String statusName = FormPluginUtils.getStatusName(getView());
            // A record that fails validation is not asked about its references: the confirm would
            // re-run the operation with validation skipped.
            if (validResult && "EDIT".equalsIgnoreCase(statusName)) {
                // Only the current record's id is checked for references.
                List<Long> listIds = new ArrayList<>();
                listIds.add((Long) getModel().getValue("id"));
                JudgingConditionUtil judgingConditionUtil = new JudgingConditionUtil();
                String numbers = judgingConditionUtil.getQuoteNumbers(listIds);
                if (StringUtils.isNotEmpty(numbers)) {
                    // The callback id tells confirmCallBack which operation to re-run; a
                    // SaveAndNew operation overrides the save/submit choice.
                    String callBackId = "save".equals(operateKey) ? "judging_condition_save_id" : "judging_condition_submit_id";
                    callBackId = operate instanceof SaveAndNew ? "judging_condition_saveAndNew_id" : callBackId;
                    this.getView()
                            .showConfirm(
                                    String.format(ResManager.loadKDString("当前选择的基础资料已被匹配规则集合%s引用，是否继续修改？",
                                                              "JudgingConditionFormPlugin_6", "ebg-note-formplugin", new Object[0]),
                                                  numbers), MessageBoxOptions.YesNo, ConfirmTypes.Wait,
                                    new ConfirmCallBackListener(callBackId, this));
                    // The operation stops here; confirmCallBack re-invokes it if the user answers
                    // Yes.
                    evt.setCancel(true);
                    return;
                }
                // The second reference source is only checked when the first found nothing, so at
                // most one prompt is shown.
                numbers = judgingConditionUtil.getCodeLessQuoteNumbers(listIds);
                if (StringUtils.isNotEmpty(numbers)) {
                    String callBackId = "save".equals(operateKey) ? "judging_condition_save_id" : "judging_condition_submit_id";
                    callBackId = operate instanceof SaveAndNew ? "judging_condition_saveAndNew_id" : callBackId;
                    this.getView().showConfirm(
                            String.format(ResManager.loadKDString("当前选择的基础资料已被银行电票接口%s引用，是否继续修改？",
                                                    "JudgingConditionFormPlugin_7", "ebg-note-formplugin", new Object[0]),
                                    numbers), MessageBoxOptions.YesNo, ConfirmTypes.Wait,
                            new ConfirmCallBackListener(callBackId, this));
                    evt.setCancel(true);
                    return;
                }
            }
        } else {
            // A new operation records the current group so the next new record's
            // afterCreateNewData can preset it.
            if ("new".equals(operateKey)) {
                newDataSetPageCache();
            } else if ("disable".equals(operateKey)) {
                List<Long> listIds = new ArrayList<>();
                listIds.add((Long) getModel().getValue("id"));
                JudgingConditionUtil judgingConditionUtil = new JudgingConditionUtil();
                String numbers = judgingConditionUtil.getQuoteNumbers(listIds);
                if (StringUtils.isNotEmpty(numbers)) {
                    this.getView().showTipNotification(String.format(ResManager.loadKDString("当前选择的基础资料已被匹配规则集合%s引用，不允许禁用。",
                                                                              "JudgingConditionFormPlugin_8", "ebg-note-formplugin", new Object[0]),
                                                                     numbers));
                    evt.setCancel(true);
                    return;
                }
                numbers = judgingConditionUtil.getCodeLessQuoteNumbers(listIds);
                if (StringUtils.isNotEmpty(numbers)) {
                    this.getView().showTipNotification(String.format(ResManager.loadKDString("当前选择的基础资料已被银行电票接口%s引用，不允许禁用。",
                                                                              "JudgingConditionFormPlugin_9", "ebg-note-formplugin", new Object[0]),
                                                                     numbers));
                    evt.setCancel(true);
                    return;
                }
            } else if ("unaudit".equals(operateKey) && StringUtils.isEmpty(saveYes)) {
                List<Long> listIds = new ArrayList<>();
                listIds.add((Long) getModel().getValue("id"));
                JudgingConditionUtil judgingConditionUtil = new JudgingConditionUtil();
                String numbers = judgingConditionUtil.getQuoteNumbers(listIds);
                String callBackId = "judging_condition_unaudit_id";
                if (StringUtils.isNotEmpty(numbers)) {
                    this.getView().showConfirm(String.format(ResManager.loadKDString(
                            "当前选择的基础资料已被匹配规则集合%s引用，修改后会影响到已引用的对象，是否继续修改？", "JudgingConditionFormPlugin_10",
                            "ebg-note-formplugin", new Object[0]), numbers), MessageBoxOptions.YesNo,
                            ConfirmTypes.Wait, new ConfirmCallBackListener(callBackId, this));
                    evt.setCancel(true);
                    return;
                }
                numbers = judgingConditionUtil.getCodeLessQuoteNumbers(listIds);
                if (StringUtils.isNotEmpty(numbers)) {
                    this.getView().showConfirm(String.format(ResManager.loadKDString(
                            "当前选择的基础资料已被银行电票接口%s引用，修改后会影响到已引用的对象，是否继续修改？", "JudgingConditionFormPlugin_11",
                            "ebg-note-formplugin", new Object[0]), numbers), MessageBoxOptions.YesNo,
                            ConfirmTypes.Wait, new ConfirmCallBackListener(callBackId, this));
                    evt.setCancel(true);
                    return;
                }
            }
        }
    }


    /**
     * 保存、新增、提交，存一些pageCache，新增页面时默认带出上次的信息。
     */
    private void newDataSetPageCache() {
        // Consumed by setBankVersion when the next record is created.
        getView().getPageCache().put("isFromOldPage", "true");
        String groupID = getModel().getDataEntity().getString("group.id");
        getView().getPageCache().put("groupID", groupID);
    }

    /**
     * Clearing the flag after a completed save, submit or unaudit makes the next attempt check
     * references again; row moves, copies and deletes change row order or count, so content is
     * rebuilt.
     */
    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        String key = args.getOperateKey();
        if ("save".equals(key) || "submit".equals(key) || "unaudit".equals(key)) {
            this.getView().getPageCache().put(SAVE_YES_KEY, "");
        } else if ("moveentryup".equals(key) || "moveentrydown".equals(key) || "copyentryrow".equals(key)
                || "deleteentry".equals(key)) {
            changeContent();
        }
    }

    /**
     * The flag is set before invokeOperation so beforeDoOperation lets the re-run through; any
     * callback id other than the three named, including judging_condition_submit_id, re-runs
     * submit.
     */
    @Override
    public void confirmCallBack(MessageBoxClosedEvent messageBoxClosedEvent) {
        super.confirmCallBack(messageBoxClosedEvent);
        if ("Yes".equals(messageBoxClosedEvent.getResultValue())) {
            this.getView().getPageCache().put(SAVE_YES_KEY, "true");
            if ("judging_condition_save_id".equals(messageBoxClosedEvent.getCallBackId())) {
                this.getView().invokeOperation("save");
            } else if ("judging_condition_saveAndNew_id".equals(messageBoxClosedEvent.getCallBackId())) {
                this.getView().invokeOperation("saveAndNew");
            } else if ("judging_condition_unaudit_id".equals(messageBoxClosedEvent.getCallBackId())) {
                this.getView().invokeOperation("unaudit");
            } else {
                this.getView().invokeOperation("submit");
            }
        } else {
            this.getView().getPageCache().put(SAVE_YES_KEY, "");
        }
    }

    /**
     * Edits to a row's code field, comparison, value or link rebuild content; a new business type
     * clears the fields that depended on it; a new type resets visibility and combo options and
     * clears the business type (for status types only) and all status codes.
     */
    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        String fieldKey = e.getProperty().getName();
        if (StringUtils.equals(CODE_FIELD_KEY, fieldKey) || StringUtils.equals("filter_compare", fieldKey)
                || StringUtils.equals("value", fieldKey) || StringUtils.equals("filter_link", fieldKey)) {
            changeContent();
        } else if (StringUtils.equals("biz_type_new", fieldKey)) {
            clearDataAfterChangeBizType();
        } else if (StringUtils.equals("type", fieldKey)) {
            hideSelecet();
            changeCodeField();
            // 清除业务类型、状态码
            clearBizType();
            clearCodeAfterChangeType();
        }
    }

    /**
     * 重新组装规则
     */
    public void changeContent() {
        // Each row becomes "<field> <comparison> <value> " with the link name between rows, e.g.
        // two rows give "amt <cmp> 100 <link> cur <cmp> CNY ", where <cmp> and <link> are the enum
        // names.
        DynamicObjectCollection responses = getModel().getEntryEntity("note_judging_body");
        if (CollectionUtils.isEmpty(responses)) {
            getModel().setValue(CONTENT_KEY, "");
        }
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < responses.size(); i++) {
            DynamicObject dynamicObject = responses.get(i);
            String ebgField = dynamicObject.getString("ebg_field");
            String codeField = dynamicObject.getString(CODE_FIELD_KEY);
            String filterCompare = dynamicObject.getString("filter_compare");
            String value = dynamicObject.getString("value");
            String filterLink = dynamicObject.getString("filter_link");

            if (isRequest() || isParse()) {
                // A row with no field still gets a single space so the comparison stays in place.
                if (StringUtils.isEmpty(ebgField)) {
                    content.append(' ');
                } else {
                    // The stored field text must contain "("; only the part before it is shown,
                    // e.g. "amt(Amount)" becomes "amt".
                    ebgField = ebgField.substring(0, ebgField.indexOf("("));
                    content.append(ebgField);
                }
            } else {
                // The status types are described by their status code field.
                content.append(CodeFieldEnum.getNameByKey(codeField));
            }
            content.append(' ').append(FilterCompareEnum.getNameByKey(filterCompare)).append(' ').append(value)
                    .append(' ');
            // No link is appended after the last row.
            if (i != responses.size() - 1) {
                content.append(FilterLinkEnum.getNameByKey(filterLink)).append(' ');
            }
        }
        getModel().setValue(CONTENT_KEY, content.toString());
    }

    /**
     * 银行回执/外部系统状态回调
     */
    public void changeCodeField() {
        // out_stat offers one status-code option and inner_stat offers three; any other type
        // leaves the combo's options as they are.
        if (isOut()) {
            ComboEdit comboEdit = getControl(CODE_FIELD_KEY);
            List<ComboItem> data = new ArrayList<>(16);
            data.add(new ComboItem(new LocaleString(CodeFieldEnum.out_code.getName()), CodeFieldEnum.out_code.getKey()));
            comboEdit.setComboItems(data);
        } else if (isInner()) {
            ComboEdit comboEdit = getControl(CODE_FIELD_KEY);
            List<ComboItem> data = new ArrayList<>(16);
            data.add(new ComboItem(new LocaleString(CodeFieldEnum.inner_code.getName()), CodeFieldEnum.inner_code.getKey()));
            data.add(new ComboItem(new LocaleString(CodeFieldEnum.inner_code2.getName()), CodeFieldEnum.inner_code2.getKey()));
            data.add(new ComboItem(new LocaleString(CodeFieldEnum.inner_code3.getName()), CodeFieldEnum.inner_code3.getKey()));
            comboEdit.setComboItems(data);
        }
    }

    /**
     * Request and parse types keep their business type; only the status types clear it.
     */
    public void clearBizType() {
        if (isOut() || isInner()) {
            getModel().setValue("biz_type_new", "");
        }
    }

    /**
     * The business type is checked first, then rows in order; the first failing row is reported
     * with a 1-based number and stops the check. Request rows need ebg_field, status-type rows
     * need the code field, and parse rows have no row check here.
     */
    private boolean validSave() {
        if (!validBizType()) {
            return false;
        }
        DynamicObjectCollection responses = getModel().getEntryEntity("note_judging_body");
        for (int i = 0; i < responses.size(); i++) {
            DynamicObject dynamicObject = responses.get(i);
            String ebgField = dynamicObject.getString("ebg_field");
            String codeField = dynamicObject.getString(CODE_FIELD_KEY);
            if (isRequest() && StringUtils.isEmpty(ebgField)) {
                this.getView().showTipNotification(String
                        .format(ResManager.loadKDString("匹配条件第%s行，银企属性不能设置为空。", "JudgingConditionFormPlugin_3",
                                "ebg-note-formplugin", new Object[0]), i + 1));
                return false;
            }
            if ((isInner() || isOut()) && StringUtils.isEmpty(codeField)) {
                this.getView().showTipNotification(String
                        .format(ResManager.loadKDString("匹配条件第%s行，状态码字段不能设置为空。", "JudgingConditionFormPlugin_4",
                                "ebg-note-formplugin", new Object[0]), i + 1));
                return false;
            }
        }
        return true;
    }

    /**
     * Only the request type requires a business type.
     */
    private boolean validBizType() {
        if (isRequest() && StringUtils.isEmpty(getModel().getDataEntity().getString("biz_type_new.number"))) {
            this.getView().showTipNotification(ResManager
                    .loadKDString("业务类型不能为空。", "JudgingConditionFormPlugin_5", "ebg-note-formplugin", new Object[0]));
            return false;
        }
        return true;
    }

    private String getType() {
        return (String) getModel().getValue("type");
    }

    private boolean isRequest() {
        return "request".equals(getType());
    }

    private boolean isOut() {
        return "out_stat".equals(getType());
    }

    private boolean isInner() {
        return "inner_stat".equals(getType());
    }

    private boolean isParse() {
        return "parse".equals(getType());
    }

    /**
     * Request shows only ebg_field; parse shows ebg_field, source and node; any type containing
     * "stat" (out_stat, inner_stat) shows only the status-code column. Other type values leave
     * visibility unchanged.
     */
    private void hideSelecet() {
        String type = (String) getModel().getValue("type");
        if ("request".equals(type)) {
            getView().setVisible(true, new String[]{"ebg_field"});
            getView().setVisible(false, new String[]{"ebgparam_source"});
            getView().setVisible(false, new String[]{"node"});
            getView().setVisible(false, new String[]{CODE_FIELD_KEY});
        } else if ("parse".equals(type)) {
            getView().setVisible(true, new String[]{"ebgparam_source"});
            getView().setVisible(true, new String[]{"node"});
            getView().setVisible(true, new String[]{"ebg_field"});
            getView().setVisible(false, new String[]{CODE_FIELD_KEY});
        } else {
            if (type.contains("stat")) {
                getView().setVisible(true, new String[]{CODE_FIELD_KEY});
                getView().setVisible(false, new String[]{"ebg_field"});
                getView().setVisible(false, new String[]{"ebgparam_source"});
                getView().setVisible(false, new String[]{"node"});
            }
        }
    }

    /**
     * Both the field and the status code of every row are cleared, then the grid is refreshed so
     * the cleared cells show.
     */
    private void clearDataAfterChangeBizType() {
        DynamicObjectCollection note_judging_body = getModel().getEntryEntity("note_judging_body");
        for (DynamicObject row : note_judging_body) {
            row.set("ebg_field", "");
            row.set(CODE_FIELD_KEY, "");
        }
        this.getView().updateView("note_judging_body");
    }

    /**
     * Only the status-code column is cleared, leaving ebg_field values in place.
     */
    private void clearCodeAfterChangeType() {
        DynamicObjectCollection note_judging_body = getModel().getEntryEntity("note_judging_body");
        for (DynamicObject row : note_judging_body) {
            row.set(CODE_FIELD_KEY, "");
        }
        this.getView().updateView("note_judging_body");
    }


    /**
     * Limits the business-type picker by the suffix of the group long number, tested in the order
     * below, e.g. "B01.CREDIT" filters biz_type = CREDIT; when no suffix matches, no filter is
     * set.
     */
    @Override
    public void beforeF7Select(BeforeF7SelectEvent beforeF7SelectEvent) {
        String fieldKey = beforeF7SelectEvent.getProperty().getName();
        if (StringUtils.equals(fieldKey, "biz_type_new")) {
            String longnumber = getModel().getDataEntity().getString("group.longnumber");
            String type = "";
            if (longnumber.endsWith("NOTE")) {
                type = "NOTE"; // 票据
            } else if (longnumber.endsWith("CREDIT")) {
                type = "CREDIT";// 信用证
            } else if (longnumber.endsWith("PAY")) {
                type = "PAY";// 对公支付
            } else if (longnumber.endsWith("DETAIL")) {
                type = "DETAIL";// 交易明细查询
            } else if (longnumber.endsWith("BALANCE")) {
                type = "BALANCE";// 账户余额查询
            } else if (longnumber.endsWith("QUERY")) {
                type = "QUERY";// 交易结果查询
            }
            if (StringUtils.isNotEmpty(type)) {
                QFilter qFilter = new QFilter("biz_type", "=", type);
                ListShowParameter showParameter = (ListShowParameter) beforeF7SelectEvent.getFormShowParameter();
                showParameter.getListFilterParameter().setFilter(qFilter);
            }
        }
    }
}
