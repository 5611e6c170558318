/*
 * One-method callback for reporting that some work has finished.
 */
package unnamed;

public interface FinishCallback {
    public void onFinished();
}
