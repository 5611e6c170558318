package com.tencent.pb.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.LocalActivityManager;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.providers.PhoneSmsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import unnamed.Conversation;

/** The messages tab lists the phone's conversations; a tap opens one with its messages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class ConversationListActivityTest {

    /** The panel's message list (ConversationController.bindViews, id 2131231467). */
    private static final int MSG_LIST = 2131231467;
    /** Its top bar (id 2131232014). */
    private static final int PANEL_TOP_BAR = 2131232014;

    @Before
    public void phone() {
        ReflectionHelpers.setStaticField(unnamed.ConfigFactory.class, "instance", null);
        PhoneSmsStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CONTACTS);
        unnamed.ConfigFactory.getInstance().getMultiprocConfig().setBoolean("did_first_time_guide", true);
    }

    public static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    static void receiveInPhone(String address, String body) {
        ContentValues v = new ContentValues();
        v.put("address", address);
        v.put("body", body);
        v.put("read", 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), v);
    }

    static PhoneBookActivity openMessagesTab() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhoneBookActivity.class)
                .putExtra("start_tab_index", PhoneBookActivity.TAB_MSG);
        return Robolectric.buildActivity(PhoneBookActivity.class, i).setup().get();
    }

    static ConversationListActivity tab(PhoneBookActivity main) {
        return (ConversationListActivity) ((LocalActivityManager) ReflectionHelpers.getField(main, "children"))
                .getCurrentActivity();
    }

    @Test
    public void tappingAConversationOpensItsMessages() throws Exception {
        receiveInPhone("13912345678", "hello from the phone");
        PhoneBookActivity main = openMessagesTab();
        ConversationListActivity list = tab(main);
        settle(() -> list.conversationAdapter.getCount() > 0 && list.conversationAdapter.getItem(0) != null);

        int row = -1; // the app's own welcome thread (12815) may stand beside it
        for (int i = 0; i < list.conversationAdapter.getCount(); i++) {
            if ("13912345678".equals(list.conversationAdapter.getItem(i).getFirstPhone())) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        Conversation conv = list.conversationAdapter.getItem(row);
        assertTrue(unnamed.ConvUnreadCache.getInstance().isUnread(conv.getId()));

        list.conversationList.performItemClick(null, row, row);
        ListView messages = (ListView) main.findViewById(MSG_LIST);
        settle(() -> messages.getAdapter().getCount() > 2);

        assertEquals("13912345678", ((TextView) main.findViewById(PANEL_TOP_BAR).findViewById(R.id.topbar_title)).getText().toString());
        MsgItem item = null;
        for (int k = 0; k < messages.getAdapter().getCount(); k++) {
            if (messages.getAdapter().getItem(k) instanceof MsgItem) {
                item = (MsgItem) messages.getAdapter().getItem(k);
            }
        }
        assertEquals("hello from the phone", item.getBody());
    }


    @Test
    public void aConversationThatNoLongerExistsClosesAgain() throws Exception {
        PhoneBookActivity main = openMessagesTab();
        tab(main).openConversationWithDraft(424242, 0, null);
        ShadowLooper.idleMainLooper();
        unnamed.ConversationController panel = ReflectionHelpers.getField(main, "conversationController");
        assertTrue(!panel.isShow());
    }

    @Test
    public void aServiceNumberIsArchivedBehindTheArchiveRow() throws Exception {
        receiveInPhone("10086", "Your bill is ready");
        receiveInPhone("13912345678", "lunch?");
        PhoneBookActivity main = openMessagesTab();
        ConversationListActivity list = tab(main);
        settle(() -> list.conversationAdapter.getCount() > 1);

        int archive = -1;
        for (int i = 0; i < list.conversationAdapter.getCount(); i++) {
            Conversation c = list.conversationAdapter.getItem(i);
            assertTrue(!"10086".equals(c.getFirstPhone())); // not on the first page
            if (list.isTypeFive(c)) {
                archive = i;
            }
        }
        assertTrue(archive >= 0);
        list.conversationList.performItemClick(null, archive, archive);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ArchiveConversationListActivity.class.getName(), open.getComponent().getClassName());

        ArchiveConversationListActivity box = Robolectric.buildActivity(ArchiveConversationListActivity.class, open).setup().get();
        settle(() -> box.conversationAdapter.getCount() > 0);
        assertEquals(1, box.conversationAdapter.getCount());
        assertEquals("10086", box.conversationAdapter.getItem(0).getFirstPhone());
    }

    private static int rowOf(ConversationListActivity list, String phone) {
        for (int i = 0; i < list.conversationAdapter.getCount(); i++) {
            if (phone.equals(list.conversationAdapter.getItem(i).getFirstPhone())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void twoThreadsSelectedAndTheDeleteConfirmedAreRemoved() throws Exception {
        receiveInPhone("13912345678", "one");
        receiveInPhone("13887654321", "two");
        PhoneBookActivity main = openMessagesTab();
        ConversationListActivity list = tab(main);
        settle(() -> rowOf(list, "13887654321") >= 0 && rowOf(list, "13912345678") >= 0);

        int first = rowOf(list, "13912345678");
        list.conversationList.getOnItemLongClickListener().onItemLongClick(list.conversationList, null, first, first);
        int second = rowOf(list, "13887654321");
        list.conversationList.performItemClick(null, second, second);
        list.findViewById(R.id.first_button).performClick();
        ((android.view.View) ReflectionHelpers.getField(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "positiveButton")).performClick();
        settle(() -> rowOf(list, "13912345678") < 0 && rowOf(list, "13887654321") < 0 && smsOf("13912345678", "13887654321") == 0);

        assertEquals(-1, rowOf(list, "13912345678"));
        assertEquals(-1, rowOf(list, "13887654321"));
        assertEquals(0, smsOf("13912345678", "13887654321"));
    }

    @Test
    public void theDeleteConfirmShowsItsTitleAndQuestion() throws Exception {
        receiveInPhone("13912345678", "one");
        PhoneBookActivity main = openMessagesTab();
        ConversationListActivity list = tab(main);
        settle(() -> rowOf(list, "13912345678") >= 0);

        int row = rowOf(list, "13912345678");
        list.conversationList.getOnItemLongClickListener().onItemLongClick(list.conversationList, null, row, row);
        list.findViewById(R.id.first_button).performClick();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();

        assertEquals(list.getString(R.string.delete_with_archive),
                ((TextView) ReflectionHelpers.getField(confirm, "titleView")).getText().toString());
        assertEquals(list.getString(R.string.selection_ask_delete_threads),
                ((TextView) ReflectionHelpers.getField(confirm, "messageView")).getText().toString());
        assertEquals(list.getString(R.string.dialog_yes),
                ((TextView) ReflectionHelpers.getField(confirm, "positiveButton")).getText().toString());
    }

    private static int smsOf(String a, String b) {
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://sms"), null, "address in (?, ?)", new String[]{a, b}, null)) {
            return c.getCount();
        }
    }

    private static ListView listIn(android.view.View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            ListView found = listIn(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static android.view.View longClickable(android.view.View v) {
        if (v.isLongClickable()) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.view.View found = longClickable(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Long-presses the first message and picks an option of its dialog. */
    private static void pickOption(ListView messages, int option) {
        int at = 0;
        while (!(messages.getAdapter().getItem(at) instanceof MsgItem)) {
            at++;
        }
        android.view.View bubble = messages.getAdapter().getView(at, null, messages);
        longClickable(bubble).performLongClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog options = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        listIn(options.getWindow().getDecorView()).performItemClick(null, option, option);
        ShadowLooper.idleMainLooper();
    }

    /** The options of a long-pressed message, one after another on the same screen. */
    @Test
    public void aLongPressedMessageIsAddedToTheFavouritesThenTakenOutForwardedAndDeleted() throws Exception {
        receiveInPhone("13912345678", "keep this one");
        PhoneBookActivity main = openMessagesTab();
        ConversationListActivity list = tab(main);
        settle(() -> list.conversationAdapter.getCount() > 0 && list.conversationAdapter.getItem(0) != null);
        int row = 0;
        while (!"13912345678".equals(list.conversationAdapter.getItem(row).getFirstPhone())) {
            row++;
        }
        list.conversationList.performItemClick(null, row, row);
        ListView messages = (ListView) main.findViewById(MSG_LIST);
        settle(() -> messages.getAdapter().getCount() > 2);
        pickOption(messages, 2); // favorite
        settle(() -> unnamed.FavoriteManager.getInstance().getFavoriteCount() > 0);
        assertEquals("keep this one", unnamed.FavoriteManager.getInstance().getLatestFavorite().content);

        // The favourites screen, as the list's title popup opens it (openFavoritesList).
        FavoriteMsgListActivity favourites = Robolectric.buildActivity(FavoriteMsgListActivity.class,
                new Intent(main, FavoriteMsgListActivity.class).putExtra("popupAnimation", true)).setup().get();
        ListView rows = listIn(favourites.getWindow().getDecorView());
        settle(() -> rows.getAdapter().getCount() > 0);
        boolean shown = false;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            shown |= item instanceof unnamed.FavoriteMsg && "keep this one".equals(String.valueOf(((unnamed.FavoriteMsg) item).content));
        }
        assertTrue(shown);

        pickOption(messages, 2); // remove from favorites
        settle(() -> unnamed.FavoriteManager.getInstance().getFavoriteCount() == 0);
        assertEquals(0, unnamed.FavoriteManager.getInstance().getFavoriteCount());
        pickOption(messages, 1); // forward
        assertEquals(NewConversationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pickOption(messages, 3); // delete
        settle(() -> smsOf("13912345678", "-") == 0);
        assertEquals(0, smsOf("13912345678", "-"));
    }

    /** A favourite whose text is edited in its list is found by its sender and its new text. */
    @Test
    public void anEditedFavouriteIsFoundByItsSenderAndNewText() {
        unnamed.FavoriteMsg favourite = new unnamed.FavoriteMsg();
        favourite.phone = "13912345678";
        favourite.content = "see you at 8";
        favourite.date = 1000000L;
        assertTrue(unnamed.FavoriteManager.getInstance().addFavorite(favourite));
        long row = unnamed.FavoriteManager.getInstance().getLatestFavorite().rowId;
        assertTrue(unnamed.FavoriteManager.getInstance().addFavoriteMessage(row, null, "see you at 9"));
        long date = unnamed.FavoriteManager.getInstance().getLatestFavorite().date;
        assertEquals(row, unnamed.FavoriteManager.getInstance().findFavorite("13912345678", "see you at 9", date).rowId);
        unnamed.FavoriteManager.getInstance().deleteFavorite(row); // the store outlives the test
    }

    private static int queuedSms() {
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://sms"), null, "type=6", null, null)) {
            return c.getCount();
        }
    }

    /** A group SMS that failed for one of its two recipients: its retry asks first; Cancel leaves it, OK sends it again. */
    @Test
    public void theRetryOfAPartlyFailedGroupSmsResendsOnlyOnOk() throws Exception {
        long thread = unnamed.MessageEngine.getInstance().getOrCreateThreadId(
                java.util.Arrays.asList("13912345678", "13887654321"));
        long date = System.currentTimeMillis();
        for (String to : new String[]{"13912345678", "13887654321"}) {
            ContentValues v = new ContentValues();
            v.put("thread_id", thread);
            v.put("address", to);
            v.put("body", "to you both");
            v.put("date", date);
            v.put("type", to.equals("13912345678") ? 2 : 5); // sent, failed
            v.put("read", 1);
            RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms"), v);
        }
        PhoneBookActivity main = openMessagesTab();
        ConversationListActivity list = tab(main);
        settle(() -> list.conversationAdapter.getCount() > 0 && list.conversationAdapter.getItem(0) != null);
        int row = 0;
        while (list.conversationAdapter.getItem(row).getId() != thread) {
            row++;
        }
        list.conversationList.performItemClick(null, row, row);
        ListView messages = (ListView) main.findViewById(MSG_LIST);
        settle(() -> messages.getAdapter().getCount() > 1);
        int at = 0;
        while (!(messages.getAdapter().getItem(at) instanceof MsgItem)) {
            at++;
        }
        android.view.View retry = messages.getAdapter().getView(at, null, messages).findViewById(2131232160);
        assertEquals(android.view.View.VISIBLE, retry.getVisibility());

        retry.performClick();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView cancel = (TextView) ReflectionHelpers.getField(ask, "positiveButton");
        assertEquals(main.getString(R.string.cancel_text), cancel.getText().toString());
        cancel.performClick();
        com.tencent.pb.remote.SmsReceiveReceiverTest.runAppWork();
        assertEquals(0, queuedSms());

        retry.performClick();
        ((TextView) ReflectionHelpers.getField(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "negativeButton"))
                .performClick();
        com.tencent.pb.remote.SmsReceiveReceiverTest.runAppWork();
        assertEquals(1, queuedSms());
    }
}
