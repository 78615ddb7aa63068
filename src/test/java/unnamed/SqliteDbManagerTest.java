/*
 * Tests the database manager, which hands out one instance per config. It covers saving, updating
 * and deleting Note rows, and reopening after close. It also covers running the create and upgrade
 * listeners when the version changes, and falling back to the app's database folder. Each test
 * gets a fresh heard list, which records the listener calls in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.ex.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SqliteDbManagerTest {
    /**
     * Stored as table Note; a row saved with id 0 is given the next id, so 1, 2 and 3 in the first
     * test.
     */
    public static class Note {
        public long id;
        public String title;
        public int stars;

        Note(long id, String title, int stars) {
            this.id = id;
            this.title = title;
            this.stars = stars;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    private DbSettings.DatabaseConfig config(int version, boolean withUpgradeListener) {
        DbSettings.DatabaseConfig config = new DbSettings.DatabaseConfig();
        config.dbDir = new File(context.getFilesDir(), "dbs");
        config.dbName = "notes.db";
        config.dbVersion = version;
        // Records each create-listener call; the second test shows it fires on every fresh open,
        // before any upgrade listener.
        config.dbCreateListener = db -> heard.add("created");
        if (withUpgradeListener) {
            config.dbUpgradeListener = (db, oldVersion, newVersion) -> heard.add("upgrade " + oldVersion + " to " + newVersion);
        }
        return config;
    }

    private static List<String> rows(DbSettings db) throws DbException {
        List<String> rows = new ArrayList<>();
        // Rows come back ordered by id as id:title:stars, for example 1:a:1.
        try (Cursor cursor = db.rawQuery("SELECT id, title, stars FROM Note ORDER BY id")) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getLong(0) + ":" + cursor.getString(1) + ":" + cursor.getInt(2));
            }
        }
        return rows;
    }

    @Test
    public void entitiesAreSavedUpdatedDeletedAndTheClosedInstanceIsOpenedAfresh() throws Exception {
        DbSettings db = SqliteDbManager.getInstance(config(1, true));
        assertEquals(List.of("created"), heard);
        // Deleting from the empty table returns 0.
        assertEquals(0, db.deleteBySelector(Note.class, WhereCondition.of("stars", ">", 0)));
        db.save(new Note(0, "a", 1));
        db.save(List.of(new Note(0, "b", 2), new Note(0, "c", 3)));
        assertEquals(List.of("1:a:1", "2:b:2", "3:c:3"), rows(db));

        try {
            // Note 1 already exists, so the batch fails, and the three-row count shows Note 4 was
            // not kept either.
            db.save(List.of(new Note(4, "d", 4), new Note(1, "again", 4)));
            fail();
        } catch (DbException expected) {
            assertEquals(3, rows(db).size());
        }
        db.update(new Note(2, "B", 5));
        db.update(List.of(new Note(1, "A", 6), new Note(3, "C", 1)));
        assertEquals(List.of("1:A:6", "2:B:5", "3:C:1"), rows(db));
        // Rows 1 (6 stars) and 2 (5 stars) match; the quoted value is compared as plain text, so
        // it widens nothing and row 3 stays.
        assertEquals(2, db.deleteBySelector(Note.class, WhereCondition.of("stars", ">", 4).and("title", "!=", "x' OR 1=1 --")));
        assertEquals(List.of("3:C:1"), rows(db));

        // The same config gives back the open instance; after close, a new one is made over the
        // same file with the data kept.
        assertSame(db, SqliteDbManager.getInstance(config(1, true)));
        db.close();
        DbSettings reopened = SqliteDbManager.getInstance(config(1, true));
        assertNotSame(db, reopened);
        assertEquals(List.of("3:C:1"), rows(reopened));
        reopened.close();
    }

    @Test
    public void aNewVersionRunsTheUpgradeListenerOrWithoutOneDropsTheTables() throws Exception {
        DbSettings db = SqliteDbManager.getInstance(config(1, true));
        db.save(new Note(0, "a", 1));
        db.close();
        db = SqliteDbManager.getInstance(config(2, true));
        assertEquals(List.of("created", "created", "upgrade 1 to 2"), heard);
        assertEquals(List.of("1:a:1"), rows(db));
        db.close();

        // Version 3 with no upgrade listener drops the tables: Note no longer exists, and deleting
        // from it returns 0.
        db = SqliteDbManager.getInstance(config(3, false));
        assertEquals(List.of("created", "created", "upgrade 1 to 2", "created"), heard);
        assertTrue(!db.getTable(Note.class).tableExists());
        assertEquals(0, db.deleteBySelector(Note.class, WhereCondition.of("stars", ">", 0)));
        db.close();
    }

    @Test
    public void withoutAUsableFolderTheDatabaseGoesToTheAppsDatabaseFolder() throws Exception {
        DbSettings.DatabaseConfig config = config(1, false);
        // This folder is not usable, so the database goes to the app's database folder;
        // getInstance(null) uses the default config and its default name.
        config.dbDir = new File("/proc/no-such-folder");
        SqliteDbManager.getInstance(config).close();
        DbSettings defaults = SqliteDbManager.getInstance(null);
        defaults.close();
        assertTrue(context.getDatabasePath("notes.db").exists());
        assertTrue(context.getDatabasePath(new DbSettings.DatabaseConfig().dbName).exists());
    }
}
