/*
 * A Runnable that hides the text view exposed by TalkRoomFragment's static accessor, setting it to
 * GONE only if the accessor returns a non-null view.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.talkroom.controller.TalkRoomFragment;

public class HideViewTask implements Runnable {

    final TalkRoomFragment fragment;

    public HideViewTask( TalkRoomFragment talkRoomFragment) {
        fragment = talkRoomFragment;
    }

    @Override
    public void run() {
        if (TalkRoomFragment.accessTvTextView(fragment) != null) {
            TalkRoomFragment.accessTvTextView(fragment).setVisibility(View.GONE);
        }
    }
}
