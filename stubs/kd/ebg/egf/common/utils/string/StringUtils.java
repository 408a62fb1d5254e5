// Stand-in for the product's common library, which can't be had here.
package kd.ebg.egf.common.utils.string;

import java.util.Objects;

public class StringUtils extends kd.bos.dataentity.utils.StringUtils {
    public static boolean equals(String a, String b) {
        return Objects.equals(a, b);
    }
}
