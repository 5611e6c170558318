package com.tencent.pb.common.system;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.pb.calllog.model.LoopDialerStateManager;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.CallNumberHelper;
import unnamed.QQShareHelper;

/**
 * A screen with no view of its own that carries out what its intent asks and closes: "weburl"
 * opens the page in the app's web view; "hangLoopDialer" stops the loop dialer (its notification);
 * "key_phonenumber" asks which SIM card dials the number (a dialog needs an activity);
 * "QqinviteUrl" (with QqinviteTitle, QqinviteThumbPath) shares the invitation to QQ.
 */
public class EmptyActivity extends Activity {
    private static final String TAG = "EmptyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        String webUrl = intent.getStringExtra("weburl");
        String number = intent.getStringExtra("key_phonenumber");
        String qqUrl = intent.getStringExtra("QqinviteUrl");
        Log.d(TAG, "onCreate", webUrl, number, qqUrl);
        if (!TextUtils.isEmpty(webUrl)) {
            PhoneBookUtils.openWebPage(this, webUrl, null);
        } else if ("true".equals(intent.getStringExtra("hangLoopDialer"))) {
            LoopDialerStateManager.stopLoop();
        } else if (!TextUtils.isEmpty(number)) {
            CallNumberHelper.dialWithSimChoice(this, false, number, new Runnable() {
                public void run() {
                    finish();
                }
            }, false, false, false, false);
            return;
        } else if (!TextUtils.isEmpty(qqUrl)) {
            QQShareHelper.getInstance().shareToQQ(this, intent.getStringExtra("QqinviteThumbPath"),
                    intent.getStringExtra("QqinviteTitle"), qqUrl);
        }
        finish();
    }
}
