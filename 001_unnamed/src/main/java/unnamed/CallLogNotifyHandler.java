/*
 * Builds and shows a call notification on the main thread for message 1000: arg1 is the id used to
 * find the contact, and obj is an open id whose blankness picks the talk-time source. The
 * contact's name and the formatted time go to CalllogNotifyController along with button and avatar
 * flags.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.wecall.calllog.controller.CalllogNotifyController;

class CallLogNotifyHandler extends Handler {
	final SharedPhotoEngine engine;

	public CallLogNotifyHandler(SharedPhotoEngine engine) {
		super(PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			int duration = msg.arg1;
			String openId = (String) msg.obj;
			ContactAbstract contact = ContactEngine2.getInstance().getContactByWecallId(duration);
			String contactName = "";
			if (contact != null) {
				contactName = contact.getDisplayName();
			}
			long VoipPhoneTalkTime;
			String durationText = "";
			// With a blank open id, the stored value is an uptime start in milliseconds, so
			// elapsed seconds are (now - start) / 1000; e.g. start 10000 and now 75000 give 65. A
			// value of zero leaves the time text empty.
			if (StringUtils.isWhitespaceOnly(openId)) {
				int currentTalkTime = 0;
				VoipPhoneTalkTime = VoipMainEngine.getInstance().getTotalTalkTime();
				if (VoipPhoneTalkTime > 0) {
					currentTalkTime = (int) (SystemClock.uptimeMillis() - VoipPhoneTalkTime);
					durationText = engine.formatDuration(currentTalkTime / 1000);
				}
			} else {
				int currentTalkTime;
				// In this branch the value is already in seconds and is formatted as it is.
				VoipPhoneTalkTime = VoipEngineHolder.getAudioManager().getTalkTimeSeconds();
				if (VoipPhoneTalkTime > 0) {
					currentTalkTime = (int) VoipPhoneTalkTime;
                    durationText = engine.formatDuration(currentTalkTime);
				}
				
			}
			// The second format argument is the formatted talk time, or empty when there is none.
			String notifyMsg = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131429257, new Object[] { contactName, durationText });
			boolean addLeftAvatar;
			// The avatar and the right button appear only on SDK 20 and above; the voice button
			// appears only for a non-blank open id.
			if (PhoneBookUtils.getSDKVersion() >= 20) {
				addLeftAvatar = true;
			} else {
				addLeftAvatar = false;
			}
			boolean showWecallBtnVoice = !StringUtils.isWhitespaceOnly(openId);
			boolean addRightWecallBtn = addLeftAvatar;
			CalllogNotifyController.getInstance().showNotification(contact, notifyMsg, showWecallBtnVoice, addLeftAvatar, addRightWecallBtn);
			break;
		default:
			break;
		}
	}
}
