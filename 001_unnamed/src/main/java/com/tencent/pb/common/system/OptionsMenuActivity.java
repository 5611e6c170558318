package com.tencent.pb.common.system;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.pb.R;

import unnamed.FinishOnClick;
import unnamed.OpenSettingOnClick;

/**
 * The menu-key menu as a screen of its own: a dimmed page with the settings entry at the bottom.
 * The entry opens the settings (OpenSettingOnClick); a touch anywhere else or the menu key again
 * closes it (FinishOnClick).
 */
public class OptionsMenuActivity extends Activity {
    private boolean mBeFinished = false;

    public static boolean isBeFinished(OptionsMenuActivity activity) {
        return activity.mBeFinished;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0x80000000);
        root.setOnClickListener(new FinishOnClick(this));

        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView setting = new TextView(this);
        setting.setText(R.string.setting);
        setting.setTextSize(16);
        setting.setTextColor(Color.BLACK);
        setting.setBackgroundColor(Color.WHITE);
        setting.setGravity(Gravity.CENTER);
        setting.setPadding(pad, pad, pad, pad);
        setting.setOnClickListener(new OpenSettingOnClick(this));
        root.addView(setting, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void finish() {
        mBeFinished = true;
        super.finish();
    }
}
