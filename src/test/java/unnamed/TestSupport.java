package unnamed;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** Helpers for tests that wait on the app's background work. */
final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper's tasks until done holds, for five seconds at most. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(10);
        }
        return true;
    }

    /** The stand-in servers, at the address the app's setting names. */
    static StubServer startServer() throws Exception {
        return new StubServer(Uri.parse(AppGlobals.getServerHost()).getPort());
    }
}
