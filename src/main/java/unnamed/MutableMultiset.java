package unnamed;

import com.google.common.collect.ForwardingMultiset;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;

/**
 * The multiset that MultisetAccumulator fills: a Guava multiset backed by a HashMultiset.
 */
public class MutableMultiset<E> extends ForwardingMultiset<E> {
  private final Multiset<E> delegate = HashMultiset.create();

  @Override
  protected Multiset<E> delegate() {
    return delegate;
  }
}
