package unnamed;

import com.tencent.pb.voice.controller.VoiceCallController;

/** After the tone of the voice-call window's normal status: listen again (see ClearViewsAction). */
public class ClearDisplayAction extends ClearViewsAction {
    public ClearDisplayAction(VoiceCallController controller) {
        super(controller);
    }
}
