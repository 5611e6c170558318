package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.common.network.protocol.ProtocolContacts;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.voice.model.IVoiceEngine;
import com.tencent.pb.voice.model.RecognizeControl;
import com.tencent.pb.voice.model.ResultContact;
import com.tencent.trsr.SRJNI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The voice-dial engine. A listening turn records the microphone (16 kHz mono PCM) into the
 * recognizer (RecognizeControl over SRJNI, whose library ships only for ARMv7: elsewhere nothing is
 * recognized) for LISTEN_MS, then ends as if the speaker had stopped; the recognizer's text is
 * matched against the address book's names, and each contact found is one result (addResult).
 * Status changes go to the "VoiceEngineTopic" listeners as event 272 (the voice-call window reads
 * the status back from getStatus). Events it answers on that topic: 320 (window opened: start
 * afresh), 336 (window cancelled), 352 (window closed after a call).
 */
public class VoiceEngine implements IVoiceEngine, EventListener2 {
    private static final String TOPIC = "VoiceEngineTopic";
    private static final int EVENT_STATUS = 272;
    private static final long LISTEN_MS = 3000L;

    private static VoiceEngine instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ResultContact> results = new ArrayList<ResultContact>();
    private final RecognizeControl recognizer = new RecognizeControl();
    private final Runnable endOfSpeech = new Runnable() {
        public void run() {
            stop();
        }
    };
    private volatile Thread recording;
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

    /** A contact that the current listening turn returns. */
    public synchronized void addResult(ResultContact contact) {
        if (contact != null) {
            results.add(contact);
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
        stopRecording();
        synchronized (this) {
            results.clear();
        }
        if (PhoneBookUtils.isArmV7()) {
            recognizer.init();
            if (recognizer.startRecognize()) {
                startRecording();
            }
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
        boolean heard = stopRecording();
        moveTo(Status.STATUS_REMOTE_RECOGNIZING);
        if (heard && recognizer.endRecognize()) {
            SRJNI.SR_RESULT result = recognizer.createResult();
            if (recognizer.fetchResult(result) >= 0 && result.content != null) {
                addContactsNamed(new String(result.content, java.nio.charset.Charset.forName("UTF-8")).trim());
            }
        }
        moveTo(Status.STATUS_REMOTE_RECOGNIZE_RETURN);
    }

    public void cancel() {
        handler.removeCallbacks(endOfSpeech);
        stopRecording();
        synchronized (this) {
            results.clear();
        }
        moveTo(Status.STATUS_IDLE);
    }

    /** Each contact of the address book whose name holds the heard text. */
    private void addContactsNamed(String heard) {
        Log.d("VoiceEngine", "heard ", heard);
        if (heard.length() == 0) {
            return;
        }
        for (ContactAbstract contact : ContactEngine2.getInstance().getContactListByType(0)) {
            String name = contact.getDisplayName();
            if (name != null && contact.hasPhones() && name.toLowerCase().contains(heard.toLowerCase())) {
                addResult(new ResultContact(name, Arrays.asList(contact.getPhones())));
            }
        }
    }

    private void startRecording() {
        int size = Math.max(AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        final byte[] buffer = new byte[size];
        recording = new Thread("voice-record") {
            public void run() {
                try {
                    record.startRecording();
                    while (recording == this) {
                        int n = record.read(buffer, 0, buffer.length);
                        if (n > 0) {
                            recognizer.feedAudio(Arrays.copyOf(buffer, n));
                        }
                    }
                } catch (Exception e) {
                    Log.w("VoiceEngine", "record", e);
                } finally {
                    record.release();
                }
            }
        };
        recording.start();
    }

    /** Ends the recording thread, if any; returns whether one was running. */
    private boolean stopRecording() {
        Thread thread = recording;
        recording = null;
        if (thread == null) {
            return false;
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    public void reset() {
        handler.removeCallbacks(endOfSpeech);
        stopRecording();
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
