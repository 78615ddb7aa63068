package unnamed;

import android.database.Cursor;

import java.io.Closeable;
import java.io.File;
import java.util.Objects;

import org.xutils.ex.DbException;

/**
 * One open database of entities, one table per entity class (see TableInfo).
 */
public interface DbSettings extends Closeable {

  TableInfo getTable(Class<?> entityType);

  void save(Object entity) throws DbException;

  void update(Object entity) throws DbException;

  int deleteBySelector(Class<?> entityType, WhereCondition condition) throws DbException;

  Cursor rawQuery(String sql) throws DbException;

  void executeStatement(SqlStatement sqlStatement) throws DbException;

  /** Drops every table. */
  void dropDb() throws DbException;

  interface DbCreateListener {
    void onDbCreated(DbSettings db);
  }

  interface DbUpgradeListener {
    void onUpgrade(DbSettings db, int oldVersion, int newVersion);
  }

  /**
   * Where a database lies and how it is opened. Two configs for the same file are equal.
   */
  class DatabaseConfig {
    public File dbDir;
    public String dbName = "cleaner_entities.db";
    public int dbVersion = 1;
    public DbCreateListener dbCreateListener;
    public DbUpgradeListener dbUpgradeListener;

    @Override
    public boolean equals(Object other) {
      if (!(other instanceof DatabaseConfig)) {
        return false;
      }
      DatabaseConfig config = (DatabaseConfig) other;
      return Objects.equals(dbDir, config.dbDir) && dbName.equals(config.dbName);
    }

    @Override
    public int hashCode() {
      return Objects.hash(dbDir, dbName);
    }
  }
}
