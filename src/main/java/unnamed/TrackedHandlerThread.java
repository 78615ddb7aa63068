package unnamed;

import android.os.HandlerThread;

/**
 * A HandlerThread that knows the tag of the code that made it.
 */
public class TrackedHandlerThread extends HandlerThread {
    public final String tag;

    public TrackedHandlerThread(String name, String tag) {
        super(name);
        this.tag = tag;
    }
}
