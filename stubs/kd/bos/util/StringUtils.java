// Stand-in for the form platform's StringUtils, which can't be had here.
package kd.bos.util;

public class StringUtils extends kd.bos.dataentity.utils.StringUtils {
}
