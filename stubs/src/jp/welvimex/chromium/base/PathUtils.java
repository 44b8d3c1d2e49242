// Stand-in for the reflowable engine's Chromium base (native engine not available): keeps the data directory suffix.
package jp.welvimex.chromium.base;

public final class PathUtils {

    private static String sDataDirectorySuffix;

    private PathUtils() {
    }

    public static void setPrivateDataDirectorySuffix(String suffix) {
        sDataDirectorySuffix = suffix;
    }
}
