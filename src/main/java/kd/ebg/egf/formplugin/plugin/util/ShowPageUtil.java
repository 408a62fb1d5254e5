/*
 * Opens list and form pages from a given form view. The list overloads all funnel into the
 * four-argument version, which defaults the list form id to "bos_list" and opens the list in a
 * main new tab. Form pages open as modal dialogs. Custom parameters are set on the show parameter
 * only when CollectionUtils.isEmpty reports the map as not empty.
 */
package kd.ebg.egf.formplugin.plugin.util;

import java.util.HashMap;
import java.util.Map;

import kd.bos.bill.OperationStatus;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.plugin.IFormPlugin;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.util.CollectionUtils;

public class ShowPageUtil {
    public static void showListPage(String entityKey, IFormView view) {
        // Passes a new empty map, which the empty check then skips, so no custom parameters are
        // set.
        showListPage(entityKey, new HashMap<>(16), view);
    }

    public static void showListPage(String entityKey, Map<String, Object> customParams, IFormView view) {
        showListPage(entityKey, "bos_list", customParams, view);
    }

    public static void showListPage(String entityKey, String formId, IFormView view) {
        // Passes null custom parameters, which are handled by the same empty check as an empty
        // map.
        showListPage(entityKey, formId, null, view);
    }

    public static void showListPage(String entityKey, String formId, Map<String, Object> customParams, IFormView view) {
        ListShowParameter showParameter = new ListShowParameter();
        showParameter.setFormId(formId);
        showParameter.setBillFormId(entityKey);
        if (!CollectionUtils.isEmpty(customParams)) {
            showParameter.setCustomParams(customParams);
        }
        showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);
        view.showForm(showParameter);
    }

    public static void showFormPage(String entityKey, Map<String, Object> customParams, IFormView view) {
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId(entityKey);
        showParameter.getOpenStyle().setShowType(ShowType.Modal);
        // This overload always opens the form in EDIT status.
        showParameter.setStatus(OperationStatus.EDIT);
        if (!CollectionUtils.isEmpty(customParams)) {
            showParameter.setCustomParams(customParams);
        }
        view.showForm(showParameter);
    }

	public static void showFormPage(String entityKey, Map<String, Object> customParams, OperationStatus operationStatus,
			IFormView view, IFormPlugin plugin) {
		FormShowParameter showParameter = new FormShowParameter();
		showParameter.setFormId(entityKey);
		showParameter.getOpenStyle().setShowType(ShowType.Modal);
		showParameter.setStatus(operationStatus);
		if (!CollectionUtils.isEmpty(customParams)) {
			showParameter.setCustomParams(customParams);
		}
		// When the modal closes, the plugin's close callback is invoked with the action id "test",
		// which its handler must match.
		showParameter.setCloseCallBack(new CloseCallBack(plugin, "test"));
		view.showForm(showParameter);
	}
}
