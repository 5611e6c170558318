package unnamed;

/**
 * A share ended (sent or not): any progress dialog of it is closed.
 */
class ShareFinishedTask implements Runnable {

    final AvatarShareEngine engine;

    ShareFinishedTask(AvatarShareEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        DialogUtil.cancelDialog();
    }
}
