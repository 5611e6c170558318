/*
 * Mutable holder of cellId and lac; both are -1 and valid is false after construction and after
 * each reset().
 */
package unnamed;

public class NetworkState {
    public boolean valid;

    public int cellId;
    public int lac;

    public NetworkState() {
        valid = false;
        reset();
    }

    public void reset() {
        valid = false;
        cellId = -1;
        lac = -1;
    }
}
