/*
 * Drives a manual dual-SIM test screen where buttons send a test SMS or place a call on slot one
 * or two, and each outcome is reported back asynchronously. Results arrive two ways. The inner
 * broadcast receiver turns SMS-sent results and phone-state changes into numbered messages for
 * mHandler, and onTPFEvent turns a caller-topic event from the event center into slot-specific
 * messages for that same handler. onCreate gives the receiver its handler before registering it,
 * and onDestroy undoes both registrations.
 */
package com.tencent.pb.adaptation.dualsim.test;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.ArrayList;

import unnamed.CallSlotOneClickListener;
import unnamed.CallSlotTwoClickListener;
import unnamed.DualSimManager;
import unnamed.EventCenter;
import unnamed.MsgUtil;
import unnamed.SimEventHandler;
import unnamed.SmsMessage2;
import unnamed.SmsSlotOneClickListener;
import unnamed.SmsSlotTwoClickListener;
import unnamed.ServiceLocator;
import unnamed.EventListener2;

public class DualSimTestActivity extends Activity implements EventListener2
{
  /**
   * Translates system broadcasts into handler messages whose what codes match the activity's
   * message constants: 2 for an SMS-sent result, 3 for the end of a pending call, and 4 or 5 for
   * ringing on slot one or two.
   */
  public class SimStateReceiver extends BroadcastReceiver
  {
    /**
     * Set from outside before a call is placed, so that only the first idle state after it is
     * reported as the call's end.
     */
    private boolean callPending = false;
    /**
     * Must be set before the receiver is registered, because every reported broadcast dereferences
     * it.
     */
    private Handler resultHandler = null;
    
    SimStateReceiver() {}
    
    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
      String str = paramIntent.getAction();
      if (str == null) {
        return;
      }
      // Anything other than the two SMS-sent actions is treated as a possible phone-state
      // broadcast and never falls through to the SMS handling below.
      if (!"1MSG_SENT".equals(str) && !"2MSG_SENT".equals(str))
      {
        // Outgoing-call broadcasts are skipped, and only actions recognised by DualSimUtils are
        // asked for a phone state.
        if (!str.equals("android.intent.action.NEW_OUTGOING_CALL")
            && DualSimUtils.ACTION_NAME.isContainedActionName(paramIntent.getAction()))
        {
          switch (DualSimManager.getInstance().getPhoneState(paramContext, paramIntent))
          {
          case 1: 
          {
            // A negative position means the ringing slot could not be determined, so nothing is
            // sent; position 0 maps to code 4 and any other position maps to code 5.
            int j = DualSimManager.getInstance().getSimPosByInComingIntent(paramIntent);
            if (j >= 0) {
              resultHandler.sendEmptyMessage(j == 0 ? 4 : 5);
            }
            break;
          }
          case 2: 
            // The flag is cleared before the message is sent, so repeated idle broadcasts report
            // the end of the call only once.
            if (callPending)
            {
              callPending = false;
              resultHandler.sendEmptyMessage(3);
            }
            break;
          default: 
            break;
          }
        }
        return;
      }
      // arg1 carries the slot as 1 or 2, taken from which sent action fired, and arg2 carries the
      // raw result code, so the handler sees failures as well as successes.
      int i = getResultCode();
      Message localMessage = resultHandler.obtainMessage();
      localMessage.what = 2;
      localMessage.arg1 = "1MSG_SENT".equals(str) ? 1 : 2;
      localMessage.arg2 = i;
      resultHandler.sendMessage(localMessage);
      // A code of -1 means the send succeeded; codes 1 to 3 get failure toasts, and other codes
      // are forwarded silently.
      if (i == -1)
      {
        Toast.makeText(getBaseContext(), "SMS sent success actions", 0).show();
        return;
      }
      switch (i)
      {
      case 1: 
        Toast.makeText(getBaseContext(), "SMS generic failure actions", 0).show();
        break;
      case 2: 
        Toast.makeText(getBaseContext(), "SMS radio off failure actions", 0).show();
        break;
      case 3: 
        Toast.makeText(getBaseContext(), "SMS null PDU failure actions", 0).show();
        break;
      default: 
        break;
      }
    }
    
    public void setCallPending(boolean paramBoolean)
    {
      callPending = paramBoolean;
    }
    
    public void setResultHandler(Handler paramHandler)
    {
      resultHandler = paramHandler;
    }
  }
  
  public TextView simOneSmsStatus = null;
  public TextView simOneNumber = null;
  public TextView simTwoSmsStatus = null;
  public TextView simOneSmsResult = null;
  public TextView simOneCallStatus = null;
  public TextView simTwoNumber = null;
  public TextView simTwoCallStatus = null;
  public TextView simOneCallResult = null;
  public EditText numberInput = null;
  /**
   * After onCreate this list always holds at least one entry, which is -1 when no slot positions
   * were found.
   */
  ArrayList<Integer> availableSimPositions = null;
  /**
   * These what codes must stay in step with the literal numbers used in the receiver and in
   * onTPFEvent.
   */
  private final int msgSlotOneOutgoing = 0;
  Handler mHandler = new SimEventHandler(this, Looper.getMainLooper());
  public SimStateReceiver smsReceiver = new SimStateReceiver();
  private final int msgSlotTwoOutgoing = 1;
  private final int msgSmsResult = 2;
  private final int msgCallIdle = 3;
  private final int msgSlotOneRinging = 4;
  private final int msgSlotTwoRinging = 5;
  /**
   * Stays at -1 until set through setCurrentSimPos.
   */
  private int currentSimPos = -1;
  
  public DualSimTestActivity() {}
  
  public static int getCurrentSimPos(DualSimTestActivity paramDualSimTestActivity)
  {
    return paramDualSimTestActivity.currentSimPos;
  }
  
  /**
   * Returns the value it stores, so a caller can assign and use it in one expression.
   */
  public static int setCurrentSimPos(DualSimTestActivity paramDualSimTestActivity, int paramInt)
  {
    paramDualSimTestActivity.currentSimPos = paramInt;
    return paramInt;
  }
  
  public static boolean accessSendTestSms(DualSimTestActivity paramDualSimTestActivity, String paramString, int paramInt)
  {
    return paramDualSimTestActivity.sendTestSms(paramString, paramInt);
  }
  
  public static boolean accessDirectCall(DualSimTestActivity paramDualSimTestActivity, String paramString, int paramInt)
  {
    return paramDualSimTestActivity.directCall(paramString, paramInt);
  }
  
  private void initViews()
  {
    numberInput = ((EditText)findViewById(2131231196));
    simOneNumber = ((TextView)findViewById(2131232056));
    simOneNumber.setText("");
    simOneSmsStatus = ((TextView)findViewById(2131232040));
    simOneSmsStatus.setText("");
    simTwoSmsStatus = ((TextView)findViewById(2131232044));
    simTwoSmsStatus.setText("");
    simOneSmsResult = ((TextView)findViewById(2131232046));
    simOneSmsResult.setTextColor(-16711936);
    simOneSmsResult.setText("");
    simTwoNumber = ((TextView)findViewById(2131232057));
    simTwoNumber.setText("");
    simOneCallStatus = ((TextView)findViewById(2131232041));
    simOneCallStatus.setText("");
    simTwoCallStatus = ((TextView)findViewById(2131232045));
    simTwoCallStatus.setText("");
    simOneCallResult = ((TextView)findViewById(2131232047));
    simOneCallResult.setTextColor(-16711936);
    simOneCallResult.setText("");
    TextView localTextView = (TextView)findViewById(2131232042);
    TextView localTextView1 = (TextView)findViewById(2131232049);
    TextView localTextView2 = (TextView)findViewById(2131232048);
    Button localButton1 = (Button)findViewById(2131230847);
    localButton1.setText("SMS1");
    Button localButton2 = (Button)findViewById(2131230848);
    localButton2.setText("SMS2");
    Button localButton3 = (Button)findViewById(2131230845);
    localButton3.setText("CALL1");
    Button localButton4 = (Button)findViewById(2131230846);
    localButton4.setText("CALL2");
    localTextView1.setText(PhoneBookUtils.getManufaturer() + " " + PhoneBookUtils.getModel());
    // The card count is queried again here instead of being read from availableSimPositions, so
    // the -1 placeholder is never counted; a null list shows 0 cards.
    localTextView2.setText(DualSimManager.getInstance().hasDualSimAdapter() ? "双卡机" : "单卡机");
    ArrayList localArrayList = DualSimManager.getInstance().getAvailableSimPosList();
    localTextView.setText(localArrayList != null ? "有" + localArrayList.size() + "张卡" : "有0张卡");
    localButton1.setOnClickListener(new SmsSlotOneClickListener(this));
    localButton2.setOnClickListener(new SmsSlotTwoClickListener(this));
    localButton3.setOnClickListener(new CallSlotOneClickListener(this));
    localButton4.setOnClickListener(new CallSlotTwoClickListener(this));
  }
  
  private void registerReceivers()
  {
    // The same single topic is used again in unregisterReceivers, and the two must match for the
    // unsubscribe to take effect.
    String[] arrayOfString = new String[1];
    arrayOfString[0] = "msg_conv_evt_topic_caller";
    ((EventCenter)ServiceLocator.getService("EventCenter")).subscribe(this, arrayOfString);
    IntentFilter localIntentFilter = new IntentFilter();
    // The highest possible priority, so this receiver is offered the broadcasts ahead of receivers
    // with lower priority.
    localIntentFilter.setPriority(2147483647);
    localIntentFilter.addAction("1MSG_SENT");
    localIntentFilter.addAction("2MSG_SENT");
    localIntentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
    localIntentFilter.addAction("android.intent.action.PHONE_STATE");
    localIntentFilter.addAction("android.intent.action.PHONE_STATE_2");
    localIntentFilter.addAction("android.intent.action.PHONE_STATE2");
    localIntentFilter.addAction("android.intent.action.PHONE_STATE_EXT");
    // The receiver is registered on the application context, so unregistering in onDestroy must
    // use that same context.
    getApplicationContext().registerReceiver(smsReceiver, localIntentFilter);
  }
  
  private void unregisterReceivers()
  {
    String[] arrayOfString = new String[1];
    arrayOfString[0] = "msg_conv_evt_topic_caller";
    ((EventCenter)ServiceLocator.getService("EventCenter")).unsubscribe(arrayOfString, this);
    getApplicationContext().unregisterReceiver(smsReceiver);
  }
  
  private boolean directCall(String paramString, int paramInt)
  {
    try
    {
      // Any exception is reported as a plain false, the same result as a refused call.
      return DualSimManager.getInstance().directCall(getApplicationContext(), paramString, paramInt);
    }
    catch (Exception localException)
    {
      return false;
    }
  }
  
  private boolean sendTestSms(String paramString, int paramInt)
  {
    try
    {
      ArrayList localArrayList = new ArrayList();
      // The body names the slot as a 1-based card number, so slot 0 is sent as card 1.
      localArrayList.add(PhoneBookUtils.getModel().toLowerCase() + ":双卡测试:卡" + (paramInt + 1));
      ArrayList<PendingIntent> deliveryIntents = new ArrayList<PendingIntent>();
      ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
      // Any position of 0 or below, including -1, reports through 1MSG_SENT; only positive
      // positions use 2MSG_SENT. No delivery report is requested, because the delivery list stays
      // empty.
      sentIntents.add(PendingIntent.getBroadcast(getApplicationContext(), 0,
          paramInt <= 0 ? new Intent("1MSG_SENT") : new Intent("2MSG_SENT"), 0));
      // Success means the manager returned 0; the actual send outcome arrives later through the
      // receiver.
      return DualSimManager.getInstance().sendMultipartTextMessage(paramInt, paramString, MsgUtil.getSmscNumberForSlot(true, paramInt),
          localArrayList, sentIntents, deliveryIntents) == 0;
    }
    catch (Exception localException)
    {
      return false;
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    smsReceiver.setResultHandler(mHandler);
    // Positions are only queried on devices with more than one slot, so single-slot devices fall
    // through to the -1 placeholder, for example [-1].
    if (DualSimManager.getInstance().getSimSlotNum() > 1) {
      availableSimPositions = DualSimManager.getInstance().getAvailableSimPosList();
    }
    if (availableSimPositions == null) {
      availableSimPositions = new ArrayList();
    }
    if (availableSimPositions.size() <= 0) {
      availableSimPositions.add(Integer.valueOf(-1));
    }
    // The layout must be set before initViews, which looks up views by id.
    setContentView(2131427459);
    initViews();
    // Runs after setResultHandler, so the receiver never sees a broadcast before its handler is
    // set.
    registerReceivers();
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
  }
  
  @Override
  protected void onDestroy()
  {
    // Unsubscribes before the activity is torn down, so neither the event center nor the receiver
    // keeps calling into a destroyed activity.
    unregisterReceivers();
    super.onDestroy();
  }
  
  @Override
  public void onTPFEvent(String paramString, int paramInt1, int paramInt2, int paramInt3, Object paramObject)
  {
    // Only event 105 on the caller topic is handled; the payload is assumed to be an SmsMessage2,
    // and any other type would fail the cast.
    if (paramString.equals("msg_conv_evt_topic_caller") && paramInt1 == 105)
    {
      // Slot 0 maps to message 0, and every other slot, including negative values, maps to message
      // 1.
      if (((SmsMessage2)paramObject).getSimSlotPos() == 0) {
        mHandler.sendEmptyMessage(0);
      } else {
        mHandler.sendEmptyMessage(1);
      }
    }
  }
}
