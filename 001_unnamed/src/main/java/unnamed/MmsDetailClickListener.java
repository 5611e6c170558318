/*
 * Opens the MMS detail on a single tap of the bubble by passing the root layout's tag, the MsgItem
 * set in bindView, to openMmsDetail, which does the type and status checks.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.util.Log;

class MmsDetailClickListener implements View.OnClickListener {
    final IncomingMmsHolder mmsHolder;
    MmsDetailClickListener(IncomingMmsHolder holder) {
        this.mmsHolder = holder;
    }

    @Override
    public void onClick(View view) {
        Log.d("IncommingMMSHolderWrapper",
                "view mms detail clicked!");
        Object tag = view.getTag();
        mmsHolder.openMmsDetail(tag);
    }
}
