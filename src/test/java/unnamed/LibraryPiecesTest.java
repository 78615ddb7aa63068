/*
 * Unit tests of small helper classes built on the JDK, Guava and Gson. They cover merging Bloom
 * filters, counting into a multiset, removing through a transforming list view, collecting a
 * class's supertypes, computing map values from an absent start, reading JSON into a map and
 * building download notification configs. Each test stands alone and needs no Android runtime.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Multiset;
import com.google.common.hash.BloomFilter;
import com.google.common.hash.Funnels;
import com.google.gson.Gson;

import org.junit.Test;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;
import java.util.stream.Stream;

public class LibraryPiecesTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void mergedBloomFilterAnswersForBothFiltersItems() {
        BloomFilter<Integer> first = BloomFilter.create(Funnels.integerFunnel(), 100);
        BloomFilter<Integer> second = BloomFilter.create(Funnels.integerFunnel(), 100);
        first.put(1);
        second.put(2);
        // Reduces the two filters with the merger; the assertion expects first itself to answer
        // for 2 afterwards, so the merge writes the second filter into the first rather than into
        // a copy.
        BloomFilter<?> merged = Stream.<BloomFilter>of(first, second).reduce(BloomFilterMerger.INSTANCE).get();
        assertTrue(first.mightContain(2) && ((BloomFilter<Integer>) merged).mightContain(1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void multisetAccumulatorAddsEachElementWithItsCount() {
        // Keys each word by its first letter, with its length as the count: apple (5) and avocado
        // (7) give a 12 times, and fig gives f 3 times.
        MultisetAccumulator accumulator = new MultisetAccumulator(word -> ((String) word).substring(0, 1), word -> ((String) word).length());
        Multiset<String> multiset = HashMultiset.create();
        for (String word : List.of("apple", "avocado", "fig")) {
            accumulator.accept(multiset, word);
        }
        assertEquals(12, multiset.count("a"));
        assertEquals(3, multiset.count("f"));
        try {
            // A null key makes accept throw, and the size staying at 15 (12 plus 3) shows nothing
            // was added.
            new MultisetAccumulator(word -> null, word -> 1).accept(multiset, "x");
            fail();
        } catch (NullPointerException expected) {
            assertEquals(15, multiset.size());
        }
    }

    @Test
    public void removeIfOnTheTransformingListTestsTheTransformedElements() {
        List<Integer> numbers = new ArrayList<>(List.of(1, 2, 3, 4));
        List<String> labels = new Lists.TransformingRandomAccessList<>(numbers, number -> "n" + number * 10);
        // The predicate sees the mapped labels, n10 to n40, but removal happens in the backing
        // list, so 2 and 4 leave numbers.
        assertTrue(labels.removeIf(label -> label.equals("n20") || label.equals("n40")));
        assertEquals(List.of(1, 3), numbers);
        assertEquals(List.of("n10", "n30"), labels);
    }

    @Test
    public void classesOnlyCollectorListsSuperclassesWithoutInterfaces() {
        TypeToken.TypeCollector<Class<?>> all = TypeToken.TypeCollector.FOR_RAW_TYPES;
        // classesOnly drops RandomAccess and every interface, leaving ArrayList and its superclass
        // chain in subclass-first order.
        assertEquals(ImmutableList.of(ArrayList.class, AbstractList.class, AbstractCollection.class, Object.class),
                all.classesOnly().collectTypes(ImmutableList.of(ArrayList.class, RandomAccess.class)));
        ImmutableList<Class<?>> withInterfaces = all.collectTypes(ImmutableList.of(ArrayList.class));
        assertEquals(ArrayList.class, withInterfaces.get(0));
        assertTrue(withInterfaces.contains(Serializable.class));
        // Without the filter, interfaces are included, and a subtype such as List comes before its
        // supertype Iterable.
        assertTrue(withInterfaces.indexOf(List.class) < withInterfaces.indexOf(Iterable.class));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void longOperatorStartsFromZeroWithoutAnOldValue() {
        Map<String, Long> counts = new HashMap<>();
        // compute passes null for a missing key, which this function treats as 0: a goes to 10
        // then 20, and b gets 10.
        LongOperatorBiFunction addTen = new LongOperatorBiFunction(value -> value + 10);
        counts.compute("a", addTen);
        counts.compute("a", addTen);
        counts.compute("b", addTen);
        assertEquals(Map.of("a", 20L, "b", 10L), counts);
    }

    @Test
    public void mapTypeTokenReadsAJsonObjectIntoAMap() {
        Map<String, Object> map = new Gson().fromJson("{\"name\":\"cleaner\",\"size\":3}", new MapTypeToken().getType());
        assertEquals("cleaner", map.get("name"));
        // Gson reads a JSON number into an Object slot as a Double, hence 3.0.
        assertEquals(3.0, map.get("size"));
    }

    @Test
    public void eachDownloadNotificationConfigIsNewAndEnabled() {
        DownloadNotificationFactory factory = new DownloadNotificationFactory();
        NotificationConfig config = factory.buildNotificationConfig();
        // Each call builds a new config rather than returning a shared one.
        assertNotSame(config, factory.buildNotificationConfig());
        assertTrue(config.enabled);
        assertNull(config.customNotification);
        assertEquals("filedownloader_channel", config.channelId);
    }
}
