/*
 * Receives one app's sizes per callback. When the cache is non-empty, ScanHelper.cacheItem turns
 * it into an entry and reports progress. The latch lets a waiting scan continue once its expected
 * number of answers has arrived.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.PackageStats;

import com.android_x.base_clean.newclean.bean.SecondLevelGarbageInfo;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Adds an app's cache to list when it has one, then counts latch down, whatever the answer. Every
 * scan mode takes the cache alike.
 */
public class PackageSizeObserver extends PackageStatsObserver {
    public final ScanHelper scanHelper;
    public final boolean checked;
    public final List<SecondLevelGarbageInfo> list;
    public final CountDownLatch latch;

    public PackageSizeObserver(ScanHelper scanHelper, boolean checked, List<SecondLevelGarbageInfo> list, int mode, CountDownLatch latch) {
        this.scanHelper = scanHelper;
        this.checked = checked;
        this.list = list;
        this.latch = latch;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        try {
            if (succeeded && stats.cacheSize > 0) {
                PackageManager packageManager = scanHelper.context.getPackageManager();
                // The label is looked up afresh because PackageStats carries only the package
                // name. An app removed meanwhile throws NameNotFoundException and is skipped.
                String label = packageManager.getApplicationLabel(packageManager.getApplicationInfo(stats.packageName, 0)).toString();
                list.add(scanHelper.cacheItem(stats.packageName, label, stats.cacheSize, checked));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } finally {
            // In finally, so every callback counts down even on failure or an exception. Without
            // it, a thread awaiting the latch would wait forever.
            latch.countDown();
        }
    }
}
