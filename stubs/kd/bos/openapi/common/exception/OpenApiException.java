// Stand-in for the form platform's OpenApiException, which can't be had here.
package kd.bos.openapi.common.exception;

import kd.bos.openapi.common.constant.ApiErrorCode;

public class OpenApiException extends RuntimeException {
    public OpenApiException(ApiErrorCode code, String message) {
        super(code + ": " + message);
    }
}
