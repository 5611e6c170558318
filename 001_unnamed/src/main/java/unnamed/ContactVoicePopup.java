package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.pb.R;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.voice.controller.VoiceSearchResultActivity;
import com.tencent.pb.voice.model.IVoiceEngine;

/**
 * The voice search of the contact screens: a waiting popup while the voice engine listens; when
 * the engine returns its results, the result screen opens (with the contact being edited, if any,
 * and whether a pick only returns to the caller). Cancelling stops the engine.
 */
public class ContactVoicePopup implements EventListener2, DialogInterface.OnCancelListener {
    private static final String TOPIC = "VoiceEngineTopic";
    private final Activity activity;
    private final ContactDetail contactDetail;
    private boolean onlyReturn;
    private AlertDialog dialog;

    private ContactVoicePopup(Activity activity, ContactDetail contactDetail) {
        this.activity = activity;
        this.contactDetail = contactDetail;
    }

    public static ContactVoicePopup create(Activity activity, ContactDetail contactDetail) {
        return new ContactVoicePopup(activity, contactDetail);
    }

    public ContactVoicePopup setOnlyReturn(boolean onlyReturn) {
        this.onlyReturn = onlyReturn;
        return this;
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.voicecall_waiting_title)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.cancel();
                    }
                })
                .setOnCancelListener(this)
                .create();
        ((EventCenter) ServiceLocator.getService("EventCenter")).subscribe(this, new String[] {TOPIC});
        dialog.show();
        VoiceEngineProvider.get().start();
    }

    /** Opens the result screen of the last voice search. */
    public static void launch(Activity activity, ContactDetail contactDetail, boolean onlyReturn) {
        Intent intent = new Intent(activity, VoiceSearchResultActivity.class);
        if (contactDetail != null) {
            intent.putExtra("action_phone", contactDetail);
        }
        intent.putExtra("only_return", onlyReturn);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, ContactDetail contactDetail) {
        launch(activity, contactDetail, false);
    }

    @Override
    public void onCancel(DialogInterface d) {
        unsubscribe();
        VoiceEngineProvider.get().cancel();
    }

    @Override
    public void onTPFEvent(String topic, int eventId, int status, int arg, Object data) {
        if (!TOPIC.equals(topic) || VoiceEngineProvider.get().getStatus() != IVoiceEngine.Status.STATUS_REMOTE_RECOGNIZE_RETURN) {
            return;
        }
        unsubscribe();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!activity.isFinishing()) {
            launch(activity, contactDetail, onlyReturn);
        }
    }

    private void unsubscribe() {
        ((EventCenter) ServiceLocator.getService("EventCenter")).unsubscribe(new String[] {TOPIC}, this);
    }
}
