/*
 * Handler callback that drives MemberAdapter's talking-state loop: each message 1 takes one sample
 * and schedules the next. It returns false, so the Handler's own handleMessage also runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class TalkingHandlerCallback implements Handler.Callback {

    final MemberAdapter adapter;

    TalkingHandlerCallback(MemberAdapter memberadapter) {
        adapter = memberadapter;
    }

    @Override
    public boolean handleMessage(Message message) {

        if (message.what == 1) {

            adapter.updateTalkingState();

            adapter.scheduleTalkingRefresh();
        }

        return false;
    }
}
