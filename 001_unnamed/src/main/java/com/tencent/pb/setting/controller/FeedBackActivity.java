/*
 * Feedback form with a content field and a contact field; both have the FeedBackTextWatcher
 * attached, and the submit button starts disabled. The content is kept as a draft under
 * FEEDBACK_DRAFT in the common config: restored on open, saved on Back and after a failed send,
 * and cleared on success. Submitting sends request 43 with the content and contact through
 * ForeStageProxy and shows a progress dialog, and the answer returns as topic_network_event
 * message 43. Static accessors give the separate listener and task classes access to private
 * fields and methods.
 */
package com.tencent.pb.setting.controller;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.pb.R;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.TopBarView;

import unnamed.SpanClickMovementMethod;
import unnamed.ClickableLinkSpan;
import unnamed.ConfigFactory;
import unnamed.DialogUtil;
import unnamed.EventCenter;
import unnamed.FeedBackClickListener;
import unnamed.FeedBackToastTask;
import unnamed.FeedBackRefreshTask;
import unnamed.FeedBackTextWatcher;
import unnamed.ForeStageProxy;
import unnamed.ServiceLocator;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.EventListener2;

public class FeedBackActivity extends SuperActivity implements EventListener2 {

  private final String feedbackTag = "feedBack";

  private EditText contentEdit;
  private EditText contactEdit;

  private TopBarView topBar;
  private TextView submitButton;
  private TextView privacyLink;

  /**
   * True from a send until the result event or setSubmitting clears it; other classes read it
   * through isSubmitting.
   */
  private boolean submitting = false;

  private TextWatcher textWatcher = new FeedBackTextWatcher(this);
  private View.OnClickListener clickListener = new FeedBackClickListener(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.feedback_activity);

    initViews();
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterNetworkEvent();
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back always stores the current text, so an empty field replaces an earlier draft with an
      // empty one.
      String draft = contentEdit.getText().toString();
      if (draft != null) {
        saveDraft(draft);
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  private void initViews() {
    topBar = (TopBarView) findViewById(R.id.top_bar);
    contentEdit = (EditText) findViewById(R.id.content);
    contentEdit.addTextChangedListener(textWatcher);
    privacyLink = (TextView) findViewById(R.id.privacy_link);

    contactEdit = (EditText) findViewById(R.id.contact);
    contactEdit.addTextChangedListener(textWatcher);
    submitButton = (TextView) findViewById(R.id.submit);
    // Stays disabled until the text watcher enables it.
    submitButton.setEnabled(false);
    submitButton.setOnClickListener(clickListener);

    String draft = loadDraft();
    // Only a non-empty draft is restored, with the cursor placed at its end.
    if (draft != null && draft.length() != 0) {
      contentEdit.setText(draft);
      contentEdit.setSelection(draft.length());
    }

    topBar.setTopBarToStatus(1, R.drawable.theme_topbar_back_bg, R.drawable.topbar_feedback,
        null, getString(R.string.feedback_title), getString(R.string.feedback_history), null, clickListener);
    // The history button in the top bar also starts disabled.
    topBar.getRightText().setEnabled(false);
    topBar.getRightText().setId(2131624305);

    contactEdit.requestFocus();
    PhoneBookUtils.showSoftInput2(contentEdit);
    registerNetworkEvent();

    // Fills the contact field with the device's own number when one is known.
    restoreContact();
    setupPrivacyLink();
  }

  private void setupPrivacyLink() {
    SpannableString spannableString = new SpannableString(getString(R.string.feedback_history_description));
    ClickableLinkSpan textMoreSpan = new ClickableLinkSpan(getString(R.string.feedback_privacy_link));
    textMoreSpan.setClickListener(new FeedBackRefreshTask(this));
    textMoreSpan.setTextColor(getResources().getColor(R.color.theme_link_text_default));
    // Characters 10 to 14 of the description become the clickable link; the string needs at least
    // 15 characters or setSpan throws.
    spannableString.setSpan(textMoreSpan, 10, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    if (privacyLink != null) {
      privacyLink.setText(spannableString);
      privacyLink.setMovementMethod(SpanClickMovementMethod.getInstance());
    }
  }

  private void restoreContact() {
    String myNumber = PhoneBookUtils.getPhoneNumber();
    if (contactEdit != null && !StringUtils.isEmpty(myNumber)) {
      contactEdit.setText(myNumber);
    }
  }

  private void submitFeedback() {
    // Offline, a short centered toast appears and nothing is sent; online with empty content,
    // nothing happens at all.
    if (!NetworkUtil.isNetworkConnected()) {
      ToastUtil.showCenteredToast(getString(R.string.network_unstable), Toast.LENGTH_SHORT);
    } else if (contentEdit != null) {
      String content = contentEdit.getText().toString();
      if (content != null && content.length() > 0) {
        Log.d("asmith", "req Feedback");
        DialogUtil.showTextDialogWithButton(this, null, getResources().getString(R.string.dlg_submit_feedback), null, null, true);
        // Request 43 carries the content and contact texts, and onTPFEvent matches the reply by
        // the same number.
        ForeStageProxy.sendRequest(43, 0, content, contactEdit.getText().toString());
        // FeedBackToastTask runs 20 s later whether or not a result has arrived.
        submitting = true;
        (new Handler()).postDelayed(new FeedBackToastTask(this), 20 * 1000);

      }
    }
  }

  private void saveDraft(String draft) {
    ConfigFactory.getInstance().getCommonConfig().put("FEEDBACK_DRAFT", draft);
  }

  private String loadDraft() {
    return ConfigFactory.getInstance().getCommonConfig().get("FEEDBACK_DRAFT");
  }

  private void registerNetworkEvent() {
    EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
    eventCenter.register(this, new String[]{"topic_network_event"});
  }

  private void unregisterNetworkEvent() {
    EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
    eventCenter.unregister(new String[]{"topic_network_event"}, this);
  }

  @Override
  public void onTPFEvent(String nameSpace, int msg, int retCode, int flag, Object data) {
    super.onTPFEvent(nameSpace, msg, retCode, flag, data);
    Log.d("asmith", "Feedback return errorcode:" + retCode);
    // Every event is logged with its code, but only message 43 on the network topic is acted on.
    if ("topic_network_event".equals(nameSpace) && msg == 43) {
      submitting = false;
      DialogUtil.dismissDialog();
      // retCode 0 is success: the draft is emptied and the screen closes. Any other code keeps the
      // text as a draft and shows a failure dialog with an OK button.
      if (retCode == 0) {
        ToastUtil.showToast(R.string.submit_ok);
        saveDraft("");
        finish();
      } else {
        saveDraft(contentEdit.getText().toString());
        DialogUtil.showOkDialogLite(this, getString(R.string.title_failed), getString(R.string.feedback_failed_alert_message), getResources().getString(R.string.ok), null,
            null, true);
      }
    }
  }

  private void hideKeyboard() {
    PhoneBookUtils.hideSoftInput(FeedBackActivity.this);
  }

  // Accessors used by the screen's listener classes
  public static EditText getContentEdit(FeedBackActivity activity) {
    return activity.contentEdit;
  }

  public static EditText getQQEdit(FeedBackActivity activity) {
    return activity.contactEdit;
  }

  public static TopBarView getTopBar(FeedBackActivity activity) {
    return activity.topBar;
  }

  public static TextView getSubmitButton(FeedBackActivity activity) {
    return activity.submitButton;
  }

  public static void saveDraft(FeedBackActivity activity, String draft) {
    activity.saveDraft(draft);
  }

  public static void submitFeedback(FeedBackActivity activity) {
    activity.submitFeedback();
  }

  public static void onHideInputClick(FeedBackActivity activity) {
    activity.hideKeyboard();
  }

  public static boolean isSubmitting(FeedBackActivity activity) {
    return activity.submitting;
  }

  public static boolean setSubmitting(FeedBackActivity activity, boolean submitting) {
    activity.submitting = submitting;
    // Returns the value it was given.
    return submitting;
  }
}
