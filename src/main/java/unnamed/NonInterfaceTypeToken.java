/*
 * Wraps a type collector so interfaces never appear: getInterfaces reports none, and collectTypes
 * drops interface types before delegating.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

/**
 * 只收集类的TypeCollector，不返回 interfaces
 */
public class NonInterfaceTypeToken extends TypeToken.TypeCollector.ForwardingTypeCollector {

  public NonInterfaceTypeToken(TypeToken.TypeCollector type) {
    super(type);
  }

  @Override
  public Iterable getInterfaces(Object type) {
    return ImmutableSet.of();
  }

  @Override
  public ImmutableList collectTypes(Iterable classes) {
    // Skip interfaces in the type hierarchy
    ImmutableList.Builder<Object> builder = ImmutableList.builder();
    for (Object type : classes) {
      // Filtering by raw type means a parameterized interface is dropped too.
      if (!getRawType(type).isInterface()) {
        builder.add(type);
      }
    }
    return super.collectTypes(builder.build());
  }
}
