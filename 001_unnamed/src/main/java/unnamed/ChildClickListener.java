/*
 * Forwards clicks on a child row to the adapter's callback, reading the positions from the holder
 * at click time so a recycled row reports its current binding.
 */
package unnamed;

import android.view.View;

class ChildClickListener implements View.OnClickListener {

    final MultiGroupListAdapter adapter;
    final ChildViewHolder holder;

    ChildClickListener(MultiGroupListAdapter adapter, ChildViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.childClickListener != null) {
            adapter.childClickListener.onChildClick(v, holder.groupPosition, holder.childPosition);
        }
    }
}
