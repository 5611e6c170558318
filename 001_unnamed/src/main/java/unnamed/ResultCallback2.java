package unnamed;

/**
 * Callback taking a status code and an untyped parameter.
 */
public interface ResultCallback2 {
    public void onResult(int status, Object param);
}
