/*
 * Checks the storage read permission and sums a folder tree into one SecondLevelGarbageInfo:
 * scanDirectory makes the entry with its checked flag, and count walks the tree, adding each
 * file's count and length.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;

import com.android_x.base_clean.newclean.bean.SecondLevelGarbageInfo;

import java.io.File;

public final class AppState {
    private AppState() {
    }

    /** A scan needs leave to read the device's storage. */
    public static boolean isReady() {
        return AppGlobals.getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The number and total size of the files under dir. */
    public static SecondLevelGarbageInfo scanDirectory(ScanFile dir, boolean checked) {
        SecondLevelGarbageInfo info = new SecondLevelGarbageInfo();
        info.setChecked(checked);
        count(dir, info);
        return info;
    }

    private static void count(File file, SecondLevelGarbageInfo info) {
        if (file.isFile()) {
            info.setFilesCount(info.getFilesCount() + 1);
            info.setGarbageSize(info.getGarbageSize() + file.length());
            return;
        }
        // listFiles gives null for an unreadable folder or a path that is not a folder, so such
        // entries add nothing. A folder holding a 100-byte file and a subfolder with a 50-byte
        // file ends at 2 files and 150 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                count(child, info);
            }
        }
    }
}
