/*
 * Does the scanning behind GarbageScanner.startScan, writing each source's result straight into
 * the scanner's list fields before sending the code that reports it. A task scans nothing and
 * leaves its field alone when that list already has entries. The database step loads path records
 * and package records, drops paths that normalize to empty or are excluded, and splits the rest
 * into four ranges scanned in parallel. It reports either one code, 8 or 10, or the four chunk
 * codes 4 to 7 that mergeResults waits for.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.android_x.base_clean.newclean.bean.GarbageType;
import com.android_x.base_clean.newclean.bean.OneLevelGarbageInfo;
import com.android_x.base_clean.newclean.bean.SecondLevelGarbageInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Starts every source of one scan. Five tasks go to TaskExecutor for APK, memory, system, app
 * cache and android/data, while the database part runs on this thread. Each task's last step sends
 * its code to resultHandler whether or not it found anything. mode is the scan mode from
 * startScan.
 */
public class ScanRunnable implements Runnable {
    /**
     * Passed unchanged to scanMemory and to each PackageSizeObserver.
     */
    public final int mode;
    /**
     * Owner of every list field written here and of the resultHandler that all completion codes go
     * to.
     */
    public final GarbageScanner garbageScanner;

    public ScanRunnable(GarbageScanner garbageScanner, int mode) {
        this.garbageScanner = garbageScanner;
        this.mode = mode;
    }

    @Override
    public void run() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //event
                EventReporter.Holder.reporter.reportStart("type_apk");
                EventReporter.Holder.reporter.reportEnd("type_apk");
                // Skips the scan when earlier APK results are still present; code 0 is still sent
                // at the end.
                if (garbageScanner.apkGarbageList == null || garbageScanner.apkGarbageList.size() == 0) {
                    ScanHelper scanHelper = garbageScanner.scanHelper;
                    ArrayList<OneLevelGarbageInfo> apkList = new ArrayList<>();
                    // The MIME type is looked up from the apk extension; if it is null, or the
                    // resolver is unavailable, the field becomes null instead of a list.
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk");
                    ContentResolver contentResolver = AppHolder.Holder.application.context.getContentResolver();
                    Uri uri = Uri.parse("content://media/external/file");
                    if (contentResolver != null && uri != null && mimeType != null) {
                        Cursor cursor = contentResolver.query(uri, new String[]{"_data", "_size"}, "mime_type= ?",
                                new String[]{mimeType}, null);
                        if (cursor != null) {
                            // 按类型查不到时按文件名再查一次
                            if (!cursor.moveToFirst()) {
                                // The first cursor is closed before it is replaced, so only the
                                // second one stays open for the loop and the close below.
                                cursor.close();
                                cursor = contentResolver.query(uri, new String[]{"_data", "_size"}, "_data like ?",
                                        new String[]{"%.apk%"}, null);
                            }
                            if (cursor != null && cursor.moveToFirst()) {
                                do {
                                    String path = cursor.getString(0);
                                    // Size comes from the file itself, not the _size column; a
                                    // missing file or a zero length skips the row.
                                    long length = new File(path).length();
                                    if (FileHelper.isFileExists(path) && length != 0L) {
                                        OneLevelGarbageInfo apkItem = new OneLevelGarbageInfo();
                                        apkItem.setAllChecked(true);
                                        apkItem.setGarbageType(GarbageType.TYPE_APK);
                                        apkItem.setTotalSize(length);
                                        apkItem.setGarbageCatalog(path);
                                        // A path is kept only if it contains the storage root or
                                        // sdcard0 or sdcard1. The root is the external storage
                                        // directory when storage reports mounted, otherwise the
                                        // app's files directory; an exception from the state check
                                        // counts as not mounted.
                                        boolean mounted = false;
                                        try {
                                            mounted = Environment.getExternalStorageState().equals("mounted");
                                        } catch (Exception e) {
                                        }
                                        String rootPath;
                                        if (mounted) {
                                            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                                        } else {
                                            rootPath = AppHolder.Holder.application.context.getFilesDir()
                                                    .getAbsolutePath();
                                        }
                                        if (path.contains(rootPath) || path.contains("sdcard0")
                                                || path.contains("sdcard1")) {
                                            AppHolder appHolder = AppHolder.Holder.application;
                                            PackageInfo archiveInfo = appHolder.context.getPackageManager()
                                                    .getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                                            if (archiveInfo == null) {
                                                // 无法解析的安装包
                                                apkItem.setAppGarbageName(path.substring(path.lastIndexOf("/") + 1));
                                                // A name with .apk and a path without .apk. is
                                                // counted toward progress and marked as damaged.
                                                // app.apk.tmp fails the second test and is still
                                                // added, but with no description and no progress
                                                // report.
                                                if (apkItem.getAppGarbageName().contains(".apk")
                                                        && !apkItem.getGarbageCatalog().contains(".apk.")) {
                                                    apkItem.setAllChecked(true);
                                                    ScanHelper.ProgressListener listener = scanHelper.progressListener;
                                                    if (listener != null) {
                                                        listener.onScanPath(path);
                                                        scanHelper.progressListener.addScannedSize(length);
                                                        if (apkItem.isAllChecked()) {
                                                            scanHelper.progressListener.addCheckedSize(length);
                                                        }
                                                    }
                                                    apkItem.setDescp("已损坏的安装包");
                                                }
                                            } else {
                                                ApplicationInfo applicationInfo = archiveInfo.applicationInfo;
                                                // Pointing both source dirs at the archive lets the
                                                // package manager load the label from the APK file
                                                // itself, since the package is not installed from
                                                // this path.
                                                applicationInfo.sourceDir = path;
                                                applicationInfo.publicSourceDir = path;
                                                apkItem.setAppPackageName(archiveInfo.packageName);
                                                apkItem.setVersionName(archiveInfo.versionName);
                                                apkItem.setVersionCode(archiveInfo.versionCode);
                                                apkItem.setAppGarbageName(appHolder.context.getPackageManager()
                                                        .getApplicationLabel(archiveInfo.applicationInfo).toString());
                                                // Either way the item stays checked; only the
                                                // description and type differ.
                                                if (PackageHelper.isInstalled(archiveInfo.packageName)) {
                                                    apkItem.setDescp("已安装");
                                                    apkItem.setGarbageType(GarbageType.TYPE_APK_INSTALLED);
                                                    apkItem.setAllChecked(true);
                                                } else {
                                                    apkItem.setDescp("未安装");
                                                    apkItem.setGarbageType(GarbageType.TYPE_APK_UNINSTALLED);
                                                    apkItem.setAllChecked(true);
                                                }
                                                ScanHelper.ProgressListener listener = scanHelper.progressListener;
                                                if (listener != null) {
                                                    listener.onScanPath(rootPath);
                                                    scanHelper.progressListener.addScannedSize(length);
                                                    if (apkItem.isAllChecked()) {
                                                        scanHelper.progressListener.addCheckedSize(length);
                                                    }
                                                }
                                            }
                                            // Added whether or not the archive parsed, as long as
                                            // the path passed the root test above.
                                            apkList.add(apkItem);
                                        }
                                    }
                                } while (cursor.moveToNext());
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        // 广告下载目录中的安装包
                        ArrayList<OneLevelGarbageInfo> downloadApkList = new ArrayList<>();
                        // Two fixed directories under external storage. A missing one is skipped;
                        // scanApkDir adds what it finds in the others to downloadApkList.
                        ArrayList<String> downloadDirs = new ArrayList<>();
                        downloadDirs.add("/GDTDOWNLOAD/apk");
                        downloadDirs.add("/bddownload");
                        if (downloadDirs.size() > 0) {
                            for (String dir : downloadDirs) {
                                File file = new File(Environment.getExternalStorageDirectory() + dir);
                                if (!file.exists()) {
                                    continue;
                                }
                                scanHelper.scanApkDir(file, downloadApkList);
                            }
                        }
                        // These directories are only searched when the media query could run,
                        // since they sit inside the same MIME check.
                        apkList.addAll(downloadApkList);
                    } else {
                        apkList = null;
                    }
                    garbageScanner.apkGarbageList = apkList;
                }
                // Sent on both the scanned and the skipped path, so the handler hears from this
                // task either way.
                garbageScanner.resultHandler.sendEmptyMessage(0);
            }
        });
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //event
                EventReporter.Holder.reporter.reportStart("type_memory");
                EventReporter.Holder.reporter.reportEnd("type_memory");
                // An IOException leaves the list as startScan left it, and code 1 is still sent.
                try {
                    if (garbageScanner.memoryGarbageList == null || garbageScanner.memoryGarbageList.size() == 0) {
                        garbageScanner.memoryGarbageList = garbageScanner.scanHelper.scanMemory(mode,
                                true, true);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                garbageScanner.resultHandler.sendEmptyMessage(1);
            }
        });

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //event
                EventReporter.Holder.reporter.reportStart("type_system");
                EventReporter.Holder.reporter.reportEnd("type_system");
                if (garbageScanner.systemGarbageList == null || garbageScanner.systemGarbageList.size() == 0) {
                    ScanHelper scanHelper = garbageScanner.scanHelper;
                    ArrayList<OneLevelGarbageInfo> systemList = new ArrayList<>();
                    ContentResolver contentResolver = AppHolder.Holder.application.context.getContentResolver();
                    Uri contentUri = MediaStore.Files.getContentUri("external");
                    // Looks for media entries whose MIME type maps from the cache extension; if no
                    // such type is known, the field becomes null.
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("cache");
                    if (contentResolver != null && contentUri != null && mimeType != null) {
                        Cursor cursor = contentResolver.query(contentUri, new String[]{"_data", "_size"}, "mime_type= ?",
                                new String[]{mimeType}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            long totalSize = 0L;
                            do {
                                File file = new File(cursor.getString(0));
                                // Sums the _size column only for rows whose file exists and is
                                // executable: rows of 100 and 50 that pass give one entry of 150.
                                if (file.exists() && file.canExecute()) {
                                    totalSize += cursor.getLong(1);
                                }
                            } while (cursor.moveToNext());
                            // No entry is made for a zero total, and progress is reported only for
                            // a positive one.
                            int sign = Long.compare(totalSize, 0L);
                            if (sign != 0) {
                                OneLevelGarbageInfo systemItem = new OneLevelGarbageInfo();
                                systemItem.setAllChecked(true);
                                systemItem.setGarbageType(GarbageType.TYPE_OTHER);
                                systemItem.setTotalSize(totalSize);
                                systemItem.setAppGarbageName("系统垃圾");
                                systemItem.setDescp("建议清理");
                                systemList.add(systemItem);
                                ScanHelper.ProgressListener listener = scanHelper.progressListener;
                                if (listener != null && sign > 0) {
                                    listener.addScannedSize(totalSize);
                                    if (systemItem.isAllChecked()) {
                                        scanHelper.progressListener.addCheckedSize(totalSize);
                                    }
                                }
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    } else {
                        systemList = null;
                    }
                    garbageScanner.systemGarbageList = systemList;
                }
                garbageScanner.resultHandler.sendEmptyMessage(2);
            }
        });

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //event
                EventReporter.Holder.reporter.reportStart("type_appCache");
                EventReporter.Holder.reporter.reportEnd("type_appCache");
                // Runs only when no app-cache items are present; startScan resets this field to an
                // empty list.
                if (garbageScanner.appCacheList == null || garbageScanner.appCacheList.size() == 0) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        try {
                            // From Android O the helper's scanAppCache builds the list; either
                            // exception is printed and leaves the field as it was.
                            garbageScanner.appCacheList = garbageScanner.scanHelper.scanAppCache(true);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (garbageScanner.appCacheList != null) {
                            garbageScanner.appCacheList.size();
                        }
                    } else {
                        // Older releases get each app's sizes through getPackageSizeInfo called by
                        // reflection.
                        ScanHelper scanHelper = garbageScanner.scanHelper;
                        ArrayList cacheList;
                        try {
                            List<ApplicationInfo> installedApplications = AppHolder.Holder.application.context
                                    .getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
                            cacheList = new ArrayList<>();
                            if (installedApplications != null && installedApplications.size() > 0) {
                                // 去掉系统应用
                                for (int i = 0; i < installedApplications.size(); i++) {
                                    if ((installedApplications.get(i).flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                                        installedApplications.remove(i);
                                        i--;
                                    }
                                }
                                // The method is looked up once and kept on the helper, then
                                // invoked for each remaining app with a new PackageSizeObserver
                                // that is given cacheList and mode.
                                scanHelper.packageSizeMethod = AppHolder.Holder.application.context.getPackageManager()
                                        .getClass().getMethod("getPackageSizeInfo", String.class, PackageStatsObserver.class);
                                // 逐个应用同步等待大小回调
                                for (ApplicationInfo info : installedApplications) {
                                    // A fresh latch for each app, passed to the observer. Each
                                    // await holds this thread until that latch reaches zero, so
                                    // apps are measured one at a time.
                                    CountDownLatch latch = new CountDownLatch(1);
                                    scanHelper.packageSizeMethod.invoke(AppHolder.Holder.application.context.getPackageManager(),
                                            info.packageName, new PackageSizeObserver(scanHelper, false, cacheList, mode, latch));
                                    latch.await();
                                }
                                try {
                                    // Sorted with the helper's comparator; a failure here keeps
                                    // the unsorted list.
                                    Collections.sort(cacheList, new GarbageSizeComparator(scanHelper));
                                } catch (Exception e) {
                                    e.toString();
                                }
                            } else {
                                // No installed apps gives null rather than an empty list.
                                cacheList = null;
                            }
                        } catch (Exception e) {
                            e.getMessage();
                            // Any exception in this branch, including one from reflection or the
                            // latch wait, stores null.
                            cacheList = null;
                        }
                        garbageScanner.appCacheList = cacheList;
                    }
                }
                garbageScanner.resultHandler.sendEmptyMessage(3);
            }
        });

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //event
                EventReporter.Holder.reporter.reportStart("type_androidData");
                EventReporter.Holder.reporter.reportEnd("type_androidData");
                if (garbageScanner.androidDataList == null || garbageScanner.androidDataList.size() == 0) {
                    ScanHelper scanHelper = garbageScanner.scanHelper;
                    ArrayList<OneLevelGarbageInfo> dataList = new ArrayList<>();
                    // If the storage or package lookup throws, the package list stays null and the
                    // empty dataList is stored.
                    String dataRoot = "";
                    List<PackageInfo> installedPackages;
                    try {
                        dataRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data/";
                        installedPackages = AppHolder.Holder.application.context.getPackageManager()
                                .getInstalledPackages(0);
                    } catch (Exception e) {
                        installedPackages = null;
                    }
                    if (installedPackages != null && installedPackages.size() != 0) {
                        for (PackageInfo info : installedPackages) {
                            // Two fixed package names are left out of the android/data scan.
                            if (!TextUtils.isEmpty(info.packageName) && !"com.tencent.mm".equals(info.packageName)
                                    && !"com.tencent.mobileqq".equals(info.packageName)) {
                                // Each package is checked for a cache directory and a files
                                // directory under android/data.
                                ScanFile cacheDir = new ScanFile(FileHelper.joinPath(FileHelper.normalizeDir(dataRoot), info.packageName, "/cache"));
                                ScanFile filesDir = new ScanFile(FileHelper.joinPath(FileHelper.normalizeDir(dataRoot), info.packageName, "/files"));
                                OneLevelGarbageInfo appItem = new OneLevelGarbageInfo();
                                appItem.setAllChecked(true);
                                GarbageType type = GarbageType.TYPE_CACHE;
                                appItem.setGarbageType(type);
                                appItem.setAppPackageName(info.packageName);
                                String label = info.applicationInfo.loadLabel(AppHolder.Holder.application.context
                                        .getPackageManager()).toString();
                                appItem.setAppGarbageName(label);
                                // The cache directory is skipped for package names containing one
                                // fixed string. A scanned directory counts only if it has at least
                                // one file and a positive size.
                                if (cacheDir.exists() && !info.packageName.toLowerCase().contains("com.smile.gifmaker")) {
                                    SecondLevelGarbageInfo cacheItem = AppState.scanDirectory(cacheDir, false);
                                    if (cacheItem.getFilesCount() > 0 && cacheItem.getGarbageSize() > 0L) {
                                        cacheItem.setFilecatalog(cacheDir.getPath());
                                        cacheItem.setChecked(true);
                                        cacheItem.setAppGarbageName(label);
                                        cacheItem.setGarbageName("缓存");
                                        cacheItem.setPackageName(info.packageName);
                                        cacheItem.setGarbageType(type);
                                        appItem.addSecondGarbage(cacheItem);
                                        // The app total grows by each qualifying directory's size,
                                        // so a 300-byte cache and a 200-byte files subdirectory
                                        // give 500.
                                        appItem.setTotalSize(cacheItem.getGarbageSize() + appItem.getTotalSize());
                                        ScanHelper.ProgressListener listener = scanHelper.progressListener;
                                        if (listener != null) {
                                            listener.addScannedSize(cacheItem.getGarbageSize());
                                            if (cacheItem.isChecked()) {
                                                scanHelper.progressListener.addCheckedSize(cacheItem.getGarbageSize());
                                            }
                                        }
                                    }
                                }
                                if (filesDir.exists()) {
                                    HashMap<String, String> dirs = new HashMap<>();
                                    // collectFileDirs maps directory paths to display names. Each
                                    // directory becomes its own sub-item, named by the map value,
                                    // under the same rule of at least one file and a positive
                                    // size.
                                    scanHelper.collectFileDirs(dirs, filesDir, true);
                                    for (Map.Entry<String, String> entry : dirs.entrySet()) {
                                        SecondLevelGarbageInfo fileItem = AppState.scanDirectory(new ScanFile(entry.getKey()), false);
                                        if (fileItem.getFilesCount() > 0 && fileItem.getGarbageSize() > 0L) {
                                            fileItem.setAppGarbageName(label);
                                            fileItem.setGarbageName(entry.getValue());
                                            fileItem.setFilecatalog(entry.getKey());
                                            fileItem.setChecked(true);
                                            fileItem.setPackageName(info.packageName);
                                            fileItem.setGarbageType(GarbageType.TYPE_CACHE);
                                            appItem.addSecondGarbage(fileItem);
                                            appItem.setTotalSize(appItem.getTotalSize() + fileItem.getGarbageSize());
                                            ScanHelper.ProgressListener listener = scanHelper.progressListener;
                                            if (listener != null) {
                                                listener.addScannedSize(fileItem.getGarbageSize());
                                                if (fileItem.isChecked()) {
                                                    scanHelper.progressListener.addCheckedSize(fileItem.getGarbageSize());
                                                }
                                            }
                                        }
                                    }
                                }
                                // Apps with no qualifying directory are left out, so dataList
                                // holds only apps with at least one sub-item.
                                if (appItem.getSubGarbages() != null && appItem.getSubGarbages().size() > 0) {
                                    dataList.add(appItem);
                                }
                            }
                        }
                    }
                    // Stored even when empty, replacing whatever list was there.
                    garbageScanner.androidDataList = dataList;
                }
                garbageScanner.resultHandler.sendEmptyMessage(9);
            }
        });

        // The database step runs on this runnable's own thread after the five tasks are queued.
        EventReporter.Holder.reporter.reportStart("type_db");
        EventReporter.Holder.reporter.reportEnd("type_db");
        // Existing merged results are reused: code 10 marks the database source done without
        // reading any records.
        if (garbageScanner.mergedGarbageList != null && garbageScanner.mergedGarbageList.size() != 0) {
            garbageScanner.resultHandler.sendEmptyMessage(10);
        } else {
            try {
                // Creates the DbAccess instance once, double-checked under the class lock.
                if (DbAccess.instance == null) {
                    synchronized (DbAccess.class) {
                        if (DbAccess.instance == null) {
                            DbAccess.instance = new DbAccess();
                        }
                    }
                }
                List pathRecords;
                try {
                    // A failure loading path records is printed and treated as no records.
                    DbDao dao = DbManager.Holder.instance.getSession().getDao(PathRecord.class);
                    pathRecords = new DbQuery<>(dao).list();
                } catch (Throwable e) {
                    e.printStackTrace();
                    e.toString();
                    pathRecords = null;
                }
                garbageScanner.packageList = pathRecords;
                if (garbageScanner.progressListener != null) {
                    // Passes the record count before filtering.
                    garbageScanner.progressListener.onStart(garbageScanner.packageList.size());
                }
                if (garbageScanner.packageList == null || garbageScanner.packageList.size() <= 0) {
                    // 没有路径记录时直接标记数据库扫描完成
                    garbageScanner.resultHandler.sendEmptyMessage(8);
                    return;
                }

                List packageRecords = null;
                try {
                    DbDao dao = DbManager.Holder.instance.getSession().getDao(PackageRecord.class);
                    DbQuery query = new DbQuery<>(dao);
                    // Ordered by packageName. A failure leaves packageRecordList null, which falls
                    // through to code 10.
                    query.orderBy("packageName");
                    packageRecords = query.list();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                garbageScanner.packageRecordList = packageRecords;

                if (garbageScanner.packageRecordList != null && garbageScanner.packageRecordList.size() != 0) {
                    if (garbageScanner.packageRecordList != null && garbageScanner.packageRecordList.size() > 0) {
                        int i = 0;
                        // The index advances only when a path is kept, because remove shifts the
                        // next record into slot i: for [a, empty, b] the empty one is removed and
                        // b is checked at the same index. Kept records have their path replaced by
                        // the normalized form.
                        while (i < garbageScanner.packageList.size()) {
                            String path = garbageScanner.packageList.get(i).path;
                            String normalized = PackageHelper.normalizePath(path);
                            if (TextUtils.isEmpty(normalized)) {
                                garbageScanner.packageList.remove(i);
                            } else if (ScanHelper.isExcluded(normalized)) {
                                garbageScanner.packageList.remove(i);
                            } else {
                                garbageScanner.packageList.get(i).path = normalized;
                                i++;
                            }
                        }

                        if (garbageScanner.packageList.size() > 0) {
                            // 路径记录分成四段并行扫描
                            final int quarter = garbageScanner.packageList.size() / 4;
                            // After the loop i equals the filtered size, so endIndex is the record
                            // count. quarter uses integer division: with 10 records quarter is 2
                            // and the bounds passed are 0–2, 2–4, 4–6 and 6–10, so the last range
                            // takes the remainder. With fewer than four records the first three
                            // ranges are empty.
                            final int endIndex = i;
                            TaskExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Each chunk task sends its list in msg.obj with codes 4 to 7.
                                    // The scanner only merges after all four arrive, so the order
                                    // they finish in does not matter.
                                    List<SecondLevelGarbageInfo> sumList = garbageScanner.scanHelper.scanChunk(garbageScanner.packageList, 0, quarter, endIndex);
                                    Message msg = garbageScanner.resultHandler.obtainMessage();
                                    msg.obj = sumList;
                                    msg.what = 4;
                                    garbageScanner.resultHandler.sendMessage(msg);
                                }
                            });
                            TaskExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    List<SecondLevelGarbageInfo> sumList = garbageScanner.scanHelper.scanChunk(garbageScanner.packageList, quarter, 2 * quarter, quarter);
                                    Message msg = garbageScanner.resultHandler.obtainMessage();
                                    msg.obj = sumList;
                                    msg.what = 5;
                                    garbageScanner.resultHandler.sendMessage(msg);
                                }
                            });
                            TaskExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    List<SecondLevelGarbageInfo> sumList = garbageScanner.scanHelper.scanChunk(garbageScanner.packageList, 2 * quarter, 3 * quarter, quarter);
                                    Message msg = garbageScanner.resultHandler.obtainMessage();
                                    msg.obj = sumList;
                                    msg.what = 6;
                                    garbageScanner.resultHandler.sendMessage(msg);
                                }
                            });
                            TaskExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The last range runs to the current list size, picking up the
                                    // records that integer division left over.
                                    List<SecondLevelGarbageInfo> sumList = garbageScanner.scanHelper.scanChunk(garbageScanner.packageList, quarter * 3, garbageScanner.packageList.size(), endIndex);
                                    Message msg = garbageScanner.resultHandler.obtainMessage();
                                    msg.obj = sumList;
                                    msg.what = 7;
                                    garbageScanner.resultHandler.sendMessage(msg);
                                }
                            });
                            // Returns without a completion code; dbDone will come from
                            // mergeResults.
                            return;
                        }
                        // 全部被过滤（路径为空或被排除）
                        garbageScanner.resultHandler.sendEmptyMessage(8);
                        return;
                    }
                    garbageScanner.resultHandler.sendEmptyMessage(8);
                    return;
                }
                // 没有包名记录
                garbageScanner.resultHandler.sendEmptyMessage(10);
            } catch (Exception e) {
                // Any other exception in the database step still reports code 8, so
                // finishIfComplete is not left waiting on dbDone.
                garbageScanner.resultHandler.sendEmptyMessage(8);
                e.toString();
            }
        }
    }

}
