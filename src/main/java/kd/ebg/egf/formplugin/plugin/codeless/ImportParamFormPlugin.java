/*
 * On the ok operation, packs the pasted text with the caller's source and type custom parameters
 * into one JSON string for the opening form.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import com.alibaba.fastjson.JSONObject;

import kd.bos.form.FormShowParameter;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.plugin.AbstractFormPlugin;

/**
 * 导入报文页面（note_import_param、note_param_json）：确定后把粘贴的报文连同来源、格式返回给调用方
 */
public class ImportParamFormPlugin extends AbstractFormPlugin {
    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        if ("ok".equals(args.getOperateKey())) {
            FormShowParameter showParameter = getView().getFormShowParameter();
            JSONObject result = new JSONObject();
            // The JSON key is paramStr, although the model field is paramstr.
            result.put("paramStr", getModel().getValue("paramstr"));
            result.put("source", showParameter.getCustomParam("source"));
            result.put("type", showParameter.getCustomParam("type"));
            // The result is handed back before close(), so it is already set when the dialog
            // closes.
            getView().returnDataToParent(result.toJSONString());
            getView().close();
        }
    }
}
