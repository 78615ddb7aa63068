/*
 * Keeps one TableInfo per entity class, creates a table from SqlBuilder's create statement when it
 * is missing, and drops each table whose name TABLE_NAMES_SQL returns.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;

/**
 * What every DbSettings does through rawQuery and executeStatement.
 */
public abstract class AbstractDb implements DbSettings {
  private final Map<Class<?>, TableInfo> tables = new HashMap<>();

  /**
   * Synchronized, so two threads asking for the same class get the same TableInfo.
   */
  @Override
  public synchronized TableInfo getTable(Class<?> entityType) {
    TableInfo table = tables.get(entityType);
    if (table == null) {
      table = new TableInfo(this, entityType);
      tables.put(entityType, table);
    }
    return table;
  }

  public void createTableIfNotExists(TableInfo table) throws DbException {
    if (!table.tableExists()) {
      executeStatement(SqlBuilder.buildCreateTable(table));
    }
  }

  @Override
  public void dropDb() throws DbException {
    // All names are read and the cursor closed before any drop runs.
    List<String> names = new ArrayList<>();
    try (Cursor cursor = rawQuery(TableInfo.TABLE_NAMES_SQL)) {
      while (cursor.moveToNext()) {
        names.add(cursor.getString(0));
      }
    }
    for (String name : names) {
      // The name is wrapped in double quotes. IF EXISTS keeps a table that is already gone from
      // failing the statement.
      executeStatement(new SqlStatement("DROP TABLE IF EXISTS \"" + name + "\""));
    }
  }
}
