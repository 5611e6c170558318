/*
 * Hooks for a background delete: onBegin before work is queued, then showMessage and onFinish from
 * the task.
 */
package unnamed;

public interface OperationCallback {

    void onBegin();

    void onFinish();

    void showMessage(int msgId);

}
