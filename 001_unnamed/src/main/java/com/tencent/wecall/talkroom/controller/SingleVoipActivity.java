package com.tencent.wecall.talkroom.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.wecall.voip.controller.SingleVoipBaseActivity;

import unnamed.SingleVoipBackCallback;
import unnamed.SingleVoipBaseFragment;
import unnamed.SingleVoipConnectFragment;
import unnamed.SingleVoipEndFragment;
import unnamed.SingleVoipEngine;
import unnamed.SingleVoipOutCallFragment;
import unnamed.SingleVoipTalkingFragment;

/**
 * The screen of a one-to-one call held in a talk room (a mail call, "com.tencent.pb.voip.single"):
 * SingleVoipEngine drives it; each state event (16384) shows that state's fragment (1 calling,
 * 2 talking, 3 reconnecting, 4 ended) and 4096 closes it. Back moves the call to the background.
 */
public class SingleVoipActivity extends SingleVoipBaseActivity {

    private final SingleVoipEngine engine = SingleVoipEngine.getInstance();

    /** The call went to the background: its notification stands in for the screen. */
    public static void onMovedToBackground(SingleVoipActivity activity) {
        activity.engine.minimize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (finished) {
            return;
        }
        if (!engine.shouldShowUi()) {
            finish();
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
            new SingleVoipBackCallback(this).call();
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
            SingleVoipBaseFragment fragment = createFragment(arg1);
            if (fragment != null) {
                Intent intent = obj instanceof Intent ? (Intent) obj : engine.buildStateIntent(null, arg1);
                changeToFragment(fragment, intent);
            }
        } else if (type == 4096) {
            finish();
        }
    }

    private static SingleVoipBaseFragment createFragment(int state) {
        switch (state) {
            case 1:
                return new SingleVoipOutCallFragment();
            case 2:
                return new SingleVoipTalkingFragment();
            case 3:
                return new SingleVoipConnectFragment();
            case 4:
                return new SingleVoipEndFragment();
            default:
                return null;
        }
    }
}
