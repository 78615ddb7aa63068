package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 * Reads one record class from its table: columns maps each field to its column.
 */
public class DbDao<T> {
    public interface RowReader<T> {
        T read(Cursor cursor);
    }

    public final SQLiteDatabase database;
    public final String table;
    public final Map<String, String> columns;
    public final RowReader<T> reader;

    public DbDao(SQLiteDatabase database, String table, Map<String, String> columns, RowReader<T> reader) {
        this.database = database;
        this.table = table;
        this.columns = columns;
        this.reader = reader;
    }
}
