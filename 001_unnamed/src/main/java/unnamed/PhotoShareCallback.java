/*
 * Finishes a received shared photo once its image has loaded. SharedPhotoEngine.handlePhotoShare
 * creates this callback with the message fields and hands it to HeadImageLoader, which later calls
 * onCallBack with the drawable. An empty senderId selects a call whose room comes from the voip
 * engine, and a non-empty one selects a group room read from the audio manager. If the drawable is
 * present and the room still matches, a new url is recorded in the owner's sharedPhotos, reported
 * and announced; in every other case only a stat line is reported.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.video.VideoStatusManager;

class PhotoShareCallback implements ImageLoadCallback {
    /**
     * Parameters do not line up with field names: wecallId is stored in timestamp, codec in sizeX,
     * rotation in sizeY, bitrate in duration, and size in roomKey. handlePhotoShare passes the
     * message's offset as size, so roomKey holds the value it already compared with the active
     * room key.
     */
    PhotoShareCallback(final SharedPhotoEngine owner, 
            final String senderId, final int roomId, final long picId,
            final int msgSeq, final int wecallId, final int codec, final int rotation, final int bitrate,
            final long timeSec, final long size, final String url) {
        this.owner = owner;
        this.senderId = senderId;
        this.roomId = roomId;
        this.picId = picId;
        this.msgSeq = msgSeq;
        this.timestamp = wecallId;
        this.sizeX = codec;
        this.sizeY = rotation;
        this.duration = bitrate;
        this.timeSec = timeSec;
        this.roomKey = size;
        this.url = url;
    }
    
    final SharedPhotoEngine owner;
    final String senderId;
    final int roomId;
    final long picId;
    final int msgSeq;
    final int timestamp;
    final int sizeX;
    final int sizeY;
    final int duration;
    final long timeSec;
    final long roomKey;
    final String url;

    @Override
    public void onCallBack(Object response, final BitmapDrawable drawable) {
        // The branch is chosen by the same senderId test as in handlePhotoShare, so each branch
        // checks against the same room source that was checked before the load began.
        if (StringUtils.isTrimmedEmpty(senderId)) {
            // Common stat prefix, in order: roomId, picId, msgSeq, timestamp, sizeX, sizeY,
            // duration, timeSec; each outcome appends its own tail.
            final String paramStr = roomId + "," +
                    picId + "," + msgSeq + "," +
                    timestamp + "," + sizeX + "," + sizeY + "," +
                    duration + "," + timeSec;
            final StringBuilder dataStr = new StringBuilder(paramStr);
            // The active room is read again at callback time because the image arrives
            // asynchronously; a room that changed during the load sends the result to the
            // stat-only branches.
            if (drawable != null
                    && roomId == VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomId
                    && roomKey == VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomKey
                    ) {
                Log.w("SharedPhotoEngine", "List.add()... ",
                        picId, VideoStatusManager.getInstance().isAnyVideoOn(),
                        VideoStatusManager.getInstance().isAnyShareOn(),
                        owner.sharedPhotos.contains(url));
                // Deduplicates by url: a url already in the list causes nothing, not even a stat
                // report.
                if (!owner.sharedPhotos.contains(url)) {
                    owner.sharedPhotos.add(url);
                    owner.sharePosition = msgSeq;
                    // This local shadows the timestamp field, which is already in the prefix; the
                    // tail is this value, then 0, then roomKey.
                    long timestamp = ForeStageProxy.getSize() / 1000;
                    StatReporter.reportData(717, 3,
                            dataStr.append(",").append(timestamp).append(",")
                                    .append(0).append(",").append(roomKey).toString());
                    StatReporter.reportCount(718, 3, 1);

                    // 分享占VIDEO模块:发送通知
                    if (!owner.isSharingPhoto2()
                            || VideoStatusManager.getInstance().isAnyVideoOn()
                            || VideoStatusManager.getInstance().isAnyShareOn()
                            ) {
                        owner.postShareNotify(500, msgSeq, senderId);
                    }
                    // 隐藏收到放送图片提示
                    if (!PhoneBookUtils.inPhonebook
                            || !VoipMainEngine.getInstance().isRequireScreenOn()
                            || CallState.getInstance().ringing) {
                        owner.dismissShareHint();
                    }
                    
                    // 刷新VIDEO显示窗口
                    CallManager.getInstance().processEvent(
                            514, null);
                    owner.mEventCenter.postEvent(
                            "EVENT_VOIP_PHOTO_SHARE", 
                            0, msgSeq, 0, url);
                    VoipUtil.notifyVoipStatusBarTicker(4,3);
                }
            } else if (roomId
                    == VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomId &&
                    roomKey == VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomKey) {
                StatReporter.reportData(717,
                        3,
                        dataStr.append(",").append(0).
                                append(",").
                                append(4).toString());
            } else {
                StatReporter.reportData(717,
                        3,
                        dataStr.append(",").append(
                                0).append(",").
                                append(2).toString());
            }
        } else {
            final String paramStr = roomId + "," +
                    picId + "," + msgSeq + "," +
                    timestamp + "," + sizeX + "," + sizeY + "," +
                    duration + "," + timeSec;
            final StringBuilder dataStr = new StringBuilder(paramStr);
            // Group branch: the room test uses the audio manager's id and key, and every stat tail
            // here also carries roomKey and senderId.
            if (drawable != null
                    && roomId == VoipEngineHolder.getAudioManager().getRoomId() &&
                    roomKey == VoipEngineHolder.getAudioManager().getRoomKey()) {
                Log.w("SharedPhotoEngine", "List.add(2)... ",
                        picId, VideoStatusManager.getInstance().isAnyVideoOn(),
                        VideoStatusManager.getInstance().isAnyShareOn(),
                        VoipEngineHolder.getAudioManager().isVideoShowing());
                if (!owner.sharedPhotos.contains(url)) {
                    owner.sharedPhotos.add(url);
                    owner.sharePosition = msgSeq;
                    long timestamp = ForeStageProxy.getSize() / 1000;
                    StatReporter.reportData(717, 4,
                            dataStr.append(",").append(timestamp).append(",")
                                    .append(0).append(",").append(roomKey).append(",")
                                    .append(senderId).toString());
                    StatReporter.reportCount(718, 4, 1);

                    // 分享占VIDEO模块:发送通知
                    if ((!owner.isSharingPhoto2()
                            || VideoStatusManager.getInstance().isAnyVideoOn()
                            || VideoStatusManager.getInstance().isAnyShareOn()
                            || VoipEngineHolder.getAudioManager().isVideoShowing())
                            && !PhoneBookUtils.inPhonebook
                            ) {
                        owner.postShareNotify(500, msgSeq, senderId);
                    }
                    // The hint is dismissed when PhoneBookUtils.inPhonebook is false, when remote
                    // talk-room video is closed, or when the phone is ringing.
                    if (!PhoneBookUtils.inPhonebook
                            || !TalkRoomEngine.isRemoteVideoOpen
                            || CallState.getInstance().ringing) {
                        owner.dismissShareHint();
                    }

                    // 刷新VIDEO显示窗口
                    TalkRoomEngine.getInstance().showNewPhotoNotify2(msgSeq);
                    owner.mEventCenter.postEvent(
                            "EVENT_VOIP_PHOTO_SHARE",
                            0, msgSeq, 0, url);
                }
            } else if (senderId.equals(VoipEngineHolder.getAudioManager().getGroupId()) &&
                    roomId == VoipEngineHolder.getAudioManager().getRoomId() &&
                    roomKey == VoipEngineHolder.getAudioManager().getRoomKey()) {
                StatReporter.reportData(717,
                        3,
                        dataStr.append(",").append(
                                0).append(",").
                                append(4).
                                append(",").
                                append(roomKey).append(",").
                                append(senderId).toString());
            } else {
                StatReporter.reportData(717,
                        3,
                        dataStr.append(",").append(
                                0).append(",").
                                append(2).
                                append(",").
                                append(roomKey).append(",").
                                append(senderId).toString());
            }
        }
    }

}
