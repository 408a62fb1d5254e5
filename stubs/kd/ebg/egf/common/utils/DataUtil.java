// Stand-in for the product's common library, which can't be had here.
package kd.ebg.egf.common.utils;

import java.util.Date;
import java.time.temporal.Temporal;

public class DataUtil {
    /** Strings, numbers, booleans, characters and dates. */
    public static boolean isBaseType(Object obj) {
        return obj instanceof CharSequence || obj instanceof Number || obj instanceof Boolean
                || obj instanceof Character || obj instanceof Date || obj instanceof Temporal;
    }
}
