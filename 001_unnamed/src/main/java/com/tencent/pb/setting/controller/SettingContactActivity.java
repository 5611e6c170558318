/*
 * Runs the contact settings screen. onCreate builds the rows, wires the top bar and registers with
 * the shared EventCenter for contact_event; onDestroy unregisters. onResume hides the auto-send
 * row and re-marks the first item of the layout. The show-contact-background switch stores its
 * state under data config key 10025 and publishes a contact_event so that other listeners can
 * refresh. Static methods give code outside the class a way to reach private actions, the
 * clickPending flag and the main-thread handler.
 */
package com.tencent.pb.setting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.controller.ContactMergeActivity;

import java.util.HashSet;
import java.util.Set;

import unnamed.WxAccountManager;
import unnamed.CommonDialog;
import unnamed.ConfigFactory;
import unnamed.SettingContactOptionListener;
import unnamed.ContactBackClickListener;
import unnamed.SettingContactActionListener;
import unnamed.StatReporter;
import unnamed.EventCenter;
import unnamed.ServiceLocator;
import unnamed.EventListener2;

public class SettingContactActivity
        extends SuperActivity implements EventListener2 {
    CommonDialog contactDataHelper = null;
    private ViewGroup settingLayout;
    private DetaillistItem autoSendRequestItem, showContactBgItem, contactStaffItem, contactMergeItem;
    /**
     * The same topic array is used for both registration and removal, so the two calls always
     * match.
     */
    private String[] eventTopics = new String[]{"contact_event"};
    private EventCenter eventCenter = null;
    private boolean clickPending = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    private View.OnClickListener clickListener = new SettingContactOptionListener(this);

    /**
     * Runs on each resume, after initViews, so the auto-send row is GONE whenever the screen is
     * shown.
     */
    private void refreshViews() {
        hideAutoSendRequestItem();
        SettingMainActivity.findAndMarkFirstItem(settingLayout);
    }

    public static void handleShowContactBgClick(SettingContactActivity activity) {
        activity.toggleShowContactBg();
    }

    public static void markClicked(String key, boolean active) {
        markAsClicked(key, active);
    }

    /**
     * Returns the value just stored, for use in a single expression.
     */
    public static boolean setClickPending(SettingContactActivity activity, boolean clickPending) {
        activity.clickPending = clickPending;
        return clickPending;
    }

    private void hideAutoSendRequestItem() {
        if (autoSendRequestItem != null) {
            autoSendRequestItem.setVisibility(View.GONE);
        }
    }

    public static void recordClick(String key, boolean active) {
        markAsClicked(key, active);
    }

    public static boolean isClickPending(SettingContactActivity activity) {
        return activity.clickPending;
    }

    public static Handler getHandler(SettingContactActivity activity) {
        return activity.handler;
    }

    private void initViews() {
        setContentView(2130903251);
        settingLayout = (ViewGroup) findViewById(2131296809);
        autoSendRequestItem = (DetaillistItem) findViewById(2131297146);
        autoSendRequestItem.setOnClickListener(clickListener);
        showContactBgItem = (DetaillistItem) findViewById(2131297147);
        showContactBgItem.getCheckedView().setOnClickListener(new SettingContactActionListener(this));
        // The switch starts from data config key 10025, defaulting to false; toggleShowContactBg
        // writes the same key.
        boolean bool1 = ConfigFactory.getInstance().getDataConfig().getBoolean("10025", false);
        showContactBgItem.setChecked(bool1);
        contactStaffItem = (DetaillistItem) findViewById(2131297145);
        contactStaffItem.setOnClickListener(clickListener);
        // The staff row shows only for a bound account, and is hidden again when
        // IssueSettings.hideAccountContact is set and authorization was skipped.
        contactStaffItem.setVisibility(WxAccountManager.isAccountBound() ? View.VISIBLE : View.GONE);
        if ((IssueSettings.hideAccountContact) && (WxAccountManager.isWxAuthSkipped())) {
            contactStaffItem.setVisibility(View.GONE);
        }
        contactMergeItem = (DetaillistItem) findViewById(2131297148);
        contactMergeItem.setOnClickListener(clickListener);
    }

    /**
     * Fetches the EventCenter from ServiceLocator once and keeps it, so unregisterEvents removes
     * the listener from the same instance.
     */
    private void registerEvents() {
        if (this.eventCenter == null) {
            this.eventCenter = ((EventCenter) ServiceLocator.getService("EventCenter"));
        }
        this.eventCenter.addEventListener(this, this.eventTopics);
    }

    public static void handleContactMergeClick(SettingContactActivity activity) {
        activity.openContactMerge();
    }

    private void unregisterEvents() {
        // Skips removal when registration never fetched the center.
        if (this.eventCenter != null) {
            this.eventCenter.removeEventListener(this.eventTopics, this);
        }
    }

    private void openContactMerge() {
        startActivity(new Intent(this, ContactMergeActivity.class));
        // The merge visit is counted after the merge screen is started.
        StatReporter.addCount(375, 17, 1);
    }

    /**
     * Toggles, saves and then publishes event type 9 on contact_event, so listeners see the value
     * already saved; the counter is bumped only when the switch ends up on.
     */
    private void toggleShowContactBg() {
        this.showContactBgItem.toggle();
        ConfigFactory.getInstance().getDataConfig().setBoolean("10025", this.showContactBgItem.isChecked());
        ((EventCenter) ServiceLocator.getService("EventCenter")).publishEvent("contact_event", 9, 0, 0, null);
        Log.d("SettingContactActivity", "dispatchEvent:CONTACT_LIST_VIEW_REFRESH");
        if (this.showContactBgItem.isChecked()) {
            StatReporter.addCount(346, 17, 1);
        }
    }

    private void initTopBar() {
        ((TopBarView) findViewById(2131296812)).setTopBarToStatus(1, 2130838818, -1, 2131427941, new ContactBackClickListener(this));
    }

    @Override
    protected Set<View> getReturnInvalidAreaView() {
        // Hands the base class three rows, including the auto-send row that refreshViews hides.
        Set<View> localHashSet = new HashSet<>();
        localHashSet.add(this.autoSendRequestItem);
        localHashSet.add(this.showContactBgItem);
        localHashSet.add(this.contactStaffItem);
        return localHashSet;
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        initViews();
        initTopBar();
        registerEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed after super.onDestroy, so the activity stays registered until
        // the base teardown finishes.
        unregisterEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshViews();
    }

    @Override
    public void onTPFEvent(String paramString, int paramInt1, int paramInt2, int paramInt3, Object paramObject) {
        // Only forwards to the base handler; this class adds no handling of its own for
        // contact_event.
        super.onTPFEvent(paramString, paramInt1, paramInt2, paramInt3, paramObject);
    }
}
