package unnamed;

import android.app.Activity;

import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.ArrayList;

/** The share menu's message item: the compose screen opens with the app's share text. */
public class ShareMenuListener implements ClickCallback {
    final ShareAppEngine engine;
    final Activity activity;
    final int scene;

    public ShareMenuListener(ShareAppEngine engine, Activity activity, int scene) {
        this.engine = engine;
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public void onClick() {
        ConversationMsgEngine.getInstance().startSendMsgActivity(activity, new ArrayList<String>(),
                PhoneBookUtils.getSupportUrl(activity), false);
    }
}
