/*
 * Runs the second step of phone binding or registration: it starts a 60-second resend countdown,
 * sends verification-code and bind requests through ForeStageProxy, and reacts to the results that
 * EventCenter delivers to onTPFEvent. The isRegister extra decides which request id each request
 * helper sends. A ContentObserver on the SMS provider scans the newest inbox messages for a code
 * and posts it to mHandler, and the awaitingCode flag decides whether a change triggers a scan.
 * The static access methods let the separate handler, listener and task classes reach private
 * members. Listeners are registered in onCreate and removed in onDestroy.
 */
package com.tencent.pb.contact.controller;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.root.RootInjectorEngine;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.pb.common.view.VerifyCodeController;
import com.tencent.pb.msg.dao.MsgItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AccountRegisterStep2Handler;
import unnamed.AgreementClickListener;
import unnamed.ForeStageProxy;
import unnamed.ConversationMsgEngine;
import unnamed.DelayedVerifyCodeTask;
import unnamed.DialogUtil;
import unnamed.DualSimManager;
import unnamed.ErrorDialogRetryListener;
import unnamed.EventCenter;
import unnamed.VerifyCodePopWndManager;
import unnamed.RetrySmsCheckTask;
import unnamed.RetryVerifyCodeTask;
import unnamed.RootDialogListener;
import unnamed.ServiceLocator;
import unnamed.SimChoiceListener2;
import unnamed.SmsScanTask;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.EventListener2;
import unnamed.ThreadPool;
import unnamed.ToastUtil;
import unnamed.TipLinkClickListener;
import unnamed.TopBarBackListener;

public class AccountRegisterStep2Activity extends SuperActivity
  implements View.OnClickListener, VerifyCodeController.VerifyCodeChangeListener, EventListener2
{
  /**
   * Topics subscribed in registerTopics and unsubscribed in onDestroy; the same array is used for
   * both, so the two calls stay matched.
   */
  private static final String[] topicNames = { "topic_network_event", "topic_bind_mobile_success", "topic_auth_event" };
  private String countryCodeAndPhone;
  private String mPhone;
  /**
   * Receives the countdown, code and result messages, and is the handler the SmsObserver is built
   * on, so the scanned code message also goes through it.
   */
  private final Handler mHandler = new AccountRegisterStep2Handler(this);

  /**
   * Seconds left before resend is offered; startCountdown resets it to 60 and accessCountdownTick
   * lowers it by one per tick.
   */
  private int countdownSeconds = 60;
  private Button sendButton;
  private VerifyCodeController verifyCodeController;
  private String tipText;
  private SmsObserver smsObserver;
  /**
   * Counts presses of the resend button; the fourth press shows an error instead of sending and
   * resets the count to 0.
   */
  private int retryCount = 0;
  /**
   * Latch set on a bind-success topic or an auth event; once it is true, onTPFEvent ignores every
   * later event.
   */
  private boolean bindSucceeded = false;
  /**
   * While true, SmsObserver.onChange skips scanning. Send requests and a successful scan set it;
   * submitting a code or pressing resend clears it.
   */
  private boolean awaitingCode = false;
  private TopBarView topBar = null;
  /**
   * Index into DualSimManager's available SIM position list, not a position itself;
   * handleSmsContent skips merging when it is out of range.
   */
  public int simIndex = 0;
  
  public boolean showSuccessTip = false;
  public boolean ignoreDialogChoice = false;
  /**
   * Makes showRootDialog show at most once; it becomes true only when showGuideDialog returned a
   * dialog.
   */
  private boolean permissionDialogShown = false;
  private int directBindMobile = 1;
  private TextView registerTipText;
  private TextView agreementText;
  
  private boolean isRegister = false;
  private boolean callbackPending = false;
  
  @Override
  public void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    Intent intent = getIntent();
    if (intent != null) {
      directBindMobile = intent.getExtras().getInt("bIsDerictBindMobile", 1);
      mPhone = intent.getExtras().getString("register_phone_number ");
      tipText = intent.getExtras().getString("register_is_show_tip");
      countryCodeAndPhone = intent.getExtras().getString("register_country_code_and_phone");
      showSuccessTip = intent.getExtras().getBoolean("register_is_show_suc", false);
      ignoreDialogChoice = intent.getExtras().getBoolean("bIsIgnoreDlgChoice", false);
      isRegister = intent.getExtras().getBoolean("EXTRAINFOKEY_ISREGISTER", false);
      // Register mode always ignores the dialog choice, whatever the extra said, which also
      // selects the register texts in showRootDialog.
      if(isRegister){
    	  ignoreDialogChoice = true;
      }
    }
    // initViews must run first, because startCountdown writes to sendButton, which is looked up
    // there.
    initViews();
    registerTopics();
    startCountdown();
  }
  
  @Override
  public void onResume() {
	  super.onResume();
	  if(verifyCodeController != null)
		  verifyCodeController.refresh();
  }

  private void registerTopics() {
    ((EventCenter)ServiceLocator.getService("EventCenter")).addEventListener(this, topicNames);
    // The SMS observer starts together with the event listener and is torn down with it in
    // onDestroy.
    registerSmsObserver();
  }
  
  private void initTopBar() {
    topBar = (TopBarView)findViewById(R.id.pb_topbar);
    int resId = mPopAnimation ? R.drawable.bao : R.drawable.topbar_back_icon;
    String browNameString = mPopAnimation ? getString(R.string.aav) : null;
    topBar.setTopBarToStatus(1, resId, -1, browNameString, null, 
      getString(R.string.a23), null, new TopBarBackListener(this));
  }

  private void initViews() {
    setContentView(R.layout.w7);
    topBar = (TopBarView)findViewById(R.id.pb_topbar);
    initTopBar();
     
    verifyCodeController = ((VerifyCodeController)findViewById(R.id.register_fill_verifytcode_controller));
    verifyCodeController.setVerifyCodeChangeListener(this);
    
    sendButton = ((Button)findViewById(R.id.register_fill_verifytcode_button));
    // Left blank here; startCountdown fills in the countdown text right after in onCreate.
    sendButton.setText("");
    // The tip row is only set up in register mode; in other modes registerTipText stays null.
    if(isRegister){
      findViewById(R.id.register_tip_layout).setVisibility(View.VISIBLE);
      registerTipText = ((TextView)findViewById(R.id.register_tip_forget));
      registerTipText.setVisibility(View.VISIBLE);
      registerTipText.setText(Html.fromHtml(getString(R.string.a9v)));
      registerTipText.setOnClickListener(new TipLinkClickListener(this));
    }
    agreementText = ((TextView)findViewById(R.id.register_agreement_text));
    agreementText.setText(Html.fromHtml(getString(R.string.a9s)));
    agreementText.setOnClickListener(new AgreementClickListener(this));
  }

  public void chooseSimAndSendCode()
  {
    // Without a network the user gets an alert and no request is sent.
    if (!NetworkUtil.isNetworkConnected()) {
      DialogUtil.showAlertDialog(this, 
        getString(R.string.uo), getString(R.string.fv), getString(R.string.n7), null, null, true);
      return;
    }
    List availableSimPosList = DualSimManager.getInstance().getAvailableSimPosList();
    // A null or empty SIM list does nothing: no dialog and no request. More than one SIM asks the
    // user through SimChoiceListener2; exactly one sends right away.
    if ((availableSimPosList != null) && (availableSimPosList.size() > 0)) {
      if (availableSimPosList.size() > 1) {
        String[] arrayOfString = new String[availableSimPosList.size()];
        for (int i = 0; i < arrayOfString.length; i++) {
          // getSimName takes the SIM position, so the list entry is passed rather than the loop
          // index.
          arrayOfString[i] = DualSimManager.getInstance().getSimName((Integer)availableSimPosList.get(i));
        }
        DialogUtil.showListDialog(this, getString(R.string.a9o), arrayOfString, new SimChoiceListener2(this));
      } else {
        sendCodeWithProgress();
      }
    }
  }

  public void sendCodeWithProgress()
  {
    DialogUtil.showProgressDialog(this, null, getResources().getString(R.string.bak), null, null, false);
    
    // Set before sending so the SmsObserver does not scan while this request is in flight.
    this.awaitingCode = true;
    retryVerifyCodeSend();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (this.smsObserver != null) {
      // Stops SMS notifications and event delivery so neither calls back into the destroyed
      // activity.
      getContentResolver().unregisterContentObserver(this.smsObserver);
    }
    ((EventCenter)ServiceLocator.getService("EventCenter")).removeEventListener(topicNames, this);
  }

  private boolean verifyCodeRequest(String verifyCode)
  {
    // Each request helper picks one of two request ids by isRegister. countryCodeAndPhone must
    // parse as an int here, or parseInt throws NumberFormatException.
    if(isRegister){
    	return ForeStageProxy.sendRequest(55,Integer.parseInt(countryCodeAndPhone),mPhone,verifyCode); 
    }
    return ForeStageProxy.sendRequest(151,Integer.parseInt(countryCodeAndPhone),mPhone,verifyCode);
  }

  private boolean requestBindMobile(String code,String phone) {
	  if(isRegister){
		  return ForeStageProxy.sendRequest(53,1,code,phone);
	  }
	  return ForeStageProxy.sendRequest(149,1,code,phone);
  }
  
  private boolean requestVerifyCodeSend() {
	  if(isRegister){
		  return ForeStageProxy.sendRequest(1,0,countryCodeAndPhone,mPhone);
	  }
	  return ForeStageProxy.sendRequest(153,0,countryCodeAndPhone,mPhone);
  }
  
  private boolean requestSmsCheck() {
	  if(isRegister){
		  return ForeStageProxy.sendRequest(3,0,"","");
	  }
	  return ForeStageProxy.sendRequest(155,0,"","");
  }

  private void retryVerifyCodeSend()
  {
    
    // A false return means the request was not sent; a RetryVerifyCodeTask is posted 3 s later on
    // a new Handler, which needs a Looper on the calling thread.
    if (!requestVerifyCodeSend()) {
      new Handler().postDelayed(new RetryVerifyCodeTask(this), 3000L);
    }
  }

  private void retrySmsCheck()
  {
	  // Same 3 s retry scheme as retryVerifyCodeSend, with RetrySmsCheckTask.
	  if (!requestSmsCheck())
		  new Handler().postDelayed(new RetrySmsCheckTask(this), 3000L);
  }

  private void startCountdown()
  {
    ToastUtil.showToast(getString(R.string.bav), 0, 17);
	
    this.countdownSeconds = 60;
    this.sendButton.setText(this.countdownSeconds + getString(R.string.aym));
    this.sendButton.setTextColor(getResources().getColor(R.color.df));
    // Removing the listener makes the button inert until accessCountdownTick reaches 0 and
    // reattaches the activity.
    this.sendButton.setOnClickListener(null);
    this.sendButton.setVisibility(View.VISIBLE);
    // Message 9 is the tick that accessCountdownTick reposts while seconds remain.
    this.mHandler.sendEmptyMessageDelayed(9, 1000L);
  }

  public void openContactPicker(boolean needShowPhone)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this, ContactSelectListActivity.class);
    localIntent.putExtra("contact_select_type", 2);
    localIntent.putExtra("contact_select_xmobile_type", true);
    localIntent.putExtra("contact_xmobile_need_show_phone_number", needShowPhone);
    
    startActivityForResult(localIntent, 20005);
  }

  private void showRootDialog() {
    if (this.permissionDialogShown) {
      return;
    }
    // A different stat id is reported for each dialog mode before the dialog is shown.
    if (this.ignoreDialogChoice)
      StatReporter.report(927, 4, 1);
    else {
      StatReporter.report(455, 4, 1);
    }
    
    // With ignoreDialogChoice, register mode uses text bat and other modes baw; without it, the
    // text is baq and the extra id argument is -1.
    this.permissionDialogShown = (RootInjectorEngine.showGuideDialog(this, 0, 
      this.ignoreDialogChoice ? 2131624671 : -1, 
      this.ignoreDialogChoice ? R.string.bas : R.string.aud, this.ignoreDialogChoice ? (isRegister) ? R.string.bat : R.string.baw  : R.string.baq, -1, -1, -1, new RootDialogListener(this), false, null) != null);
  }

  private void showErrorDialog(String message,boolean sendSms)
  {
	  // With sendSms the button goes in the second slot, wired to ErrorDialogRetryListener;
	  // otherwise it sits in the first slot with no listener.
	  if (sendSms)
		  DialogUtil.showAlertDialog(this, getString(R.string.uo), message, null, getString(R.string.bax), new ErrorDialogRetryListener(this), true);
	  else
		  DialogUtil.showAlertDialog(this, getString(R.string.uo), message, getString(R.string.bax), null, null, true);
  }

  private void registerSmsObserver() {
    // Any earlier observer is unregistered first, so repeated calls never leave two observers
    // registered.
    if (this.smsObserver != null)
    {
      getContentResolver().unregisterContentObserver(this.smsObserver);
      this.smsObserver = null;
    }
    this.smsObserver = new SmsObserver(this.mHandler);
    
    // With notifyForDescendants true, changes under any sms sub-URI, the inbox included, reach
    // onChange on mHandler's thread.
    getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, this.smsObserver);
  }

  private void handleSmsContent(String content)
  {
	String[] phoneAndBody;
    if (StringUtils.isEmpty(content)) {
      return;
    }
    // split takes a regex, so the bar is escaped to split on a literal '|'.
    if((phoneAndBody = content.split("\\|")) == null){
      return;
    }
    
    ArrayList<String> phones = new ArrayList<String>(1);
    MsgItem item = new MsgItem();
    // Only exactly two fields are used: "123|hello" gives sender "123" and body "hello", while
    // "a|b|c" or a string without a bar is ignored.
    if(phoneAndBody.length == 2){
      phones.add(phoneAndBody[0]);
      item.setBody(phoneAndBody[1]);
      
      List<Integer>  listIds = DualSimManager.getInstance().getAvailableSimPosList();
      // simIndex must be a valid index with a non-null entry; otherwise the message is not merged.
      if((listIds != null) && (listIds.size() >0) && (simIndex < listIds.size()) && (listIds.get(simIndex) != null) ){
        ConversationMsgEngine.getInstance().mergeMessage(phones, item, listIds.get(simIndex).intValue(), null);
      }
    }
  }

  @Override
  public void onTPFEvent(String topic, int requestED, int resultCode, int extra, Object paramObject)
  {
	  // Once bound, all events are ignored, late network results included.
	  if (this.bindSucceeded)
		  return;
		
	  // Each branch removes pending copies of its message before sending it, so a burst of events
	  // leaves one queued message.
	  if (topic.equals("topic_bind_mobile_success")) {
		  	 this.bindSucceeded = true;
		     this.mHandler.removeMessages(4);
		     this.mHandler.sendEmptyMessage(4);
		} else if (topic.equals("topic_auth_event")) {
		     this.bindSucceeded = true;
		     finish();     
		}else if (topic.equals("topic_network_event")){
			// For request 53: results 0 and -1 send messages 2 and 6, 5401 shows an alert
			// directly, and any other code sends message 3.
			if(requestED == 53){
				if (resultCode == 0){
					mHandler.removeMessages(2);
		            this.mHandler.sendEmptyMessage(2);
		        } else if (resultCode == -1) {
		            this.mHandler.removeMessages(6);
		            this.mHandler.sendEmptyMessage(6);
		          } else if (resultCode == 5401) {
		            DialogUtil.showAlertDialog(this, getString(R.string.uo), getString(R.string.baz), getString(R.string.n7), null, null, true);
		          } else {
		            this.mHandler.removeMessages(3);
		            this.mHandler.sendEmptyMessage(3);
		          }
			}else if(requestED == 55){
				if (resultCode == -1) {
		              this.mHandler.removeMessages(6);
		              this.mHandler.sendEmptyMessage(6);
		            } else if (resultCode == 15200) {
		              this.mHandler.removeMessages(7);
		              this.mHandler.sendEmptyMessage(7);
		            } else if (resultCode == 15201) {
		              this.mHandler.removeMessages(8);
		              this.mHandler.sendEmptyMessage(8);
		            }
		            else if (resultCode != 0){
		            	this.mHandler.removeMessages(5);
		          	  	this.mHandler.sendEmptyMessage(5);
		            }
			}else if(requestED == 1){
				if (resultCode == 0){
					  handleSmsContent((String)paramObject);
					  retrySmsCheck();
		            }	
				else if (resultCode == 15400) {
		              DialogUtil.showAlertDialog(this, getString(R.string.uo), getString(R.string.bb2), getString(R.string.n7), null, null, true);
		            } else if (resultCode == 5401) {
		              DialogUtil.showAlertDialog(this, getString(R.string.uo), getString(R.string.baz), getString(R.string.n7), null, null, true);
		            }
		            else {
		              DialogUtil.showAlertDialog(this, getString(R.string.uo), getString(R.string.fv), getString(R.string.bax), null, null, true);
		            }
			}else if(requestED == 3){
				if (resultCode == 15602){
					DialogUtil.showAlertDialog(this, getString(R.string.uo), getString(R.string.bb0), getResources().getString(R.string.n7), null, null, true);
				}else if(resultCode != 0){
					this.mHandler.removeMessages(10);
		            this.mHandler.sendEmptyMessage(10);
				}
			}
		}
  } 

  @Override
  public void onClick(View view)
  {
	  switch(view.getId()){
	    case R.id.register_fill_verifytcode_button:
	    	countdownSeconds = 0;
	    	retryCount++;
	    	// Example: presses one to three send a request; the fourth shows the bb1 error, sends
	    	// nothing and resets the count, so the fifth sends again.
	    	if(retryCount > 3){
	    		showErrorDialog(getString(R.string.bb1),false);
	    		retryCount = 0;
	    	}else{
	    		// Clearing awaitingCode lets the observer scan for the new code; the button stays
	    		// unclickable until accessOnCodeSent re-enables it.
	    		awaitingCode = false;
	    		sendButton.setClickable(false);
	    		requestBindMobile(countryCodeAndPhone,mPhone);
	    	}
	    	// The typed code is cleared in both branches.
	    	verifyCodeController.setVerifyCode("");
	    	break;
	    case R.id.register_fill_verifytcode_button1:
		    if (!NetworkUtil.isNetworkConnected()) {
			      DialogUtil.showAlertDialog(this, getString(R.string.uo), getString(R.string.fv), getString(R.string.bax), null, null, true);
			      return;
			    }
			    // Same flow as sendCodeWithProgress, reached only after the network check passes.
			    DialogUtil.showProgressDialog(this, null, getResources().getString(R.string.bak), null, null, false);
			    
			    this.awaitingCode = true;
			    retryVerifyCodeSend();
		    break;
	  }
  }

  private void verifyCodeAndFinish(String code) {
    // Cleared before sending so that later SMS changes are scanned again.
    this.awaitingCode = false;
    // If the request was not sent, it retries after 2 s with the same code through
    // DelayedVerifyCodeTask on mHandler; the keyboard is hidden either way.
    if (!verifyCodeRequest(code)) {
      mHandler.postDelayed(new DelayedVerifyCodeTask(this, code), 2000L);
    }
    
    PhoneBookUtils.hideSoftInput(this);
  }

  @Override
  public void onVerifyCodeChanged(String verifyCode, boolean fillFinish)
  {
    // Only a non-empty code that the controller reports as complete is submitted; partial input
    // does nothing.
    if ((!StringUtils.isEmpty(verifyCode)) && (fillFinish))
      verifyCodeAndFinish(verifyCode);
  }

/**
 * An inner class, so it reads and sets the activity's awaitingCode and countryCodeAndPhone
 * directly.
 */
public class SmsObserver extends ContentObserver
  {
    /**
     * The same handler passed to super; registerSmsObserver supplies mHandler, so the scanned code
     * goes there.
     */
    Handler handler;

    public SmsObserver(Handler handler)
    {
      super(handler);
      this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange)
    {
    	
	    // No scan while awaitingCode is set; otherwise an SmsScanTask runs on ThreadPool after 1.5
	    // s.
	    if (AccountRegisterStep2Activity.this.awaitingCode)
	    	return;
	    ThreadPool.runDelayed(new SmsScanTask(AccountRegisterStep2Activity.this), 1500L);
	      
	    super.onChange(selfChange);
    }

    private void scanInboxForCode(){
    	String region;
	    // Newest messages first through _id desc; six columns are requested, but only thread_id
	    // and body are read.
	    SafeCursor cursor = new SafeContentResolver(AccountRegisterStep2Activity.this).query(Uri.parse("content://sms/inbox"), new String[] { "_id", "thread_id", "address", "read", "body", "date" }, null, null, "_id desc");
	    try {
	        if ((cursor != null) && (cursor.getCount() > 0))
	        {	
	          cursor.moveToFirst();
	          // The keyword depends on the country code: any value other than "86" uses the
	          // English phrase, and "86" uses the other keyword literal.
	          if (!countryCodeAndPhone.equals("86"))
	            region = "verification code";
	          else {
	            region = "\u9a8c\u8bc1\u7801";
	          }
	          int i = cursor.getColumnIndex("thread_id");	          
	          int quertCount = cursor.getColumnIndex("body");
	          
	          int smsCount = cursor.getCount();
	          // At most the five newest messages are checked, fewer if the inbox holds fewer.
	          int scanWichCount = 5;
	          Pattern pattern = null;
	          for(int j = 0;(j < smsCount) && (j < scanWichCount);j++, cursor.moveToNext()){
	        	  long threadId = cursor.getLong(i);
	        	  // Every scanned row posts a VerifyCodePopWndManager message for its thread after
	        	  // 500 ms, whether or not it holds a code.
	        	  VerifyCodePopWndManager.getInstance().postMessageDelayed(0, threadId, 500L);
		          String body = cursor.getString(quertCount);
		          if ((body == null) || (!body.contains(region)))
			        	continue;
		          // The pattern is compiled at most once per scan, and only once some body
		          // contains the keyword.
		          if(pattern == null){
		        	  // digits after a colon and before an opening parenthesis
		        	  pattern = Pattern.compile(":\\s*(\\d{4,})\\s*\\(");
	              }
		          Matcher matcher1 = pattern.matcher(body);	
		          if(matcher1.find()){
		        	// Setting awaitingCode makes later SMS changes skip scanning until a code is
		        	// submitted or resend is pressed.
		        	awaitingCode = true;
		   	        // Only the first four digits are kept: "code: 123456 (" matches group "123456"
		   	        // and sends "1234".
		   	        String code = matcher1.group(1).substring(0, 4);
                    Message message = handler.obtainMessage(1);
                    message.obj = code;
                    // Any earlier unhandled code message is dropped so only the newest reaches the
                    // handler; the break stops at the first match.
                    handler.removeMessages(1);
	          		handler.sendMessage(message);
	          		break;
		          }
	          }		          	            	
        }
	  } 
      catch (Exception e)
	  {
	     // Any failure in the query or parsing is logged and dropped, and the finally block closes
	     // the cursor in every case.
	     Log.w("observer", "sms onChange");
	  }
	  finally
	  {
	     if (cursor != null)
	         cursor.close();
	  }

    }
 
  }

  // Accessors used by the listener, handler and task classes of this screen.

  public static void accessRetryVerifyCodeSend(AccountRegisterStep2Activity activity) {
    activity.retryVerifyCodeSend();
  }

  public static void accessRetrySmsCheck(AccountRegisterStep2Activity activity) {
    activity.retrySmsCheck();
  }

  public static void accessVerifyCodeAndFinish(AccountRegisterStep2Activity activity, String code) {
    activity.verifyCodeAndFinish(code);
  }

  public static void accessScanInboxForCode(AccountRegisterStep2Activity activity) {
    // Does nothing when no observer is set.
    if (activity.smsObserver != null) {
      activity.smsObserver.scanInboxForCode();
    }
  }

  public static void accessShowRootDialog(AccountRegisterStep2Activity activity) {
    activity.showRootDialog();
  }

  public static void accessShowErrorDialog(AccountRegisterStep2Activity activity, String message, boolean sendSms) {
    activity.showErrorDialog(message, sendSms);
  }

  public static void accessStartCountdown(AccountRegisterStep2Activity activity) {
    activity.startCountdown();
  }

  public static void accessSetVerifyCode(AccountRegisterStep2Activity activity, String code) {
    activity.verifyCodeController.setVerifyCode(code);
  }

  /**
   * One second of the resend countdown: the button counts down, and at 0 it turns into the
   * (clickable) resend button.
   */
  public static void accessCountdownTick(AccountRegisterStep2Activity activity) {
    // Example: starting from 60, the first tick shows 59 and schedules the next; the tick that
    // moves 1 to 0 takes the else branch and schedules nothing more.
    activity.countdownSeconds--;
    if (activity.countdownSeconds > 0) {
      activity.sendButton.setText(activity.countdownSeconds + activity.getString(R.string.aym));
      activity.mHandler.sendEmptyMessageDelayed(9, 1000L);
    } else {
      // At 0 or below, the button shows the bax text, becomes clickable and gets the activity as
      // listener, which routes presses to onClick.
      activity.sendButton.setText(R.string.bax);
      activity.sendButton.setClickable(true);
      activity.sendButton.setOnClickListener(activity);
    }
  }

  /**
   * The server answered the bind request: the code is on its way, the countdown starts again.
   */
  public static void accessOnCodeSent(AccountRegisterStep2Activity activity) {
    DialogUtil.dismissDialog();
    // Undoes the setClickable(false) from onClick; startCountdown then removes the listener again,
    // so presses do nothing until the countdown ends.
    activity.sendButton.setClickable(true);
    activity.startCountdown();
  }

  public static void accessOnBound(AccountRegisterStep2Activity activity) {
    DialogUtil.dismissDialog();
    // The toast appears only when the caller asked for it through the register_is_show_suc extra;
    // RESULT_OK then goes back to the starting activity.
    if (activity.showSuccessTip) {
      ToastUtil.showToast(activity.getString(R.string.bav), 0);
    }
    activity.setResult(RESULT_OK);
    activity.finish();
  }

  public static void accessOpenContactPicker(AccountRegisterStep2Activity activity) {
    // Opens the contact picker with phone numbers shown, under request code 20005.
    activity.openContactPicker(true);
  }
}
