/*
 * Bundles the channel, icon, enabled flag and an optional prebuilt notification for a download.
 */
package unnamed;

import android.app.Notification;

/**
 * How a download shows its notification.
 */
public class NotificationConfig {
    public String channelId;
    public String channelName;
    public int iconRes;
    public boolean enabled;
    public Notification customNotification;

    public NotificationConfig(Notification customNotification) {
        // Only the notification is set here; the other fields stay null, 0 or false until
        // assigned.
        this.customNotification = customNotification;
    }
}
