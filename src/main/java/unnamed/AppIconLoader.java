/*
 * Background thread that loads icons for the listed apps into AppInfoCache's shared static icon
 * cache, skipping packages already cached.
 */
package unnamed;

import com.gmiles.base.bean.appinfo.AppInfoBean;

import java.util.ArrayList;

public class AppIconLoader extends Thread {

    public final AppInfoCache cache;

    public AppIconLoader(AppInfoCache appInfoCache) {
        this.cache = appInfoCache;
    }

    @Override
    public void run() {
        if(cache.appList !=null) {
            // Iterates a copy of the list; a failure for one app is ignored and the loop moves on.
            for(AppInfoBean appInfoBean:new ArrayList<>(cache.appList)) {
                try {
                    if(!AppInfoCache.iconCache.containsKey(appInfoBean.getPackageName())) {
                        AppInfoCache.iconCache.put(appInfoBean.getPackageName(), TimeCheckUtil.loadAppIcon(cache.context,appInfoBean.getPackageName()));
                    }
                } catch(Exception e) {
                }

            }
        }

        if ((long) 1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
