/*
 * Handles page selection in the home activity's view pager; the scrolling callbacks do no work.
 * Selecting a new position moves the lazy-fragment visibility flag from the old page to the new
 * one and stores the position in the activity. It then sends analytics chosen by the selected
 * tab's id, type or URL. Selecting a toolbox tab may also load the ad for position 30018 through a
 * handler kept on the activity.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gmiles.cleaner.base.fragment.LazyAndroidXFragment;
import com.gmiles.cleaner.home.HomeActivity;
import com.gmiles.cleaner.home.data.NewTabDataBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页tab切换监听
 */
public class HomeTabPageListener implements ViewPager.OnPageChangeListener {

    /**
     * Supplies the current position, fragments, tab list and entry source, and holds the toolbox
     * ad handler between selections.
     */
    public final HomeActivity activity;


    public HomeTabPageListener(HomeActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (int n = 0; n < 10; n += 1) {
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Nothing happens once the activity is destroyed, or when the already current position is
        // selected again.
        if (!activity.isDestroyed()) {
            if (position != activity.currentPosition) {
                // The old fragment must be fetched before currentPosition is overwritten; only
                // LazyAndroidXFragment pages carry the visibility flag.
                Fragment fragment = activity.getFragment(activity.currentPosition);
                if (fragment != null && fragment instanceof LazyAndroidXFragment) {
                    ((LazyAndroidXFragment) fragment).visibleToUser = false;
                }
                activity.currentPosition = position;
                if ((long) 1 << 26 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                fragment = activity.getFragment(activity.currentPosition);
                if (fragment != null && fragment instanceof LazyAndroidXFragment) {
                    ((LazyAndroidXFragment) fragment).visibleToUser = true;
                }
                //首页tab点击
                NewTabDataBean newTabDataBean = activity.getTabList().get(position);

                // Checked separately from the branches below, so a tab with id 3 can also match
                // one of them.
                if (newTabDataBean.getId() == 3) {
                    //抽手机
                    JSONObject params = new JSONObject();
                    // An empty or null entry source is reported as a tab click; isFirstStart is
                    // reported as 是 when either first-launch flag is set.
                    String source = TextUtils.isEmpty(activity.enterSource) ? "点击tab" : activity.enterSource;
                    try {
                        params.put("page_name","抽手机");
                        params.put("source", source);
                        params.put("isFirstStart", LaunchState.isFirstStart() || SettingsState.isFirstOpen() ? "是" : "否");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Sent even when building params threw, with whatever fields were already set.
                    SensorsDataAPI.sharedInstance().track("page_view", params);


                    //重置首次触发
                    LaunchState.resetFirstStart();

                    if ((long) 1 << 26 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }


                    // Cleared after reporting so later selections fall back to the tab-click
                    // source.
                    activity.enterSource = null;
                }


                // The three branches are exclusive and checked in order: the home tab (type 1, id
                // 0), a URL containing either myHome path, then toolbox tabs (type 1, id 89 or
                // 127).
                if (newTabDataBean.type==1&&newTabDataBean.id==0){//首页
                    StatsReporter.track("page_click", "page_name", "首页", "ck_module", "首页tab");
                } else if (!TextUtils.isEmpty(newTabDataBean.url)&&(newTabDataBean.url.contains("tool_frontend_service/clear/myHome") || newTabDataBean.url.contains("tool_frontend_service/clear2_0/myHome"))) {
                    //会员支付页
                    StatsReporter.track("page_view", "page_name", "会员支付页", "open_entrance", "我的tab");
                    StatsReporter.track("page_view", "page_name", "我的");
                    // Sends a notifyWeb event tagged appTag through AppGlobals.
                    AppGlobals.sendEvent("appTag", "notifyWeb");
                } else if (newTabDataBean.type == 1 && (newTabDataBean.id == 89||newTabDataBean.id == 127)) {

                    StatsReporter.track("page_view", "page_name", "工具箱");
                    // ------ 启动广告逻辑
                    if (ActivityChecker.shouldSkipAd(activity)) {
                        if ((long) 1 << 26 > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    } else {

                        // When the VIP check is enabled, VIP accounts get no ad.
                        if (FeatureFlags.vipCheckEnabled && AccountHub.getInstance().getAccount().isVip()) {
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        } else {

                            // 是否在30018广告展示时间段内
                            boolean containTime = TimeCheckUtil.isInTimeRange(ConfigStore.getValue("ad_30018_show_time"), System.currentTimeMillis());
                            // The ad is loaded only when the current time is outside the range
                            // configured under ad_30018_show_time.
                            if (containTime) {
                                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("i am a java");
                                }
                            } else {
                                // 广告位 30018 加载

                                //初始化xy广告
                                if (activity.toolboxAdHandler==null&&!activity.isDestroyed()){
                                    // Built only on the first load, with an AdHandlerListener
                                    // bound to the activity.
                                    final XYAdRequest adRequest = new XYAdRequest("30018");
                                    AdCallbackAdapter adCallbackAdapter = new AdCallbackAdapter();
                                    activity.toolboxAdHandler = new XYAdHandler(activity, adRequest, adCallbackAdapter, new AdHandlerListener(activity));
                                }

                                // Runs on every qualifying toolbox selection and reuses the
                                // handler created on the first one.
                                activity.toolboxAdHandler.load();

                                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                    System.out.println("i am a java");
                                }
                            }
                        }
                    }

                    if ((long) 1 << 26 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    // ----- 启动广告逻辑 end

                }
            }
        }

        for (int n = 0; n < 10; n += 1) {
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if ((long) 1 << 26 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
