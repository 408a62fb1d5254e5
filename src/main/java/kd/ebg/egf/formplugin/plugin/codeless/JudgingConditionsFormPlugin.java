/*
 * Form plugin for a judging-condition record that belongs to a bank group. New and copied records
 * get a generated number, and new ones inherit the group from the page cache. The lookups for the
 * condition and business type fields are filtered by the chosen business type, judge type and
 * group long number. Combo options for value sources and response fields are rebuilt whenever the
 * judge type or business type changes. Save, submit and unaudit first ask for confirmation when
 * other records reference this one, disable is refused in that case, and the page-cache flag
 * "save_yes" lets a confirmed operation run again without repeating the prompt.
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
import kd.ebg.egf.formplugin.plugin.util.EBGParamUtils;
import kd.ebg.egf.formplugin.plugin.util.JudgingConditionUtil;
import kd.ebg.egf.formplugin.plugin.util.SourceValueEnum;
import kd.ebg.egf.formplugin.service.model.EbgParam;

/**
 * Listens to cell clicks on both entry grids and to F7 selection on the condition and business
 * type fields, all of which are registered in registerListener.
 */
public class JudgingConditionsFormPlugin extends NoteCodeLessCommonFormPlugin implements CellClickListener, BeforeF7SelectListener {

    /**
     * Field key of the condition base-data field; the same key names the entry column cleared in
     * clearEbgFiled.
     */
    private static final String CONDITION_KEY = "condition";
    /**
     * Field key of the judge type; the value "parse" selects parse mode, and any other value is
     * treated as request mode.
     */
    private static final String JUDGE_TYPE = "judge_type";

    @Override
    public void afterCopyData(EventObject e) {
        // setNewNumber only assigns a number when the copied data leaves it empty.
        setNewNumber();
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        // The group must be set first, because setNewNumber builds its prefix from the group's
        // long number.
        setBankVersion();
        setNewNumber();
        changeCodeField();
    }

    /**
     * Builds "EBGGROUP-<bank version>-<generated id>"; for a group long number "B01.NOTE" the
     * prefix is "EBGGROUP-B01-". The bank version is read even when a number already exists.
     */
    private void setNewNumber(){
        String bankVersionID = getBankVersionID();
        if (StringUtils.isEmpty((String) this.getModel().getValue("number"))) {
            String number = "EBGGROUP-" + bankVersionID + "-" + ID.genStringId();
            this.getModel().setValue("number", number);
        }
    }

    /**
     * Runs only after newDataSetPageCache has marked the cache. groupID must be a numeric string
     * for Long.valueOf, and when no matching group record is found the group field is left as it
     * is.
     */
    private void setBankVersion(){
        String isFromOldPage = this.getView().getPageCache().get("isFromOldPage");
        if (StringUtils.isNotEmpty(isFromOldPage)){
            String groupID = this.getView().getPageCache().get("groupID");
            DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache("note_bank_app_list", new QFilter[]{QFilter.of("id = ?", new Object[]{Long.valueOf(groupID)})});
            if(dynamicObject != null)
            {
                getModel().setValue("group",dynamicObject);
            }
        }
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        EntryGrid entryGrid = this.getControl("judgings_entity");
        // Both grids report to the same cellClick, which tells them apart by field key.
        entryGrid.addCellClickListener(this);
        EntryGrid entryGrid2 = this.getControl("judgings_n_entity");
        entryGrid2.addCellClickListener(this);

        BasedataEdit basedataEdit = this.getView().getControl(CONDITION_KEY);
        // The condition listener is added only if the control exists; the business type control is
        // used without a null check.
        if (basedataEdit != null) {
            basedataEdit.addBeforeF7SelectListener(this);
        }
        BasedataEdit biztype =this.getView().getControl("biz_type_new");
        biztype.addBeforeF7SelectListener(this);

    }

    /**
     * Narrows the list shown by each F7 lookup; cancelling the event stops the lookup from
     * opening.
     */
    @Override
    public void beforeF7Select(BeforeF7SelectEvent e) {
        String fieldKey = e.getProperty().getName();
        if (StringUtils.equals(fieldKey, CONDITION_KEY)) {
            String bizType = getBizType();
            // A condition can only be filtered by business type, so the lookup is blocked until
            // one is chosen.
            if (StringUtils.isEmpty(bizType)) {
                this.getView().showTipNotification(ResManager.loadKDString("请先选择业务类型。", "JudgingConditionsFormPlugin_0", "ebg-note-formplugin"));
                e.setCancel(true);
                return;
            }
            // Candidates must share this record's business type number and group, with type
            // "request" by default.
            QFilter qFilter = QFilter.of("biz_type_new.number =? and group.id=? and type = ?", new Object[]{bizType, getModel().getDataEntity().getLong("group.id"), "request" });
            String judgeType = (String) this.getModel().getValue(JUDGE_TYPE);
            // In parse mode the same filter is rebuilt with type "parse" in place of "request".
            if ("parse".equals(judgeType)) {
                qFilter = QFilter.of("biz_type_new.number =? and group.id=? and type = ?", new Object[]{bizType, getModel().getDataEntity().getLong("group.id"), "parse" });
            }

            ListShowParameter showParameter = (ListShowParameter) e.getFormShowParameter();
            showParameter.getListFilterParameter().setFilter(qFilter);
        }
        else if (StringUtils.equals(fieldKey, "biz_type_new")) {
            // The suffix of the group long number picks the business type category; for example
            // "B01.PAY" gives "PAY". A long number with none of the listed suffixes leaves the
            // list unfiltered.
            String longnumber = getModel().getDataEntity().getString("group.longnumber");
            String type = "";
            if(longnumber.endsWith("NOTE"))
            {
               type = "NOTE";
            }
            else if(longnumber.endsWith("CREDIT"))
            {
                type = "CREDIT";
            }
            else if(longnumber.endsWith("PAY"))
            {
                type = "PAY";
            }
            else if(longnumber.endsWith("DETAIL"))
            {
                type = "DETAIL";
            }
            else if(longnumber.endsWith("BALANCE"))
            {
                type = "BALANCE";
            }
            else if(longnumber.endsWith("QUERY"))
            {
                type = "QUERY";
            }
            if(StringUtils.isNotEmpty(type))
            {
                QFilter qFilter = new QFilter("biz_type", "=", type);
                ListShowParameter showParameter = (ListShowParameter) e.getFormShowParameter();
                showParameter.getListFilterParameter().setFilter(qFilter);
            }
        }
    }

    @Override
    public void cellClick(CellClickEvent evt) {
        // Both values are read before the field key is checked, so they are computed on every
        // click.
        String bankVersionID = getBankVersionID();
        String bizType = getBizType();
        if ("ebg_field".equals(evt.getFieldKey())) {
            // The field picker opens only when the row's source combo is set to "ebg_field"; the
            // other sources take their values some other way.
            if ("ebg_field".equals(this.getModel().getValue("ebgparam_source", evt.getRow()))) {
                clickReqEbgField("judgings_entity", evt.getRow(), bizType, bankVersionID);
            }
        } else if ("ebg_field2".equals(evt.getFieldKey())) {
            // The second grid uses the suffixed columns ebg_field2 and ebgparam_source2.
            if ("ebg_field".equals(this.getModel().getValue("ebgparam_source2", evt.getRow()))) {
                clickReqEbgField("judgings_n_entity", evt.getRow(), bizType, bankVersionID);
            }
        }
    }

    @Override
    public void cellDoubleClick(CellClickEvent cellClickEvent) {

    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        super.closedCallBack(closedCallBackEvent);
        // Only list selections are handled here; the action id is expected to hold the decimal row
        // index, and Integer.parseInt throws on anything else.
        if (closedCallBackEvent.getReturnData() != null && closedCallBackEvent.getReturnData() instanceof ListSelectedRowCollection) {
            ListSelectedRowCollection selectCollections = (ListSelectedRowCollection) closedCallBackEvent.getReturnData();
            String rowStr = closedCallBackEvent.getActionId();
            int row = Integer.parseInt(rowStr);
            // Every selected row is applied to the same grid row.
            for (ListSelectedRow selectedRow : selectCollections) {
                closedCallBackByEbgField(selectedRow, row);
            }
        }
    }

    // Set once the user confirms editing a referenced record, so the re-invoked operation skips the prompt
    private static String SAVE_YES_KEY = "save_yes";

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs evt) {
        AbstractOperate operate = (AbstractOperate) evt.getSource();
        String operateKey = operate.getOperateKey();
        String saveYes = getView().getPageCache().get(SAVE_YES_KEY);
        // The reference check is skipped when the flag is set, which happens only for an operation
        // re-invoked from confirmCallBack.
        if (("save".equals(operateKey) || "submit".equals(operateKey)) && StringUtils.isEmpty(saveYes)) {
            // Stores the group so that a record created next from this view can inherit it in
            // setBankVersion.
            newDataSetPageCache();
            String statusName = this.getView().getFormShowParameter().getStatus().name();
            // The reference check applies only when an existing record is being edited.
            if ("EDIT".equalsIgnoreCase(statusName)) {
                List<Long> listIds = new ArrayList<>();
                listIds.add((Long) getModel().getValue("id"));
                JudgingConditionUtil judgingConditionUtil = new JudgingConditionUtil();
                String numbers = judgingConditionUtil.getCodeLessQuoteJudgingConditionsNumbers(listIds);
                if (StringUtils.isNotEmpty(numbers)) {
                    String callBackId = "save".equals(operateKey) ? "judging_conditions_save_id" : "judging_conditions_submit_id";
                    // A SaveAndNew operation takes precedence over the key, so a confirmation
                    // re-invokes "saveAndNew".
                    callBackId = operate instanceof SaveAndNew ? "judging_conditions_saveAndNew_id" : callBackId;
                    getView().showConfirm(String.format(ResManager.loadKDString("当前选择的基础资料已被银行电票接口%s引用，是否继续修改？", "JudgingConditionsFormPlugin_3", "ebg-note-formplugin"), numbers), MessageBoxOptions.YesNo, ConfirmTypes.Default, new ConfirmCallBackListener(callBackId, this));
                    // Cancelled so that nothing is saved unless the user answers Yes in the
                    // dialog.
                    evt.setCancel(true);
                    return;
                }
            }

        } else if ("newentry_n".equals(operateKey)) {
            // The second entry may hold at most one row, so adding another is refused once any row
            // exists.
            DynamicObjectCollection responses = getModel().getEntryEntity("judgings_n_entity");
            if (CollectionUtils.isNotEmpty(responses)){
                getView().showTipNotification(ResManager.loadKDString("当前单据仅允许存在一行记录。", "JudgingConditionsFormPlugin_4", "ebg-note-formplugin"));
                evt.setCancel(true);
                return;
            }
        }
        else if("new".equals(operateKey)){
            newDataSetPageCache();
        }
        else if ("disable".equals(operateKey)) {
            // Unlike save, disable offers no confirmation and is simply blocked while references
            // exist.
            List<Long> listIds = new ArrayList<>();
            listIds.add((Long) getModel().getValue("id"));
            JudgingConditionUtil judgingConditionUtil = new JudgingConditionUtil();
            String numbers = judgingConditionUtil.getCodeLessQuoteJudgingConditionsNumbers(listIds);
            if (StringUtils.isNotEmpty(numbers)) {
                getView().showTipNotification(String.format(ResManager.loadKDString("当前选择的基础资料已被银行电票接口%s引用，不允许禁用。", "JudgingConditionsFormPlugin_5", "ebg-note-formplugin"), numbers));
                evt.setCancel(true);
                return;
            }
        }
        else if ("unaudit".equals(operateKey) && StringUtils.isEmpty(saveYes)) {
            List<Long> listIds = new ArrayList<>();
            listIds.add((Long) getModel().getValue("id"));
            JudgingConditionUtil judgingConditionUtil = new JudgingConditionUtil();
            String numbers = judgingConditionUtil.getCodeLessQuoteJudgingConditionsNumbers(listIds);
            String callBackId =  "judging_conditions_unaudit_id";
            if (StringUtils.isNotEmpty(numbers)) {
                getView().showConfirm(String.format(ResManager.loadKDString("当前选择的基础资料已被银行电票接口%s引用，修改后会影响到已引用的对象，是否继续修改？", "JudgingConditionsFormPlugin_6", "ebg-note-formplugin"), numbers), MessageBoxOptions.YesNo, ConfirmTypes.Wait, new ConfirmCallBackListener(callBackId, this));
                evt.setCancel(true);
                return;
            }
        }
    }

    /**
     * Written before save, submit and new so the values are present when afterCreateNewData runs.
     */
    private void newDataSetPageCache(){
        this.getView().getPageCache().put("isFromOldPage", "true");
        String groupID = this.getModel().getDataEntity().getString("group.id");
        this.getView().getPageCache().put("groupID",groupID);
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        String key = args.getOperateKey();
        // The flag is emptied after these operations, so the next save, submit or unaudit checks
        // for references again.
        if ("save".equals(key) || "submit".equals(key) || "unaudit".equals(key)) {
            this.getView().getPageCache().put(SAVE_YES_KEY, "");
        }
    }

    /**
     * Called when the business type changes, because the chosen fields and condition depend on it.
     * The rows are changed directly on the entity objects, so both grids are refreshed explicitly
     * afterwards.
     */
    private void clearEbgFiled(){
        DynamicObjectCollection judgings_entity = getModel().getEntryEntity("judgings_entity");
        for(DynamicObject row: judgings_entity)
        {
            row.set("ebg_field","");
            row.set("in_ebgfield","");
            row.set("condition",null);
        }
        DynamicObjectCollection judgings_n_entity = getModel().getEntryEntity("judgings_n_entity");
        for(DynamicObject row: judgings_n_entity)
        {
            row.set("ebg_field2","");
            row.set("in_ebgfield2","");
        }

        this.getView().updateView("judgings_n_entity");
        this.getView().updateView("judgings_entity");
    }

    @Override
    public void confirmCallBack(MessageBoxClosedEvent messageBoxClosedEvent) {
        super.confirmCallBack(messageBoxClosedEvent);
        // The flag is set before the operation is invoked, so beforeDoOperation skips the prompt
        // on the re-run.
        if ("Yes".equals(messageBoxClosedEvent.getResultValue())) {
            this.getView().getPageCache().put(SAVE_YES_KEY, "true");
            if ("judging_conditions_save_id".equals(messageBoxClosedEvent.getCallBackId())) {
                this.getView().invokeOperation("save");
            } else if ("judging_conditions_saveAndNew_id".equals(messageBoxClosedEvent.getCallBackId())) {
                this.getView().invokeOperation("saveAndNew");
            } else if ("judging_conditions_unaudit_id".equals(messageBoxClosedEvent.getCallBackId())) {
                this.getView().invokeOperation("unaudit");
            } else {
                // Any other callback id, including "judging_conditions_submit_id", re-invokes
                // submit.
                this.getView().invokeOperation("submit");
            }
        } else {
            // Declining resets the flag, so the next attempt prompts again.
            this.getView().getPageCache().put(SAVE_YES_KEY, "");
        }
    }

    /**
     * Returns the part of the group long number before the first dot; "B01.NOTE" yields "B01", and
     * a value with no dot is returned whole.
     */
    public String getBankVersionID() {
        return getModel().getDataEntity().getString("group.longnumber").split("\\.")[0];
    }

    /**
     * The business type is identified by the number of the referenced record, which is also what
     * the condition filter compares against.
     */
    public String getBizType() {
        return getModel().getDataEntity().getString("biz_type_new.number");
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        String fieldKey = e.getProperty().getName();
        // A judge type change switches the source options between parse mode and request mode.
        if (JUDGE_TYPE.equals(fieldKey)) {
            changeCodeField();
        }else if(StringUtils.equals("biz_type_new",fieldKey)){
            // The response field options are reloaded for the new type first, and then values
            // chosen under the old type are cleared.
            changeRspEbgParam(getBizType());
            clearEbgFiled();
        }
    }

    /**
     * Parse mode offers origin, ebg_field, abs, fix and pass as sources, while request mode offers
     * only ebg_field and fix. The second grid's source combo always gets "error" added on top of
     * these.
     */
    public void changeCodeField() {
        ComboEdit comboEdit = this.getControl("ebgparam_source");
        ComboEdit comboEdit2 = this.getControl("ebgparam_source2");
        List<ComboItem> data = new ArrayList<>(16);
        List<ComboItem> data2 = new ArrayList<>(16);
        if (isParse()) {
            data.add(new ComboItem(new LocaleString(SourceValueEnum.origin.getName()), SourceValueEnum.origin.getKey()));
            data.add(new ComboItem(new LocaleString(SourceValueEnum.ebg_field.getName()), SourceValueEnum.ebg_field.getKey()));
            data.add(new ComboItem(new LocaleString(SourceValueEnum.abs.getName()), SourceValueEnum.abs.getKey()));
            data.add(new ComboItem(new LocaleString(SourceValueEnum.fix.getName()), SourceValueEnum.fix.getKey()));
            data.add(new ComboItem(new LocaleString(SourceValueEnum.pass.getName()), SourceValueEnum.pass.getKey()));

            // The first grid's items are copied before "error" is appended, so only the second
            // list contains it.
            data2.addAll(data);
            data2.add(new ComboItem(new LocaleString(SourceValueEnum.error.getName()), SourceValueEnum.error.getKey()));
            comboEdit2.setComboItems(data2);
            comboEdit.setComboItems(data);
        } else {
            data.add(new ComboItem(new LocaleString(SourceValueEnum.ebg_field.getName()), SourceValueEnum.ebg_field.getKey()));
            data.add(new ComboItem(new LocaleString(SourceValueEnum.fix.getName()), SourceValueEnum.fix.getKey()));

            data2.addAll(data);
            data2.add(new ComboItem(new LocaleString(SourceValueEnum.error.getName()), SourceValueEnum.error.getKey()));
            comboEdit2.setComboItems(data2);
            comboEdit.setComboItems(data);
        }
    }

    /**
     * Returns true only when the judge type equals "parse"; an empty judge type counts as request
     * mode.
     */
    private boolean isParse() {
        return "parse".equals(getConditionsType());
    }

    private String getConditionsType() {
        return (String) getModel().getValue(JUDGE_TYPE);
    }

    @Override
    public void afterLoadData(EventObject e)
    {
        // Fills the response field combos for the business type of the record that was loaded.
        changeRspEbgParam(this.getBizType());
    }

    /**
     * Turns each response parameter for the business type into a combo item of name and key. A
     * null or empty result leaves both combos with no items, and both controls receive the same
     * list.
     */
    public void changeRspEbgParam(String bizType) {
        List<EbgParam> params=EBGParamUtils.getNoteRspMetaParamByBizType(bizType);
        ComboEdit comboEdit = this.getControl("in_ebgfield");
        ComboEdit comboEdit2 = this.getControl("in_ebgfield2");
        List<ComboItem> data = new ArrayList<>(16);
        if(params!=null && params.size() > 0)
        {
            for(EbgParam param: params)
            {
                data.add(new ComboItem(new LocaleString(param.getName()), param.getKey()));
            }
        }
        comboEdit.setComboItems(data);
        comboEdit2.setComboItems(data);
    }
}
