/*
 * Lists the installed packages once, at construction, then starts an AppIconLoader on the filled
 * instance. The static iconCache is a thread-safe map shared by every instance.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import com.gmiles.base.bean.appinfo.AppInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the installed apps and, filled in the background by AppIconLoader, their icons.
 */
public class AppInfoCache {
    public static final Map<String, Drawable> iconCache = new ConcurrentHashMap<>();

    public final Context context;
    public final List<AppInfoBean> appList = new ArrayList<>();

    public AppInfoCache(Context context) {
        // Keeps the application context rather than the caller's, so a long-held cache does not
        // pin an activity.
        this.context = context.getApplicationContext();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            appList.add(new AppInfoBean(info.packageName));
        }
        // Started only after the loop, so the loader is given the full appList.
        new AppIconLoader(this).start();
    }
}
