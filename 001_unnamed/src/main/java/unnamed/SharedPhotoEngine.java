/*
 * Drives photo sharing during calls and group rooms through one lazily created instance that
 * registers for three event-center topics. On the outgoing side, addPendingUpload stores a photo
 * by its timestamp, and an upload-result network event finds it by file id in handleFileUpload2,
 * which sends the url as a media message; a network-change event re-submits the pending files. On
 * the incoming side, a new-notify event is posted to the main thread, and handlePhotoShare checks
 * it against the active room before starting an image load. The load's PhotoShareCallback updates
 * sharedPhotos and sharePosition and may call postShareNotify, which feeds NotifyHandler to build
 * the notification text.
 */
package unnamed;

import android.support.v4.util.LongSparseArray;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.pb.camera.controller.GalleryPageActivity;
import com.tencent.pb.camera.controller.MMCameraActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.wecall.calllog.controller.CalllogNotifyController;
import com.tencent.wecall.talkroom.controller.TalkRoomActivity;
import com.tencent.wecall.voip.controller.VoipMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPhotoEngine
 * 图片放送引擎
 */
public class SharedPhotoEngine implements EventListener2 {

    private static SharedPhotoEngine instance = null;
    
    /**
     * Topics registered at construction; onTPFEvent acts on one message code from each.
     */
    private static final String[] topics = {
        "topic_network_event",
        "topic_new_notify_msg",
        "GLOBAL_TOPIC_NETWORK_CHANGE",
    };

    /**
     * Urls of photos already shown, in arrival order; PhotoShareCallback checks and appends here
     * directly, while getSharedPhotos hands out copies.
     */
    List<String> sharedPhotos = new ArrayList<String>(3);

    /**
     * msgSeq of the most recently added shared photo, reset to 0 by clearSharedPhotos.
     */
    int sharePosition = 0;
    
    /**
     * Photos awaiting upload results, keyed by PhotoInfo.mTimestamp; handleFileUpload2 looks them
     * up by the upload's fileId, so both must carry the same value.
     */
    private LongSparseArray<PhotoInfo> pendingUploads = new LongSparseArray<PhotoInfo>(3);
    
    private int shareState = 1;
    
    EventCenter mEventCenter = null;
    /**
     * Created during field initialization and bound to the main looper, so posted runnables and
     * notify messages run on the UI thread.
     */
    private Handler mUIHandler = new NotifyHandler();
    
    /**
     * Synchronized lazy creation; the first call also registers the listener, so the EventCenter
     * service must already be obtainable from ServiceLocator.
     */
    public static synchronized SharedPhotoEngine getInstance() {
        if (instance == null) {
            instance = new SharedPhotoEngine();
        }
        return instance;
    }
    
    private SharedPhotoEngine() {
        initEventCenter();
    }

    private void initEventCenter() {
        mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        mEventCenter.registerListener(this, topics);
    }

    /**
     * Returns a snapshot copy, so callers cannot alter the engine's list, and later additions do
     * not appear in it.
     */
    public List<String> getSharedPhotos() {
        return new ArrayList<String>(sharedPhotos);
    }
    
    public void clearSharedPhotos() {
        sharedPhotos.clear();
        sharePosition = 0;
    }
    
    public int getSharePosition() {
        return sharePosition;
    }
    
    /**
     * Ignores null items and non-positive timestamps; a second item with the same timestamp
     * replaces the first.
     */
    public void addPendingUpload(PhotoInfo item) {
        if (item != null && item.mTimestamp > 0) {
            pendingUploads.put(item.mTimestamp, item);
        }
    }
    
    /**
     * Handles one finished upload; isVocUpload is only logged, and only keys with fileType 1 that
     * match a pending entry go any further.
     */
    private void handleFileUpload2(Object reqKeyObj, boolean isVocUpload) {
        UploadTask.RequestKey requestKey = new UploadTask.RequestKey((String) reqKeyObj);
        if (requestKey.fileType != 1) {
            return;
        }
        final PhotoInfo newPic = pendingUploads.get(requestKey.fileId);
        Log.d("SharedPhotoEngine", "handleFileUpload()... ", isVocUpload, newPic == null, requestKey.fileId, requestKey.mUrl,
                (newPic != null) ? newPic.mType : null, (newPic != null) ? newPic.mModifiedTime : -1);
        if (newPic == null) {
            return;
        }
        // The entry is removed before the url check, so an upload that reports no url is logged
        // once under 714 and is not re-sent by reUploadPhotoImageFiles.
        pendingUploads.remove(requestKey.fileId);
        final int wecallId = WxAccountManager.getWecallId();
        // callType is 3 by default; a non-empty mPath marks a talk-room photo, which switches it
        // to 4 and uses the phone uuid as callId.
        int callType = 3;
        int callId = 0;
        if (!StringUtils.isTrimmedEmpty(newPic.mPath)) {
            callId = VoipMainEngine.getInstance().getPhoneUuid();
            callType = 4;
        }
        long timestamp = ForeStageProxy.getSize() / 1000;
        String param = String.valueOf(wecallId) + "," + callId + "," + newPic.mType + "," + timestamp + ","
                + 4 + "," + newPic.mModifiedTime;
        if (!StringUtils.isTrimmedEmpty(newPic.mPath)) {
            param += "," + newPic.mPath;
        }
        int roomId = VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomId;
        if (StringUtils.isTrimmedEmpty(requestKey.mUrl) || roomId < 0) {
            StatReporter.reportData(714,
                    callType, param);
            return;
        }

        Log.w("SharedPhotoEngine", "handleFileUpload()....", newPic.mPath, newPic.mType, newPic.mModifiedTime);

        // 发送图片
        CsProto.MediaInfo msg = new CsProto.MediaInfo();
        msg.url = requestKey.mUrl;
        msg.offset = newPic.mModifiedTime;
        msg.variant = newPic.mType;
        msg.size = requestKey.fileId;
        msg.codec = (int)newPic.mFileSize;
        msg.rotation = (int)newPic.mFileSize;
        msg.bitrate = (int)timestamp;
        // A non-empty mPath goes through the talk-room sender with mPath also set as label, which
        // the receiving handlePhotoShare reads as senderId; otherwise the message goes to the
        // current phone call.
        if (!StringUtils.isTrimmedEmpty(newPic.mPath)) {
            msg.label = newPic.mPath;
            QcMsgEngine.getInstance().sendTalkRoomPhotoMsg(newPic.mPath, newPic.mType, msg);
        } else {
            QcMsgEngine.getInstance().sendVoipPhotoMsg(VoipMainEngine.getInstance().getPhoneUuid(), msg);
        }
        if (StringUtils.isTrimmedEmpty(newPic.mPath)) {
            StatReporter.reportData(715,
                    callType, newPic.mType + "," + newPic.mModifiedTime + ","
                            + requestKey.fileId + "," + wecallId + "," + callId + "," + timestamp);
        } else {
            StatReporter.reportData(715,
                    callType, newPic.mType + "," + newPic.mModifiedTime + ","
                            + requestKey.fileId + "," + wecallId + "," + callId + "," + timestamp + ","
                            + newPic.mPath);
        }
    }


    /**
     * Dispatches by topic and message code, and other codes are ignored. The notify topic casts
     * obj before checking the code, so that topic must carry a RecordEntry or null.
     */
    @Override
    public void onTPFEvent(String topic, int msg, int arg1, int arg2, Object obj) {
        Log.v("SharedPhotoEngine", "onTPFEvent topic: ", topic, " msgCode: ", msg);
        if ("topic_network_event".equals(topic)) {
            if (msg == 100005) {
                int stateCode = arg1;
                handleFileUpload2(obj, stateCode == 0);
            }
        } else if ("topic_new_notify_msg".equals(topic)) {
            final CsProto.RecordEntry message = (CsProto.RecordEntry) obj;
            if (msg == 22) {
                mUIHandler.post(new PhotoShareRunnable(this, message));
            }
        } else if ("GLOBAL_TOPIC_NETWORK_CHANGE".equals(topic)) {
            if (msg == 21) {
                reUploadPhotoImageFiles();
            }
        }
    }

    /**
     * 网络变化后重新上传未完成的图片
     */
    private void reUploadPhotoImageFiles() {
        if (pendingUploads == null || pendingUploads.size() == 0) {
            Log.w("SharedPhotoEngine", "reUpLoadPhotoImageFiles mVoiceMsgMap is null");
            return;
        }
        // Entries stay in the map while they are re-sent, and each is removed only when its result
        // reaches handleFileUpload2, so a later network change sends them again.
        for (int i = 0; i < pendingUploads.size(); i++) {
            PhotoInfo photoInfo = pendingUploads.valueAt(i);
            if (photoInfo != null) {
                // The image file the entry was saved to when it was first sent.
                if (StringUtils.isTrimmedEmpty(photoInfo.mFilePath)) {
                    continue;
                }
                long key = photoInfo.mTimestamp;
                // Re-submits the stored file, keyed by the entry's timestamp.
                ForeStageProxy.sendLogReport(photoInfo.mFilePath, key, 1, 0, "");
                Log.d("SharedPhotoEngine", "reUpLoadPhotoImageFiles picId: ", key);
            }
        }
    }


    /**
     * Checks one incoming photo record and, if it belongs to the active room, starts an
     * asynchronous image load. A null record is ignored, and any exception, including a payload
     * parse failure, is logged and swallowed.
     */
    void handlePhotoShare(CsProto.RecordEntry message) {
        if (message == null) {
            return;
        }
        try {
            CsProto.MediaInfo msg = CsProto.MediaInfo.parseFrom(message.payload);
            final int variant = msg.variant;
            final long picId = msg.offset;
            final String senderId = msg.label;
            final int sizeX = msg.width;
            final int sizeY = msg.height;
            final String url = msg.url;
            final long size = msg.size;
            final int codec = msg.codec;
            final int rotation = msg.rotation;
            final int bitrate = msg.bitrate;
            long timeSec = ForeStageProxy.getSize() / 1000;
            // An empty label selects the voip path with type 3; a non-empty label selects the
            // audio-manager path with type 4.
            int callType = 3;
            if (!StringUtils.isTrimmedEmpty(senderId)) {
                callType = 4;
            }
            Log.w("SharedPhotoEngine", "handlePhotoShare",
                    message.msgId, size, url, sizeX, sizeY, senderId, variant, picId);
            StatReporter.reportCount(716, callType, 1);
            final int wecallId = WxAccountManager.getWecallId();
            int msgId = message.sequence;
            // Stat line layout: variant, size, msgId, wecallId, codec, rotation, bitrate, timeSec,
            // 0, 1, picId, with senderId appended on a group mismatch.
            String paramStr = String.valueOf(variant) + "," + size + "," + msgId + "," 
                     + wecallId + "," + codec + "," + rotation + "," + bitrate + "," + timeSec;
            paramStr += "," + 0
                    + "," + 1 + "," + picId;
            // PhotoShareCallback uses the same split and receives variant as its roomId and picId
            // as its roomKey, so it can repeat this check after the image loads.
            if (StringUtils.isTrimmedEmpty(senderId)) {
                // Rejects the record when no voip room is active (id or key is 0), or when variant
                // and offset differ from the active room id and key; only a stat line is reported.
                if (VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomId == 0
                || VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomKey == 0
                || variant != VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomId
                || picId != VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomKey) {
                    StatReporter.reportData(717,
                            callType, paramStr);
                    return;
                }
            } else {
                // Applies the same test against the audio manager, which additionally requires the
                // label to equal the current group id.
                if (VoipEngineHolder.getAudioManager().getRoomId() == 0
                || VoipEngineHolder.getAudioManager().getRoomKey() == 0
                || !senderId.equals(VoipEngineHolder.getAudioManager().getGroupId())
                || variant != VoipEngineHolder.getAudioManager().getRoomId()
                || picId != VoipEngineHolder.getAudioManager().getRoomKey()) {
                    paramStr += "," + senderId;
                    StatReporter.reportData(717,
                            callType, paramStr);
                    return;
                }
            }

            // 异步下载显示图片
            HeadImageLoader.getInstance().loadImage(
                    url, true, false,
                    new PhotoShareCallback(this, senderId, variant, size, msgId, wecallId, codec, rotation, bitrate, timeSec, picId, url));
        } catch (Exception e) {
            Log.w("SharedPhotoEngine", "onTPFEvent MsgVoipPhoto parse Exception. ", e);
            return;
        }
    }
    
    /**
     * Drops the request while the gallery or camera activity is on top; otherwise it replaces any
     * queued notify with this one, so only the latest photo is announced.
     */
    public void postShareNotify(long delayed, int wecallId, String senderId) {
        String topActivity = PhoneBookUtils.getTopActivityName();
        if (!StringUtils.isBlank(topActivity)
                && (topActivity.contentEquals(GalleryPageActivity.class.getName())
                || topActivity.contentEquals(MMCameraActivity.class.getName()))
        ) {
            return;
        }
        mUIHandler.removeMessages(1000);
        Message msg = mUIHandler.obtainMessage(1000);
        msg.arg1 = wecallId;
        msg.obj = senderId;
        mUIHandler.sendMessage(msg);
    }

    /**
     * Runs on the application's main looper and handles only message 1000 from postShareNotify.
     */
    class NotifyHandler extends Handler {
        public NotifyHandler() {
            super(PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                final int wecallId = msg.arg1;
                final String senderId = (String) msg.obj;
                // arg1 is looked up as a wecall id; when no contact is found, the name in the text
                // stays empty.
                ContactAbstract contactAbstract = ContactEngine2
                        .getInstance().getContactByWecallId(wecallId);
                String tipStr = "";
                if (contactAbstract != null) {
                    tipStr = contactAbstract.getDisplayName();
                }
                boolean isVoip = StringUtils.isTrimmedEmpty(senderId);
                String durationStr = "";
                // For calls, getCallDuration is treated as an uptime base, so the difference is in
                // milliseconds; for example, 125000 ms becomes 125 s and prints 02:05. The group
                // value is already in seconds and is formatted directly.
                if (isVoip) {
                    long baseTime = VoipMainEngine.getInstance().getCallDuration();
                    if (baseTime > 0) {
                        int duration = (int) (SystemClock.uptimeMillis() - baseTime);
                        durationStr = formatDuration(duration/1000);
                    }
                } else {
                    // 通话持续时间
                    long baseTime = VoipEngineHolder.getAudioManager().getCallDuration();
                    if (baseTime > 0) {
                        int duration = (int) (baseTime);
                        durationStr = formatDuration(duration);
                    }
                }
                tipStr = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625989, tipStr, durationStr);

                // Navigation support starts at KITKAT_WATCH (API 20) and is passed for both flags,
                // while the third argument is true for a group share.
                boolean supportNavi = PhoneBookUtils.getSDKVersion() >= Build.VERSION_CODES.KITKAT_WATCH;
                CalllogNotifyController.getInstance().showPhotoShareNotify(
                        contactAbstract,
                        tipStr,
                        !StringUtils.isTrimmedEmpty(senderId),
                        supportNavi,
                        supportNavi);
            }
        }
    }
    
    /**
     * True only when the call screen or the talk-room screen is on top; a blank top-activity name
     * counts as false.
     */
    final boolean isSharingPhoto2() {
        String topActivity = PhoneBookUtils.getTopActivityName();
        Log.d("SharedPhotoEngine", "isSharingPhoto()...", topActivity);
        return !StringUtils.isBlank(topActivity)
                && (topActivity.contentEquals(VoipMainActivity.class.getName())
                        || topActivity.contentEquals(TalkRoomActivity.class.getName())
                );
    }
    
    /**
     * Called by PhotoShareCallback in both branches; it starts a fixed ring resource on the voip
     * engine with false as the second argument.
     */
    final void dismissShareHint() {
        VoipEngineHolder.getVoipEngine().startRingRes(2131558437, false);
    }
    
    /**
     * Turns seconds into mm:ss below one hour and hh:mm:ss from then on; for example, 3725 gives
     * 62 minutes, which becomes 01:02:05.
     */
    private String formatDuration(int duration) {
        int h, m, s;
        m = duration / 60;
        s = duration % 60;
        if (m < 60) {
            return String.format("%1$02d:%2$02d", m, s);
        } else {
            h = m / 60;
            m = m % 60 ;
            return String.format("%1$02d:%2$02d:%3$02d", h, m, s);
        }
    }
    
}
