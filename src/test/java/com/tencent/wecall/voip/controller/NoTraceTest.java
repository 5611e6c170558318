package com.tencent.wecall.voip.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.pb.R;
import com.tencent.wecall.voip.testing.VoipTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.CallLogEngine;
import unnamed.NoTraceCallListener;
import unnamed.NoTraceContactManager;
import unnamed.VoipMainEngine;
import voipserver.VoipServer;

/** No-trace calls: a group's settings open its contacts, where registered numbers are added, called and deleted, and its call records. */
@RunWith(RobolectricTestRunner.class)
public class NoTraceTest {
    private static final String BOB = "13800000001";
    private VoipServer server;
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        server = VoipTesting.startServer();
        VoipTesting.signIn();
        app = shadowOf(RuntimeEnvironment.getApplication());
        VoipTesting.idle(3);
        // the group as the verify screen creates it (its code "ab12", a question and its answer)
        NoTraceContactManager.getInstance().createGroup("ab12", "q", "a");
    }

    @After
    public void tearDown() throws Exception {
        VoipTesting.endCall();
        VoipTesting.stopServer(server);
    }

    private SettingNoTraceActivity openSettings() {
        return Robolectric.buildActivity(SettingNoTraceActivity.class,
                SettingNoTraceActivity.createIntent(RuntimeEnvironment.getApplication(), "ab12")).setup().get();
    }

    private NoTraceContactActivity openContacts() {
        openSettings().findViewById(SettingNoTraceActivity.ID_CONTACTS).performClick();
        Intent next = app.getNextStartedActivity();
        assertEquals(NoTraceContactActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NoTraceContactActivity.class, next).setup().get();
    }

    /** Taps the button of the dialog shown last that shows the text of resId. */
    private static void tap(int resId) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        VoipTesting.button(dialog.getWindow().getDecorView(), dialog.getContext().getString(resId)).performClick();
        VoipTesting.idle(2);
    }

    /** Bob, a user of the app, as the "+" dialog takes him (a name, then the number); then its button. */
    private static void addBob(NoTraceContactActivity contacts, int button) throws InterruptedException {
        addBob(contacts, BOB, button);
    }

    private static void addBob(NoTraceContactActivity contacts, String typed, int button) throws InterruptedException {
        VoipTesting.friend(2002, BOB);
        contacts.findViewById(R.id.notrace_contact_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(2131231174)).setText("Bob");
        ((EditText) dialog.findViewById(2131231173)).setText(typed);
        tap(button);
    }

    /** The list position of the first contact's row (after the list's headers). */
    private static int firstRow(ListView list) {
        return list.getHeaderViewsCount();
    }

    /** A tap on the first contact asks to call; "Call" dials: the call screen, with the server's room. */
    private VoipServer.Call callFirstContact(NoTraceContactActivity contacts) throws Exception {
        ListView list = (ListView) contacts.findViewById(R.id.notrace_contact_list);
        shadowOf(list).performItemClick(firstRow(list));
        tap(R.string.notrace_call);
        Intent screen = app.getNextStartedActivity();
        assertEquals(VoipMainActivity.class.getName(), screen.getComponent().getClassName());
        Robolectric.buildActivity(VoipMainActivity.class, screen).setup();
        assertTrue(VoipTesting.until(() -> server.lastCall() != null));
        return server.lastCall();
    }

    @Test
    public void aRegisteredNumberIsAddedByOkCalledByCallAndDeletedByDelete() throws Exception {
        NoTraceContactActivity contacts = openContacts();
        assertEquals(0, NoTraceContactActivity.getAdapter(contacts).getCount());
        contacts.findViewById(R.id.notrace_contact_add).performClick(); // empty: OK waits for input, Cancel closes
        Dialog empty = ShadowDialog.getLatestDialog();
        assertFalse(VoipTesting.button(empty.getWindow().getDecorView(), contacts.getString(R.string.dialog_btn_ok)).isEnabled());
        assertTrue(VoipTesting.button(empty.getWindow().getDecorView(), contacts.getString(R.string.dialog_btn_cancel)).isEnabled());
        tap(R.string.dialog_btn_cancel);
        assertFalse(empty.isShowing());
        addBob(contacts, R.string.dialog_btn_cancel);
        assertNull(NoTraceContactManager.getInstance().getContactItems("ab12"));
        addBob(contacts, R.string.dialog_btn_ok);
        assertEquals(1, NoTraceContactActivity.getAdapter(contacts).getCount());
        assertTrue(NoTraceContactManager.getInstance().containsContact(BOB));
        addBob(contacts, R.string.dialog_btn_cancel); // typing a kept number (-3 on each change) only refreshes its status
        assertTrue(NoTraceContactManager.getInstance().containsContact(BOB));

        callFirstContact(contacts);

        // a long press picks Bob; "Delete" removes him
        ListView list = (ListView) contacts.findViewById(R.id.notrace_contact_list);
        list.getOnItemLongClickListener().onItemLongClick(list, null, firstRow(list), 0);
        contacts.findViewById(R.id.notrace_contact_delete).performClick();
        tap(R.string.notrace_delete);
        assertEquals(0, NoTraceContactActivity.getAdapter(contacts).getCount());
        assertFalse(NoTraceContactManager.getInstance().containsContact(BOB));
    }

    @Test
    public void aKeptNumberTypedAnotherWayIsNotAddedTwice() throws Exception {
        addBob(openContacts(), "138 0000 0001", R.string.dialog_btn_ok);
        // the app starts again (a new process): the screen reads the group's kept contacts back
        org.robolectric.util.ReflectionHelpers.setStaticField(NoTraceContactManager.class, "instance", null);
        NoTraceContactActivity contacts = openContacts();
        assertEquals(1, NoTraceContactActivity.getAdapter(contacts).getCount());
        addBob(contacts, R.string.dialog_btn_ok);
        assertEquals(1, NoTraceContactActivity.getAdapter(contacts).getCount());
    }

    @Test
    public void theGroupsRecordsShowItsCallsThatTheCallLogLeavesOut() throws Exception {
        NoTraceContactActivity contacts = openContacts();
        addBob(contacts, R.string.dialog_btn_ok);
        VoipServer.Call call = callFirstContact(contacts);
        assertTrue(server.calleeSends(call.roomId, 1));
        assertTrue(VoipTesting.until(() -> VoipMainEngine.getInstance().isTalkingMode()));
        VoipMainEngine.getInstance().endCall();
        assertTrue(VoipTesting.until(() -> call.closed));
        VoipTesting.idle(5);
        assertTrue(CallLogEngine.getInstance().getCalllogListByPhone(BOB).isEmpty());

        openSettings().findViewById(SettingNoTraceActivity.ID_RECORDS).performClick();
        Intent next = app.getNextStartedActivity();
        assertEquals(NoTraceVoipRecordActivity.class.getName(), next.getComponent().getClassName());
        NoTraceVoipRecordActivity records = Robolectric.buildActivity(NoTraceVoipRecordActivity.class, next).setup().get();
        assertEquals(1, NoTraceVoipRecordActivity.getRecordAdapter(records).getCount());
    }

    @Test
    public void badNumbersAreNotAdded() throws Exception {
        NoTraceContactActivity contacts = openContacts();
        new NoTraceCallListener(contacts).onInput(-2, "Short", "12");
        assertEquals(contacts.getString(2131428786), ShadowToast.getTextOfLatestToast());
        // a number no one uses the app with is offered an SMS invitation instead
        new NoTraceCallListener(contacts).onInput(-2, "Carol", "13800000009");
        VoipTesting.idle(2);
        assertNull(NoTraceContactManager.getInstance().getContactItems("ab12"));

        // a screen for a code no group has closes at once
        assertTrue(Robolectric.buildActivity(SettingNoTraceActivity.class,
                SettingNoTraceActivity.createIntent(RuntimeEnvironment.getApplication(), "zz99")).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(NoTraceContactActivity.class, new Intent()).setup().get().isFinishing());
        assertNull(app.getNextStartedActivity());
    }
}
