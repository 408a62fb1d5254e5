// Stand-in for the form platform's ResManager, which can't be had here: gives the text unchanged.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resourceId, String project, Object... args) {
        return text;
    }
}
