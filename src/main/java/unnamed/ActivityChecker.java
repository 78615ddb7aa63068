package unnamed;

import android.app.Activity;

public final class ActivityChecker {
    private ActivityChecker() {
    }

    /** An activity that is finishing shows no ad. */
    public static boolean shouldSkipAd(Activity activity) {
        return activity.isFinishing();
    }
}
