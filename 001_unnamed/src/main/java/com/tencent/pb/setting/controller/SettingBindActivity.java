/*
 * Shows switches for binding the system call, contact and SMS entries, plus a flag for opening the
 * dial pad from the dial icon. Which switches appear is decided once in initViews from the keys
 * BindSysIcon.fillBindSysStatus puts in a map. Each toggle method flips its item, stores the new
 * state with the shared BIND_SYSTEM_FIRST and dialog-shown flags, and sends the
 * "bind_system_icon_intent" broadcast. The tip item opens a dialog of three checkable icon entries
 * built once and reused.
 */
package com.tencent.pb.setting.controller;

import unnamed.ConfigKeys;
import unnamed.ConfigFactory;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BindBackClickListener;
import unnamed.BindDialPanToggleListener;
import unnamed.BindDialogOkListener;
import unnamed.SettingBindFirstClickListener;
import unnamed.SettingBindSecondClickListener;
import unnamed.SettingBindThirdClickListener;
import unnamed.DialogUtil;
import unnamed.EvilNumberItem;
import unnamed.BindSysIcon;

public class SettingBindActivity extends SuperActivity implements android.view.View.OnClickListener {
   private DetaillistItem callBindItem;
   private DetaillistItem contactBindItem;
   private DetaillistItem smsBindItem;
   private DetaillistItem bindTipItem;
   private DetaillistItem fromDialItem = null;
   /**
    * Ids given to the three dialog entries, 0 to 2 in list order.
    */
   private final int bindTypeOne = 0;
   private final int bindTypeTwo = 1;
   private final int bindTypeThree = 2;

   /**
    * Built once by initBindItems and reused on every later dialog.
    */
   private List<EvilNumberItem> bindItems = null;

   private void initViews() {
      setContentView(2130903256);

      bindTipItem = (DetaillistItem) findViewById(2131297162);
      bindTipItem.setOnClickListener(this);
      callBindItem = (DetaillistItem) findViewById(2131297163);
      callBindItem.getCheckedView().setOnClickListener(new SettingBindFirstClickListener(this));
      contactBindItem = (DetaillistItem) findViewById(2131297164);
      contactBindItem.getCheckedView().setOnClickListener(new SettingBindSecondClickListener(this));
      smsBindItem = (DetaillistItem) findViewById(2131297165);
      smsBindItem.getCheckedView().setOnClickListener(new SettingBindThirdClickListener(this));
      ConfigKeys preferences = ConfigFactory.getInstance().getCommonConfig();
      // Only whether a key is present (non-null) is tested, never its Boolean value. With both
      // "contact" and "same" present, the contact switch is hidden.
      final Map<String, Boolean> map = new HashMap<>(4);
      BindSysIcon.fillBindSysStatus(map);

      if (map.get("dial") != null) {
         // With no stored value the switch starts checked.
         boolean bindCall = preferences.getBoolean("BIND_SYSTEM_CALL_BT", true);
         callBindItem.setChecked(bindCall);
      } else {
         callBindItem.setVisibility(View.GONE);
      }

      if (map.get("contact") != null && map.get("same") == null) {
         boolean bindContact = preferences.getBoolean("BIND_SYSTEM_CONTACT", true);
         contactBindItem.setChecked(bindContact);
      } else {
         contactBindItem.setVisibility(View.GONE);
      }

      if (map.get("mms") != null) {
         boolean bindSms = preferences.getBoolean("BIND_SYSTEM_SMS", true);
         smsBindItem.setChecked(bindSms);
      } else {
         smsBindItem.setVisibility(View.GONE);
      }

      fromDialItem = (DetaillistItem) findViewById(2131297166);
      fromDialItem.setChecked(preferences.getFlag("setting_is_from_dial_icon_to_dial_pan"));
      fromDialItem.getCheckedView().setOnClickListener(new BindDialPanToggleListener(this, preferences));

      // From SDK 20 on, all three bind switches are hidden whatever the map says. The dial-pad
      // flag item stays.
      if ((android.os.Build.VERSION.SDK_INT >= 20)) {
         callBindItem.setVisibility(View.GONE);
         contactBindItem.setVisibility(View.GONE);
         smsBindItem.setVisibility(View.GONE);
      }
   }

   private void setupTopBar() {
      TopBarView topBar = (TopBarView) findViewById(2131296812);
      topBar.setTopBarToStatus(1,
            2130838818, -1,
            2131428016, new BindBackClickListener(this));
      topBar.getLeftButton().setId(com.tencent.pb.R.id.header_back_lay);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      initViews();
      setupTopBar();
   }

   @Override
   protected Set<View> getReturnInvalidAreaView() {
      // The set includes the bind items even when they are GONE.
      Set<View> invalidViews = new HashSet<View>();
      invalidViews.add(bindTipItem);
      invalidViews.add(callBindItem);
      invalidViews.add(contactBindItem);
      invalidViews.add(smsBindItem);
      return invalidViews;
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case 2131297162:
            showBindDialog();
            break;
         default:
      }
   }

   private void broadcastBindChange() {
      sendBroadcast(new Intent("bind_system_icon_intent"));
   }

   private void initBindItems() {
      if (bindItems == null) {
         bindItems = new ArrayList<EvilNumberItem>(3);
         EvilNumberItem bindAllIcon = new EvilNumberItem();
         bindAllIcon.setId(bindTypeOne);
         bindAllIcon.setTitle(getString(2131428022));
         bindAllIcon.setChecked(true);
         bindAllIcon.setIconResId(2130838667);
         EvilNumberItem bindCallIcon = new EvilNumberItem();
         bindCallIcon.setId(bindTypeTwo);
         bindCallIcon.setTitle(getString(2131428023));
         bindCallIcon.setChecked(true);
         bindCallIcon.setIconResId(2130838664);
         EvilNumberItem bindSmsIcon = new EvilNumberItem();
         bindSmsIcon.setId(bindTypeThree);
         bindSmsIcon.setTitle(getString(2131428026));
         bindSmsIcon.setChecked(true);
         bindSmsIcon.setIconResId(2130838670);
         bindItems.add(bindAllIcon);
         bindItems.add(bindCallIcon);
         bindItems.add(bindSmsIcon);
      }
   }

   private void showBindDialog() {
      initBindItems();
      // Every entry is re-checked each time, so earlier choices in the dialog never carry over.
      for (EvilNumberItem item : bindItems) {
         item.setChecked(true);
      }

      DialogUtil.showItemListDialog(SettingBindActivity.this,
            getString(2131428020), bindItems, getString(2131427579),
            getString(2131428027), new BindDialogOkListener(this), true);
   }

   public void toggleSmsBind() {
      // Flips the switch, then stores the resulting state, so the saved value always matches what
      // is shown.
      smsBindItem.toggle();
      ConfigKeys preferences = ConfigFactory.getInstance().getCommonConfig();
      preferences.putBoolean("BIND_SYSTEM_SMS", smsBindItem.isChecked());
      // Each of the three toggles writes the same value 2 here and sets the dialog-shown flag.
      preferences.putInt("BIND_SYSTEM_FIRST", 2);
      preferences.putBoolean("bind_system_dialog_show_flag", true);
      // Sent after every toggle, whichever switch changed.
      broadcastBindChange();
   }

   public void toggleContactBind() {
      contactBindItem.toggle();
      ConfigKeys preferences = ConfigFactory.getInstance().getCommonConfig();
      preferences.putBoolean("BIND_SYSTEM_CONTACT", contactBindItem.isChecked());
      preferences.putInt("BIND_SYSTEM_FIRST", 2);
      preferences.putBoolean("bind_system_dialog_show_flag", true);
      broadcastBindChange();
   }

   public void toggleCallBind() {
      callBindItem.toggle();
      ConfigKeys preferences = ConfigFactory.getInstance().getCommonConfig();
      preferences.putBoolean("BIND_SYSTEM_CALL_BT", callBindItem.isChecked());
      preferences.putInt("BIND_SYSTEM_FIRST", 2);
      preferences.putBoolean("bind_system_dialog_show_flag", true);
      broadcastBindChange();
   }

   /**
    * Gives outside code the dial-pad flag item. It is null until initViews has run.
    */
   public static DetaillistItem getFromDialItem(SettingBindActivity context) {
      return context.fromDialItem;
   }

}
