/*
 * Click listener for the exit, mic and speaker controls of the game activity. While a result is on
 * screen, every click is only logged and ignored. Mic and speaker clicks toggle the talk-room
 * engine, then read the real audio state back to set the button's selected look.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuActivity;

public class ControlClickListener implements View.OnClickListener {

    final YQDouDiZhuActivity activity;

    public ControlClickListener(YQDouDiZhuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.showingResult) {
            Log.d("MicroMsg.yqddz", this.activity.logTag, "mCtrlListener showresult return");
        } else {
            // Views are told apart by literal id values; any other id falls through without
            // effect.
            switch (view.getId()) {
                case 2131625397:
                    this.activity.onExitClicked();
                    break;
                case 2131625398:
                    if (this.activity.micButton != null) {
                        TalkRoomEngine.getInstance().toggleMic();
                        // The selected look follows the mic state the audio manager reports after
                        // the toggle, so the button shows the actual state rather than the
                        // intended one.
                        ControlClickListener.this.activity.micButton.setSelected(VoipEngineHolder.getAudioManager().isMicOn());
                    }
                    break;
                case 2131625399:
                    if (this.activity.speakerButton != null) {
                        TalkRoomEngine.getInstance().toggleSpeaker();
                        ControlClickListener.this.activity.speakerButton.setSelected(VoipEngineHolder.getDeviceManager().isSpeakerphoneOn());
                    }
                    break;
            }
        }
    }
}
