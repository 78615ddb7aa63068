/*
 * Passes an event and its key-value strings on to StatsReporter.
 */
package unnamed;

public final class EventTracker {
    private EventTracker() {
    }

    public static void track(String event, String... keyValues) {
        StatsReporter.track(event, keyValues);
    }
}
