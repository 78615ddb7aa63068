package unnamed;

import android.text.TextUtils;

import java.io.File;

public final class FileHelper {
    private FileHelper() {
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** Joins parts with one "/" between each two. */
    public static String joinPath(String... parts) {
        return TextUtils.join("/", parts).replaceAll("/{2,}", "/");
    }

    /** dir with a "/" at its end. */
    public static String normalizeDir(String dir) {
        return dir.endsWith("/") ? dir : dir + "/";
    }
}
