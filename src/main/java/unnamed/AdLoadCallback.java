package unnamed;

/**
 * Hears that an ad loader starts a request.
 */
public interface AdLoadCallback {
    void onAdRequest(boolean result, String message);
}
