package unnamed;

public interface Invokable<R> {
    R invoke();
}
