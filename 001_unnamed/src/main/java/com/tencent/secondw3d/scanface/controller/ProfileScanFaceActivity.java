package com.tencent.secondw3d.scanface.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.UnitySwitchManager;

/**
 * Entry of the avatar face scan: runs the camera scan (CameraScanActivity) and, once a face was
 * taken, opens the 3D scene with the new avatar.
 */
public class ProfileScanFaceActivity extends Activity {

    private static final String EXTRA_IS_FIRST = "extra_is_first";
    private static final String EXTRA_IS_FEMALE = "extra_is_female";
    private static final int REQUEST_SCAN = 1;

    public static void start(Context context, boolean isFirst, boolean isFemale) {
        if (context == null) {
            context = PhoneBookUtils.APPLICATION_CONTEXT;
        }
        Intent intent = new Intent(context, ProfileScanFaceActivity.class);
        intent.putExtra(EXTRA_IS_FIRST, isFirst);
        intent.putExtra(EXTRA_IS_FEMALE, isFemale);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            CameraScanActivity.startCameraScanActivity(this, intent.getBooleanExtra(EXTRA_IS_FEMALE, false),
                    REQUEST_SCAN, intent.getBooleanExtra(EXTRA_IS_FIRST, false));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            UnitySwitchManager.getInstance().openUnityFromScene(this);
        }
        finish();
    }
}
