package com.tencent.pb.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.setting.controller.SettingContactActivity;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.DialogUtil;
import unnamed.PopupMenuWindow;

/** Local teams: the team list's "new team" names a team, its members are picked, the team's member list shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class ContactLocalTeamListActivityTest {

    private ContactLocalTeamListActivity teams;

    @Before
    public void setUp() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.addContact("Alice", "13800000001");
        ContactListActivityTest.addContact("Bob", "13800000002");
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_DIAL);
        teams = Robolectric.buildActivity(ContactLocalTeamListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactLocalTeamListActivity.class).putExtra("group_data_type", 1)).setup().get();
        ContactListActivityTest.settle();
    }

    static Button lastButton(View v) {
        Button found = v instanceof Button ? (Button) v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = lastButton(((ViewGroup) v).getChildAt(i));
                found = b != null ? b : found;
            }
        }
        return found;
    }

    /** The popup's "new team": types the name into its input dialog and confirms. */
    private Dialog nameTeam(String name) throws InterruptedException {
        teams.showTeamPicker();
        Dialog d = DialogUtil.getDialog();
        ((EditText) d.findViewById(0x7f080520)).setText(name);
        lastButton(d.getWindow().getDecorView()).performClick();
        ContactListActivityTest.settle();
        return d;
    }

    /** A new team "Family" of the first contact; returns its member list. */
    private ContactTeamMemberListActivity newTeam() throws Exception {
        nameTeam("Family");
        ShadowActivity.IntentForResult pick = shadowOf(teams).getNextStartedActivityForResult();
        assertEquals(4, pick.intent.getIntExtra("contact_select_type", -1));
        ContactSelectListActivity select = Robolectric.buildActivity(ContactSelectListActivity.class, pick.intent).setup().get();
        ContactListActivityTest.settle();
        select.listView.performItemClick(null, 0, select.listView.getAdapter().getItemId(0));
        select.findViewById(R.id.right_text).performClick();
        assertTrue(select.isFinishing());
        shadowOf(teams).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        ContactListActivityTest.settle();

        Intent members = shadowOf(teams).getNextStartedActivity();
        assertEquals("Family", members.getStringExtra("extra_team_name"));
        ContactTeamMemberListActivity team = Robolectric.buildActivity(ContactTeamMemberListActivity.class, members).setup().get();
        ContactListActivityTest.settle();
        return team;
    }

    @Test
    public void aNewTeamGetsThePickedMembers() throws Exception {
        ContactTeamMemberListActivity team = newTeam();
        assertEquals(1, team.listView.getAdapter().getCount());
        assertEquals("Alice", team.contactAdapter.getContact(0).getDisplayName());
        // the team's bar: its right image opens the menu, its back closes the list
        TopBarView bar = (TopBarView) team.findViewById(2131231055);
        bar.getRightImage().performClick();
        assertTrue(((PopupMenuWindow) ReflectionHelpers.getField(team, "popupMenu")).isShowing());
        bar.getLeftButton().performClick();
        assertTrue(team.isFinishing());
    }

    /** The bar: its right image opens the menu; in edit mode its right text selects all, its back leaves edit mode, then the list. */
    @Test
    public void theBarsButtonsActInAndOutOfEditMode() throws Exception {
        newTeam();
        // the list opened again holds the new team
        teams = Robolectric.buildActivity(ContactLocalTeamListActivity.class, teams.getIntent()).setup().get();
        ContactListActivityTest.settle();
        TopBarView bar = (TopBarView) teams.findViewById(2131624137);
        bar.getRightImage().performClick();
        assertTrue(ContactLocalTeamListActivity.accessPopupMenu(teams).isShowing());
        ListView list = (ListView) teams.findViewById(2131624434);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ContactLocalTeamListActivity.accessTeamModel(teams).clearSelection();
        bar.getRightText().performClick();
        assertTrue(ContactLocalTeamListActivity.accessTeamModel(teams).isAllSelected());
        bar.getLeftButton().performClick();
        assertTrue(!ContactLocalTeamListActivity.accessIsEditMode(teams) && !teams.isFinishing());
        bar.getLeftButton().performClick();
        assertTrue(teams.isFinishing());
    }

    /** The contact settings' switch (key 10025): on, the member list shows each member's number. */
    @Test
    public void theContactSettingsSwitchReachesTheList() throws Exception {
        ContactTeamMemberListActivity team = newTeam();
        assertEquals(View.GONE, summary(team).getVisibility());
        SettingContactActivity settings = Robolectric.buildActivity(SettingContactActivity.class).setup().get();
        ((DetaillistItem) settings.findViewById(2131297147)).getCheckedView().performClick();
        ContactListActivityTest.settle();
        assertEquals(View.VISIBLE, summary(team).getVisibility());
        assertEquals("13800000001", summary(team).getText().toString().replace(" ", ""));
    }

    private static TextView summary(ContactTeamMemberListActivity team) {
        return (TextView) team.listView.getAdapter().getView(0, null, team.listView).findViewById(R.id.summary);
    }

    @Test
    public void aTeamNameThatIsTakenIsRefused() throws Exception {
        nameTeam("Family");
        shadowOf(teams).getNextStartedActivityForResult();
        nameTeam(" Family ");
        assertEquals(teams.getString(2131624775), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(teams).getNextStartedActivityForResult());
    }
}
