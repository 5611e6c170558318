/*
 * Closes the prompt window when run; show posts it with the requested delay.
 */
package unnamed;

class CloseWindowRunnable implements Runnable {
    final AutoStartPromptWindow owner;

    CloseWindowRunnable(AutoStartPromptWindow autoStartPromptWindow) {
        this.owner = autoStartPromptWindow;
    }

    @Override
    public void run() {
        owner.close();
    }
}
