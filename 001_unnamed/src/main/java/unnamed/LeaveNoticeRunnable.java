/*
 * Shows a leave notice. Only when the top activity is VoipMainActivity does it build the float
 * notify intent, attach the notice word and web strings as extras, and start the notify activity.
 */
package unnamed;

import android.content.Intent;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.controller.FloatVoipNotifyActivity;
import com.tencent.wecall.voip.controller.VoipMainActivity;

class LeaveNoticeRunnable implements Runnable {
	final LeaveNoticeCallback callback;
	final String noticeWord, noticeWeb;
	
	LeaveNoticeRunnable(LeaveNoticeCallback leavenoticecallback, String leaveNoticeWord, String leaveNoticeWeb)
    {
        callback = leavenoticecallback;
        noticeWord = leaveNoticeWord;
        noticeWeb = leaveNoticeWeb;
    }

	@Override
	public void run() {
		// The top activity is read when the task runs, not when it was posted, so the check
		// reflects the screen shown at that moment.
		String topActivityName = PhoneBookUtils.getTopActivityName();
        if (StringUtils.equals(topActivityName, VoipMainActivity.class.getName()))
        {
            Intent intent = FloatVoipNotifyActivity.createNotifyIntent();
            intent.putExtra("extra_leave_notice_word", noticeWord);
            intent.putExtra("extra_leave_notice_web", noticeWeb);
            FloatVoipNotifyActivity.startWithIntent(intent);
        }
	}
}
