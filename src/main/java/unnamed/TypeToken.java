/*
 * Orders a set of types, together with all their supertypes, so each type comes before every type
 * it extends or implements. TypeCollector does the walk through three abstract lookups: raw class,
 * interfaces and superclass. FOR_RAW_TYPES answers them from Class, and ForwardingTypeCollector
 * passes them to another collector so a subclass can override just one.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TypeToken {

  private TypeToken() {}

  /**
   * Lists types with all their supertypes, each subtype before its supertypes.
   */
  public abstract static class TypeCollector<K> {

    /**
     * For an interface, getSuperclass returns null, which ends the walk up that branch.
     */
    public static final TypeCollector<Class<?>> FOR_RAW_TYPES = new TypeCollector<Class<?>>() {
      @Override
      public Class<?> getRawType(Class<?> type) {
        return type;
      }

      @Override
      public Iterable<? extends Class<?>> getInterfaces(Class<?> type) {
        return Arrays.asList(type.getInterfaces());
      }

      @Override
      public Class<?> getSuperclass(Class<?> type) {
        return type.getSuperclass();
      }
    };

    /** The same collection with interfaces left out. */
    public final TypeCollector<K> classesOnly() {
      return new NonInterfaceTypeToken(this);
    }

    /**
     * One level map is shared by all inputs, so a type reached from several inputs is walked once.
     * Sorting by level, highest first, puts subtypes ahead; types of equal level keep HashMap
     * iteration order. Example: String with its supertypes gives String (3), then its interfaces
     * (2), then Object (1).
     */
    public ImmutableList<K> collectTypes(Iterable<? extends K> types) {
      Map<K, Integer> levels = new HashMap<>();
      for (K type : types) {
        collectTypes(type, levels);
      }
      List<K> sorted = new ArrayList<>(levels.keySet());
      sorted.sort((a, b) -> levels.get(b) - levels.get(a));
      return ImmutableList.copyOf(sorted);
    }

    /** Records each type with its height above the root of its hierarchy and returns it. */
    private int collectTypes(K type, Map<K, Integer> levels) {
      Integer known = levels.get(type);
      if (known != null) {
        return known;
      }
      // An interface starts one level higher than a class, so a root interface gets level 2 and
      // still sorts before Object at level 1.
      int above = getRawType(type).isInterface() ? 1 : 0;
      for (K interfaceType : getInterfaces(type)) {
        above = Math.max(above, collectTypes(interfaceType, levels));
      }
      K superclass = getSuperclass(type);
      if (superclass != null) {
        above = Math.max(above, collectTypes(superclass, levels));
      }
      // A type's level is one more than the highest level among its direct supertypes, so it
      // always exceeds each of theirs.
      levels.put(type, above + 1);
      return above + 1;
    }

    public abstract Class<?> getRawType(K type);

    public abstract Iterable<? extends K> getInterfaces(K type);

    public abstract K getSuperclass(K type);

    public static class ForwardingTypeCollector<K> extends TypeCollector<K> {
      private final TypeCollector<K> delegate;

      public ForwardingTypeCollector(TypeCollector<K> delegate) {
        this.delegate = delegate;
      }

      @Override
      public Class<?> getRawType(K type) {
        return delegate.getRawType(type);
      }

      @Override
      public Iterable<? extends K> getInterfaces(K type) {
        return delegate.getInterfaces(type);
      }

      @Override
      public K getSuperclass(K type) {
        return delegate.getSuperclass(type);
      }
    }
  }
}
