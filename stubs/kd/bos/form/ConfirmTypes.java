// Stand-in for the form platform's ConfirmTypes, which can't be had here.
package kd.bos.form;

public enum ConfirmTypes {
    Default, Wait
}
