/*
 * Resolves a clicked view's tag to an attachment through the adapter and reports it to the
 * adapter's click listener.
 */
package unnamed;

import android.view.View;

class OutsideClickListener implements View.OnClickListener
{
    final MsgGridAdapter adapter;

    OutsideClickListener(MsgGridAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        Object tag = view.getTag();
        AttachmentInfo itm = adapter.findItemByTag(tag);
        // Tags with no matching item are ignored.
        if (itm != null)
        {
            adapter.itemClickListener.onItemClick(itm);
        }
    }
}
