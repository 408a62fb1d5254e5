// Stand-in for the form platform's IFormView, which can't be had here: an open form as its plug-ins see it.
package kd.bos.form;

import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

public interface IFormView {
    IDataModel getModel();

    Map<String, String> getPageCache();

    <T extends Control> T getControl(String key);

    void setVisible(Boolean visible, String... keys);

    void showTipNotification(String message);

    void showErrorNotification(String message);

    void showMessage(String message);

    void showConfirm(String message, MessageBoxOptions options, ConfirmTypes type, ConfirmCallBackListener listener);

    void showForm(FormShowParameter parameter);

    void invokeOperation(String operateKey);

    void updateView(String key);

    FormShowParameter getFormShowParameter();

    void returnDataToParent(Object returnData);

    void close();
}
