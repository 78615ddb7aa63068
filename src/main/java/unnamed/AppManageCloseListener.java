/*
 * Closes the app management screen when the view is clicked, then reports the click to Sensors
 * Data auto-tracking.
 */
package unnamed;

import android.view.View;

import com.gmiles.cleaner.module.home.appmanager.AppManageActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class AppManageCloseListener implements View.OnClickListener {
    public final AppManageActivity activity;

    public AppManageCloseListener(AppManageActivity appManageActivity) {
        this.activity = appManageActivity;
    }

    @Override
    public final void onClick(View view) {
        // finish runs before the tracking call, so the click is still recorded while the activity
        // is closing.
        this.activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
