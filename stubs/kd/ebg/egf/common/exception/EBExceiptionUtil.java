// Stand-in for the product's common library, which can't be had here.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {
    public static RuntimeException serviceException(String message, Throwable cause) {
        return new RuntimeException(message, cause);
    }
}
