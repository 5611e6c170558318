package com.tencent.pb.launch;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.FrameLayout;

import com.tencent.pb.R;
import com.tencent.pb.calllog.controller.CallLogDialPadActivity;
import com.tencent.pb.calllog.controller.CallLogListActivity;
import com.tencent.pb.common.system.SuperTabActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.controller.ContactEditActivity;
import com.tencent.pb.contact.controller.ContactListActivity;
import com.tencent.pb.msg.controller.ConversationListActivity;
import com.tencent.pb.msg.controller.NewConversationActivity;
import com.tencent.pb.msg.controller.SuperConversationController;

import unnamed.AppInitializer;
import unnamed.ConfigFactory;
import unnamed.ConversationController;
import unnamed.StatReporter;
import unnamed.TabInitTask;
import unnamed.TabStatisticsTask;
import unnamed.ThreadPool;
import unnamed.VoipEngineHolder;

/**
 * The main screen and launcher: four tabs (0 dial, 1 call log, 2 contacts, 3 messages), each an
 * activity hosted as a child, so the child's getParent() is this screen. The tab comes from the
 * start_tab_index extra, else from PHONEBOOK_ACTION_KEY or a dial intent, else the last one used.
 * A conversation opens over the tabs in the conversation controller. A first start shows the
 * welcome guide first.
 */
public class PhoneBookActivity extends SuperTabActivity implements View.OnClickListener {

    private static final String TAG = "PhoneBookActivity";
    public static final int TAB_DIAL = 0;
    public static final int TAB_CALLLOG = 1;
    public static final int TAB_CONTACT = 2;
    public static final int TAB_MSG = 3;
    private static final String KEY_LAST_TAB = "main_last_tab_index";
    private static final String STATE_CHILDREN = "phonebook_children";
    private static final Class<?>[] TAB_ACTIVITIES = {CallLogDialPadActivity.class, CallLogListActivity.class,
            ContactListActivity.class, ConversationListActivity.class};
    private static final int[] TAB_IDS = {R.id.main_tab_dial, R.id.main_tab_calllog, R.id.main_tab_contact,
            R.id.main_tab_msg};

    /** Set while the dial pad's keys are out; the dial tab reads it. */
    private static boolean dialPadShown = false;

    private LocalActivityManager children;
    private FrameLayout tabContent;
    private View tabBar;
    private final View[] tabs = new View[TAB_IDS.length];
    private int currentTab = -1;
    private ConversationController conversationController;

    public static void setDialPadFlag(boolean shown) {
        dialPadShown = shown;
    }

    public static boolean isDialPadShown() {
        return dialPadShown;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        children = new LocalActivityManager(this, true);
        children.dispatchCreate(savedInstanceState == null ? null : savedInstanceState.getBundle(STATE_CHILDREN));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phonebook_main);
        tabContent = (FrameLayout) findViewById(R.id.main_tab_content);
        tabBar = findViewById(R.id.main_tab_bar);
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(this);
        }
        conversationController = new ConversationController(this, (ViewStub) findViewById(R.id.chat_container),
                findViewById(R.id.root));
        switchTab(getTabIndex(getIntent()));
        AppInitializer.initMainAppView();
        AppInitializer.initContactAndSmsResource();
        ThreadPool.post(new TabInitTask(this));
        if (!ConfigFactory.getInstance().getMultiprocConfig().getBoolean("did_first_time_guide", false)) {
            startActivity(new Intent(this, GuideActivity.class));
        }
        handleJumpApp(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        switchTab(getTabIndex(intent));
        if (conversationController.isShow()) {
            conversationController.close(false);
        }
        handleJumpApp(intent);
    }

    /**
     * A link that SaveCardActivity passes on (action com.tencent.pb.wx.jumpapp): share_action_type 1 adds
     * the contact, 2 writes to the number, 4 makes a VoIP call to the uuid; 3 only opens the tabs.
     */
    private void handleJumpApp(Intent intent) {
        if (intent == null || !"com.tencent.pb.wx.jumpapp".equals(intent.getAction())) {
            return;
        }
        String name = intent.getStringExtra("com.tencent.pb.wx.jumpapp.name");
        String phone = intent.getStringExtra("com.tencent.pb.wx.jumpapp.phone");
        int type = intent.getIntExtra("share_action_type", 0);
        if (type == 1) {
            startActivity(new Intent(Intent.ACTION_INSERT).setClass(this, ContactEditActivity.class)
                    .putExtra("name", name).putExtra("phone", phone));
        } else if (type == 2) {
            startActivity(new Intent(this, NewConversationActivity.class).putExtra("address", phone));
        } else if (type == 4) {
            int uuid;
            try {
                uuid = Integer.parseInt(intent.getStringExtra("com.tencent.pb.wx.jumpapp.uuid"));
            } catch (NumberFormatException e) {
                Log.d(TAG, "handleJumpApp bad uuid ", intent);
                return;
            }
            VoipEngineHolder.getVoipEngine().dial(this, "", phone, uuid, name, null);
        }
    }

    /** The tab an intent asks for; the last tab used (dial at first) when it asks for none. */
    int getTabIndex(Intent intent) {
        if (intent != null) {
            int index = intent.getIntExtra("start_tab_index", -1);
            if (index >= 0 && index < TAB_ACTIVITIES.length) {
                return index;
            }
            String action = intent.getStringExtra("PHONEBOOK_ACTION_KEY");
            if ("com.tencent.pb.action.msg".equals(action)) {
                return TAB_MSG;
            }
            if ("com.tencent.pb.action.calllog".equals(action) || "com.tencent.pb.action.nodisturb".equals(action)) {
                return TAB_CALLLOG;
            }
            Uri data = intent.getData();
            if (Intent.ACTION_DIAL.equals(intent.getAction())
                    || (Intent.ACTION_VIEW.equals(intent.getAction()) && data != null && "tel".equals(data.getScheme()))) {
                return TAB_DIAL;
            }
        }
        return ConfigFactory.getInstance().getCommonConfig().getInt(KEY_LAST_TAB, TAB_DIAL);
    }

    /** Shows the tab's activity, started on first use and kept afterwards. */
    public void switchTab(int index) {
        if (index < 0 || index >= TAB_ACTIVITIES.length) {
            return;
        }
        if (index != currentTab) {
            Intent intent = new Intent(this, TAB_ACTIVITIES[index]);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Window window = children.startActivity("tab" + index, intent);
            tabContent.removeAllViews();
            tabContent.addView(window.getDecorView(), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            currentTab = index;
            ConfigFactory.getInstance().getCommonConfig().setInt(KEY_LAST_TAB, index);
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                switchTab(i);
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        children.dispatchResume();
        conversationController.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        children.dispatchPause(isFinishing());
        conversationController.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        children.dispatchStop();
        conversationController.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        children.dispatchDestroy(isFinishing());
        conversationController.destroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle state = children.saveInstanceState();
        if (state != null) {
            outState.putBundle(STATE_CHILDREN, state);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        conversationController.onActivityResult(requestCode, resultCode, data);
    }

    /** Back first closes an open conversation, then goes to the child, then leaves the app. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && conversationController.isShow()) {
            conversationController.close(true);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public ConversationController getConversationController() {
        return conversationController;
    }

    public SuperConversationController getSuperConversationController() {
        return conversationController;
    }

    /** Opens a conversation over the tabs; the intent is the one ConversationActivity takes. */
    public void openConversation(Intent intent) {
        Log.d(TAG, "openConversation ", intent);
        conversationController.openWith(intent);
    }

    public void hideTabBar() {
        tabBar.setVisibility(View.GONE);
    }

    public void showTabBar() {
        tabBar.setVisibility(View.VISIBLE);
    }

    public void hideMainTabs() {
        hideTabBar();
    }

    public void showMainTabs() {
        showTabBar();
    }

    public void hideMainTab() {
        hideTabBar();
    }

    public void showMainTab() {
        showTabBar();
    }

    public void hideBottomTabs() {
        hideTabBar();
    }

    public void showBottomTabs() {
        showTabBar();
    }

    public void showTopTabs() {
        showTabBar();
    }

    public void hideTopTabs() {
        hideTabBar();
    }

    /** A child's edit or selection mode takes the whole screen, so the tab bar steps aside. */
    public void onChildEnterEditMode() {
        hideTabBar();
    }

    public void onChildExitEditMode() {
        showTabBar();
    }

    public void onEnterSelectionMode() {
        hideTabBar();
    }

    public void onExitSelectionMode() {
        showTabBar();
    }

    public void reportSettingsProfile() {
        StatReporter.saveSettingsSnapshot();
    }

    public void reportUsage() {
        ThreadPool.post(new TabStatisticsTask(this));
    }
}
