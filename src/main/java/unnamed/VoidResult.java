package unnamed;

/**
 * The result of an Invokable that gives none.
 */
public final class VoidResult {
    private VoidResult() {
    }
}
