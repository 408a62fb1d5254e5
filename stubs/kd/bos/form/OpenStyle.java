// Stand-in for the form platform's OpenStyle, which can't be had here: the console shows every form alike.
package kd.bos.form;

public class OpenStyle {
    public void setShowType(ShowType showType) {
    }
}
