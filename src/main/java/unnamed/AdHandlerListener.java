package unnamed;

import com.gmiles.cleaner.home.HomeActivity;

/**
 * Shows the home screen's toolbox ad once it has loaded, while the screen is still there.
 */
public class AdHandlerListener extends AdCallbackAdapter {
    public final HomeActivity activity;

    public AdHandlerListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        if (!activity.isDestroyed() && activity.toolboxAdHandler != null) {
            activity.toolboxAdHandler.oO0OOoO0(activity);
        }
    }
}
