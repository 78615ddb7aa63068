/*
 * Click handler for the confirm button of ScanPermissionDialog. It notifies the dialog's optional
 * callback, closes the dialog, logs a pop_click event with the dialog title and module, and
 * records the click with Sensors analytics.
 */
package unnamed;

import android.view.View;

import com.image.scanner.dialog.ScanPermissionDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ScanPermissionClickListener implements View.OnClickListener {
    public final ScanPermissionDialog scanPermissionDialog;

    public ScanPermissionClickListener(ScanPermissionDialog scanPermissionDialog) {
        this.scanPermissionDialog = scanPermissionDialog;
    }

    @Override
    public final void onClick(View view) {
        // Throws at once if the wrapped dialog is null, before its callback is read.
        Intrinsics.checkNotNullParameter(scanPermissionDialog, "this$0");
        ScanPermissionDialog.Callback callback = scanPermissionDialog.callback;
        if (callback != null) {
            callback.onConfirm();
        }
        // The dialog is dismissed after the callback runs, and it is dismissed whether or not a
        // callback was set.
        scanPermissionDialog.dismiss();
        // Arguments come as key/value pairs: pop_title names the dialog and ck_module names the
        // button that was clicked.
        EventTracker.track("pop_click", "pop_title", "摄像头权限说明", "ck_module", "开启权限");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
