package unnamed;

/**
 * Callbacks taking one or two values and giving a result (Void when there is none).
 */
public class Functions {

    public interface Function1<A, R> {
        R apply(A a);
    }

    public interface Function2<A, B, R> {
        R apply(A a, B b);
    }
}
