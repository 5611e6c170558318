/*
 * Shared base for talk-room engines. It registers itself with the audio manager for room and
 * account events and turns record-permission errors from the event bus into a dialog task on the
 * UI thread. It also builds a network-usage toast. The static traffic helpers read Resources
 * cached by the constructor, so an engine must be constructed before showNetFlowToast can format
 * any text.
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

public abstract class TalkRoomBaseEngine extends VoipBaseEngine implements Handler.Callback, EventListener2, ScoStateListener, TalkRoomListener, AccountEventListener, HeadsetStateObserver {
    private static boolean netFlowToastShown = false;
    private static Resources resources = null;
    protected int engineState = -1;

    protected TalkRoomBaseEngine() {
        // Caches application Resources in a static field shared by every instance, because the
        // static getNetFlowText reads it.
        resources = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
    }

    public void attachListeners() {
        VoipEngineHolder.getAudioManager().setTalkRoomListener(this);
        VoipEngineHolder.getAudioManager().addAccountListener(this);
    }

    /**
     * Undoes attachListeners in reverse order, clearing the talk-room listener last.
     */
    public void detachListeners() {
        VoipEngineHolder.getAudioManager().removeAccountListener(this);
        VoipEngineHolder.getAudioManager().setTalkRoomListener(null);
    }

    @Override
    public void onTPFEvent(String eventName, int what, int arg1, int arg2, Object data) {
        if (TextUtils.equals(eventName, "TOPIC_RECORD_GUILD_ERROR")) {
            dealRecordNoAuth(this.activity, what, arg1, arg2, data);
        }
    }

    private void dealRecordNoAuth(Activity activity, int message, int arg1, int arg2, Object obj) {
        Log.d("TalkRoomBaseEngine", "dealRecordNoAuth", "msgCode", Integer.valueOf(message), "arg1", Integer.valueOf(arg1), "arg2", Integer.valueOf(arg2), "obj", obj);
        // Only message 32 starts the dialog task; arg1 becomes the task's message code, which the
        // task acts on only when it is 2. The work is posted to the UI thread because it shows
        // dialogs.
        if (message == 32) {
            UiThreadHelper.runOnUiThread(new RecordNoAuthTask(this, arg1, obj, activity));
        }
    }

    protected abstract void exitRoom();

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
    }

    @Override
    public void detachActivity(Activity activity) {
        super.detachActivity(activity);
    }

    public static void showNetFlowToast() {
        String tip = "";
        try {
            tip = getNetFlowText();
            Log.d("TalkRoomBaseEngine", "showNetFlowToast", tip);
            // The toast appears only when a SIM service is available and the text is non-empty;
            // failures, including a null Resources cache, are caught and logged.
            if (DualSimManager.getInstance().isAnySimServiceAvailable()) {
                if (tip != null && tip.length() > 0) {
                    ToastUtil.show(tip, 0);
                }
            }
        } catch (Throwable th) {
            Log.w("TalkRoomBaseEngine", "showNetFlowToast ", th);
        }
    }

    /**
     * Instance method that clears the static flag, so the next getNetFlowText call saves usage
     * again for all engines.
     */
    public void resetNetFlowToast() {
        netFlowToastShown = false;
    }

    private static String getNetFlowText() {
        String tip = "";
        int iFlow = VoipEngineHolder.getAudioManager().getNetFlow();
        // Zero or negative flow yields an empty string and saves nothing.
        if (iFlow > 0) {
            String formatStr = resources.getString(R.string.voip_call_net_flow_text_kb);
            // Values of 1024 or more are divided down, e.g. 3072 becomes 3, and are formatted with
            // the kb string.
            if (iFlow >= 1024) {
                iFlow /= 1024;
                formatStr = resources.getString(R.string.voip_call_net_flow_text_kb);
            } else if (((float) iFlow) >= 1048576.0f) {
                iFlow = (int) (((float) iFlow) / 1048576.0f);
                formatStr = resources.getString(R.string.voip_call_net_flow_text_mb);
            }
            // The flow value is recorded once until resetNetFlowToast() is called.
            if (!netFlowToastShown) {
                netFlowToastShown = true;
                VoipCallConfigMgr.saveNetUsage(iFlow);
            }
            // The possibly divided value is substituted into the chosen format string; the text is
            // built on every call, even after usage was saved.
            tip = String.format(formatStr, new Object[]{Integer.valueOf(iFlow)});
        }
        return tip;
    }

    public void resumeAudioConfig() {
        VoipEngineHolder.getAudioManager().resumeAudioConfig();
    }

    /**
     * The callbacks from here to the end have empty bodies, so these events are ignored unless a
     * subclass overrides them.
     */
    @Override
    public void onBundleResult(boolean isSuccess, String bundleID) {
    }

    @Override
    public void onEngineReady() {
    }

    @Override
    public void onEngineError(int errid) {
    }

    @Override
    public void onConnectError(int err) {
    }

    @Override
    public void onStatusMessage(String err) {
    }

    @Override
    public void onEventResult(String eventName, boolean success) {
    }

    @Override
    public void onNetworkError(int err) {
    }

    @Override
    public void onRoomStarted() {
    }

    @Override
    public void onEventError(String eventName, int errid) {
    }

    @Override
    public void onRequestResult(boolean success, int errid) {
    }

    @Override
    public void onRoomMemberChange(long roomid, int size, boolean success) {
    }

    @Override
    public void onErrorMessage(String err) {
    }

    @Override
    public void onRoomFinished() {
    }

    @Override
    public void onOperationResult(boolean success) {
    }

    @Override
    public void onRoomUpdated(String username, TalkRoom room) {
    }
}
