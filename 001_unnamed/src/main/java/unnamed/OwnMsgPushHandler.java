/*
 * Most methods follow one pattern around the remote LocalHandlerInterface. They fetch the binder
 * through getLocalHandler and return a fallback (null, false, 0 or an empty string) when it is
 * absent. On a DeadObjectException they clear the binder and start CoreService with the push-tick
 * action; other exceptions give the same fallback. The binder field is the only shared state, and
 * it must be supplied through setLocalHandler before any proxy does remote work. Construction also
 * registers the instance on the EventCenter for remote_event, which onTPFEvent handles.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.DeadObjectException;
import android.os.RemoteException;

import com.tencent.mm.network.Java2C;
import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;
import com.tencent.pb.calllog.model.MissedCallItem;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.launch.CoreService;
import com.tencent.pb.launch.PhoneBookApp;
import com.tencent.pb.msg.model.MPdus;

import java.util.List;

/**
 * Proxy for a remote LocalHandlerInterface binder. Each call is forwarded to it, and a DeadObjectException
 * drops the binder and restarts the core service so a new one can be attached through
 * setLocalHandler.
 */
public class OwnMsgPushHandler implements EventListener2{
	/**
	 * Set only by setLocalHandler and cleared by resetLocalHandler; null means no binder is
	 * attached.
	 */
	private LocalHandlerInterface localHandler;

	/**
	 * Registering here means onTPFEvent receives remote_event as soon as the instance exists.
	 */
	public OwnMsgPushHandler()
	{
		((EventCenter)ServiceLocator.getService("EventCenter")).register(this, new String[]{"remote_event"});
	}
	
	/**
	 * Replaces any earlier binder; passing null clears it like resetLocalHandler but without
	 * starting the service.
	 */
	public void setLocalHandler(LocalHandlerInterface localHandler)
	{
		this.localHandler = localHandler;
	}
	
	/**
	 * Returns null in the main process even when a binder is set, so every proxy method there
	 * takes its fallback path; hasLocalHandler reads the field directly and skips this check.
	 */
	public LocalHandlerInterface getLocalHandler()
	{
		if (PhoneBookApp.mainProcess) {
			Log.w("gray", "getLocalHandler error in MainProcess");
			return null;
		}
		
		return localHandler;
	}
	
	/**
	 * Any Throwable from building the intent or starting the service is logged and dropped.
	 */
	public static void pullForeground() {
		Log.d("gray", "LocalHandlerInterface pull Forground() !!");
		try {
			Context context = PhoneBookUtils.APPLICATION_CONTEXT;
			Intent service = new Intent();
			service.setClass(context, CoreService.class);
			service.setAction("com.tencent.pb.action_push_tick");
			context.startService(service);
		} catch (Throwable e) {
			Log.d("gray", "pullForground exception", e);
		}
	}
	
	// The remote binder died: drop it and restart the core service
	private void resetLocalHandler()
	{
		// Clearing first makes every proxy take its fallback until a new binder is set.
		localHandler = null;
		pullForeground();
	}

	public boolean hasLocalHandler() {
		return localHandler != null;
	}

	/**
	 * Returns the item only when its type is 3 or 2, otherwise null; for example a remote item of
	 * type 7 gives null. With no binder it returns null at once, without the local lookup. A
	 * RemoteException or a null remote result falls back to a fresh item filled by
	 * PhoneExtraInfoDao, which then goes through the same type test.
	 */
	public PhoneExtraInfoDataItem getPhoneExtraInfo(String phoneNum, boolean pullIfNotExisting) {
		PhoneExtraInfoDataItem item = null;
		PhoneExtraInfoDataItem result = null;
		final LocalHandlerInterface local = getLocalHandler();
		if (local == null) {
			return null;
		}
		try {
			item = local.getPhoneExtraInfo(phoneNum, pullIfNotExisting);
		} catch (RemoteException e) {
			Log.w("EvilNumDao", e);
		}
		if (item == null) {
			item = new PhoneExtraInfoDataItem();
			PhoneExtraInfoDao.queryTargetExtraInfo(phoneNum, item);
		}
		if (item != null && (item.getType() == 3
				|| item.getType() == 2)) {
			Log.d("EvilNumDao", "getExtraPhoneMarkInfoFromCathe type: ", item.getType());
			result = item;
		}
		return result;
	}
	
	/**
	 * Does not return null. When the binder is absent, throws or returns null, a new item is
	 * filled from PhoneExtraInfoDao. A remote item of type 3, 7 or 256 with slot id 1000 is also
	 * completed from the local DAO before return. For example, type 7 with slot 1000 is merged,
	 * while type 7 with slot 0 is returned as received.
	 */
	public PhoneExtraInfoDataItem loadPhoneExtraInfo(String phoneNum, boolean pullIfNotExisting) {
		PhoneExtraInfoDataItem item = null;
		
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				item = local.getPhoneExtraInfo(phoneNum, pullIfNotExisting);
				if (item != null) {
					if ((item.getType() == 3
							|| item.getType() == 7
							|| item.getType() == 256)
							&& item.getSlotId() == 1000){
						PhoneExtraInfoDao.queryTargetExtraInfo(phoneNum, item);
					}
					return item;
				}
				
			} catch (Exception e) {
				// Only a dead binder triggers the reset; any other failure leaves item null and
				// falls through to the local lookup below.
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
				
			}
		}
		
		if (item == null) {
			item = new PhoneExtraInfoDataItem();
			PhoneExtraInfoDao.queryTargetExtraInfo(phoneNum, item);
		}
		
		return item;
	}
	
	/**
	 * Forwards to updateName; with no binder or on failure nothing happens and the caller gets no
	 * signal.
	 */
	public void setPhoneMarkType(String phoneNum, int phoneMarkType) {
		final LocalHandlerInterface local = getLocalHandler();
		if (local == null) {
			return;
		}
		try {
			local.updateName(phoneNum, phoneMarkType);
		} catch (Exception e) {
			if (e instanceof DeadObjectException) {
				resetLocalHandler();
			}
			
		}
	}
	
	/**
	 * Null both when no binder is attached and when the call fails, so callers cannot tell these
	 * apart from a null remote answer.
	 */
	public String getPhoneMarkText(String phoneNum) {
		final LocalHandlerInterface local = getLocalHandler();
		String result = null;
		if (local != null) {
			try {
				result = local.queryName(phoneNum);	
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
				
			}
		}
		return result;
	}
	
	/**
	 * Returns the remote getRemoteVersion value; 0 is also the fallback, so a real 0 and a missing
	 * binder look the same.
	 */
	public int getRemoteCount() {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				return local.getRemoteVersion();
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return 0;
	}
	
	/**
	 * Null when no binder is attached or the call fails.
	 */
	public List<ContactAbstract> getContactAbstracts(String phoneNum) {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				return local.queryContacts(phoneNum);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return null;
	}
	
	/**
	 * The list is handed to the remote side unchanged; failures are silent apart from the
	 * dead-binder reset.
	 */
	public void saveMissedCalls(List<MissedCallItem> list) {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				local.saveMissedCalls(list);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
				
			}
		}
	}
	
	/**
	 * Catches Throwable rather than Exception and logs its message; the dead-binder reset still
	 * runs first.
	 */
	public void suspendMsgDbObserver() {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				local.setFlagThree(true);
			} catch (Throwable e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
				Log.w("BackStageManager", "suspendMsgDbObserver", e.getMessage());
			}
		}
	}
	
	/**
	 * Counterpart of suspendMsgDbObserver, passing false; only Exception is caught here and
	 * nothing is logged.
	 */
	public void resumeMsgDbObserver() {
        final LocalHandlerInterface local = getLocalHandler();
        if (local != null) {
            try {
            	local.setFlagThree(false);
            } catch (Exception e) {
            	if (e instanceof DeadObjectException) {
            		resetLocalHandler();
            	}
            }
        }
	}

	/**
	 * Arguments pass unchanged to updateStatus; nothing is returned, so failures are not visible
	 * to the caller.
	 */
	public void reportCallEvent(long x1, int x2, int x3, int x4) {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				local.updateStatus(x1, x2, x3, x4);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
				
			}
		}
	}
	
	public void reportStatus(long time, int measure, int duration) {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				local.updateFlags(time, measure, duration);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
				
			}
		}
	}
	
	/**
	 * Forwards to dispatchEvent; true only means the remote call returned without throwing, and
	 * false covers both a missing binder and any exception.
	 */
	public boolean updateFlags(int phoneNum, int offset, int flags) {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				local.dispatchEvent(phoneNum, offset, flags);
				return true;
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return false;
	}
	
	public void sendData(int x1, int x2, byte[] x3) {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				local.writeBytes(x1, x2, x3);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
	}
	
	public void sendText(int x1, int x2, String x3) {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				local.setText(x1, x2, x3);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
	}
	
	/**
	 * Returns the remote boolean as given; false is also the fallback, so it can mean a remote
	 * refusal, no binder or a failed call.
	 */
	public boolean dispatchBytes(int x1, byte[] x2) {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				return local.sendRawData(x1, x2);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return false;
	}
	
	/**
	 * Same result rules as dispatchBytes, forwarding the PDUs through sendMessage.
	 */
	public boolean sendPdus(int x1, MPdus pdus) {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				return local.sendMessage(x1, pdus);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return false;
	}
	
	/**
	 * Same result rules as dispatchBytes, forwarding the Uri through setUri.
	 */
	public boolean sendUri(int x1, Uri x2) {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				return local.setUri(x1, x2);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return false;
	}
	
	/**
	 * Forwards the flag to setMode; silent on failure.
	 */
	public void setRemoteSuspended(boolean x1) {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				local.setMode(x1);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
	}
	
	/**
	 * Forwards the id to removeItem; silent on failure.
	 */
	public void removeById(long x1) {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				local.removeItem(x1);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
	}
	
	/**
	 * Forwards the value to setRemoteInt; silent on failure.
	 */
	public void removeByType(int x1) {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				local.setRemoteInt(x1);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
	}
	
	/**
	 * Inserts with the fixed values 3 and 10 and a markIndex from PhoneExtraInfoEngine, which is
	 * -1 when the mark type is unknown. Returns true once insertItem returns, whatever ret it
	 * gives. A missing binder is logged and gives false; a RemoteException is logged and also
	 * gives false.
	 */
	public boolean insertEvilNumber(String number, int markType) {
        final LocalHandlerInterface local = getLocalHandler();
        if (local == null) {
        	Log.w("EvilNumDao", "BackStageManager insertEvilDataToExtraInfoTable localHandler is null");
        	return false;
        }
        
        PhoneExtraInfoEngine.MarkType markTypeItem = PhoneExtraInfoEngine.getInstance().getMarkType(markType);
        int markIndex = -1;
        if (markTypeItem != null) {
        	markIndex = markTypeItem.markIndex;
        }
        try {
			final int ret = local.insertItem(number, 3, null, markType,
					10, markIndex);
			Log.d("EvilNumDao", "BackStageManager insertEvilDataToExtraInfoTable phoneNum: ", number, " markType: ", markType, " markIndex: ", markIndex, " ret: ", ret);
			return true;
		} catch (RemoteException e) {
			Log.w("EvilNumDao", e);
		}
        return false;
	}
	

	/**
	 * Null when no binder is attached or the call fails.
	 */
	public GrpMemContactAbstract getGrpMemContact(String phoneNum) {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				return local.getGroupMember(phoneNum);
				
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return null;
	}

	/**
	 * False doubles as the fallback, so it does not distinguish a remote false from no binder.
	 */
	public boolean isRemoteEnabled() {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				return local.isWorking();
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
				
			}
		}
		return false;
	}

	/**
	 * Returns an empty string, not null, when no binder is attached or the call fails.
	 */
	public String getStringForType(int numType) {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				return local.getStringByType(numType);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return "";
	}

	/**
	 * Forwards to updateRange; true only means the call returned without throwing.
	 */
	public boolean updateCallLog(long x1, long x2, int x3, int x4) {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				local.updateRange(x1, x2, x3, x4);
				return true;
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return false;
	}

	/**
	 * Forwards to removeKey; true only means the call returned without throwing.
	 */
	public boolean deleteByNumber(String phoneNum) {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				local.removeKey(phoneNum);
				return true;
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns the remote isConnectedNow result, with false as the fallback.
	 */
	public boolean isPending() {
		final LocalHandlerInterface local = getLocalHandler();
		if (local != null) {
			try {
				return local.isConnectedNow();
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return false;
	}
	
	/**
	 * Only remote_event is acted on. what 1 initialises DualSimManager. what 12 starts a native
	 * ping to the NetworkSender address, but only when debug is enabled and the app is in the
	 * foreground. what 13 stops the ping when debug is enabled. Other values are ignored.
	 */
	@Override
	public void onTPFEvent(String topic, int what, int arg1, int arg2,
			Object obj) {
		if ("remote_event".equals(topic)) {
			switch (what) {
			case 1:
				DualSimManager.getInstance().init();
				break;
			
			case 12:
				if (DebugConfig.debugEnabled) {
					if (PhoneStateUtil.isPhoneBookForeground()){
						String url = NetworkSender.getInstance().getPingAddress();
						Java2C.startPing(url, PhoneBookUtils.getVersionCode());
					}
				}
				break;
			case 13:
				if (DebugConfig.debugEnabled) {
					Java2C.stopPing();
				}
			default:
				break;
			}
		}
	}
}
