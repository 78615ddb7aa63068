package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.gmiles.base.ad.style.VideoAdWorker;
import com.xiang.yun.major.adcore.core.XYAdHandler;

/**
 * What the preloaded ads reported: the first ad and the second and third videos, the two groups'
 * default ads, and the statuses of the latest preload, posted to status as they come.
 */
public final class AdPreloadState {
    public static MutableLiveData<String> status = new MutableLiveData<>();

    public static XYAdHandler firstAdHandler;
    public static VideoAdWorker secondAdWorker;
    public static VideoAdWorker thirdAdWorker;
    public static XYAdHandler defaultAdHandler;
    public static VideoAdWorker defaultVideoAdWorker;

    public static boolean firstAdLoaded;
    public static boolean secondAdLoaded;
    public static boolean thirdAdLoaded;
    public static boolean firstAdFailed;
    public static boolean secondAdFailed;
    public static boolean thirdAdFailed;
    public static boolean firstAdClosed;
    public static boolean secondAdClosed;
    public static boolean thirdAdClosed;
    public static double firstAdEcpm;
    public static double secondAdEcpm;
    public static double thirdAdEcpm;

    /** Group 0 pairs the first ad and the second video, group 1 the second and third videos. */
    public static boolean firstGroupSkipDefault;
    public static boolean secondGroupSkipDefault;
    public static boolean firstGroupAdShown;
    public static boolean firstGroupVideoShown;
    public static boolean secondGroupAdShown;
    public static boolean secondGroupVideoShown;

    private AdPreloadState() {
    }
}
