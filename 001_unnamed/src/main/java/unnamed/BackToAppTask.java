package unnamed;

import com.tencent.pb.common.system.SuperTabActivity;

/**
 * The user came back to the app: pick up what changed on the server meanwhile (sync of type 7,
 * as the app asks for when it leaves).
 */
public class BackToAppTask implements Runnable {

    final SuperTabActivity activity;

    public BackToAppTask(SuperTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ForeStageProxy.sendRequest(5, 7, null, null);
    }
}
