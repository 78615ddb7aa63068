package unnamed;

import android.net.Uri;

import com.xiang.yun.component.beans.pb.AdAutoStrategyFileProto;

/**
 * Asks the strategy server for ad strategies and keeps them through strategyCache.
 */
public final class AdConfigManager {
    private static AdConfigManager instance;

    public final AdStrategyCache strategyCache;
    public final Requester requester = new Requester();
    public final StatusRequester statusRequester = new StatusRequester();

    private AdConfigManager() {
        strategyCache = AdStrategyCache.getInstance();
        strategyCache.adConfig = this;
    }

    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    /** Asks for the strategies of an app's ad position; the answer's group goes to the registry. */
    public final class Requester {
        public void request(String appId, String posId) {
            String url = Uri.parse(AppGlobals.getServerHost() + "/ad/strategy").buildUpon()
                    .appendQueryParameter("appId", appId).appendQueryParameter("posId", posId).build().toString();
            AppGlobals.getRequestQueue().add(new ParsedRequest<>(url, AdAutoStrategyFileProto.AdAutoStrategyFileResponse::parseFrom,
                    new AdStrategyResponseListener(AdConfigManager.this, group -> AdStrategyRegistry.setGroup((AdStrategyGroup) group)),
                    error -> StringHelper.log(String.valueOf(error))));
        }
    }

    /** Fetches the strategy of a position from its address; callback hears the answer or the failure. */
    public static final class StatusRequester {
        public void requestStatus(String position, String url, QueryStatusCallback callback) {
            AppGlobals.getRequestQueue().add(new ParsedRequest<>(url, body -> body, callback, callback));
        }
    }
}
