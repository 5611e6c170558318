/*
 * Full-screen host for a single conversation, for example one started from the archive list with
 * CONV_ID set. It builds a ConversationController on the chat_container stub with no main
 * container and opens the launch intent with it. Lifecycle, activity results, menu and back keys
 * are then forwarded. The finishing flag makes the controller close at most once however often
 * finish is called.
 */
package com.tencent.pb.msg.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;

import com.tencent.pb.R;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;

import java.util.Set;

import unnamed.ConversationController;

public class ConversationActivity extends SuperActivity {

    private ConversationController controller;
    /**
     * Set on the first finish call, so later calls skip both controller.close and super.finish.
     */
    private boolean finishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();

        // Needs initLayout to have created the controller first.
        controller.openWith(getIntent());
    }

    private void initLayout() {
        setContentView(R.layout.activity_conversation);
        initController();
    }

    private void initController() {
        ViewStub chatContainer = (ViewStub) findViewById(R.id.chat_container);

        // A null main container, unlike the archive list, which passes its root view.
        controller = new ConversationController(this, chatContainer, null);

        // Devices flagged by IssueSettings.cx get extra controller setup before any intent is
        // opened.
        if (IssueSettings.cx) {
            controller.initForIssueDevice();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.destroy();
        // After this, dispatchKeyEvent's null check lets key events fall through to super.
        controller = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        controller.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Any Throwable from the controller is caught and only its message is logged, so the
            // result never crashes the activity.
            controller.onActivityResult(requestCode, resultCode, data);
        } catch (Throwable e) {
            Log.w("ConversationActivity", "ConversationController onActivityResult error", e.getMessage());
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        controller.onStop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN && controller != null) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                controller.onMenuOpened(0, null);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // The back key-down result comes only from the controller; super never sees that
                // down event, even when the controller returns false.
                return controller.onKeyDown(event.getKeyCode(), event);
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        if (!finishing) {
            finishing = true;
            controller.close(false);
            super.finish();
        }
    }

    @Override
    public Set<View> getReturnInvalidAreaView() {
        // Returns null, not an empty set, when the controller does not own the message.
        return controller.isOwnMessage() ? controller.getReturnInvalidAreaView() : null;
    }
}
