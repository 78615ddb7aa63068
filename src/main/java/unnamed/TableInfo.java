package unnamed;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

/**
 * The table of an entity class: named after the class, one column per field that is neither
 * static nor transient, and the field "id" as its key, given by the database when it is an
 * integer left at 0.
 */
public class TableInfo {
  /** The names of the database's own tables. */
  static final String TABLE_NAMES_SQL =
      "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'";

  public final DbSettings db;
  public final String name;
  public final List<Field> columns = new ArrayList<>();
  public final Field id;

  public TableInfo(DbSettings db, Class<?> entityType) {
    this.db = db;
    this.name = entityType.getSimpleName();
    Field idField = null;
    for (Field field : entityType.getDeclaredFields()) {
      int modifiers = field.getModifiers();
      if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
        continue;
      }
      field.setAccessible(true);
      if (field.getName().equals("id")) {
        idField = field;
      } else {
        columns.add(field);
      }
    }
    if (idField == null) {
      throw new IllegalArgumentException(entityType + " has no id field");
    }
    this.id = idField;
  }

  public boolean isAutoId() {
    Class<?> type = id.getType();
    return type == int.class || type == long.class || type == Integer.class || type == Long.class;
  }

  public boolean tableExists() throws DbException {
    try (Cursor cursor = db.rawQuery(TABLE_NAMES_SQL)) {
      while (cursor.moveToNext()) {
        if (name.equals(cursor.getString(0))) {
          return true;
        }
      }
      return false;
    }
  }
}
