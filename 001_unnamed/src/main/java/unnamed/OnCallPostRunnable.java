/*
 * When run, asks the enclosing click listener's fragment to stop local video if needed.
 */
package unnamed;

class OnCallPostRunnable implements Runnable {
    final OnCallClickListener parent;
    
    OnCallPostRunnable(OnCallClickListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        parent.fragment.stopLocalVideoIfNeeded();
    }
}
