package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.pb.voice.controller.VoiceCallController;

/** Back on the voice-call window closes it. */
public class VoiceBackKeyListener implements View.OnKeyListener {
    final VoiceCallController controller;

    public VoiceBackKeyListener(VoiceCallController controller) {
        this.controller = controller;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            VoiceCallController.requestClose(controller, false);
        }
        return true;
    }
}
