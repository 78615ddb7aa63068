/*
 * Holds SQL text with its argument values and compiles it against a SQLiteDatabase, binding each
 * value by its Java type.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Arrays;
import java.util.List;

/**
 * SQL with its values, which are bound as parameters.
 */
public class SqlStatement {
  public final String sql;
  public final List<Object> args;

  public SqlStatement(String sql, Object... args) {
    this.sql = sql;
    // Arrays.asList gives a fixed-size list backed by the varargs array. With no args the list is
    // empty and nothing is bound.
    this.args = Arrays.asList(args);
  }

  /**
   * Binding indexes are 1-based, so argument i goes to index i + 1. Boolean and Float/Double are
   * tested before Number, so true binds as 1 and 2.5 stays a double. Other objects bind as their
   * toString text. The returned statement is not closed here; the caller holds it.
   */
  public SQLiteStatement buildStatement(SQLiteDatabase database) {
    SQLiteStatement statement = database.compileStatement(sql);
    for (int i = 0; i < args.size(); i++) {
      Object value = args.get(i);
      int index = i + 1;
      if (value == null) {
        statement.bindNull(index);
      } else if (value instanceof Boolean) {
        statement.bindLong(index, (Boolean) value ? 1 : 0);
      } else if (value instanceof Float || value instanceof Double) {
        statement.bindDouble(index, ((Number) value).doubleValue());
      } else if (value instanceof Number) {
        statement.bindLong(index, ((Number) value).longValue());
      } else if (value instanceof byte[]) {
        statement.bindBlob(index, (byte[]) value);
      } else {
        statement.bindString(index, value.toString());
      }
    }
    return statement;
  }
}
