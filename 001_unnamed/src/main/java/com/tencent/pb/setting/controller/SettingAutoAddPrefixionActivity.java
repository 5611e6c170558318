/*
 * Lets the user switch automatic number prefixing on or off and choose the prefix. A touch on the
 * switch's check view flips and stores the setting at once. A click on the prefix item opens a
 * two-entry list dialog. Entry 0 stores that entry's text as the prefix. Entry 1 opens an input
 * dialog whose result comes back through onInput. There a leading "00" is stripped before a
 * non-empty result is stored and the screen refreshed.
 */
package com.tencent.pb.setting.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;

import java.util.ArrayList;

import unnamed.AutoAddPrefixManager;
import unnamed.DialogUtil;
import unnamed.InputCallback;
import unnamed.StringUtils;

public class SettingAutoAddPrefixionActivity extends SuperActivity implements DialogInterface.OnClickListener,
      View.OnClickListener, View.OnTouchListener, InputCallback {
   private TopBarView topBar = null;
   private DetaillistItem enableItem = null;
   private DetaillistItem prefixItem = null;
   /**
    * After loadPrefixOptions this holds exactly two entries. Their indexes match the `which` value
    * in the dialog callback.
    */
   private ArrayList<String> prefixOptions = null;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(2130903261);
      initOptions();
      findViews();
      setupViews();
   }

   private void initOptions() {
      prefixOptions = new ArrayList<String>();
   }

   private void loadPrefixOptions() {
      final boolean checked = AutoAddPrefixManager.getInstance().isAutoAddPrefixEnabled();
      final String prefixValue = AutoAddPrefixManager.getInstance().getStoredPrefix();

      prefixOptions.clear();
      prefixOptions.add(getString(2131427928));
      // Right after the clear the list holds only the first label, so contains is true only when
      // the stored prefix equals that label. The second entry is the plain label when disabled or
      // in that case. Otherwise it is the stored prefix followed by a suffix label.
      if (!checked || prefixOptions.contains(prefixValue)) {
         prefixOptions.add(getString(2131427929));
      } else {
         prefixOptions.add(prefixValue + getString(2131427930));
      }
   }

   private void findViews() {
      topBar = (TopBarView) findViewById(2131296402);
      enableItem = (DetaillistItem) findViewById(2131297189);
      prefixItem = (DetaillistItem) findViewById(2131297190);
   }

   private void setupViews() {
      topBar.setTopBarToStatus(1, 2130838818,
            -1, 2131427924, this);
      // The touch listener sits on the item's check view, not the item. onTouch expects that
      // view's id to be 2131296715.
      enableItem.getCheckedView().setOnTouchListener(this);
      prefixItem.setOnClickListener(this);
      refreshPrefixState();
   }

   private void refreshPrefixState() {
      final boolean checked = AutoAddPrefixManager.getInstance().isAutoAddPrefixEnabled();
      final String prefixValue = AutoAddPrefixManager.getInstance().getStoredPrefix();
      enableItem.setChecked(checked);
      loadPrefixOptions();

      if (checked) {
         prefixItem.setVisibility(View.VISIBLE);
         prefixItem.setInfoText(AutoAddPrefixManager.getInstance().getPrefixedNumberPrefix(), false);
      } else {
         prefixItem.setVisibility(View.GONE);
      }
   }

   private String getCurrentPrefix() {
      // Returns "" when the stored prefix equals either of the manager's two constants, so the
      // input dialog then opens empty.
      String current = AutoAddPrefixManager.getInstance().getStoredPrefix();
      if (AutoAddPrefixManager.prefixToStrip.equals(current)
            || AutoAddPrefixManager.prefixReplacement.equals(current)) {
         current = "";
      }
      return current;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      boolean consume = false;
      final int action = event.getAction();
      // Acts only on ACTION_DOWN and returns true there. The consumed event never reaches the
      // view's own touch handling, so the toggle happens once per press.
      if (action == MotionEvent.ACTION_DOWN) {
         switch (v.getId()) {
            case 2131296715:
               final DetaillistItem checkView = enableItem;
               checkView.toggle();
               final boolean isChecked = checkView.isChecked();
               Log.d("SettingAutoAddPrefixionActivity", "isChecked:" + isChecked);

               // Saved immediately, with no confirm step. The prefix item's text and visibility
               // follow the new state.
               AutoAddPrefixManager.getInstance().setAutoAddPrefixEnabled(isChecked);
               prefixItem.setInfoText(AutoAddPrefixManager.getInstance().getPrefixedNumberPrefix(), false);
               prefixItem.setVisibility(isChecked ? View.VISIBLE : View.GONE);
               consume = true;
               break;
            default:
         }
      }
      return consume;
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case 2131296530:
            finish();
            break;
         case 2131297190:
            // Reloaded so the second entry reflects the current stored prefix before the dialog is
            // shown.
            loadPrefixOptions();
            String[] options = new String[prefixOptions.size()];
            prefixOptions.toArray(options);
            DialogUtil.showListDialog(SettingAutoAddPrefixionActivity.this, getString(2131427926),
                  options, SettingAutoAddPrefixionActivity.this);
            break;
         default:
      }
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      switch (which) {
         case 0:
            // Stores the label text of entry 0 itself as the prefix.
            String prefix = prefixOptions.get(0);
            AutoAddPrefixManager.getInstance().setStoredPrefix(prefix);
            prefixItem.setInfoText(AutoAddPrefixManager.getInstance().getPrefixedNumberPrefix(), false);
            break;
         case 1:
            // getCurrentPrefix fills the field, and the entered text returns through onInput.
            DialogUtil.showInputDialog(this, getString(2131427926), "",
                  getCurrentPrefix(), 16, 1, 2131427579,
                  2131427576, 2, false, SettingAutoAddPrefixionActivity.this, null);
            break;
      }

   }

   @Override
   public void onInput(int which, String result) {
      switch (which) {
         // Only which == -2 is handled. Every other code leaves the stored prefix unchanged.
         case -2:
            if (result != null && StringUtils.isNumeric(result)) {
               // "0086" becomes "86". An input of "00" becomes empty and is not stored.
               if (result.startsWith("00")) {
                  result = result.substring(2);
               }

               if (!StringUtils.isEmpty(result)) {
                  AutoAddPrefixManager.getInstance().setStoredPrefix(result);
                  // Re-reads the manager, which also rebuilds prefixOptions and updates the switch
                  // and item text.
                  refreshPrefixState();
               }
            }
            break;
         default:
            break;
      }

   }

}
