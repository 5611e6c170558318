/*
 * Receives voice-file download results for VoiceMsgManager and acts only when the URL equals the
 * saved custom URL: a non-empty path fires topic_personal_voice_update, and a toast reports
 * success or failure either way.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class VoiceUpdateCallback implements LoadListener {

	final VoiceMsgManager	manager;

	VoiceUpdateCallback(VoiceMsgManager voicemsgmanager) {
		manager = voicemsgmanager;
	}

	@Override
	public void onDownloadFinished(String url, String path) {
		boolean succ = true;
		boolean samefile = (url != null)&& (url.equals(manager.readCustomVoiceMsgUrl()));
		if (samefile) {
			Log.d("MicroMsg.VoiceMsg", "Voice msg updated! path: ", path);
			succ = (path != null) && (path.length() > 0);
			if (succ) {
                manager.mEventCenter.dispatchEvent("topic_personal_voice_update",0, 0, 0,null);
			}
			String msg = "Voice file downloaded! "+((succ)?"succ" : "fail");
			ToastUtil.show(msg, 0);
		} else {
			Log.w("MicroMsg.VoiceMsg","VoiceUpdateCallback onCallBack url is not same");
		}
	}
}
