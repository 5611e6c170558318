package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.pb.setting.controller.FirstGuideActivity;

/**
 * Opens the welcome (guide) pages again from inside the app: the short guide, as after an upgrade.
 */
public class WelcomePageManager {

    public static Intent createParentIntent(Context context) {
        Intent intent = new Intent(context, FirstGuideActivity.class);
        intent.putExtra("EXTRA_TYPE", true);
        return intent;
    }
}
