/*
 * Runs a call number or an SMS through an ordered chain of Interceptor objects and returns the
 * first result whose pbType is not ENone. An ESkip result is turned into ENone, so a chain member
 * can end the chain without the item being flagged. The single instance builds its call chain and
 * its message chain lazily on first use, under its own lock, and the two chains share the rule and
 * blacklist objects. For messages, smsInterceptor runs after the chain and fills in smsPbType.
 * Static helpers copy a MsgItem, SmsMessage2 or Conversation into a new MPdus, and
 * createRuleWithSms turns a check result into an InterceptRule.
 */
package unnamed;

import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.model.MPdus;

import java.util.ArrayList;
import java.util.List;

public class InterceptManager implements Interceptor {
	private final String TAG = "InterceptManager";
	/**
	 * Each list is built once, by initCallInterceptors and initMsgInterceptors respectively, and
	 * is null until then.
	 */
	private List<Interceptor> callInterceptors = null;
	private List<Interceptor> msgInterceptors = null;

	/**
	 * Created by whichever init runs first and reused by the other, so both chains hold the same
	 * objects. smsInterceptor and pushInterceptor come from initMsgInterceptors, and
	 * callListInterceptor from initCallInterceptors.
	 */
	private Interceptor ruleInterceptor;
	private Interceptor blackListInterceptor;
	private Interceptor smsInterceptor;
	private Interceptor pushInterceptor;
	private Interceptor callListInterceptor;


	private InterceptManager() {

	}

	/**
	 * Builds the message chain in this order: private-list checker, blacklist, rule, then push
	 * when IS_PUSH is set; the first non-ENone result wins. smsInterceptor is created here but
	 * kept out of the list, because checkMsg calls it on its own after the chain. The push
	 * interceptor is created even when it is not added, and getPushInterceptor returns it either
	 * way.
	 */
	private synchronized void initMsgInterceptors() {
		if (msgInterceptors == null) {
			msgInterceptors = new ArrayList<Interceptor>();
			if (ruleInterceptor == null) {
				ruleInterceptor = new RuleInterceptor();
			}
			if (blackListInterceptor == null) {
				blackListInterceptor = new RuleInterceptor();
			}
			if (smsInterceptor == null) {
				smsInterceptor = new SmsInterceptor();
			}
			if (pushInterceptor == null) {
				pushInterceptor = new PushInterceptor();
			}
			msgInterceptors.add(new PrivateListChecker());
			msgInterceptors.add(blackListInterceptor);
			msgInterceptors.add(ruleInterceptor);
			if (InterceptDefine.IS_PUSH) {
				msgInterceptors.add(pushInterceptor);

			}
		}
	}

	/**
	 * The call order differs from the message order: rule first, then blacklist, then the
	 * call-list interceptor. The first non-ENone result wins.
	 */
	private synchronized void initCallInterceptors() {
		if (callInterceptors == null) {
			callInterceptors = new ArrayList<Interceptor>();
			if (ruleInterceptor == null) {
				ruleInterceptor = new RuleInterceptor();
			}
			if (blackListInterceptor == null) {
				blackListInterceptor = new RuleInterceptor();
			}
			if (callListInterceptor == null) {
				callListInterceptor = new CallListInterceptor();
			}
			callInterceptors.add(ruleInterceptor);
			callInterceptors.add(blackListInterceptor);
			callInterceptors.add(callListInterceptor);
		}
	}

	private static InterceptManager instance;
	
	public static InterceptManager getInstance() {
		if (instance == null) {
			synchronized (InterceptManager.class) {
				if (instance == null) {
					instance = new InterceptManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化短信拦截器后返回推送拦截器
	 */
	public static Interceptor getPushInterceptor() {
		getInstance().initMsgInterceptors();
		// Never null after the init call, whether or not IS_PUSH put it in the message chain.
		return getInstance().pushInterceptor;
	}

    /**
     * Returns the ordinal of the chain's pbType, or ENone's ordinal for a null result, so callers
     * compare against PbType ordinals rather than the enum.
     */
    public static int checkCallType(String number) {
        CheckResult pbCallResult = InterceptManager.getInstance().checkCall(number);
        if (pbCallResult == null) {
            return InterceptDefine.PbType.ENone.ordinal();
        }
        return pbCallResult.pbType.ordinal();
    }

	/**
	 * Shorthand for toMPdus with the message flag on and read off.
	 */
	public static SmsMessage2 convertMsgItem(MsgItem info) {
		return toMPdus(info, true, false);
	}

	/**
	 * Builds a new MPdus from the item, storing the message type as its enum ordinal and the two
	 * flags as 1 or 0. A null item gives null.
	 */
	public static SmsMessage2 toMPdus(MsgItem info, boolean msgFlag, boolean isRead) {
		if (info == null) {
			return null;
		}
		MPdus pdu = new MPdus();
		pdu.setBody(info.getBody());
		pdu.setAddress(info.getAddress());
		pdu.setRead(isRead ? 1 : 0);
		pdu.setMsgFlag(msgFlag ? 1 : 0);
		pdu.setDate(info.getDate());
		pdu.setMsgType(info.getMsgType().ordinal());
		pdu.setServiceCenter(info.getServiceCenter());
		pdu.setSimSlotPos(info.getSimSlotPos());
		return pdu;
	}

	/**
	 * Copies with the message flag on and read off, whatever the source's own values are.
	 */
	public static SmsMessage2 copySmsMessage(SmsMessage2 src) {
		return copyToMPdus(src, true, false);
	}

	/**
	 * Unlike toMPdus, this passes the message type through unchanged. The read and flag values
	 * come from the arguments, not from src.
	 */
	public static SmsMessage2 copyToMPdus(SmsMessage2 src, boolean msgFlag, boolean isRead) {
		if (src == null) {
			return null;
		}
		MPdus pdu = new MPdus();
		pdu.setBody(src.getBody());
		pdu.setAddress(src.getAddress());
		pdu.setRead(isRead ? 1 : 0);
		pdu.setMsgFlag(msgFlag ? 1 : 0);
		pdu.setDate(src.getDate());
		pdu.setMsgType(src.getMsgType());
		pdu.setServiceCenter(src.getServiceCenter());
		pdu.setSimSlotPos(src.getSimSlotPos());
		return pdu;
	}

	/**
	 * The kinds of a received SMS. phoneType files it: the class the message chain gives, else, for
	 * a sender who is no contact, a folder of smart intercept (AdvertiseSmsManager): the service
	 * folder (EFirstFolder) for a notification number, the ad folder (ESecondaryFolder) for any
	 * other. smsType is the SMS rule's own class (ECheat).
	 */
	public InterceptRule createRuleWithSms(String address, String serviceCenter, String body) {
		MPdus sms = new MPdus();
		sms.setAddress(address);
		sms.setServiceCenter(serviceCenter);
		sms.setBody(body);
		// The probe message carries only address, service center and body, so interceptors see
		// defaults for date and SIM slot. checkMsg never returns null, so result is read without a
		// check.
		CheckResult result = checkMsg(sms);
		InterceptRule rule = new InterceptRule();
		rule.phoneType = result.pbType;
		rule.smsType = result.smsPbType;
		if (rule.phoneType == InterceptDefine.PbType.ENone && !isContact(address)) {
			rule.phoneType = MergePatternMgr.shouldMerge(address) ? InterceptDefine.PbType.EFirstFolder
					: InterceptDefine.PbType.ESecondaryFolder;
		}
		return rule;
	}

	/** Asks the phone's contacts, which the SMS service's process reads with or without the main screen. */
	private static boolean isContact(String address) {
		// Looks the address up through the PhoneLookup filter URI, asking only for _ID. A null
		// cursor counts as no contact, and the cursor is closed before returning.
		SafeCursor c = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).query(
				Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address)), new String[]{PhoneLookup._ID}, null, null, null);
		boolean found = c != null && c.getCount() > 0;
		if (c != null) {
			c.close();
		}
		return found;
	}

	/**
	 * Copies only body, address and time; the read, flag, type and SIM fields keep the MPdus
	 * defaults.
	 */
	public static SmsMessage2 fromSmsInfo(Conversation smsInfo) {
		if (smsInfo == null) {
			return null;
		}
		MPdus pdu = new MPdus();
		pdu.setBody(smsInfo.getBody());
		pdu.setAddress(smsInfo.getAddress());
		pdu.setDate(smsInfo.getTime());
		return pdu;
	}

	@Override
	public CheckResult checkCall(String num) {
		Log.d("block", TAG, "checkCall", num);
		initCallInterceptors();
		if (!PhoneBookUtils.isInterceptEnabled()) {
			return new CheckResult();
		}
		try {
			for (Interceptor interceptor : callInterceptors) {
				if (interceptor != null) {
					CheckResult pbResult = interceptor.checkCall(num);
					if (pbResult != null && pbResult.pbType != InterceptDefine.PbType.ENone) {
						Log.d("block", TAG, "checkCall", pbResult.pbType);
						if (pbResult.pbType == InterceptDefine.PbType.ESkip) {
							pbResult.pbType = InterceptDefine.PbType.ENone;
						}
						return pbResult;
					}
				}
			}
			Log.d("block", TAG, "checkCall", "no match");
		} catch (Throwable e) {
			Log.w("block", TAG, "checkCall1", e);
		}
		return new CheckResult();
	}

	@Override
	public CheckResult checkMsg(SmsMessage2 sms) {
		Log.d("block", TAG, "CheckMsg", sms == null ? null : sms.getAddress());
		CheckResult pbcallResult = new CheckResult();
		if (!PhoneBookUtils.isInterceptEnabled()) {
			return pbcallResult;
		}
		if (PhoneBookUtils.isSDKVersionMoreOrEqual4_4() && !PhoneBookUtils.isDefaultSmsApp()) {
			return pbcallResult;
		}
		try {

			initMsgInterceptors();
			for (Interceptor interceptor : msgInterceptors) {
				if (interceptor != null) {
					CheckResult pbResult = interceptor.checkMsg(sms);
					if (pbResult != null && pbResult.pbType != InterceptDefine.PbType.ENone) {
						Log.d("block", TAG, "CheckMsg", pbcallResult.pbType);
						pbcallResult = pbResult;
						if (pbcallResult.pbType == InterceptDefine.PbType.ESkip) {
							pbcallResult.pbType = InterceptDefine.PbType.ENone;
						}
						break;
					}
				}
			}

			// Runs whatever the chain decided. A non-ENone type goes into smsPbType of the
			// returned object, which may be the object a chain member returned; pbType is left as
			// it was.
			CheckResult smsResult = smsInterceptor.checkMsg(sms);
			if (smsResult != null && smsResult.pbType != InterceptDefine.PbType.ENone) {
				Log.d("block", TAG, "CheckMsg", pbcallResult.pbType);
				pbcallResult.smsPbType = smsResult.pbType;
			}
			Log.d("block", TAG, "CheckMsg", pbcallResult.pbType, pbcallResult.smsPbType);
		} catch (Throwable e) {
			Log.w("block", TAG, "CheckMsg1", e);
		}
		return pbcallResult;
	}

	
}
