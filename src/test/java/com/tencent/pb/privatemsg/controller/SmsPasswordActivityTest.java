package com.tencent.pb.privatemsg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.pb.R;
import com.tencent.pb.common.view.LockPatternView;
import com.tencent.pb.setting.controller.SettingPrivatePassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import unnamed.DialogUtil;
import unnamed.PasswordManager;

/** The private-message password: a pattern drawn twice, then the loss question; later drawn to open the box. */
@RunWith(RobolectricTestRunner.class)
public class SmsPasswordActivityTest {

    private static final List<LockPatternView.Cell> L = Arrays.asList(LockPatternView.Cell.of(0, 0),
            LockPatternView.Cell.of(1, 0), LockPatternView.Cell.of(2, 0), LockPatternView.Cell.of(2, 1));
    private static final List<LockPatternView.Cell> Z = Arrays.asList(LockPatternView.Cell.of(0, 0),
            LockPatternView.Cell.of(0, 1), LockPatternView.Cell.of(1, 1), LockPatternView.Cell.of(2, 2));

    private static SmsPasswordActivity open(int mode) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SmsPasswordActivity.class).putExtra("intent_params_mode", mode);
        return Robolectric.buildActivity(SmsPasswordActivity.class, i).setup().get();
    }

    /** What the lock view reports when the user lifts the finger. */
    private static void draw(SmsPasswordActivity a, List<LockPatternView.Cell> cells) {
        a.onPatternDetected(new LockPatternView(a), cells);
    }

    @Test
    public void aNewPatternIsDrawnTwiceAndSavedOnceTheQuestionIsSet() {
        PasswordManager.getInstance().clearPassword();
        SmsPasswordActivity a = open(0);
        draw(a, L.subList(0, 3)); // three points are too few
        draw(a, L);
        draw(a, Z); // the confirmation differs: still confirming
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        draw(a, L);

        ShadowActivity.IntentForResult question = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LossPrevenVerifyActivity.class.getName(), question.intent.getComponent().getClassName());
        assertFalse(PasswordManager.getInstance().isPasswordSet());
        shadowOf(a).receiveResult(question.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        assertTrue(PasswordManager.getInstance().isPasswordSet());

        SmsPasswordActivity verify = open(1);
        draw(verify, Z);
        assertFalse(verify.isFinishing());
        draw(verify, L);
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
    }

    /** The settings rows: change asks the old pattern first; turned off, the row sets a new one. */
    @Test
    public void thePasswordTurnedOffInItsSettingsCanBeSetAgain() {
        PasswordManager.getInstance().savePassword("0123");
        SettingPrivatePassActivity settings = Robolectric.buildActivity(SettingPrivatePassActivity.class).setup().get();
        settings.findViewById(R.id.etResetPass).performClick();
        assertEquals(2, shadowOf(settings).getNextStartedActivityForResult().intent.getIntExtra("intent_params_mode", -1));

        settings.findViewById(R.id.dfpass).performClick();
        ShadowActivity.IntentForResult verify = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(1, verify.intent.getIntExtra("intent_params_mode", -1));
        shadowOf(settings).receiveResult(verify.intent, Activity.RESULT_OK, null);
        ((android.view.View) ReflectionHelpers.getField(DialogUtil.getDialog(), "negativeButton")).performClick();
        assertFalse(PasswordManager.getInstance().isPasswordSet());

        settings.findViewById(R.id.dfpass).performClick();
        assertEquals(0, shadowOf(settings).getNextStartedActivityForResult().intent.getIntExtra("intent_params_mode", -1));
    }
}
