// Stand-in for the form platform's AfterDoOperationEventArgs, which can't be had here: an operation that ran.
package kd.bos.form.events;

public class AfterDoOperationEventArgs {
    private final String operateKey;

    public AfterDoOperationEventArgs(String operateKey) {
        this.operateKey = operateKey;
    }

    public String getOperateKey() {
        return operateKey;
    }
}
