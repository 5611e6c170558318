package com.tencent.pb.calllog.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.calllog.model.MissedCallsNotifyService;
import com.tencent.pb.calllog.view.CalllogListItem;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.controller.ContactDetailActivity;
import com.tencent.pb.contact.controller.ContactListActivityTest;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.testing.DeviceCallLogProvider;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.CallLogEngine;
import unnamed.CallLogListFragment;
import unnamed.ConfigFactory;
import unnamed.LocalStore;
import unnamed.WxAccountManager;

/** The call-log tab: the list, a number's details, clearing missed calls, deleting, sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class CallLogListActivityTest {

    @Before
    public void setUp() {
        CallLogDialPadActivityTest.freshPhone();
        long now = System.currentTimeMillis();
        DeviceCallLogProvider.addCall("13812345678", CallLog.Calls.INCOMING_TYPE, now - 600000, 30);
        DeviceCallLogProvider.addCall("13900001111", CallLog.Calls.MISSED_TYPE, now - 60000, 0);
    }

    private static CallLogListActivity callLogTab() throws InterruptedException {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PhoneBookActivity.class)
                .putExtra("start_tab_index", PhoneBookActivity.TAB_CALLLOG);
        PhoneBookActivity main = Robolectric.buildActivity(PhoneBookActivity.class, start).setup().get();
        CallLogDialPadActivityTest.awaitCallLogs(2);
        ShadowLooper.idleMainLooper();
        return (CallLogListActivity) ((LocalActivityManager) ReflectionHelpers.getField(main, "children")).getCurrentActivity();
    }

    @Test
    public void theTabListsTheCallsNewestFirstAndOpensAStrangersDetails() throws Exception {
        CallLogListActivity tab = callLogTab();
        ListView list = (ListView) tab.findViewById(R.id.callloglistview);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(CalllogListItem.ACCESSORYVIEW_ID).performClick();
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(StrangerCallLogActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("13900001111", open.getStringExtra("EXTRA_CALL_PHONE"));

        StrangerCallLogActivity details = Robolectric.buildActivity(StrangerCallLogActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ListView) details.findViewById(R.id.recent_calls_list)).getAdapter().getCount());
        assertEquals("13900001111", ((TextView) details.findViewById(R.id.contact_detail_content_list_item_phone_number)).getText().toString());
        // its bar: the right button offers to save the stranger's number, the back closes the details
        TopBarView bar = (TopBarView) details.findViewById(R.id.calllog_detail_top_bar);
        bar.getRightImage().performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        bar.getLeftButton().performClick();
        assertTrue(details.isFinishing());

        // Showing the tab clears the missed calls: the service marks them seen in the call log.
        Intent clear = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (clear != null && !"com.tencent.pb.intent.CLEAR_MISSED_CALLS".equals(clear.getAction())) {
            clear = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(clear);
        Robolectric.buildIntentService(MissedCallsNotifyService.class, clear).create().handleIntent();
        Cursor fresh = tab.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, "new = 1", null, null);
        assertEquals(0, fresh.getCount());
        fresh.close();
    }

    @Test
    public void aLongPressSelectsARowAndDeleteRemovesItsNumberFromThePhonesLog() throws Exception {
        CallLogListActivity tab = callLogTab();
        ListView list = (ListView) tab.findViewById(R.id.callloglistview);
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 1, list.getAdapter().getItemId(1)));
        assertTrue(tab.getSelectMode() == 2);
        tab.findViewById(R.id.first_button).performClick();
        assertEquals(1, tab.getSelectMode());
        for (int i = 0; i < 200 && calls("number = '13900001111'") > 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, calls("number = '13900001111'"));
        assertEquals(1, calls(null));
    }

    /** A contact's calls: the bar's right button opens the contact, its back closes the page. */
    @Test
    public void aContactsCallsPageOpensTheContactAndGoesBack() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.addContact("Ann", "13812345678");
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_CALLLOG);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ContactCallLogActivity.class)
                .putExtra("EXTRA_CALL_PHONE", "13812345678");
        ContactCallLogActivity calls = Robolectric.buildActivity(ContactCallLogActivity.class, open).setup().get();
        TopBarView bar = (TopBarView) calls.findViewById(R.id.calllog_detail_top_bar);
        bar.getRightImage().performClick();
        assertEquals(ContactDetailActivity.class.getName(), shadowOf(calls).getNextStartedActivity().getComponent().getClassName());
        bar.getLeftButton().performClick();
        assertTrue(calls.isFinishing());
    }

    /** In select mode the bar's right button selects every row, its back leaves select mode. */
    @Test
    public void theSelectModesBarSelectsAllAndGoesBack() throws Exception {
        CallLogListActivity tab = callLogTab();
        ListView list = (ListView) tab.findViewById(R.id.callloglistview);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, list.getAdapter().getItemId(1));
        TopBarView bar = (TopBarView) tab.findViewById(R.id.calllog_list_top_bar);
        bar.getRightImage().performClick();
        assertTrue(((CallLogListAdapter) ReflectionHelpers.getField(tab, "adapter")).isAllSelected());
        bar.getLeftButton().performClick();
        assertEquals(1, tab.getSelectMode());
    }

    private static int calls(String selection) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(CallLog.Calls.CONTENT_URI, null, selection, null, null);
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    /** A finger drawn across the list at height y, from x0 to x1, in moves 50 ms apart with the clock running. */
    public static void swipe(ListView list, float y, float x0, float x1) {
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 11; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            list.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    i > 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * Math.min(i, 10) / 10, y, 0));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aRowSwipedRightCallsItsNumber() throws Exception {
        CallLogListActivity tab = callLogTab();
        ListView list = (ListView) tab.findViewById(R.id.callloglistview);
        assertTrue(list.getTop() >= tab.findViewById(R.id.calllog_list_top_bar).getBottom()); // the bar at the top
        View second = list.getChildAt(2);
        swipe(list, second.getTop() + second.getHeight() / 2f, 2, list.getWidth() - 2);
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!Intent.ACTION_CALL.equals(call.getAction())) {
            call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("tel:13812345678", call.getData().toString());
    }

    @Test
    public void theInterceptedCallsFolderOpensOnItsOwnList() throws Exception {
        callLogTab();
        CalllogIntercepterActivity folder = Robolectric.buildActivity(CalllogIntercepterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(folder.getSupportFragmentManager().findFragmentById(R.id.activity_frame) instanceof CallLogListFragment);
        assertNotNull(folder.findViewById(R.id.activity_frame).findViewById(2131230913));
    }

    @Test
    public void shareBuildsASummaryPageOnlyForABoundAccount() throws Exception {
        long now = System.currentTimeMillis();
        DeviceCallLogProvider.addCall("13812345678", CallLog.Calls.OUTGOING_TYPE, now - 500000, 90);
        DeviceCallLogProvider.addCall("13812345678", CallLog.Calls.INCOMING_TYPE, now - 400000, 30);
        DeviceCallLogProvider.addCall("13900001111", CallLog.Calls.MISSED_TYPE, now - 300000, 0);
        callLogTab();
        ShareCallLogActivity unbound = Robolectric.buildActivity(ShareCallLogActivity.class).setup().get();
        assertEquals(View.VISIBLE, unbound.emptyView.getVisibility());
        assertFalse(unbound.isLoaded);

        LocalStore.saveAccount(1001, null, null);
        WxAccountManager.refreshAccountInfo();
        ShareCallLogActivity share = Robolectric.buildActivity(ShareCallLogActivity.class).setup().get();
        for (int i = 0; i < 200 && !share.isLoaded; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(share.isLoaded);
        String url = shadowOf(share.webView).getLastLoadedUrl();
        String page = new String(java.nio.file.Files.readAllBytes(new java.io.File(url.substring("file://".length())).toPath()), "UTF-8");
        // five calls of two numbers: one dialed, two received, two missed, 150 s of talk
        assertTrue(page, page.contains("<li>5</li>") && page.contains("<li>1 / 2 / 2</li>") && page.contains("<li>2</li></ul>")
                && page.contains("13900001111 (2)") && page.contains("13812345678 (3)"));
    }

    @Test
    public void aFinishedVoipCallIsStillListedAfterTheNextReload() throws Exception {
        callLogTab();
        // as CallLog2.saveCallLog does when a dialed VoIP call ends after 42 s of talk
        CallLogEngine.getInstance().addVoipCallLog("86", "13800000099", 2002, System.currentTimeMillis() - 50000, 42,
                42, CallLog.Calls.OUTGOING_TYPE, 0, "voice-key-1", "", 0, null);
        CountDownLatch stored = new CountDownLatch(1);
        CallLogEngine.getInstance().postToWorker(stored::countDown);
        assertTrue(stored.await(5, TimeUnit.SECONDS));
        // a phone call changes the phone's log: its observer (1 s) has the list read again
        DeviceCallLogProvider.addCall("13700000000", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis(), 5);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        CallLogDialPadActivityTest.awaitCallLogs(4);
        assertEquals(1, CallLogEngine.getInstance().getCalllogListByPhone("13800000099").size());
    }
}
