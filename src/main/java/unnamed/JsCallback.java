package unnamed;

/**
 * Hands an ad status back to the web page that asked for the ad.
 */
public interface JsCallback {
    void invoke(String status);
}
