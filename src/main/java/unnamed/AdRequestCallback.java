/*
 * Handles the start of an ad request for one AdLoader. It prepares the loader, tells every
 * registered lifecycle listener which position, code id and source type are being requested,
 * reports an ad_request stats event when a source is set, and then counts the request.
 */
package unnamed;

import android.os.Build;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.xiang.yun.major.adcore.ad.loader.AdLoader;

public final class AdRequestCallback implements AdLoadCallback {
    public final AdLoader adLoader;

    public AdRequestCallback(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    @Override
    public final void onAdRequest(boolean result, String message) {
        adLoader.prepareRequest();
        String positionId = adLoader.positionId;
        String adCodeId = adLoader.adCodeId;
        // Source type is null when the loader has no ad source, and listeners receive it that way.
        String sourceType = adLoader.adSource != null ? adLoader.adSource.getSourceType() : null;
        for (AdLifecycleListener listener : AdLifecycleRegistry.getInstance().listeners) {
            listener.onRequestStart(positionId, adCodeId, sourceType);
        }
        for (int i = 0; i < 10; i++) {
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        // A stats event is sent only when an ad source exists, because the report needs its source
        // type.
        if (adLoader.adSource != null) {
            AdStatsReporter.getInstance(adLoader.context).report(adLoader.statsKey, adLoader.adCodeId, UROIAdEnum.Operate.ad_request, adLoader.adSource.getSourceType(), adLoader.requestParams, null);
        }
        // Incremented after notification and reporting.
        adLoader.requestCount++;
    }
}
