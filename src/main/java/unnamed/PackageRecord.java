/*
 * Maps one row of the app table to a record holding its package name.
 */
package unnamed;

import android.database.Cursor;

/**
 * An app of the scan database (table clean_app_basepath).
 */
public class PackageRecord {
    public static final String TABLE = "clean_app_basepath";

    public String packageName;

    static PackageRecord read(Cursor cursor) {
        PackageRecord record = new PackageRecord();
        // getColumnIndexOrThrow throws if the cursor lacks the packagename column.
        record.packageName = cursor.getString(cursor.getColumnIndexOrThrow("packagename"));
        return record;
    }
}
