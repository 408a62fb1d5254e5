// Stand-in for the form platform's ORM CollectionUtils, which can't be had here.
package kd.bos.orm.util;

import java.util.Map;

public class CollectionUtils extends kd.bos.util.CollectionUtils {
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
