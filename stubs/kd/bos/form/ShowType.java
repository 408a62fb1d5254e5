// Stand-in for the form platform's ShowType, which can't be had here.
package kd.bos.form;

public enum ShowType {
    MainNewTabPage, Modal
}
