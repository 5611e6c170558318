/*
 * Manages the user's custom voice message: which URL is current, whether its audio file is cached,
 * playback, and applying a newly uploaded recording. Two stores are kept apart: the current URL in
 * common config, falling back to "default", and the last custom URL in a per-account file.
 * startUpload records a request time and the pending recording URL; onTPFEvent later matches the
 * network reply by that time, copies the recording into the voice cache under the server URL,
 * makes it current and dispatches the outcome on topic_personal_voice_apply.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

import java.io.File;

public class VoiceMsgManager implements EventListener2{
    private static VoiceMsgManager instance = null;

    /**
     * Request time of the upload in flight; a reply is accepted only when its seq equals this, and
     * it returns to 0 after a successful apply.
     */
    private long voiceRequestTime = 0;
    private String pendingVoiceUrl = "";

	private VoiceUpdateCallback updateCallback = new VoiceUpdateCallback(this);

	public static VoiceMsgManager getInstance() {
		if (instance == null) {
			synchronized (VoiceMsgManager.class) {
				if (instance == null) {
					instance = new VoiceMsgManager();
				}
			}
		}
		return instance;
	}

	private VoiceMsgManager() {
		// mEventCenter is declared at the end of the class, but field initializers run before the
		// constructor body, so it is already set here.
		mEventCenter.addListener(this,new String[]{"topic_network_event"});
	}

	/**
	 *设置界面下载到本地的语音
	 */
	public void syncCustomVoice() {
		String fromurl = readCustomVoiceMsgUrl();
		String tourl = getCurVoiceMsgUrl();
		if (StringUtils.isWhitespaceOnly(tourl)) {
			return;
		}
		// A current URL that differs from the saved custom one is fetched into the voice cache
		// through updateCallback.
		if (!tourl.equals(fromurl)) {
			VoiceFileDownloader.getInstance().downloadVoiceFile(tourl,this.updateCallback);
		}
	}

	public String getPath() {
		final String url = this.readCustomVoiceMsgUrl();
		
		// No saved custom URL yields "", which isCustomVoiceFileExists treats as missing.
		if(StringUtils.isNullOrEmpty(url)){
		   return "";
		}
		
		return VoiceFileDownloader.getInstance().downloadVoiceFile(url,
				this.updateCallback);
	}

	public boolean isCustomVoiceFileExists() {
		try {
			final String path = this.getPath();
			Log.d("MicroMsg.VoiceMsg", "isCustomVoiceMsgFileExists path: ",new Object[] { path });
			if ((path == null) || (path.equals(""))) {
				return false;
			}
			final File local = new File(path);
			return local.exists();
		} catch (Exception e) {}
		return false;
	}

	public boolean applyCurrentVoiceUrl() {
		String curUrl = this.getCurVoiceMsgUrl();
		// Customized means the current URL is neither "default" nor empty; such a URL is also
		// saved as the custom URL when it differs.
		final boolean isCustomize = !"default".equals(curUrl)&& !StringUtils.isNullOrEmpty(curUrl);
		if (isCustomize) {
			String lastCustom = this.readCustomVoiceMsgUrl();
			if (!curUrl.equals(lastCustom)) {
				this.saveCustomVoiceMsgUrl(curUrl);
			}
		}
		return isCustomize;
	}
	/**
	 * 复原上一次的语音
	 */
	public void restoreCustomVoiceUrl() {
		// A null read becomes "" in setCurVoiceMsgUrl, which then stores the customized flag as
		// true because "" is not "default".
		String str = this.readCustomVoiceMsgUrl();
		this.setCurVoiceMsgUrl(str);
	}
	/**
	 * 恢复为默认语音
	 */
	public void resetToDefaultVoice() {
		this.setCurVoiceMsgUrl("default");
	}

	public boolean startUpload(String udpateVoiceUrl) {
		// The timestamp doubles as the id matched against the reply seq in onTPFEvent.
		this.voiceRequestTime = System.currentTimeMillis();
		this.pendingVoiceUrl = udpateVoiceUrl;
		VoiceMsgReporter.getInstance().reportVoiceUpload(udpateVoiceUrl,this.voiceRequestTime);
		return true;
	}

	public boolean checkVoiceUrl(String url) {
		return true;
	}

	public void cancelPlayback() {
		PlayerEngine.getInstance().stopPlayback();
	}

	public void playVoice(boolean isCustomized, VoiceCallListener playCb) {
		if (isCustomized) {
			// A missing custom file ends here without calling playCb.
			if (!this.isCustomVoiceFileExists()) {
				Log.w("MicroMsg.VoiceMsg","playAudio isCustomVoiceMsgFileExists is false ");
				return;
			}
			PlayerEngine.getInstance().playFileWithCallback(this.getPath(), PlayerEngine.getInstance().isSpeakerOn(), playCb);
			return;
		}
		Log.d("MicroMsg.VoiceMsg", "Play default voice msg!");
		// default voice resource
		PlayerEngine.getInstance().playResource(
				2131165208, PlayerEngine.getInstance()
						.isSpeakerOn(), playCb);
	}

	@Override
	public void onTPFEvent(String topic, int eventId, int resultCode,int extra, Object data) {

        // Only event 100005 on the network topic whose seq matches the current upload is handled;
        // anything else is ignored.
        if(!"topic_network_event".equals(topic)) return;

		if(100005 != eventId) return;

		String mdata = (String)data;
		CloudMessage.Body ufInfo = new CloudMessage.Body(mdata);
		if(ufInfo.seq != this.voiceRequestTime) return;

		boolean result = (resultCode  == 0);
		if(result){
			// A failed copy dispatches 24 and leaves the pending URL and request time in place.
			boolean appStatus = VoiceFileDownloader.getInstance().copyVoiceFile(this.pendingVoiceUrl, ufInfo.mUrl);
			if(!appStatus){
				Log.d("MicroMsg.VoiceMsg", "New voice msg apply copy failed!");
				mEventCenter.dispatchEvent("topic_personal_voice_apply", 24, 0, 0, null);
				return;
			}
			this.saveCustomVoiceMsgUrl(ufInfo.mUrl);
			this.setCurVoiceMsgUrl(ufInfo.mUrl);
			
			// The recording path is derived before pendingVoiceUrl is cleared below; swapping the
			// order would look up the path for an empty URL.
			String recordFile = RecordEngine.getFilePath(pendingVoiceUrl);
			FileUtil.deleteFile(recordFile);
			
			
		    this.pendingVoiceUrl = "";
            this.voiceRequestTime = 0;
			Log.d("MicroMsg.VoiceMsg", "New voice msg apply success, url=", ufInfo.mUrl);
			
			mEventCenter.dispatchEvent("topic_personal_voice_apply", 23, 0, 0, null);
			return;
		}
		
		Log.d("MicroMsg.VoiceMsg","New voice msg apply upload failed!");
		mEventCenter.dispatchEvent("topic_personal_voice_apply", 24, 0, 0, null);
		return;
	}


	private void saveVoiceFlag(boolean isCustomized) {
		// Reached only through setCurVoiceMsgUrl, so the flag is rewritten only when the current
		// URL changes.
		ConfigFactory.getInstance().getCommonConfig().setBoolean(String.valueOf(40001), isCustomized);
		ForeStageProxy.sendRequest(5, 3, null, null);
	}

	private String getCurVoiceMsgUrl() {
		String voiceUrl= ConfigFactory.getInstance().getCommonConfig().getString(String.valueOf(40002), "default");
		Log.d("MicroMsg.VoiceMsg", "getCurVoiceMsgUrl: ", voiceUrl);
		return voiceUrl;
	}

	private void setCurVoiceMsgUrl(String url) {
		if (url == null)
			url = "";
		String lastUrl  = this.getCurVoiceMsgUrl();
		// Setting the same URL again is a no-op, so neither the flag nor the ForeStageProxy
		// request repeats.
		if(url.equals(lastUrl)){
			Log.w("MicroMsg.VoiceMsg", "setCurVoiceMsgUrl url is same");
			return;
		}

		ConfigFactory.getInstance().getCommonConfig().setString(String.valueOf(40002), url);
		Log.d("MicroMsg.VoiceMsg", "setVoiceMsgUrl: ", url);
		boolean isCustomize = !"default".equals(url);
		this.saveVoiceFlag(isCustomize);
	}

	final String readCustomVoiceMsgUrl() {
		// The file path is keyed by the account uuid, so each account keeps its own custom URL.
		String path = CacheFilePaths.getVoiceMsgUrlPath(WxAccountManager
				.getUuid());
		String result = FileUtil.readStringPhoneFile(path);
		Log.d("MicroMsg.VoiceMsg", "readCustomVoiceMsgUrl path: ", path, "  url: ", result);
		return result;
	}

	private boolean saveCustomVoiceMsgUrl(String url) {
		String path = CacheFilePaths.getVoiceMsgUrlPath(WxAccountManager
				.getUuid());
		Log.d("MicroMsg.VoiceMsg", "saveCustomVoiceMsgUrl path: ", path, " url: ", url);
		return FileUtil.writePhoneFile(path, url);
	}
    EventCenter mEventCenter = (EventCenter)ServiceLocator.get("EventCenter");
	
	
}
