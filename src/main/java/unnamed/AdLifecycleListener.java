/*
 * Callback told when an ad request starts, with position, code and source.
 */
package unnamed;

public interface AdLifecycleListener {
    void onRequestStart(String positionId, String adCodeId, String sourceType);
}
