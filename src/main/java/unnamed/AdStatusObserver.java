/*
 * Receives ad status strings as an androidx.lifecycle Observer, relays them to jsCallback and
 * decides which preloaded ad gets oO0OOoO0(activity). Every ad object, ecpm value and loaded,
 * failed, closed and shown flag lives in static fields of AdPreloadState, which this observer
 * reads and partly resets. mode picks the pair: 0 pairs firstAdHandler with secondAdWorker, and 1
 * pairs secondAdWorker with thirdAdWorker. onAdLoaded waits for both ads of the pair and then
 * picks one by ecpm, onAdFailed falls back to the ad that did load or to a default, and any other
 * status is only forwarded.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

import androidx.lifecycle.Observer;

import com.gmiles.base.ad.style.VideoAdWorker;
import com.xiang.yun.major.adcore.core.XYAdHandler;

public final class AdStatusObserver implements Observer {
    /**
     * Tie-breaker when both ecpm values are zero or equal: 1 picks the first ad of the pair and 2
     * picks the second. Any other value picks neither, though the status is still forwarded.
     */
    public final int adType;
    public final JsCallback jsCallback;
    /**
     * Pair selector. With any value other than 0 or 1, onAdLoaded and onAdFailed cause no calls at
     * all, while other statuses are still forwarded.
     */
    public final int mode;
    public final Activity activity;

    public AdStatusObserver(int mode, JsCallback jsCallback, int adType, Activity activity) {
        this.mode = mode;
        this.jsCallback = jsCallback;
        this.adType = adType;
        this.activity = activity;
    }

    /**
     * The value must be a String or the cast throws ClassCastException. Statuses are matched with
     * exact equals, so an unknown spelling lands in the final forward-only branch.
     */
    @Override
    public final void onChanged(Object obj) {
        String status = (String) obj;
        if ("onAdLoaded".equals(status)) {
            if (mode == 0) {
                // Both ads of the pair are ready: forward once, pick one, then clear both loaded
                // flags so a later onAdLoaded waits for fresh loads instead of picking again.
                if (AdPreloadState.firstAdLoaded && AdPreloadState.secondAdLoaded) {
                    jsCallback.invoke(status);
                    double firstEcpm = AdPreloadState.firstAdEcpm;
                    double secondEcpm = AdPreloadState.secondAdEcpm;
                    // show the ad with the higher ecpm; when both are zero or equal, use the preferred ad type
                    if ((firstEcpm != 0.0 || secondEcpm != 0.0) && firstEcpm != secondEcpm) {
                        if (firstEcpm > secondEcpm) {
                            XYAdHandler handler = AdPreloadState.firstAdHandler;
                            if (handler != null) {
                                handler.oO0OOoO0(activity);
                            }
                        } else {
                            VideoAdWorker worker = AdPreloadState.secondAdWorker;
                            if (worker != null) {
                                worker.oO0OOoO0(activity);
                            }
                        }
                    } else if (adType == 1) {
                        XYAdHandler handler = AdPreloadState.firstAdHandler;
                        if (handler != null) {
                            handler.oO0OOoO0(activity);
                        }
                    } else if (adType == 2) {
                        VideoAdWorker worker = AdPreloadState.secondAdWorker;
                        if (worker != null) {
                            worker.oO0OOoO0(activity);
                        }
                    }
                    // Only the loaded flags are reset here; the failed, closed and shown flags are
                    // left unchanged.
                    AdPreloadState.firstAdLoaded = false;
                    AdPreloadState.secondAdLoaded = false;
                } else if (!AdPreloadState.firstAdFailed && !AdPreloadState.secondAdFailed) {
                    jsCallback.invoke(status);
                } else if (!AdPreloadState.secondAdClosed && !AdPreloadState.firstAdClosed) {
                    jsCallback.invoke(status);
                    if (AdPreloadState.firstAdLoaded) {
                        XYAdHandler handler = AdPreloadState.firstAdHandler;
                        if (handler != null) {
                            handler.oO0OOoO0(activity);
                        }
                    }
                    if (AdPreloadState.secondAdLoaded) {
                        VideoAdWorker worker = AdPreloadState.secondAdWorker;
                        if (worker != null) {
                            worker.oO0OOoO0(activity);
                        }
                    }
                }
            } else if (mode == 1) {
                // Same flow as mode 0, applied to the second and third video workers, with adType
                // 1 meaning the second worker and 2 meaning the third.
                if (AdPreloadState.secondAdLoaded && AdPreloadState.thirdAdLoaded) {
                    jsCallback.invoke(status);
                    double secondEcpm = AdPreloadState.secondAdEcpm;
                    double thirdEcpm = AdPreloadState.thirdAdEcpm;
                    // show the ad with the higher ecpm; when both are zero or equal, use the preferred ad type
                    if ((secondEcpm != 0.0 || thirdEcpm != 0.0) && secondEcpm != thirdEcpm) {
                        if (secondEcpm > thirdEcpm) {
                            VideoAdWorker worker = AdPreloadState.secondAdWorker;
                            if (worker != null) {
                                worker.oO0OOoO0(activity);
                            }
                        } else {
                            VideoAdWorker worker = AdPreloadState.thirdAdWorker;
                            if (worker != null) {
                                worker.oO0OOoO0(activity);
                            }
                        }
                    } else if (adType == 1) {
                        VideoAdWorker worker = AdPreloadState.secondAdWorker;
                        if (worker != null) {
                            worker.oO0OOoO0(activity);
                        }
                    } else if (adType == 2) {
                        VideoAdWorker worker = AdPreloadState.thirdAdWorker;
                        if (worker != null) {
                            worker.oO0OOoO0(activity);
                        }
                    }
                    AdPreloadState.secondAdLoaded = false;
                    AdPreloadState.thirdAdLoaded = false;
                } else if (!AdPreloadState.secondAdFailed && !AdPreloadState.thirdAdFailed) {
                    jsCallback.invoke(status);
                } else if (!AdPreloadState.secondAdClosed && !AdPreloadState.thirdAdClosed) {
                    jsCallback.invoke(status);
                    if (AdPreloadState.secondAdLoaded) {
                        VideoAdWorker worker = AdPreloadState.secondAdWorker;
                        if (worker != null) {
                            worker.oO0OOoO0(activity);
                        }
                    }
                    if (AdPreloadState.thirdAdLoaded) {
                        VideoAdWorker worker = AdPreloadState.thirdAdWorker;
                        if (worker != null) {
                            worker.oO0OOoO0(activity);
                        }
                    }
                }
            }
        } else if ("onAdFailed".equals(status)) {
            if (mode == 0) {
                boolean firstFailed = AdPreloadState.firstAdFailed;
                // Nothing happens until at least one ad of the pair has failed.
                if (firstFailed || AdPreloadState.secondAdFailed) {
                    // Both failed: with firstGroupSkipDefault set, only jsCallback hears
                    // onAdFailed. Otherwise the default handler gets the activity, unless either
                    // shown flag is already set.
                    if (firstFailed && AdPreloadState.secondAdFailed) {
                        if (AdPreloadState.firstGroupSkipDefault) {
                            jsCallback.invoke("onAdFailed");
                        } else {
                            // both ads failed: fall back to the default ad unless one was already shown
                            if (!AdPreloadState.firstGroupAdShown && !AdPreloadState.firstGroupVideoShown) {
                                XYAdHandler handler = AdPreloadState.defaultAdHandler;
                                if (handler != null) {
                                    handler.oO0OOoO0(activity);
                                }
                            }
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                        }
                    }
                    // Runs after one or both failures. If neither ad was closed, the ad that did
                    // load, if any, still gets the activity; mode 0 sends nothing to jsCallback on
                    // this path. Example: first failed, second loaded, none closed, so only
                    // secondAdWorker is called.
                    if (!AdPreloadState.secondAdClosed && !AdPreloadState.firstAdClosed) {
                        if (AdPreloadState.firstAdLoaded) {
                            XYAdHandler handler = AdPreloadState.firstAdHandler;
                            if (handler != null) {
                                handler.oO0OOoO0(activity);
                            }
                        }
                        if (AdPreloadState.secondAdLoaded) {
                            VideoAdWorker worker = AdPreloadState.secondAdWorker;
                            if (worker != null) {
                                worker.oO0OOoO0(activity);
                            }
                        }
                    }
                }
            } else if (mode == 1) {
                boolean secondFailed = AdPreloadState.secondAdFailed;
                // Mirrors mode 0 but falls back to defaultVideoAdWorker. When neither ad was
                // closed, it also forwards the status to jsCallback before calling the loaded ad.
                if (secondFailed || AdPreloadState.thirdAdFailed) {
                    if (secondFailed && AdPreloadState.thirdAdFailed) {
                        if (AdPreloadState.secondGroupSkipDefault) {
                            jsCallback.invoke("onAdFailed");
                        } else {
                            // both ads failed: fall back to the default ad unless one was already shown
                            if (!AdPreloadState.secondGroupAdShown && !AdPreloadState.secondGroupVideoShown) {
                                VideoAdWorker worker = AdPreloadState.defaultVideoAdWorker;
                                if (worker != null) {
                                    worker.oO0OOoO0(activity);
                                }
                            }
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    }
                    if (!AdPreloadState.secondAdClosed && !AdPreloadState.thirdAdClosed) {
                        jsCallback.invoke(status);
                        if (AdPreloadState.secondAdLoaded) {
                            VideoAdWorker worker = AdPreloadState.secondAdWorker;
                            if (worker != null) {
                                worker.oO0OOoO0(activity);
                            }
                        }
                        if (AdPreloadState.thirdAdLoaded) {
                            VideoAdWorker worker = AdPreloadState.thirdAdWorker;
                            if (worker != null) {
                                worker.oO0OOoO0(activity);
                            }
                        }
                    }
                }
            }
        } else {
            // Any other status string goes straight to jsCallback without reading or changing
            // AdPreloadState.
            jsCallback.invoke(status);
        }
        for (int i = 0; i < 10; i++) {}
    }
}
