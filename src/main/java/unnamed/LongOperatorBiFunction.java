/*
 * Adapts a LongUnaryOperator to a two-argument function that ignores its first argument, applies
 * the operator to the second and treats null as 0.
 */
package unnamed;

import java.util.function.BiFunction;
import java.util.function.LongUnaryOperator;

public final class LongOperatorBiFunction implements BiFunction {
    public final LongUnaryOperator operator;

    public LongOperatorBiFunction(LongUnaryOperator longUnaryOperator) {
        this.operator = longUnaryOperator;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return this.operator.applyAsLong(obj2 == null ? 0L : (Long) obj2);
    }
}
