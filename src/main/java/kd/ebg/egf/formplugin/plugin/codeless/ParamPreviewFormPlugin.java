/*
 * Fills the previewdata field of a new preview page from the previewData custom parameter that its
 * caller passed in.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import java.util.EventObject;

import kd.bos.form.plugin.AbstractFormPlugin;

/**
 * 报文预览页面（note_param_priview）：显示调用方传入的 previewData
 */
public class ParamPreviewFormPlugin extends AbstractFormPlugin {
    @Override
    public void afterCreateNewData(EventObject e) {
        getModel().setValue("previewdata", getView().getFormShowParameter().getCustomParam("previewData"));
    }
}
