/*
 * Callback that receives an error code and the raw response bytes.
 */
package unnamed;

public interface DataCallback {
    public void onData(int errorCode, byte[] data);
}
