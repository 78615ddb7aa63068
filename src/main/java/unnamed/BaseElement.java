/*
 * Gives every element an owner fixed at construction, which may be null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public abstract class BaseElement {
    @Nullable
    public final ElementOwner owner;

    public BaseElement(@Nullable ElementOwner owner) {
        this.owner = owner;
    }
}
