// Stand-in for the form platform's MuliLangTextField, which can't be had here; no layout has one.
package kd.bos.metadata.entity.commonfield;

public abstract class MuliLangTextField extends Field<String> {
    protected MuliLangTextField() {
        super(null);
    }
}
