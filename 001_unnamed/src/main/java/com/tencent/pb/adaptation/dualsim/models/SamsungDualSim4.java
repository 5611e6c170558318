/*
 * Adapts one dual-SIM device family to a common SIM interface by reaching hidden telephony and SMS
 * services and calling per-subscription methods on them by name through ReflecterHelper. Nearly
 * every operation first turns a slot position (0 or 1) into a subscription id with getSubId, then
 * passes that id to the service call. Incoming intents go the other way, from a subscription id
 * back to a slot through getSlotId. A single TelephonyManager and a single ISms binder are created
 * lazily and shared by both slots. Failures are logged and turned into neutral results such as
 * null, false, 0, -1 or -4 instead of being thrown.
 */
package com.tencent.pb.adaptation.dualsim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.ITelephony;
import com.tencent.pb.adaptation.dualsim.common.DualDetectorException;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.common.util.ServiceManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SamsungDualSim4 extends AbsDaulSim {

	/**
	 * Lazily created on first use and then reused for both slots, so the slot argument never
	 * selects a different manager.
	 */
	private TelephonyManager mMSimTelephonyManager = null;
	/**
	 * Stays null when the binder lookup fails, so the next call tries the lookup again.
	 */
	private ISms mMSimSmsManager = null;

	/**
	 * Sets the extra names and values this model uses: slot one maps to "0" and slot two to "1"
	 * for calls, SMS and MMS alike.
	 */
	@Override
	protected void init() {
		mCallLogExtraField = "sim_id";
		mMsgExtraField = "sim_slot";
		mMmsExtraField = "sim_slot";
		mMsgNetwork1 = "0";
		mMMsNetwork1 = "0";
		mCallNetwork1 = "0";
		mMsgNetwork2 = "1";
		mMMsNetwork2 = "1";
		mCallNetwork2 = "1";
	}

	/**
	 * Looks up the telephony binder on every call, without caching and regardless of slot; returns
	 * null if the lookup throws.
	 */
	@Override
	protected ITelephony getITelephonyMSim(int simSlotPos) {
		ITelephony iTelephony = null;

		try {
			iTelephony = ITelephony.Stub.asInterface(ServiceManager
					.getService(Context.TELEPHONY_SERVICE));
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getITelephonyMSim path=",
					DualSimUtils.getMSimBinderDescriptor(), e);
		}

		return iTelephony;
	}

	@Override
	protected TelephonyManager getMSimTelephonyManager(int simSlotPos) {

		if (mMSimTelephonyManager == null) {
			mMSimTelephonyManager = (TelephonyManager) DualSimUtils.APPLICATION_CONTEXT
					.getSystemService(Context.TELEPHONY_SERVICE);
		}
		return mMSimTelephonyManager;
	}

	@Override
	protected ISms getmMSimSmsManager(int simSlotPos) {
		if (mMSimSmsManager == null) {
			try {

				mMSimSmsManager = ISms.Stub.asInterface(ServiceManager
						.getService("isms"));
			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "getmMSimSmsManager", e);
			}
		}
		return mMSimSmsManager;
	}

	/**
	 * Narrows the parent's detection: a non-null result survives only if the manager answers a
	 * phone-number probe for slot 0 and then reports isMultiSimEnabled as true. If the probe
	 * method is missing before Android N, the rethrown exception is caught by the middle handler
	 * and the flag stays false. On N and later a second probe, getLine1Number, is tried. Any other
	 * failure also leaves the flag false, so the method returns null.
	 */
	@Override
	public ISimInterface detect(Context context, boolean useToSend)
			throws DualDetectorException {

		ISimInterface iSimInterface = super.detect(context, useToSend);

		if (iSimInterface != null) {

			int defaultSlot = 0;

			boolean isMultiSimEnabled = false;

			TelephonyManager telephonyManager = getMSimTelephonyManager(defaultSlot);

			try {
				try {
					try {
						ReflecterHelper
								.invokeMethod(telephonyManager,
										"getLine1NumberForSubscriber",
										new Object[] { getSubId(defaultSlot) });

					} catch (NoSuchMethodException e) {
						if (DualSimUtils.getSDKVersion() >= Build.VERSION_CODES.N) {
							ReflecterHelper
									.invokeMethod(telephonyManager,
											"getLine1Number",
											new Object[] { getSubId(defaultSlot) });
						} else {
							throw e;
						}
					}

					isMultiSimEnabled = (Boolean) ReflecterHelper
							.invokeMethod(telephonyManager, "isMultiSimEnabled");

				} catch (NoSuchMethodException e) {
					Log.w("dual_sim", TAG, "detect:simSlotPos e1",
							defaultSlot, e);
				}

			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "detect:simSlotPos e2",
						defaultSlot, e);
				isMultiSimEnabled = false;
			}

			if (!isMultiSimEnabled) {

				Log.w("dual_sim", TAG,
						"detect:simSlotPos isMultiSimEnabled false");

				return null;
			}
		}
		return iSimInterface;
	}

	/**
	 * Chooses the primitive parameter type used to match reflective signatures, following the
	 * boxed type of getSubId. For example, a Long 3 gives long.class. A failed getSubId returns
	 * Integer 0, which gives int.class.
	 */
	private Class<?> getSubIdClass(int simSlotPos) {
		try {

			Object subId = getSubId(simSlotPos);

			if (subId instanceof Integer) {
				return int.class;
			} else if (subId instanceof Long) {
				return long.class;
			}

		} catch (Throwable e) {
			Log.w(TAG, "getSubId", e);
		}

		return long.class;
	}

	/**
	 * Takes the first element of the array returned by SubscriptionManager.getSubId, boxed as Long
	 * or Integer depending on the array type. An empty array throws inside the try, and any
	 * failure or other result type yields Integer 0.
	 */
	private Serializable getSubId(int simSlotPos) {

		try {
			Object subId = ReflecterHelper.invokeStaticMethod(
					"android.telephony.SubscriptionManager", "getSubId",
					new Object[] { simSlotPos });

			if (subId instanceof long[]) {
				long[] wrapper = (long[]) subId;
				return wrapper[0];
			}
			if (subId instanceof int[]) {
				int[] wrapper = (int[]) subId;
				return wrapper[0];
			}
		} catch (Throwable e) {
			Log.w(TAG, "getSubId", e);
		}
		return 0;
	}

	/**
	 * Accepts only slot ids 0 or 1. Any other value, or a failed call, gives -1, so callers can
	 * test for a negative result.
	 */
	private int getSlotId(Object subId) {
		try {
			int slotId = (Integer) ReflecterHelper.invokeStaticMethod(
					"android.telephony.SubscriptionManager", "getSlotId", new Object[] { subId });

			if (slotId >= 0 && slotId <= 1) {
				return slotId;
			}
		} catch (Throwable e) {
			Log.w(TAG, "getSubId", e);
		}

		return -1;
	}

	/**
	 * Returns true only when the reflective getSimState for this slot equals SIM_STATE_READY. A
	 * null manager, another state, or any exception (including a null result being unboxed) gives
	 * false.
	 */
	@Override
	public boolean isSimStateIsReady(int simSlotPos) {
		boolean simReady = false;
		TelephonyManager managerSim = getMSimTelephonyManager(simSlotPos);
		if (managerSim != null) {
			try {
				Integer simState = (Integer) ReflecterHelper.invokeMethod(
						managerSim, "getSimState", new Object[] { simSlotPos });
				if (simState == TelephonyManager.SIM_STATE_READY) {
					return true;
				}
				simReady = false;

			} catch (Throwable e) {
				Log.w("dual_sim", TAG, "isSimStateIsReady:getSimState:simSlot", simSlotPos, e);
				return false;
			}
		}
		return simReady;
	}

	/**
	 * Tries the two-argument form (subscription id plus package name) first. If that throws, it
	 * retries with the subscription id alone, and returns false only if both attempts fail.
	 */
	@Override
	public boolean isServiceAvaliable(int simSlotPos) {
		ITelephony iTelephony = getITelephonyMSim(simSlotPos);

		if (iTelephony == null)
			return false;

		try {
			return (Boolean) ReflecterHelper.invokeMethod(iTelephony,
					"isRadioOnForSubscriber", new Object[] { getSubId(simSlotPos),
					DualSimUtils.APPLICATION_CONTEXT.getPackageName() });
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlotPos, e);
			try {
				return (Boolean) ReflecterHelper.invokeMethod(iTelephony,
						"isRadioOnForSubscriber", new Object[] { getSubId(simSlotPos) });
			} catch (Throwable etwo) {
				Log.w("dual_sim", TAG, "isServiceAvaliable:simSlotPos", simSlotPos, etwo);
				return false;
			}
		}
	}

	/**
	 * Resolves the SIM to a slot string. It uses the "slot" extra directly when it holds a
	 * non-negative value. Otherwise it reads "subscription" and maps it through getSlotId. The
	 * long reads sit in try blocks because the extra may have been stored as an int.
	 */
	@Override
	public String getSmsSimCardTypeByIntent(Intent intent) {
		long simId = -1L;
		try {
			simId = intent.getLongExtra("slot", -1);
		} catch (Exception e) {
		}

		if (simId < 0) {
			simId = intent.getIntExtra("slot", -1);
		}

		// From here simId holds a subscription id, not a slot. A missing subscription (-1) still
		// goes through getSlotId, which then yields -1 unless the platform maps it to slot 0 or 1.
		if (simId < 0) {
			try {
				simId = intent.getLongExtra("subscription", -1);
			} catch (Exception e) {
			}

			if (simId < 0) {
				simId = intent.getIntExtra("subscription", -1);
			}

			// retry with an int sub id if the long lookup fails
			long subscription = simId;
			simId = getSlotId(subscription);
			if (simId < 0) {
				simId = getSlotId((int) subscription);
			}
		}

		return String.valueOf(simId);
	}

	@Override
	public Uri getSimContactUriBySimslot(int simSlot) {
		String uriStr = "content://icc/adn/subId/" + getSubId(simSlot);
		return Uri.parse(uriStr);
	}

    /*
    * (non-Javadoc)
    *
    * @see
    * com.tencent.pb.adaptation.dualsim.models.AbsDaulSim#directCall(android
    * .content.Context, java.lang.String, int)
    */
	@Override
	public boolean directCall(Context context, String number, int simSlotPos) {

		// Puts the subscription id under "subscription" and the slot under both "simId" and
		// "simSlot", so the dialler can read whichever key it expects.
		Intent call = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel",
				number, null));
		call.putExtra("subscription", getSubId(simSlotPos));
		call.putExtra("simId", simSlotPos);
		call.putExtra("simSlot", simSlotPos);
		Log.d("dual_sim", TAG, "directCall:simSlotPos", simSlotPos);
		return DualSimUtils.call(context, call);
	}

    /*
    * (non-Javadoc)
    *
    * @see
    * com.tencent.pb.adaptation.dualsim.models.AbsDaulSim#sendMultipartTextMessage
    * (int, java.lang.String, java.lang.String, java.util.ArrayList,
    * java.util.ArrayList, java.util.ArrayList)
    */
	@Override
	public int sendMultipartTextMessage(int simSlotPos,
			String destinationAddress, String scAddress, ArrayList<String> parts,
			ArrayList<PendingIntent> sentIntents,
			ArrayList<PendingIntent> deliveryIntents) {
		// Returns 0 once a send call has been made without throwing. Returns -4 when the SMS
		// binder is null or every attempt throws, including a null parts list failing at
		// parts.size().
		Log.d("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos",
				simSlotPos);

		try {
			ISms smsMgr = getmMSimSmsManager(simSlotPos);
			if (smsMgr != null) {

				// More than one part goes straight to the multipart call. One part, or an empty
				// list, goes to sendTextForSubscriber first.
				if (parts.size() > 1) {
					ReflecterHelper
							.invokeMethod(
									smsMgr,
									"sendMultipartTextForSubscriber",
									new Class[] {getSubIdClass(simSlotPos),
											String.class, String.class,
											String.class, List.class,
											List.class, List.class },
									new Object[] { getSubId(simSlotPos),
											DualSimUtils.APPLICATION_CONTEXT
													.getPackageName(),
											destinationAddress, scAddress,
											parts, sentIntents, deliveryIntents });

				} else {
					// Only the first sent and delivery intents go with a single-part send; a null
					// or empty list becomes a null intent.
					PendingIntent sentIntent = sentIntents != null
							&& sentIntents.size() > 0 ? sentIntents.get(0) : null;
					PendingIntent deliveryIntent = deliveryIntents != null
							&& deliveryIntents.size() > 0 ? deliveryIntents
							.get(0) : null;

					try {

						ReflecterHelper
								.invokeMethod(
										smsMgr,
										"sendTextForSubscriber",
										new Class[] { getSubIdClass(simSlotPos),
												String.class, String.class,
												String.class, String.class,
												PendingIntent.class,
												PendingIntent.class },
										new Object[] { getSubId(simSlotPos),
												DualSimUtils.APPLICATION_CONTEXT
														.getPackageName(),
												destinationAddress, scAddress,
												parts.get(0), sentIntent, deliveryIntent });
					} catch (Throwable e) {
						// Falls back to the multipart call with the full lists. An empty parts
						// list ends up here because parts.get(0) throws while the arguments are
						// being built.
						Log.w("dual_sim", TAG, "sendText:simSlotPos", simSlotPos, e);
						ReflecterHelper
								.invokeMethod(
										smsMgr,
										"sendMultipartTextForSubscriber",
										new Class[] { getSubIdClass(simSlotPos),
												String.class, String.class,
												String.class, List.class,
												List.class, List.class },
										new Object[] { getSubId(simSlotPos),
												DualSimUtils.APPLICATION_CONTEXT
														.getPackageName(), destinationAddress,
												scAddress, parts, sentIntents, deliveryIntents });

					}
				}
				return 0;
			}
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "sendMultipartTextMessage:simSlotPos",
					simSlotPos, e);
		}
		return -4;

	}

	@Override
	public int getSimPosByInComingIntent(Intent intent) {
		// Intent.getLongExtra returns the default when the extra was stored as an int, which is
		// why the int read follows.
		long simSupder = intent.getLongExtra("subscription", -1);
		if (simSupder < 0) {
			simSupder = intent.getIntExtra("subscription", -1);
		}

		// Without a subscription extra the slot is unknown, so the method returns -1 without
		// querying SubscriptionManager.
		if (simSupder < 0) {
			return -1;
		}

		long simId = getSlotId(simSupder);
		if (simId < 0) {
			simId = getSlotId((int) simSupder);
		}
		return (int) simId;
	}

	/**
	 * Returns null if the manager call throws; the context argument is not used.
	 */
	@Override
	public String getIMSI(int simSlotPos, Context context) {
	    TelephonyManager managerSim = getMSimTelephonyManager(simSlotPos);

		String result = null;
		try {
			result = (String) ReflecterHelper.invokeMethod(managerSim,
					"getSubscriberId",
					new Object[] { getSubId(simSlotPos) });
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlotPos, e);
		}
		return result;
	}

	@Override
	public String getIMEI(int simSlotPos) {
        TelephonyManager managerSim = getMSimTelephonyManager(simSlotPos);
        try {
            // Queries the IMEI by slot position directly, not by subscription id.
            return (String) ReflecterHelper.invokeMethod(managerSim,
                    "getImei", new Object[] { simSlotPos });
        } catch (Throwable e) {
            Log.w("dual_sim", TAG, "getIMSI:simSlotPos", simSlotPos, e);
            return null;
        }
	}

	@Override
	public int getPhoneState(Context context, int simSlotPos) {

        TelephonyManager managerSim = getMSimTelephonyManager(simSlotPos);

		// A failed query is reported as 0, the value of TelephonyManager.CALL_STATE_IDLE.
		int callState;
		try {
			callState = (Integer) ReflecterHelper.invokeMethod(managerSim,
					"getCallState", new Object[] { getSubId(simSlotPos) });

		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getPhoneState:simSlotPos",
					simSlotPos, e);
			callState = 0;
		}
		return callState;
	}

	@Override
	protected void answerRingingCall(int simSlotPos) throws Exception {
		// Unlike the query methods, this and endCall let reflective failures propagate to the
		// caller as declared exceptions.
		ITelephony telephony = getITelephonyMSim(simSlotPos);
		ReflecterHelper.invokeMethod(telephony,
				"answerRingingCallForSubscriber",
				new Object[] { getSubId(simSlotPos) });

	}

	@Override
	protected boolean endCall(int simSlotPos) throws Exception {
		ITelephony telephony = getITelephonyMSim(simSlotPos);

		return (Boolean) ReflecterHelper.invokeMethod(telephony,
				"endCallForSubscriber", new Object[] { getSubId(simSlotPos) });

	}

	@Override
	public String getSimPhoneNumber(int simSlotPos) {
		// Returns an empty string instead of null when the reflective call throws.
		String defaultNotNull = "";

		try {
			return (String) ReflecterHelper.invokeMethod(
					getMSimTelephonyManager(simSlotPos),
					"getLine1NumberForSubscriber",
					new Object[] { getSubId(simSlotPos) });
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
		}

		return defaultNotNull;
	}

	/**
	 * Points the two shared listeners in DualPhoneStateListener at the subscriptions of slots 0
	 * and 1 by writing their mSubId field. Both are then registered on the one shared manager. A
	 * failure at any step skips the steps after it. The listener passed in is not registered.
	 */
	@Override
	public void listenPhoneStateChange(PhoneStateListener listerner, int events) {
		try {
			ReflecterHelper.setProperty(DualPhoneStateListener.mPhoneStateListener1,
					"mSubId", getSubId(0));

			ReflecterHelper.setProperty(DualPhoneStateListener.mPhoneStateListener2,
					"mSubId", getSubId(1));

			getMSimTelephonyManager(0).listen(
					DualPhoneStateListener.mPhoneStateListener1, events);

			getMSimTelephonyManager(0).listen(
					DualPhoneStateListener.mPhoneStateListener2, events);

		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "listenPhoneStateChange", e);
		}
	}

	@Override
	public boolean isMmsNetworkAvailable(int simSlotPos) {
		// Asks for mobile data to be enabled on this subscription before checking it. A failure
		// here is only logged, so the check still runs.
		try {
			ReflecterHelper.invokeMethod(getMSimTelephonyManager(simSlotPos),
					"setDataEnabled", new Object[] { getSubId(simSlotPos), true });
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
		}

		try {
			// Returns true as soon as data reports enabled. A false result or a failure defers to
			// the parent's check.
			boolean isEnable = (Boolean) ReflecterHelper.invokeMethod(
					getMSimTelephonyManager(simSlotPos), "getDataEnabled",
					new Object[] { getSubId(simSlotPos) });

			if (isEnable)
				return true;
		} catch (Throwable e) {
			Log.w("dual_sim", TAG, "getSimPhoneNumber", e);
		}

		return super.isMmsNetworkAvailable(simSlotPos);
	}

	@Override
	public String getMmsNetworkFeature(int simSlotPos) {
		// Slot 0, or any negative slot, uses "enableMMS"; every higher slot uses "enableMMS2".
		return simSlotPos <= 0 ? "enableMMS" : "enableMMS2";
	}

	@Override
	public int getMmsType(int simSlotPos) {
		// Same slot split as the network feature: 2 for slot 0 or below, 26 otherwise.
		return (simSlotPos <= 0 ? 2 : 26);
	}

    @Override
    public String getPushReceiverFromString() {
        return "subscription";
    }
}
