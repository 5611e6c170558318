/*
 * Dialog click listener that acts on the negative button: it reports a StatReporter event and
 * opens the voice message page for the captured CallLogItem through the VoipMainEngine singleton.
 * Other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.system.SuperActivity;

/**
 * 确定进行语音邀请回调事件
 */
public class ShareDialogClick implements DialogInterface.OnClickListener {
    final SuperActivity activity;
    final CallLogItem shareItem;

    public ShareDialogClick(SuperActivity activity, CallLogItem shareItem) {
        this.activity = activity;
        this.shareItem = shareItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        switch (id) {
            case DialogInterface.BUTTON_POSITIVE:
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                /**
                 * 语音邀请
                 */
                StatReporter.report(371, 14, 1);
                // The engine is fetched at click time rather than at construction, so the listener
                // holds no engine reference.
                VoipMainEngine engine = VoipMainEngine.getInstance();
                engine.openVoiceMsgPage(activity, shareItem);
                break;
            default:
                break;
        }
    }
}
