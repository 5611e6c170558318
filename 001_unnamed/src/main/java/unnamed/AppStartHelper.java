package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.launch.PhoneBookApp;
import com.tencent.pb.launch.SchemeJumpActivity;

import org.json.JSONObject;

/**
 * The vendor push side of the app (Xiaomi type 21, Huawei type 22): keeps the token a vendor SDK
 * hands out, and the content of a tapped push ({"cmd","value"} or a plain link). A kept content is
 * opened at the next start: its value, when it is a pbscheme:// link, goes to SchemeJumpActivity.
 */
public class AppStartHelper {

    private static final String TAG = "PushHelper";
    static final String KEY_TOKEN = "push_token";
    static final String KEY_TOKEN_TYPE = "push_token_type";
    static final String KEY_PENDING = "push_pending_content";

    private static ConfigKeys config() {
        return ConfigFactory.getInstance().getPushSingleConfig();
    }

    public static void init() {
        Log.d(TAG, "push type ", PhoneBookApp.getPushType(), " token type ", config().getInt(KEY_TOKEN_TYPE, 0));
    }

    /** A new version registers its token again. */
    public static void onAppUpgraded() {
        config().remove2(KEY_TOKEN);
        config().remove2(KEY_TOKEN_TYPE);
    }

    public static boolean register() {
        return !TextUtils.isEmpty(config().getString(KEY_TOKEN, null));
    }

    public static void savePushToken(String token, int type) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        config().setString(KEY_TOKEN, token);
        config().setInt(KEY_TOKEN_TYPE, type);
    }

    public static void saveToken(String token, int type) {
        savePushToken(token, type);
    }

    public static void saveData(String content) {
        if (!TextUtils.isEmpty(content)) {
            config().setString(KEY_PENDING, content);
        }
    }

    /** A tapped push: kept, then opened at once. */
    public static void handlePushContent(String content) {
        saveData(content);
        start();
    }

    /** Opens the kept push content, if any, and forgets it. */
    public static void start() {
        String content = config().getString(KEY_PENDING, null);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        config().remove2(KEY_PENDING);
        String link = content;
        try {
            JSONObject json = new JSONObject(content);
            link = json.optString("value", "");
        } catch (Exception e) {
            // not JSON: the content itself is the link
        }
        if (!SchemeJumpActivity.isValidScheme(link)) {
            Log.w(TAG, "push content not handled: ", content);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, SchemeJumpActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PhoneBookUtils.APPLICATION_CONTEXT.startActivity(intent);
    }
}
