package unnamed;

import android.os.HandlerThread;

/**
 * A HandlerThread made on behalf of the code that tag names; the caller puts the tag in its name
 * (ThreadNames).
 */
public class TrackedHandlerThread extends HandlerThread {
    public TrackedHandlerThread(String name, String tag) {
        super(name);
    }
}
