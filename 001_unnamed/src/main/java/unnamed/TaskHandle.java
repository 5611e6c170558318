/*
 * Takes an HttpTask in its constructor but ignores the argument and keeps no state.
 */
package unnamed;

public final class TaskHandle {
    public TaskHandle(HttpTask task) {
    }
}
