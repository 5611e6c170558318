/*
 * Watches the system call log, SMS and MMS-SMS content providers and turns changes into debounced
 * refresh work and pending popup requests. registerDBObservers must run first; until then the
 * observer fields are null and the suppress, resume and notify methods do nothing. Each change
 * restarts a one-second delay on the main-thread handler, so a burst of notifications yields one
 * refresh, and the call-log observer also re-examines the newest call on a background looper.
 * Popup checks store a CallLogItem in one of three pending slots and post a
 * globalevent_call_fresh_todo event; receivers collect the item with the matching take method,
 * which clears the slot.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.CallLog;

import com.tencent.pb.calllog.dao.ECallLogItemType;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.setting.config.VoipCallConfigMgr;
import com.tencent.wecall.voip.controller.PstnStatReportUtil;

import java.util.List;

public class CallLogObserverManager{
	private CallLogObserver callLogObserver;
	private MsgChangeObserver msgObserver;
	private Context mContext;
	/**
	 * Date of the last call accepted by handleLastCallLog. A call goes on only when its date is
	 * strictly greater, so the same call reported again is not handled a second time.
	 */
	private long lastCallLogTime = 0;
	/**
	 * Main-looper handler used both for the debounced refresh runnables and for the dialog
	 * runnables, so handleOpenDialog and the invite runnables run on the UI thread.
	 */
	private Handler uiHandler = new Handler(PhoneBookAppHelper.getApplication().getMainLooper());
	/**
	 * Pending popup slots, written by the set methods and cleared by the take methods. Each holds
	 * at most one item, and a newer set overwrites an item that was never taken.
	 */
	private CallLogItem pendingTodo = null;
	private CallLogItem pendingInvite = null;
	private CallLogItem pendingStar = null;
	/**
	 * Set by requestTodoRefresh and cleared by consumeRefreshFlag, so each request reads as true
	 * once.
	 */
	private boolean todoRefreshFlag = false;
    
	public CallLogObserverManager(Context context){
		mContext = context;
	}
	
    /**
     * Registers CallLogObserver on the call log (including descendant URIs) and on the intercept
     * SMS URI, and registers MsgChangeObserver on the MMS-SMS URI. Both are built with a null
     * handler, so ContentObserver delivers onChange on the binder thread. Any exception is only
     * logged, and any observer not yet created stays null.
     */
    synchronized public void registerDBObservers()
    {
    	try {
   			final ContentResolver contentResolver = mContext.getContentResolver();
   			callLogObserver = new CallLogObserver(null);
   			contentResolver.registerContentObserver(CallLog.CONTENT_URI, true, callLogObserver);
   			contentResolver.registerContentObserver(InterceptProvider.smsUri, false, callLogObserver);
   			msgObserver = new MsgChangeObserver(null);
   			contentResolver.registerContentObserver(InterceptProvider.mmsSmsUri, true, msgObserver);
   		} catch (Exception e) {
   			Log.w("activeli", "registerDBObservers error msg:"+e.getMessage());
   		}
    }
    
    public void suppressMsgObserver()
    {
    	if( null != msgObserver ) {
    		msgObserver.setSuppressed(true);
    	}
    }
    
    /**
     * Resuming does not wait for a new change: it schedules MsgConvEventRunnable 20000 ms out,
     * replacing any queued run.
     */
    public void resumeMsgObserver()
    {
    	if( null != msgObserver ) {
    		msgObserver.setSuppressed(false);
    	}
    }
    
    /**
     * Calls the observer's onChange directly, so the message event fires after the usual
     * one-second delay unless the observer is suppressed.
     */
    public void notifyMsgChanged() {
    	if (msgObserver != null) {
    		msgObserver.onChange(false);
    	}
    }
    
    public void suppressCallLogObserver()
    {
    	if( null != callLogObserver ) {
    		callLogObserver.setSuppressed(true);
    	}
    }
    
    public void resumeCallLogObserver()
    {
    	if (callLogObserver != null ) {
    		callLogObserver.setSuppressed(false);
    	}
    }
    
    /**
     * Each take method returns the slot's item, or null if the slot is empty, and clears the slot,
     * so each pending item is delivered once.
     */
    public CallLogItem takePendingTodo() {
		CallLogItem result = pendingTodo;
    	pendingTodo = null;    	
    	return result;
    }
    
    /**
     * The flag is set before the event with subtopic 31 is posted, so any receiver that reads it
     * in response sees true.
     */
    public void requestTodoRefresh(){
    	EventCenter eventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
    	todoRefreshFlag = true;
    	eventCenter.post("globalevent_call_fresh_todo", 31, 0, 0, null);
    }
    
    public boolean consumeRefreshFlag(){
    	boolean result = todoRefreshFlag;
    	todoRefreshFlag = false;
    	return result;
    }
    
    public CallLogItem takePendingInvite() {
    	CallLogItem result = pendingInvite;
    	pendingInvite = null;
    	return result;
    }

    public CallLogItem takePendingStar() {
    	CallLogItem result = pendingStar;
    	pendingStar = null;
    	return result;
    }
    
    public void setPendingTodo(CallLogItem item) {
    	pendingTodo = item;
		EventCenter eventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
		eventCenter.post("globalevent_call_fresh_todo", 25, 0, 0, null);
    }
    
    public void setPendingStar(CallLogItem item) {
    	pendingStar = item;
		EventCenter eventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
		eventCenter.post("globalevent_call_fresh_todo", 35, 0, 0, null);
    }
    
    public void setPendingInvite(CallLogItem item) {
    	pendingInvite = item;
		EventCenter eventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
		eventCenter.post("globalevent_call_fresh_todo", 29, 0, 0, null);
    }
    
    /**
     * Collapses changes in the message provider into a single MsgConvEventRunnable on the main
     * handler.
     */
    final class MsgChangeObserver extends ContentObserver
    {
    	private boolean suppressed = false;
    	private Runnable refreshRunnable = new MsgConvEventRunnable(this);
    	
		public MsgChangeObserver(Handler handler) {
			super(handler);
		}
		
		/**
		 * Clearing suppression schedules a run 20000 ms later, so an event still follows the
		 * suppressed period even if no new change arrives.
		 */
		public void setSuppressed( boolean b ) {
			suppressed = b;
			if( false == b ) {
				uiHandler.removeCallbacks(refreshRunnable);
			    uiHandler.postDelayed(refreshRunnable, 20000);
			}
		}
		
    	@Override
    	public void onChange(boolean selfChange) {
    		super.onChange(selfChange);
    		
    		if( true == suppressed ) {
    			return;
    		}
    		
    		// Removing before posting restarts the delay. Changes at 0 ms and at 600 ms produce a
    		// single run at about 1600 ms.
    		uiHandler.removeCallbacks(refreshRunnable);
    		uiHandler.postDelayed(refreshRunnable, 1000);
    	}
    }

    /**
     * Reacts to call-log and intercept-SMS changes in two ways: a debounced list refresh on the
     * main handler and a debounced newest-call check on a background looper.
     */
    class CallLogObserver extends ContentObserver
    {
    	private boolean suppressed = false;
    	private Runnable refreshRunnable = new CallLogChangeRunnable(this);
    	/**
    	 * Created lazily on the first unsuppressed onChange, on AppRuntime's background looper.
    	 */
    	private Handler workerHandler = null;
    	private Runnable workerRunnable = new LastCallLogRunnable(this);
    	// owning manager, used by the runnables this observer posts
    	final CallLogObserverManager manager = CallLogObserverManager.this;
    	
		public CallLogObserver(Handler handler) {
			super(handler);
		}
		
		/**
		 * Runs on the background looper. It reads the two newest calls, reports them, adds
		 * qualifying call time to the normal-call statistic, and then decides whether the newest
		 * call is handed to handleOpenDialog on the main thread.
		 */
		final void handleLastCallLog()
		{
			List<CallLogItem> calls = CallLogEngine.getInstance().getRecentCalls(2, true);
			if (calls == null || calls.size() <= 0) {
				return;
			}
			
			CallLogItem item = calls.get(0);
			Log.d("AppDataObserver", "handleLastCallLog item:", item.getPhone(), item.getDuration());
			CallLogItem item1 = null;
			// The second call is passed along only as context for the country-code check; it stays
			// null when just one call exists.
			if (calls.size() > 1) {
				item1 = calls.get(1);
				Log.d("AppDataObserver", "handleLastCallLog item1:", item1.getPhone(), item1.getDuration());
			}
			
			PstnStatReportUtil.reportCallLogs(calls);
			long duration = item.getDuration();
			ECallLogItemType type = item.getCallType();
			// Dialed or answered calls without a uuid and newer than the stat timestamp are
			// counted. The timestamp then moves past this call, so a repeat notification fails the
			// date check.
			// Counting starts with the first call seen after install: the mark is set then.
			if (VoipCallConfigMgr.getLastNormalMillis() <= 0) {
				VoipCallConfigMgr.setLastNormalMillis(System.currentTimeMillis());
			}
			if ((type == ECallLogItemType.Dialed || type == ECallLogItemType.Answered)
					&& VoipCallConfigMgr.getLastNormalMillis() > 0 
					&& VoipCallConfigMgr.getLastNormalMillis() < item.getDate() 
					&& 0 == item.getUuid()) {
				Log.d("AppDataObserver", "handleLastCallLog", calls);
				VoipCallConfigMgr.addStatTime(VoipCallConfigMgr.EmStatTimeType.NORMAL, duration);
				VoipCallConfigMgr.setLastNormalMillis(item.getDate() + duration);
			}
			// only calls that ended within the last minute are handled
			if (item.getDate() > lastCallLogTime && item.getDate() + item.getDuration()*1000 >= System.currentTimeMillis() - 1*60*1000) {
				// Duration is multiplied by 1000 against millisecond dates. Example: a date of
				// 100000 ms with 30 s gives an end of 130000, which still qualifies while now is
				// at most 190000.
				lastCallLogTime = item.getDate();
			} else {
				Log.d("AppDataObserver", "handleLastCallLog old calllog", 
						lastCallLogTime, 
						System.currentTimeMillis(), 
						item.getDate(), item.getDuration());
				return;
			}
			// No popup is offered while a talk room is active or the VoIP engine reports a
			// non-zero call state.
			if (VoipEngineHolder.getAudioManager().isTalkRoomWorking()) {
				Log.d("AppDataObserver", "handleLastCallLog talkroom working");
		        return;
			}
		    if (VoipEngineHolder.getVoipEngine().getCallState() != 0) {
	        	Log.d("AppDataObserver", "handleLastCallLog voip working");
		        return;
		    }
			
		    // The switch defaults to true, so popups stay on unless the config stores false.
		    if( false == ConfigFactory.getInstance().getAppConfig().getBoolean("calling_pop_window_show_enable", true) ) {
		    	Log.d("AppDataObserver", "handleLastCallLog switch is off");
		    	return;
		    }
			uiHandler.post(new InviteDialogRunnable(this, item, item1));
		}
		
		/**
		 * Runs on the main thread through InviteDialogRunnable. After updating
		 * PhoneExtraInfoEngine, it handles only calls with uuid <= 0 and tries four popups in a
		 * fixed order, stopping at the first that returns true: country code (only if the older
		 * call also has uuid <= 0), voice message, contact invite, then VoIP invite.
		 */
		final void handleOpenDialog(final CallLogItem item01, final CallLogItem item11)
		{
			PhoneExtraInfoEngine.getInstance().onCallLogUpdated(item01, !StringUtils.isTrimmedEmpty(item01.getRawText()));
			Log.d("AppDataObserver", new Object[] { "handleOpenDlg()... ", item01.getUuid() });
			if (item01.getUuid() <= 0L) {
				boolean flag = false;
				if (!flag && item11 != null && item11.getUuid() <= 0L)
					flag = canPopCountryCodeDlg(item01, item11);
		        if (!flag)
		            flag = openVoiceMsgPage(item01);
				if (!flag)
					flag = tryPopContactDialog(item01);
				if (!flag)
					flag = openInviteVoipDlg(item01);
			}
		}
		
		/**
		 * Reaches doPopCountryCodeDlg only for a non-blank number with no raw text, with auto
		 * prefix off, accepted by VoipCountryCode, starting with 00 or +, and with a positive
		 * duration.
		 */
		protected boolean canPopCountryCodeDlg(CallLogItem curItem, CallLogItem oldItem)
		{
			String phone = curItem.getPhone();
			if(StringUtils.isTrimmedEmpty(phone))
				return false;
			if(!StringUtils.isTrimmedEmpty(curItem.getRawText()))
				return false;
			if(AutoAddPrefixManager.getInstance().isAutoAddPrefixEnabled())
				return false;
			if(!VoipCountryCode.isValidNumber(phone))
				return false;
			if(phone.startsWith("00") || phone.startsWith("+"))
			{
				if(curItem.getDuration() > 0)
					return doPopCountryCodeDlg(curItem, oldItem);
				return false;
			} else
			{
				return false;
			}
		}

		private boolean doPopCountryCodeDlg(final CallLogItem curItem, CallLogItem oldItem)
		{
			Log.d("activeli", new Object[] {
				"doPopCountryCodeDlg curItem: ", curItem.getPhone(), " oldItem: ", oldItem.getPhone()
			});
			if(curItem.getType() != 2 || oldItem.getType() != 2)
				return false;
			if(StringUtils.isTrimmedEmpty(curItem.getNormalizedPhone()) || StringUtils.isTrimmedEmpty(oldItem.getPhone()))
				return false;
			if(oldItem.getDuration() > 0)
				return false;
			if(!oldItem.getPhone().startsWith("00") && !oldItem.getPhone().startsWith("+"))
			{
				if(curItem.getNormalizedPhone().equals(oldItem.getPhone()))
				{
					requestTodoRefresh();
					return true;
				} else
				{
					return false;
				}
			} else
			{
				return false;
			}
		}
		
		protected boolean tryPopContactDialog(final CallLogItem item)
		{
			// Requires a logged-in account with a bound mobile and a contact with id > 0 for the
			// normalized number.
			if(WxAccountManager.isLoggedIn() && WxAccountManager.isBindMobile())
			{
				ContactAbstract contact = ContactEngine2.getInstance().getOrCreateContactByPhone(item.getEmptyText(), item.getNormalizedPhone());
				if(contact != null && contact.getContactId() > 0L)
				{
					if(!contact.isFavorite())
					{
						// A non-favorite contact needs at least MIN_RECENT_CALL_COUNT calls with
						// this number (default 3). The list is read at index count-1, so with 3
						// the third entry's date must be within 604800000 ms of now. The guard on
						// counts below 1 keeps that index from going negative.
						int numIncomingCalls = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.MIN_RECENT_CALL_COUNT, 3);
						List<CallLogItem> callLogItems = CallLogEngine.getInstance().getCalllogListByPhone(item.getNormalizedPhone());
						if(callLogItems == null || callLogItems.size() < numIncomingCalls || numIncomingCalls < 1)
							return false;
						long latestIncomingCallTime = callLogItems.get(numIncomingCalls - 1).getDate();
                        // the required calls must all lie within the last week
                        if (Math.abs(System.currentTimeMillis() - latestIncomingCallTime) > 604800000L) {
                            return false;
                        }								
					}
					// Numbers that already map to a positive wecall uid are skipped, as are
					// numbers whose popup record has popTimes4 of 1 or more.
					if(ContactEngine2.getInstance().getWecallUidByPhone(item.getNormalizedPhone()) > 0L)
						return false;
					MarkPopProtos.MarkPopInfo markPopInfo = PopupRecordStore.getMarkPopInfo(item.getNormalizedPhone());
					if(markPopInfo != null && markPopInfo.popTimes4 >= 1)
						return false;
					if(contact.isFavorite())
						StatReporter.report(799, 3, 1);
					else
						StatReporter.report(802, 3, 1);
					// The star event is posted one second later, but the pop count is incremented
					// right away, before the runnable runs.
					uiHandler.postDelayed(new StarInviteRunnable(this, item), 1000L);
					PopupRecordStore.incrementPopCount(markPopInfo, 3);
					return true;
				} else
				{
					return false;
				}
			} else
			{
				return false;
			}
		}
		
		protected boolean openInviteVoipDlg(CallLogItem item)
		{
			// MIN_INVITE_CALL_DURATION defaults to 360 and is compared directly with getDuration;
			// only dialed calls with no raw text qualify.
			int minVubTime = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.MIN_INVITE_CALL_DURATION, 360);
			if(item == null)
				return false;
			Log.d("activeli", new Object[] {
				"openInviteVoipDlg, dura", Integer.valueOf(item.getDuration()), Integer.valueOf(minVubTime), item.getCallType(), Boolean.valueOf(!StringUtils.isTrimmedEmpty(item.getRawText()))
			});
			if(!StringUtils.isTrimmedEmpty(item.getRawText()))
				return false;
			if(item.getDuration() < minVubTime)
				return false;
			if(item.getCallType() != ECallLogItemType.Dialed)
				return false;
			ContactAbstract contact = ContactEngine2.getInstance().getOrCreateContactByPhone(item.getEmptyText(), item.getNormalizedPhone());
			if(contact != null && contact.getContactId() > 0L)
			{
				MarkPopProtos.MarkPopInfo markPopInfo = PopupRecordStore.getMarkPopInfo(item.getNormalizedPhone());
				if(markPopInfo != null && markPopInfo.popTimes4 >= 1)
				{
					return false;
				} else
				{
					// Delayed one second like the star invite; OpenInviteRunnable later stores the
					// item as the pending invite.
					uiHandler.postDelayed(new OpenInviteRunnable(this, item), 1000L);
					PopupRecordStore.incrementPopCount(markPopInfo, 3);
					return true;
				}
			} else
			{
				return false;
			}
		}
		
		protected boolean openVoiceMsgPage(CallLogItem familiarItem)
		{
			if(familiarItem == null)
				return false;
			if(WxAccountManager.isLoggedIn() && WxAccountManager.isBindMobile())
			{
				int type = familiarItem.getType();
				if(type != 2)
				{
					Log.d("activeli", "calllog change openVoiceMsgPage type error:" + type);
					return false;
				}
				int dura = familiarItem.getDuration();
				if(dura > 0)
				{
					Log.d("activeli", "calllog change openVoiceMsgPage duration error:" + dura);
					return false;
				}
				if(!StringUtils.isTrimmedEmpty(familiarItem.getRawText()))
					return false;
				String lastDailedNumber = CallLogEngine.getInstance().getLastVoiceMsgKey();
				// A blank key or one of four characters or fewer is rejected before any number
				// comparison.
				if(!StringUtils.isTrimmedEmpty(lastDailedNumber) && lastDailedNumber.length() > 4)
				{
					if(!lastDailedNumber.equals(familiarItem.getPhone()))
					{
						Log.d("activeli", new Object[] {
							"calllog change openVoiceMsgPage number not equal"
						});
						return false;
					}
					if(!CallLogEngine.getInstance().isVoiceMsgWithinWindow())
					{
						Log.d("activeli", new Object[] {
							"calllog change openVoiceMsgPage time invalid"
						});
						return false;
					}
					setPendingTodo(familiarItem);
					return true;
				} else
				{
					Log.d("activeli", new Object[] {
						"calllog change openVoiceMsgPage number invalid", lastDailedNumber
					});
					return false;
				}
			} else
			{
				Log.d("activeli", new Object[] {
					"calllog change openVoiceMsgPage not auth"
				});
				return false;
			}
		}
    				
		/**
		 * Both delays restart on every change, so the list refresh and the newest-call check each
		 * run once, one second after the last change in a burst.
		 */
		@Override
		public void onChange(boolean selfChange) {
	        super.onChange(selfChange);
	        
	        if( true == suppressed ) {
	        	return;
	        }
	        
	        uiHandler.removeCallbacks(refreshRunnable);
	        uiHandler.postDelayed(refreshRunnable, 1000);

	        if (workerHandler == null) {
	        	workerHandler = new Handler(AppRuntime.getBackgroundLooper());
	        }
	        workerHandler.removeCallbacks(workerRunnable);
	        workerHandler.postDelayed(workerRunnable, 1000);
	    }

		/**
		 * Unlike the message observer, resuming here schedules no catch-up run; changes that
		 * arrived while suppressed trigger nothing.
		 */
		public void setSuppressed(boolean b) {
			suppressed = b;
		}
	}

}
