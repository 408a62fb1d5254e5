/*
 * Backs the form that configures a codeless bank interface record: it gives the record a generated
 * number, narrows the F7 pickers for condition and business-type fields to the record's group and
 * business type, and rebuilds the response combo options whenever the business type is loaded or
 * changed. Import operations open an import page. That page's close callback returns JSON carrying
 * paramStr, source and type, which is turned into a tree of request or response entry rows linked
 * through pid. Preview operations render the entry rows as XML or JSON in a modal form. The page
 * cache carries a flag and a group id from a new or save operation to the next newly created
 * record, so that record starts in the same group.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.ShowType;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.CellClickEvent;
import kd.bos.form.control.events.CellClickListener;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.list.ListShowParameter;
import kd.bos.openapi.common.exception.OpenApiException;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.egf.formplugin.plugin.common.NoteCodeLessCommonFormPlugin;
import kd.ebg.egf.formplugin.plugin.util.DataToJsonFormatUtils;
import kd.ebg.egf.formplugin.plugin.util.DataToXmlFormatUtils;
import kd.ebg.egf.formplugin.plugin.util.EBGParamUtils;
import kd.ebg.egf.formplugin.plugin.util.JsonModel;
import kd.ebg.egf.formplugin.plugin.util.JsonUtil;
import kd.ebg.egf.formplugin.plugin.util.ShowPageUtil;
import kd.ebg.egf.formplugin.service.model.EbgParam;

import org.jdom2.Element;

/**
 * Registered as a cell-click listener on the request and response entry grids and as a before-F7
 * listener on the condition and business-type fields; both callbacks pick their branch by field
 * key.
 */
public class CodeLessFormPlugin extends NoteCodeLessCommonFormPlugin implements CellClickListener, BeforeF7SelectListener {
    @Override
    public void afterCopyData(EventObject e) {
        // setNewNumber only fills an empty number, so a copied record that still carries a number
        // keeps it.
        setNewNumber();
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        // The group must be set first, because setNewNumber reads group.longnumber to build the
        // bank version part of the number.
        setBankVersion();
        setNewNumber();
    }

    /**
     * Reads the cache that newDataSetPageCache writes on a new or save operation and, when the
     * flag is present, preselects that group on the new record.
     */
    private void setBankVersion() {
        String isFromOldPage = this.getView().getPageCache().get("isFromOldPage");
        if (StringUtils.isNotEmpty(isFromOldPage)) {
            String groupID = this.getView().getPageCache().get("groupID");
            // Long.valueOf needs the cached groupID to be a numeric string; a group that no longer
            // exists leaves the group field untouched.
            DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache("note_bank_app_list", new QFilter[]{QFilter.of("id = ?", new Object[]{Long.valueOf(groupID)})});
            if (dynamicObject != null) {
                getModel().setValue("group", dynamicObject);
            }
        }
    }

    /**
     * Builds the number only when it is empty, so later calls from trans_code or business-type
     * changes never overwrite an existing number.
     */
    private void setNewNumber() {
        if (StringUtils.isEmpty((String) this.getModel().getValue("number"))) {
            String bankVersionID = getBankVersionID();
            // Example: group longnumber "B01.NOTE" gives bank version "B01" and a number such as
            // "EBGCODELESS-B01-" followed by the upper-cased generated sequence.
            String number = "EBGCODELESS-" + bankVersionID + "-" + Sequence.gen14Sequence().toUpperCase();
            this.getModel().setValue("number", number);
        }
    }

    @Override
    public void afterLoadData(EventObject e) {
        // Combo items set through setComboItems belong to the control rather than the saved data,
        // so they are rebuilt here for the loaded record's business type.
        super.afterLoadData(e);
        changeRspEbgParam(getBizType());
        changeRspMatch(getBizType());
        // Sets whether the requestparam panel is shown for the loaded business type.
        hideWZReuqestBody();
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Clicks on the four request grids reach cellClick, which acts only on the ebg_field,
        // ebg_field1, ebg_field3 and ebg_field2 columns.
        EntryGrid bodyEntryGrid = this.getControl("bodyentryentity");
        bodyEntryGrid.addCellClickListener(this);
        EntryGrid bodyFileEntryGrid = this.getControl("bodyfileentryentity");
        bodyFileEntryGrid.addCellClickListener(this);
        EntryGrid bodyFileNameGrid = this.getControl("bodyfilenameentity");
        bodyFileNameGrid.addCellClickListener(this);
        EntryGrid bodyFileContentGrid = this.getControl("bodyfilecontentity");
        bodyFileContentGrid.addCellClickListener(this);

        //监听出陪参数
        EntryGrid rspOutEntryGrid = this.getControl("rspcode_outentity");
        // The response code out and inner grids also send their clicks to cellClick.
        rspOutEntryGrid.addCellClickListener(this);
        //监听内陪参数
        EntryGrid rspInnerEntryGrid = this.getControl("rspcode_innerentity");
        rspInnerEntryGrid.addCellClickListener(this);

        //监听解析一日多笔循环判断标志
        BasedataEdit parse_conditions = this.getView().getControl("parse_judging_conditions");
        // The parse condition picker is filtered to judge_type parse in beforeF7Select, separately
        // from the request condition pickers.
        parse_conditions.addBeforeF7SelectListener(this);

        //监听请求参数判断标志
        BasedataEdit judgingConditionsEdit = this.getView().getControl("judging_conditions");
        judgingConditionsEdit.addBeforeF7SelectListener(this);
        //监听请求参数文件名判断标志
        BasedataEdit judgingConditions3Edit = this.getView().getControl("judging_conditions3");
        judgingConditions3Edit.addBeforeF7SelectListener(this);
        //监听请求参数文件内容判断标志
        BasedataEdit judgingConditions2Edit = this.getView().getControl("judging_conditions2");
        judgingConditions2Edit.addBeforeF7SelectListener(this);
        //监听出陪参数判断标志
        BasedataEdit rsp_out_judgings = this.getView().getControl("rsp_out_judgings");
        rsp_out_judgings.addBeforeF7SelectListener(this);
        //监听内陪参数判断标志
        BasedataEdit rsp_inner_judgings = this.getView().getControl("rsp_inner_judgings");
        rsp_inner_judgings.addBeforeF7SelectListener(this);
        //监听业务类型
        BasedataEdit biztype = this.getView().getControl("biz_type_new");
        // The business-type picker is narrowed by the suffix of the group's long number in
        // beforeF7Select.
        biztype.addBeforeF7SelectListener(this);
    }

    @Override
    public void beforeF7Select(BeforeF7SelectEvent e) {
        // The property name decides which filter is put on the picker's list before it opens.
        String fieldKey = e.getProperty().getName();
        if (StringUtils.equals(fieldKey, "judging_conditions")
                || StringUtils.equals(fieldKey, "judging_conditions3")
                || StringUtils.equals(fieldKey, "judging_conditions2")
                || StringUtils.equals(fieldKey, "parse_judging_conditions")) {
            String bizType = getBizType();
            // All four condition pickers filter by business type, so with no business type chosen
            // the picker is cancelled and a tip is shown instead.
            if (StringUtils.isEmpty(bizType)) {
                getView().showTipNotification(ResManager.loadKDString("请先选择业务类型。", "CodeLessFormPlugin_0", "ebg-note-formplugin", new Object[0]));
                e.setCancel(true);
                return;
            }
            // Parse conditions get judge_type = parse, while the three request condition pickers
            // get judge_type != parse, so the two sets never overlap.
            if (StringUtils.equals(fieldKey, "parse_judging_conditions")) {
                setJudgingConditionsFilters(e, bizType, "parse");
            } else {
                setJudgingConditionsFilters(e, bizType);
            }
        } else if (StringUtils.equals(fieldKey, "rsp_out_judgings")) {
            // Response code conditions are filtered only by group and by the out_stat or
            // inner_stat type, not by business type.
            setCodeJudgingConditionsFilters(e, "out_stat");
        } else if (StringUtils.equals(fieldKey, "rsp_inner_judgings")) {
            setCodeJudgingConditionsFilters(e, "inner_stat");
        } else if (StringUtils.equals(fieldKey, "biz_type_new")) {
            // The first matching suffix wins. For example, "B01.PAY" gives type PAY and the list
            // filter biz_type = PAY. A long number with none of the six suffixes sets no filter,
            // so the full list is shown.
            String longnumber = getModel().getDataEntity().getString("group.longnumber");
            String type = "";
            if (longnumber.endsWith("NOTE")) {
                type = "NOTE";
            } else if (longnumber.endsWith("CREDIT")) {
                type = "CREDIT";
            } else if (longnumber.endsWith("PAY")) {
                type = "PAY";
            } else if (longnumber.endsWith("DETAIL")) {
                type = "DETAIL";
            } else if (longnumber.endsWith("BALANCE")) {
                type = "BALANCE";
            } else if (longnumber.endsWith("QUERY")) {
                type = "QUERY";
            }
            if (StringUtils.isNotEmpty(type)) {
                QFilter qFilter = new QFilter("biz_type", "=", type);
                ListShowParameter showParameter = (ListShowParameter) e.getFormShowParameter();
                showParameter.getListFilterParameter().setFilter(qFilter);
            }
        }
    }

    /**
     * 过滤源格式参数判断标志已经业务类型判断
     */
    private void setJudgingConditionsFilters(BeforeF7SelectEvent e, String bizType) {
        // Example: business type "X" and group id 100 show only conditions of business type X in
        // group 100 whose judge_type is anything but parse.
        QFilter qFilter =
                QFilter.of("biz_type_new.number=? and group.id=? and judge_type!=?", bizType, getModel().getDataEntity().getLong("group.id"), "parse");
        ListShowParameter showParameter = (ListShowParameter) e.getFormShowParameter();
        showParameter.getListFilterParameter().setFilter(qFilter);
    }

    /**
     * 过滤解析一日多笔参数判断标志已经业务类型判断
     */
    private void setJudgingConditionsFilters(BeforeF7SelectEvent e, String bizType, String judgeType) {
        // Same filter as the two-argument overload, except that judge_type must equal the given
        // value instead of differing from parse.
        QFilter qFilter = QFilter.of("biz_type_new.number=? and group.id=? and judge_type=?", bizType, getModel().getDataEntity().getLong("group.id"), judgeType);
        ListShowParameter showParameter = (ListShowParameter) e.getFormShowParameter();
        showParameter.getListFilterParameter().setFilter(qFilter);
    }

    /**
     * 过滤出陪参数判断标志已经业务类型判断
     */
    private void setCodeJudgingConditionsFilters(BeforeF7SelectEvent e, String type) {
        // Lists the response code conditions of the record's group that have the given type.
        QFilter qFilter = QFilter.of("group.id=? and type = ?", getModel().getDataEntity().getLong("group.id"), type);
        ListShowParameter showParameter = (ListShowParameter) e.getFormShowParameter();
        showParameter.getListFilterParameter().setFilter(qFilter);
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        // Reacts to field edits by key; every branch writes back through the model.
        String fieldKey = e.getProperty().getName();
        if (StringUtils.equals("trans_code", fieldKey)) {
            // Fills the number only if it is still empty.
            setNewNumber();
        } else if (StringUtils.equals("biz_type_new", fieldKey)) {
            String bizType = getBizType();
            // The combos are rebuilt before the old values are cleared, so the cleared columns
            // then offer only options for the new business type.
            changeRspEbgParam(bizType);
            changeRspMatch(bizType);
            setNewNumber();
            hideWZReuqestBody();
            clearDataAfterTypeChanged();
        } else if (StringUtils.equals("file_head_tag", fieldKey)) {
            String tagValue = (String) getModel().getValue("file_head_tag");
            // Example: a 300-character tag stores its first 255 characters in file_head.
            if (tagValue.length() > 255) {
                // 取头255
                tagValue = tagValue.substring(0, 255);
            }
            getModel().setValue("file_head", tagValue);
        } else if (StringUtils.equals("file_head", fieldKey)) {
            // Copies file_head back into file_head_tag so the two fields show the same text.
            getModel().setValue("file_head_tag", getModel().getValue("file_head"));
        }
    }

    /**
     * Fills the rsp_ebgparam combo with the response meta parameters of the business type, using
     * each name as the label and each key as the value. A null or empty list leaves the combo with
     * no items.
     */
    public void changeRspEbgParam(String bizType) {

        List<EbgParam> params = EBGParamUtils.getNoteRspMetaParamByBizType(bizType);

        ComboEdit comboEdit = this.getControl("rsp_ebgparam");
        List<ComboItem> data = new ArrayList<>(16);
        if (params != null && params.size() > 0) {
            for (EbgParam param : params) {
                data.add(new ComboItem(new LocaleString(param.getName()), param.getKey()));
            }
        }
        comboEdit.setComboItems(data);
    }

    /**
     * 业务类型修改后 旧数据清空
     */
    public void clearDataAfterTypeChanged() {
        //清空请求参数
        DynamicObjectCollection dataEntity = this.getModel().getEntryEntity("bodyentryentity");
        // Rows are kept and only the columns tied to the business type are blanked, in each of the
        // four entries.
        for (DynamicObject row : dataEntity) {
            row.set("ebg_field", "");
            row.set("judging_conditions", null);
        }
        //清空文件名
        DynamicObjectCollection bodyfilenameentity = getModel().getEntryEntity("bodyfilenameentity");
        for (DynamicObject row : bodyfilenameentity) {
            row.set("ebg_field3", "");
            row.set("judging_conditions3", null);
        }
        //清空文件内容
        DynamicObjectCollection bodyfilecontentity = getModel().getEntryEntity("bodyfilecontentity");
        for (DynamicObject row : bodyfilecontentity) {
            row.set("ebg_field2", "");
            row.set("judging_conditions2", null);
        }
        //清空响应参数
        DynamicObjectCollection rspbody_entryentity = getModel().getEntryEntity("rspbody_entryentity");
        for (DynamicObject row : rspbody_entryentity) {
            row.set("rsp_ebgparam", "");
            row.set("rsp_match", "");
            row.set("parse_judging_conditions", null);
        }

        // Values were set straight on the row objects, so each grid is refreshed explicitly to
        // show the cleared cells.
        getView().updateView("bodyentryentity");
        getView().updateView("bodyfilenameentity");
        getView().updateView("bodyfilecontentity");
        getView().updateView("rspbody_entryentity");
    }

    /**
     * Fills the rsp_match combo in the same way as changeRspEbgParam, but from the request meta
     * parameters of the business type.
     */
    public void changeRspMatch(String bizType) {

        List<EbgParam> params = EBGParamUtils.getNoteReqMetaParamByBizType(bizType);

        ComboEdit comboEdit = this.getControl("rsp_match");
        List<ComboItem> data = new ArrayList<>(16);
        if (params != null && params.size() > 0) {
            for (EbgParam param : params) {
                data.add(new ComboItem(new LocaleString(param.getName()), param.getKey()));
            }
        }
        comboEdit.setComboItems(data);
    }


    public String getBankVersionID() {
        // Takes the first dot-separated segment of the group's long number: "B01.NOTE" gives
        // "B01", and a long number without a dot is returned whole.
        return getModel().getDataEntity().getString("group.longnumber").split("\\.")[0];
    }

    public String getBizType() {
        // The business type is the number of the selected biz_type_new record; other methods treat
        // an empty result as no type chosen.
        return getModel().getDataEntity().getString("biz_type_new.number");
    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs evt) {
        // Routes by operation key. The request preview includes example values as leaf values,
        // while the response preview passes an empty value key.
        AbstractOperate operate = (AbstractOperate) evt.getSource();
        String operateKey = operate.getOperateKey();
        if ("bodypreview".equals(operateKey)) {
            showDataPreview("bodyentryentity", "paramnode", "paramname", "example");
        } else if ("rspbody_preview".equals(operateKey)) {
            showDataPreview("rspbody_entryentity", "rsp_paramnode", "rsp_paramname", "");
        } else if ("import_request".equals(operateKey)) {
            DynamicObjectCollection requests = getModel().getEntryEntity("bodyentryentity");
            // An import is refused while the target entry already has rows, so imported rows never
            // mix with existing ones.
            if (requests != null && requests.size() > 0) {
                this.getView().showTipNotification(ResManager.loadKDString("当前请求单据体已存在记录，请删除后再导入。", "CodeLessFormPlugin_1", "ebg-note-formplugin", new Object[0]));
                return;
            }
            showImportPage("request", getContentType());
        } else if ("import_response".equals(operateKey)) {
            DynamicObjectCollection responses = getModel().getEntryEntity("rspbody_entryentity");
            if (responses != null && responses.size() > 0) {
                this.getView().showTipNotification(ResManager.loadKDString("当前响应单据体已存在记录，请删除后再导入。", "CodeLessFormPlugin_2", "ebg-note-formplugin", new Object[0]));
                return;
            }
            showImportPage("response", getContentType());
        } else if ("new".equals(operateKey) || "save".equals(operateKey)) {
            // Caches the current group so the next record created on this page starts in the same
            // group.
            newDataSetPageCache();
        } else if ("add_nextpage".equals(operateKey)) {
            DynamicObjectCollection nextPage_entity = getModel().getEntryEntity("nextpage_entity");
            // The add button is hidden when the next-page entry is empty before an add, and shown
            // again when a delete starts from one row, which keeps that entry to at most one row.
            if (nextPage_entity.size() == 0) {
                this.getView().setVisible(false, new String[]{"add_nextpage"});
            }
        } else if ("delete_nextpage".equals(operateKey)) {
            DynamicObjectCollection nextPage_entity = getModel().getEntryEntity("nextpage_entity");
            if (nextPage_entity.size() == 1) {
                this.getView().setVisible(true, new String[]{"add_nextpage"});
            }
        }

    }

    /**
     * 获取格式，cdata_xml 按 xml 处理
     */
    private String getContentType() {
        // cdata_xml is treated as xml for the import page and for choosing the preview branch; a
        // null format stays null.
        String type = (String) getModel().getValue("contenttype");
        if ("cdata_xml".equals(type)) {
            type = "xml";
        }
        return type;
    }

    /**
     * 新数据保存pageCache
     */
    private void newDataSetPageCache() {
        // Read back by setBankVersion when the next new record is created.
        this.getView().getPageCache().put("isFromOldPage", "true");
        String groupID = getModel().getDataEntity().getString("group.id");
        this.getView().getPageCache().put("groupID", groupID);
    }

    /**
     * Stops with a tip when the entry is empty or no format is chosen. Otherwise the rows are
     * turned into a nested map that is rendered as XML or JSON.
     */
    private void showDataPreview(String entityKey, String typeKey, String nameKey, String valueKey) {
        DynamicObjectCollection responses = getModel().getEntryEntity(entityKey);
        if (CollectionUtils.isEmpty(responses)) {
            this.getView().showTipNotification(ResManager.loadKDString("单据体暂无数据，请录入。", "CodeLessFormPlugin_3", "ebg-note-formplugin", new Object[0]));
            return;
        }
        String contentType = (String) this.getModel().getValue("contenttype");
        if (StringUtils.isEmpty(contentType)) {
            this.getView().showTipNotification(ResManager.loadKDString("请先选择格式。", "CodeLessFormPlugin_4", "ebg-note-formplugin", new Object[0]));
            return;
        }
        String data = "";
        if("xml".equals(getContentType())){
            // The branch uses the normalized format, but the raw format is passed on, so the XML
            // builder can still tell cdata_xml from xml.
            data = DataToXmlFormatUtils.objectToXml(DataToJsonFormatUtils.getFormatDataMap(responses, typeKey, nameKey, valueKey),contentType);
        }else{
            // The map is converted to JSON text with fastjson and then passed through
            // JsonUtil.fromJson before it is shown.
            data = JsonUtil.fromJson(JSON.toJSON(DataToJsonFormatUtils.getFormatDataMap(responses, typeKey, nameKey, valueKey)).toString());
        }
        showDataPreview(data);
    }

    private void showDataPreview(String previewData) {
        // Opens the preview form modally and hands it the text as the custom parameter
        // previewData.
        BaseShowParameter parameter = new BaseShowParameter();
        parameter.setFormId("note_param_priview");
        parameter.getOpenStyle().setShowType(ShowType.Modal);
        parameter.setCustomParam("previewData", previewData);
        this.getView().showForm(parameter);
    }

    /**
     * The json format opens note_param_json and every other format opens note_import_param. Source
     * and type are passed along, and closedCallBack reads them back from the returned JSON to pick
     * the parser and the target entry.
     */
    private void showImportPage(String resource, String type) {
        Map<String, Object> customParams = new HashMap<>();
        customParams.put("source", resource);
        customParams.put("type", type);
        String entityKey = "note_import_param";
        if ("json".equals(type)) {
            entityKey = "note_param_json";
        }
        ShowPageUtil.showFormPage(entityKey, customParams, OperationStatus.ADDNEW, this.getView(), this);
    }

    @Override
    public void cellClick(CellClickEvent evt) {
        // The ebg_field, ebg_field3 and ebg_field2 clicks open the picker only when the row's
        // source column holds "ebg_field"; ebg_field1 clicks always open it.
        if ("ebg_field".equals(evt.getFieldKey())) {
            if ("ebg_field".equals(getModel().getValue("ebgparam_source", evt.getRow()))) {
                clickReqEbgField("bodyentryentity", evt.getRow(), getBizType(), getBankVersionID());
            }
        } else if ("ebg_field1".equals(evt.getFieldKey())) {
            clickReqEbgField("bodyfileentryentity", evt.getRow(), getBizType(), getBankVersionID());
        } else if ("ebg_field3".equals(evt.getFieldKey())) {
            if ("ebg_field".equals(getModel().getValue("ebgparam_source3", evt.getRow()))) {
                clickReqEbgField("bodyfilenameentity", evt.getRow(), getBizType(), getBankVersionID());
            }
        } else if ("ebg_field2".equals(evt.getFieldKey())) {
            if ("ebg_field".equals(getModel().getValue("ebgparam_source2", evt.getRow()))) {
                clickReqEbgField("bodyfilecontentity", evt.getRow(), getBizType(), getBankVersionID());
            }
        }
    }

    @Override
    public void cellDoubleClick(CellClickEvent cellClickEvent) {
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        // Two kinds of return are handled. A list selection carries the target row index as its
        // action id, and any other return is read as the import page's JSON string.
        super.closedCallBack(closedCallBackEvent);
        if (closedCallBackEvent.getReturnData() == null){
            return;
        }
        if (closedCallBackEvent.getReturnData() instanceof ListSelectedRowCollection) {
            ListSelectedRowCollection selectCollections = (ListSelectedRowCollection) closedCallBackEvent.getReturnData();
            String rowStr = closedCallBackEvent.getActionId();
            // Integer.parseInt requires the action id to be a numeric row index.
            int row = Integer.parseInt(rowStr);
            for (ListSelectedRow selectedRow : selectCollections) {
                closedCallBackByEbgField(selectedRow, row);
            }
        } else {
            try {
                String result = (String) closedCallBackEvent.getReturnData();
                JSONObject jsonObject = JSONObject.parseObject(result);
                String paramStr = jsonObject.getString("paramStr");
                String source = jsonObject.getString("source");
                String type = jsonObject.getString("type");
                if ("xml".equals(type)) {
                    // XML is parsed with the gb2312 encoding; the root element itself becomes the
                    // top row, with pid 0 marking the top level.
                    Element root = JDomUtils.string2Root(paramStr, "gb2312");
                    transMapToBodyRows(root, 0L, "request".equals(source));
                } else {
                    // For JSON there is no single root row, so each top-level key becomes its own
                    // row.
                    JSONObject object = JSONObject.parseObject(paramStr);
                    transMapToBodyRows(object, 0L, "request".equals(source));
                }
            } catch (OpenApiException openApiException) {
                this.getView().showErrorNotification(openApiException.getMessage());
            } catch (Exception exception) {
                this.getView().showMessage(exception.getMessage());
            }
        }
    }

    /**
     * Each element becomes one row, and an element with children is marked as a structure node and
     * passes its new row's key as their pid. Example: <a><b>1</b></a> gives row a, then row b with
     * pid set to a's key and, for requests, example "1".
     */
    private void transMapToBodyRows(Element element, long pid, boolean isRequest) {
        String entityKey = isRequest ? "bodyentryentity" : "rspbody_entryentity";
        DynamicObjectType type = getModel().getEntryEntity(entityKey).getDynamicObjectType();
        List<Element> list = element.getChildren();
        boolean isExitsChild = list.size() > 0;
        DynamicObject row = createRow(element, type, pid, isExitsChild, isRequest);
        if (isExitsChild) {
            pid = (Long) row.getPkValue();
            for (Element child : list) {
                transMapToBodyRows(child, pid, isRequest);
            }
        }
    }

    /**
     * Nested objects become structure rows whose fields recurse under them, scalars become leaf
     * rows, and rows follow the key iteration order of the parsed JSONObject. Example:
     * {"h":{"id":1}} gives structure row h and leaf id under it with example 1.
     */
    private void transMapToBodyRows(JSONObject jsonObject, long pid, boolean isRequest) {
        String entityKey = isRequest ? "bodyentryentity" : "rspbody_entryentity";
        DynamicObjectType type = getModel().getEntryEntity(entityKey).getDynamicObjectType();
        Set<String> keys = jsonObject.keySet();
        for (String key : keys) {
            Object object = jsonObject.get(key);
            if (object instanceof JSONObject) {
                DynamicObject row = createRow(new JsonModel(key, ""), type, pid, true, isRequest);
                transMapToBodyRows((JSONObject) object, (Long) row.getPkValue(), isRequest);
            } else if (object instanceof JSONArray) {
                // 数组对象取第一个: an array of scalars gives a leaf with its first value, an empty one a leaf without
                Object first = ((JSONArray) object).isEmpty() ? null : ((JSONArray) object).get(0);
                // An array whose first element is an object is imported as one structure row named
                // by the key, holding that element's fields.
                if (first instanceof JSONObject) {
                    DynamicObject row = createRow(new JsonModel(key, ""), type, pid, true, isRequest);
                    transMapToBodyRows((JSONObject) first, (Long) row.getPkValue(), isRequest);
                } else {
                    createRow(new JsonModel(key, first), type, pid, false, isRequest);
                }
            } else {
                createRow(new JsonModel(key, object), type, pid, false, isRequest);
            }
        }
    }

    /**
     * Returns the row after it has been added to the entry, so callers can use its primary key as
     * the pid of child rows.
     */
    private DynamicObject createRow(Object element, DynamicObjectType type, Long pid, boolean isExitsChild, boolean isRequest) {
        DynamicObject row = new DynamicObject(type);
        // A pid of 0 leaves pid unset, which makes the row a top-level node.
        if (pid > 0) {
            row.set("pid", pid);
        }
        String paramNameKey, paramDesKey, entityKey, paramNodeKey;
        if (isRequest) {
            paramNameKey = "paramname";
            paramDesKey = "paramdes";
            entityKey = "bodyentryentity";
            paramNodeKey = "paramnode";
        } else {
            paramNameKey = "rsp_paramname";
            paramDesKey = "rsp_paramdes";
            entityKey = "rspbody_entryentity";
            paramNodeKey = "rsp_paramnode";
        }
        Object value;
        // Name and description both start as the XML element name or the JSON key. XML text is
        // trimmed, and an element without text gives an empty string.
        if (element instanceof Element) {
            Element xmlElement = (Element) element;
            row.set(paramNameKey, xmlElement.getName());
            row.set(paramDesKey, xmlElement.getName());
            value = xmlElement.getTextTrim();
        } else {
            JsonModel jsonModel = (JsonModel) element;
            row.set(paramNameKey, jsonModel.getKey());
            row.set(paramDesKey, jsonModel.getKey());
            value = jsonModel.getValue();
        }
        // Only request rows keep a sample value, and JSON structure rows carry an empty one.
        if (isRequest && value != null) {
            row.set("example", value);
        }
        int rowIndex = this.getModel().createNewEntryRow(entityKey, row);
        if (isExitsChild) {
            // createNewEntryRow returns the new row's index, which is needed to mark the parent
            // node as structure_node.
            this.getModel().setValue(paramNodeKey, "structure_node", rowIndex);
        }
        return row;
    }

    public void hideWZReuqestBody() {
        String bizType = getBizType();
        // The requestparam panel is hidden only for queryBalance and queryDetail and shown for
        // every other value, including an empty business type.
        if (!"queryBalance".equals(bizType) && !"queryDetail".equals(bizType)) {
            this.getView().setVisible(true, new String[]{"requestparam"});
        } else {
            this.getView().setVisible(false, new String[]{"requestparam"});
        }
    }
}
