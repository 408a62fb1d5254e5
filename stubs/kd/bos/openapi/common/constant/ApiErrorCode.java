// Stand-in for the form platform's ApiErrorCode, which can't be had here.
package kd.bos.openapi.common.constant;

public enum ApiErrorCode {
    Data_Invalid
}
