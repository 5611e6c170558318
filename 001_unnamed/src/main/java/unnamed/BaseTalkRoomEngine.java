/*
 * Base for talk-room engines. It gives empty bodies to the room and call callbacks it implements,
 * so a subclass overrides only what it needs. registerListeners hooks the instance into the shared
 * audio manager from VoipEngineHolder, and unregisterListeners undoes that. A record-guide error
 * arriving through onTPFEvent is filtered by dealRecordNoAuth and handed to a RecordAuthRunnable,
 * whose dialogs call back into the abstract onRecordAuthRetry. The static net-flow helpers share
 * netFlowToastShown and the resources captured by the constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.setting.config.VoipCallConfigMgr;
import com.tencent.wecall.talkroom.model.TalkRoom;
import com.tencent.wecall.voip.model.HeadsetPlugReceiver;

public abstract class BaseTalkRoomEngine extends BaseActivityEngine implements Handler.Callback, HeadsetPlugReceiver.HeadsetStateListener, EventListener2, MMAudioManager.RoomEventListener, TalkRoomObserver.RoomListener {

    /**
     * Static flag that gates saveNetUsage in getNetFlowText: the first positive reading after a
     * reset is saved and later ones are not. The toast itself is not gated by this flag.
     */
    private static boolean netFlowToastShown;
    /**
     * Set by every constructor call and read by the static text lookup. An engine must have been
     * constructed before showNetFlowToast finds a positive flow; otherwise the lookup throws and
     * the exception is only logged.
     */
    private static Resources resources;
    protected int engineState = -1;

    protected BaseTalkRoomEngine() {
        resources = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
    }

    /**
     * Installs this engine both as the single room callback and as one of the room listeners of
     * the shared audio manager. Pair it with unregisterListeners before the engine is dropped.
     */
    public void registerListeners() {
        VoipEngineHolder.getAudioManager().setRoomCallback((TalkRoomObserver.RoomListener) this);
        VoipEngineHolder.getAudioManager().addRoomListener((TalkRoomObserver.RoomListener) this);
    }

    /**
     * Reverses registerListeners: the listener is removed first, then the callback slot is cleared
     * by setting it to null.
     */
    public void unregisterListeners() {
        VoipEngineHolder.getAudioManager().removeRoomListener(this);
        VoipEngineHolder.getAudioManager().setRoomCallback((TalkRoomObserver.RoomListener) null);
    }

    @Override
    public void onMemberChange(String roomId, TalkRoom talkRoom) {}


    @Override
    public void onRoomRefreshed(boolean success, String roomId) {}

    @Override
    public void onStateChanged(int state) {}

    @Override
    public void onInitSuccess() {}

    @Override
    public void onRoomCreated(String s) {}

    @Override
    public void onEnterRoom(String roomId) {}

    @Override
    public void onExitRoom(String roomId, boolean intervene) {}



    @Override
    public void onChannelOpening(int channel) {}

    @Override
    public void onError(int error) {}

    @Override
    public void onSelfHoldOnBegin() {}

    @Override
    public void onSelfHoldOnEnd() {}

    @Override
    public void onMySysCallEnd(boolean status) {}

    @Override
    public void onRefreshTalkingTime(boolean selfTalking, int duration) {}

    @Override
    public void onVoiceVideoShareResp(long session, int ret_code, boolean succ) {}

    @Override
    public void onModifyGroupInfo(String roomId, int cmd_id) {

    }

    /**
     * Only command 32 goes on. pushId becomes the runnable's msgArg and attach becomes its
     * payload, and the runnable acts only when msgArg is 2. The dialog work is posted to
     * ThreadPool instead of running inside the event callback.
     */
    private void dealRecordNoAuth(Activity activity, int commandId, int pushId, int action, Object attach) {
        Log.d("TalkRoomBaseEngine", "dealRecordNoAuth", "msgCode", commandId, "arg1", pushId, "arg2", action, "obj", attach);
        if(commandId != 32) {
            return;
        }
        ThreadPool.post(new RecordAuthRunnable(this, pushId, attach, activity));
    }

    /**
     * Both record-auth click listeners call this when the user clicks, so a subclass restarts
     * recording here.
     */
    protected abstract void onRecordAuthRetry();

    /**
     * The text is built before the service check, so a first positive reading is saved as net
     * usage even when DualSimManager reports no available service and nothing is shown. An empty
     * text, which means no positive flow, shows nothing. Any Throwable is logged and swallowed.
     */
    public static void showNetFlowToast() {
        try {
            String netFlowText = getNetFlowText();
            Log.d("TalkRoomBaseEngine", "showNetFlowToast", netFlowText);
            if(DualSimManager.getInstance().hasAvailableService() && netFlowText != null && netFlowText.length() > 0) {
                ToastUtil.show(netFlowText, 0 );
            }
        } catch(Throwable e) {
            Log.w("TalkRoomBaseEngine", "showNetFlowToast ", e);
        }
    }

    public void resumeAudioConfig() {
        VoipEngineHolder.getAudioManager().resumeAudioConfig();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
    }

    /**
     * Lets the next positive reading in getNetFlowText be saved again.
     */
    public void resetNetFlowToast() {
        netFlowToastShown = false;
    }

    /**
     * Reads the current net flow from the audio manager; zero or a negative value yields an empty
     * string. A value of 1024 or more is divided by 1024 with integer division, so 3072 gives 3
     * and 1500 gives 1, while 500 stays 500. The resulting number is formatted into the chosen
     * string resource.
     */
    private static String getNetFlowText() {
        int netFlow = VoipEngineHolder.getAudioManager().getNetFlow();
        if (netFlow > 0) {
            int netBandText = 2131625995;
            if (netFlow >= 1024) {
                netBandText = 2131625995;
                netFlow /= 1024;
            } else if (netFlow >= 1048576) {
                netBandText = 2131625994;
                netFlow = (int) (((float) netFlow) / 1048576);
            }
            if (!netFlowToastShown) {
                netFlowToastShown = true;
                VoipCallConfigMgr.saveNetUsage(netFlow);
            }
            return String.format(resources.getString(netBandText), Integer.valueOf(netFlow));
        }
        return "";
    }

    @Override
    public void onTPFEvent(String eventName, int commandId, int pushId, int action, Object attach) {
        // Only the record-guide error topic is handled, and the inherited mActivity is passed on
        // as the host for any dialog.
        if(TextUtils.equals(eventName, "TOPIC_RECORD_GUILD_ERROR")) {
            dealRecordNoAuth(mActivity, commandId, pushId, action, attach);
        }
    }

}
