/*
 * Robolectric tests of GarbageScanner against a faked device. The device has a media store
 * provider, APK files on external storage, memory info, per-package cache stats, files under
 * android/data and junk rows in the cleaner database. ProgressListener counters record start,
 * sizes and finishes. The tests compare each scan's result list, turned into summary strings, with
 * expected totals, and check that a second scan builds a new list from the changed device.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.webkit.MimeTypeMap;

import com.android_x.base_clean.newclean.bean.GarbageType;
import com.android_x.base_clean.newclean.bean.OneLevelGarbageInfo;
import com.google.common.io.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
public class GarbageScannerTest {
    private static final String APK_MIME = "application/vnd.android.package-archive";
    private static final String CACHE_MIME = MimeTypeMap.getSingleton().getMimeTypeFromExtension("cache");
    private static final String GAME = "com.example.game";

    /** The media store: rows of path, size and mime type. */
    public static class MediaProvider extends ContentProvider {
        static final List<Object[]> ROWS = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                if (selection.startsWith("mime_type") ? row[2].equals(args[0]) : ((String) row[0]).contains(".apk")) {
                    cursor.addRow(new Object[]{row[0], row[1]});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Application context = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();
    /**
     * Starts at -1 so a call of onStart(0) can be told apart from no call.
     */
    private final AtomicInteger started = new AtomicInteger(-1);
    private final AtomicInteger finished = new AtomicInteger();
    private final AtomicLong scanned = new AtomicLong();
    private final AtomicLong checked = new AtomicLong();
    private final ScanHelper.ProgressListener listener = new ScanHelper.ProgressListener() {
        @Override
        public void onStart(int count) {
            started.set(count);
        }

        @Override
        public void onScanPath(String path) {
        }

        @Override
        public void addScannedSize(long size) {
            scanned.addAndGet(size);
        }

        @Override
        public void addCheckedSize(long size) {
            checked.addAndGet(size);
        }

        @Override
        public void onScanFinished() {
            finished.incrementAndGet();
        }
    };

    @Before
    public void freshDatabase() {
        DbAccess.instance = null;
        MediaProvider.ROWS.clear();
    }

    /**
     * Writes size zero bytes at path under external storage, creating parent directories.
     */
    private File file(String path, int size) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(new byte[size], file);
        return file;
    }

    private void cacheStats(String packageName, long cacheBytes) {
        // StorageStats is built by reflection with only cacheBytes set, then registered for the
        // default volume and the current user.
        StorageStats stats = ReflectionHelpers.callConstructor(StorageStats.class);
        ReflectionHelpers.setField(stats, "cacheBytes", cacheBytes);
        shadowOf(context.getSystemService(android.app.usage.StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
    }

    /**
     * Summary format is name/package/type/total size/sub-entry count.
     */
    private static String summary(OneLevelGarbageInfo info) {
        return info.getAppGarbageName() + "/" + info.getAppPackageName() + "/" + info.getGarbageType() + "/" + info.getTotalSize()
                + "/" + info.getSubGarbages().size();
    }

    private static List<String> summaries(List<OneLevelGarbageInfo> list) {
        List<String> result = new ArrayList<>();
        for (OneLevelGarbageInfo info : list) {
            result.add(summary(info));
        }
        return result;
    }

    @Test
    public void scanListsEachKindInOrderAndAScanAgainComputesAfresh() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaProvider.class, "media");

        File installed = new File(root, "apks/cleaner.apk");
        installed.getParentFile().mkdirs();
        // The build's resource package stands as the app's own APK, which is expected to be
        // reported as installed.
        Files.copy(new File("target/resources.ap_"), installed);
        File other = new File(root, "apks/other.apk");
        File manifest = file("apks/AndroidManifest.xml", 0);
        Files.asCharSink(manifest, java.nio.charset.StandardCharsets.UTF_8).write(
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.other\"/>");
        // Builds a minimal APK for an uninstalled package with aapt. This needs aapt on the path
        // and the framework resources at the given location, and the test fails unless aapt exits
        // with 0.
        assertEquals(0, new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", other.getPath()).inheritIO().start().waitFor());
        // A 70-byte zero file that is not in the media rows; it is still expected as a TYPE_APK
        // entry of 70 bytes.
        File broken = file("GDTDOWNLOAD/apk/broken.apk", 70);
        MediaProvider.ROWS.add(new Object[]{installed.getPath(), installed.length(), APK_MIME});
        MediaProvider.ROWS.add(new Object[]{other.getPath(), other.length(), APK_MIME});
        for (String name : new String[]{"a.cache", "b.cache"}) {
            file("tmp/" + name, 1).setExecutable(true);
        }
        // The media rows report 100 and 250 bytes for the 1-byte files, and 100 + 250 gives the
        // expected 350 of 系统垃圾.
        MediaProvider.ROWS.add(new Object[]{new File(root, "tmp/a.cache").getPath(), 100L, CACHE_MIME});
        MediaProvider.ROWS.add(new Object[]{new File(root, "tmp/b.cache").getPath(), 250L, CACHE_MIME});

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Total 1000 and available 400 match the expected memory entry of 600.
        memory.totalMem = 1000;
        memory.availMem = 400;
        shadowOf(context.getSystemService(ActivityManager.class)).setMemoryInfo(memory);

        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = GAME;
        game.applicationInfo.nonLocalizedLabel = "Game";
        shadowOf(context.getPackageManager()).installPackage(game);
        // 3000 + 5000 gives the expected system cache total of 8000 over 2 entries.
        cacheStats(context.getPackageName(), 3000);
        cacheStats(GAME, 5000);
        // With the 500-byte gamejunk file, 40 + 60 + 500 = 600 matches the game's TYPE_OTHER entry
        // of 3 parts; the 5 bytes under .hidden are not in that total.
        file("android/data/" + GAME + "/cache/c1", 40);
        file("android/data/" + GAME + "/files/logs/l1", 60);
        file("android/data/" + GAME + "/files/.hidden/h1", 5);
        file("android/data/" + context.getPackageName() + "/cache/x", 10);

        SQLiteDatabase db = new CleanerDbHelper(context).getWritableDatabase();
        // Junk rows for the game: one relative path that exists, one camera path and one blank
        // path.
        db.execSQL("insert into clean_app_basepath (id, packagename) values (?, ?)", new Object[]{1, GAME});
        db.execSQL("insert into clean_app_junk (id, appname, packagename, content) values (?, ?, ?, ?)", new Object[]{1, "Game", GAME, "gamejunk/"});
        db.execSQL("insert into clean_app_junk (id, appname, packagename, content) values (?, ?, ?, ?)", new Object[]{2, "Photos", GAME, "/DCIM/Camera"});
        db.execSQL("insert into clean_app_junk (id, appname, packagename, content) values (?, ?, ?, ?)", new Object[]{3, "Blank", GAME, "  "});
        db.close();
        File junk = file("gamejunk/j1", 500);

        GarbageScanner scanner = new GarbageScanner(context, listener);
        scanner.startScan(0);
        assertTrue(TestSupport.waitFor(() -> finished.get() == 1));
        List<String> first = summaries(scanner.resultList);
        assertEquals(List.of("系统缓存/null/TYPE_CACHE/8000/2", "其他垃圾/" + GAME + "/TYPE_OTHER/600/3",
                "清理/" + context.getPackageName() + "/TYPE_CACHE/10/1",
                "清理/com.gmiles.cleaner/TYPE_APK_INSTALLED/" + installed.length() + "/0",
                "com.example.other/com.example.other/TYPE_APK_UNINSTALLED/" + other.length() + "/0",
                "broken.apk/null/TYPE_APK/70/0", "内存加速/null/TYPE_OTHER/600/0", "系统垃圾/null/TYPE_OTHER/350/0"), first);
        // onStart is expected with a count of 3.
        assertEquals(3, started.get());
        long total = 0;
        for (OneLevelGarbageInfo info : scanner.resultList) {
            total += info.getTotalSize();
        }
        // Both size counters are expected to add up to exactly the sum of all result totals.
        assertEquals(total, scanned.get());
        assertEquals(total, checked.get());

        // Keeps the first list so the test can check later that the second scan left it unchanged.
        List<OneLevelGarbageInfo> firstList = scanner.resultList;
        junk.delete();
        memory.availMem = 1000;
        shadowOf(context.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        scanner.startScan(0);
        assertTrue(TestSupport.waitFor(() -> finished.get() == 2));
        assertEquals(first, summaries(firstList));
        List<String> second = new ArrayList<>(first);
        // The second scan drops the memory entry, since 1000 of 1000 is available. The game entry
        // becomes TYPE_CACHE with 40 + 60 = 100 over 2 parts and moves after the app's own cache
        // entry.
        second.remove(6);
        second.set(1, "Game/" + GAME + "/TYPE_CACHE/100/2");
        second.add(1, second.remove(2));
        assertEquals(second, summaries(scanner.resultList));
    }

    @Test
    public void scanWaitsForStorageLeaveAndFindsNothingOnAnEmptyDevice() throws Exception {
        GarbageScanner scanner = new GarbageScanner(context, listener);
        scanner.startScan(0);
        // Without the storage permission, startScan returns without creating a result handler.
        assertNull(scanner.resultHandler);

        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        scanner.startScan(0);
        assertTrue(TestSupport.waitFor(() -> finished.get() == 1));
        // The sleep gives a second finish call time to arrive, so the next assertion shows finish
        // fired exactly once.
        Thread.sleep(200);
        assertEquals(1, finished.get());
        Thread handlerThread = scanner.resultHandler.getLooper().getThread();
        // The handler thread is expected to end by itself within 5 seconds after the scan.
        handlerThread.join(5000);
        assertFalse(handlerThread.isAlive());
        assertEquals(0, started.get());
        assertTrue(scanner.resultList.isEmpty());
    }
}
