// Stand-in for the form platform's AbstractOperate, which can't be had here: an operation by key.
package kd.bos.form.operate;

public class AbstractOperate {
    private final String operateKey;

    public AbstractOperate(String operateKey) {
        this.operateKey = operateKey;
    }

    public String getOperateKey() {
        return operateKey;
    }
}
