package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.voice.controller.VoiceCallController;
import com.tencent.pb.voice.model.ResultContact;

/**
 * A result chosen in the voice-call window's list: calls it and closes the window.
 */
public class ResultItemClickListener implements AdapterView.OnItemClickListener {
    final VoiceCallController controller;

    public ResultItemClickListener(VoiceCallController controller) {
        this.controller = controller;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResultContact contact = VoiceCallController.getConfirmAdapter(controller).getItem(position);
        if (contact == null) {
            return;
        }
        VoiceCallController.setSelectedContact(controller, contact);
        VoiceCallController.setScreenStatus(controller, VoiceCallController.ScreenStatus.GoCall);
        VoiceCallController.dial(controller, contact);
        VoiceCallController.requestClose(controller, true);
    }
}
