package unnamed;

import android.app.Activity;
import android.os.Build;

import androidx.lifecycle.Observer;

import com.gmiles.base.ad.style.VideoAdWorker;
import com.xiang.yun.major.adcore.core.XYAdHandler;

/**
 * Forwards ad status strings to the JS callback and picks which preloaded ad of a pair to show.
 * Mode 0 pairs the first and second ads; mode 1 pairs the second and third. adType names the
 * preferred ad of the pair.
 */
public final class AdStatusObserver implements Observer {
    public final int $adType;
    public final JsCallback $call;
    public final int $mode;
    public final Activity $activity;

    /**
     * The first int is the mode and the second the ad type, which is not the order the fields are
     * declared in.
     */
    public AdStatusObserver(int i, JsCallback jsCallback, int i2, Activity activity) {
        $mode = i;
        $call = jsCallback;
        $adType = i2;
        $activity = activity;
        
    }

    @Override
    public final void onChanged(Object obj) {
        // A value that is not a String throws ClassCastException.
        String status = (String) obj;
        String statusLog = "\u5e7f\u544a\u72b6\u6001\u56de\u8c03=" + status;
        // Once both ads of the pair are loaded, one winner is shown and both loaded flags are
        // cleared. Both must load again before the next comparison.
        if ("onAdLoaded".equals(status)) {
            if ($mode == 0) {
                if (AdPreloadState.firstAdLoaded && AdPreloadState.secondAdLoaded) {
                    $call.invoke(status);
                    // ecpm 3.5 against 2.0 shows the first ad. A tie such as 0 against 0 or 2.0
                    // against 2.0 falls back to adType, and an adType other than 1 or 2 shows
                    // nothing.
                    double firstEcpm = AdPreloadState.firstAdEcpm;
                    double secondEcpm = AdPreloadState.secondAdEcpm;
                    // show the ad with the higher ecpm; when both are zero or equal, use the preferred ad type
                    if ((firstEcpm != 0.0 || secondEcpm != 0.0) && firstEcpm != secondEcpm) {
                        if (firstEcpm > secondEcpm) {
                            XYAdHandler handler = AdPreloadState.firstAdHandler;
                            if (handler != null) {
                                handler.oO0OOoO0($activity);
                            }
                        } else {
                            VideoAdWorker worker = AdPreloadState.secondAdWorker;
                            if (worker != null) {
                                worker.oO0OOoO0($activity);
                            }
                        }
                    } else if ($adType == 1) {
                        XYAdHandler handler = AdPreloadState.firstAdHandler;
                        if (handler != null) {
                            handler.oO0OOoO0($activity);
                        }
                    } else if ($adType == 2) {
                        VideoAdWorker worker = AdPreloadState.secondAdWorker;
                        if (worker != null) {
                            worker.oO0OOoO0($activity);
                        }
                    }
                    AdPreloadState.firstAdLoaded = false;
                    AdPreloadState.secondAdLoaded = false;
                } else if (!AdPreloadState.firstAdFailed && !AdPreloadState.secondAdFailed) {
                    $call.invoke(status);
                } else if (!AdPreloadState.secondAdClosed && !AdPreloadState.firstAdClosed) {
                    $call.invoke(status);
                    if (AdPreloadState.firstAdLoaded) {
                        XYAdHandler handler = AdPreloadState.firstAdHandler;
                        if (handler != null) {
                            handler.oO0OOoO0($activity);
                        }
                    }
                    if (AdPreloadState.secondAdLoaded) {
                        VideoAdWorker worker = AdPreloadState.secondAdWorker;
                        if (worker != null) {
                            worker.oO0OOoO0($activity);
                        }
                    }
                }
            } else if ($mode == 1) {
                // Follows the same rules as mode 0, applied to the second and third ads.
                if (AdPreloadState.secondAdLoaded && AdPreloadState.thirdAdLoaded) {
                    $call.invoke(status);
                    double secondEcpm = AdPreloadState.secondAdEcpm;
                    double thirdEcpm = AdPreloadState.thirdAdEcpm;
                    // show the ad with the higher ecpm; when both are zero or equal, use the preferred ad type
                    if ((secondEcpm != 0.0 || thirdEcpm != 0.0) && secondEcpm != thirdEcpm) {
                        if (secondEcpm > thirdEcpm) {
                            VideoAdWorker worker = AdPreloadState.secondAdWorker;
                            if (worker != null) {
                                worker.oO0OOoO0($activity);
                            }
                        } else {
                            VideoAdWorker worker = AdPreloadState.thirdAdWorker;
                            if (worker != null) {
                                worker.oO0OOoO0($activity);
                            }
                        }
                    } else if ($adType == 1) {
                        VideoAdWorker worker = AdPreloadState.secondAdWorker;
                        if (worker != null) {
                            worker.oO0OOoO0($activity);
                        }
                    } else if ($adType == 2) {
                        VideoAdWorker worker = AdPreloadState.thirdAdWorker;
                        if (worker != null) {
                            worker.oO0OOoO0($activity);
                        }
                    }
                    AdPreloadState.secondAdLoaded = false;
                    AdPreloadState.thirdAdLoaded = false;
                } else if (!AdPreloadState.secondAdFailed && !AdPreloadState.thirdAdFailed) {
                    $call.invoke(status);
                } else if (!AdPreloadState.secondAdClosed && !AdPreloadState.thirdAdClosed) {
                    $call.invoke(status);
                    if (AdPreloadState.secondAdLoaded) {
                        VideoAdWorker worker = AdPreloadState.secondAdWorker;
                        if (worker != null) {
                            worker.oO0OOoO0($activity);
                        }
                    }
                    if (AdPreloadState.thirdAdLoaded) {
                        VideoAdWorker worker = AdPreloadState.thirdAdWorker;
                        if (worker != null) {
                            worker.oO0OOoO0($activity);
                        }
                    }
                }
            }
        } else if ("onAdFailed".equals(status)) {
            // Acts only once at least one ad of the pair has failed.
            if ($mode == 0) {
                boolean firstFailed = AdPreloadState.firstAdFailed;
                if (firstFailed || AdPreloadState.secondAdFailed) {
                    // When both have failed, the skip-default flag reports the failure to JS.
                    // Otherwise the default ad is shown in place of a callback.
                    if (firstFailed && AdPreloadState.secondAdFailed) {
                        if (AdPreloadState.firstGroupSkipDefault) {
                            $call.invoke("onAdFailed");
                        } else {
                            // both ads failed: fall back to the default ad unless one was already shown
                            if (!AdPreloadState.firstGroupAdShown && !AdPreloadState.firstGroupVideoShown) {
                                XYAdHandler handler = AdPreloadState.defaultAdHandler;
                                if (handler != null) {
                                    handler.oO0OOoO0($activity);
                                }
                            } else {
                                String skipLog = "\u539f\u5e7f\u544a\u5df2\u5c55\u793a\u4e0d\u518d\u5c55\u793a\u9ed8\u8ba4" + "40010";
                            }
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                        }
                    }
                    // No failure callback is sent here. A loaded partner is shown as long as
                    // neither ad has closed.
                    if (!AdPreloadState.secondAdClosed && !AdPreloadState.firstAdClosed) {
                        if (AdPreloadState.firstAdLoaded) {
                            XYAdHandler handler = AdPreloadState.firstAdHandler;
                            if (handler != null) {
                                handler.oO0OOoO0($activity);
                            }
                        }
                        if (AdPreloadState.secondAdLoaded) {
                            VideoAdWorker worker = AdPreloadState.secondAdWorker;
                            if (worker != null) {
                                worker.oO0OOoO0($activity);
                            }
                        }
                    }
                }
            } else if ($mode == 1) {
                boolean secondFailed = AdPreloadState.secondAdFailed;
                if (secondFailed || AdPreloadState.thirdAdFailed) {
                    if (secondFailed && AdPreloadState.thirdAdFailed) {
                        if (AdPreloadState.secondGroupSkipDefault) {
                            $call.invoke("onAdFailed");
                        } else {
                            String productId = AdPreloadState.secondGroupProductId;
                            // both ads failed: fall back to the default ad unless one was already shown
                            if (!AdPreloadState.secondGroupAdShown && !AdPreloadState.secondGroupVideoShown) {
                                VideoAdWorker worker = AdPreloadState.defaultVideoAdWorker;
                                if (worker != null) {
                                    worker.oO0OOoO0($activity);
                                }
                            } else {
                                String skipLog = "\u539f\u5e7f\u544a\u5df2\u5c55\u793a\u4e0d\u518d\u5c55\u793a\u9ed8\u8ba4" + productId;
                            }
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }
                    }
                    // The failure is reported to JS before the loaded partner is shown.
                    if (!AdPreloadState.secondAdClosed && !AdPreloadState.thirdAdClosed) {
                        $call.invoke(status);
                        if (AdPreloadState.secondAdLoaded) {
                            VideoAdWorker worker = AdPreloadState.secondAdWorker;
                            if (worker != null) {
                                worker.oO0OOoO0($activity);
                            }
                        }
                        if (AdPreloadState.thirdAdLoaded) {
                            VideoAdWorker worker = AdPreloadState.thirdAdWorker;
                            if (worker != null) {
                                worker.oO0OOoO0($activity);
                            }
                        }
                    }
                }
            }
        } else {
            // Any other status passes straight through to the callback.
            $call.invoke(status);
        }
        for (int i = 0; i < 10; i++) {}
    }
}
