/*
 * Predicate that first maps its input through the function held by a
 * Lists.TransformingRandomAccessList and then tests the mapped value with the wrapped predicate.
 */
package unnamed;


import java.util.function.Predicate;

public final class TransformedPredicate implements Predicate {
  public final Lists.TransformingRandomAccessList function;
  public final Predicate predicate;

  public TransformedPredicate(
      Lists.TransformingRandomAccessList function, Predicate predicate) {
    this.function = function;
    this.predicate = predicate;
  }

  @Override
  public final boolean test(Object a) {
    return predicate.test(function.function.apply(a));
  }
}
