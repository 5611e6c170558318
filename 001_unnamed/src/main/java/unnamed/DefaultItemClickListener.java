package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Toggles the clicked row of a checkable item list and keeps the list view's checked rows (which
 * the dialog reads as its selection) in step.
 */
class DefaultItemClickListener implements AdapterView.OnItemClickListener {
    final ItemListAdapter adapter;

    DefaultItemClickListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!adapter.isCheckable()) {
            return;
        }
        EvilNumberItem item = adapter.getItem(position);
        item.setChecked(!item.isChecked());
        if (parent instanceof ListView) {
            ((ListView) parent).setItemChecked(position, item.isChecked());
        }
        adapter.notifyDataSetChanged();
    }
}
