/*
 * Click handler built per grid cell that keeps the list and position from bind time and, on tap,
 * passes that entry's text to the adapter's onItemClicked.
 */
package unnamed;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {

    final ContactGridAdapter adapter;
    final ContactList items;
    final int position;

    GridItemClickListener(ContactGridAdapter adapter, ContactList items, int position) {
        this.adapter = adapter;
        this.items = items;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String item = items.getItem(position, true).toString();
        adapter.onItemClicked(item);
    }
}
