package unnamed;

import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class PackageHelper {
    private PackageHelper() {
    }

    public static boolean isInstalled(String packageName) {
        try {
            AppGlobals.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A path of the scan database as a path under external storage: one leading "/", no trailing
     * "/", and "" for a blank path.
     */
    public static String normalizePath(String path) {
        if (TextUtils.isEmpty(path) || path.trim().isEmpty()) {
            return "";
        }
        String normalized = ("/" + path.trim()).replaceAll("/{2,}", "/");
        return normalized.length() > 1 && normalized.endsWith("/") ? normalized.substring(0, normalized.length() - 1) : normalized;
    }
}
