package unnamed;

import android.content.pm.PackageStats;

/**
 * Hears an app's sizes from PackageManager's getPackageSizeInfo, before Android O.
 */
public abstract class PackageStatsObserver {
    public abstract void onGetStatsCompleted(PackageStats stats, boolean succeeded);
}
