/*
 * Shows an intermediate about page whose share, notice and update items share one
 * AboutPageClickListener. On each resume the notice and update red dots are redrawn and the first
 * list item is marked again. The two static methods let that listener open the feedback screen or
 * SettingAboutActivity.
 */
package com.tencent.pb.setting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;

import java.util.HashSet;
import java.util.Set;

import unnamed.AboutPageClickListener;
import unnamed.AboutPageBackClickListener;
import unnamed.UpdateEngine;

public class SettingAboutPageActivity extends SuperActivity {
   private DetaillistItem shareItem = null;
   private DetaillistItem noticeItem = null;
   private DetaillistItem updateItem = null;
   /**
    * The listener is created during field initialisation, with this activity as its argument,
    * before onCreate runs.
    */
   private View.OnClickListener itemClickListener = new AboutPageClickListener(this);
   private ViewGroup rootLayout;

   private void initViews() {
      setContentView(2130903248);

      // rootLayout is handed to SettingMainActivity.findAndMarkFirstItem on every refresh.
      rootLayout = (ViewGroup) findViewById(2131296809);

      shareItem = (DetaillistItem) findViewById(2131297128);
      shareItem.setOnClickListener(itemClickListener);
      noticeItem = (DetaillistItem) findViewById(2131297127);
      noticeItem.setOnClickListener(itemClickListener);
      updateItem = (DetaillistItem) findViewById(2131297132);
      updateItem.setOnClickListener(itemClickListener);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      initViews();
      setupTopBar();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }

   @Override
   protected void onResume() {
      super.onResume();
      refreshItems();
   }

   @Override
   protected Set<View> getReturnInvalidAreaView() {
      // Hands SuperActivity the three list items for its return-area handling. Called before
      // initViews, the set would hold nulls.
      Set<View> invalidViews = new HashSet<View>();
      invalidViews.add(shareItem);
      invalidViews.add(noticeItem);
      invalidViews.add(updateItem);
      return invalidViews;
   }

   private void setupTopBar() {
      TopBarView topBar = (TopBarView) findViewById(2131296812);
      topBar.setTopBarToStatus(1,
            2130838818, -1, 2131427951, new AboutPageBackClickListener(this));
      // The left button takes the header_back_lay id, so lookups by that resource id find it.
      topBar.getLeftButton().setId(com.tencent.pb.R.id.header_back_lay);
   }

   private void refreshItems() {
      refreshNoticeItem();
      refreshUpdateItem();
      // The first item is marked only after both badges have been updated.
      SettingMainActivity.findAndMarkFirstItem(rootLayout);
   }

   private void refreshNoticeItem() {
      if (noticeItem != null) {
         boolean isNewWz = SettingMainActivity.hasNewWztxlVersion();
         if (isNewWz) {
            noticeItem.setInfoDrawable(getResources().getDrawable(2130837808));
         } else {
            noticeItem.setInfoDrawable(null);
         }
      }
   }

   private void refreshUpdateItem() {
      if (updateItem != null) {
         int type = UpdateEngine.getInstance().getUpdateType();
         // Same rule as the about screen: any update type other than -1 shows the badge.
         boolean shown = type != -1;
         if (shown) {
            updateItem.setInfoDrawable(getResources().getDrawable(2130837808));
         } else {
            updateItem.setInfoDrawable(null);
         }
      }
   }

   private void openFeedback() {
      Intent intent = new Intent();
      intent.setClass(this, FeedBackActivity.class);
      startActivity(intent);
   }

   private void openAbout() {
      startActivity(new Intent(this, SettingAboutActivity.class));
   }

   // Accessors used by the item click listener
   public static void showFeedback(SettingAboutPageActivity activity) {
      activity.openFeedback();
   }

   public static void showAbout(SettingAboutPageActivity activity) {
      activity.openAbout();
   }
}
