package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipStatusBarService;

/**
 * The status bar service's inbox: another process drives the call's floating status bar through
 * it, with VoipStatusBarManager's message codes (show with arg1 = force, expand, text in obj,
 * ticker text in obj with arg1 = duration); any other code hides the bar.
 */
public class VoipStatusBarServiceHandler extends Handler {
    private final VoipStatusBarService service;

    public VoipStatusBarServiceHandler(VoipStatusBarService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        VoipStatusBarManager manager = VoipStatusBarManager.getInstance();
        Log.d("VoipStatusBarService", "message ", msg.what, " from ", service);
        switch (msg.what) {
            case VoipStatusBarManager.Constants.MSG_ID_SHOW:
                if (msg.arg1 != 0) {
                    manager.show();
                } else {
                    manager.showForContext(null);
                }
                break;
            case VoipStatusBarManager.Constants.MSG_ID_EXPAND:
                manager.expand();
                break;
            case VoipStatusBarManager.Constants.MSG_ID_UPDATE_TEXT:
                manager.setText(msg.obj == null ? "" : msg.obj.toString());
                break;
            case VoipStatusBarManager.Constants.MSG_ID_UPDATE_TEXT_TICKER:
                manager.updateText(msg.obj == null ? "" : msg.obj.toString(), msg.arg1);
                break;
            default:
                manager.hide();
                break;
        }
    }
}
