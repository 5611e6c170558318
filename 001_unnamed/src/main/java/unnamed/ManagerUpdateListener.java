/*
 * Forwards each UpdateManager update notification to its ServerListManager, which then requests a
 * fresh server list.
 */
package unnamed;

final class ManagerUpdateListener implements UpdateManager.UpdateListener {
    private ServerListManager manager;
    
    ManagerUpdateListener(ServerListManager manager) {
        this.manager = manager;
    }
    
    @Override
    public final void onUpdate() {
        this.manager.requestServerList();
    }
}
