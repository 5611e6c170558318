package com.tencent.pb.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.msg.dao.BusinessCard;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ContactEngine2;

/** A contact's card revised before it is sent (ContactInsertActivity's pick opens it): the name is checked. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class ReviseVCardActivityTest {

    @Test
    public void theRevisedCardIsReturnedAndANamelessOneIsRefused() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.addContact("Alice", "13800000001");
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_DIAL);
        int id = ContactEngine2.getInstance().getContactListByType(0).get(0).getId();
        ReviseVCardActivity card = Robolectric.buildActivity(ReviseVCardActivity.class,
                ReviseVCardActivity.createIntentForSelection(id, true, 5)).setup().get();
        ContactListActivityTest.settle();
        EditText name = ReflectionHelpers.getField(card, "nameEditText");
        TopBarView bar = ReflectionHelpers.getField(card, "topBarView");
        assertEquals("Alice", name.getText().toString());

        name.setText("");
        bar.getRightButton().performClick();
        assertEquals(card.getString(2131428889), ShadowToast.getTextOfLatestToast());
        assertFalse(card.isFinishing());

        name.setText("Alice W");
        bar.getRightButton().performClick();
        assertTrue(card.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        BusinessCard result = shadowOf(card).getResultIntent().getParcelableExtra("extra_result_businesscard");
        assertEquals("Alice W", result.getName());
        assertEquals(java.util.Arrays.asList("13800000001"), result.getAddressList());
    }
}
