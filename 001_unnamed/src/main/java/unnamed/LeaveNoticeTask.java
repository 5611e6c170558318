/*
 * Runnable posted by LongLinkStatusCallback that, only when VoipMainActivity is the top activity,
 * builds a FloatVoipNotifyActivity notify intent carrying the notice word and notice web strings
 * as extras and starts it.
 */
package unnamed;

import android.content.Intent;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.controller.FloatVoipNotifyActivity;
import com.tencent.wecall.voip.controller.VoipMainActivity;

class LeaveNoticeTask implements Runnable {
    final LongLinkStatusCallback parent;
    final String noticeWeb;
    final String noticeWord;

    LeaveNoticeTask(LongLinkStatusCallback longLinkStatusCallback, String noticeWord, String noticeWeb) {
        this.parent = longLinkStatusCallback;
        this.noticeWord = noticeWord;
        this.noticeWeb = noticeWeb;
    }

    @Override
    public void run() {
        // The check compares class name strings; if any other activity is on top, the notice is
        // dropped rather than queued.
        if (StringUtils.equals(PhoneBookUtils.getTopActivityName(), VoipMainActivity.class.getName())) {
            Intent intent = FloatVoipNotifyActivity.createNotifyIntent();
            intent.putExtra("extra_leave_notice_word", this.noticeWord);
            intent.putExtra("extra_leave_notice_web", this.noticeWeb);
            FloatVoipNotifyActivity.startNotify(intent);
        }
    }
}
