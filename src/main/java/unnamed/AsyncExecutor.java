/*
 * Hands each runnable straight to TaskExecutor and adds nothing of its own.
 */
package unnamed;

public final class AsyncExecutor {
    private AsyncExecutor() {
    }

    public static void execute(Runnable runnable) {
        TaskExecutor.execute(runnable);
    }
}
