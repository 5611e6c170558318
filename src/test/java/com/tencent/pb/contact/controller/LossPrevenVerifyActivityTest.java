package com.tencent.pb.contact.controller;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.DialogUtil;

/** The lost-phone mail: a mail address is checked before the bind request goes out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class LossPrevenVerifyActivityTest {

    private static String texts(View v) {
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void aMailAddressIsCheckedBeforeItIsBound() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_DIAL);
        LossPrevenVerifyActivity verify = Robolectric.buildActivity(LossPrevenVerifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LossPrevenVerifyActivity.class).putExtra("extra_verify_state", 1)).setup().get();
        EditText mail = (EditText) verify.findViewById(R.id.loss_preven_verify_item_email);

        mail.setText("ann@example");
        verify.findViewById(R.id.loss_preven_verify_btn).performClick();
        assertTrue(texts(DialogUtil.getDialog().getWindow().getDecorView()).contains(verify.getString(R.string.loss_preven_verify_email_input_error)));

        mail.setText("ann@example.com");
        verify.findViewById(R.id.loss_preven_verify_btn).performClick();
        assertTrue(texts(DialogUtil.getDialog().getWindow().getDecorView()).contains(verify.getString(R.string.loss_preven_verify_prompt_email_loading)));
    }
}
