package com.tencent.pb.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.pb.common.network.NetworkUtil;

import unnamed.DualSimManager;
import unnamed.RootShell;
import unnamed.WxAccountManager;

/**
 * Debug screen (secret code *#2003#*): what the app found on this phone, one line each: the
 * build, the system, root, the SIM adaptation, the default SMS app, the network and the account.
 */
public class EnvCheckActivity extends Activity {

    public static Intent createIntent() {
        Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, EnvCheckActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    static String buildReport() {
        DualSimManager sim = DualSimManager.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append("version: ").append(PhoneBookUtils.getVersionName()).append(" (").append(PhoneBookUtils.getVersionCode()).append(")\n");
        sb.append("system: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")\n");
        sb.append("root: ").append(RootShell.isRooted()).append('\n');
        sb.append("dual SIM adapter: ").append(sim.hasDualSimAdapter()).append(", slots: ").append(sim.getSimSlotNum()).append('\n');
        sb.append("default SMS app: ").append(PhoneBookUtils.isDefaultSmsApp()).append('\n');
        sb.append("network: ").append(NetworkUtil.isNetworkConnected()).append('\n');
        sb.append("account: ").append(WxAccountManager.getUuid()).append('\n');
        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setTextIsSelectable(true);
        text.setText(buildReport());
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
