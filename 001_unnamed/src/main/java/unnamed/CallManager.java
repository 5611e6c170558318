/*
 * Singleton that passes call state and texts to whichever call window is bound, holding that
 * window only by weak reference. Most setters drop their value, with a warning or silently, when
 * no window is bound. Only state sent through storeOrDispatch is kept, in a static key-to-int
 * cache that bindController replays. Prompt and hint texts are also written to PendingCallCache,
 * and prompts to the status bar, whether or not a window is bound; reset clears the cache and the
 * binding.
 */
package unnamed;

import android.util.SparseIntArray;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.lang.ref.WeakReference;

public class CallManager {

    private static final CallManager INSTANCE = new CallManager();

    /**
     * Holds one int per key, so a later value for the same key replaces the earlier one. Example:
     * changeCallState(3) then changeCallState(5) while unbound leaves key 0 holding 5, and binding
     * applies only 5.
     */
    private static SparseIntArray pendingAttrs = new SparseIntArray();

    /**
     * Null until the first bind and after reset; the window it refers to can also be collected, so
     * each use checks get() as well.
     */
    private WeakReference<CallWindowController> controller;

    public static CallManager getInstance() {
        return INSTANCE;
    }

    private CallManager() {
    }

    /**
     * The new controller is set before the replay, so each cached entry is applied at once instead
     * of being cached again; the cache is cleared afterwards.
     */
    public synchronized void bindController(CallWindowController controller) {
        this.controller = new WeakReference<CallWindowController>(controller);

        int size = pendingAttrs.size();
        for(int i = 0; i != size; i++) {
            storeOrDispatch(pendingAttrs.keyAt(i), pendingAttrs.valueAt(i));
        }
        pendingAttrs.clear();
    }

    /**
     * Without a live controller the value is lost rather than cached; only a warning with readable
     * labels is logged.
     */
    public void setAttr(int viewId, int attr, Object value) {
        if (controller == null || controller.get() == null) {
            Log.w("johndoe:CallManager", "setAttr: null ICallWindowController viewId: ", VoiceLabels.getLabel(viewId),
                    " attr: ", VoiceLabels.getLabel(attr), " value: ", value);
            return;
        }
        controller.get().setAttr(viewId, attr, value);
    }

    public void setTitleText(String text) {
        setAttr(R.id.call_window_contact_name_text_view, android.R.attr.text, text);
    }

    public void setSubtitleText(String text) {
        setAttr(R.id.call_window_location_text_view, android.R.attr.text, text);
    }

    /**
     * Writes to the contact-info text view; the contact-name view is the one setTitleText writes.
     */
    public void setContactName(String text) {
        setAttr(R.id.call_window_contact_info_text_view, android.R.attr.text, text);
    }

    /**
     * Caches the resource id, shows the resolved text on the status bar, then sets the id itself
     * on the top tip view.
     */
    public void setStatePrompt(int stringResId) {
        PendingCallCache.getInstance().setStatePrompt(stringResId);
        setPromptFromResource(stringResId);
        setAttr(R.id.call_window_top_tip_text_view, android.R.attr.text, stringResId);
    }

    /**
     * A null text reaches the status bar as it is but becomes "" on the top tip view.
     */
    public void setSubstatePrompt(String text) {
        PendingCallCache.getInstance().setSubstatePrompt(text);
        postPrompt(text);
        setAttr(R.id.call_window_top_tip_text_view, android.R.attr.text, text == null ? "" : text);
    }

    static void setPromptFromResource(int stringResId) {
        postPrompt(PhoneBookUtils.APPLICATION_CONTEXT.getString(stringResId));
    }

    static void postPrompt(CharSequence prompt) {
        VoipStatusBarManager.getInstance().setText(prompt);
    }

    public void setHintText(String text) {
        PendingCallCache.getInstance().setHintText(text);
        setAttr(R.id.call_window_bottom_tip_text_view, android.R.attr.text, text == null ? "" : text);
    }

    /**
     * Uses a raw numeric attribute id where the other setters use android.R.attr constants.
     */
    public void setSignal(int imageLevel) {
        setAttr(R.id.call_window_info_signal_image_view, 2130772068, imageLevel);
    }

    public void setAttrArray(int viewId, int attr, int[] values) {
        if (controller == null || controller.get() == null) {
            return;
        }
        controller.get().setAttrArray(viewId, attr, values);
    }

    public void setMode(int mode) {
        if (controller == null || controller.get() == null) {
            return;
        }
        controller.get().setMode(mode);
    }

    public void onPeerAbilityChanged(final int supportAndroidOneHuay) {
        if (controller == null || controller.get() == null) {
            return;
        }
        controller.get().onPeerAbilityChanged(supportAndroidOneHuay);
    }

    public void changeCallState(int state) {
        Log.d("johndoe:CallManager", "changeToCallState ...", state);
        storeOrDispatch(0, state);
    }

    public void reset() {
        Log.d("johndoe:CallManager", "reset all mutable data...");
        pendingAttrs.clear();
        controller = null;
        // The controller is already cleared, so this empty prompt reaches the cache and the status
        // bar but no window.
        setSubstatePrompt("");
    }

    /**
     * False whenever no window is bound or the bound one has been collected.
     */
    public boolean isReady() {
        if (controller == null || controller.get() == null) {
            return false;
        }

        return controller.get().isReady();
    }

    // 无控制器时先缓存，绑定时再分发
    private void storeOrDispatch(int pendingAttr, int state) {
        if (controller == null || controller.get() == null) {
            pendingAttrs.put(pendingAttr, state);
        } else {
            controller.get().applyAttr(pendingAttr, state);
        }
    }

    /**
     * When unbound, the event itself is not delivered later; only its runnable runs, on the
     * calling thread.
     */
    public void processEvent(int msgType, Runnable runnable, Object ... objects) {
        if (controller == null || controller.get() == null) {
            Log.e("johndoe:CallManager", "processEvent eventCode:" + msgType + " with activity null");
            
            //尚未绑定控制器，直接执行回调
            if(runnable != null){
                runnable.run();
            }
            
            return;
        }
        controller.get().processEvent(msgType, runnable, objects);
    }

    public void setContactInfo(String text) {
        setSubtitleText(text);
    }

    /** The head picture of the other side, shown by the next call window that is built. */
    public void setHeadUrl(String url) {
        PendingCallCache.getInstance().headUrl = url;
    }

    /** Video frames arrive: the first quality value is the signal level shown. */
    public void onVideoDecodeReady(int peerUuid, int chatTime, int[] netQualityData) {
        // Stats reach the controller even when the array is null or empty; only the signal level
        // needs a first element.
        if (netQualityData != null && netQualityData.length > 0) {
            setSignal(netQualityData[0]);
        }
        if (controller != null && controller.get() != null) {
            controller.get().onStatsUpdate(peerUuid, chatTime, netQualityData);
        }
    }

    public void onRemoteVideoStatusChanged(int status) {
        if (controller == null || controller.get() == null) {
            return;
        }
        controller.get().onRemoteVideoStatusChanged(status);
    }

    /** True while the floating call bar is up (it shows the state instead of the window). */
    public boolean isBannerShowing() {
        return VoipStatusBarManager.getInstance().isShow();
    }
}
