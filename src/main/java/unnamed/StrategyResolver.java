/*
 * Resolves a request context to an ad result, which may be null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StrategyResolver {
   @Nullable
   AdResult resolve(@NotNull RequestContext context);
}
