/*
 * Opens the message stored as the clicked view's tag; bindView tags the container with its MsgItem
 * and attaches this listener there.
 */
package unnamed;

import android.view.View;

class MmsClickListener2 implements View.OnClickListener {
    final MmsAdapter mms;

    MmsClickListener2(MmsAdapter mmsadapter) {
        super();
        mms = mmsadapter;
    }

    @Override
    public void onClick(View v) {
        Object data = v.getTag();
        mms.openMessage(data);
    }
}
