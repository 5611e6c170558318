/*
 * Posted by UploadQueueManager after a task finishes, to start the next queued upload.
 */
package unnamed;

class UploadRetryRunnable implements Runnable {
    final UploadQueueManager owner;

    UploadRetryRunnable(UploadQueueManager val) {
        owner = val;
    }

    @Override
    public void run() {
        owner.uploadPicsWifi();
    }
}
