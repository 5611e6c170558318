/*
 * Runs a single screen whose integer verifyState picks one of five layouts and what its main
 * button does. The state is set by the launching intent, by a tap on the top bar's right text, and
 * by results that arrive through onTPFEvent. A button tap checks the email field, shows a
 * cancellable progress prompt and sends a BIND_MAIL or FIND_CONTACT request through
 * ForeStageProxy, or asks for confirmation before removal. The network reply is matched by event
 * type and current state, then closes the prompt, shows the outcome and may switch state and
 * redraw through updateViews.
 */
package com.tencent.pb.contact.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.view.TopBarView;

import unnamed.ForeStageProxy;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.EventListener2;
import unnamed.EventTopics;
import unnamed.NetErrorCodes;
import unnamed.DialogUtil;
import android.util.Patterns;
import com.tencent.pb.common.util.PhoneBookUtils;
import unnamed.StringUtils;
import unnamed.LossPrevenCancelListener;
import unnamed.LossPrevenRemoveBindListener;
import unnamed.LossPrevenConfirmListener;
import unnamed.ContactAccountManager;

public class LossPrevenVerifyActivity extends SuperActivity implements View.OnClickListener, EventListener2 {
   /**
    * Topics passed to the EventCenter in onStart and onDestroy, so the listener stays registered
    * from start until the activity is destroyed.
    */
   private static final String[] eventNames;
   private TopBarView topBar;
   private EditText emailInput;
   private TextView descText;
   private Button sendButton;
   /**
    * Read by updateViews, onClick and onTPFEvent, which must agree on its values 1 to 5; the
    * constructor default of 2 stays only when the intent carries no extras.
    */
   private int verifyState;
   /**
    * Cancel handler for the progress prompt from showPrompt; it is built with this activity.
    */
   private DialogInterface.OnClickListener dialogListener;
   private TextView tipsText;

   static {
      eventNames = (new String[]{"topic_network_event", "contact_event"});
   }

   public LossPrevenVerifyActivity() {
      verifyState = 2;
      dialogListener = new LossPrevenCancelListener(this);
   }

   /**
    * Static accessor that lets code outside the class read the private email field.
    */
   public static EditText getEmailInput(LossPrevenVerifyActivity self) {
      return self.emailInput;
   }

   /**
    * Static bridge that lets code outside the class open the private progress prompt.
    */
   public static void showPromptFor(LossPrevenVerifyActivity self, String msg) {
      self.showPrompt(msg);
   }

   /**
    * Views must exist before updateViews and the state must be read before it, because updateViews
    * fills them according to verifyState.
    */
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.contact_layout_loss_preven_verify);
      this.readVerifyState();
      this.initViews();
      this.updateViews();
   }

   protected void onStart() {
      super.onStart();
      ((EventCenter) ServiceLocator.get("EventCenter")).subscribe(this, eventNames);
   }

   protected void onDestroy() {
      super.onDestroy();
      ((EventCenter) ServiceLocator.get("EventCenter")).unsubscribe(eventNames, this);
   }

   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Key code 4 is the Back key, so leaving by Back reports RESULT_OK (-1) just as the top
      // bar's back image does.
      if (keyCode == 4) {
         this.setResult(-1);
      }

      return super.onKeyDown(keyCode, event);
   }

   private void readVerifyState() {
      Bundle bundle = this.getIntent().getExtras();
      if (bundle != null) {
         // Bundle.getInt returns 0 when the key is absent, and 0 matches no case in updateViews,
         // so the screen keeps its layout defaults with the tips and right text hidden.
         verifyState = bundle.getInt("extra_verify_state");
      }

   }

   private void initViews() {
      this.topBar = (TopBarView) this.findViewById(R.id.loss_preven_verify_topbar);
      this.topBar.setTopBarToStatus(1, R.drawable.topbar_back_bt, -1, null, this.getString(R.string.edit), this.getString(R.string.loss_preven_title), null, this);
      this.emailInput = (EditText) this.findViewById(R.id.loss_preven_verify_item_email);
      this.sendButton = (Button) this.findViewById(R.id.loss_preven_verify_btn);
      this.sendButton.setOnClickListener(this);
      this.descText = (TextView) this.findViewById(R.id.loss_preven_verify_text);
      this.tipsText = (TextView) this.findViewById(R.id.importContactsTipsTV);
   }

   /**
    * Redraws title, description, field, button and right text for the current verifyState;
    * onCreate, the right text tap and onTPFEvent each call it after changing the state.
    */
   private void updateViews() {
      // The top bar's right text is only shown while a bound mail awaits verification
      boolean hideRight = true;
      // Hidden first so that only state 4 shows it again.
      this.tipsText.setVisibility(8);
      switch (this.verifyState) {
         case 1:
         case 5:
            // States 1 and 5 share the editable layout and differ only in title and in where the
            // cursor goes.
            if (this.verifyState == 1) {
               this.topBar.setTitle(this.getString(R.string.loss_preven_verify_title_bind_mail));
               this.sendButton.setText(R.string.loss_preven_bind_title);
            } else {
               this.topBar.setTitle(this.getString(R.string.loss_preven_verify_title_edit_mail));
               this.sendButton.setText(R.string.loss_preven_bind_title);
               // Puts the cursor after any text already in the field, for example the mail left
               // there by state 2 when the user taps the right text to edit it.
               if (this.emailInput.getEditableText() != null && this.emailInput.getEditableText().length() != 0) {
                  this.emailInput.setSelection(this.emailInput.getEditableText().length());
               }
            }

            this.descText.setText(R.string.loss_preven_verify_desc_2);
            this.descText.setTextColor(this.getResources().getColor(R.color.gray_font));
            this.emailInput.setEnabled(true);
            PhoneBookUtils.showInputMethodDelayed(this.emailInput);
            this.sendButton.setBackgroundResource(R.drawable.msg_sendbox_bg);
            break;
         case 2:
            this.topBar.setTitle(this.getString(R.string.loss_preven_verify_title_bind_mail));
            this.descText.setText(R.string.loss_preven_verify_desc_3);
            this.descText.setTextColor(this.getResources().getColor(R.color.red_font));
            String uncheckedMail = this.emailInput.getEditableText() == null ? "" : this.emailInput.getEditableText().toString();
            // The stored unchecked mail is loaded only into an empty field, so text already
            // present, such as a mail just bound in onTPFEvent, is kept.
            if (StringUtils.isEmpty(uncheckedMail)) {
               this.emailInput.setText(ContactAccountManager.getInstance().getUncheckMail());
            }

            this.emailInput.setEnabled(false);
            this.sendButton.setText(R.string.loss_preven_verify_btn_again);
            this.sendButton.setBackgroundResource(R.drawable.msg_sendbox_bg);
            hideRight = false;
            break;
         case 3:
            this.topBar.setTitle(this.getString(R.string.loss_preven_verify_title_bind_mail));
            this.descText.setText(R.string.loss_preven_verify_desc_2);
            this.descText.setTextColor(this.getResources().getColor(R.color.gray_font));
            uncheckedMail = this.emailInput.getEditableText() == null ? "" : this.emailInput.getEditableText().toString();
            // Same empty-field rule as state 2, but the field is filled from the account manager's
            // getQq value.
            if (StringUtils.isEmpty(uncheckedMail)) {
               this.emailInput.setText(ContactAccountManager.getInstance().getQq());
            }

            this.emailInput.setEnabled(false);
            this.sendButton.setText(R.string.loss_preven_btn_remove_bind);
            this.sendButton.setBackgroundResource(R.drawable.signin_button_red);
            break;
         case 4:
            this.tipsText.setVisibility(0);
            this.topBar.setTitle(this.getString(R.string.loss_preven_verify_title_find_contact));
            this.descText.setTextColor(this.getResources().getColor(R.color.gray_font));
            this.descText.setText(R.string.loss_preven_verify_desc_1);
            this.emailInput.setEnabled(true);
            PhoneBookUtils.showInputMethodDelayed(this.emailInput);
            this.sendButton.setText(R.string.import_info);
            this.sendButton.setBackgroundResource(R.drawable.msg_sendbox_bg);
      }

      // 4 is INVISIBLE, so the right text keeps its place in the bar; hideRight is false only
      // after the state 2 branch.
      this.topBar.getRightText().setVisibility(hideRight ? 4 : 0);
   }

   /**
    * Progress dialog with a cancel button bound to dialogListener; the false argument is passed on
    * to DialogUtil, which decides its meaning.
    */
   private void showPrompt(String prompt) {
      DialogUtil.showSimpleProgressDialog(this, this.getString(R.string.prompt), prompt, this.getString(R.string.cancel), this.dialogListener, false);
   }

   /**
    * Returns false when the field or its text is null; otherwise the whole, untrimmed text must
    * match Patterns.EMAIL_ADDRESS.
    */
   private boolean isEmailValid() {
      boolean valid = false;
      if (this.emailInput != null && this.emailInput.getEditableText() != null) {
         String email = this.emailInput.getEditableText().toString();
         valid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
      }

      return valid;
   }

   private void showEmailError() {
      DialogUtil.showInfoDialog(this, this.getString(R.string.prompt), this.getString(R.string.loss_preven_verify_email_input_error), this.getString(R.string.ok), null, null, true);
   }

   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.left_image:
            this.setResult(-1);
            this.finish();
            break;
         case R.id.right_text:
            // Switching to state 5 turns the locked state 2 view into an editable one so the mail
            // can be changed.
            this.verifyState = 5;
            this.updateViews();
            break;
         case R.id.loss_preven_verify_btn:
            switch (this.verifyState) {
               case 1:
               case 2:
               case 5:
                  // States 1, 2 and 5 all send BIND_MAIL; in state 2 the field is disabled, so the
                  // stored unchecked mail is sent again.
                  if (this.isEmailValid()) {
                     this.showPrompt(this.getString(R.string.loss_preven_verify_prompt_email_loading));
                     ContactAccountManager.getInstance().startCheckRetry();
                     // The trimmed text is sent, and the reply's event type BIND_MAIL is what
                     // onTPFEvent uses to pick it out.
                     ForeStageProxy.sendRequest(EventTopics.BIND_MAIL, 0, this.emailInput.getEditableText().toString().trim(), null);
                  } else {
                     this.showEmailError();
                  }
                  break;
               case 3:
                  // An invalid mail in state 3 shows nothing, unlike the other states; a valid one
                  // opens a confirmation dialog whose confirm button goes to
                  // LossPrevenRemoveBindListener.
                  if (this.isEmailValid()) {
                     DialogUtil.showInfoDialog(this, this.getString(R.string.prompt), this.getString(R.string.loss_preven_verify_prompt_inquiry_remove_bind), this.getString(R.string.cancel), this.getString(R.string.loss_preven_verify_prompt_title_remove_bind), new LossPrevenRemoveBindListener(this), true);
                  }
                  break;
               case 4:
                  if (this.isEmailValid()) {
                     this.showPrompt(this.getString(R.string.loss_preven_verify_prompt_email_loading));
                     ContactAccountManager.getInstance().startCheckRetry();
                     ForeStageProxy.sendRequest(EventTopics.FIND_CONTACT, 0, this.emailInput.getEditableText().toString().trim(), null);
                  } else {
                     this.showEmailError();
                  }
            }
      }

   }

   /**
    * Handles replies for the two subscribed topics. A reply is acted on only if its event type
    * fits the current state, so a late BIND_MAIL reply after a switch to state 4 is ignored and
    * its prompt stays open.
    */
   public void onTPFEvent(String topic, int eventType, int errorCode, int uin, Object obj) {
      super.onTPFEvent(topic, eventType, errorCode, uin, obj);
      if ("topic_network_event".equals(topic)) {
         // An error code of -1 closes the prompt and shows a network error whatever the event type
         // or state.
         if (errorCode == -1) {
            DialogUtil.dismiss();
            DialogUtil.showInfoDialog(this, this.getString(R.string.prompt), this.getString(R.string.network_error), this.getString(R.string.ok), null, null, true);
         } else {
            String prompt = this.getString(R.string.prompt);
            String content;
            if (eventType == EventTopics.BIND_MAIL && (this.verifyState == 1 || this.verifyState == 5 || this.verifyState == 2)) {
               DialogUtil.dismiss();
               if (errorCode == NetErrorCodes.SUCCESS) {
                  DialogUtil.showInfoDialog(this, prompt, this.getString(R.string.loss_preven_verify_prompt_email_bind, new Object[]{this.emailInput.getEditableText().toString()}), this.getString(R.string.ok), null, null, true);
                  ContactAccountManager.getInstance().setUncheckMail(this.emailInput.getEditableText().toString());
                  this.verifyState = 2;
                  this.updateViews();
               } else {
                  // Codes other than DUPLICATED and FORMAT_ERROR all fall back to the unknown-mail
                  // message.
                  content = errorCode == NetErrorCodes.DUPLICATED ? this.getString(R.string.loss_preven_verify_prompt_email_duplicated) : (errorCode == NetErrorCodes.FORMAT_ERROR ? this.getString(R.string.loss_preven_verify_prompt_email_format_error) : this.getString(R.string.loss_preven_verify_prompt_email_unkown));
                  DialogUtil.showInfoDialog(this, prompt, content, this.getString(R.string.ok), null, null, true);
               }
            } else if (eventType == EventTopics.FIND_CONTACT && this.verifyState == 4) {
               DialogUtil.dismiss();
               if (errorCode == NetErrorCodes.SUCCESS) {
                  // The searched mail is stored before the result dialog, whose OK button goes to
                  // LossPrevenConfirmListener.
                  ContactAccountManager.getInstance().setUnfindMail(this.emailInput.getEditableText().toString());
                  DialogUtil.showInfoDialog(this, this.getString(R.string.prompt), this.getString(R.string.loss_preven_verify_prompt_find_contact, new Object[]{this.emailInput.getEditableText().toString()}), this.getString(R.string.ok), null, new LossPrevenConfirmListener(this), true);
               } else {
                  // Every code not listed, including UNKNOWN_EMAIL, gets the same unknown-mail
                  // message.
                  content = errorCode == NetErrorCodes.NONE ? this.getString(R.string.loss_preven_verify_prompt_email_none) : (errorCode == NetErrorCodes.INVALID_FORMAT ? this.getString(R.string.loss_preven_verify_prompt_email_format_error) : (errorCode == NetErrorCodes.OWN_EMAIL ? this.getString(R.string.loss_preven_verify_prompt_email_own) : (errorCode == NetErrorCodes.UNKNOWN_EMAIL ? this.getString(R.string.loss_preven_verify_prompt_email_unkown) : this.getString(R.string.loss_preven_verify_prompt_email_unkown))));
                  DialogUtil.showInfoDialog(this, prompt, content, this.getString(R.string.ok), null, null, true);
               }
            } else if (eventType == EventTopics.REMOVE_BIND && this.verifyState == 3) {
               DialogUtil.dismiss();
               if (errorCode == NetErrorCodes.SUCCESS) {
                  DialogUtil.showInfoDialog(this, this.getString(R.string.prompt), this.getString(R.string.loss_preven_verify_prompt_remove_bind), this.getString(R.string.ok), null, null, true);
                  // A successful removal reports RESULT_OK and closes the screen right after the
                  // dialog is shown.
                  this.setResult(-1);
                  this.finish();
               } else {
                  content = errorCode == NetErrorCodes.UNBIND_ERROR ? this.getString(R.string.loss_preven_verify_prompt_unbind_error) : this.getString(R.string.loss_preven_verify_prompt_email_unkown);
                  DialogUtil.showInfoDialog(this, this.getString(R.string.prompt), content, this.getString(R.string.ok), null, null, true);
               }
            }
         }
      } else if ("contact_event".equals(topic) && eventType == 2 && ContactAccountManager.getInstance() != null && !StringUtils.isEmpty(ContactAccountManager.getInstance().getQq())) {
         this.verifyState = 3;
         this.updateViews();
      }

   }
}
