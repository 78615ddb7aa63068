/*
 * Wraps one database and, on each getDao call, builds a fresh DbDao for PathRecord or
 * PackageRecord. Each dao pairs that record's table, its field-to-column map and its row reader.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.google.common.collect.ImmutableMap;

public class DbSession {
    public final SQLiteDatabase database;

    public DbSession(SQLiteDatabase database) {
        this.database = database;
    }

    /** The dao of a record class of the scan database. */
    @SuppressWarnings("unchecked")
    public <T> DbDao<T> getDao(Class<T> recordClass) {
        if (recordClass == PathRecord.class) {
            // The map lets DbQuery.orderBy turn a field such as appName into its column appname.
            // The cast holds because the class was matched just above.
            return (DbDao<T>) new DbDao<>(database, PathRecord.TABLE,
                    ImmutableMap.of("path", "content", "packageName", "packagename", "appName", "appname"), PathRecord::read);
        }
        if (recordClass == PackageRecord.class) {
            return (DbDao<T>) new DbDao<>(database, PackageRecord.TABLE, ImmutableMap.of("packageName", "packagename"), PackageRecord::read);
        }
        throw new IllegalArgumentException("no table for " + recordClass);
    }
}
