/*
 * SQLiteOpenHelper for cleaner.db at schema version 2, with one table of scanned base paths per
 * app and one table of junk entries per app.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CleanerDbHelper extends SQLiteOpenHelper {


    public CleanerDbHelper(Context context) {
        // onUpgrade tests for version 2 here. If this number is raised, newVersion changes and the
        // appicon ALTER below is skipped for databases still at an older version.
        super(context, "cleaner.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        /**
         * base path 的数据库的字段分别是
         * 主键id
         * 应用名
         * 应用图标
         * 包名
         * 扫描后获取base path
         */
        db.execSQL("create table if not exists clean_app_basepath"
                + " (id long primary key, appname text, appicon text, packagename text, basepath text)");
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        /**
         * junk 的数据库的字段分别是
         * 主键id
         * 应用名
         * 包名
         * 扫描后获取的content
         * content的类型, junktype
         */
        db.execSQL("create table if not exists clean_app_junk"
                + " (id long primary key, appname text, packagename text, junktype int, content text)");
        for (int i = 0; i < 10; i++) {

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // onCreate already builds clean_app_basepath with appicon, and SQLiteOpenHelper only calls
        // onUpgrade for an existing database with a lower version, so this ALTER applies just to
        // such older databases.
        if (newVersion == 2) {
            db.execSQL("ALTER TABLE clean_app_basepath ADD COLUMN appicon text");
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
