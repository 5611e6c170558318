package unnamed;

import android.database.DataSetObserver;

/**
 * The adapter's observer of its own changes: each notifyDataSetChanged brings its count in step
 * with the model.
 */
class DataChangeObserver extends DataSetObserver {
    final ContactListAdapter2 adapter;

    DataChangeObserver(ContactListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.onDataChanged();
    }
}
