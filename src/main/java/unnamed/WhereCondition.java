/*
 * Each and call adds one quoted column comparison and its value, so the text and args stay in
 * step. SqlBuilder.buildDelete reads the text through toString and the values through args.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A WHERE clause of column comparisons joined by AND, its values kept apart to be bound.
 */
public class WhereCondition {
  /**
   * Operators outside this list are rejected. Column names are quoted but not checked.
   */
  private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", "<=", ">", ">=", "LIKE");

  private final StringBuilder sql = new StringBuilder();
  final List<Object> args = new ArrayList<>();

  private WhereCondition() {
  }

  public static WhereCondition of(String column, String operator, Object value) {
    return new WhereCondition().and(column, operator, value);
  }

  /**
   * Comparisons are appended in call order and the method returns this. Example: of("age", ">",
   * 18).and("name", "LIKE", "a%") gives "age" > ? AND "name" LIKE ? with args [18, a%].
   */
  public WhereCondition and(String column, String operator, Object value) {
    if (!OPERATORS.contains(operator)) {
      throw new IllegalArgumentException("unknown operator " + operator);
    }
    if (sql.length() > 0) {
      sql.append(" AND ");
    }
    sql.append('"').append(column).append("\" ").append(operator).append(" ?");
    args.add(value);
    return this;
  }

  @Override
  public String toString() {
    return sql.toString();
  }
}
