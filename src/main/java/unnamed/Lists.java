/*
 * Holds a list view that maps each element of a backing list on every read, without copying. Size,
 * removal and removeIf act on the backing list.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;
import java.util.function.Function;
import java.util.function.Predicate;

public final class Lists {

  private Lists() {}

  /**
   * A view of fromList with function applied to each element. Removals go to the backing list.
   */
  public static class TransformingRandomAccessList<F, T> extends AbstractList<T>
      implements RandomAccess {
    final List<F> fromList;
    final Function<? super F, ? extends T> function;

    public TransformingRandomAccessList(List<F> fromList, Function<? super F, ? extends T> function) {
      this.fromList = fromList;
      this.function = function;
    }

    @Override
    public T get(int index) {
      // Applies function on every get, so results are recomputed each time and follow later
      // changes to fromList.
      return function.apply(fromList.get(index));
    }

    @Override
    public T remove(int index) {
      // Removes from fromList and returns the removed element mapped. For example, removing index
      // 0 of [1, 2] under x -> x * 10 returns 10 and leaves [2].
      return function.apply(fromList.remove(index));
    }

    @Override
    public int size() {
      return fromList.size();
    }

    @Override
    public boolean removeIf(Predicate<? super T> filter) {
      // The filter is wrapped together with this view in a TransformedPredicate and applied by
      // fromList's own removeIf.
      return fromList.removeIf(new TransformedPredicate(this, filter));
    }
  }
}
