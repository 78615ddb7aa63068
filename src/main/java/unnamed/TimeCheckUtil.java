/*
 * Checks whether a time falls in an "HH:mm-HH:mm" window of the day, and looks up the icon of an
 * installed app through PackageManager.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.Calendar;

public final class TimeCheckUtil {
    private TimeCheckUtil() {
    }

    /**
     * Whether millis falls inside range, given as "HH:mm-HH:mm" local time, start included and end
     * excluded. An empty range contains nothing.
     */
    public static boolean isInTimeRange(String range, long millis) {
        if (TextUtils.isEmpty(range)) {
            return false;
        }
        String[] bounds = range.split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Counts minutes since local midnight in the default time zone, ignoring seconds. Example:
        // "09:30-18:00" gives 570 to 1080, so 12:15 (735) is inside and 18:00 (1080) is not.
        int minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        return minuteOfDay(bounds[0]) <= minute && minute < minuteOfDay(bounds[1]);
    }

    private static int minuteOfDay(String time) {
        // Spaces around each bound are trimmed, so "09:30 - 18:00" parses too. A bound without a
        // colon, or with non-digits, throws.
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /**
     * Throws NameNotFoundException when no package of that name is installed.
     */
    public static Drawable loadAppIcon(Context context, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationIcon(packageName);
    }
}
