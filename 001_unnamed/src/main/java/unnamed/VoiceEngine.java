package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.common.network.protocol.ProtocolContacts;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.voice.model.IVoiceEngine;
import com.tencent.pb.voice.model.ResultContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice-dial engine. STAND-IN for the speech engine: it records and recognizes nothing. A
 * listening turn lasts LISTEN_MS and then ends as if the speaker had stopped; the turn's results
 * are the contacts handed in with addResult. Status changes go to the "VoiceEngineTopic"
 * listeners as event 272 (the voice-call window reads the status back from getStatus).
 * Events it answers on that topic: 320 (window opened: start afresh), 336 (window cancelled),
 * 352 (window closed after a call).
 */
public class VoiceEngine implements IVoiceEngine, EventListener2 {
    private static final String TOPIC = "VoiceEngineTopic";
    private static final int EVENT_STATUS = 272;
    private static final long LISTEN_MS = 3000L;

    private static VoiceEngine instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ResultContact> results = new ArrayList<ResultContact>();
    private final List<ResultContact> pending = new ArrayList<ResultContact>();
    private final Runnable endOfSpeech = new Runnable() {
        public void run() {
            stop();
        }
    };
    private Status status = Status.STATUS_IDLE;
    private ProtocolContacts.VoiceType voiceType;

    public static synchronized VoiceEngine getInstance() {
        if (instance == null) {
            instance = new VoiceEngine();
            EventCenter center = (EventCenter) ServiceLocator.get("EventCenter");
            if (center != null) {
                center.subscribe(instance, new String[] { TOPIC });
            }
        }
        return instance;
    }

    /** The gesture-dial switch of SettingVoiceDialActivity. */
    public static boolean isGestureDialDisabled() {
        return !FileUtil.isSwitchEnable(FileUtil.enable_gesture_dial);
    }

    /** Voice dial is on when its switch (SettingVoiceDialActivity) is on. */
    public boolean isEnabled() {
        return FileUtil.isSwitchEnable(FileUtil.enable_voice_dial);
    }

    /** A contact that the current (or next) listening turn will return. */
    public synchronized void addResult(ResultContact contact) {
        if (contact != null) {
            pending.add(contact);
        }
    }

    public synchronized List getResults() {
        return new ArrayList<ResultContact>(results);
    }

    public synchronized Status getStatus() {
        return status;
    }

    public synchronized boolean isRecognizing() {
        return status != Status.STATUS_IDLE && status != Status.STATUS_NO_NETWORK
                && status != Status.STATUS_REMOTE_RECOGNIZE_RETURN;
    }

    public void setVoiceType(ProtocolContacts.VoiceType type) {
        this.voiceType = type;
    }

    public ProtocolContacts.VoiceType getVoiceType() {
        return voiceType;
    }

    public void start() {
        handler.removeCallbacks(endOfSpeech);
        synchronized (this) {
            results.clear();
        }
        moveTo(Status.STATUS_LOCAL_RECOGNIZE_LISTENING);
        handler.postDelayed(endOfSpeech, LISTEN_MS);
    }

    /** End of speech: the turn goes to recognition and returns its results. */
    public void stop() {
        handler.removeCallbacks(endOfSpeech);
        if (!isRecognizing()) {
            return;
        }
        moveTo(Status.STATUS_REMOTE_RECOGNIZING);
        synchronized (this) {
            results.clear();
            results.addAll(pending);
            pending.clear();
        }
        moveTo(Status.STATUS_REMOTE_RECOGNIZE_RETURN);
    }

    public void cancel() {
        handler.removeCallbacks(endOfSpeech);
        synchronized (this) {
            results.clear();
            pending.clear();
        }
        moveTo(Status.STATUS_IDLE);
    }

    public void reset() {
        handler.removeCallbacks(endOfSpeech);
        synchronized (this) {
            results.clear();
            status = Status.STATUS_IDLE;
        }
    }

    public void release() {
        reset();
    }

    public void dial(ResultContact contact) {
        if (contact == null || contact.getAddress().isEmpty()) {
            Log.w("VoiceEngine", "dial: no number");
            return;
        }
        CallNumberHelper.dial(PhoneBookUtils.APPLICATION_CONTEXT, false, contact.getAddress().get(0));
    }

    private void moveTo(Status next) {
        synchronized (this) {
            status = next;
        }
        EventCenter center = (EventCenter) ServiceLocator.get("EventCenter");
        if (center != null) {
            center.publish(TOPIC, EVENT_STATUS, next.ordinal(), 0, null);
        }
    }

    @Override
    public void onTPFEvent(String topic, int eventId, int param1, int param2, Object data) {
        if (!TOPIC.equals(topic)) {
            return;
        }
        switch (eventId) {
            case 320:
            case 352:
                reset();
                break;
            case 336:
                cancel();
                break;
        }
    }
}
