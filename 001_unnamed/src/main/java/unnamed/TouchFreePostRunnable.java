/*
 * Reaches the fragment through TouchFreeRunnable and its touch listener, then stops the local
 * share.
 */
package unnamed;

class TouchFreePostRunnable implements Runnable {
    final TouchFreeRunnable parent;
    
    TouchFreePostRunnable(TouchFreeRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.fragment.stopLocalShare(false);
    }
}
