/*
 * Delayed job from ResultHandler that calls showUninstallWarning with the activity reached through
 * parent.outer.
 */
package unnamed;

class UninstallWarningTask implements Runnable {

    final ResultHandler parent;

    UninstallWarningTask(ResultHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        PrivacyMsgUtils.showUninstallWarning(parent.outer.activity);
    }
}
