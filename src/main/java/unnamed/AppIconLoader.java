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
        if(AppInfoCache.getAppList(cache) !=null) {
            for(AppInfoBean appInfoBean:new ArrayList<>(AppInfoCache.getAppList(cache))) {
                try {
                    if(!AppInfoCache.iconCache.containsKey(appInfoBean.getPackageName())) {
                        AppInfoCache.iconCache.put(appInfoBean.getPackageName(), TimeCheckUtil.loadAppIcon(AppInfoCache.getContext(cache),appInfoBean.getPackageName()));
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
