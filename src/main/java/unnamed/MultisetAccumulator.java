/*
 * Accumulator for collecting items into a Guava Multiset: for each item, elementFunction gives the
 * element and countFunction gives the number of occurrences to add. A null element is rejected
 * with NullPointerException before the multiset is touched, and Guava rejects negative counts.
 */
package unnamed;

import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.Multiset;

import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public final class MultisetAccumulator implements BiConsumer {
  public final Function elementFunction;
  public final ToIntFunction countFunction;

  public MultisetAccumulator(Function elementFunction, ToIntFunction countFunction) {
    this.elementFunction = elementFunction;
    this.countFunction = countFunction;
  }

  @Override
  public final void accept(Object accumulator, Object t) {
    Multiset multiset = (Multiset) accumulator;
    Object element = elementFunction.apply(t);
    Objects.requireNonNull(element);
    multiset.add(element, countFunction.applyAsInt(t));
  }
}
