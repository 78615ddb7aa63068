/*
 * Turns a TableInfo and an entity object into SqlStatement values for create, insert, update and
 * delete, reading field values by reflection. Table and column names go into the SQL text in
 * double quotes. Every row value travels in the statement's argument list, in the same order as
 * its ? marks. columnType maps a field's Java type to a SQLite column type for CREATE TABLE.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class SqlBuilder {
  private SqlBuilder() {
  }

  /**
   * The key column is always named "id". An integer id gets AUTOINCREMENT, and any other id type
   * becomes a plain PRIMARY KEY of its mapped type. Example: an auto id plus a String field title
   * gives CREATE TABLE IF NOT EXISTS "Note" ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "title"
   * TEXT).
   */
  static SqlStatement buildCreateTable(TableInfo table) {
    StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (\"id\" ")
        .append(table.isAutoId() ? "INTEGER PRIMARY KEY AUTOINCREMENT" : columnType(table.id) + " PRIMARY KEY");
    for (Field column : table.columns) {
      sql.append(", \"").append(column.getName()).append("\" ").append(columnType(column));
    }
    return new SqlStatement(sql.append(')').toString());
  }

  /**
   * The checks run in order. Float and double in either form give REAL. Any other primitive
   * (boolean and char included), any Number subclass, or Boolean gives INTEGER. byte[] gives BLOB,
   * and everything else, such as String, gives TEXT.
   */
  private static String columnType(Field field) {
    Class<?> type = field.getType();
    if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
      return "REAL";
    }
    if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class) {
      return "INTEGER";
    }
    return type == byte[].class ? "BLOB" : "TEXT";
  }

  /**
   * TableInfo made every field accessible, so an IllegalAccessException is rethrown unchecked
   * rather than declared.
   */
  private static Object value(Field field, Object entity) {
    try {
      return field.get(entity);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  /** An id left at 0 or null is given by the database. */
  public static SqlStatement buildInsert(TableInfo table, Object entity) {
    List<String> names = new ArrayList<>();
    List<Object> values = new ArrayList<>();
    Object id = value(table.id, entity);
    // The cast to Number holds because isAutoId admits only int, long, Integer and Long. With an
    // id of 0 or null the id column is left out; any other id is inserted as given.
    if (!(table.isAutoId() && (id == null || ((Number) id).longValue() == 0))) {
      names.add("id");
      values.add(id);
    }
    for (Field column : table.columns) {
      names.add(column.getName());
      values.add(value(column, entity));
    }
    StringBuilder sql = new StringBuilder("INSERT INTO \"").append(table.name).append("\" (");
    StringBuilder marks = new StringBuilder();
    // The quoted names and the ? marks are built in one loop so their counts match: two names give
    // ("id", "title") VALUES (?, ?).
    for (int i = 0; i < names.size(); i++) {
      sql.append(i == 0 ? "\"" : ", \"").append(names.get(i)).append('"');
      marks.append(i == 0 ? "?" : ", ?");
    }
    return new SqlStatement(sql.append(") VALUES (").append(marks).append(')').toString(), values.toArray());
  }

  /** Writes every column of the row with the entity's id. */
  public static SqlStatement buildUpdate(TableInfo table, Object entity) {
    StringBuilder sql = new StringBuilder("UPDATE \"").append(table.name).append("\" SET ");
    List<Object> values = new ArrayList<>();
    for (Field column : table.columns) {
      sql.append(values.isEmpty() ? "\"" : ", \"").append(column.getName()).append("\" = ?");
      values.add(value(column, entity));
    }
    // The id goes last because its ? follows all the SET marks.
    values.add(value(table.id, entity));
    return new SqlStatement(sql.append(" WHERE \"id\" = ?").toString(), values.toArray());
  }

  public static SqlStatement buildDelete(TableInfo table, WhereCondition condition) {
    // condition.toString() supplies the clause text and condition.args its values, in the same
    // order.
    return new SqlStatement("DELETE FROM \"" + table.name + "\" WHERE " + condition, condition.args.toArray());
  }
}
