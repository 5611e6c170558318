/*
 * Base for launcher activities that only redirect: each resume starts the launch intent for the
 * subclass's action id and then finishes, even when starting fails.
 */
package com.tencent.pb.launch;

import android.app.Activity;

import com.tencent.pb.common.util.Log;

import unnamed.BindSysIcon;

public abstract class SuperLauncherActivity extends Activity {
    protected final String TAG = this.getClass().getSimpleName();

    @Override
    protected void onResume() {
        super.onResume();
        try {
            startActivity(BindSysIcon.createLaunchIntent(getTargetActionId()));
        } catch (Exception e) {
            Log.w(TAG, "onResume err: ", e);
        } finally {
            finish();
        }

    }

    protected abstract int getTargetActionId();
}
