/*
 * Implements the dual-SIM detector and SIM interfaces for a phone with one slot. Slot indexes are
 * accepted, but most methods ignore them and go straight to the default TelephonyManager,
 * SmsManager, ConnectivityManager or telecom service through DualSimUtils.APPLICATION_CONTEXT.
 * detect is the one stateful step. It probes the call log, SMS and MMS providers for a column
 * named in SimFieldMap and records the names it finds. It sets isDualSimPhone true only when all
 * three probes match. The DbAddedField getters return empty strings until detect has recorded a
 * name.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.provider.CallLog;
import android.provider.Telephony.Carriers;
import android.provider.Telephony.Mms;
import android.provider.Telephony.Sms;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.android.internal.telephony.ISms;
import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils.PHONE_TYPE;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ServiceManager;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.StringUtils;

public class SingleSim implements IDualDetector, ISimInterface {

    private final String TAG = getClass().getSimpleName();
    
    /**
     * Candidate column names for detect; only the keys are used.
     */
    private final HashMap<String, Byte> mDualSimExtraFields = new SimFieldMap(this);
    
    /**
     * Assigned only at the end of detect, where it becomes the MMS probe result. That line is
     * reached only after both the call log and SMS loops matched.
     */
    private boolean isDualSimPhone = false;

    /**
     * Call log column chosen by detect. It stays empty when no name matched, and
     * getCallDbAddedField returns it as is.
     */
    private String mCallLogExtraField = "";
    
    /**
     * SMS and MMS get the same name from detect, which assumes both tables use one column name.
     * The MMS table is then probed with that name alone.
     */
    private String mSmsExtraField = "";
    
    private String mMmsExtraField = "";
    
    public SingleSim() {
    }
    

    /**
     * Fixed at one, so getAvailableSimPosList checks only index 0.
     */
    public int getSimSlotNum() {
        return 1;
    }
    

    /**
     * cardPos is ignored; the answer is the device-wide radio state from DualSimUtils.
     */
    public boolean isServiceAvaliable(final int cardPos) {
        return DualSimUtils.isRadioOn();
    }

    /**
     * Keeps each index whose radio is on and whose SIM is ready. With one slot the result is
     * either [0] or empty, and countAvailableSim returns its size.
     */
    public ArrayList<Integer> getAvailableSimPosList() {
        int cardCount = getSimSlotNum();
        ArrayList<Integer> availableList = new ArrayList<Integer>();
        for (int i = 0; i < cardCount; i++) {
            if (isServiceAvaliable(i) && isSimStateIsReady(i)) {
                availableList.add(i);
            }
        }
        return availableList;
    }

    /**
     * Tries the standard ACTION_CALL first. Only if DualSimUtils.call returns false does it
     * broadcast to the phone app's outgoing-call receiver with slot extras. Only if that broadcast
     * throws does the result come from DualSimUtils.doOutGoingCall. In every other case the method
     * returns true.
     */
    public boolean directCall(Context context, String strPhoneNumber, int cardPos) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        boolean res = true;
        intent.setData(Uri.fromParts("tel", strPhoneNumber, null));
        if(!DualSimUtils.call(context, intent)){
            intent = new Intent("com.android.phone.OutgoingCallReceiver");
            intent.putExtra("com.android.phone.extra.slot", cardPos);
            intent.putExtra("simId", cardPos);
            intent.putExtra("com.android.phone.force.slot", true);
            intent.setClassName("com.android.phone", "com.android.phone.OutgoingCallReceiver");
            intent.setData(Uri.fromParts("tel", strPhoneNumber, null));
            try {
                context.sendBroadcast(intent);
            } catch (Throwable e) {
                // Logs the failure before the direct fallback decides res.
                Log.d("dual_sim", TAG, "directCall1:simSlotPos", cardPos, e);
                res = DualSimUtils.doOutGoingCall(context, strPhoneNumber, cardPos);
            }
        }
        return res;
    }
    
    


    /**
     * A single SIM adds no SMS table. This method and the other per-slot SMS and MMS lookups below
     * return null for every input, and the reverse lookups by field value return -1.
     */
    public String getSmsDbAddedTable() {
        return null;
    }

    /**
     * Returns the SMS column recorded by detect, or an empty string if detect found none or has
     * not run.
     */
    public String getSmsDbAddedField() {
        return mSmsExtraField;
    }

    public String getSmsDbAddedFieldValue(int cardPos) {
        return null;
    }

    public int getSimPosBySmsAddedFiledValue(String dataSmsDbValue) {
        return -1;
    }

    public String getSmsDbAddedTableField() {
        return null;
    }

    public int getSimPosByMmsAddedFiledValue(String addedFiledValue) {
        return -1;
    }

    public String getMmsDbAddedField() {
        return mMmsExtraField;
    }

    public String getMmsDbAddedFieldValue(int cardPos) {
        return null;
    }

    public Uri getSmsDbAddedTableUri() {
        return null;
    }
    

    public String getMmsSimCardTypeByIntent(final Intent intent) {
        return null;
    }


    public String getSmsSimCardTypeByIntent(final Intent intent) {
        return null;
    }

 
    public PHONE_TYPE getPhoneTypeBySmsExtraValue(final String extra) {
        return null;
    }

   

    
    /**
     * Fixed feature name for startUsingNetworkFeature and stopUsingNetworkFeature in
     * begin/endMmsConnectivity; the slot is ignored.
     */
    public String getMmsNetworkFeature(int simSlotPos) {
        return "enableMMS";
    }

    
    public String getFilterAPNName(String originApnName) {
        return originApnName;
    }

    
    /**
     * The slot index is ignored here and in getIMEI; both read the single device-wide value.
     */
    public String getIMSI(int simSlotPos, Context context) {
        return DualSimUtils.getImsi();
    }

    
    public String getIMEI(int simSlotPos) {
        return ((TelephonyManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    
    /**
     * Yields 0 or 1 here, since getSimSlotNum is 1.
     */
    public int countAvailableSim() {
        ArrayList<Integer> availSimPosList = getAvailableSimPosList();
        return availSimPosList != null ? availSimPosList.size() : 0;
    }

    
    public String getCallDbAddedField() {
        return mCallLogExtraField;
    }

    
    public String getCallDbAddedFieldValue(int pos) {
        return null;
    }

    
    public int getSimPosByCallAddedFiledValue(String value) {
        return -1;
    }

   
    /**
     * Prefers the state string carried by a phone-state intent and maps idle, ringing and offhook
     * to the CALL_STATE constants. It falls back to asking TelephonyManager when the intent is
     * null, lacks the extra, or holds any other string.
     */
    public int getPhoneState(Context ctx, Intent intent) {
        if (intent != null) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (state != null) {
                if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    return TelephonyManager.CALL_STATE_IDLE;
                } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    return TelephonyManager.CALL_STATE_RINGING;
                } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    return TelephonyManager.CALL_STATE_OFFHOOK;
                }
            }
        }

        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getCallState();
    }

    /**
     * The slot is ignored; passing a null intent always sends the query to TelephonyManager.
     */
    public int getPhoneState(Context ctx, int simSlotPos) {
        return getPhoneState(ctx, null);
    }

    /**
     * Sends through the internal ISms binder for the default SMS subscription and falls back to
     * the public SmsManager if that call throws. More than one part uses the multipart call;
     * exactly one part uses the single-text call. parts is read without checks, so it must be
     * non-null and non-empty. The return value is always 0.
     */
    public int sendMultipartTextMessage(int simSlotPos, String destinationAddress,
            String scAddress, ArrayList<String> parts, ArrayList<PendingIntent> sentIntents,
            ArrayList<PendingIntent> deliveryIntents) {
        Log.d("dual_sim", TAG, "sendMultipartTextMessage");
        if (parts.size() > 1) {
            try {
                ISms.Stub.asInterface(ServiceManager.getService("isms")).sendMultipartTextForSubscriber(SmsManager.getDefaultSmsSubscriptionId(), DualSimUtils.APPLICATION_CONTEXT.getPackageName(), null, destinationAddress,
                        scAddress, parts, sentIntents, deliveryIntents, true, 0L);
            } catch (Throwable t) {
                Log.d("dual_sim", TAG, "sendMultipartTextMessage1", t);
                SmsManager.getDefault().sendMultipartTextMessage(destinationAddress, scAddress, parts,
                        sentIntents, deliveryIntents);
            }
        } else {
            // A single part uses only the first sent and delivery intents; a null or empty list
            // leaves that intent null.
            PendingIntent sentIntent = null;
            PendingIntent deliveryIntent = null;
            if (sentIntents != null && sentIntents.size() > 0) {
                sentIntent = sentIntents.get(0);
            }
            if (deliveryIntents != null && deliveryIntents.size() > 0) {
                deliveryIntent = deliveryIntents.get(0);
            }
            try {
                ISms.Stub.asInterface(ServiceManager.getService("isms")).sendTextForSubscriber(SmsManager.getDefaultSmsSubscriptionId(), DualSimUtils.APPLICATION_CONTEXT.getPackageName(), null, destinationAddress,
                        scAddress, parts.get(0), sentIntent, deliveryIntent, true, 0L);
            } catch (Throwable t) {
                Log.d("dual_sim", TAG, "sendMultipartTextMessage2", t);
                SmsManager.getDefault().sendTextMessage(destinationAddress, scAddress, parts.get(0),
                        sentIntent, deliveryIntent);
            }
        }
        return 0;
    }

    public String getGsmSmsReceivedAction() {
        return "";
    }

  
    /**
     * cardPos is ignored. The URI depends only on IssueSettings.iccPhonebookUri.
     */
    public Uri getSimContactUriBySimslot(int cardPos) {
        return IssueSettings.iccPhonebookUri ? Uri.parse("content://icc/phonebook") : Uri.parse("content://icc/adn");
    }

    
    public boolean isDualSimPhone() {
        return isDualSimPhone;
    }

    /**
     * cardPos is ignored. Only SIM_STATE_READY of the default SIM counts as ready; every other
     * state returns false.
     */
    public boolean isSimStateIsReady(int cardPos) {
        TelephonyManager telephonyManager = (TelephonyManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        if (simState == TelephonyManager.SIM_STATE_READY) {
            return true;
        }
        return false;
    }

    /**
     * Returns this on every path, and testParam is not read. Callers learn the outcome through
     * isDualSimPhone and the DbAddedField getters.
     */
    public ISimInterface detect(Context context, boolean testParam) {
        
        try {
            // If this system property equals "1", detection ends here and isDualSimPhone keeps its
            // current value. Any error while reading the property is logged, and the column probes
            // run instead.
            if (StringUtils.isStringsEqual(SystemProperties.get("persist.gemini.sim_num"), "1")) {
                Log.d("dual_sim", "TAG mtk singlesim");
                return this;
            }
        } catch (Throwable t) {
            Log.d("dual_sim", "DualSimDetector.detectSimModel...", t);
        }
        
        boolean isDetected = false;
        /* detect call log new field for dual sim info */
        for (String key : mDualSimExtraFields.keySet()) {
            int _callQueryResult = DetectorUtils.hasField(context,
                    CallLog.Calls.CONTENT_URI, key);
           
            if (_callQueryResult == -1) {
                break;
                
            } else if (_callQueryResult == 0) {
                isDetected = true;
                
                mCallLogExtraField = key;
            }
        }
        // With no call log match, SMS and MMS are not probed and the recorded field names keep
        // their previous values.
        if (!isDetected) {
            Log.d("dual_sim", TAG, "detect calls", isDualSimPhone);
            return this;
        }
        
        /* detect sms new field for dual sim info. we assume SmsDB field name = MmsDB sfield name */
        isDetected = false;
        // isDetected was reset just above, so the SMS result is judged on its own. The loop
        // follows the same 0, -1 and other-result rules as the call log loop.
        for (String key : mDualSimExtraFields.keySet()) {
            int _smsQueryResult = DetectorUtils.hasField(context, Sms.CONTENT_URI, key);
            if (_smsQueryResult == -1) {
                break;
                
            } else if (_smsQueryResult == 0) {
                isDetected = true;
                mSmsExtraField = key;
                mMmsExtraField = key;
            }
        }
        
        if (!isDetected) {
            Log.d("dual_sim", TAG, "detect sms", isDualSimPhone);
            return this;
        }
        
        /* detect mms new field for dual sim info */
        int _mmsQueryResult = DetectorUtils.hasField(context, Mms.CONTENT_URI, mMmsExtraField);
        // Only a result of 0 counts. Example: call log and SMS both match sim_id, but the MMS
        // table lacks sim_id, so isDualSimPhone ends up false.
        isDetected = _mmsQueryResult == 0;
        
        isDualSimPhone = isDetected;
        
        Log.d("dual_sim", TAG, "detect mms", isDualSimPhone);
        
        return this;
    }

    @Override
    public String getPushReceiverFromString() {
        return null;
    }

    @Override
    public int getMmsType(int cardPos) {
        // Returns 0 below FROYO and 2 otherwise. requestRouteToHost passes this value on as the
        // network type.
        if (DualSimUtils.getSDKVersion() < Build.VERSION_CODES.FROYO) {
            return 0;
        } else {
            return 2;
        }
    }

    @Override
    public boolean isMmsNetworkAvailable(int cardPos) {
        ConnectivityManager connMgr = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        // getMobileType always gives TYPE_MOBILE; a null NetworkInfo yields false.
        NetworkInfo networkInfo = connMgr.getNetworkInfo(getMobileType(cardPos));
        
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * Answers by simulating a headset hook press. If no wired headset is plugged in, a fake plug
     * broadcast is sent first and undone at the end, with 10 ms sleeps between broadcasts. The key
     * down and key up events go as ordered broadcasts limited to receivers holding
     * CALL_PRIVILEGED. Always returns true, whether or not the call was answered.
     */
    @Override
    public boolean answerRingingCall() {
       
        boolean isHeadsetOn = ((AudioManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn();
        
        Intent switchIntent = new Intent(Intent.ACTION_HEADSET_PLUG);
        if (!isHeadsetOn) {
                switchIntent.putExtra("state", 1);
                switchIntent.putExtra("name", "headset_mic");

                switchIntent.putExtra("microphone", 1);

                DualSimUtils.APPLICATION_CONTEXT.sendOrderedBroadcast(switchIntent, null);

                SystemClock.sleep(10);
        }

        Intent headsetIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        headsetIntent.putExtra(
                Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_HEADSETHOOK));
        
        DualSimUtils.APPLICATION_CONTEXT.sendOrderedBroadcast(headsetIntent, "android.permission.CALL_PRIVILEGED");
        
        SystemClock.sleep(10);
        
        headsetIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        headsetIntent.putExtra(
                Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_HEADSETHOOK));

        DualSimUtils.APPLICATION_CONTEXT.sendOrderedBroadcast(headsetIntent, "android.permission.CALL_PRIVILEGED");
        
        // Only the fake plug sent above is undone; a real headset is left alone.
        if (!isHeadsetOn) {

                SystemClock.sleep(10);

                switchIntent = new Intent(Intent.ACTION_HEADSET_PLUG);

                switchIntent.putExtra("status", 0);

                switchIntent.putExtra("state", 0);

                switchIntent.putExtra("name", "Headset");

                switchIntent.putExtra("microphone", 1);

                DualSimUtils.APPLICATION_CONTEXT.sendOrderedBroadcast(switchIntent, null);
        }
        return true;
    }

    @Override
    public boolean endCall() {
        boolean isEndCall = false;
        try {
            // Returns false when the telecom service reports false or throws.
            isEndCall = DualSimUtils.getTelecomManager().endCall();
        } catch (Throwable t) {
            Log.w("dual_sim", TAG, "endCall", t);
        }
        return isEndCall;
    }

    @Override
    public boolean cancelMissedCallsNotification() {
        // Starts true and turns false only if the telecom call throws.
        boolean isOK = true;
        try {
            DualSimUtils.getTelecomManager().cancelMissedCallsNotification();
        } catch (Throwable t) {
            isOK = false;
            Log.w("dual_sim", TAG, "endCall", t);
        }
        return isOK;
    }

    @Override
    public String getSimPhoneNumber(int simIndex) {
        TelephonyManager tm = (TelephonyManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE); 
        return tm.getLine1Number();
    }

    @Override
    public void listenPhoneStateChange(PhoneStateListener listener, int events) {
        // Registration errors are logged and swallowed, so callers get no sign of failure.
        try {
            TelephonyManager tm = (TelephonyManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE); 
            tm.listen(listener, events);
        } catch (Throwable t) {
            Log.w(TAG, "listenPhoneStateChange", t);
        }
    }

    @Override
    public int getDataState(int simIndex) {
        TelephonyManager tm = (TelephonyManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.TELEPHONY_SERVICE); 
        return tm.getDataState();
    }

    @Override
    public int beginMmsConnectivity(int simIndex) {
        ConnectivityManager cm = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses the same network type and feature as endMmsConnectivity, so a stop call matches its
        // start. Returns ConnectivityManager's result code.
        return cm.startUsingNetworkFeature(getMobileType(simIndex), getMmsNetworkFeature(simIndex));
    }

    @Override
    public int endMmsConnectivity(int simIndex) {
        ConnectivityManager cm = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.stopUsingNetworkFeature(getMobileType(simIndex), getMmsNetworkFeature(simIndex));
    }

    @Override
    public int getMobileType(int simIndex) {
        return ConnectivityManager.TYPE_MOBILE;
    }

    @Override
    public int getMmsNetworkType(Object networkInfo) {
        // Returns -1 unless the argument is a connected NetworkInfo. When isSDKVersionMoreOrEqual5
        // is true, the type is returned directly. Otherwise it is returned only if the lowercased
        // type name contains "mms": "MOBILE_MMS" gives its type, "WIFI" gives -1. A
        // non-NetworkInfo argument throws ClassCastException inside the try and also yields -1.
        int networkType = -1;
        try {
            NetworkInfo info = (NetworkInfo)networkInfo;
            if (info != null && info.isConnected()) {
                if (DualSimUtils.isSDKVersionMoreOrEqual5()) {
                    networkType = info.getType();
                } else {
                    String apnType = info.getTypeName().toLowerCase();
                    if (apnType.indexOf("mms") >= 0) {
                        networkType = info.getType();
                    }
                }
            }
        } catch (Throwable t) {
            Log.w("dual_sim", TAG, "getMmsNetworkType", t);
        }
        return networkType;
    }

    @Override
    public boolean requestRouteToHost(int simIndex, int hostAddress) {
        ConnectivityManager cm = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses getMmsType, not getMobileType, as the network type.
        int mmsType = getMmsType(simIndex);
        return cm.requestRouteToHost(mmsType, hostAddress);
    }

    @Override
    public Uri getCarriersUri(int simIndex) {
        return Carriers.CONTENT_URI;
    }

    @Override
    public int getSimPosByInComingIntent(Intent intent) {
        // A single slot means every incoming intent maps to index 0.
        return 0;
    }

    /**
     * Slot reversal does not apply with one slot. The setters and re-correct methods below do
     * nothing, and the getters report false.
     */
    @Override
    public void initSlotRevertValues() {
    }

    @Override
    public boolean isSmsSlotRevert() {
        return false;
    }

    @Override
    public void setSmsSlotRevert(boolean isRevert) {
    }

    @Override
    public boolean isCallSlotRevert() {
        return false;
    }

    @Override
    public void setCallSlotRevert(boolean isRevert) {
    }

    @Override
    public void reCorrectCallLogFiledValue() {
    }

    @Override
    public void reCorrectSmsFiledValue() {
    }

    @Override
    public void reCorrectMmsFiledValue() {
    }

}
