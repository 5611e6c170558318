package com.tencent.pb.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** The business card: the card screen's "My card" makes it in the own-card editor, then shows it as my card. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class ContactChangeCardTest {

    private ContactChangeCard cards;

    @Before
    public void setUp() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_DIAL);
        cards = Robolectric.buildActivity(ContactChangeCard.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactChangeCard.class)).setup().get();
        ContactListActivityTest.settle();
    }

    private ContactEditActivity openMyCardEditor() throws InterruptedException {
        cards.findViewById(R.id.right_text).performClick();
        Intent edit = shadowOf(cards).getNextStartedActivity();
        assertTrue(edit.getBooleanExtra("extra_edit_my_card", false));
        ContactEditActivity editor = Robolectric.buildActivity(ContactEditActivity.class, edit).setup().get();
        ContactListActivityTest.settle();
        return editor;
    }

    @Test
    public void myCardIsMadeInTheEditorAndThenShown() throws Exception {
        ContactEditActivity editor = openMyCardEditor();
        ((EditText) editor.findViewById(2131624337)).setText("Grace");
        ((EditText) editor.findViewById(R.id.new_contact_value_text)).setText("13900000009");
        editor.findViewById(R.id.right_text).performClick();
        ContactListActivityTest.settle();
        assertTrue(editor.isFinishing());

        cards.findViewById(R.id.right_text).performClick();
        Intent mine = shadowOf(cards).getNextStartedActivity();
        assertTrue(mine.getBooleanExtra("extra_is_my_card", false));
        ContactDetailActivity card = Robolectric.buildActivity(ContactDetailActivity.class, mine).setup().get();
        ContactListActivityTest.settle();
        assertEquals("Grace", ((TextView) card.findViewById(R.id.contact_summary_name)).getText().toString());
        assertEquals("13900000009", ((TextView) card.findViewById(R.id.contact_detail_content_list_item_phone_number)).getText().toString());
    }

    @Test
    public void withoutANamedCardNothingIsExchangedAndTheCardCannotBeSavedNameless() throws Exception {
        cards.findViewById(R.id.contact_change_card_btn).performClick();
        assertTrue(DialogUtil.getDialog().isShowing());

        ContactEditActivity editor = openMyCardEditor();
        assertFalse(editor.findViewById(R.id.right_text).isEnabled());
        ((EditText) editor.findViewById(2131624337)).setText("Grace");
        assertTrue(editor.findViewById(R.id.right_text).isEnabled());
        ((EditText) editor.findViewById(2131624337)).setText("  ");
        assertFalse(editor.findViewById(R.id.right_text).isEnabled());
    }
}
