/*
 * Background job queued by refreshMatches: recomputes the manager's matchedCalls from a copy of
 * allContacts' keys, then posts the contacts-changed event.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

class RefreshMatchTask implements Runnable {
    final NoTraceContactManager owner;

    RefreshMatchTask(NoTraceContactManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Set<String> keys = new HashSet();
        keys.addAll(this.owner.allContacts.keySet());
        this.owner.matchedCalls = this.owner.findMatchedCalls(keys);
        this.owner.notifyContactsChanged();
    }
}
