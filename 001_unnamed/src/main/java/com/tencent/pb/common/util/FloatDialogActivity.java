package com.tencent.pb.common.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import unnamed.CommonDialog;

/**
 * A dialog that code outside an activity can show (FloatStageTipManager, from the float window
 * over another app): a screen with nothing but the dialog. The first button goes where the
 * caller's intent leads, the second only closes; either way the screen closes with the dialog.
 */
public class FloatDialogActivity extends Activity implements DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_OK = "ok";
    private static final String EXTRA_CANCEL = "cancel";
    private static final String EXTRA_TARGET = "target";

    public static Intent createIntent(String title, String message, String okText, String cancelText, Intent target) {
        Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, FloatDialogActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_OK, okText);
        intent.putExtra(EXTRA_CANCEL, cancelText);
        intent.putExtra(EXTRA_TARGET, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle(intent.getStringExtra(EXTRA_TITLE));
        dialog.setMessage(intent.getStringExtra(EXTRA_MESSAGE));
        dialog.setPositiveButton(intent.getStringExtra(EXTRA_OK), this);
        dialog.setNegativeButton(intent.getStringExtra(EXTRA_CANCEL), this, 0);
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent target = getIntent().getParcelableExtra(EXTRA_TARGET);
        if (which == DialogInterface.BUTTON_POSITIVE && target != null) {
            try {
                startActivity(target);
            } catch (Exception e) {
                Log.w("FloatDialogActivity", "start", e);
            }
        }
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }
}
