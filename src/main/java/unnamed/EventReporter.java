/*
 * Forwards events to StatsReporter and times named stages: reportStart records a start time, and
 * reportEnd reports the milliseconds elapsed since.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reports the app's events through StatsReporter, among them how long each stage of a scan took.
 */
public final class EventReporter {
    /**
     * A concurrent map, so stages can start and end on different threads. A second reportStart for
     * the same stage overwrites its start.
     */
    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    public static class Holder {
        public static final EventReporter reporter = new EventReporter();
    }

    public static void report(String event, String key, String value) {
        StatsReporter.track(event, key, value);
    }

    public void reportStart(String stage) {
        startTimes.put(stage, SystemClock.elapsedRealtime());
    }

    public void reportEnd(String stage) {
        // Removing the start makes a repeated or unmatched reportEnd silent. A start at 5000 ms
        // and an end at 5420 ms report duration "420".
        Long start = startTimes.remove(stage);
        if (start != null) {
            StatsReporter.track("scan_stage", "stage", stage, "duration", String.valueOf(SystemClock.elapsedRealtime() - start));
        }
    }
}
