// Stand-in for the form platform's BeforeDoOperationEventArgs, which can't be had here: an operation about to run.
package kd.bos.form.events;

import kd.bos.form.operate.AbstractOperate;

public class BeforeDoOperationEventArgs {
    private final AbstractOperate source;
    private boolean cancel;

    public BeforeDoOperationEventArgs(AbstractOperate source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
