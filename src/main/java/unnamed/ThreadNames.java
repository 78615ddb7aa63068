package unnamed;

public final class ThreadNames {
    private ThreadNames() {
    }

    /** A thread's name followed by the tag of the code that made it. */
    public static String makeName(String name, String tag) {
        return name + tag;
    }
}
