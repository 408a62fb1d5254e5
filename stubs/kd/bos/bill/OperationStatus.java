// Stand-in for the form platform's OperationStatus, which can't be had here.
package kd.bos.bill;

public enum OperationStatus {
    ADDNEW, EDIT, VIEW
}
