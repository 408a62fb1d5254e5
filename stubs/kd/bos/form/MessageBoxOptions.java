// Stand-in for the form platform's MessageBoxOptions, which can't be had here.
package kd.bos.form;

public enum MessageBoxOptions {
    YesNo
}
