/*
 * Decides whether to show a custom call window and builds the caller card it displays.
 * openCustomCallWindow first runs a chain of gates: the skip setting, a feature switch, a
 * server-disabled ability bit, and a model check on Android 5.0 and later. It then sends
 * CoreService an Intent for one of two windows, chosen by the value loadCallWindowSize reads from
 * stored config. getCustomCallItem and lookupCustomCallItem try sources in a fixed order and
 * return the first item found: contacts by raw then normalized number, cloud group members, yellow
 * pages, mark info, then a stranger fallback. Contact and group data come from local engines in
 * the main process and through PushService.notifier in other processes.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.common.root.RootInjectorEngine;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.cache.ContactAbstractCache;
import com.tencent.pb.launch.CoreService;
import com.tencent.pb.launch.PhoneBookApp;
import com.tencent.pb.remote.PushService;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide singleton that holds no instance state; every lookup reads shared engines and
 * config.
 */
public class CustomCallEngine {
	
	private static CustomCallEngine sInstance = null;
	/**
	 * Returned by getDisplayTitle whenever the phone number is null or empty.
	 */
	private static String sDefaultTitle;

    private CustomCallEngine() {
	}

	/**
	 * Creates the single instance lazily; the second null check inside the lock stops two racing
	 * threads from each creating one.
	 */
	public static CustomCallEngine getInstance() {
        if (sInstance == null) {
            synchronized (CustomCallEngine.class) {
                if (sInstance == null) {
                	sInstance = new CustomCallEngine();
                }
            }
        }
        return sInstance;
    }
	
	/**
	 * 打开定制版本的customcall窗口
	 * 
	 * @param context
	 * @return true if success to open window
	 */
	public boolean openCustomCallWindow(Context context, String phoneNumber, int simSlot) {
		
		// Each gate below returns false before any Intent is built, so false always means
		// CoreService was never asked to open a window.
		if(!WxAccountManager.isSkipEnabled()){
		    Log.d("CustomCallEngine", "openCustomCallWindow not skip");
		    return false;
		}
		if(!FileUtil.isSwitchEnable("ENABLE_CUSTOM_CALL_WINDOW_SHOW", true)){
		    Log.d("CustomCallEngine", "openCustomCallWindow switch is off");
		    return false;
		}
		
		AtomicInteger screenHeight1 = new AtomicInteger();
		AtomicInteger screenHeight2 = new AtomicInteger();	     
		// On devices flagged by IssueSettings, ability 3 is checked only when root injection is
		// unavailable; with it enabled the window is allowed whatever the bit says.
		if (IssueSettings.xiaomiSdkFlag || IssueSettings.isMiuiV5) {
			if (RootInjectorEngine.getInstance().isXiaomiRootEnabled()) {
				Log.d("CustomCallEngine", "openCustomCallWindow xiaomi root enable");
			} else {
				if(ConfigFactory.getInstance().getDataConfig().hasDisableClientAbility(3)){
					Log.d("CustomCallEngine", "openCustomCallWindow getDisableClientAbilityBit true");
					return false;
				}
			}
		} else {
			// Every other device is blocked whenever the server config disables client ability 3.
			boolean val = ConfigFactory.getInstance().getDataConfig().hasDisableClientAbility(3);
			if(val){
				Log.d("CustomCallEngine", "openCustomCallWindow getDisableClientAbilityBit true");
				return false;
			}
		}

		
		// On Android 5.0 and later, when the keyguard is not restricted, one specific device model
		// is refused outright.
		if(PhoneBookUtils.isSDKVersionMoreOrEqual5_0() && !PhoneStateUtil.isKeyguardRestricted()){
        	boolean islockscreen = StringUtils.isStringsEqual("Nexus 5", PhoneBookUtils.getModel());
        	if(islockscreen){
        		Log.d("CustomCallEngine", "openCustomCallWindow isSDKVersionMoreOrEqual5_0 isLockScreen");
        		return false;
        	}
        }

		
		// Both counters are reset to 0 and only the second is filled from config, so missing or
		// unparsable config leaves 0 and selects the first branch below.
		loadCallWindowSize(screenHeight1, screenHeight2);
		Log.d("CustomCallEngine", "openCustomCallWindow screenHeight1: " +  screenHeight1 + " screenHeight2: " + screenHeight2 );
		
		// A non-negative value opens the outgoing-call window with the number, SIM slot and call
		// type 0; a negative one, e.g. a sequence of -1, opens the other window and passes heights
		// 0 and -1 along.
		if(screenHeight2.intValue()>=0) {
			Intent intent = new Intent("action_open_custom_outcall_window");
			intent.setClass(context, CoreService.class);
			intent.putExtra("outgoing_number", phoneNumber);
			intent.putExtra("outgoing_sim_pos", simSlot);
			intent.putExtra("outgoing_call_type", 0);
	        context.startService(intent);       
		} else {
			Intent intent = new Intent("action_open_customcall_window");
			intent.setClass(context, CoreService.class);
			intent.putExtra("incoming_number", phoneNumber);
			intent.putExtra("incoming_sim", simSlot);
			intent.putExtra("custom_call_window_height1", screenHeight1.intValue());
			intent.putExtra("custom_call_window_height2", screenHeight2.intValue());
	        context.startService(intent);
		}
        
        // True means an Intent was handed to startService, not that a window actually appeared.
        return true;
	}

	/**
	 * 关闭定制版本的customcall窗口
	 * 
	 * @param context
	 */
	public void closeCustomOutcallWindow(Context context) {
		// Sends the close action of the outgoing-call window to CoreService.
		Intent intent = new Intent(context, CoreService.class);
		intent.setAction("action_close_custom_outcall_window");
		context.startService(intent);
	}

	/**
	 * Asks CoreService to close the window opened by the negative-value branch of
	 * openCustomCallWindow.
	 */
	public void closeCustomCallWindow(Context context) {
		Intent intent = new Intent(context, CoreService.class);
		intent.setAction("action_close_customcall_window");
		context.startService(intent);
	}

	/**
	 * @param phone
	 * @param phoneIsUnknown
	 * @param disPlayPhone
	 * @return
	 */
	public CustomCallItem getCustomCallItem(String phone, boolean phoneIsUnknown, String disPlayPhone) {
		// Blank or whitespace-only numbers get no item at all.
		if (StringUtils.isTrimmedEmpty(phone)) {
			return null;
		}

		// Sources run in priority order and the first non-null item wins, so a saved contact
		// always beats group, yellow-page and mark data; the true flag asks each builder for its
		// phone-centric layout.
		CustomCallItem item = getCustomCallItemByContact(phone, true);
		if (item != null) {
			return item;	
		}
		
		// Retries with the normalized form so that a contact stored in another number format can
		// still match.
		item = getCustomCallItemByContact(PhoneNumberNormalizer.normalize(phone), true);
		if (item != null) {
			return item;	
		}
		
		item = getCustomCallItemByCloudGrp(phone, true);
		if (item != null) {
			return item;	
		}

		item = getCustomCallItemByYellowPage(phone, !phoneIsUnknown, true);
		if (item != null) {
			return item;
		}

		item = getCustomCallItemByMarkInfo(phone, phoneIsUnknown, true);
		if (item != null) {
			int markType = item.getType();
			// An unknown-type mark is kept only when it carries a title2; otherwise the stranger
			// fallback builds the card.
			if (markType == CustomCallItem.CUSTOMCALL_TYPE_UNKOWN) {
				// 陌生号码，直接pass掉，尝试获取CallLog的地理位置
				if(!StringUtils.isTrimmedEmpty(item.getTitle2())) {
					return item;
				}
			} else {
				return item;
			}
		}
		
		// getCustomCallItemByStranger returns an item on every path, so any non-blank number ends
		// with a card.
		item = getCustomCallItemByStranger(phone, true, disPlayPhone);
		if (item != null) {
			return item;
		}

		return item;
	}
	
	/**
	 * Follows the same source order as getCustomCallItem but passes false, which favours location
	 * text; only null is rejected, so an empty string still runs through every lookup.
	 */
	public CustomCallItem lookupCustomCallItem(String phone, boolean phoneIsUnknown) {
		if (phone == null) {
			return null;
		}
		
		prepareLookup(phone);
		CustomCallItem item = getCustomCallItemByContact(phone, false);
		if (item != null) {
			return item;	
		}

		item = getCustomCallItemByContact(PhoneNumberNormalizer.normalize(phone), false);
		if (item != null) {
			return item;	
		}
		
		item = getCustomCallItemByCloudGrp(phone, false);
		if (item != null) {
			return item;	
		}

		item = getCustomCallItemByYellowPage(phone, !phoneIsUnknown, false);
		if (item != null) {
			return item;
		}

		// Fetched before the mark lookup. Only the main process gets a value here, the date of the
		// first call from the call log; other processes get null.
		String phoneDesc = getPhoneDescription(phone, true);
		item = getCustomCallItemByMarkInfo(phone, phoneIsUnknown, false);
		if (item != null) {
			int markType = item.getType();
			// Unknown-type marks are dropped here, unlike in getCustomCallItem, which keeps them
			// when title2 is set.
			if (markType == CustomCallItem.CUSTOMCALL_TYPE_UNKOWN) {
				// 陌生号码，直接pass掉，尝试获取CallLog的地理位置
			} else {
				if((item.getTitle3() == null
						|| item.getTitle3().length() == 0)
						&& phoneDesc != null){
					// Wraps the description in a localized format string from the app resources,
					// and only when the mark left title3 empty.
					item.setTitle3(String.format(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131624743), phoneDesc));
				}
				return item;
			}
		}
		
		// An empty custom title makes the stranger builder fall back to the location for title2.
		item = getCustomCallItemByStranger(phone, false, "");
		if (item != null) {
			return item;
		}
		return item;
	}
	
    /**
     * 从Cloud Group获得用户信息
     * @param phone
     * @param disPlayPhone
     * @return
     */
    private CustomCallItem getCustomCallItemByCloudGrp(String phone, boolean disPlayPhone) {
    	// Finds a cloud-group member with the same number and turns it into a contact-type card.
    	Log.d("CustomCallEngine", "CustomCallEngine getCustomCallItemByCloudGrp phone: " + phone);
    	
        long startTime = System.currentTimeMillis();
    	GrpMemContactAbstract gmca = null;
    	//如果非主进程且remoteService不为空
        if (!PhoneBookApp.mainProcess && PushService.notifier != null) {
			gmca = PushService.notifier.getGroupMember(phone);
        }
        // The main process asks the local manager. A non-main process without a notifier runs
        // neither branch, so gmca stays null and no item is made.
        if (PhoneBookApp.mainProcess) {
    		gmca = CloudGroupManager.getInstance().getGrpMemByPhone(phone);
    	}
        if (gmca == null) {
        	return null;
        }
 
        CustomCallItem item = null;
        // A member without a display name yields null, letting the caller fall through to the next
        // source.
        if (gmca != null && gmca.getDisplayName() != null && gmca.getDisplayName().length() >0) {
            item = new CustomCallItem();
            item.setType(CustomCallItem.CUSTOMCALL_TYPE_CONTACT);
            item.setHeadUrl(gmca.getHeadUrl());
            item.setTitle1(gmca.getDisplayName());
            String curPhoneNumber = getDisplayTitle(phone);
            String phoneLocation = StringUtils.removeSpaces(TelLocationFinder.getInstance().getFullLocation(curPhoneNumber));
            // With disPlayPhone the number goes into title2 and the location is ignored; otherwise
            // a known location takes title2 and pushes the number to title3.
            if(disPlayPhone) {
            	item.setTitle2(curPhoneNumber);
            	return item;
            }
            if(StringUtils.isTrimmedEmpty(phoneLocation)) {
            	item.setTitle2(curPhoneNumber);
        	} else {
        		item.setTitle2(phoneLocation);
        		item.setTitle3(curPhoneNumber);
        	}
        }
        
        return item;
    }

    /**
     * 从ContactEngine获得用户信息
     * @param phone
     * @param disPlayPhone
     * @return
     */
    private CustomCallItem getCustomCallItemByContact(String phone, boolean disPlayPhone) {

        // The contact list comes from ContactEngine2 in the main process or from the notifier
        // elsewhere; if neither is available the list stays null.
        long startTime = System.currentTimeMillis();
        List<ContactAbstract> resultCA = null;

        if (!PhoneBookApp.mainProcess && PushService.notifier != null) {
        	resultCA = PushService.notifier.getContactsByNumber(phone);
        }

        if (PhoneBookApp.mainProcess) {
        	resultCA = ContactEngine2.getInstance().getContactsByPhone(phone);
        }

		// A null list returns here; an empty list also ends with ca null and the method returns
		// null.
		if (resultCA == null)
			return null;

        ContactAbstract ca = null;
        if(resultCA != null && resultCA.size() > 0) {
        	// Picks the first named contact, or else the last non-null one: [null, unnamed A,
        	// named B] gives B, while [unnamed A, unnamed C] gives C.
        	for(ContactAbstract ca0 : resultCA) {
        		if(ca0 != null) {
        			ca = ca0;
	        		if(!TextUtils.isEmpty(ca0.mName))
	        			break;
        		}
        	}
        }

		CustomCallItem item = null;
        if (ca != null) {
        	item = new CustomCallItem();
        	item.setType(CustomCallItem.CUSTOMCALL_TYPE_CONTACT);
    		// An unnamed contact shows its number as title1.
    		if(TextUtils.isEmpty(ca.mName)) {
    			item.setTitle1(getDisplayTitle(phone));
    		} else {
        		item.setTitle1(ca.mName);
    		}
			item.setHeadUrl(ca.getHeadUrl());
        	// The phone-centric layout returns before the location and organization are read.
        	if(disPlayPhone) {
        		item.setTitle2(getDisplayTitle(phone));
        		return item;
			}


    		String location = TelLocationFinder.getInstance().getFullLocation(phone);
    		String noSpaceLocation = StringUtils.removeSpaces(location);

    		Log.d("CustomCallEngine", "CustomCallEngine getCustomCallItemByContact contact loc:", location," trimedLoc: ", noSpaceLocation);

    		// No location puts the number in title2; a known location goes in title2 and the
    		// number moves to title3.
    		if(StringUtils.isTrimmedEmpty(noSpaceLocation)) {
    			item.setTitle2(getDisplayTitle(phone));
    			Log.d("CustomCallEngine", "CustomCallEngine getCustomCallItemByContact contact title2:", getDisplayTitle(phone));
    		} else {
    			item.setTitle2(noSpaceLocation);
    			item.setTitle3(getDisplayTitle(phone));

    			Log.d("CustomCallEngine", "CustomCallEngine getCustomCallItemByContact contact title2:", noSpaceLocation, " setTitle3: ", getDisplayTitle(phone));
    		}

    		// The first non-null organization overwrites title2 with its key and value joined
    		// without a separator, e.g. "Dept" and "Sales" give "DeptSales", replacing the
    		// location or number set above.
    		ContactAbstractCache.CacheOrganization[] list = ca.organizations;
    		if(list != null) {
    			for(ContactAbstractCache.CacheOrganization one : list) {
    				if(one != null) {
						StringBuilder sb = new StringBuilder();
    					if(one.key != null)
							sb.append(one.key);
						if(one.value != null)
							sb.append(one.value);
						item.setTitle2(sb.toString());
						Log.d("CustomCallEngine", "CustomCallEngine getCustomCallItemByContact contact title2 sb:", sb.toString());
						break;
					}
				}
			}
			item.setHeadUrl(ca.getHeadUrl());
        }
        return item;
    }

    /**
     * 获取电话描述接口
     * @param phone
     * @param fromCallLog
     * @return
     */
    private String getPhoneDescription(String phone, boolean fromCallLog) {
    	// Returns the call-log date only in the main process with fromCallLog true, and the
    	// notifier's phone text only in another process with fromCallLog false and a notifier
    	// present; every other combination returns null.
    	if(PhoneBookApp.mainProcess || fromCallLog) {
    		if(PhoneBookApp.mainProcess && fromCallLog) {
    			return CallLogEngine.getInstance().getDateTextOfFirstCall(phone);
    		}
    	}
    	else {
    		if(PushService.notifier != null) {
    			return PushService.notifier.getPhoneText(phone);
    		}
    	}
    	return null;
    }

    /**
     * 从YellowPage获得用户信息
     * @param phone
     * @param phoneIsUnknown
     * @param disPlayPhone
     * @return
     */
	public CustomCallItem getCustomCallItemByYellowPage(String phone, boolean phoneIsUnknown, boolean disPlayPhone) {
		// queryYellowPage fills yellowDesc as an out-parameter while returning the header; a null
		// header means null is returned.
		long startTime = System.currentTimeMillis();
		Log.d("CustomCallEngine", "CustomCallEngine getCustomCallItemByYellowPage phone: " + phone);
		StringBuffer yellowDesc = new StringBuffer();
		Protos.Header3 header3 = InterceptChecker.queryYellowPage(phone, yellowDesc, phoneIsUnknown);

		CustomCallItem item = null;
		if (header3 != null) {
			item = new CustomCallItem();
			item.setHeadUrl(header3.summary);
			item.setType(CustomCallItem.CUSTOMCALL_TYPE_YELLOWPAGE);
			item.setTips(yellowDesc.toString());
			// Phone-centric layout puts the listing name on top and the number below, followed by
			// the description after a space if it is non-blank; otherwise the number is on top and
			// the name below. The description is always stored as the tips.
			if(disPlayPhone) {
				item.setTitle1(header3.name);
    			StringBuilder tokens = new StringBuilder();
                tokens.append(getDisplayTitle(phone));
                if(!StringUtils.isTrimmedEmpty(yellowDesc.toString())) {
                	tokens.append(" ");
                	tokens.append(yellowDesc.toString());
                }
    			item.setTitle2(tokens.toString());
    		} else {
    			item.setTitle1(getDisplayTitle(phone));
				item.setTitle2(header3.name);
			}

			Log.d("CustomCallEngine", "CustomCallEngine getCustomCallItemByYellowPage title1: ", getDisplayTitle(phone), " title2:", header3.name, " tips:", yellowDesc.toString());
	    }

		return item;
	}

	private CustomCallItem getCustomCallItemByMarkInfo(String phone, boolean phoneIsUnknown, boolean disPlayPhone) {
    	CustomCallItem item = null;
    	// Mark type mapping: a marked call becomes stranger, an intercepted call or SMS becomes
    	// check-failed, and any other value becomes unknown.
    	MarkInfo markInfo = InterceptChecker.queryMarkInfo(phone, phoneIsUnknown);
    	if (markInfo != null) {
    		Log.d("CustomCallEngine", "CustomCallEngine getCustomCallItemByMarkInfo phone: " + phone);
    		item = new CustomCallItem();

    		if (markInfo.mType == MarkInfo.TYPE_MARKED_CALL) {
    			item.setType(CustomCallItem.CUSTOMCALL_TYPE_STRANGER);
    		} else if (markInfo.mType == MarkInfo.TYPE_INTERCEPT_CALL ) {
				item.setType(CustomCallItem.CUSTOMCALL_TYPE_CHKFAIL);
			} else if (markInfo.mType == MarkInfo.TYPE_INTERCEPT_SMS) {
    			item.setType(CustomCallItem.CUSTOMCALL_TYPE_CHKFAIL);
    		} else {
    			item.setType(CustomCallItem.CUSTOMCALL_TYPE_UNKOWN);
    		}

    		item.setTitle1(getDisplayTitle(phone));
    		// When the mark has no title2, or the phone-centric layout is requested, the mark's
    		// title3 moves up into title2 and title3 stays empty.
    		if( markInfo.mTitle2 == null || markInfo.mTitle2.length() <= 0 || disPlayPhone) {
    			item.setTitle2(markInfo.mTitle3);
    		} else {
    			item.setTitle2(markInfo.mTitle2);
    			item.setTitle3(markInfo.mTitle3);
    		}
    		item.setTips(markInfo.mTips);
    	}
    	return item;
    }
    
    // 查询前的准备，目前不做任何事
    private void prepareLookup(String phone) {
	}

	/**
	 * Always returns an item; it starts as unknown type with the number as title1.
	 */
	private CustomCallItem getCustomCallItemByStranger(String phone, boolean disPlayPhone, String customDisplayTitle) {
    	Log.v("CustomCallEngine", "CustomCallEngine getCustomCallItemByStranger phone: " + phone);
        CustomCallItem item = new CustomCallItem();
        item.setType(CustomCallItem.CUSTOMCALL_TYPE_UNKOWN);
        item.setTitle1(getDisplayTitle(phone));
    	// A number with a positive app uid and a named contact becomes an in-app stranger; title2
    	// is the caller's custom title if one is given, otherwise the location.
    	if(ContactEngine2.getInstance().getWecallUidByPhone(phone) > 0) {
    		ContactAbstract contact = ContactEngine2.getInstance().getOrCreateContactByPhone("", phone);
    		if(contact != null && !StringUtils.isBlank(contact.mName)) {
	    	    if(StringUtils.isTrimmedEmpty(customDisplayTitle)) {
	    	    	item.setTitle2(TelLocationFinder.getInstance().getFullLocation(phone));
	    	    } else {
	    	    	item.setTitle2(customDisplayTitle);
	    	    }
	    	    item.setType(CustomCallItem.CUSTOMCALL_TYPE_STRANGERINAPP);
				item.setHeadUrl(contact.getHeadUrl());
    		    return item;
    		}
    	}
    	
    	// Otherwise a custom title is used only in the phone-centric layout.
    	if(disPlayPhone && !StringUtils.isTrimmedEmpty(customDisplayTitle)) {
    		item.setTitle2(customDisplayTitle);
    		item.setType(CustomCallItem.CUSTOMCALL_TYPE_STRANGERINAPP);
            return item;
    	}

		// Default card: location in title2, a detailed first-call date from the call log in
		// title3, and the type left as unknown.
		item.setTitle2(TelLocationFinder.getInstance().getFullLocation(phone));
		item.setTitle3(CallLogEngine.getInstance().getDetailedDateTextOfFirstCall(phone));

		return item;
	}

    private String getDisplayTitle(String phoneNumber) {
    	// Returns the number unchanged unless it is null or empty.
    	if(!TextUtils.isEmpty(phoneNumber))
    		return phoneNumber;
    	return sDefaultTitle;
    }
    
    
	public void loadCallWindowSize(AtomicInteger height1, AtomicInteger height2) {
		// Both outputs are reset first so that every early return leaves a defined result;
		// afterwards only height2 is ever set, from the sequence field of the parsed envelope.
		height1.set(0);
		height2.set(0);
		byte[] configBytes = ConfigFactory.getInstance().getDataConfig().getConfigBytes("20009");
		if (configBytes == null)
			return;

		Protos.Envelope4 envelope = null;
		// A parse failure is logged and handled like absent config, leaving both values at 0.
		try {
			envelope = Protos.Envelope4.parseFrom(configBytes);
		} catch (Exception e) {
			Log.w("CustomCallEngine", "getCustomCallWindowIndex error " + e.getMessage());
		}
		if (envelope == null)
			return;
		height2.set(envelope.sequence);
		return;
	}

	public static boolean isSamsungMiniCallWindow() {
		Log.d("CustomCallEngine","isSamsungMiniCallWindow");
		// Only one manufacturer, with a model string containing the code at an index above 0, goes
		// on; every other device returns false.
		if (!StringUtils.isStringsEqual("samsung", PhoneBookUtils.getManufaturer().toLowerCase())
				|| PhoneBookUtils.getModel() == null
				|| PhoneBookUtils.getModel().toLowerCase().indexOf("g900") <= 0) {
			return false;
		}

		ActivityManager am = (ActivityManager) PhoneBookUtils.APPLICATION_CONTEXT
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RecentTaskInfo> rti = null;
		try {
			// Reads the single most recent task; a failure is caught and leaves rti null, which
			// gives false.
			rti = am.getRecentTasks(1, 1);
		} catch (Exception e) {
			e.printStackTrace();

		}
		if (rti != null && rti.size() > 0) {
			ActivityManager.RecentTaskInfo ti = rti.get(0);
			if (ti != null) {
				String current = null;
				// Prefers the original activity's class name and falls back to the base intent's
				// component.
				if (ti.origActivity != null) {
					current = ti.origActivity.getClassName();
				} else if (ti.baseIntent != null
						&& ti.baseIntent.getComponent() != null) {
					current = ti.baseIntent.getComponent().getClassName();
				}
				
				Log.d("CustomCallEngine","isSamsungMiniCallWindow", current);

				// True when the top task's class name does not contain "incall" in any letter
				// case; an in-call screen or an unknown name gives false.
				if (current != null && current.toLowerCase().indexOf("incall") < 0) {
					return true;
				}
			}
		}

		return false;
	}
	

}
