package com.tencent.wecall.specialvoip.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.wecall.voip.controller.SingleVoipBaseActivity;

import unnamed.SingleVoipBaseFragment;
import unnamed.SpecialVoipEndFragment;
import unnamed.SpecialVoipEngine;
import unnamed.SpecialVoipOutCallFragment;
import unnamed.SpecialVoipTalkingFragment;

/**
 * The screen of a special (star) call ("com.tencent.pb.voip.special", pbscheme://starvoip):
 * SpecialVoipEngine drives it; each state event (16384) shows that state's fragment (1 calling,
 * 2 talking, 4 ended) and 4096 closes it. Back moves the call to the background.
 */
public class SpecialVoipActivity extends SingleVoipBaseActivity {

    private final SpecialVoipEngine engine = SpecialVoipEngine.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (finished) {
            return;
        }
        engine.addListener(this);
        engine.onActivityStarted(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        engine.onActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        engine.onActivityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        engine.onActivityStopped(this);
    }

    @Override
    protected void onDestroy() {
        engine.removeListener(this);
        engine.onUiDestroyed(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            engine.minimize();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCallback(int type, int arg1, int arg2, String text, Object obj) {
        if (finished) {
            return;
        }
        if (type == 16384) {
            SingleVoipBaseFragment fragment = null;
            if (arg1 == 1) {
                fragment = new SpecialVoipOutCallFragment();
            } else if (arg1 == 2) {
                fragment = new SpecialVoipTalkingFragment();
            } else if (arg1 == 4) {
                fragment = new SpecialVoipEndFragment();
            }
            if (fragment != null) {
                changeToFragment(fragment, obj instanceof Intent ? (Intent) obj : getIntent());
            }
        } else if (type == 4096) {
            finish();
        }
    }
}
