package unnamed;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.tencent.pb.voice.controller.VoiceCallController;

/**
 * The voice-call window's view: builds the VoiceCallController when the window first asks for its
 * view, so that the controller reads the intent that opened the window.
 */
public class LightScreenController implements LightScreenView {
    private final Context context;
    private LightScreenCallback callback;
    private VoiceCallController controller;

    public LightScreenController(Context context) {
        this.context = context;
    }

    private VoiceCallController getController() {
        if (controller == null) {
            controller = new VoiceCallController(context, callback);
        }
        return controller;
    }

    @Override
    public View getView() {
        return getController().getView();
    }

    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        return getController().getLayoutParams();
    }

    @Override
    public void show() {
        getController().show();
    }

    @Override
    public void hide() {
        if (controller != null) {
            controller.hide();
        }
    }

    @Override
    public void setCallback(LightScreenCallback callback) {
        this.callback = callback;
        if (controller != null) {
            controller.setCallback(callback);
        }
    }
}
