/*
 * Reads every row of a dao's table through its row reader, sorted only when orderBy was called
 * first.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * All records of a dao's table, in the order of a field when orderBy names one.
 */
public class DbQuery<T> {
    private final DbDao<T> dao;
    private String orderColumn;

    public DbQuery(DbDao<T> dao) {
        this.dao = dao;
    }

    /**
     * Maps the field through dao.columns, so orderBy("path") on PathRecord's dao sorts by content.
     * An unknown field throws here rather than failing in SQL.
     */
    public DbQuery<T> orderBy(String field) {
        orderColumn = dao.columns.get(field);
        if (orderColumn == null) {
            throw new IllegalArgumentException("no column for " + field);
        }
        return this;
    }

    public List<T> list() {
        List<T> records = new ArrayList<>();
        // With no orderBy call the column stays null and the query has no ORDER BY.
        // Try-with-resources closes the cursor even when a row read throws.
        try (Cursor cursor = dao.database.query(dao.table, null, null, null, null, null, orderColumn)) {
            while (cursor.moveToNext()) {
                records.add(dao.reader.read(cursor));
            }
        }
        return records;
    }
}
