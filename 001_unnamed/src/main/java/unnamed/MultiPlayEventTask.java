/*
 * Applies a multi-play value to the call-log fragment, treating playType above 0 as true and 0 or
 * below as false. It stores the red-point config, refreshes the top bar's red dot, sets menu item
 * 2's checked state and reloads the popup menu items.
 */
package unnamed;

class MultiPlayEventTask implements Runnable {
    final TpfEventListener lisener;
    final int playType;
    MultiPlayEventTask(TpfEventListener tpfEventListener, int playType) {
        this.lisener = tpfEventListener;
        this.playType = playType;
    }

    public void run() {
        CallLogListFragment.setRedPointConfig(this.playType > 0);
        lisener.fragment.topBarView.setRedDotVisible(lisener.fragment.shouldShowRedDot());
        lisener.fragment.setMenuItemChecked(2, this.playType > 0);
        lisener.fragment.popupMenu.setItems(lisener.fragment.menuItems, Boolean.valueOf(true));
    }
}
