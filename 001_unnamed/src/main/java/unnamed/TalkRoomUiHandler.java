package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.wecall.talkroom.controller.TalkRoomFragment;

/**
 * The talk room screen's UI thread: 0 refreshes the view, 4 shows the status tip in obj, 5 is the
 * outgoing call's timeout, and the share events (3345/3346 another member's share, 3347/3348 the
 * own share) redraw the shared video.
 */
public class TalkRoomUiHandler extends Handler {
    final TalkRoomFragment fragment;

    public TalkRoomUiHandler(TalkRoomFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                TalkRoomFragment.accessUpdateView(this.fragment);
                break;
            case 4:
                TalkRoomFragment.accessShowStatusTips(this.fragment, (String) msg.obj);
                break;
            case 5:
                TalkRoomFragment.accessHandleOutCallTimeOut(this.fragment);
                break;
            case 3345:
            case 3346:
                TalkRoomFragment.accessRefreshShareVideoView(this.fragment, false);
                break;
            case 3347:
            case 3348:
                TalkRoomFragment.accessRefreshShareVideoView(this.fragment, true);
                break;
            default:
                break;
        }
    }
}
