package unnamed;

import android.view.View;

import com.gmiles.cleaner.module.home.boost.view.DeepCleanResultView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class DeepCleanResultClickListener implements View.OnClickListener {
    public final DeepCleanResultView view;

    public DeepCleanResultClickListener(DeepCleanResultView deepCleanResultView) {
        this.view = deepCleanResultView;
    }

    @Override
    public final void onClick(View view) {
        DeepCleanResultView deepCleanResultView = this.view;
        int flag = DeepCleanResultView.flag;
        // Throws if the view reference is null, before the click action is read.
        NullChecks.checkNotNull(deepCleanResultView, "this$0");
        Invokable<VoidResult> clickAction = deepCleanResultView.clickAction;
        if (clickAction != null) {
            clickAction.invoke();
        }
        // Tracking runs after the action, and also when no action is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
