/*
 * Click handler for a DeepCleanResultView. It runs the view's optional click action and then
 * records the click with Sensors analytics.
 */
package unnamed;

import android.view.View;

import com.gmiles.cleaner.module.home.boost.view.DeepCleanResultView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DeepCleanResultClickListener implements View.OnClickListener {
    public final DeepCleanResultView deepCleanResultView;

    public DeepCleanResultClickListener(DeepCleanResultView deepCleanResultView) {
        this.deepCleanResultView = deepCleanResultView;
    }

    @Override
    public final void onClick(View view) {
        // Throws at once if the wrapped view reference is null, before its action is read.
        Intrinsics.checkNotNullParameter(deepCleanResultView, "this$0");
        Function0<Unit> clickAction = deepCleanResultView.clickAction;
        // The action is optional; with none set, the click is only tracked.
        if (clickAction != null) {
            clickAction.invoke();
        }
        // Tracking runs after the action, whether or not one was set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
