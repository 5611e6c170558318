/*
 * Each time its adapter reports a data change, re-reads the adapter's showHint flag from data
 * config key "10025", defaulting to false.
 */
package unnamed;

import android.database.DataSetObserver;

class ContactDataObserver	extends DataSetObserver {
    final ContactListAdapter owner;

    ContactDataObserver (ContactListAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onChanged() {
        owner.showHint = ConfigFactory.getInstance().getDataConfig().getBoolean(
                "10025", false);
    }
}
