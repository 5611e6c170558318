package unnamed;

import com.tencent.pb.voice.controller.VoiceCallController;

/** After the tone of the voice-call window's failed status: listen again (see ClearViewsAction). */
public class ClearStateAction extends ClearViewsAction {
    public ClearStateAction(VoiceCallController controller) {
        super(controller);
    }
}
