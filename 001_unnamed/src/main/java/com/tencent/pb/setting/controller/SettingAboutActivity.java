/*
 * Builds an about screen of list items whose clicks all pass through one onClick switch keyed by
 * view id, leading to web pages, share dialogs, the update check and other activities. onCreate
 * inflates the views and reads the update status into isSpecialAccount, which later decides how
 * checkUpdate behaves. onResume redraws the red-dot drawables and the protection item's
 * visibility. onStart and onStop subscribe and unsubscribe "update_event", which posts a delayed
 * AboutUpdateCheckRunnable. Each accepted click sets clickLocked, so only the logo responds until
 * setClickLocked clears it. Static accessors at the end let the helper classes read and write this
 * activity's private state.
 */
package com.tencent.pb.setting.controller;

import unnamed.ConfigFactory;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.launch.PhoneBookActivity;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AboutDialogClickListener;
import unnamed.AboutUpdateRunnable;
import unnamed.SettingAboutIconClickTimerTask;
import unnamed.SettingAboutShowTask;
import unnamed.AboutCheckDialogListener;
import unnamed.AboutUpdateCheckRunnable;
import unnamed.CacheFilePaths;
import unnamed.ContactSyncManager;
import unnamed.DialogUtil;
import unnamed.DebugConfig;
import unnamed.EventCenter;
import unnamed.EventListener2;
import unnamed.ServiceLocator;
import unnamed.ShareAppEngine;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.PbOwnMsgEngine;
import unnamed.UpdateEngine;
import unnamed.WxAccountManager;
import unnamed.WelcomePageManager;

public class SettingAboutActivity extends SuperActivity implements android.view.View.OnClickListener, EventListener2 {
   /**
    * onClick posts AboutUpdateRunnable after half of this value, so 1000 ms.
    */
   private final int defaultDelay = 2 * 1000;
   /**
    * Bound to the main looper, so every runnable posted here runs on the UI thread.
    */
   private final Handler mainHandler = new Handler(Looper.getMainLooper());

   private ImageView headerImage = null;
   private ImageView logoImage = null;
   private ImageView footerImage = null;
   private DetaillistItem shareItem = null;
   private DetaillistItem bbsItem = null;
   private DetaillistItem optionsItem = null;
   private DetaillistItem checkUpdateItem = null;
   private DetaillistItem shareCallLogItem = null;
   private DetaillistItem betaItem = null;
   private DetaillistItem privacyItem = null;
   private DetaillistItem agreementItem = null;
   private DetaillistItem protectionItem = null;
   /**
    * True when the update status is 1 or 5. checkUpdate then goes through
    * UpdateEngine.checkUpdate(0) instead of showing the update dialog directly.
    */
   private boolean isSpecialAccount = false;
   /**
    * Timer and task for the logo-click reset. Both stay null until the first logo click calls
    * scheduleLogoReset.
    */
   private Timer refreshTimer;
   private TimerTask refreshTask;
   private EventCenter eventCenter;
   /**
    * The same array is passed to addEventListener and removeEventListener, so register and
    * unregister always cover the same event set.
    */
   private String[] subscribedEvents =  { "update_event" };

   /**
    * When true, postRefresh posts with no delay. When false it waits 1500 ms. resetRefreshBlock
    * sets it back to false.
    */
   private boolean refreshBlocked = false;
   /**
    * While true, onClick ignores every view except the logo.
    */
   private boolean clickLocked = false;
   private long lastLogoClickTime = 0;
   /**
    * Number of logo clicks in the current run, where each click follows the previous one within
    * 1000 ms.
    */
   private long logoClickCount = 0;

   private void initViews() {
      // The layout must be set before any findViewById below, or every lookup returns null.
      setContentView(2130903247);
      setupTopBar();

      logoImage = (ImageView) findViewById(2131297120);
      logoImage.setOnClickListener(this);

      protectionItem = (DetaillistItem) findViewById(2131297122);
      protectionItem.setOnClickListener(this);
      bbsItem = (DetaillistItem) findViewById(2131297124);
      bbsItem.setOnClickListener(this);
      optionsItem = (DetaillistItem) findViewById(2131297129);
      optionsItem.setOnClickListener(this);
      checkUpdateItem = (DetaillistItem) findViewById(2131297125);
      checkUpdateItem.setOnClickListener(this);
      shareItem = (DetaillistItem) findViewById(2131297128);
      shareItem.setOnClickListener(this);
      betaItem = (DetaillistItem) findViewById(2131297123);
      betaItem.setOnClickListener(this);
      // The beta item keeps its click listener but is hidden outside debug mode.
      if (!DebugConfig.debugMode) {
         betaItem.setVisibility(View.GONE);
      }
      shareCallLogItem = (DetaillistItem) findViewById(2131297126);
      shareCallLogItem.setOnClickListener(this);
      privacyItem = (DetaillistItem) findViewById(2131297127);
      privacyItem.setOnClickListener(this);
      agreementItem = (DetaillistItem) findViewById(2131297130);
      agreementItem.setOnClickListener(this);

      // versionText must be assigned before updateVersionText, which dereferences it.
      versionText = (TextView) findViewById(2131297121);
      updateVersionText();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      initViews();
      // Runs after initViews and also marks the update red point as shown.
      refreshAccountState();
   }

   @Override
   protected void onResume() {
      super.onResume();

      // Redrawn on every resume, so badges changed on other screens show up on return.
      refreshAllItems();
   }

   @Override
   protected void onStart() {
      super.onStart();
      // Registration is paired with onStop. onDestroy unregisters again, guarded only by
      // eventCenter being non-null.
      setDefaultOpacityBackground();
      registerEvents();
   }

   @Override
   protected void onStop() {
      super.onStop();
      unregisterEvents();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      unregisterEvents();
   }

   private void refreshAccountState() {
      int updateStatus = UpdateEngine.getInstance().getUpdateStatus();
      // Status 1 or 5 marks the special account. Every other status, including unknown values,
      // yields false.
      isSpecialAccount = (updateStatus == 1 || updateStatus == 5);
      UpdateEngine.getInstance().markRedPointShown();
   }

   /**
    * The delay argument is handed to AboutUpdateCheckRunnable and is not the post delay. For example,
    * postRefresh(3) with refreshBlocked false posts the task with value 3 after 1500 ms.
    */
   private void postRefresh(final int delay) {
      int finalDelay = (refreshBlocked ? 0 : 1500);
      mainHandler.postDelayed(new AboutUpdateCheckRunnable(this,delay), finalDelay);
   }

   private void refreshAllItems() {
      if (checkUpdateItem != null) {
         // An update type other than -1 shows the badge drawable. -1 clears it.
         boolean shown = UpdateEngine.getInstance().getUpdateType() != -1;
         if (shown) {
            checkUpdateItem.setInfoDrawable(getResources().getDrawable(2130837808));
         } else {
            checkUpdateItem.setInfoDrawable(null);
         }
      }
      refreshPrivacyItem();
      refreshHiddenItem();
   }

   private void refreshPrivacyItem() {
      if (privacyItem != null) {
         boolean isNewWz = SettingMainActivity.hasNewWztxlVersion();
         if (isNewWz) {
            privacyItem.setInfoDrawable(getResources().getDrawable(2130837808));
         } else {
            privacyItem.setInfoDrawable(null);
         }
      }
   }

   private void refreshHiddenItem() {
      if (protectionItem != null) {
         boolean hasScoreAbility = SettingMainActivity.checkScoreAbility();
         protectionItem.setVisibility(hasScoreAbility ? View.VISIBLE : View.GONE);
         // Reports 1026/17 with "1" or "0" on every refresh, so each resume adds one record.
         StatReporter.appendEmergencyRecord(1026, 17, hasScoreAbility ? "1" : "0");
         // Reading the visibility back gives the same answer as hasScoreAbility, so the unread
         // badge is only evaluated when the item is shown.
         if (protectionItem.getVisibility() == View.VISIBLE) {
            boolean shown = SettingMainActivity.hasUnreadScoreAbout();
            if (shown) {
               protectionItem.setInfoDrawable(getResources().getDrawable(2130837808));
            } else {
               protectionItem.setInfoDrawable(null);
            }
         }
      }
   }

   private void setupTopBar() {
      TopBarView topBar = (TopBarView) findViewById(2131297131);
      // This activity is passed as the top bar's click listener, so the bar's buttons land in
      // onClick.
      topBar.setTopBarToStatus(1, 2130838818, -1, null, null, getString(2131427951), null, this);
   }

   private void registerEvents() {
      // The EventCenter is fetched from the ServiceLocator once and cached for later register and
      // unregister calls.
      if (eventCenter == null) {
         eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
      }
      eventCenter.addEventListener(this, subscribedEvents);
   }

   private void unregisterEvents() {
      if (eventCenter != null) {
         eventCenter.removeEventListener(subscribedEvents, this);
      }
   }

   @Override
   public void onTPFEvent(String type, int arg1, int arg2, int arg3, Object obj) {
      // Only "update_event" is handled here. Any other type goes to SuperActivity.
      if ("update_event".equals(type)) {
         // arg1 is passed through to the runnable. Whether it runs at once or after 1500 ms
         // depends on refreshBlocked.
         postRefresh(arg1);
         UpdateEngine.getInstance().markRedPointShown();
      } else {
         super.onTPFEvent(type, arg1, arg2, arg3, obj);
      }
   }

   private void openUserProtocol() {
      // A failure to start the web view is only logged, so the screen stays put without a crash.
      try {
         Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, com.tencent.pb.common.view.PbWebView.class);
         intent.putExtra("title_id", 2131428042);
         intent.putExtra("url", "http://portal.example/cgi-bin/readtemplate?t=agreement_default");
         startActivity(intent);
      } catch (Exception exception) {
         Log.d("gray", "showUserProtocol", exception.getMessage());
      }

   }

   private void openBbs() {
      try {
         Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, com.tencent.pb.common.view.PbWebView.class);
         intent.putExtra("title_id", 2131427956);
         intent.putExtra("url", "http://bbs.portal.example");
         startActivity(intent);
      } catch (Exception exception) {
         Log.d("gray", "onJumpToBBS", exception.getMessage());
      }
   }

   private void checkUpdate() {
      // Offline: a toast is shown and nothing else happens.
      if (!NetworkUtil.isNetworkConnected()) {
         ToastUtil.showCenteredToast((getString(2131427404)), Toast.LENGTH_SHORT);
         return;
      }

      // Special accounts and update type 1 ask the engine directly. Only when checkUpdate(0)
      // returns true is the refresh block reset and the dialog shown. All other cases go to
      // showUpdateDialog.
      if (isSpecialAccount || UpdateEngine.getInstance().getUpdateType() == 1) {
         if (UpdateEngine.getInstance().checkUpdate(0)) {
            resetRefreshBlock();
            DialogUtil.showCommonDialog(this, null, getString(2131428010),
                  getString(2131427579), null, true, null);
         }
      } else {
         showUpdateDialog();
      }
   }

   private void shareApp() {
      // The share menu of the app (WeChat chat / timeline / SMS), as on the other share entries.
      ShareAppEngine.getInstance().showShareDialog(this, -1);
   }

   private void openShareCallLog() {
      Intent intent = new Intent();
      intent.setClass(this, com.tencent.pb.calllog.controller.ShareCallLogActivity.class);
      intent.putExtra("startFromCallListClick", true);
      startActivity(intent);
   }

   private void openBindSettings() {
      startActivity(WelcomePageManager.createParentIntent(this));
   }

   private void showEscapeTips() {
      // The contact count read from the current user's cache file is formatted into the dialog
      // message.
      final int contactSize = FileUtil.readIntFromFile(CacheFilePaths.getContactSizeCachePath(WxAccountManager.getUserId()));
      // The tips-clicked flag is stored before the dialog appears, so it is set even if the dialog
      // is dismissed.
      ConfigFactory.getInstance().getCommonConfig().putBoolean("has_click_escape_tips", true);
      DialogUtil.showDialogWithCancel2(SettingAboutActivity.this, null,
            getString(2131427349, contactSize), getString(2131427579),
            getString(2131427350), false, false,
            new AboutDialogClickListener(this), null);
   }

   private void openPhoneBookMain() {
      Intent intent = new Intent(this, PhoneBookActivity.class);
      intent.putExtra("start_from_about_icon", true);
      intent.putExtra("start_tab_index", 2);
      intent.putExtra("extra_do_contact_merge_from_cloud", true);
      startActivity(intent);
   }

   private void updateVersionText() {
      // Alternates between two forms: the expected string (version name plus "." and the code) and
      // a short form with an empty second argument. With code 42, a non-empty short text differs
      // from the ".42" form and switches to it. The next call finds them equal and goes back to
      // short. Empty text always yields the short form.
      String curVersionStr = String.valueOf(versionText.getText());
      final String expectVerStr = getString(2131428045,
            PhoneBookUtils.getVersionName(), "." + String.valueOf(PhoneBookUtils.getVersionCode()));
      versionText.length();
      // Toggles between the version with and without the build number
      if (versionText.length() >= 1 && !StringUtils.isEqual(curVersionStr, expectVerStr)) {
         versionText.setText(expectVerStr);
      } else {
         versionText.setText(getString(2131428045,
               PhoneBookUtils.getVersionName(), ""));
      }
   }

   private void scheduleLogoReset() {
      // Cancelling the previous task makes only the reset after the last click fire, 1000 ms
      // later. Each call creates a fresh Timer.
      if (refreshTask != null) {
         refreshTask.cancel();
      }
      refreshTask = new SettingAboutIconClickTimerTask(this);
      refreshTimer = new Timer();
      refreshTimer.schedule(refreshTask, 1000L);
   }

   private void showUpdateDialog() {
      final int status = UpdateEngine.getInstance().getUpdateStatus();
      // Status 2 while the engine is busy marks a silent pending update and shows a toast. Every
      // other case records the update time and shows the confirm dialog with the engine's update
      // title.
      if (status == 2 && UpdateEngine.getInstance().isBusy()) {
         UpdateEngine.getInstance().markSilentPending();
         ToastUtil.showCenteredToast((getString(2131428012)), Toast.LENGTH_SHORT);
      } else {
         UpdateEngine.getInstance().recordUpdateTime();
         DialogUtil.showConfirmDialog(this, getString(2131427400),
               UpdateEngine.getInstance().getUpdateTitle(), getString(2131427579),
               getString(2131428011), new AboutCheckDialogListener(this), true);
      }
   }

   private void resetRefreshBlock() {
      // Clearing the block restores the 1500 ms delay in postRefresh. SettingAboutShowTask is
      // posted 2000 ms later on the main handler.
      refreshBlocked = false;
      mainHandler.postDelayed(new SettingAboutShowTask(this), 2000L);
   }

   private TextView versionText;
   /**
    * The banner fields stay null until refreshNetContactBanner finds a bound account with
    * contacts.
    */
   private ViewGroup netContactBanner;
   private TextView bannerTitle;
   private TextView bannerSubtitle;
   private ImageButton bannerClose;

   private void refreshNetContactBanner() {
      final int contactSize = FileUtil.readIntFromFile(CacheFilePaths.getContactSizeCachePath(WxAccountManager.getUserId()));
      Log.w("SettingAboutActivity", "refreshNetContactOnly()... "
            , WxAccountManager.getLoginType(),WxAccountManager.hasContactSyncKey(),contactSize);

      // An unbound account or a cached contact size of zero or less leaves the banner exactly as
      // it was.
      if (WxAccountManager.isAccountBound() && contactSize > 0) {
         // Login type 2 hides the banner, but only if an earlier call already looked it up.
         if (WxAccountManager.getLoginType() != 2) {
            netContactBanner = (ViewGroup) findViewById(2131296496);
            bannerTitle = (TextView) netContactBanner.findViewById(2131297317);
            bannerSubtitle = (TextView) netContactBanner.findViewById(2131297318);
            bannerClose = (ImageButton) netContactBanner.findViewById(2131297319);
            // Only the close button is null-checked. The title and subtitle are dereferenced
            // directly.
            if (bannerClose != null) {
               bannerClose.setVisibility(View.GONE);
            }

            bannerTitle.setText(2131427605);
            bannerSubtitle.setText(2131427606);
            bannerSubtitle.setPadding(0, 0, getResources().getDimensionPixelSize(2131558477), 0);
            netContactBanner.setVisibility(View.VISIBLE);
            // Banner clicks reach onClick under the banner id, which shows the escape tips and
            // re-runs this method.
            netContactBanner.setOnClickListener(this);
         } else {
            if (netContactBanner != null) {
               netContactBanner.setVisibility(View.GONE);
            }
         }
      }
   }

   @Override
   public void onClick(View v) {
      // The logo bypasses the lock so rapid logo clicks can be counted. Every accepted click posts
      // AboutUpdateRunnable after 1000 ms and sets the lock.
      if (!clickLocked || v.getId() == 2131297120) {
         mainHandler.postDelayed(new AboutUpdateRunnable(this), defaultDelay / 2);
         clickLocked = true;
         switch (v.getId()) {
            case 2131296530:
            case 2131296531:
               finish();
               break;
            case 2131297120:
               // Counts logo clicks that follow each other within one second
               final long clickTime = System.currentTimeMillis();
               // Clicks at 0, 600 and 1500 ms give counts 1, 2 and 3 (gaps 600 and 900). A click
               // at 2700 ms has a 1200 ms gap and restarts at 1.
               if (clickTime - lastLogoClickTime > 1000L) {
                  logoClickCount = 1;
               } else {
                  logoClickCount++;
               }
               // The reset task is rescheduled on every click, so it fires 1000 ms after the last
               // one.
               scheduleLogoReset();
               lastLogoClickTime = clickTime;
               updateVersionText();
               break;
            case 2131297128:
               shareApp();
               break;
            case 2131297123:
               openBindSettings();
               break;
            case 2131297126:
               openShareCallLog();
               break;
            case 2131297127:
               // The template URL and its format placeholders are passed unchanged to
               // openSettingWebPage.
               PhoneBookUtils.openSettingWebPage(this, "http://portal.example/cgi-bin/readtemplate?lang=%s&t=%s&platform=%s&new=%s&expand=%d&version=%s");
               break;
            case 2131297130:
               openUserProtocol();
               break;
            case 2131297129:
               // A share chooser with two options whose ids are 1 and 2, labelled by the two
               // string resources in the same order.
               ShareAppEngine.getInstance().showShareChooser(SettingAboutActivity.this, null, false,getResources().getString(2131427572), new Integer[]{Integer.valueOf(1),Integer.valueOf(2)},new String[]{getString(2131428369),getString(2131428370)},-1);
               break;
            case 2131297124:
               openBbs();
               break;
            case 2131297122:
               PhoneBookUtils.gotoScore(this);
               StatReporter.addCount(492, 17, 1);
               break;
            case 2131297125:
               checkUpdate();
               break;
            case 2131296496:
               // The banner is re-evaluated right after the tips dialog opens.
               showEscapeTips();
               refreshNetContactBanner();
               break;
            default:
               break;
         }
      }
   }

   // Accessors used by the helper callbacks of this screen
   public static long setLogoClickCount(SettingAboutActivity activity, long count) {
      activity.logoClickCount = count;
      return count;
   }

   public static void launchPhoneBookMain(SettingAboutActivity activity) {
      activity.openPhoneBookMain();
   }

   public static boolean setClickLocked(SettingAboutActivity activity, boolean locked) {
      activity.clickLocked = locked;
      return locked;
   }

   public static void updateNetContactBanner(SettingAboutActivity activity) {
      activity.refreshNetContactBanner();
   }

   public static boolean setSpecialAccount(SettingAboutActivity activity, boolean special) {
      activity.isSpecialAccount = special;
      return special;
   }

   public static long getLogoClickCount(SettingAboutActivity activity) {
      return activity.logoClickCount;
   }

   public static boolean setRefreshBlocked(SettingAboutActivity activity, boolean blocked) {
      activity.refreshBlocked = blocked;
      return blocked;
   }

   /**
    * Null until the first logo click has scheduled a reset.
    */
   public static Timer getRefreshTimer(SettingAboutActivity activity) {
      return activity.refreshTimer;
   }

   public static Handler getMainHandler(SettingAboutActivity activity) {
      return activity.mainHandler;
   }

   public static void updateAllItems(SettingAboutActivity activity) {
      activity.refreshAllItems();
   }

   public static void requestUpdateDialog(SettingAboutActivity activity) {
      activity.showUpdateDialog();
   }

}
