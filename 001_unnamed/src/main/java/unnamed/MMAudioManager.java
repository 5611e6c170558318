package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.model.HeadsetPlugReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio route of calls and talk rooms over the system AudioManager: speaker or earpiece,
 * Bluetooth SCO, microphone mute, call volume and audio focus. While monitoring, Bluetooth and
 * headset broadcasts reach the listeners as route changes: 2 headset plugged in or out, 3 a
 * Bluetooth audio device connected, 4 it disconnected.
 */
public class MMAudioManager {

    private static final String TAG = "MicroMsg.MMAudioManager";

    /** Told of audio route changes. */
    public interface RoomEventListener {
        void onAudioStatChange(int audioStat);
    }

    // Bluetooth state kept by the broadcast receivers.
    public static volatile boolean bluetoothConnected = false;
    public static volatile boolean mIsBluetoothCurrentDeviceConnect = false;
    public static volatile boolean existingConnection = false;
    public static volatile boolean isExiting = false;

    private final Context context;
    private final AudioManager audioManager;
    private final List<RoomEventListener> listeners = new ArrayList<RoomEventListener>();
    private final List<HeadsetPlugReceiver.HeadsetStateListener> headsetListeners =
            new ArrayList<HeadsetPlugReceiver.HeadsetStateListener>();
    private final List<BroadcastReceiver> monitors = new ArrayList<BroadcastReceiver>();
    private HeadsetPlugReceiver headsetReceiver = null;
    private boolean scoStarted = false;
    private int savedSpeakerState = -1;
    private int savedMode = AudioManager.MODE_NORMAL;
    private int scoState = AudioManager.SCO_AUDIO_STATE_DISCONNECTED;

    public MMAudioManager(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The mode for playing voice: in a call (or talk room) on the earpiece the communication mode,
     * else the normal mode.
     */
    public static int calculateMode(boolean speakerOn, boolean canUseCallingMode) {
        if (canUseCallingMode && !speakerOn) {
            return AudioManager.MODE_IN_COMMUNICATION;
        }
        return AudioManager.MODE_NORMAL;
    }

    /** Bluetooth SCO needs a Bluetooth audio device connected and no HTC accessory connection. */
    public static boolean isScoAllowed() {
        return (bluetoothConnected || mIsBluetoothCurrentDeviceConnect) && !existingConnection;
    }

    // ---- listeners ----

    public void addListener(RoomEventListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(RoomEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void addHeadsetListener(HeadsetPlugReceiver.HeadsetStateListener listener) {
        synchronized (headsetListeners) {
            if (!headsetListeners.contains(listener)) {
                headsetListeners.add(listener);
            }
        }
    }

    /** A route change (2 headset, 3 Bluetooth connected, 4 Bluetooth gone) goes to every listener. */
    public void notifyRouteChanged(int stat) {
        List<RoomEventListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<RoomEventListener>(listeners);
        }
        for (RoomEventListener l : copy) {
            l.onAudioStatChange(stat);
        }
    }

    public void notifyStateChange(int stat) {
        notifyRouteChanged(stat);
    }

    /** The SCO link changed state (AudioManager.SCO_AUDIO_STATE_*). */
    public void notifyScoState(int state) {
        scoState = state;
        Log.d(TAG, "voip_bluetooth", "sco state", state);
    }

    // ---- monitoring ----

    /** Starts listening to Bluetooth and headset broadcasts. */
    public void startMonitor() {
        if (!monitors.isEmpty()) {
            return;
        }
        register(new BluetoothConnectReceiver(this), BluetoothDevice.ACTION_ACL_CONNECTED);
        register(new BluetoothDisconnectReceiver(this), BluetoothDevice.ACTION_ACL_DISCONNECTED);
        register(new BluetoothReceiver(this), AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        register(new ExistingConnectionReceiver(this), "com.htc.accessory.action.CONNECTION_EXISTING");
        startHeadsetMonitor();
    }

    private void register(BroadcastReceiver receiver, String action) {
        try {
            context.registerReceiver(receiver, new IntentFilter(action));
            monitors.add(receiver);
        } catch (RuntimeException e) {
            Log.w(TAG, "register", action, e);
        }
    }

    public void stopMonitor() {
        for (BroadcastReceiver r : monitors) {
            try {
                context.unregisterReceiver(r);
            } catch (IllegalArgumentException e) {
                // already gone
            }
        }
        monitors.clear();
        stopHeadsetMonitor();
    }

    public void startHeadsetMonitor() {
        if (headsetReceiver != null) {
            return;
        }
        headsetReceiver = new HeadsetPlugReceiver();
        headsetReceiver.register(context, new HeadsetPlugReceiver.HeadsetStateListener() {
            @Override
            public void onHeadsetStateChanged(boolean plugged) {
                List<HeadsetPlugReceiver.HeadsetStateListener> copy;
                synchronized (headsetListeners) {
                    copy = new ArrayList<HeadsetPlugReceiver.HeadsetStateListener>(headsetListeners);
                }
                for (HeadsetPlugReceiver.HeadsetStateListener l : copy) {
                    l.onHeadsetStateChanged(plugged);
                }
                notifyRouteChanged(2);
            }
        });
    }

    public void stopHeadsetMonitor() {
        if (headsetReceiver != null) {
            headsetReceiver.unregister(context);
            headsetReceiver = null;
        }
    }

    // ---- device ----

    /** Takes the audio for a call: communication mode, the current speaker choice kept. */
    public void initDevice() {
        savedMode = audioManager.getMode();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    /** Gives the audio back: the mode from before the call, Bluetooth off, microphone on. */
    public void releaseDevice() {
        stopBluetooth();
        audioManager.setMicrophoneMute(false);
        audioManager.setMode(savedMode);
    }

    public void reset() {
        releaseDevice();
        savedSpeakerState = -1;
        synchronized (headsetListeners) {
            headsetListeners.clear();
        }
    }

    public int getMode() {
        return audioManager.getMode();
    }

    public boolean isSpeakerphoneOn() {
        return audioManager.isSpeakerphoneOn();
    }

    /** Turns the speaker on or off; with remember the former state is kept for restoreSpeakerState. */
    public void setSpeakerphoneOn(boolean on, boolean remember) {
        if (remember) {
            savedSpeakerState = audioManager.isSpeakerphoneOn() ? 1 : 0;
        }
        audioManager.setSpeakerphoneOn(on);
    }

    public void setSpeakerOn(boolean on, boolean inCall) {
        if (inCall && audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        setSpeakerphoneOn(on, false);
    }

    /** Moves the voice between speaker and earpiece (never to the speaker while Bluetooth carries it). */
    public void switchSpeaker(boolean speakerOn, boolean inCall) {
        if (speakerOn && isBluetoothOn()) {
            stopBluetooth();
        }
        setSpeakerOn(speakerOn, inCall);
    }

    public void restoreSpeakerState() {
        if (savedSpeakerState != -1) {
            audioManager.setSpeakerphoneOn(savedSpeakerState > 0);
        }
    }

    public void setMicMute(boolean mute) {
        audioManager.setMicrophoneMute(mute);
    }

    // ---- Bluetooth ----

    public boolean isBluetoothOn() {
        return scoStarted;
    }

    public boolean isBluetoothScoOn() {
        return audioManager.isBluetoothScoOn();
    }

    /** Routes the voice to the Bluetooth headset, when one is connected. */
    public void startBluetooth() {
        if (!isScoAllowed() || scoStarted) {
            return;
        }
        savedSpeakerState = audioManager.isSpeakerphoneOn() ? 1 : 0;
        audioManager.setSpeakerphoneOn(false);
        enableBluetoothSco();
    }

    public void enableBluetoothSco() {
        try {
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
            scoStarted = true;
        } catch (RuntimeException e) {
            Log.w(TAG, "voip_bluetooth", "startBluetoothSco", e);
        }
    }

    public void stopBluetooth() {
        if (!scoStarted) {
            return;
        }
        stopSco();
    }

    public void stopSco() {
        try {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        } catch (RuntimeException e) {
            Log.w(TAG, "voip_bluetooth", "stopBluetoothSco", e);
        }
        scoStarted = false;
    }

    public String getStatsString() {
        return "mode=" + audioManager.getMode() + " speaker=" + audioManager.isSpeakerphoneOn() + " sco="
                + scoStarted + "/" + scoState + " bt=" + bluetoothConnected + "/" + mIsBluetoothCurrentDeviceConnect;
    }

    public String getAudioDebugInfo() {
        return getStatsString() + " adapter=" + (BluetoothAdapter.getDefaultAdapter() != null);
    }

    // ---- volume and focus ----

    public void adjustVolumeUp(int streamType, int flags) {
        audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_RAISE, flags);
    }

    public void adjustVolumeDown(int streamType, int flags) {
        audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_LOWER, flags);
    }

    /** The volume key in a call: the voice stream of the current route. */
    public void notifyVolumeUp(int streamType) {
        adjustVolumeUp(streamType, AudioManager.FLAG_SHOW_UI);
    }

    public void notifyVolumeDown(int streamType) {
        adjustVolumeDown(streamType, AudioManager.FLAG_SHOW_UI);
    }

    /** The voice-call volume one step above volume (speaker just turned on). */
    public void raiseVolume(int volume) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, Math.min(max, Math.max(0, volume) + 1), 0);
    }

    public void lowerVolume(int volume) {
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, Math.max(0, volume - 1), 0);
    }

    public boolean requestAudioFocus(int streamType) {
        return audioManager.requestAudioFocus(null, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void releaseAudioFocus(int streamType) {
        audioManager.abandonAudioFocus(null);
    }
}
