package unnamed;

import android.app.ActivityManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import com.android_x.base_clean.newclean.bean.GarbageType;
import com.android_x.base_clean.newclean.bean.OneLevelGarbageInfo;
import com.android_x.base_clean.newclean.bean.SecondLevelGarbageInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The scanning steps of one scan's sources; each reports what it finds to progressListener.
 */
public class ScanHelper {
    /** Folders of the user's own files, which junk rules never reach into. */
    private static final String[] EXCLUDED = {"/DCIM", "/Pictures", "/Movies", "/Music", "/Documents", "/Download"};

    public final Context context;
    public ProgressListener progressListener;
    public Method packageSizeMethod;

    public interface ProgressListener {
        /** count is the number of the scan database's path records. */
        void onStart(int count);

        void onScanPath(String path);

        void addScannedSize(long size);

        void addCheckedSize(long size);

        void onScanFinished();
    }

    public ScanHelper(Context context) {
        this.context = context;
    }

    private void reportSize(long size, boolean checked) {
        if (progressListener != null) {
            progressListener.addScannedSize(size);
            if (checked) {
                progressListener.addCheckedSize(size);
            }
        }
    }

    /** Adds an entry for each non-empty archive under dir to list. */
    public void scanApkDir(File dir, List<OneLevelGarbageInfo> list) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                scanApkDir(child, list);
            } else if (child.getName().toLowerCase(Locale.ROOT).endsWith(".apk") && child.length() > 0) {
                list.add(apkItem(child));
            }
        }
    }

    /** An archive's entry: installed, not installed, or broken when it cannot be read. */
    private OneLevelGarbageInfo apkItem(File file) {
        OneLevelGarbageInfo item = new OneLevelGarbageInfo();
        item.setAllChecked(true);
        item.setTotalSize(file.length());
        item.setGarbageCatalog(file.getPath());
        PackageManager packageManager = context.getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(file.getPath(), 0);
        if (archiveInfo == null) {
            item.setGarbageType(GarbageType.TYPE_APK);
            item.setAppGarbageName(file.getName());
            item.setDescp("已损坏的安装包");
        } else {
            archiveInfo.applicationInfo.sourceDir = file.getPath();
            archiveInfo.applicationInfo.publicSourceDir = file.getPath();
            item.setAppPackageName(archiveInfo.packageName);
            item.setVersionName(archiveInfo.versionName);
            item.setVersionCode(archiveInfo.versionCode);
            item.setAppGarbageName(packageManager.getApplicationLabel(archiveInfo.applicationInfo).toString());
            boolean installed = PackageHelper.isInstalled(archiveInfo.packageName);
            item.setDescp(installed ? "已安装" : "未安装");
            item.setGarbageType(installed ? GarbageType.TYPE_APK_INSTALLED : GarbageType.TYPE_APK_UNINSTALLED);
        }
        if (progressListener != null) {
            progressListener.onScanPath(file.getPath());
        }
        reportSize(file.length(), true);
        return item;
    }

    /**
     * The memory that running apps hold, as one entry; none when the device reports none in use.
     * Every mode scans memory alike.
     */
    public List<OneLevelGarbageInfo> scanMemory(int mode, boolean checked, boolean reportProgress) throws IOException {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        context.getSystemService(ActivityManager.class).getMemoryInfo(memoryInfo);
        long used = memoryInfo.totalMem - memoryInfo.availMem;
        List<OneLevelGarbageInfo> list = new ArrayList<>();
        if (used > 0) {
            OneLevelGarbageInfo item = new OneLevelGarbageInfo();
            item.setAllChecked(checked);
            item.setGarbageType(GarbageType.TYPE_OTHER);
            item.setAppGarbageName("内存加速");
            item.setTotalSize(used);
            list.add(item);
            if (reportProgress) {
                reportSize(used, checked);
            }
        }
        return list;
    }

    /** The cache of each app that is not a system app, from the storage stats service, largest first. */
    public List<SecondLevelGarbageInfo> scanAppCache(boolean checked) throws IOException, PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        StorageStatsManager statsManager = context.getSystemService(StorageStatsManager.class);
        List<SecondLevelGarbageInfo> list = new ArrayList<>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            StorageStats stats = statsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, info.packageName, Process.myUserHandle());
            if (stats.getCacheBytes() > 0) {
                list.add(cacheItem(info.packageName, packageManager.getApplicationLabel(info).toString(), stats.getCacheBytes(), checked));
            }
        }
        Collections.sort(list, new GarbageSizeComparator(this));
        return list;
    }

    /** An app's cache entry, reported to progressListener. */
    SecondLevelGarbageInfo cacheItem(String packageName, String label, long size, boolean checked) {
        SecondLevelGarbageInfo item = new SecondLevelGarbageInfo();
        item.setPackageName(packageName);
        item.setAppGarbageName(label);
        item.setGarbageName("缓存");
        item.setGarbageType(GarbageType.TYPE_CACHE);
        item.setGarbageSize(size);
        item.setFilesCount(1);
        item.setChecked(checked);
        if (progressListener != null) {
            progressListener.onScanPath(packageName);
        }
        reportSize(size, checked);
        return item;
    }

    /** Maps each folder right under dir to its name, leaving out hidden ones when skipHidden. */
    public void collectFileDirs(Map<String, String> dirs, File dir, boolean skipHidden) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory() && !(skipHidden && child.getName().startsWith("."))) {
                dirs.put(child.getPath(), child.getName());
            }
        }
    }

    /**
     * Scans the records from index from up to to, each a path under external storage, and gives an
     * entry for each that holds files. count, the caller's record count, does not change the range.
     */
    public List<SecondLevelGarbageInfo> scanChunk(List<PathRecord> records, int from, int to, int count) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        List<SecondLevelGarbageInfo> list = new ArrayList<>();
        for (int i = from; i < to; i++) {
            PathRecord record = records.get(i);
            ScanFile file = new ScanFile(root + record.path);
            if (!file.exists()) {
                continue;
            }
            if (progressListener != null) {
                progressListener.onScanPath(file.getPath());
            }
            SecondLevelGarbageInfo info = AppState.scanDirectory(file, true);
            if (info.getFilesCount() > 0 && info.getGarbageSize() > 0) {
                info.setFilecatalog(file.getPath());
                info.setPackageName(record.packageName);
                info.setAppGarbageName(record.appName);
                info.setGarbageName(file.getName());
                info.setGarbageType(GarbageType.TYPE_OTHER);
                reportSize(info.getGarbageSize(), true);
                list.add(info);
            }
        }
        return list;
    }

    /** Whether path is, or lies in, a folder of the user's own files. */
    public static boolean isExcluded(String path) {
        for (String excluded : EXCLUDED) {
            if (path.equalsIgnoreCase(excluded) || path.toLowerCase(Locale.ROOT).startsWith(excluded.toLowerCase(Locale.ROOT) + "/")) {
                return true;
            }
        }
        return false;
    }
}
