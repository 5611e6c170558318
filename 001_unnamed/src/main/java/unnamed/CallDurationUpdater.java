/*
 * Runnable that writes a contact name for a phone number and slot into the call-log store; the
 * engine hears of it only when the write touched at least one row and skipNotify is false.
 */
package unnamed;

class CallDurationUpdater implements Runnable {
    final String name;
    final CallLogEngine owner;
    final String phoneNumber;
    final int slot;
    final boolean skipNotify;

    CallDurationUpdater(CallLogEngine owner, String phoneNumber, String name, int slot, boolean skipNotify) {
        this.owner = owner;
        this.phoneNumber = phoneNumber;
        this.name = name;
        this.slot = slot;
        this.skipNotify = skipNotify;
    }

    @Override
    public void run() {
        // A return of zero means nothing changed, so listeners are not woken for a no-op write.
        if (CallLogStore.getInstance().updateContactName(this.phoneNumber, this.name, this.slot) > 0 && !this.skipNotify) {
            this.owner.notifyDataChanged();
        }
    }
}
