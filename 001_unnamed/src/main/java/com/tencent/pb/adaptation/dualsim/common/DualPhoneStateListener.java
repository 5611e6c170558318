/*
 * A phone state listener with a subscription setter, plus two shared instances for subscriptions 0
 * and 1. Each instance stores its latest call state in a public static field. setSubscription
 * writes the value by reflection into two possible hidden field names, logging and ignoring
 * whichever is missing, so either name is covered.
 */
package com.tencent.pb.adaptation.dualsim.common;

import android.telephony.PhoneStateListener;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;

public class DualPhoneStateListener extends PhoneStateListener {
    /**
     * Latest call state from the subscription 0 listener, next line for subscription 1; both start
     * at 0 and change only in the callbacks below.
     */
    public static int sCallState1 = 0;
    public static int sCallState2 = 0;
    
    public void setSubscription(int subscription) {
            try {
                    ReflecterHelper.setProperty(this, "mSubscription", subscription);
                                    } catch (Throwable e) {
                    Log.d("yhh", "setSubscription mSubscription", e);
            }
    
                    try {
                    ReflecterHelper.setProperty(this, "linkID", subscription);
                                    } catch (Throwable e) {
                    Log.d("yhh", "setSubscription linkID", e);
            }
            }
	
	public static DualPhoneStateListener mPhoneStateListener1 = new DualPhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			sCallState1 = state;
			Log.d("yhh", "sCallState1", sCallState1);
		}
    };
    public static DualPhoneStateListener mPhoneStateListener2 = new DualPhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			sCallState2 = state;
			Log.d("yhh", "sCallState2", sCallState2);
		}
    };
    
    static {
        // Runs at class load after both listeners exist, because static initializers run in source
        // order.
        mPhoneStateListener1.setSubscription(0);
        mPhoneStateListener2.setSubscription(1);
    }
}
