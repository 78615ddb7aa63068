/*
 * Holds one non-null value for an owner element and returns it through ValueHolder.getValue.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ValueWrapper extends BaseElement implements ValueHolder {
  @NotNull
  public final Object value;

  @Override
  @NotNull
  public Object getValue() {
    return this.value;
  }

  /**
   * The owner may be null and is passed straight to the BaseElement constructor.
   */
  public ValueWrapper(@Nullable ElementOwner owner, @NotNull Object object) {
    super(owner);
    this.value = object;
  }
}
