/*
 * Builds the notification settings used for file downloads: a fixed channel id and name, the
 * platform's down-arrow icon, notifications enabled and no custom notification.
 */
package unnamed;

public class DownloadNotificationFactory {
    public final NotificationConfig buildNotificationConfig() {
        NotificationConfig config = new NotificationConfig(null);
        config.channelId = "filedownloader_channel";
        config.channelName = "Filedownloader";
        config.iconRes = android.R.drawable.arrow_down_float;
        config.enabled = true;
        // Left null so the default notification layout is used instead of a custom one.
        config.customNotification = null;
        return config;
    }
}
