/*
 * Process-wide singleton that launches UnityMainActivity and exchanges commands with the C# side
 * through CSharpProxy. openUnity or pushOpenParam serialize launch settings into openParams under
 * key 300, and sendOpenParam later sends them as command 300 and marks Unity opened so other
 * commands pass. onActivityReady supplies the activity, held weakly, and runs tasks queued by
 * runWhenReady. It also plays one-shot ring sounds, forcing the speaker on when no call is active.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;

import com.tencent.expression.JNIInterface;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.secondw3d.controller.UnityMainActivity;
import com.tencent.secondw3d.rpc.CSharpProxy;
import com.tencent.secondw3d.scanface.controller.ProfileScanFaceActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnitySwitchManager {

    private static UnitySwitchManager instance;
    /**
     * Only key 300 is used; openUnity may store a null value there when given null settings.
     */
    private HashMap<Integer, byte[]> openParams = null;
    /**
     * Held weakly so this long-lived singleton does not keep the activity alive; getActivity
     * returns null once the activity is collected.
     */
    private WeakReference<Activity> activityRef = null;
    /**
     * Filled by runWhenReady while no activity is held, and drained by onActivityReady.
     */
    private List<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Set true only by sendOpenParam and never reset here; it gates sendCmdToCs and
     * refreshFriends3D.
     */
    private boolean unityOpened = false;
    public boolean paramsReady = false;
    /**
     * Not set in this class; restoreUnity reuses stored settings only when it is true.
     */
    public boolean restoreEnabled = false;
    public int switchState = 0;

    private UnitySwitchManager() {
        openParams = new HashMap<>();
    }

    /**
     * Returns -1 without sending or setting either flag when nothing is stored. Otherwise the
     * bytes are sent and both flags set, even if parsing then fails and -1 is returned; settings
     * from openUnityFromChat, for example, return 2.
     */
    public int sendOpenParam() {
        byte[] paramBytes = (byte[]) this.openParams.get(Integer.valueOf(300));
        if (paramBytes == null) {
            return -1;
        }
        CSharpProxy.getProxy().doJavaToCsSendCmd(300, paramBytes);
        int i = -1;
        try {
            i = CmdProtocol.Setting.parseFrom(paramBytes).kind;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.unityOpened = true;
        this.paramsReady = true;
        return i;
    }

    public void clearOpenParam() {
        HashMap<Integer, byte[]> params = this.openParams;
        if (params != null) {
            params.remove(Integer.valueOf(300));
        }
    }

    /**
     * Stores settings without launching; if serialization throws, the error is logged and the
     * previous bytes stay in place.
     */
    public void pushOpenParam(CmdProtocol.Setting setting) {
        HashMap<Integer, byte[]> params = this.openParams;
        if (params != null) {
            try {
                params.put(Integer.valueOf(300), ProtoMessage.toByteArray(setting));
            } catch (Throwable e) {
                Log.w("UnitySwitchManager", "doPushOpenUnityParam", e.getMessage());
            }
        }
    }

    public int getOpenParamState() {
        byte[] paramBytes = (byte[]) this.openParams.get(Integer.valueOf(300));
        try {
            return CmdProtocol.Setting.parseFrom(paramBytes).kind;
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Commands are dropped silently until sendOpenParam has marked Unity opened.
     */
    public void sendCmdToCs(int i, byte[] data) {
        if (this.unityOpened) {
            CSharpProxy.getProxy().doJavaToCsSendCmd(i, data);
        }
    }

    public void openUnity(Context context, CmdProtocol.Setting setting) {
        // A non-Activity context, including null, launches at once. An Activity launches only if
        // PushManager.ensureReady returns true, and ensureReady is handed this same call wrapped
        // in an UnityOpenTask.
        if (!(context instanceof Activity) || PushManager.getInstance().ensureReady(context, new UnityOpenTask(this, context, setting))) {
            if (context == null) {
                context = PhoneBookUtils.APPLICATION_CONTEXT;
            }
            // Overwrites the pending settings, storing null for null settings, so a later
            // sendOpenParam returns -1 and sends nothing.
            this.openParams.put(Integer.valueOf(300), setting == null ? null : ProtoMessage.toByteArray(setting));
            Intent intent = new Intent(context, UnityMainActivity.class);
            intent.addFlags(268435456);
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(2130772039, 2130772038);
            }
            // Only state 0 moves to 1; any other value is left unchanged.
            if (this.switchState == 0) {
                this.switchState = 1;
            }
        }
    }

    public void notifySwitchEvent(CmdProtocol.Setting setting) {
        // Kind 30 also replaces the pending settings with a new kind 1 Setting; every call then
        // publishes event 39 with the setting's kind, or 0 for null.
        if (setting != null && 30 == setting.kind) {
            CmdProtocol.Setting setting2 = new CmdProtocol.Setting();
            setting2.kind = 1;
            pushOpenParam(setting2);
        }
        ((EventCenter) ServiceLocator.getService("EventCenter")).publish("topic_unity_switch_event", 39, setting != null ? setting.kind : 0, 0, null);
    }

    public static void applyFullScreen(Activity activity) {
        // API levels 12 to 18 get one flag set, 19 and above get another, and 11 or lower is left
        // unchanged.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            activity.getWindow().getDecorView().setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().getDecorView().setSystemUiVisibility(4102);
        }
    }

    /**
     * This and the mute, event and message helpers cast the held activity to UnityMainActivity, so
     * onActivityReady must be given one; with no activity held they do nothing.
     */
    public void pauseUnity() {
        if (getActivity() != null) {
            UnityMainActivity unityMainActivity = (UnityMainActivity) getActivity();
            unityMainActivity.pauseUnity();
        }
    }

    public void setUnityMuted(boolean z) {
        if (getActivity() != null) {
            ((UnityMainActivity) getActivity()).setUnityMuted(z);
        }
    }

    public void forwardUnityEvent(CmdProtocol.Vector3 vector3) {
        if (getActivity() != null) {
            ((UnityMainActivity) getActivity()).forwardUnityEvent(vector3);
        }
    }

    public void playRingSound(int i) {
        Log.d("UnitySwitchManager", "voiptest playSound resid: ", Integer.valueOf(i));
        AudioManager audioManager = (AudioManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("audio");
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(PhoneBookUtils.APPLICATION_CONTEXT, Uri.parse("android.resource://" + PhoneBookUtils.APPLICATION_CONTEXT.getPackageName() + "/" + i));
            // Captured before the speaker may be forced on, so the listeners restore the earlier
            // state rather than the forced one.
            boolean speakerphoneOn = VoipEngineHolder.getDeviceManager().isSpeakerphoneOn();
            if (VoipMainEngine.getInstance().isVoipIdle() && PhoneBookUtils.isCallIdle()) {
                VoipEngineHolder.getDeviceManager().setSpeakerphoneOn(true, false);
            }
            int streamType;
            // The same idle check picks a media stream, otherwise a call stream, each from the
            // speaker state after the change above.
            if (VoipMainEngine.getInstance().isVoipIdle() && PhoneBookUtils.isCallIdle()) {
                streamType = VoipAdapterUtil.getMediaStreamType(VoipEngineHolder.getDeviceManager().isSpeakerphoneOn());
            } else {
                streamType = VoipAdapterUtil.computeCallStreamType(VoipEngineHolder.getDeviceManager().isSpeakerphoneOn());
            }
            mediaPlayer.setAudioStreamType(streamType);
            mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this, speakerphoneOn, audioManager, streamType));
            mediaPlayer.setOnErrorListener(new MediaErrorListener(this, speakerphoneOn, audioManager));
            mediaPlayer.prepare();
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        } catch (Throwable e) {
            Log.w("UnitySwitchManager", "playSound Failed Throwable t = ", e);
        }
    }

    public void openUnityWithItem(Context context, CmdProtocol.Element element) {
        // A null element launches nothing; otherwise the element bytes become the payload of kind
        // 6 settings.
        if (element != null) {
            CmdProtocol.Setting setting = new CmdProtocol.Setting();
            setting.kind = 6;
            setting.data = ProtoMessage.toByteArray(element);
            openUnity(context, setting);
        }
    }

    public void restoreUnity(Context context) {
        // Runs only after sendOpenParam. Stored settings are reused only when restoreEnabled is
        // set and their kind is 1, so kind 6 from openUnityWithItem gives null, which openUnity
        // stores.
        if (this.paramsReady) {
            CmdProtocol.Setting setting = null;
            if (this.openParams != null && getInstance().restoreEnabled) {
                byte[] paramBytes = (byte[]) this.openParams.get(Integer.valueOf(300));
                try {
                    CmdProtocol.Setting parsed = CmdProtocol.Setting.parseFrom(paramBytes);
                    if (parsed.kind == 1) {
                        setting = parsed;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            openUnity(context, setting);
        }
    }

    public void notifyEventCode(int i) {
        ((EventCenter) ServiceLocator.getService("EventCenter")).publish("topic_unity_switch_event", 41, i, 0, null);
    }

    public void startUnity(Context context) {
        // Same gate as openUnity, with showScanFace wrapped in an UnityScanFaceTask; the common
        // config is fetched and its result discarded before the scan-face screen starts.
        if (!(context instanceof Activity) || PushManager.getInstance().ensureReady(context, new UnityScanFaceTask(this, context))) {
            ConfigFactory.getInstance().getCommonConfig();
            showScanFace(context);
        }
    }

    /**
     * Always launches kind 1 settings carrying a Toggle whose flag is the inverse of z, so z false
     * gives flag true; JNIInterface.init runs first on every call.
     */
    public void openUnityByFlag(Context context, boolean z) {
        JNIInterface.init();
        CmdProtocol.Setting setting;
        CmdProtocol.Toggle switchR;
        if (!z) {
            setting = new CmdProtocol.Setting();
            setting.kind = 1;
            switchR = new CmdProtocol.Toggle();
            switchR.flag = true;
            setting.data = ProtoMessage.toByteArray(switchR);
        } else {
            setting = new CmdProtocol.Setting();
            setting.kind = 1;
            CmdProtocol.Toggle switchR2 = new CmdProtocol.Toggle();
            switchR2.flag = false;
            setting.data = ProtoMessage.toByteArray(switchR2);
        }
        getInstance().openUnity(context, setting);
    }

    public void openUnityFromChat(Context context) {
        CmdProtocol.Setting setting = new CmdProtocol.Setting();
        setting.kind = 2;
        openUnity(context, setting);
    }

    public void openUnityFromScene(Context context) {
        CmdProtocol.Setting setting = new CmdProtocol.Setting();
        setting.kind = 3;
        openUnity(context, setting);
    }

    final void showScanFace(Context context) {
        WxProfileInfo profileInfo = ContactEngine2.getInstance().getWxProfileInfo();
        // The third argument is true only when a profile exists and its type is 2.
        ProfileScanFaceActivity.start(context, false, profileInfo != null && profileInfo.type == 2);
    }

    /**
     * Queued tasks run in order on this thread, then the queue is cleared; a task that throws
     * stops the loop and leaves the queue uncleared.
     */
    public void onActivityReady(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        for (Runnable runnable : this.pendingTasks) {
            if (runnable != null) {
                runnable.run();
            }
        }
        this.pendingTasks.clear();
    }

    /**
     * True means an activity is held, so the runnable was neither run nor stored and the caller
     * must run it. False means it was queued; a null runnable is ignored.
     */
    public boolean runWhenReady(Runnable runnable) {
        boolean z = getActivity() != null;
        if (!z && runnable != null) {
            this.pendingTasks.add(runnable);
        }
        return z;
    }

    public Activity getActivity() {
        WeakReference<Activity> ref = this.activityRef;
        return ref == null ? null : ref.get();
    }

    /**
     * Sends command 520 only when Unity is opened, the list is non-empty and the contact lookup
     * returns entries; each element must be non-null since it is unboxed.
     */
    public void refreshFriends3D(ArrayList<Integer> arrayList) {
        Object[] logArgs = new Object[4];
        int i = 0;
        logArgs[0] = "notify3DFriendsChanged GetFriendList refreshFriendList mIsUnityOpen";
        logArgs[1] = Boolean.valueOf(this.unityOpened);
        logArgs[2] = "uuids size";
        if (arrayList == null) {
            i = 0;
        } else {
            i = arrayList.size();
        }
        logArgs[3] = Integer.valueOf(i);
        Log.w("UnitySwitchManager", logArgs);
        if (this.unityOpened && arrayList != null && arrayList.size() > 0) {
            Log.w("UnitySwitchManager", "notify3DFriendsChanged GetFriendList refreshFriendList start");
            int[] ids = new int[arrayList.size()];
            for (int index = 0; index < arrayList.size(); index++) {
                ids[index] = ((Integer) arrayList.get(index)).intValue();
            }
            CmdProtocol.Range range = new CmdProtocol.Range();
            range.values = ids;
            ArrayList contactInfosByIds = ContactEngine2.getInstance().getContactInfosByIds(ids);
            if (contactInfosByIds != null && contactInfosByIds.size() > 0) {
                range.entries = new CmdProtocol.Element[contactInfosByIds.size()];
                range.entries = (CmdProtocol.Element[]) contactInfosByIds.toArray(range.entries);
                CSharpProxy.getProxy().doJavaToCsSendCmd(520, ProtoMessage.toByteArray(range));
            }
        }
    }

    public static final UnitySwitchManager getInstance() {
        if (instance == null) {
            synchronized (UnitySwitchManager.class) {
                if (instance == null) {
                    instance = new UnitySwitchManager();
                }
            }
        }
        return instance;
    }

    public void sendMessageToUnity(String str) {
        if (getActivity() != null) {
            ((UnityMainActivity) getActivity()).sendMessageToUnity(str);
        }
    }

    public void sendObjcMessage(String str) {
        if (getActivity() != null) {
            ((UnityMainActivity) getActivity()).sendObjcMessage(str);
        }
    }
}
