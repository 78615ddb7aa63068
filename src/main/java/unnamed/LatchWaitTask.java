/*
 * Blocks on a latch, then reports the wall-clock milliseconds since startMillis.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Waits until every queried address has answered, then reports how long they took.
 */
public class LatchWaitTask implements Runnable {
    public final CountDownLatch latch;
    /**
     * Must come from System.currentTimeMillis, the clock that run subtracts it from.
     */
    public final long startMillis;

    public LatchWaitTask(CountDownLatch latch, long startMillis) {
        this.latch = latch;
        this.startMillis = startMillis;
    }

    @Override
    public void run() {
        try {
            latch.await();
            EventReporter.report("ad_strategy_query", "duration", String.valueOf(System.currentTimeMillis() - startMillis));
        } catch (InterruptedException e) {
            // On interrupt nothing is reported, and the interrupt flag is restored for the
            // thread's owner.
            Thread.currentThread().interrupt();
        }
    }
}
