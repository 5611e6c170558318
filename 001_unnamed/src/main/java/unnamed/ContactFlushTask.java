/*
 * Runnable that calls ContactEngine.markFirstShowDone when it runs.
 */
package unnamed;

class ContactFlushTask implements Runnable {
    final ContactEngine2 engine;

    ContactFlushTask(ContactEngine2 engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        ContactEngine.markFirstShowDone();
    }
}
