/*
 * Click handler that passes each click on to its DuplicatePhotoActivity and then records it for
 * Sensors analytics.
 */
package unnamed;

import android.view.View;

import com.gmiles.cleaner.module.home.duplicate.activity.DuplicatePhotoActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class DuplicatePhotoClickListener implements View.OnClickListener {
    public final DuplicatePhotoActivity activity;

    public DuplicatePhotoClickListener(DuplicatePhotoActivity duplicatePhotoActivity) {
        this.activity = duplicatePhotoActivity;
    }

    @Override
    public final void onClick(View view) {
        // The activity's handling runs before tracking.
        activity.handleClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
