package com.tencent.pb.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.DialogUtil;

/** Sign-up, step 1: the mobile number and the agreement are checked before step 2 asks for the code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class AccountRegisterStep1ActivityTest {

    private AccountRegisterStep1Activity step1;

    @Before
    public void setUp() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_DIAL);
        step1 = Robolectric.buildActivity(AccountRegisterStep1Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountRegisterStep1Activity.class)).setup().get();
        ContactListActivityTest.settle();
    }

    static String texts(View v) {
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private void enter(String number) {
        ((EditText) step1.findViewById(R.id.phone_number_text)).setText(number);
        step1.findViewById(R.id.account_register_next).performClick();
    }

    @Test
    public void aMobileNumberAgreedToGoesToTheCodeStep() throws Exception {
        enter("13900000001");
        Dialog confirm = DialogUtil.getDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains(step1.getString(R.string.login_in_tips)));
        ContactLocalTeamListActivityTest.lastButton(confirm.getWindow().getDecorView()).performClick();

        Intent step2 = shadowOf(step1).getNextStartedActivity();
        assertEquals(AccountRegisterStep2Activity.class.getName(), step2.getComponent().getClassName());
        assertEquals("13900000001", step2.getStringExtra("register_phone_number "));
        assertEquals("86", step2.getStringExtra("register_country_code_and_phone"));
        AccountRegisterStep2Activity two = Robolectric.buildActivity(AccountRegisterStep2Activity.class, step2).setup().get();
        ContactListActivityTest.settle();
        assertFalse(two.isFinishing());
    }

    @Test
    public void aShortNumberOrNoAgreementGoesNoFurther() throws Exception {
        ((EditText) step1.findViewById(R.id.phone_number_text)).setText("13900000001");
        ((CheckBox) step1.findViewById(R.id.ckAgree)).setChecked(false);
        assertFalse(step1.findViewById(R.id.account_register_next).isEnabled());
        ((CheckBox) step1.findViewById(R.id.ckAgree)).setChecked(true);
        assertTrue(step1.findViewById(R.id.account_register_next).isEnabled());

        enter("1390000");
        assertTrue(texts(DialogUtil.getDialog().getWindow().getDecorView()).contains(step1.getString(R.string.str_register_wrong_number)));
        assertNull(shadowOf(step1).getNextStartedActivity());
    }
}
