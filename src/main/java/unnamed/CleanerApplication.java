/*
 * At start, sets the application as AppHolder's context, then starts the analytics SDK against the
 * server host's /sa path.
 */
package unnamed;

import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class CleanerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, since DbAccess builds its helper from this context.
        AppHolder.Holder.application.context = this;
        // The analytics SDK takes the app's events and its tracked clicks.
        SensorsDataAPI.startWithConfigOptions(this, new SAConfigOptions(AppGlobals.getServerHost() + "/sa")
                .setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_CLICK));
    }
}
