package unnamed;

import android.app.Service;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.pb.R;

/**
 * The voice-dial guide window of VoiceGuideService: the voice-dial tip; a tap closes it (and stops
 * the service).
 */
public class GuideController implements PopupViewController.PopupViewCallback, View.OnClickListener {
    private final Context context;
    private PopupWindowManager popupManager;
    private TextView rootView;

    public GuideController(Context context) {
        this.context = context;
    }

    public void setPopupManager(PopupWindowManager popupManager) {
        this.popupManager = popupManager;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return WindowParams.centerOverlayParams;
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    public View getRootView() {
        if (rootView == null) {
            rootView = new TextView(context);
            rootView.setText(R.string.setting_voice_dial_panel_tips);
            rootView.setOnClickListener(this);
        }
        return rootView;
    }

    public void onClick(View v) {
        if (popupManager != null) {
            popupManager.close();
        }
        if (context instanceof Service) {
            ((Service) context).stopSelf();
        }
    }
}
