package unnamed;

/**
 * Callback taking a status code and an untyped parameter. A caller passes a result with one of the
 * call forms (nothing, the result, or the result with a conversation id and a count); a subclass
 * overrides the form it needs, and every form passes the result on to the shorter ones.
 */
public abstract class ResultCallback2 {
    public void onResult(int status, Object param) {
        call(param);
    }

    public void call(Object result, Object convId, Object count) {
        call(result, convId);
    }

    public void call(Object result, Object convId) {
        call(result);
    }

    public void call(Object result) {
        call();
    }

    public void call() {
    }
}
