// Stand-in for the form platform's ClosedCallBackEvent, which can't be had here: a shown form or list closed.
package kd.bos.form.events;

public class ClosedCallBackEvent {
    private final String actionId;
    private final Object returnData;

    public ClosedCallBackEvent(String actionId, Object returnData) {
        this.actionId = actionId;
        this.returnData = returnData;
    }

    public String getActionId() {
        return actionId;
    }

    public Object getReturnData() {
        return returnData;
    }
}
