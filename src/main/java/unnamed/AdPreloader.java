/*
 * Preloads two ads for a page plus a fallback ad, and records their outcomes in AdPreloadState's
 * static fields. preload swaps in a fresh status LiveData watched by an AdStatusObserver and
 * resets the chosen group's shown flags. It then creates and loads the default ad and the two slot
 * ads. Each slot ad has a SlotListener that writes its loaded, failed, closed and eCPM values
 * before posting an event name to status, so the flags are already current when the observer hears
 * the event.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.gmiles.base.ad.style.VideoAdWorker;
import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.core.XYAdHandler;

/**
 * Preloads a pair of ads for a web page and lets an AdStatusObserver show the one to show.
 */
public final class AdPreloader {
    private AdPreloader() {
    }

    /**
     * Mode 0 loads the first ad at positions[0] and the second video at positions[1], mode 1 the
     * second and third videos. defaultPosition is the group's default ad, shown when both fail
     * unless skipDefault. Each preload posts to a new status LiveData, so no observer hears an
     * earlier preload's statuses; they reach call while activity is started.
     */
    public static void preload(FragmentActivity activity, int mode, int adType, String[] positions,
                                String defaultPosition, boolean skipDefault, JsCallback call) {
        // Replaced before any ad loads, so the new ads post to the LiveData the new observer
        // watches. SlotListener reads this field at event time.
        AdPreloadState.status = new MutableLiveData<>();
        // Observing follows the activity's lifecycle. Events posted while it is stopped arrive
        // only as the latest value once it starts again.
        AdPreloadState.status.observe(activity, new AdStatusObserver(mode, call, adType, activity));
        if (mode == 0) {
            // Clears group 0's shown flags so shows from a previous preload do not carry over.
            AdPreloadState.firstGroupSkipDefault = skipDefault;
            AdPreloadState.firstGroupAdShown = false;
            AdPreloadState.firstGroupVideoShown = false;
            // The default handler has no listener, so its outcome never reaches status or the slot
            // flags.
            AdPreloadState.defaultAdHandler = new XYAdHandler(activity, new XYAdRequest(defaultPosition), null, null);
            AdPreloadState.defaultAdHandler.load();
            // positions needs at least two entries. Each SlotListener resets its slot's flags when
            // it is built, so the new ads start not loaded, not failed and not closed.
            AdPreloadState.firstAdHandler = new XYAdHandler(activity, new XYAdRequest(positions[0]), null, new SlotListener(1));
            AdPreloadState.secondAdWorker = new VideoAdWorker(activity, new XYAdRequest(positions[1]), new SlotListener(2));
            // Loading starts only after both ads are stored in AdPreloadState, because onAdLoaded
            // reads the ad back from there to get its eCPM.
            AdPreloadState.firstAdHandler.load();
            AdPreloadState.secondAdWorker.load();
        } else {
            AdPreloadState.secondGroupSkipDefault = skipDefault;
            AdPreloadState.secondGroupAdShown = false;
            AdPreloadState.secondGroupVideoShown = false;
            AdPreloadState.defaultVideoAdWorker = new VideoAdWorker(activity, new XYAdRequest(defaultPosition), null);
            AdPreloadState.defaultVideoAdWorker.load();
            // In mode 1, positions[0] fills slot 2, so secondAdWorker is shared by both modes.
            AdPreloadState.secondAdWorker = new VideoAdWorker(activity, new XYAdRequest(positions[0]), new SlotListener(2));
            AdPreloadState.thirdAdWorker = new VideoAdWorker(activity, new XYAdRequest(positions[1]), new SlotListener(3));
            AdPreloadState.secondAdWorker.load();
            AdPreloadState.thirdAdWorker.load();
        }
    }

    /** Keeps what the ad of one slot, 1 to 3, reports and posts it as a status. */
    static final class SlotListener extends AdCallbackAdapter {
        /**
         * Expected to be 1, 2 or 3; any other value takes the slot 3 branches below.
         */
        private final int slot;

        SlotListener(int slot) {
            this.slot = slot;
            // The listener is built before its ad loads, so this clears the last preload's values
            // for this slot.
            setLoaded(false, 0);
            setFailed(false);
            setClosed(false);
        }

        @Override
        public void onAdLoaded() {
            // Reads the eCPM from the ad stored for this slot; for example, slot 2 reads
            // secondAdWorker. That field must hold this ad when the load is reported.
            setLoaded(true, (slot == 1 ? AdPreloadState.firstAdHandler : slot == 2 ? AdPreloadState.secondAdWorker : AdPreloadState.thirdAdWorker).getEcpm());
            // LiveData.setValue must run on the main thread, so these callbacks are expected
            // there.
            AdPreloadState.status.setValue("onAdLoaded");
        }

        @Override
        public void onAdFailed(String message) {
            setFailed(true);
            AdPreloadState.status.setValue("onAdFailed");
        }

        @Override
        public void onAdShowed() {
            // Slot 2 is both group 0's video and group 1's first ad, so one show marks both
            // groups.
            if (slot == 1) {
                AdPreloadState.firstGroupAdShown = true;
            } else if (slot == 2) {
                AdPreloadState.firstGroupVideoShown = true;
                AdPreloadState.secondGroupAdShown = true;
            } else {
                AdPreloadState.secondGroupVideoShown = true;
            }
            AdPreloadState.status.setValue("onAdShowed");
        }

        @Override
        public void onAdClosed() {
            // A close leaves the loaded and failed flags as they were.
            setClosed(true);
            AdPreloadState.status.setValue("onAdClosed");
        }

        /**
         * The constructor passes loaded false with ecpm 0, so a reset slot reads zero eCPM.
         */
        private void setLoaded(boolean loaded, double ecpm) {
            if (slot == 1) {
                AdPreloadState.firstAdLoaded = loaded;
                AdPreloadState.firstAdEcpm = ecpm;
            } else if (slot == 2) {
                AdPreloadState.secondAdLoaded = loaded;
                AdPreloadState.secondAdEcpm = ecpm;
            } else {
                AdPreloadState.thirdAdLoaded = loaded;
                AdPreloadState.thirdAdEcpm = ecpm;
            }
        }

        private void setFailed(boolean failed) {
            if (slot == 1) {
                AdPreloadState.firstAdFailed = failed;
            } else if (slot == 2) {
                AdPreloadState.secondAdFailed = failed;
            } else {
                AdPreloadState.thirdAdFailed = failed;
            }
        }

        private void setClosed(boolean closed) {
            if (slot == 1) {
                AdPreloadState.firstAdClosed = closed;
            } else if (slot == 2) {
                AdPreloadState.secondAdClosed = closed;
            } else {
                AdPreloadState.thirdAdClosed = closed;
            }
        }
    }
}
