/*
 * Adds the owner's rootView with its layoutParams to its windowManager; show posts this on the
 * main handler after inflating the view.
 */
package unnamed;

class ShowWindowRunnable implements Runnable {
    final AutoStartPromptWindow owner;

    ShowWindowRunnable(AutoStartPromptWindow autoStartPromptWindow) {
        this.owner = autoStartPromptWindow;
    }

    @Override
    public void run() {
        owner.windowManager.addView(owner.rootView, owner.layoutParams);
    }
}
