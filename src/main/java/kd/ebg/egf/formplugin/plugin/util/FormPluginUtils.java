/*
 * Gives the enum name of the status a form view was opened in.
 */
package kd.ebg.egf.formplugin.plugin.util;

import kd.bos.form.IFormView;

public class FormPluginUtils {
    /**
     * 页面打开状态的名称，如 ADDNEW、EDIT
     */
    public static String getStatusName(IFormView view) {
        return view.getFormShowParameter().getStatus().name();
    }
}
