/*
 * Gives a fallback app-ops manager on top of AppOpsManagerComptKitKat: every check, note and start
 * call returns MODE_ERRORED whatever its arguments, and finishOp and startWatchingMode do nothing.
 * Its init adds a one-time check that the sOpStrict table, a SafeField with AppOpsManager as
 * target, exists and has exactly _NUM_OP entries.
 */
package com.tencent.support.app;

import android.app.AppOpsManager;
import android.content.Context;

import com.tencent.support.annotation.SafeField;
import com.tencent.support.util.Log;

public class AppOpsManagerBase extends AppOpsManagerComptKitKat {

    /**
     * The annotation carries 3 as this mode's int32 value.
     */
    @SafeField(int32 = 3, target = AppOpsManager.class)
    public static int MODE_ASK;

    @SafeField(target = AppOpsManager.class)
    private static boolean[] sOpStrict;

    public AppOpsManagerBase(Context context) {
        super(context);
    }

    public AppOpsManagerBase(String packageName) {
        super(packageName);
    }

    /**
     * Reports MODE_ERRORED for any operation, uid or package.
     */
    @Override
    public int checkOp(String op, int uid, String packageName) {
        return MODE_ERRORED;
    }

    @Override
    public int checkOpNoThrow(String op, int uid, String packageName) {
        return MODE_ERRORED;
    }

    @Override
    public void finishOp(String op, int uid, String packageName) {
    }

    @Override
    public int noteOp(String op, int uid, String packageName) {
        return MODE_ERRORED;
    }

    @Override
    public int noteOpNoThrow(String op, int uid, String packageName) {
        return MODE_ERRORED;
    }

    @Override
    public int startOp(String op, int uid, String packageName) {
        return MODE_ERRORED;
    }

    @Override
    public int startOpNoThrow(String op, int uid, String packageName) {
        return MODE_ERRORED;
    }

    @Override
    public void startWatchingMode(String op, String packageName, OnOpChangedListener callback) {
    }

    @Override
    protected void init() {
        if (!sInit) {
            super.init();

            // A null table or one whose length differs from _NUM_OP throws IllegalStateException
            // before any logging.
            if ((null == sOpStrict)
                    || (sOpStrict.length != _NUM_OP)) {
                throw new IllegalStateException("sOpPerms length "
                        + sOpPerms.length + " should be " + _NUM_OP);
            }

            Log.i(LOG_TAG, "sOpStrict");
            // Logs every entry at verbose level, one line per operation index.
            for (int i = 0; i < _NUM_OP; i++) {
                Log.v(LOG_TAG, String.format("%1$d %2$s", i, (null == sOpStrict) ? "null" : sOpStrict[i]));
            }
        }
    }
}
