/*
 * Runs the leave-a-voice-message screen of a call. VoiceMsgEngine reports progress through
 * onMessage, which packs it into a Message for the inner MessageHandler; that handler toggles the
 * send and cancel buttons, swaps the caller photo for the recording view and updates elapsed time
 * and sound level. While the window is not visible, onMessage also mirrors progress in a
 * notification. Clicks cancel, send or toggle the speaker through the engine, and onDestroy
 * cancels the recording unless it was sent, stopped or the screen hid itself.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Notification;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.calllog.controller.CalllogNotifyController;
import com.tencent.wecall.contact.view.PhotoImageView;
import com.tencent.wecall.setting.view.RecordingView;
import com.tencent.wecall.voip.view.CallFragmentLayout;
import com.tencent.wecall.voip.view.CallInfoDisplayLayout;

public class LeaveMessageFragment extends BaseCallFragment implements VoiceMsgEngine.VoiceMessageHandler, HiddenViewController.HideCallback {
    private Notification notification;
    TextView statePromptView;
    /**
     * Set only by onHidden and cleared in onResume; together with recordStopped it decides whether
     * onDestroy cancels the message.
     */
    private boolean sendClicked = false;
    private boolean recordStopped = false;
    /**
     * Last whole second written into the notification, so its text changes at most once per
     * second.
     */
    private int lastShownSecond;
    private MessageHandler handler;
    /**
     * Starts as CallState.locked and becomes true on the first message handled; while true,
     * sendVoipExtEvent posts nothing.
     */
    private boolean handlerActive;
    private boolean directLeaveMsg;
    private boolean directLeaveMsgExtra;
    private boolean directLeaveMsgFlag;
    private boolean isBusy;
    private TextView substatePromptView;
    private TextView contactInfoView;
    private ImageView signalView;

    private PhotoImageView mAvatarView;
    private TextView mContactView;
    private RecordingView recordingView;
    private View controlsView;
    private View cancelView;
    private boolean uiHidden;
    private HiddenViewController callMainPresenter;
    private CallFragmentLayout contentView;

    class MessageHandler extends Handler {
        private MessageHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                Log.w("tagorewang:LeaveMessageFragment", "handle null message");
                return;
            }
            // Any message, even one this switch ignores, blocks the later extension event.
            LeaveMessageFragment.this.handlerActive = true;
            Bundle msgData = msg.getData();
            switch (msg.what) {
                case 1:
                    Log.d("tagorewang:LeaveMessageFragment", "handleMessage: MSG_PLAY_PROMPT_TONE");
                    // The view disabled here is the one onClick treats as send: it stays off while
                    // the prompt tone plays and is enabled again by the start-record message.
                    LeaveMessageFragment.this.setViewAttr(2131231437, android.R.attr.enabled, Boolean.valueOf(false));
                    LeaveMessageFragment.this.statePromptView.setText(2131626030);
                    return;
                case 2:
                    Log.d("tagorewang:LeaveMessageFragment", "handleMessage: MSG_STOP_PROMPT_TONE");
                    return;
                case 3:
                    Log.d("tagorewang:LeaveMessageFragment", "handleMessage: MSG_START_RECORD");
                    LeaveMessageFragment.this.setViewAttr(2131231437, android.R.attr.enabled, Boolean.valueOf(true));
                    LeaveMessageFragment.this.showRecordingState(false);
                    return;
                case 4:
                case 8:
                    Log.d("tagorewang:LeaveMessageFragment", "handleMessage: MSG_STOP_RECORD");
                    // Types 4 and 8 both count as stopped, so onDestroy will not cancel an already
                    // finished message.
                    LeaveMessageFragment.this.recordStopped = true;
                    LeaveMessageFragment.this.setViewAttr(2131231437, android.R.attr.enabled, Boolean.valueOf(false));
                    LeaveMessageFragment.this.setViewAttr(2131231436, android.R.attr.enabled, Boolean.valueOf(false));
                    return;
                case 6:
                    // Type 5 also carries milliseconds but reaches default here; only type 6 moves
                    // the elapsed time.
                    long millis = (long) msgData.getInt("extra_update_millis_time");
                    LeaveMessageFragment.this.recordingView.setElapsedTime(millis);
                    return;
                case 7:
                    LeaveMessageFragment.this.recordingView.setProgressValue(msgData.getInt("extra_update_sound_wave"));
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427494);
        readIntentExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Kept as a field so onMessage can check the window visibility.
        this.contentView = this.callLayout;
        CallInfoDisplayLayout rootView = this.contentView.getCallInfoDisplayLayout();
        this.mAvatarView = rootView.getHeadPortraitView();
        this.signalView = rootView.getSignalView();
        this.mContactView = rootView.getContactView();
        this.contactInfoView = rootView.getContactInfo();
        this.statePromptView = rootView.getStatePromptView();
        this.substatePromptView = rootView.getSubstatePromptView();
        this.recordingView = (RecordingView) this.contentView.findViewById(2131231716);
        this.controlsView = this.contentView.findViewById(2131231664);
        this.cancelView = this.contentView.findViewById(2131231711);
        // The cancel view is shown again only by showRecordingState.
        this.cancelView.setVisibility(8);
        // A direct leave-message start goes to the recording layout at once, without animation.
        if (this.directLeaveMsg) {
            showRecordingState(false);
        }
        this.callMainPresenter = new HiddenViewController(this, this.contentView);
        return this.contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler must exist before registering with VoiceMsgEngine, since onMessage obtains
        // its messages from it.
        this.handler = new MessageHandler();
        CallState currentCall = CallState.getInstance();
        this.handlerActive = currentCall.locked;
        VoiceMsgEngine.getInstance().setMessageHandler(this);
        setViewAttr(2131232193, android.R.attr.enabled, Boolean.valueOf(false));
        if (currentCall.active) {
            showRecordingState(false);
        }
        // Posted rather than called, so engine messages already queued ahead of it run first and
        // can set handlerActive to suppress the event.
        this.handler.post(new SendExtEventRunnable(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        Intent currentIntent = getIntent();
        if (currentIntent != null) {
            // An error detail from the intent replaces the substate prompt.
            if (currentIntent.hasExtra("extra_error_detail")) {
                String errorDetail = currentIntent.getStringExtra("extra_error_detail");
                this.substatePromptView.setText(errorDetail);
            }
            // Restores the speaker state that onSaveInstanceState wrote back into the same intent.
            boolean isSpeakerOn = currentIntent.getBooleanExtra("extra_is_speaker_on", false);
            Log.d("tagorewang:LeaveMessageFragment", "onStart#isSpeakerOn=", Boolean.valueOf(isSpeakerOn));
            VoiceMsgEngine.getInstance().setSpeakerOn(isSpeakerOn);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CalllogNotifyController.getInstance().setNotifyShown(false);
        // Returning to the screen resets the notification state, so a later background stretch
        // builds a fresh notification counting from second zero.
        this.sendClicked = false;
        this.notification = null;
        this.lastShownSecond = 0;
        // Keeps the photo and signal hidden when the recording layout was already shown.
        if (this.uiHidden) {
            this.mAvatarView.setVisibility(8);
            this.signalView.setVisibility(8);
        }
        // The speaker toggle view reflects the engine's current speaker state.
        setViewAttr(2131232203, android.R.attr.selectable, Boolean.valueOf(VoiceMsgEngine.getInstance().isSpeakerOn()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Intent currentIntent = getIntent();
        if (currentIntent != null) {
            currentIntent.putExtra("extra_is_speaker_on", VoiceMsgEngine.getInstance().isSpeakerOn());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered first so no engine message reaches this fragment while it is torn down.
        VoiceMsgEngine.getInstance().setMessageHandler(null);
        // Without a hide, a send, a cancel or a stop message, the engine is told to cancel anyway.
        if (!this.sendClicked && !this.recordStopped) {
            Log.w("tagorewang:LeaveMessageFragment", "onDestroy: did not OnClick, nor VoiceMsgEngine stopped; cancelLeaveMessage anyway");
            VoiceMsgEngine.getInstance().cancelLeaveMessage();
        }
        if (this.callMainPresenter != null) {
            this.callMainPresenter.release();
            this.callMainPresenter = null;
        }
    }

    @Override
    public void onClick(View v) {
        boolean consumed = false;
        // Three ids cancel and one sends, both marking the recording stopped; only the speaker
        // toggle is consumed, so cancel, send and unknown views still reach super.onClick.
        switch (v.getId()) {
            case 2131231436:
            case 2131231963:
            case 2131232181:
                Log.d("tagorewang:LeaveMessageFragment", "LEAVE_MESSAGE_CANCEL");
                this.recordStopped = true;
                VoiceMsgEngine.getInstance().cancelLeaveMessage();
                break;
            case 2131231437:
                Log.d("tagorewang:LeaveMessageFragment", "LEAVE_MESSAGE_SEND");
                this.recordStopped = true;
                VoiceMsgEngine.getInstance().sendLeaveMessage();
                break;
            case 2131232203:
                // Flips the engine's speaker state; onResume and onSaveInstanceState read it back
                // from the engine.
                boolean speakerOn = !VoiceMsgEngine.getInstance().isSpeakerOn();
                VoiceMsgEngine.getInstance().setSpeakerOn(speakerOn);
                consumed = true;
                break;
            default:
                Log.w("tagorewang:LeaveMessageFragment", "onClick unexpected view, id: ", ViewIds.nameOf(v.getId()));
                break;
        }
        if (consumed) {
            Log.d("tagorewang:LeaveMessageFragment", "onClick consumed, no need invoke super.onClick");
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onMessage(int msgType, int extra) {
        // The type decides the bundle key: 1 carries a voice length, 5 and 6 milliseconds, 7 a
        // sound level; other types carry no data.
        Message msg = Message.obtain(this.handler);
        msg.what = msgType;
        Bundle data;
        if (1 == msgType) {
            data = new Bundle();
            data.putInt("extra_voice_length_time", extra);
            msg.setData(data);
        } else if (5 == msgType || 6 == msgType) {
            data = new Bundle();
            data.putInt("extra_update_millis_time", extra);
            msg.setData(data);
        } else if (7 == msgType) {
            data = new Bundle();
            data.putInt("extra_update_sound_wave", extra);
            msg.setData(data);
        }
        msg.sendToTarget();
        // mirror the progress in a notification while the screen is not visible
        if (this.contentView.getWindowVisibility() != 0) {
            // buildNotification returns null for types other than 1, 2, 3, 5 and 6, so building is
            // tried again on the next message until a notification exists.
            if (this.notification == null) {
                this.notification = buildNotification(msgType, extra);
            } else {
                updateNotification(this.notification, msgType, extra);
            }
        }
    }

    private boolean readIntentExtras() {
        boolean isPeerIdEmpty;
        // A peer uuid of zero or less counts as no peer.
        if (CallLog2.getPeerUuid() <= 0) {
            isPeerIdEmpty = true;
        } else {
            isPeerIdEmpty = false;
        }
        Intent currentIntent = getIntent();
        if (currentIntent != null) {
            // The same extra is read three times: directLeaveMsg defaults to having no peer, the
            // other two default to false.
            this.directLeaveMsg = currentIntent.getBooleanExtra("direct_leave_msg", isPeerIdEmpty);
            this.directLeaveMsgExtra = currentIntent.getBooleanExtra("direct_leave_msg", false);
            this.directLeaveMsgFlag = currentIntent.getBooleanExtra("direct_leave_msg", false);
            this.isBusy = currentIntent.getBooleanExtra("is_busy", false);
        }
        return isPeerIdEmpty;
    }

    final void sendVoipExtEvent() {
        if (!this.handlerActive) {
            int i;
            // The flags become 0 or 1 for the event's integer arguments, while the boolean array
            // carries directLeaveMsg and isBusy.
            if (this.directLeaveMsgExtra) {
                i = 1;
            } else {
                i = 0;
            }
            int i2;
            if (this.directLeaveMsgFlag) {
                i2 = 1;
            } else {
                i2 = 0;
            }
            ((EventCenter) ServiceLocator.getService("EventCenter")).postEvent("VOIP_EXT_EVENT_TOPIC", 512, i, i2, new boolean[]{this.directLeaveMsg, this.isBusy});
        }
    }

    private void showRecordingState(boolean applyAnimation) {
        // Marks the recording layout as shown; isVoiceMessageShown and onResume read this.
        this.uiHidden = true;
        this.statePromptView.setText(2131626011);
        this.substatePromptView.setText("");
        if (applyAnimation) {
            startRecordingAnim();
        } else {
            this.mAvatarView.setVisibility(8);
            this.signalView.setVisibility(8);
            this.recordingView.setVisibility(0);
        }
        this.controlsView.setVisibility(8);
        this.cancelView.setVisibility(0);
    }

    private void startRecordingAnim() {
        this.mAvatarView.setVisibility(8);
        this.signalView.setVisibility(8);
        AnimatorSet recordAnim = new AnimatorSet();
        // The recording view grows and fades in over 300 ms; the substate prompt fades in over 150
        // ms after a 300 ms delay, so it follows the first animation, and its listener sets the
        // state prompt when that fade starts.
        recordAnim.playTogether(new Animator[]{ObjectAnimator.ofFloat(this.recordingView, "alpha", new float[]{0.0f, 1.0f}), ObjectAnimator.ofFloat(this.recordingView, "scaleX", new float[]{0.0f, 1.0f}), ObjectAnimator.ofFloat(this.recordingView, "scaleY", new float[]{0.0f, 1.0f})});
        recordAnim.setDuration(300);
        recordAnim.start();
        this.recordingView.setVisibility(0);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this.substatePromptView, "alpha", new float[]{0.0f, 1.0f});
        alphaAnim.setStartDelay(300);
        alphaAnim.setDuration(150);
        alphaAnim.addListener(new RingAnimListener(this));
        alphaAnim.start();
    }

    private Notification buildNotification(int msgType, int data) {
        Resources res = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
        String title = null;
        // Types 1, 2 and 5 get a title with the contact name, types 3 and 6 the recording title
        // with an ellipsis in place of a time; any other type yields no title and null.
        switch (msgType) {
            case 1:
            case 2:
            case 5:
                title = res.getString(2131625979, new Object[]{getContactName()});
                break;
            case 3:
            case 6:
                title = res.getString(2131625971, new Object[]{getContactName(), "..."});
                break;
        }
        if (title == null) {
            return null;
        }
        String defaultName = res.getString(2131625104);
        return CalllogNotifyController.getInstance().createNotification(getAvatarBitmap(), title, defaultName);
    }

    private void updateNotification(Notification notification, int msgType, int data) {
        // Only type 6 updates the text, and only when a new whole second is reached.
        if (6 != msgType || !shouldUpdateTime((long) data)) {
            return;
        }
        CalllogNotifyController.getInstance().showNotification(notification, getResources().getString(2131625971, new Object[]{getContactName(), formatTime((long) data)}), null);
    }

    private Bitmap getAvatarBitmap() {
        ImageView imgView = this.mAvatarView;
        try {
            // A missing or non-bitmap drawable throws, and the catch falls back to a bundled
            // image.
            return ((BitmapDrawable) imgView.getDrawable()).getBitmap();
        } catch (Exception e) {
            return ((BitmapDrawable) PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(2131165544)).getBitmap();
        }
    }

    private boolean shouldUpdateTime(long millisecond) {
        // Integer division floors to whole seconds: 1999 ms gives 1, so the text changes only when
        // this passes lastShownSecond, e.g. from 1 to 2 at 2000 ms.
        int totalSecond = (int) (millisecond / 1000);
        if (this.lastShownSecond >= totalSecond) {
            return false;
        }
        this.lastShownSecond = totalSecond;
        return true;
    }

    private String formatTime(long millisecond) {
        int totalSecond = (int) (millisecond / 1000);
        int minute = totalSecond / 60;
        int second = totalSecond % 60;
        // Under an hour prints mm:ss, e.g. 61500 ms gives 61 s, minute 1 and 01:01; from an hour
        // on, 3725000 ms gives 3725 s, minute 62, hour 1 and 01:02:05.
        if (minute < 60) {
            return String.format("%1$02d:%2$02d", new Object[]{Integer.valueOf(minute), Integer.valueOf(second)});
        }
        int hour = minute / 60;
        return String.format("%1$02d:%2$02d:%3$02d", new Object[]{Integer.valueOf(hour), Integer.valueOf(minute % 60), Integer.valueOf(second)});
    }

    /** True once the recording layout replaced the caller's photo (the voice message is shown). */
    public boolean isVoiceMessageShown() {
        return this.uiHidden;
    }

    @Override
    public boolean isAllowBack() {
        return true;
    }

    @Override
    public void onHidden() {
        // Counts as sent for onDestroy, so hiding the screen does not cancel the recording.
        this.sendClicked = true;
        // Forwarded only when the host activity implements the callback; a failed cast or an error
        // there is swallowed.
        try {
            ((HiddenViewController.HideCallback) getHostActivity()).onHidden();
        } catch (Exception e) {
        }
    }
}
