package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.pb.calllog.view.DialPadView;
import com.tencent.pb.common.util.Log;

import java.util.List;

/**
 * The dial tab's controller: each change of the typed number runs the T9/pinyin search over the
 * contacts (ContactSearcher) and shows the best match in the pad's tool bar (or, for a number that
 * matches nobody, the grab tick that opens the loop dialer), with the human-service button when the
 * number has a human-service sequence (HumanServiceExpressManager). It answers the
 * pad's buttons (SearchStatusListener: onEnd = the contact/WeChat button, onProgress = call on SIM
 * 0 or 1) and the tool bar (ContactListListener: onContact hands over the tool bar, onLoadFinish =
 * call the one match, onLoadStart = save the number as a contact, onRefresh = the human-service
 * button, onClear = empty the pad after a call from the result dialog).
 */
public class DialPadPresenter implements SearchStatusListener, ContactListListener {
    private static final String TAG = "DialPadPresenter";

    private DialPadView dialPadView;
    private final Handler handler;
    private final Activity activity;
    private ActionCallback toolBar;
    private List<MatchCandidate> results;

    public DialPadPresenter(DialPadView dialPadView, Handler handler, Activity activity) {
        this.dialPadView = dialPadView;
        this.handler = handler;
        this.activity = activity;
        dialPadView.setCallBack(this);
        dialPadView.setT9CallBack(this);
        dialPadView.initT9ToolBar();
        dialPadView.updateContactView(DualSimManager.getInstance().hasMultipleSim(), false);
    }

    public void inputNumber(String number) {
        if (dialPadView != null) {
            dialPadView.setEditText(number);
        }
    }

    /** Contacts may have changed while the editor was open: search again. */
    public void refreshAfterEdit() {
        ContactSearcher.getInstance().clear();
        search(currentNumber());
    }

    public void resume() {
        refreshAfterEdit();
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        stop();
        ContactSearcher.getInstance().clear();
        dialPadView = null;
        toolBar = null;
    }

    private String currentNumber() {
        return dialPadView == null ? "" : dialPadView.getInputText();
    }

    private void search(String input) {
        if (dialPadView == null) {
            return;
        }
        results = ContactSearcher.getInstance().search(input);
        boolean humanService = !TextUtils.isEmpty(input)
                && HumanServiceExpressManager.getInstance().getConfig(input) != null;
        boolean grabTick = !TextUtils.isEmpty(input) && (results == null || results.isEmpty());
        dialPadView.setT9Results(results, grabTick, humanService);
        dialPadView.updateContactView(DualSimManager.getInstance().hasMultipleSim(), false);
    }

    // SearchStatusListener: the typed number changed.
    public void onBegin(String key) {
        Log.d(TAG, "onBegin", key);
        // A secret code (*#06#, *#*#...#*#*, the debug codes) or a no-trace group's "#" + code is
        // handled instead of a search.
        if (dialPadView != null && (SecretCodeHandler.dispatchDialedNumber(activity, key, dialPadView.getEditText())
                || NoTraceContactManager.getInstance().handleKeywordDial(activity, key))) {
            return;
        }
        search(key);
    }

    // SearchStatusListener: the contact button; a WeChat user gets a free call, anyone else a call.
    public void onEnd(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (WxAccountManager.isBindMobile() && ContactEngine2.getInstance().getWecallIdByPhone(key) > 0) {
            VoipEngineHolder.getVoipEngine().startCallWithConfirm(activity, key, 0);
        } else {
            CallNumberHelper.dial(activity, true, key);
        }
    }

    // SearchStatusListener: a call button of a dual-SIM phone.
    public void onProgress(String key, int sim) {
        if (!TextUtils.isEmpty(key)) {
            CallNumberHelper.dialWithSim(activity, true, key, sim);
        }
    }

    public void onContact(ActionCallback toolBar) {
        this.toolBar = toolBar;
    }

    public void onLoadFinish() {
        if (results == null || results.size() != 1 || results.get(0).contact == null) {
            return;
        }
        String[] phones = results.get(0).contact.getPhoneNumbers();
        if (phones != null && phones.length > 0) {
            CallNumberHelper.dial(activity, true, phones[0]);
        }
    }

    public void onLoadStart() {
        ContactEngine2.startContactEdit(activity, currentNumber());
    }

    public void onRefresh() {
        String number = currentNumber();
        String sequence = HumanServiceExpressManager.getInstance().getConfig(number);
        if (sequence != null) {
            CallNumberHelper.dial(activity, true, number + sequence);
        }
    }

    public void onClear() {
        if (dialPadView != null) {
            dialPadView.setEditText("");
        }
    }

    public void onError() {
    }

    public void onDestroy() {
        destroy();
    }
}
