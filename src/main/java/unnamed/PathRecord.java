package unnamed;

import android.database.Cursor;

/**
 * A junk path of the scan database (table clean_app_junk), relative to external storage.
 */
public class PathRecord {
    public static final String TABLE = "clean_app_junk";

    public String path;
    public String packageName;
    public String appName;

    static PathRecord read(Cursor cursor) {
        PathRecord record = new PathRecord();
        record.path = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        record.packageName = cursor.getString(cursor.getColumnIndexOrThrow("packagename"));
        record.appName = cursor.getString(cursor.getColumnIndexOrThrow("appname"));
        return record;
    }
}
