/*
 * Manages one SQLiteDatabase per DatabaseConfig, cached in a static map so getInstance hands back
 * the same manager for an equal config. getInstance also reconciles the stored schema version with
 * the config, either through the upgrade listener or by dropping the database. save, update and
 * deleteBySelector build SQL through SqlBuilder and run it inside a transaction, which
 * transactionEnabled can turn off; close removes the manager from the cache and closes the
 * database.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.xutils.ex.DbException;

public final class SqliteDbManager extends AbstractDb {
  public static final HashMap<DbSettings.DatabaseConfig, SqliteDbManager> instances = new HashMap<DbSettings.DatabaseConfig, SqliteDbManager>();

  public DbSettings.DatabaseConfig config;
  public SQLiteDatabase database;
  /**
   * When false, the transaction helpers do nothing, so each statement commits on its own and a
   * failed batch is not rolled back.
   */
  public boolean transactionEnabled = true;

  public SqliteDbManager(DbSettings.DatabaseConfig config) {
    this.config = config;
    File dir = config.dbDir;
    // Uses dbDir when it exists or can be created; otherwise the database is app-private and
    // opened by name through the application context.
    if (dir != null && (dir.exists() || dir.mkdirs())) {
      database = SQLiteDatabase.openOrCreateDatabase(new File(dir, config.dbName), null);
    } else {
      database = ContextHolder.getContext().openOrCreateDatabase(
          config.dbName, Context.MODE_PRIVATE, null);
    }
    // Fires on each construction, that is once per newly cached config, whether or not the file
    // already existed.
    DbSettings.DbCreateListener dbCreateListener = config.dbCreateListener;
    if (dbCreateListener != null) {
      dbCreateListener.onDbCreated(this);
    }
  }

  /**
   * A null config means the default config. For a cached manager, the passed config object
   * replaces the stored one.
   */
  public synchronized static DbSettings getInstance(DbSettings.DatabaseConfig config) {
    if (config == null) {
      config = new DbSettings.DatabaseConfig();
    }
    SqliteDbManager dm = instances.get(config);
    if (dm == null) {
      dm = new SqliteDbManager(config);
      instances.put(config, dm);
    } else {
      dm.config = config;
    }

    // update the database if needed
    SQLiteDatabase database = dm.database;
    int oldVersion = database.getVersion();
    int newVersion = config.dbVersion;
    if (oldVersion != newVersion) {
      // Stored version 0 means a new database, which just gets the config version. Example: stored
      // 1 and config 2 with no upgrade listener drops the database, then sets version 2.
      if (oldVersion != 0) {
        DbSettings.DbUpgradeListener upgradeListener = config.dbUpgradeListener;
        if (upgradeListener != null) {
          upgradeListener.onUpgrade(dm, oldVersion, newVersion);
        } else {
          try {
            dm.dropDb();
          } catch (DbException ex) {
            ex.getMessage();
            // The old version stays, so the next open tries the drop again.
            return dm;
          }
        }
      }
      database.setVersion(newVersion);
    }

    return dm;
  }

  public int deleteBySelector(Class<?> clazz, WhereCondition condition) throws DbException {
    TableInfo table = getTable(clazz);
    // A missing table means nothing to delete: return 0 without a transaction.
    if (!table.tableExists()) return 0;
    try {
      beginTransaction();
      SqlStatement sqlStatement = SqlBuilder.buildDelete(table, condition);
      SQLiteStatement statement = null;
      int result;
      try {
        statement = sqlStatement.buildStatement(database);
        result = statement.executeUpdateDelete();
      } catch (Throwable e) {
        // The throw skips setTransactionSuccessful, so endTransaction rolls the delete back.
        throw new DbException(e);
      } finally {
        if (statement != null) {
          try {
            statement.releaseReference();
          } catch (Throwable e) {
            e.getMessage();
          }
        }
      }
      setTransactionSuccessful();
      return result;
    } finally {
      endTransaction();
    }
  }

    @Override
  public void close() throws IOException {
    // Only a cached manager is closed, so a second close does nothing.
    if (instances.containsKey(this.config)) {
      instances.remove(this.config);
      database.close();
    }
  }

  public final void beginTransaction() {
    if (transactionEnabled) {
      // With write-ahead logging, a non-exclusive transaction lets readers continue during the
      // write.
      if (database.isWriteAheadLoggingEnabled()) {
        database.beginTransactionNonExclusive();
      } else {
        database.beginTransaction();
      }
    }
  }

  public final void setTransactionSuccessful() {
    if (transactionEnabled) {
      database.setTransactionSuccessful();
    }
  }

  public final void endTransaction() {
    if (transactionEnabled) {
      database.endTransaction();
    }
  }

  /**
   * The caller owns the returned cursor and must close it; failures arrive as DbException.
   */
  public Cursor rawQuery(String sql) throws DbException {
    try {
      return database.rawQuery(sql, null);
    } catch (Throwable e) {
      throw new DbException(e);
    }
  }

  public void executeStatement(SqlStatement sqlStatement) throws DbException {
    SQLiteStatement statement = null;
    try {
      statement = sqlStatement.buildStatement(database);
      statement.execute();
    } catch (Throwable e) {
      throw new DbException(e);
    } finally {
      if (statement != null) {
        try {
          // Released even when execution failed; errors while releasing are swallowed, so the
          // original DbException is the one thrown.
          statement.releaseReference();
        } catch (Throwable e) {
          e.getMessage();
        }
      }
    }
  }

  public void save(Object entity) throws DbException {
    try {
      beginTransaction();
      if (entity instanceof List<?>) {
        List<?> entities = (List<?>) entity;
        // An empty list returns before any table work. The table comes from the first element's
        // class, and every item is inserted into it.
        if (entities.isEmpty()) return;
        TableInfo table = getTable(entities.get(0).getClass());
        createTableIfNotExists(table);
        for (Object item : entities) {
          executeStatement(SqlBuilder.buildInsert(table, item));
        }
      } else {
        TableInfo table = getTable(entity.getClass());
        createTableIfNotExists(table);
        executeStatement(SqlBuilder.buildInsert(table, entity));
      }
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }

  /**
   * Unlike save, update never creates the table and silently does nothing when it is missing.
   */
  public void update(Object entity) throws DbException {
    try {
      beginTransaction();
      if (entity instanceof List<?>) {
        List<?> entities = (List<?>) entity;
        if (entities.isEmpty()) return;
        TableInfo table = getTable(entities.get(0).getClass());
        if (!table.tableExists()) return;
        for (Object item : entities) {
          executeStatement(SqlBuilder.buildUpdate(table, item));
        }
      } else {
        TableInfo table = getTable(entity.getClass());
        if (!table.tableExists()) return;
        executeStatement(SqlBuilder.buildUpdate(table, entity));
      }
      setTransactionSuccessful();
    } finally {
      endTransaction();
    }
  }
}
