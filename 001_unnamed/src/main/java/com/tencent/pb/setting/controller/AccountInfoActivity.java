/*
 * Account screen that shows the user's own profile (photo and mobile number from ContactEngine2)
 * and whether a mobile number is bound, and sends taps to the register or change-number flows.
 * refreshContactInfo re-reads profile and bind state on create, on every resume and whenever a
 * bind-mobile topic fires on the EventCenter. The listener is registered in onCreate and removed
 * in onDestroy. All taps share one click guard, which a delayed handler message clears after a
 * second.
 */
package com.tencent.pb.setting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.contact.controller.AccountRegisterStep1Activity;
import com.tencent.pb.contact.controller.ChangeBoundMobileActivity;
import com.tencent.pb.contact.view.PhotoImageView;

import java.lang.ref.WeakReference;

import unnamed.BackListener;
import unnamed.WxAccountManager;
import unnamed.ConfigKeys;
import unnamed.ConfigFactory;
import unnamed.ContactEngine2;
import unnamed.StatReporter;
import unnamed.EventCenter;
import unnamed.ForeStageProxy;
import unnamed.ProfileInfo;
import unnamed.ServiceLocator;
import unnamed.EventListener2;

public class AccountInfoActivity extends SuperActivity implements View.OnClickListener {
  PhotoImageView photoView;
  public DetaillistItem bindMobileItem;
  DetaillistItem mobileItem;
  private TopBarView topBar;

  ProfileInfo contactInfo;

  private DetaillistItem changeMobileItem;
  /**
   * Set by refreshContactInfo from WxAccountManager.hasWxAccount(); refreshBindState and onClick
   * both branch on it.
   */
  private boolean isBound;

  private EventCenter eventCenter;

  private boolean lastSyncFlag;
  private AccountInfoHandler handler = new AccountInfoHandler(this);
  /** A bound or changed mobile number redraws the account rows. */
  private EventListener2 eventListener = new EventListener2() {
    @Override
    public void onTPFEvent(String topic, int code, int arg1, int arg2, Object data) {
      // Events that arrive while the activity is closing are ignored, so the views of a finishing
      // screen are not touched.
      if (!isFinishing()) {
        refreshContactInfo();
        updateChangeMobileLabel();
      }
    }
  };
  private static final String[] topicNames = {"topic_bind_mobile_change", "topic_bind_mobile_success"};
  /**
   * True from a handled tap until message 1 arrives; taps in between are ignored.
   */
  private boolean clickPending = false;

  public static Intent createIntent() {
    return new Intent(PhoneBookUtils.APPLICATION_CONTEXT, AccountInfoActivity.class);
  }

  private void startRegisterStep(int derictStep) {
    // Copies the account's country code and number into the local registration fields before the
    // register flow starts; the step value travels in the intent extra.
    WxAccountManager.setLocalCountryCode(WxAccountManager.getCountryCode());
    WxAccountManager.setLocalPhoneNumber(WxAccountManager.getWxAccount());
    Intent intent = new Intent(AccountInfoActivity.this, AccountRegisterStep1Activity.class);
    intent.putExtra("bIsDerictBindMobile", derictStep);
    this.startActivity(intent);
  }

  private void refreshBindState(boolean isBind) {
    if (changeMobileItem != null) {
      // Reads the isBound field, which refreshContactInfo sets just before this call. Bound: the
      // row shows the formatted account and the change-number row appears with this activity as
      // its listener; unbound: a not-set text and the change row is hidden.
      if (isBound) {
        bindMobileItem.setInfoText(WxAccountManager.getFormattedWxAccount(), false);
        changeMobileItem.setVisibility(View.VISIBLE);
        changeMobileItem.setOnClickListener(this);
      } else {
        bindMobileItem.setInfoText(getString(R.string.guide_not_set), false);
        changeMobileItem.setVisibility(View.GONE);
      }
    }
  }

  private static class AccountInfoHandler extends Handler {
    /**
     * Weak, so a delayed message still queued after the activity closes does not keep it in
     * memory; once the reference is cleared the message is dropped.
     */
    WeakReference<AccountInfoActivity> activityRef;

    private AccountInfoHandler(AccountInfoActivity activity) {
      activityRef = new WeakReference<AccountInfoActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      AccountInfoActivity activity = activityRef.get();
      if (activity != null) {
        // Message 1 releases the click guard set in onClick.
        if (msg.what == 1) {
          activity.clickPending = false;
        }
        super.handleMessage(msg);
      }
    }
  }

  @Override
  public void onClick(View view) {
    if (!clickPending) {
      // Guard window: the runnable sends message 1 after 1000 ms, which resets clickPending, so a
      // second tap within that second does nothing.
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (handler != null) {
            handler.sendEmptyMessage(1);
          }
        }
      }, 1000);
      clickPending = true;
      // Unbound users go to register step 3, bound users straight to ChangeBoundMobileActivity;
      // each branch bumps its own stat counter.
      if (view == bindMobileItem) {
        if (!isBound) {
          StatReporter.addCount(374, 17, 1);
          startRegisterStep(3);
        } else {
          StatReporter.addCount(379, 17, 1);
          startChangeBoundMobile();
        }
      }
      if (view == changeMobileItem) {
        // The click is recorded under change_mobile_clicked, the same key updateChangeMobileLabel
        // passes when the row's label is redrawn on resume.
        markAsClicked("change_mobile_clicked", true);
        startRegisterStep(4);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.account_info_activity);
    initViews();
    refreshContactInfo();
    registerEventListener();
  }

  private void registerEventListener() {
    eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
    eventCenter.register(eventListener, topicNames);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterEventListener();
  }

  private void unregisterEventListener() {
    eventCenter.unregister(topicNames, eventListener);
  }

  @Override
  public void onResume() {
    super.onResume();
    refreshContactInfo();
    updateChangeMobileLabel();
  }


  @Override
  protected void onStop() {
    super.onStop();
    // Sends request 5/3 through ForeStageProxy only when the stored sync flag (true if never
    // written) differs from lastSyncFlag.
    if (lastSyncFlag != ConfigFactory.getInstance().getCommonConfig().get(ConfigKeys.SYNC_FLAG, true)) {
      ForeStageProxy.sendRequest(5, 3, null, null);
    }
  }


  private void refreshContactInfo() {
    contactInfo = ContactEngine2.getInstance().getSelfProfile();
    // Without a self profile the photo and number rows keep their earlier contents, but the bind
    // state is still refreshed.
    if (contactInfo != null) {
      String name = contactInfo.remark;
      photoView.setContact(name);
      mobileItem.setInfoText(contactInfo.subtitle, false);
    }
    isBound = WxAccountManager.hasWxAccount();
    refreshBindState(isBound);
    bindMobileItem.setOnClickListener(this);
  }

  private void initViews() {
    photoView = (PhotoImageView) findViewById(R.id.info_photo);
    mobileItem = (DetaillistItem) findViewById(R.id.account_mobile_number);
    bindMobileItem = (DetaillistItem) findViewById(R.id.account_bind_state);
    photoView.setDefaultPhoto();

    changeMobileItem = (DetaillistItem) findViewById(R.id.change_mobile);

    topBar = (TopBarView) findViewById(R.id.top_bar);
    // mPopAnimation, inherited from SuperActivity, switches the left button to a cancel style with
    // a Cancel label; otherwise it shows the back style with no text.
    int leftButtonRes = mPopAnimation ? R.drawable.theme_topbar_cancelbtn_bg : R.drawable.theme_topbar_back_bg;
    String leftTextRes = (mPopAnimation ? getString(R.string.cancel) : null);
    topBar.setTopBarToStatus(1, leftButtonRes, -1, leftTextRes, null, getString(R.string.recover_contact_account),
        null, new BackListener(this));
    updateChangeMobileLabel();
  }

  private void updateChangeMobileLabel() {
    updateEssentialLabelItem(changeMobileItem, "change_mobile_clicked");
  }

  private void startChangeBoundMobile() {
    WxAccountManager.setLocalCountryCode(WxAccountManager.getCountryCode());
    WxAccountManager.setLocalPhoneNumber(WxAccountManager.getWxAccount());
    Intent changeBoundMobileIntent = new Intent(this, ChangeBoundMobileActivity.class);
    startActivity(changeBoundMobileIntent);
  }

}
