/*
 * Combines two Bloom filters by adding the second into the first, then mutates and returns the
 * first.
 */
package unnamed;

import com.google.common.hash.BloomFilter;

import java.util.function.BinaryOperator;

public final class BloomFilterMerger implements BinaryOperator<BloomFilter> {
  public static final BloomFilterMerger INSTANCE = new BloomFilterMerger();

  @Override
  public BloomFilter apply(BloomFilter bloomFilter, BloomFilter bloomFilter2) {
    bloomFilter.putAll(bloomFilter2);
    return bloomFilter;
  }
}
