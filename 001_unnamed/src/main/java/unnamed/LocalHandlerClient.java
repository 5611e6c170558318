/*
 * Client-side front for a LocalHandlerInterface that another component installs through
 * setLocalHandler. Each forwarding method fetches the handler through getLocalHandler, which
 * yields null in the main process, forwards one call, swallows any Exception, and on
 * DeadObjectException drops the handler and restarts CoreService through pullForeground. Without a
 * handler, or after a failure, methods return a default such as null, false, 0 or an empty string.
 * Separately, the constructor subscribes to "remote_event" so onTPFEvent can start dual-SIM setup
 * or the ping.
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

public class LocalHandlerClient implements EventListener2 {

	/**
	 * The cast assumes ServiceLocator returns an EventCenter under this key; registering here
	 * means every new client receives "remote_event" callbacks in onTPFEvent.
	 */
	public LocalHandlerClient() {
		EventCenter eventCenter = (EventCenter) ServiceLocator
				.getService("EventCenter");
		eventCenter.addListener(this,
				new String[] { "remote_event" });
	}

	/**
	 * Null is accepted and gives the same no-handler behaviour as after resetLocalHandler.
	 */
	public void setLocalHandler(LocalHandlerInterface _localHandler) {
		this.localHandler = _localHandler;
	}

	/**
	 * In the main process this logs a warning and always returns null, so every forwarding method
	 * falls back to its default there; elsewhere it returns the field, which may still be null.
	 */
	public LocalHandlerInterface getLocalHandler() {
		LocalHandlerInterface tmpLocalHandler = null;
		if (PhoneBookApp.mainProcess) {
			Log.w("gray", "getLocalHandler error in MainProcess");
		} else {
			tmpLocalHandler = localHandler;
		}
		return tmpLocalHandler;
	}

	/**
	 * Starts CoreService with the push-tick action through the application context; any Throwable
	 * is logged and swallowed, so callers never see a failure.
	 */
	public static void pullForeground() {
		Log.d("gray", "LocalHandlerInterface pull Forground() !!");
		try {
			Context appContext = PhoneBookUtils.APPLICATION_CONTEXT;
			Intent in = new Intent();
			in.setClass(appContext, CoreService.class);
			in.setAction("com.tencent.pb.action_push_tick");
			appContext.startService(in);
		} catch (Throwable t) {
			Log.d("gray", "pullForground exception", t);
		}
	}

	/**
	 * Runs after a DeadObjectException: clearing the field makes later calls return defaults until
	 * setLocalHandler supplies a new handler, and pullForeground then asks CoreService to start.
	 */
	private void resetLocalHandler() {
		localHandler = null;
		pullForeground();
	}

	/**
	 * Written by setLocalHandler and resetLocalHandler; the forwarding methods read it only
	 * through getLocalHandler.
	 */
	private LocalHandlerInterface localHandler;

	/**
	 * Reads the field directly and skips the main-process check, so in the main process this can
	 * be true while getLocalHandler returns null.
	 */
	public boolean hasLocalHandler() {
		return (localHandler != null);
	}

	/**
	 * Returns an item only when its type is 2 or 3, else null. With no handler it returns null
	 * without any local lookup. Only RemoteException is caught, and it is logged without dropping
	 * the handler, unlike most methods here.
	 */
	public PhoneExtraInfoDataItem getExtraPhoneInfo(String phoneNum,
			boolean isPullMarkInfo) {
		PhoneExtraInfoDataItem phoneExtraDataItem = null;
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				phoneExtraDataItem = localHandlerV.getPhoneExtraInfo(phoneNum,
						isPullMarkInfo);
			} catch (RemoteException e) {
				Log.w("EvilNumDao", e);
			}

			// When the remote call gave null or threw, a new item is filled from the local
			// PhoneExtraInfoDao query and then goes through the same type filter.
			if (null == phoneExtraDataItem) {
				phoneExtraDataItem = new PhoneExtraInfoDataItem();
				PhoneExtraInfoDao.queryTargetExtraInfo(phoneNum,
						phoneExtraDataItem);
			}

			// Example: a remote item of type 3 is returned as is, while a local item of type 7
			// leads to null even though it exists.
			if (null != phoneExtraDataItem
					&& (phoneExtraDataItem.getType() == 3 || phoneExtraDataItem
							.getType() == 2)) {
				Log.d("EvilNumDao",
						"getExtraPhoneMarkInfoFromCathe type: ",
						phoneExtraDataItem.getType());
				return phoneExtraDataItem;
			}
		}

		return null;
	}

	/**
	 * Unlike getExtraPhoneInfo, this has no type filter and falls back to a local DAO lookup even
	 * without a handler, so callers always get an item back.
	 */
	public PhoneExtraInfoDataItem getExtraPhoneInfoOrCreate(String phoneNum,
			boolean isPullMarkInfo) {
		PhoneExtraInfoDataItem phoneExtraDataItem = null;
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				phoneExtraDataItem = localHandlerV.getPhoneExtraInfo(phoneNum,
						isPullMarkInfo);
				if (phoneExtraDataItem != null) {
					// Example: a remote item of type 7 with mark source 1000 is filled in further
					// by the local query before it is returned; with type 2, or any other source,
					// it is returned untouched.
					if (phoneExtraDataItem.getType() == 3
							|| phoneExtraDataItem.getType() == 7
							|| phoneExtraDataItem.getType() == 256) {
						if (phoneExtraDataItem.getMarkSource() == 1000) {
							PhoneExtraInfoDao.queryTargetExtraInfo(phoneNum,
									phoneExtraDataItem);
						}
					}
					return phoneExtraDataItem;
				}
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}

		// Reached when there is no handler, when the remote call returned null, or when it threw.
		if (null == phoneExtraDataItem) {
			phoneExtraDataItem = new PhoneExtraInfoDataItem();
			PhoneExtraInfoDao.queryTargetExtraInfo(phoneNum,
					phoneExtraDataItem);

		}

		return phoneExtraDataItem;
	}

	/**
	 * Pattern shared by the methods below: forward one call, swallow every Exception, and reset
	 * the handler only on DeadObjectException; with no handler this is a no-op.
	 */
	public void setPhoneMark(String phoneNum, int type) {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				localHandlerV.updateName(phoneNum, type);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
	}

	/**
	 * Null means no handler, a failure, or a null remote answer; callers cannot tell these apart.
	 */
	public String getPhoneText(String phoneNum) {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				return localHandlerV.queryName(phoneNum);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return null;

	}

	/**
	 * Returns whatever getRemoteVersion reports; 0 covers both no handler and a failed call.
	 */
	public int getMarkCount() {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				return localHandlerV.getRemoteVersion();
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return 0;
	}

	/**
	 * Null when there is no handler or the remote call failed, as well as when the remote side
	 * itself returns null.
	 */
	public List<ContactAbstract> getContactsByNumber(String phoneNum) {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (localHandlerV != null) {
			try {
				return localHandlerV.queryContacts(phoneNum);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return null;
	}

	public void saveMissedCalls(List<MissedCallItem> pdus) {

		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				localHandlerV.saveMissedCalls(pdus);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
	}

	/**
	 * Turns setFlagThree on remotely; disableAutoSync below sends false through the same call.
	 */
	public void enableAutoSync() {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				localHandlerV.setFlagThree(true);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}

	}

	public void disableAutoSync() {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				localHandlerV.setFlagThree(false);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
	}

	/**
	 * All four values are forwarded unchanged to updateStatus; nothing is checked here.
	 */
	public void updateRecord(long id, int someThing, int isBad, int newStatus) {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				localHandlerV.updateStatus(id, someThing, isBad, newStatus);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
	}

	public void updateFlag(long id, int setFlag, int resetFlag) {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				localHandlerV.updateFlags(id, setFlag, resetFlag);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
	}

	/**
	 * True means only that dispatchEvent returned without throwing; nothing is read back from the
	 * remote side.
	 */
	public boolean applyFlags(int reset, int setFlag, int resetFlag) {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				localHandlerV.dispatchEvent(reset, setFlag, resetFlag);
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
	 * Length and array are passed through unchecked; the remote writeBytes decides how length
	 * relates to data.
	 */
	public void sendData(int id, int length, byte[] data) {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				localHandlerV.writeBytes(id, length, data);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
	}

	public void setStringValue(int id, int start, String data) {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				localHandlerV.setText(id, start, data);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}

		}
	}

	/**
	 * False covers a remote false answer, no handler, and a failed call alike.
	 */
	public boolean handleBytes(int start, byte[] data) {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				return localHandlerV.sendRawData(start, data);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return false;
	}

	/**
	 * The boolean comes from the remote sendMessage; false here can also mean the message was
	 * never delivered.
	 */
	public boolean processPdus(int mode, MPdus pdus) {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {

				return localHandlerV.sendMessage(mode, pdus);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return false;
	}

	/**
	 * Same fallbacks as processPdus: false when there is no handler or the call threw.
	 */
	public boolean processUri(int mode, Uri uri) {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {

				return localHandlerV.setUri(mode, uri);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return false;
	}

	public void setEnabled(boolean enabled) {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				localHandlerV.setMode(enabled);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
	}

	public void deleteRecord(long id) {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				localHandlerV.removeItem(id);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
	}

	/**
	 * Forwards the id to setRemoteInt; no value is returned, so callers cannot see a failure.
	 */
	public void removeRecord(int id) {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				localHandlerV.setRemoteInt(id);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
	}

	public GrpMemContactAbstract getGroupMember(String number) {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				return localHandlerV.getGroupMember(number);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return null;
	}

	public boolean isReady() {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				return localHandlerV.isWorking();
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return false;
	}

	/**
	 * Falls back to an empty string, not null, so callers can use the result without a null check.
	 */
	public String getLabel(int type) {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				return localHandlerV.getStringByType(type);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return "";
	}

	/**
	 * Acts only on "remote_event"; arg0, arg1 and arg2 are ignored, as are ids other than 1, 12
	 * and 13.
	 */
	@Override
	public void onTPFEvent(String eventType, int eventID, int arg0, int arg1,
			Object arg2) {
		if ("remote_event".equals(eventType)) {
			switch (eventID) {
			case 1:
				DualSimManager.getInstance().init();
				break;
			// The ping starts only when both the debug flag and CallStateChecker allow it, passing
			// the current uin and the app version code.
			case 12:
				if (DebugConfig.pingEnabled) {
					if (CallStateChecker.shouldStartPing()) {
						int uin = NetworkSender.getInstance().getUin();
						Java2C.startPing(uin, PhoneBookUtils.getVersionCode());
					}
				}
				break;
			// Stopping depends only on the debug flag, not on whether a ping was started.
			case 13:
				if (DebugConfig.pingEnabled) {
					Java2C.stopPing();
				}
				break;
			}

		}
	}

	/**
	 * 将号码的标记数据插入本地
	 * 
	 * @return 本地处理器为空或发生RemoteException时返回false，否则返回true。
	 */
	public boolean insertEvilData(String phoneNum, int evilType) {
		LocalHandlerInterface localHandlerV = getLocalHandler();

		if (null == localHandlerV) {
			Log.w("EvilNumDao",
					"BackStageManager insertEvilDataToExtraInfoTable localHandler is null");
			return false;
		} else {
			// The popup index stays -1 when no mark type matches evilType; otherwise it takes that
			// type's showPopup value.
			PhoneExtraInfoEngine.MarkType markType = PhoneExtraInfoEngine.getInstance()
					.findMarkType(evilType);
			int index = -1;

			if (markType != null) {
				index = markType.showPopup;
			}

			// The remote return code is only logged; true below means just that insertItem did not
			// throw.
			try {
				int ret = localHandlerV.insertItem(phoneNum,
						3, null, evilType,
						10, index);
				Log.d("EvilNumDao",
						"BackStageManager insertEvilDataToExtraInfoTable phoneNum: ",
						phoneNum, " markType: ", evilType, " markIndex: ",
						index, " ret: ", ret);
			} catch (RemoteException e) {
				Log.w("EvilNumDao", e);
				return false;
			}
			return true;
		}

	}

	/**
	 * Forwards to updateRange; true only if the call did not throw, false with no handler.
	 */
	public boolean insertRecord(long uid, long token, int isBlock, int isStop) {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				localHandlerV.updateRange(uid, token, isBlock, isStop);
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
	 * True once removeKey returns without throwing; false with no handler or after any exception.
	 */
	public boolean removeNumber(String data) {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				localHandlerV.removeKey(data);
				return true;
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return false;
	}

	/** Tells the UI a call with number ended at time (outgoing or notify flag), through markItem. */
	public void onCallEnd(String number, long time, boolean flag) {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				localHandlerV.markItem(number, time, flag);
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
	}

	/** Tells the UI the phone started ringing, through resetState. */
	public void onRinging() {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				localHandlerV.resetState();
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
	}

	/**
	 * False covers a disconnected remote, no handler, and a failed call alike.
	 */
	public boolean isConnected() {
		LocalHandlerInterface localHandlerV = getLocalHandler();
		if (null != localHandlerV) {
			try {
				return localHandlerV.isConnectedNow();
			} catch (Exception e) {
				if (e instanceof DeadObjectException) {
					resetLocalHandler();
				}
			}
		}
		return false;
	}
}
