/*
 * Runs the voice-message side of VoIP calls: it listens on several event topics, then either plays
 * a greeting or records a message and hands the recording to upload, ending with a missed-call
 * message and a call-log entry. Per-call fields (caller uuid, voiceKey, number, msgKey, flags) are
 * filled by initState from CallLog2 and VoipMainEngine and cleared by resetState. msgType is set
 * to Play while a greeting runs and back to Default when the message ends, and most entry points
 * check it first. Finished recordings wait in voiceItems, keyed by picId, until
 * handleVoiceFileUpload matches an upload result to them. The notify topic also carries call-log,
 * theme and banner payloads, which are parsed and passed to other engines.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.intercept.common.InterceptDefine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class VoiceMsgEngine implements EventListener2 {

    /**
     * Every topic onTPFEvent dispatches on; registerEventListener subscribes to all of them at
     * once.
     */
    private static final String[] topicNames = new String[]{"topic_new_notify_msg", "topic_network_event",
            "VOIP_EXT_EVENT_TOPIC", "GLOBAL_TOPIC_NETWORK_CHANGE", "topic_dualsim_event"};

    public static int msgTypePlay = 1;
    public static int msgTypeRecord = 2;
    /**
     * msgType holds one of these values. Default means no voice message is in progress;
     * isVoiceMsgActive and the guards in handleVoiceMsg and sendVoiceMsgQcMsg rely on it.
     */
    public static int msgTypeDefault = 0;
    private static VoiceMsgEngine instance = null;
    /**
     * Built on the main looper when the instance is created, so the application context must
     * already be set. Message 1 is posted after a delay by playRecordTimeOutVoice and immediately
     * by sendQcMsgIfNeeded.
     */
    Handler mHandler = new VoiceMsgHandler(this, PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper());
    public static Set<Integer> uuidSet = new CopyOnWriteArraySet();
    public static SparseIntArray uuidCounts = new SparseIntArray();
    private boolean pending = false;
    public String voiceKey;
    public String number;
    public String msgKey;
    public boolean reached;
    public boolean isConnected;
    /**
     * Recordings awaiting an upload result, keyed by picId. Entries leave only through
     * removeVoiceItem, so a failed upload stays here and reUploadVoiceMsgFiles retries it in
     * ascending picId order.
     */
    private TreeMap<Long, VoiceMsgItem> voiceItems = new TreeMap();
    /**
     * Held weakly so this process-wide instance does not keep a screen's handler alive;
     * handleMessage logs and drops messages once it is gone.
     */
    private WeakReference<VoiceMessageHandler> messageHandler;
    public int msgType = msgTypeDefault;
    public int callerUuid = 0;
    public boolean isLeaveMsg = false;
    public boolean speakerOn = true;
    public boolean isVoipActive = false;
    private final String tag = "voice_msg";
    private final int handlerWhat = 1;

    public VoiceMsgEngine() {
    }

    public static VoiceMsgEngine getInstance() {
        if (instance == null) {
            synchronized (VoiceMsgEngine.class) {
                if (instance == null) {
                    instance = new VoiceMsgEngine();
                }
            }
        }

        return instance;
    }

    /**
     * Must be called before any events arrive; nothing is registered if no EventCenter service is
     * available.
     */
    public void registerEventListener() {
        EventCenter myEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        if (myEventCenter != null) {
            myEventCenter.addEventListener(this, topicNames);
        }

    }

    /**
     * Copies the current call fields, so it must run before resetState clears them;
     * sendVoiceMsgQcMsg keeps that order. A second item with the same picId replaces the first.
     */
    public VoiceMsgItem createVoiceItem(boolean reached, long picId) {
        VoiceMsgItem item = new VoiceMsgItem();
        item.setUuid(this.callerUuid);
        item.setReached(reached);
        item.setVoiceKey(this.voiceKey);
        item.setNumber(this.number);
        item.setPicId(picId);
        item.setMsgKey(this.msgKey);
        item.setLeaveMsg(this.isLeaveMsg);
        this.voiceItems.put(picId, item);
        return item;
    }

    public boolean hasVoiceItem(long picId) {
        return this.voiceItems.containsKey(picId);
    }

    public VoiceMsgItem getVoiceItem(long picId) {
        return this.voiceItems.get(picId);
    }

    public void removeVoiceItem(long picId) {
        this.voiceItems.remove(picId);
    }

    public int getMsgType() {
        return this.msgType;
    }

    /**
     * Plays without a number or contact fallback, and without the default tone when the file is
     * missing.
     */
    public boolean playVoiceMsg(String url, boolean speakerOn, VoiceCallListener listener, LoadListener loadListener) {
        return this.playVoiceMsgByUrl(url, null, false, false, false, speakerOn, listener, loadListener);
    }

    /**
     * Returns true only when the given url itself was handled: an empty url, "default" or a
     * stranger plays the ring-down tone, "busy" plays the busy tone, and a locally available file
     * is played. Every fallback returns false even when it plays something. For example, if url
     * "u1" has no local file, checkContact is true and the number's first contact has a cached
     * "u2", the "u2" file plays and the result is false.
     */
    public boolean playVoiceMsgByUrl(String url, String number, boolean isNeedPlayDefault, boolean isStranger, boolean checkContact, boolean speakerOn, VoiceCallListener listener, LoadListener loadListener) {
        if (StringUtils.isNullOrEmpty(url) || StringUtils.equals("default", url) || isStranger) {
            this.playDefaultVoiceMsg(R.raw.ringtime_down, speakerOn, listener);
            return true;
        } else if (StringUtils.equals("busy", url)) {
            this.playDefaultVoiceMsg(R.raw.local_phone_busy, speakerOn, listener);
            return true;
        } else {
            // A null path means no local file is available for url right now; loadListener is
            // passed to the downloader with the request.
            String path = VoiceFileDownloader.getInstance().downloadVoiceFile(url, loadListener);
            Log.d("MicroMsg.VoiceMsg", new Object[]{"VoiceMsgEngine playVoiceMsgByUrl: path: ", path, "  url: ", url, " isNeedPlayDefault: ", isNeedPlayDefault, "  isStranger: ", isStranger, " number: ", number});
            if (path != null) {
                this.playVoiceMsgByPath(path, speakerOn, listener);
                return true;
            } else if (!checkContact || number == null) {
                if (isNeedPlayDefault) {
                    this.playDefaultVoiceMsg(R.raw.ringtime_down, speakerOn, listener);
                }

                return false;
            } else {
                ContactAbstract contact = ContactEngine2.getInstance().getFirstContactByPhone(number, 0);
                String contactUrl;
                if (contact != null) {
                    contactUrl = contact.getVoiceMsgUrl();
                } else {
                    contactUrl = "";
                }

                Log.d("MicroMsg.VoiceMsg", new Object[]{"VoiceMsgEngine playVoiceMsgByUrl contact url: ", contactUrl});
                // The contact URL is tried only when it differs from url, since the same URL has
                // just failed.
                if (contact != null && !url.equals(contact.getVoiceMsgUrl())) {
                    String contactPath = VoiceFileDownloader.getInstance().downloadVoiceFile(contact.getVoiceMsgUrl(), null);
                    if (contactPath != null) {
                        this.playVoiceMsgByPath(contactPath, speakerOn, listener);
                        Log.d("MicroMsg.VoiceMsg", new Object[]{"VoiceMsgEngine playVoiceMsgByUrl contact path: ", contactPath});
                        return false;
                    }
                }

                if (isNeedPlayDefault) {
                    this.playDefaultVoiceMsg(R.raw.ringtime_down, speakerOn, listener);
                }

                return false;
            }
        }
    }

    /**
     * Returns whole seconds, clamped at 60, and 0 when no local file exists; a 75-second file
     * gives 60.
     */
    public int getVoiceDurationByUrl(String url) {
        String path = VoiceFileDownloader.getInstance().downloadVoiceFile(url, null);
        int duration = 0;
        if (path != null) {
            duration = AmrHelper.getAmrDurationSeconds(path);
        }

        if (duration >= 60) {
            duration = 60;
        }

        Log.d("MicroMsg.VoiceMsg", new Object[]{"getVoiceDurationByUrl url: ", url, " path: ", path, " time: ", duration});
        return duration;
    }

    public void stopPlay() {
        this.stopPlayVoice(true);
    }

    public void stopPlayVoice(boolean force) {
        if (this.getMsgType() == msgTypePlay) {
            Log.w("MicroMsg.VoiceMsg", "stopPlay is VOICEMSG_PLAY so not run");
        } else {
            ProximitySensor.getInstance().removeListener("Calllog.VoiceMsg");
            Log.d("jroe", "MicroMsg.VoiceMsg", "playVoiceMsgByUrl onRemove");
            PlayerEngine.getInstance().stopPlayer(force);
            Log.d("MicroMsg.VoiceMsg", "VoiceMsgEngine stopPlay");
        }
    }

    public void startRecord(String fileName, VoiceCallListener listener) {
        RecordEngine.getInstance().start(fileName, listener, 0);
        Log.d("MicroMsg.VoiceMsg", new Object[]{"VoiceMsgEngine startRecord fileName: ", fileName});
    }

    /**
     * After stopping, reports to IdleNotifyController whether all calls are idle, so the idle
     * state updates on every stop, including the ones made by endVoiceMsg and sendQcMsgIfNeeded.
     */
    public void stopRecord() {
        RecordEngine.getInstance().stop();
        IdleNotifyController.getInstance().notifyRemoteCallFinish(4, VoipUtil.isAllCallIdle());
        Log.d("MicroMsg.VoiceMsg", "VoiceMsgEngine startRecord stopRecord");
    }

    /**
     * callTime is in epoch seconds. When VoipMainEngine reports no response and there is no voice
     * URL, nothing is sent and false is returned; otherwise QcMsgEngine decides whether to send.
     */
    public boolean sendMissCallQcMsg(int toUuid, int callTime, String voiceFileUrl, String msgKey, boolean isLeaveMsg) {
        Log.d("MicroMsg.VoiceMsg", new Object[]{"VoiceMsgEngine sendMissCallQcMsg toUuid: ", toUuid, " callTime: ", callTime, " voiceFileUrl: ", voiceFileUrl, " msgKey: ", msgKey});
        if (VoipMainEngine.getInstance().isNoResp() && voiceFileUrl == null) {
            return false;
        } else {
            return QcMsgEngine.getInstance().sendUrlMsgIfAllowed(toUuid, callTime, voiceFileUrl, msgKey, isLeaveMsg);
        }
    }

    public void addCall(String code, String number, long uuid, String url, long start, String msgKey, int type, boolean isLeaveMsg) {
        Log.d("MicroMsg.VoiceMsg", new Object[]{"VoiceMsgEngine addCall code: ", code, " number: ", number, " uuid: ", uuid, " url: ", url, " start: ", start, " msgKey: ", msgKey, " type: ", type});
        // The long uuid is narrowed to int, and isLeaveMsg is stored as 2 or 0; addBlackCall
        // differs only in marking the entry as blacklisted.
        CallLogEngine.getInstance().addVoipCallLog(code, number, (int) uuid, start, 0, 0, type, InterceptDefine.PbType.ENone.ordinal(), msgKey, url, isLeaveMsg ? 2 : 0, null);
    }

    public void addBlackCall(String code, String number, long uuid, String url, long start, String msgKey, int type, boolean isLeaveMsg) {
        Log.d("MicroMsg.VoiceMsg", new Object[]{"VoiceMsgEngine addBlackCall code: ", code, " number: ", number, " uuid: ", uuid, " url: ", url, " start: ", start, " msgKey: ", msgKey, " type: ", type});
        CallLogEngine.getInstance().addVoipCallLog(code, number, (int) uuid, start, 0, 0, type, InterceptDefine.PbType.EBlackList.ordinal(), msgKey, url, isLeaveMsg ? 2 : 0, null);
    }

    /**
     * Re-reports every pending recording from its file path. Items are not removed here; only a
     * successful upload result removes them.
     */
    public void reUploadVoiceMsgFiles() {
        if (this.voiceItems != null && this.voiceItems.size() != 0) {
            for (Map.Entry<Long, VoiceMsgItem> entry : this.voiceItems.entrySet()) {
                long picId = entry.getKey();
                VoiceMsgItem item = entry.getValue();
                VoiceMsgReporter.getInstance().reportVoiceResult(RecordEngine.getFilePath(String.valueOf(picId)), picId, item.getUuid(), item.getNumber());
                Log.d("MicroMsg.VoiceMsg", new Object[]{"reUpLoadVoiceMsgFiles picId: ", picId, " uuid: ", item.getUuid()});
            }

        } else {
            Log.w("MicroMsg.VoiceMsg", "reUpLoadVoiceMsgFiles mVoiceMsgMap is null");
        }
    }

    /**
     * Appends data to an existing recording, keeping only the low 8 bits of each char (0x01FF
     * becomes 0xFF). Nothing is written when data is null, the path is empty or the file does not
     * exist.
     */
    public void writeDiToRecordData(String fileName, char[] data) {
        if (data == null) {
            Log.w("voice_msg", "writeDiToRecordData di data is null");
        } else {
            String filePath = RecordEngine.getFilePath(fileName);
            if (filePath != null && filePath.length() != 0) {
                Log.d("voice_msg", "writeDiToRecordData filePath: ", filePath);
                File file = new File(filePath);
                if (!file.exists()) {
                    Log.w("voice_msg", "writeDiToRecordData file is not exists filePath: ", filePath);
                } else {
                    int length = data.length;
                    byte[] dataBytes = new byte[length];

                    for (int i = 0; i < length; ++i) {
                        dataBytes[i] = (byte) data[i];
                    }

                    Log.d("voice_msg", "writeDiToRecordData before file length: ", file.length(), " dataBytes.length: ", dataBytes.length);
                    FileOutputStream stream = null;
                    try {
                        // Opened in append mode so the audio already recorded is kept.
                        stream = new FileOutputStream(file, true);
                        stream.write(dataBytes);
                        stream.flush();
                        Log.d("voice_msg", "writeDiToRecordData is succ file length: ", file.length());
                    } catch (Exception e) {
                        Log.w("voice_msg", new Object[]{"writeDiToRecordData: ", e});
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                Log.w("MicroMsg.VoiceMsg", new Object[]{"writeDiToRecordData: ", e});
                            }
                        }
                    }
                }
            } else {
                Log.w("voice_msg", "writeDiToRecordData filePath is null");
            }
        }
    }

    @Override
    public void onTPFEvent(String topic, int event, int arg1, int arg2, Object data) {
        // Every handler runs inside this try, so a wrong payload type or a parse failure is logged
        // here instead of reaching the event center.
        try {
            if ("topic_new_notify_msg".equals(topic)) {
                // On this topic data must be a RecordEntry; a different type throws and is logged.
                CsProto.RecordEntry entry = (CsProto.RecordEntry) data;
                if (event == 3) {
                    this.handleCallog(entry);
                } else if (event == 9) {
                    this.handleSimEvent(entry);
                } else if (event == 21) {
                    this.handleThemeShareResult(entry);
                } else if (event == 25) {
                    this.handleThemeShare(entry);
                } else if (29 == event) {
                    this.handleBannerPush(entry);
                }
            } else if ("topic_network_event".equals(topic)) {
                if (event == 100005) {
                    // data must be the encoded upload-result string, and arg1 == 0 marks success.
                    this.handleVoiceFileUpload(data, arg1 == 0);
                }
            } else if ("VOIP_EXT_EVENT_TOPIC".equals(topic)) {
                if (event == 512) {
                    // flags[0]: voip is active, flags[1]: callee is busy
                    boolean isBusy = false;
                    // isVoipActive is set only when data is a non-empty boolean array; otherwise
                    // the previous value stays.
                    if (data != null && data instanceof boolean[]) {
                        boolean[] flags = (boolean[]) data;
                        if (flags.length > 0) {
                            this.isVoipActive = flags[0];
                        }

                        if (flags.length > 1) {
                            isBusy = flags[1];
                        }
                    }

                    boolean reached = arg1 == 1;
                    boolean isConnected = arg2 == 1;

                    // With VoIP active, recording starts at once; otherwise a greeting is played
                    // first through handleVoiceMsg.
                    if (this.isVoipActive) {
                        this.initState(reached, isConnected);
                        this.uploadVoiceMsgFile(reached);
                    } else {
                        this.handleVoiceMsg(reached, isConnected, isBusy);
                    }
                } else if (event == 514) {
                    // A forced end: playback and recording stop and state resets without a
                    // missed-call message.
                    this.endVoiceMsg(true, false);
                }
            } else if ("GLOBAL_TOPIC_NETWORK_CHANGE".equals(topic)) {
                if (event == 21) {
                    this.reUploadVoiceMsgFiles();
                }
            } else if (topic.equals("topic_dualsim_event") && event == 3 && arg1 != 0 && this.isVoiceMsgActive()) {
                this.sendLeaveMessage();
            }
        } catch (Exception e) {
            Log.w("MicroMsg.VoiceMsg", new Object[]{"VoicMsgEngine onTPFEvent ", e});
        }
    }

    private void handleSimEvent(CsProto.RecordEntry entry) {
    }

    private void handleBannerPush(CsProto.RecordEntry entry) {
        try {
            // The payload is parsed as a signed envelope for the banner engine; parse errors are
            // logged at debug level.
            CsProto.SignedEnvelope envelope = CsProto.SignedEnvelope.parseFrom(entry.payload);
            BannerEngine.getInstance().handleBannerPush(envelope);
        } catch (Exception e) {
            Log.d("MicroMsg.VoiceMsg", "handleBannerPush", e);
        }

    }

    private void handleThemeShare(CsProto.RecordEntry entry) {
        try {
            CsProto.DeviceRecord record = CsProto.DeviceRecord.parseFrom(entry.payload);
            ThemeManager.getInstance().handleThemePush(record);
        } catch (Throwable e) {
            Log.d("jdoe", "handleThemeShare", e.getMessage());
        }

    }

    private void handleThemeShareResult(CsProto.RecordEntry entry) {
        try {
            CsProto.Summary3 summary = CsProto.Summary3.parseFrom(entry.payload);
            // The ticker is shown only when ThemeManager accepts the share and the summary kind is
            // positive.
            if (ThemeManager.getInstance().handleThemeShare(summary, entry.sequence) && summary != null && summary.kind > 0) {
                VoipUtil.notifyVoipStatusBarTicker(8, 3);
            }
        } catch (Throwable e) {
            Log.d("jdoe", "handleThemeShare", e.getMessage());
        }

    }

    private void playVoiceMsgByPath(String path, boolean speakerOn, VoiceCallListener listener) {
        Log.d("MicroMsg.VoiceMsg", new Object[]{"playVoiceMsgByPath speakerOn: ", speakerOn});
        PlayerEngine.getInstance().playFileWithCallback(path, speakerOn, listener);
    }

    public void playRecordTimeOutVoice(RingtonePlayer.PlaybackCallback callback) {
        // Replaces any pending message 1, so each call restarts the 4-second wait before VoIP is
        // told to finish.
        this.mHandler.removeMessages(1);
        this.mHandler.sendEmptyMessageDelayed(1, 4000L);
        VoipEngineHolder.getVoipEngine().startRingWithCallback(2131558435, false, callback);
        Log.d("MicroMsg.VoiceMsg", new Object[]{"playRecordTimeOutVoice isSpeaker", VoipEngineHolder.getDeviceManager().isSpeakerphoneOn()});
    }

    private void playDefaultVoiceMsg(int resId, boolean speakerOn, VoiceCallListener listener) {
        PlayerEngine.getInstance().playResource(resId, speakerOn, listener);
        Log.d("MicroMsg.VoiceMsg", new Object[]{"playDefaultVoiceMsg  speakerOn: ", speakerOn});
    }

    /**
     * Only account type 1 is accepted, and only when a mobile number is bound. media.type 1 writes
     * a blacklisted entry. retryCount is turned into milliseconds for the start time,
     * media.thumbnail is stored as msgKey, and media.weight 1 marks a leave message.
     */
    private void handleCallog(CsProto.RecordEntry entry) {
        try {
            CsProto.ItemEntry account = entry.payloadInfo;
            CsProto.MediaInfo2 media = CsProto.MediaInfo2.parseFrom(entry.payload);
            if (account.type != 1) {
                Log.w("MicroMsg.VoiceMsg", "handleCallog account.type != IDTYPE.ID_MB");
            } else if (!WxAccountManager.isBindMobile()) {
                Log.w("MicroMsg.VoiceMsg", "handleCallog not bind mobile");
            } else {
                if (media.type == 1) {
                    this.addBlackCall(account.label, account.id, entry.sequence, media.url, entry.retryCount * 1000L, media.thumbnail, 3, media.weight == 1);
                } else {
                    this.addCall(account.label, account.id, entry.sequence, media.url, entry.retryCount * 1000L, media.thumbnail, 3, media.weight == 1);
                }
            }
        } catch (Exception e) {
            Log.w("MicroMsg.VoiceMsg", e.getMessage());
        }

    }

    private void endVoiceMsg(boolean isForce, boolean isCancel) {
        Log.d("MicroMsg.VoiceMsg", new Object[]{"endVoiceMsg isForce: ", isForce, " ismReached(): ", this.reached, " getmCallerUuid: ", this.callerUuid, " getmVoiceKey: ", this.voiceKey});
        // Set to Default before stopping, so a recording result that arrives later sees Default in
        // sendVoiceMsgQcMsg and deletes the file instead of uploading it.
        this.msgType = msgTypeDefault;
        PlayerEngine.getInstance().stopPlayback();
        this.stopRecord();
        if (isForce) {
            this.resetState();
        } else {
            // A non-forced end still tells the caller about the missed call, without a voice URL,
            // before state is cleared.
            this.sendMissCallQcMsg(this.callerUuid, (int) (System.currentTimeMillis() / 1000L), (String) null, this.voiceKey, this.isLeaveMsg);
            this.resetState();
        }

    }

    /**
     * Ignored while another voice message is active. A busy callee gets the bundled busy tone;
     * otherwise the URL comes from CallLog2.getDisplayName(). msgType becomes Play before
     * playback, so a second event is rejected by the guard above.
     */
    private void handleVoiceMsg(boolean reached, boolean isConnected, boolean isBusy) {
        if (this.getMsgType() != msgTypeDefault) {
            Log.w("voice_msg", "handleVoiceMsg getmVoiceMsgType() != VOICEMSG_DEFAULT return ", this.getMsgType());
        } else {
            this.initState(reached, isConnected);
            String url;
            if (isBusy) {
                url = "busy";
            } else {
                url = CallLog2.getDisplayName();
            }

            Log.d("voice_msg", new Object[]{"handleVoiceMsg reached", reached, " url: ", url});
            this.msgType = msgTypePlay;
            this.playVoiceMsgByUrl(url, CallLog2.getPhoneNumber(), true, isConnected, true, this.speakerOn, new UrlPlayCallback(this, reached), null);
        }

    }

    public void setMessageHandler(VoiceMessageHandler handler) {
        this.messageHandler = new WeakReference<>(handler);
    }

    /**
     * Forwards to the registered VoiceMessageHandler while it is still referenced; exceptions
     * thrown by it are logged, not rethrown.
     */
    final void handleMessage(int what, int arg) {
        try {
            if (this.messageHandler != null && this.messageHandler.get() != null) {
                VoiceMessageHandler handler = this.messageHandler.get();
                if (handler != null) {
                    handler.onMessage(what, arg);
                }
            } else {
                Log.w("MicroMsg.VoiceMsg", "handleMessage: null VoiceMessageHandler");
            }
        } catch (Exception e) {
            Log.d("MicroMsg.VoiceMsg", new Object[]{"handleMessage err: ", e});
        }

    }

    /**
     * isLeaveMsg is taken from CallLog2.isVideoCall(), and the speaker setting is read from
     * VoipMainEngine for each new call.
     */
    private void initState(boolean reached, boolean isConnected) {
        this.reached = reached;
        this.isConnected = isConnected;
        this.callerUuid = CallLog2.getPeerUuid();
        this.voiceKey = CallLog2.getCachedVoiceKey();
        this.number = CallLog2.getPhoneNumber();
        this.msgKey = CallLog2.getSessionId();
        this.speakerOn = VoipMainEngine.getInstance().isSpeakerOn();
        this.isLeaveMsg = CallLog2.isVideoCall();
        Log.d("voice_msg", new Object[]{"initState  reached: ", reached, "  mSpeakerOn: ", this.speakerOn, " mVoiceKey: ", this.voiceKey});
    }

    final void uploadVoiceMsgFile(boolean reached) {
        // The file name is the timestamp as a decimal string, the same form sendVoiceMsgQcMsg and
        // handleVoiceFileUpload use to find a recording from its picId.
        long now = System.currentTimeMillis();
        this.startRecord(String.valueOf(now), new RecordVoiceCallback(this, reached, now));
    }

    /**
     * Once no voice message is active, the recording is discarded. Otherwise a time of 3000 or
     * more keeps it: an item is stored, then either fed straight to the upload-result path or
     * reported for upload. A shorter time, for example 2500, sends a missed-call message without a
     * URL and deletes the file. State resets in both cases.
     */
    final void sendVoiceMsgQcMsg(int time, boolean reached, long picId) {
        Log.d("voice_msg", new Object[]{"TOPIC_FILE_UPLOAD sendMissCallQcMsg  voiceKey: ", this.voiceKey, " uuid: ", this.callerUuid, " time: ", time, " reached: ", reached});
        if (this.getMsgType() == msgTypeDefault) {
            FileUtil.deleteFile(RecordEngine.getFilePath(String.valueOf(picId)));
            Log.w("voice_msg", "sendVoiceMsgQCmsg IsMsgMode is false return");
        } else {
            if (time >= 3000) {
                int promptRes = R.string.voipext_leavz_upz;
                CallManager.getInstance().setStatePrompt(promptRes);
                this.createVoiceItem(reached, picId);
                // When removeBlocked returns true, the upload step is skipped: an item holding
                // only picId is handed to handleVoiceFileUpload as a success.
                boolean blocked = VoipMainEngine.getInstance().removeBlocked(this.voiceKey);
                if (blocked) {
                    FileUpload.Item uploadItem = new FileUpload.Item();
                    uploadItem.picId = picId;
                    this.handleVoiceFileUpload(uploadItem.encode(), true);
                } else {
                    VoiceMsgReporter.getInstance().reportVoiceResult(RecordEngine.getFilePath(String.valueOf(picId)), picId, this.callerUuid, this.number);
                }

                if (this.isVoipActive) {
                    int toastRes = R.string.voipext_calldsagain;
                    ToastUtil.show(2000, toastRes);
                }
            } else {
                int promptRes = R.string.voipext_10z;
                CallManager.getInstance().setStatePrompt(promptRes);
                this.sendMissCallQcMsg(this.callerUuid, (int) (System.currentTimeMillis() / 1000L), (String) null, this.voiceKey, this.isLeaveMsg);
                FileUtil.deleteFile(RecordEngine.getFilePath(String.valueOf(picId)));
            }

            this.resetState();
        }
    }

    /**
     * In Play mode, sends the missed-call message, stops playback, resets state and asks the
     * handler to finish VoIP. In Record mode, only stops recording and returns true. Default does
     * nothing and returns false.
     */
    private boolean sendQcMsgIfNeeded() {
        int type = this.getMsgType();
        boolean isReached = this.reached;
        Log.d("voice_msg", new Object[]{"sendQCmsg msgType: ", type, "  isReached: ", isReached});
        if (type == msgTypePlay) {
            this.sendMissCallQcMsg(this.callerUuid, (int) (System.currentTimeMillis() / 1000L), (String) null, this.voiceKey, this.isLeaveMsg);
            PlayerEngine.getInstance().stopPlayback();
            this.resetState();
            this.mHandler.sendEmptyMessage(1);
        } else if (type == msgTypeRecord) {
            this.stopRecord();
            return true;
        }

        return false;
    }

    private void resetState() {
        // The idle notification comes before the fields are cleared.
        IdleNotifyController.getInstance().notifyRemoteCallFinish(4, VoipUtil.isAllCallIdle());
        this.msgType = msgTypeDefault;
        this.callerUuid = 0;
        this.voiceKey = null;
        this.number = null;
        this.msgKey = null;
        this.speakerOn = true;
        this.reached = false;
        this.isConnected = false;
        this.isVoipActive = false;
        this.isLeaveMsg = false;
    }

    /**
     * data must be the encoded result string. Unknown picIds are ignored, and an item whose file
     * is gone stays in voiceItems. On success the item is removed, the file is copied into the
     * download cache under the URL and deleted, type 4 sends a missed-call message with the URL,
     * and a non-empty URL adds a call-log entry of type 2. On failure a missed-call message
     * without a URL is sent and the item remains for retry.
     */
    private void handleVoiceFileUpload(Object data, boolean succ) {
        FileUpload.Item uploadItem = new FileUpload.Item((String) data);
        if (!getInstance().hasVoiceItem(uploadItem.picId)) {
            Log.w("voice_msg", "TOPIC_FILE_UPLOAD mPicId is not same  item.mPicId: ", uploadItem.picId, " succ: ", succ);
        } else {
            VoiceMsgItem item = getInstance().getVoiceItem(uploadItem.picId);
            if (item == null) {
                Log.w("voice_msg", "TOPIC_FILE_UPLOAD voiceMsgItem is null succ: ", succ);
            } else {
                String fileName = String.valueOf(item.getPicId());
                String filePath = RecordEngine.getFilePath(fileName);
                File file = new File(filePath);
                if (!file.exists()) {
                    Log.w("voice_msg", "TOPIC_FILE_UPLOAD file is delete: filePath: ", filePath, " succ: ", succ);
                } else {
                    if (succ) {
                        getInstance().removeVoiceItem(item.getPicId());
                        // The item has already been removed at this point, so a success without a
                        // URL leaves its file on disk with no retry.
                        if (uploadItem.mUrl == null) {
                            Log.w("voice_msg", "TOPIC_FILE_UPLOAD mUrl is null, item.mPicId: ", uploadItem.picId);
                        } else {
                            VoiceFileDownloader.getInstance().copyVoiceFile(fileName, uploadItem.mUrl);
                            FileUtil.deleteFile(filePath);
                            String itemVoiceKey = item.getVoiceKey();
                            int uuid = item.getUuid();
                            Log.w("voice_msg", new Object[]{"TOPIC_FILE_UPLOAD sendMissCallQcMsg url: ", uploadItem.mUrl, " voiceKey: ", itemVoiceKey, " uuid: ", uuid});
                            Log.w("MicroMsg.VoiceMsg", new Object[]{"onRespUploadPicReq succ handleVoiceFileUpload url: ", uploadItem.mUrl, " phone:", uploadItem.mPhone, " type:", uploadItem.type});

                            if (uploadItem.type == 4) {
                                getInstance().sendMissCallQcMsg(uuid, (int) (System.currentTimeMillis() / 1000L), uploadItem.mUrl, itemVoiceKey, item.isLeaveMsg());
                            } else if (uploadItem.type == 10001) {
                                Log.d("MicroMsg.VoiceMsg", "handleVoiceFileUpload FILE_NotUseYTVoice response");
                            }

                            if (!TextUtils.isEmpty(uploadItem.mUrl)) {
                                getInstance().addCall(item.getCode(), item.getNumber(), (long) item.getUuid(), uploadItem.mUrl, System.currentTimeMillis(), item.getVoiceKey(), 2, item.isLeaveMsg());
                            }
                        }
                    } else {
                        getInstance().sendMissCallQcMsg(item.getUuid(), (int) (System.currentTimeMillis() / 1000L), (String) null, item.getVoiceKey(), item.isLeaveMsg());
                        Log.w("voice_msg", new Object[]{"TOPIC_FILE_UPLOAD upload fail item.mPicId: ", uploadItem.picId});
                    }

                }
            }
        }
    }

    /**
     * Shows the cancel prompt, then ends the message without force, so the caller still gets a
     * missed-call message without audio.
     */
    public void cancelLeaveMessage() {
        Log.d("voice_msg", "cancelLeaveMessage");
        CallManager helper = CallManager.getInstance();
        int promptRes = R.string.voipext_abolish;
        helper.setStatePrompt(promptRes);
        this.endVoiceMsg(false, true);
    }

    public void sendLeaveMessage() {
        Log.d("voice_msg", "sendLeaveMessage");
        this.sendQcMsgIfNeeded();
    }

    public boolean isSpeakerOn() {
        Log.d("MicroMsg.VoiceMsg", new Object[]{"isSpeakerOn: ", this.speakerOn});
        return this.speakerOn;
    }

    /**
     * Always stored; it reaches the player at once only while something is playing.
     */
    public void setSpeakerOn(boolean speakerOn) {
        Log.d("voice_msg", "setSpeakerOn getmVoiceMsgType(): ", this.getMsgType(), " speakerOn: ", speakerOn);
        this.speakerOn = speakerOn;
        if (PlayerEngine.getInstance().isPlaying()) {
            PlayerEngine.getInstance().setSpeakerOn(speakerOn);
        }

    }

    public int getCallerUuid() {
        return this.callerUuid;
    }

    public boolean isVoiceMsgActive() {
        return this.msgType != msgTypeDefault;
    }

    public interface VoiceMessageHandler {
        void onMessage(int what, int arg);
    }
    /**
     * A recording waiting for its upload: the call it belongs to, copied from the engine when the
     * recording ends (createVoiceItem).
     */
    static class VoiceMsgItem {
        private int uuid;
        private boolean reached;
        private String voiceKey;
        private String number;
        private long picId;
        private String msgKey;
        private boolean leaveMsg;
        private String code;

        int getUuid() {
            return this.uuid;
        }

        void setUuid(int uuid) {
            this.uuid = uuid;
        }

        void setReached(boolean reached) {
            this.reached = reached;
        }

        String getVoiceKey() {
            return this.voiceKey;
        }

        void setVoiceKey(String voiceKey) {
            this.voiceKey = voiceKey;
        }

        String getNumber() {
            return this.number;
        }

        void setNumber(String number) {
            this.number = number;
        }

        long getPicId() {
            return this.picId;
        }

        void setPicId(long picId) {
            this.picId = picId;
        }

        void setMsgKey(String msgKey) {
            this.msgKey = msgKey;
        }

        boolean isLeaveMsg() {
            return this.leaveMsg;
        }

        void setLeaveMsg(boolean leaveMsg) {
            this.leaveMsg = leaveMsg;
        }

        String getCode() {
            return this.code;
        }
    }
}
