/*
 * Keeps the shared in-memory conversation list and the per-thread message segments in step with
 * the message stores, and turns list, paging, sending, draft and favorite requests into cache
 * changes plus UI events. A full reload gathers system SMS and intercepted conversations, filters
 * and sorts them, swaps them into ConversationStore, saves the store to disk and posts event 256.
 * The list getters then split that store by privacy and fold archivable conversations into one
 * merged entry. Page loads in fillMsgSegment and moveMessage build MsgItemListSegment windows in
 * MsgSegmentCache and announce them with event 304 and the thread id. Update events and send
 * results are posted to a main-looper Handler, and EventCenter topics arrive in onTPFEvent, which
 * calls these same paths; getInstance must run before use, since it is what assigns msgDao,
 * msgSegmentCache and favoriteDao.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;
import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.mms.transaction.TransactionService;
import com.tencent.pb.msg.controller.ConversationActivity;
import com.tencent.pb.msg.controller.NewConversationActivity;
import com.tencent.pb.msg.dao.BusinessCard;
import com.tencent.pb.msg.dao.MMSPartItem;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.dao.MsgItemListSegment;
import com.tencent.pb.msg.model.IdModel;
import com.tencent.pb.msg.model.MPdus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ConversationMsgEngine implements ConversationManager, MsgEngineListener, EventListener2{
	private static final String TAG = "MsgEngineImpl";

	/**
	 * Single engine, created lazily by getInstance; creating it also registers it with EventCenter
	 * through the constructor.
	 */
	private static ConversationMsgEngine instance;

	/**
	 * Shared in-memory conversation list that every list getter reads. Each full reload swaps its
	 * whole contents through replaceRange(list, 0, -1).
	 */
	ConversationStore conversationCache = ConversationStore.getInstance();

	/**
	 * msgDao, msgSegmentCache and favoriteDao stay null until the first getInstance call assigns
	 * them; the constructor alone does not set them.
	 */
	MessageEngine msgDao = null;
	MsgSegmentCache msgSegmentCache = null;
	private MmsImageCache mmsImageCache;
	FavoriteManager favoriteDao = null;

	/**
	 * Holds the first blocked-type conversation pulled out of the list during a reload, or null
	 * when none was found. When it is null, getUnknownConversation builds a synthetic entry and
	 * stores it here.
	 */
	private Conversation lastConversation = null;

	/**
	 * Lock shared by lockThread and moveMessage, so a next-page load and a rebuild around one
	 * message never write the segment cache at the same time.
	 */
	Object segmentLock = new Object();
	/**
	 * Lower-cased copy of the last non-empty filter handed to asyncSearchMsg; an empty or null
	 * filter leaves it unchanged.
	 */
	String lastSearchKey = null;
	private boolean isFavoriteSyncing = false;
	private boolean initialized = false;

	/**
	 * Favorite message dates in whole seconds (date / 1000). Every read and write in this class
	 * synchronizes on the set itself, and isDraft tests membership here.
	 */
	HashSet<Long> favoriteMsgDates = new HashSet<Long>(10);
	private int conversationCount = 0;

	// if conversation list is null
	public static boolean conversationListEmpty;
	public static boolean pendingRefresh;
	/**
	 * True once the private box has been opened with its password in this session.
	 */
	public static boolean privacyUnlocked;

	/**
	 * Set in the incoming-PDU branch of onTPFEvent: false when that event's arg1 is 3, true
	 * otherwise.
	 */
	public static boolean shouldNotify = true;

	/**
	 * Main-looper handler. Update events, send results, error tips and the banner task are posted
	 * through it, so they run on the UI thread.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Id of the conversation recorded by setFolderId, -1 until then. refreshCurrentConversation
	 * reloads this thread and picks the reload path from currentPbType.
	 */
	private long currentConvId = -1;
	private int currentPbType = InterceptDefine.PbType.ENone.ordinal();

	/**
	 * Banner state, read once from the config key SMS_AUTH_BANNER with a default of -1.
	 * showAppOpsGuide stores the EText or EMMS ordinal here, and scheduleBanner puts it back to
	 * -1.
	 */
	static int smsAuthBannerState = ConfigFactory.getInstance().getMsgConfig()
			.getInt("SMS_AUTH_BANNER", -1);
	/**
	 * One shared runnable, so removeCallbacks can cancel a pending post before a new one is made;
	 * several requests within 500 ms lead to a single run.
	 */
	private static Runnable bannerRunnable = new ShowSmsAuthBannerTask();

	/**
	 * setFolderId writes the thread id here too, so after each setFolderId call it equals
	 * currentConvId.
	 */
	private long currentMsgId = -1;

	/**
	 * Subscribes to the seven topics this engine handles in onTPFEvent. topic_network_event is
	 * unsubscribed again inside onTPFEvent after its first action 5 with payload "2".
	 */
	public ConversationMsgEngine() {
		EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
		eventCenter.register(this, new String[] {
				"msg_conv_evt_topic_caller",
				"contact_event",
				"TOPIC_REFRESH_MERGE_MSG_RULE",
				"topic_network_event",
				"topic_dualsim_event",
				"topic_phone_to_wxprofile_fresh",
				"topic_phone_extro_info_cache_prepared",
		});
	}

	/**
	 * Double-checked creation under the class lock, followed by a one-time wiring of the three
	 * collaborators on the first call that finds initialized false.
	 */
	public static ConversationMsgEngine getInstance() {
		if (instance == null) {
			synchronized (ConversationMsgEngine.class) {
				if (instance == null) {
					instance = new ConversationMsgEngine();
				}
			}
		}
		
		// initialized is set before the collaborators are fetched, so later calls skip this block.
		if (instance != null && !instance.initialized) {
			instance.initialized = true;
			instance.msgDao = MessageEngine.getInstance();
			instance.msgSegmentCache = MsgSegmentCache.getInstance();
			instance.favoriteDao = FavoriteManager.getInstance();

		}
		return instance;
	}

	/**
	 * Decides whether a conversation is folded into the archive entry. Null, status 4, marketing,
	 * blocked and group conversations never are, and neither is anything while the
	 * msg_setting_archive_enable setting is false; for all others MergePatternMgr has the final
	 * say.
	 */
	public static boolean isMergeable(Conversation conv) {
		if (conv == null) {
			Log.w(TAG, "checkMsgIsMerge is null!");
			return false;
		}
		
		if (conv.getStatus() == 4) {
			return false;
		}
		
		if (conv.isMarketingType()) {
			return false;
		}

		if (conv.isBlockedType()) {
			return false;
		}

        if(conv.isGroup()){
            return false;
        }

		if (!ConfigFactory.getInstance().getAppConfig()
				.getBoolean("msg_setting_archive_enable", true)) {
			return false;
		}

		return MergePatternMgr.isMergeable(conv);
	}

	/**
	 * Sibling of isMergeable. It also rejects status 0 but, unlike isMergeable, does not test
	 * marketing or blocked type. conv must not be null.
	 */
	public boolean isArchivable(Conversation conv) {
		if (conv.getStatus() == 4) {
			return false;
		}
		
		if (conv.getStatus() == 0) {
			return false;
		}
		
		if (conv.isGroup()) {
			return false;
		}

		if (!ConfigFactory.getInstance().getAppConfig()
				.getBoolean("msg_setting_archive_enable", true)) {
			return false;
		}

		return MergePatternMgr.isMergeable(conv);
	}

	/**
	 * Splits conversations by privacy. One counts as private only when isPrivate() is true and
	 * PrivateListManager reports its first address as locked-only, so a private conversation whose
	 * address is not locked-only lands in the public result. Null input returns null, and the
	 * input order is kept.
	 */
	List<Conversation> filterByPrivacy(List<Conversation> rawList, boolean wantPrivate) {
		if (rawList == null)
			return null;

		List<Conversation> result = new ArrayList<Conversation>(rawList.size());
		for (Conversation conv : rawList) {
			boolean isPrivConv = conv.isPrivate()
					&& PrivateListManager.getInstance().isLockedOnly(conv.getFirstAddress());
			if (wantPrivate == isPrivConv) {
				result.add(conv);
			}
		}
		return result;
	}

	/**
	 * Single pass that splits conversations around the archive. For the main list (isLockedList
	 * false) it keeps the non-mergeable, non-blocked conversations and appends one merged entry
	 * built from the newest mergeable one; for the locked list it returns only the mergeable ones.
	 * Example: A mergeable at time 100, B mergeable at 300 and C plain give a main list of C plus
	 * an entry copied from B, and a locked list of A and B.
	 */
	private List<Conversation> mergeConversationList(List<Conversation> inputList, boolean isLockedList) {
		if (inputList == null)
			return null;

		List<Conversation> outputList = new ArrayList<Conversation>(inputList.size());
		
		// maxTime starts at 0 and the comparison is strict, so a mergeable conversation with time
		// 0 or less never becomes the top one, and among equal times the first one wins.
		long maxTime = 0;
		Conversation topConv = null;
		int unreadCount = 0;
		for (Conversation conv : inputList) {
			boolean canMerge = isMergeable(conv);
			if (canMerge) {
				if (conv.getTime() > maxTime) {
					maxTime = conv.getTime();
					topConv = conv;
				}

				// Counts mergeable conversations flagged unread. The tally only decides the
				// transfer-done flag set at the end, which is true when at least one was unread.
				if(getUnreadCount(conv.getId()) > 0){
					unreadCount++;
				}

			}
			// Blocked conversations are dropped from the main list here; isMergeable rejects them
			// as well, so they never reach the locked list either.
			if (!isLockedList && conv.isBlockedType()) {
				continue;
			}

			if (canMerge && isLockedList) {
				outputList.add(conv); //for locked boxes
			} else if (!canMerge && !isLockedList) {
				outputList.add(conv); //for msg boxes
			}
		}

		// With no mergeable conversation, an empty archive entry dated now is still appended when
		// IssueSettings.showEmptyArchiveEntry is set, no status-5 entry is already present and
		// archiving is enabled.
		if (topConv != null && !isLockedList) {
			outputList.add(buildMergedEntry(topConv));
		} else if(topConv == null && IssueSettings.showEmptyArchiveEntry && !hasMergedEntry(outputList) && !isLockedList && ConfigFactory.getInstance().getAppConfig()
				.getBoolean("msg_setting_archive_enable", true)){
			outputList.add(buildMergedEntry(null));
		}

		if(unreadCount <= 0){
			ConvUnreadCache.getInstance().setTransferDone(false);
		}else{
			ConvUnreadCache.getInstance().setTransferDone(true);
		}
		return outputList;
	}

	/**
	 * Looks for status 5, the status buildMergedEntry gives the archive entry. Null items are
	 * skipped, and an empty or null list gives false.
	 */
	private boolean hasMergedEntry(List<Conversation> list) {
		if (list == null || list.size() <= 0)
			return false;

		for (Conversation conv : list) {
			if (conv == null)
				continue;
			if (conv.getStatus() == 5) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the archive entry with status 5 and the archive title. Without a top conversation the
	 * entry is dated now. Otherwise it copies the top conversation's date and time and, unless
	 * that conversation is private, shows "name:number" as its summary, with the name passed
	 * through CallNumberHelper.stripChinaPrefix first when the top conversation has status 1. A
	 * private top conversation leaves the summary unset.
	 */
	private Conversation buildMergedEntry(Conversation topConv) {
		Conversation merged = new Conversation();
		if(topConv == null){
			long time = System.currentTimeMillis();
			merged.setDate(DateUtil.formatRelativeDate(new Date().getTime()));
			merged.setTime(time);
			merged.setStatus(5);
			merged.setName(PhoneBookUtils.APPLICATION_CONTEXT
					.getString(2131625030));
			return merged;
		}
		merged.setDate(topConv.getDate());
		merged.setTime(topConv.getTime());
		merged.setStatus(5);
		merged.setName(PhoneBookUtils.APPLICATION_CONTEXT
				.getString(2131625030));
		if (!topConv.isPrivate()) {
			if (topConv.getStatus() == 1) {
				merged.setNumber(CallNumberHelper.stripChinaPrefix(topConv.getName()) + ":"
						+ topConv.getNumber());
			} else {
				merged.setNumber(topConv.getName() + ":" + topConv.getNumber());
			}
		}
		return merged;
	}

	/**
	 * Reads the on-disk copy instead of the in-memory list and applies no privacy filter. Only
	 * when DebugConfig.mergeEnabled is set is the archive merge applied and the result sorted by
	 * Conversation's natural order.
	 */
	public List<Conversation> getSortedConversations() {
		List<Conversation> rawList = conversationCache.loadFromDisk();
		if (DebugConfig.mergeEnabled) {
			List<Conversation> result = mergeConversationList(rawList, false);
			java.util.Collections.sort(result);
			return result;
		}
		return rawList;
	}

	@Override
	public List<Conversation> getConversations() {
		// Main list for display: in-memory conversations, public ones only, merged around the
		// archive entry and sorted when merging is enabled; otherwise the filtered list in store
		// order.
		List<Conversation> rawList = conversationCache.getConversations();
		rawList = filterByPrivacy(rawList, false);

		if (DebugConfig.mergeEnabled) {
			List<Conversation> result = mergeConversationList(rawList, false);
			if (result != null) {
				java.util.Collections.sort(result);
			}
			return result;
		}

		return rawList;
	}

	public List<Conversation> getFilteredPublicConversations() {
		List<Conversation> rawList = conversationCache.getConversations();
		return filterByPrivacy(rawList, false);
	}

	/**
	 * Archive contents: public conversations that isMergeable accepts, in store order, with no
	 * merged entry and no sort.
	 */
	@Override
	public List<Conversation> getArchivedConversations() {
		List<Conversation> rawList = conversationCache.getConversations();
		rawList = filterByPrivacy(rawList, false);
		return mergeConversationList(rawList, true);
	}

	/**
	 * Unfiltered list straight from the store, with private and mergeable conversations included.
	 */
	public List<Conversation> getAllConversations() {
		return conversationCache.getConversations();
	}

	public List<Conversation> getPrivateConversations() {
		List<Conversation> rawList = conversationCache.getConversations();
		return filterByPrivacy(rawList, true);
	}

	/**
	 * Uses the list size as the version, so the value changes only when the number of
	 * conversations changes.
	 */
	public int getConversationListVersion() {
		return conversationCache.size();
	}

	public void asyncRefreshConversationListCache() {
		Log.v(TAG, "asyncRefreshConversationListCache");

		PermissionHelper.runWhenReady(PhoneBookUtils.APPLICATION_CONTEXT, new SendStateListener(this));
	}

	/**
	 * Rebuilds the in-memory list from the disk copy. It synchronizes on the engine like the other
	 * reload methods, so it cannot interleave with them. The list is copied so the store gets an
	 * ArrayList of its own.
	 */
	public synchronized void loadConversationListCache2() {
		Log.v(TAG, "loadConversationListCache()");
		List<Conversation> newList = getSortedConversations();
		ArrayList<Conversation> cacheList = new ArrayList<Conversation>(newList);
		conversationCache.replaceRange(cacheList, 0, -1);
		postUpdateEvent(256, 0, null);
		MsgNotificationHelper.updateUnreadNotificationAndBadge();
	}

	/**
	 * Removes conversations from memory only: nothing is written to disk and no update event is
	 * posted.
	 */
	public boolean deleteConversations(Long... ids) {
		List<Long> threadIds = Arrays.asList(ids);
		return conversationCache.removeByIds(threadIds);
	}

	public boolean deleteConversationIds(List<Long> ids) {
		return conversationCache.removeByIds(ids);
	}

	public void saveConversation(Conversation conv) {
		conversationCache.addConversation(conv);
	}

	/**
	 * Full reload that runs on the calling thread under the engine lock. System SMS conversations
	 * come first, then intercepted ones; both steps skip conversations PrivateListManager holds as
	 * pending and mark the segments of kept ones dirty. The list then loses email conversations
	 * and the blocked one, goes through the ad filter and the own-message and timed-message
	 * fillers, is sorted, replaces the store, triggers the list event, is saved to disk and
	 * refreshes the unread badge.
	 */
	public void refreshConversationCacheAsync() {
		synchronized (this) {
			Log.d(TAG, "asyncRefreshConversationListCache run");
			ArrayList<Conversation> convList = new ArrayList<Conversation>();
			List<Conversation> smsList = msgDao.getConversationList(0, -1, "date desc");
			if (smsList != null) {
				for (Conversation sms : smsList) {
					if (! PrivateListManager.getInstance().isConvPending(sms.getId())) {
						convList.add(sms);
						if (msgSegmentCache != null) {
							msgSegmentCache.markDirty(sms.getId());
						}
					}
				}
			}
			// The empty flag reflects only the system SMS list; the intercepted conversations
			// added next do not change it.
			conversationListEmpty = smsList == null || smsList.size() <= 0;

			List<Conversation> interceptConvList = SmsInterceptDao.getInstance().getConvList();
			if (interceptConvList != null) {
				for (Conversation cv : interceptConvList) {
					if (! PrivateListManager.getInstance().isConvPending(cv.getId())) {
						convList.add(cv);
						if (msgSegmentCache != null) {
							msgSegmentCache.markDirty(cv.getId());
						}
					}
				}
			}

			// The scan stops at the first blocked conversation, so email conversations after it
			// stay in the list. i-- after a removal re-checks the element that slid into slot i.
			// Example: email, email, plain leaves only plain.
			Conversation blockedConv = null;
			for (int i = 0; i < convList.size(); i++) {
				Conversation conv = convList.get(i);
				if (conv.isBlockedType()) {
					blockedConv = conv;
					convList.remove(i);
					break;
				}
				if (conv.isEmail()) {
					convList.remove(i);
					i--;
				}
			}
			// Replaced on each reload: the blocked conversation just removed, or null when there
			// was none.
			lastConversation = blockedConv;
			AdvertiseSmsManager.filterAdConvs(convList);
			PbOwnMsgEngine.getInstance().fillConversations(convList);
			TimeMsgEngine.getInstance().addMissingConvs(convList);

			// Sorting comes after the fillers, so the conversations they add are also placed by
			// the natural order.
			java.util.Collections.sort(convList);
			if(conversationCache != null){
				conversationCache.replaceRange(convList, 0, -1);
			}
			
			
			// The event is queued to the main thread before saveToDisk, so listeners may read the
			// new list while the disk write is still running.
			postUpdateEvent(256, 0, null);
			
			if(conversationCache != null) {
				conversationCache.saveToDisk();
			}
			MsgNotificationHelper.updateUnreadNotificationAndBadge();

		}
	}

	/**
	 * First-load variant of the reload. It applies no pending filter and no ad filter and marks no
	 * segments dirty, but it asks InterceptMsgManager to load the blocked conversation and passes
	 * the list to MsgEngine.deleteConvList before the fillers. An empty or null system list also
	 * goes through the type-17 banner path of showAppOpsGuide.
	 */
	public void initConversationListCache() {
		synchronized (this) {
			Log.d(TAG, "initConversationListCache run");
			ArrayList<Conversation> cacheList = msgDao.getConversationList(0, -1, "date desc"); //normal list
			if (cacheList != null && cacheList.size() > 0) {
				conversationListEmpty = false;
			} else {
				showAppOpsGuide(17, false);
				conversationListEmpty = true;
			}

			if (cacheList == null) {
				cacheList = new ArrayList<Conversation>();
			}
			cacheList.addAll(SmsInterceptDao.getInstance().getConvList()); //blocked list
			
			Conversation blockedConv = null;
			for (int i = 0; i < cacheList.size(); i++) {
				Conversation conv = cacheList.get(i);
				if (conv.isBlockedType()) {
					blockedConv = conv;
					cacheList.remove(i);
					break;
				}
				if (conv.isEmail()) {
					cacheList.remove(i);
					i--;
				}
			}
			lastConversation = blockedConv;
			
			// InterceptMsgManager loads the blocked conversation only when one was found;
			// otherwise lastConversation stays null until getUnknownConversation builds one.
			if(lastConversation != null){
				InterceptMsgManager.getInstance().loadConvs(lastConversation.getId(), null);
			}
			MsgEngine.getInstance().deleteConvList(cacheList);
			PbOwnMsgEngine.getInstance().fillConversations(cacheList);
			TimeMsgEngine.getInstance().addMissingConvs(cacheList);

			java.util.Collections.sort(cacheList);
			
			conversationCache.replaceRange(cacheList, 0, -1);
			
			postUpdateEvent(256, 0, null);
			
			conversationCache.saveToDisk();

			MsgNotificationHelper.updateUnreadNotificationAndBadge();

			
		}
	}

	public void asyncLoadFavoriteConversations() {
		PermissionHelper.runWhenReady(PhoneBookUtils.APPLICATION_CONTEXT, new ConversationStateListener(this));
	}

	public void asyncLoadConversationsTask() {
		ThreadPool.EXECUTOR.execute(new InitConversationTask(this));
	}

	public void asyncRefreshFavoriteCache() {
		ThreadPool.EXECUTOR.execute(new RefreshFavoriteListTask(this));
	}

	@Override
	public void addToBlacklist(String lastFilter) {
		asyncSearchMsg(lastFilter, true);

	}

	/**
	 * Null or empty filters only log a warning. Otherwise the lower-cased key is stored in
	 * lastSearchKey and given, together with the filter as typed, to a SearchMsgTask on the shared
	 * executor.
	 */
	private void asyncSearchMsg(String lastFilter, boolean isBlacklistOp) {
		if (lastFilter != null && lastFilter.length() != 0) {
			lastSearchKey = lastFilter.toLowerCase();
			ThreadPool.EXECUTOR.execute(
					new SearchMsgTask(this, lastSearchKey, lastFilter));
		} else {
			Log.w(TAG, "asyncSearchMsg is null");
		}
	}

	//-----------------------------------------------------------//
	// --------------------- Conversation Level Action ---------//
	//------------------------------------------------------------//

	@Override
	public Conversation getConversation(long id) {
		// Looks in three places in order: the in-memory store, the message DAO by _id, then
		// TimeMsgEngine when it reports a timed message for the id. A conversation found in the
		// later two places is returned without being added to the store; null means none of them
		// has it.
		Conversation conv = conversationCache.findById(id);
		if (conv == null) {
			conv = msgDao.getConversation("_id=" + id);
		}

		if(conv == null && TimeMsgEngine.hasTimeMsg(id)){
			conv = TimeMsgEngine.getInstance().findConv(id);
		}
		return conv;
	}
	
	
	@Override
	public String getEncryptedName(String number) {
		String location = TelLocationFinder.getInstance().getFullLocation(number);
		return location != null ? location.trim() : location;
	}

	/**
	 * Linear scan of the in-memory list for a single-recipient conversation whose address matches
	 * by PhoneNumberUtils.compare, which tolerates formatting differences. The first match in list
	 * order wins, and group conversations are never matched. -1 means no store, a null address, an
	 * empty list or no match.
	 */
	@Override
	public long parseThreadId(String address) {
		if(conversationCache == null || address == null){
			return -1;
		}
		List<Conversation> list = conversationCache.getConversations();
		if(list == null || list.size() ==0 ){
			return -1;
		}
		for (Conversation  conv: list) {
			if (conv != null && conv.getAddresses() != null
					&& conv.getAddresses().size() == 1) {
				if (PhoneNumberUtils.compare(address, conv.getFirstAddress())) {
					return conv.getId();
				}
			}

		}
		return -1;
	}
	
	/**
	 * Same scan as parseThreadId, returning the conversation itself, or null wherever that method
	 * gives -1.
	 */
	public Conversation findConversationByAddress(String address) {
		if(conversationCache == null || address == null){
			return null;
		}
		List<Conversation> list = conversationCache.getConversations();
		if(list == null || list.size() ==0 ){
			return null;
		}
		for (Conversation  conv: list) {
			if (conv != null && conv.getAddresses() != null
					&& conv.getAddresses().size() == 1) {
				if (PhoneNumberUtils.compare(address, conv.getFirstAddress())) {
					return conv;
				}
			}

		}
		return null;
	}
	

	@Override
	public int getUnreadCount(long convsersationID) {
		boolean isUnread= ConvUnreadCache.getInstance().isUnread(convsersationID);
		return isUnread == true ? 1 : 0;
	}

	@Override
	public void setMuted(long id, boolean isMuted) {
		setPinned(id, isMuted, true);
	}
	
	@Override
	public void setPinned(long id, boolean isPined, boolean notifiLauncher) {
		Conversation conv = conversationCache.findById(id);
		int oldUnread =  0;
		if(conv != null) {
			oldUnread = getUnreadCount(conv.getId());
			boolean isUnRead = (oldUnread != 0);
			oldUnread = isUnRead ? 1 : 0;
		}
		
		if(conv != null){
			Log.d("launchersdk", "markAllMsgsAsReadInConversation convID:" + id +"  notifiLauncher: "+ notifiLauncher + " address:"+ conv.getFirstAddress()+" pbType:"+conv.getPbType());

		}
		//try to clear msg unread status
		ConvUnreadCache.getInstance().markConvRead(id, notifiLauncher);
		VerifyCodePopWndManager.getInstance().postMessage(0, id);

		if (oldUnread == 1 && isPined) {
			postUpdateEvent(256, 0, null);
		}
		
	}

	@Override
	public void deleteThreads(List<Long> convIds) {
		batchDeleteConversations(convIds, true);

		clearAllMmsImageCache();
	}

	/**
	 * The store is trimmed and the list event queued before the slower steps. Those steps
	 * (ad-store deletion, disk save and unread cleanup) run between AppContext.beginBatch and
	 * endBatch. A null list does nothing.
	 */
	public void batchDeleteConversations(List<Long> idList, boolean clearMsgFolders) {
		if(idList == null) {
			return;
		}
		
		conversationCache.removeConversations(idList);
		postUpdateEvent(256, 0, null);

		AppContext.beginBatch();
		AdvertiseSmsManager.deleteConversationList(idList);
		conversationCache.saveToDisk();
		ConvUnreadCache.getInstance().removeUnread(idList);
		AppContext.endBatch();
		Log.w(TAG,"batchDeleteConversationList idList:" + idList);
	}
	

	// -------------------------------------------------------------//
	// -----------------------Sms Level Action ------------------//
	// -------------------------------------------------------------//

	@Override
	public void refreshConversations() {
		ConfigKeys appConfig = ConfigFactory.getInstance().getMsgConfig();
		if (appConfig != null) {
			Log.w(TAG, "deleteFavoriteConversation");
			favoriteDao.hasFavorites();
			appConfig.remove("favoritemsg_conv_date");
			favoriteDao.notifyFavoriteChanged();
		}
	}

	@Override
	public List<MsgItem> getMessagesByThread(long threadId) {
		if (threadId < 0) {
			return new ArrayList<MsgItem>();
		}
		
		MsgItemListSegment segment = msgSegmentCache.getSegment(threadId);
		ArrayList<MsgItem> items = null;
		if (segment == null || segment.isEmpty()) {
			msgSegmentCache.clearMemCache(threadId);
			MsgItemListSegment diskSegment = MsgSegmentCache.loadSegmentFromDisk(threadId);
			if (diskSegment != null) {
				items = diskSegment.getMsgItemList();
			}
		} else {
			items = segment.getMsgItemList();
		}
		
		// Returns an unmodifiable copy, so callers cannot change the list the segment cache still
		// holds.
		return items == null ? new ArrayList<MsgItem>() : Collections.unmodifiableList(new ArrayList<MsgItem>(items));
	}
	
	@Override
	public boolean updateStatus(long threadId, MsgItem.MsgStatus oldStatus, long timeDate) {
		return msgSegmentCache.updateMsgStatus(threadId, oldStatus, timeDate);
	}
	
	@Override
	public boolean isLocked(long threadId) {
		if (threadId < 0) {
			return false;
		}
		
		MsgItemListSegment segment = msgSegmentCache.getSegment(threadId);
		if (segment == null) {
			return false;
		}
		
		return segment.hasOlder();
	}
	
	@Override
	public boolean isPinned(long threadId) {
		if (threadId < 0) {
			return false;
		}
		
		MsgItemListSegment segment = msgSegmentCache.getSegment(threadId);
		if (segment == null) {
			return false;
		}
		
		return segment.hasNewer();
	}
	
	@Override
	public void markRead(long threadId) {
		msgSegmentCache.clearMemCache(threadId);
	}
	
	@Override
	public void lockThread(long threadId) {
		if (threadId < 0) {
			return;
		}
		
		synchronized (segmentLock) {
			fillMsgSegment(threadId, msgSegmentCache.getSegmentOffset(threadId) + msgSegmentCache.getSegmentLength(threadId), 1296, true);
		}
	}
	
	@Override
	public void markUnread(long threadId) {
		if (threadId < 0) {
			return;
		}
		
		loadMsgsAsync(threadId, msgSegmentCache.getSegmentOffset(threadId) + msgSegmentCache.getSegmentLength(threadId), 1296);
	}
	
	@Override
	public void unlockThread(long threadId) {
		if (threadId < 0) {
			return;
		}
		
		// Loads the page that ends where the cached segment starts, 20 rows back, and
		// fillMsgSegment clamps a negative start to 0. Without a cached segment the offset counts
		// as 0. Example: a cached offset of 30 loads from 10.
		loadMsgsAsync(threadId, msgSegmentCache.getSegmentOffset(threadId) - 20, 1312);
	}
	
	public long getCurrentConvId() {
		return currentConvId;
	}
	
	public int getCurrentPbType() {
		return currentPbType;
	}
	
	@Override
	public void setFolderId(long thread_id, int pbType) {
		setCurrentMsgId(thread_id);
		this.currentConvId = thread_id;
		this.currentPbType = pbType;
	}
	
	public long getCurrentMsgId() {
		return currentMsgId;
	}

	public void setCurrentMsgId(long currentMsgId) {
		this.currentMsgId = currentMsgId;
	}
	
	/**
	 * Two items count as copies of one send when both have an address and a body, the bodies are
	 * equal and neither address contains the other. Example: the same text to 5551234 and 5559876
	 * is a copy; to 5551234 and +15551234 it is not, because one address contains the other.
	 */
	private boolean isDuplicateMsg(MsgItem pre, MsgItem cur) {
		if (pre == null || cur == null) {
			return false;
		}
		
		if (pre.getAddress() == null || cur.getAddress() == null) {
			return false;
		}
		
		if (pre.getBody() == null || cur.getBody() == null) {
			return false;
		}
		
		if (pre.getBody().equals(cur.getBody()) && cur.getAddress().indexOf(pre.getAddress()) < 0 && pre.getAddress().indexOf(cur.getAddress()) < 0) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Folds consecutive outgoing items from one group send into the first of them. An item joins
	 * the current head when both are outgoing and they share a date or isDuplicateMsg matches; MMS
	 * pairs must also share the first part URI. The head then records failed recipients and keeps
	 * EDelivered only if both items were delivered. Example: copies that are Delivered, Failed and
	 * Delivered collapse into one EDefault item that lists the failed address.
	 */
	private void mergeDuplicateMsgs(ArrayList<MsgItem> msgItems) {
		if (msgItems == null) {
			return;
		}
		
		MsgItem preItem = null;
		for (Iterator<MsgItem> iterator = msgItems.iterator(); iterator.hasNext(); ) {
			MsgItem item = iterator.next();
			// preItem moves on whenever the current item starts a new run. An incoming item on
			// either side always ends the run, so received messages are never folded.
			if (preItem == null || (preItem.getDate() != item.getDate() && !isDuplicateMsg(preItem, item)) || preItem.isIncoming() || item.isIncoming()) {
				preItem = item;
			} else if (preItem.getMsgType() == MsgItem.MsgType.EMMS && item.getMsgType() == MsgItem.MsgType.EMMS) {
				String preUri = null;
				if (item.getMmsPartList() != null && item.getMmsPartList().size() > 0) {
					preUri = item.getMmsPartList().get(0).getUri();
				}

				String currentUri = null;
				if (preItem.getMmsPartList() != null && preItem.getMmsPartList().size() > 0) {
					currentUri = preItem.getMmsPartList().get(0).getUri();
				}

				if (preUri != null && currentUri != null && preUri.equals(currentUri)) {
					// The head's own failure is recorded first. Right after, its status is
					// overwritten, so on later merges into the same head this call finds no
					// EFailed and adds nothing twice.
					collectFailedAddresses(preItem, preItem);
					if ((preItem.getMsgStatus() == MsgItem.MsgStatus.EDelivered) && (item.getMsgStatus() == MsgItem.MsgStatus.EDelivered)) {
						preItem.setMsgStatus(MsgItem.MsgStatus.EDelivered);
					} else {
						preItem.setMsgStatus(MsgItem.MsgStatus.EDefault);
					}
					
					collectFailedAddresses(preItem, item);
					// The iterator's remove drops the folded item, and preItem stays put so
					// further copies fold into the same head.
					iterator.remove();
				} else {
					preItem = item;
				}
			} else {
				// Same merge as in the MMS branch, for pairs where at least one side is not MMS,
				// without the URI check.
				collectFailedAddresses(preItem, preItem);
				if ((preItem.getMsgStatus() == MsgItem.MsgStatus.EDelivered) && (item.getMsgStatus() == MsgItem.MsgStatus.EDelivered)) {
					preItem.setMsgStatus(MsgItem.MsgStatus.EDelivered);
				} else {
					preItem.setMsgStatus(MsgItem.MsgStatus.EDefault);
				}
				
				collectFailedAddresses(preItem, item);
				iterator.remove();
			}
		}
	}
	
	/**
	 * Only an EFailed source counts. The three lists on dstMsg are created on first use. Each
	 * failure appends the source address, its id and a display name taken from the first contact
	 * for that number, falling back to the address when there is no contact or the name is empty.
	 * A failed source with no address still gets the empty lists created but adds nothing to them.
	 */
	public void collectFailedAddresses(MsgItem dstMsg, MsgItem srcMsg) {
		if (srcMsg.getMsgStatus() == MsgItem.MsgStatus.EFailed) {
			List<String> failedAddressList = dstMsg.getFaildGroupMsgAddressList();
			List<String> failedNameList = dstMsg.getFaildGroupMsgNameList();
			List<Long> failedIdList = dstMsg.getFaiildGroupMsgIdList();
			if (failedAddressList == null) {
				failedAddressList = new LinkedList<String>();
				dstMsg.setFaildGroupMsgAddressList(failedAddressList);
			}
			
			if (failedNameList == null) {
				failedNameList = new LinkedList<String>();
				dstMsg.setFaildGroupMsgNameList(failedNameList);
			}
			
			if (failedIdList == null) {
				failedIdList = new LinkedList<Long>();
				dstMsg.setFaiildGroupMsgIdList(failedIdList);
			}
			
			String address = srcMsg.getAddress();
			if (address != null) {
				failedAddressList.add(address);
				failedIdList.add(Long.valueOf(srcMsg.getId()));

				List<ContactAbstract> contacts = ContactEngine2.getInstance().getContactsByPhone(address);
				String displayName;
				if (contacts != null && contacts.size() > 0) {
					displayName = contacts.get(0).getDisplayName();
				} else {
					displayName = address;
				}
				failedNameList.add(displayName != null && displayName.length() != 0 ? displayName : address);
			}
		}
	}
	
	/**
	 * Loads one page of a thread into the segment cache and announces it. Pages hold 20 items, or
	 * Integer.MAX_VALUE for conversations with more than one address. The fetch asks for up to
	 * twice a page, so rows beyond one page show that older items exist. Only the first page's
	 * worth is kept, sorted and folded by mergeDuplicateMsgs. Ids of 0 or less are ignored, and a
	 * negative offset reads from 0.
	 */
	void fillMsgSegment(long threadId, int offset, int convEvtStatus, boolean convActioned) {
		if (threadId <= 0) {
			return;
		}
		
		int start = offset;
		if(start < 0) {
			start = 0;
		}
		
		final Conversation conv = getConversation(threadId);
		final int PageSize =  ((conv != null && conv.getAddresses() != null && conv.getAddresses().size() > 1) ? Integer.MAX_VALUE: 20);
		ArrayList<MsgItem> msgItems = AdvertiseSmsManager.getMsgItems(threadId, start, start + PageSize * 2, -1L, true);
		// A null read, or an empty one while MessageEngine still counts messages in the thread,
		// goes to showAppOpsGuide(17). A usable read goes to scheduleBanner(17, false), which
		// resets the banner state when it holds the EText value.
		if(msgItems == null) {
			showAppOpsGuide(17, false);
		}else if(msgItems.size() <= 0 && MessageEngine.getInstance().getMsgCountFromThread(threadId) > 0){
			showAppOpsGuide(17, false);
		}else{
			scheduleBanner(17, false);
		}
		
		// An empty page wipes the thread's segment from memory and disk and still posts the thread
		// event with the caller's status.
		if(msgItems == null || msgItems.size() == 0){
			msgSegmentCache.clearMemCache(threadId);
			MsgSegmentCache.deleteCacheFile(threadId);
			postUpdateEvent(304, convEvtStatus, Long.valueOf(threadId));
			return;
		}
		
		// Last cached message id before the load; compared with the id after it to tell whether
		// the page brought newer messages.
		long oldMaxId = msgSegmentCache.getLastMsgId(threadId);
		// A first-page load starts from an empty memory cache, so the segment built below replaces
		// what was there instead of joining it.
		if (start == 0) {
			msgSegmentCache.clearMemCache(threadId);
		}
		
		// Older items exist when this page starts at or beyond the end of the cached segment and
		// more than a page came back. Example: cached offset 0 and length 20, start 20 and 40 rows
		// give true; 15 rows give false.
		boolean hasOlder = (start >= msgSegmentCache.getSegmentOffset(threadId) + msgSegmentCache.getSegmentLength(threadId) && msgItems.size() > PageSize);
		Log.v(TAG, "offset:" + start + " cacheOffset:" + msgSegmentCache.getSegmentOffset(threadId) + " cacheLen:" + msgSegmentCache.getSegmentLength(threadId) + " msgSize:" + msgItems.size() + " segLen:" + PageSize + " hasOlderMsg:" + hasOlder);
		// Newer items exist when the unclamped offset is positive and lies before the cached
		// segment's start.
		boolean hasNewer = (offset < msgSegmentCache.getSegmentOffset(threadId) && offset > 0);
		
		// Keeps at most one page; the rows fetched past PageSize served only the hasOlder test.
		int endIndex = Math.min(PageSize, msgItems.size());
		ArrayList<MsgItem> segmentCacheItems = new ArrayList<MsgItem>(msgItems.subList(0, endIndex));
		Collections.sort(segmentCacheItems);
		mergeDuplicateMsgs(segmentCacheItems);
		
		MsgItemListSegment segment = new MsgItemListSegment();
		segment.setOffset(start);
		segment.setMsgItemList(segmentCacheItems);
		segment.setHasNewer(hasNewer);
		segment.setHasOlder(hasOlder);
		msgSegmentCache.addToMemCache(threadId, segment);
		// update msg cache flag status
		msgSegmentCache.setHasNewer(hasNewer, threadId);
		msgSegmentCache.setHasOlder(hasOlder, threadId);
		
		if (start == 0) {
			msgSegmentCache.trimSegment(threadId);
		}
		
		long newMaxId = msgSegmentCache.getLastMsgId(threadId);
		Log.v(TAG, String.format("newMaxID:%d, oldMaxId:%d", Long.valueOf(newMaxId), Long.valueOf(oldMaxId)));
		// lockThread passes true here and gets no event after a non-empty load.
		if (convActioned) {
			return;
		}
		
		// Status 1280 replaces the caller's status when the newest id grew, except when the status
		// is 1312, which unlockThread requests. Example: old max 50, new max 52 and status 1296
		// post 1280; the same growth with 1312 posts 1312.
		if (newMaxId > oldMaxId && convEvtStatus != 1312) {
			postUpdateEvent(304, 1280, Long.valueOf(threadId));
		} else {
			postUpdateEvent(304, convEvtStatus, Long.valueOf(threadId));
		}
	}
	
	/**
	 * Hands the thread, offset and status to a RemoveConvMsgTask on the shared executor, and
	 * returns at once.
	 */
	private void loadMsgsAsync(long threadId, int offset, int convEvtStatus) {
		ThreadPool.EXECUTOR.execute(
				new RemoveConvMsgTask(this, threadId, offset, convEvtStatus));
	}

	@Override
	public void moveMessage(long convId, long id) {
		if (convId < 0) {
			return;
		}
		
		synchronized (segmentLock) {
			msgSegmentCache.clearMemCache(convId);
			ArrayList<MsgItem> items = AdvertiseSmsManager.getMsgItems(convId, 0, 0, 0L, true);
			if(items == null){
				showAppOpsGuide(17, false);
			}else if(items.size() <= 0 && MessageEngine.getInstance().getMsgCountFromThread(convId) > 0){
				showAppOpsGuide(17, false);
			}else{
				scheduleBanner(17, false);
			}
			mergeDuplicateMsgs(items);
			if (items != null && items.size() > 0) {
				int index = -1;
				for (int i = 0; i < items.size(); i++) {
					MsgItem item = items.get(i);
					if (id == item.getId()) {
						index = i;
						break;
					}
				}
				
				if (index >= 0) {
					// center the segment on the found message
					index -= 10;
					// Example: a message found at index 4 gives index -6, the window starts at 0
					// and hasNewer is false. A message found at 35 of 100 gives a window from 25
					// to 44, and hasNewer is true.
					int startIndex = Math.max(index, 0);
					// endIndex here is a count, not an index: at most 20 and no more than the
					// items left after startIndex.
					int endIndex = Math.min(20, items.size() - startIndex);
					if (endIndex > 0) {
						List<MsgItem> subList = items.subList(startIndex, endIndex + startIndex);
						Collections.sort(subList);
						ArrayList<MsgItem> list = new ArrayList<MsgItem>(subList);
						MsgItemListSegment segment = new MsgItemListSegment();
						segment.setOffset(startIndex);
						segment.setHasNewer(index > 0);
						// Older messages are flagged when rows follow the window. With 100 items
						// and start 25, 45 < 100 holds.
						segment.setHasOlder(startIndex + endIndex < items.size());
						segment.setMsgItemList(list);
						msgSegmentCache.addToMemCache(convId, segment);
					}
				}
			}
			
			postUpdateEvent(304, 1344, Long.valueOf(convId));
		}
	}
	
	@Override
	public void moveMessages(long convId, List<MsgItem> idList) {
		if (convId < 0) {
			return;
		}
		
		if (idList == null || idList.size() == 0) {
			return;
		}
		
		msgSegmentCache.removeItems(idList, convId);
		postUpdateEvent(304, 1328, Long.valueOf(convId));
		ThreadPool.EXECUTOR.execute(
				new SaveMsgBatchTask(this, idList, convId));
	}

	// -----------mms----------------

	public void initMmsImageCache(){
		if (mmsImageCache == null) {
			ImageCache.CacheParams builder =  new ImageCache.CacheParams("MMSImageCache");
			builder.useDiskCache = false;
			builder.memoryCacheSize = 4 * 1024 * 1024;
			builder.compressFormat = Bitmap.CompressFormat.PNG;

			int sreenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
			int maxWidth = (int) (sreenWidth * 0.75d);
			int maxHeight = (int) (maxWidth * 1.4d);
			mmsImageCache = new MmsImageCache(builder, maxWidth, maxHeight);
		}
	}

	/**
	 * Only drops the reference; the next getMmsImageDrawable call creates a fresh, empty cache.
	 */
	public void clearAllMmsImageCache() {
		try {
			if (mmsImageCache != null) {
				mmsImageCache = null;
			}
		} catch (Exception e) {
			Log.w(TAG, "clearAllMmsImageCache e=", e);
		}
	}
	
	/**
	 * Also deletes the on-disk Mms image directory recursively; any exception is swallowed without
	 * a log entry.
	 */
	public void deleteMmsCacheDir() {
		try {
			clearAllMmsImageCache();
			File file = new File(ImageCache.getDir("Mms").getPath());
			if (file.exists()) {
				FileUtil.delDir(file);
			}
		} catch (Exception e) {
		}
    }

	/**
	 * Evicts only the first part's URI of each MMS item that has parts; other parts and non-MMS
	 * items are left alone. Does nothing when there is no cache or no items.
	 */
	public synchronized void clearMmsImageCache(List<MsgItem> idList) {
		try {
			if (mmsImageCache == null || idList == null || idList.size() <= 0) {
				return;
			}

			Iterator<MsgItem> iterator = idList.iterator();
			while (iterator.hasNext()) {
				MsgItem item = iterator.next();
				if (item.getMsgType() != MsgItem.MsgType.EMMS || item.getMmsPartList() == null || item.getMmsPartList().size() <= 0) {
					continue;
				}

				MMSPartItem firstPart = item.getMmsPartList().get(0);
				if (firstPart.getUri() == null) {
					continue;
				}

				mmsImageCache.evict(firstPart.getUri());
			}
		} catch (Exception e) {
			Log.w(TAG, "clearMmsImageCache e=", e);
		}
	}

	/**
	 * The MMS image already held in memory for this key, or null; nothing is loaded.
	 */
	public BitmapDrawable getCachedMmsImage(String key) {
		MmsImageCache cache = this.mmsImageCache;
		if (key == null || cache == null || cache.getImageCache() == null) {
			return null;
		}
		return cache.getImageCache().getBitmapFromMemCache(key);
	}

	/**
	 * Returns the cached drawable, loading it through the callback when needed. With no cache yet
	 * it creates one and returns null, so the first call after clearAllMmsImageCache never yields
	 * an image and never reaches the callback.
	 */
	public BitmapDrawable getMmsImageDrawable(String uri, ImageLoadCallback callback) {
		if (uri == null) {
			return null;
		}
		
		MmsImageCache cache = this.mmsImageCache;
		if (cache != null) {
			return cache.getDrawable(uri, callback, false, true);
		} else {
			initMmsImageCache();
			return null;
		}
	}

	/**
	 * Looks up without a callback and never creates the cache, returning null when there is none.
	 */
	public BitmapDrawable findMmsImageDrawable(String uri) {
		if (uri == null) {
			return null;
		}
		
		MmsImageCache cache = this.mmsImageCache;
		if (cache != null) {
			return cache.getDrawable(uri, null, false, true);
		} else {
			return null;
		}
	}

	public int getUnreadConvCount(boolean locked) {
		if(conversationCache == null){
			return 0;
		}
		int convCount = conversationCache.countVisible(locked);
		return convCount;
	}

	public int getConversationCacheSize() {
		if(conversationCache == null){
			return 0;
		}
		int convCount =  conversationCache.countUnread();
		return convCount;
	}

	/**
	 * Delivers the result on the main thread through LongCallbackTask. The send paths pass -1 when
	 * they reject their input, and saveAndSendMsgs passes the conversation id.
	 */
	public static void postSendResult(final ResultCallback2 callback, final long id) {
		mHandler.post(new LongCallbackTask(callback, id));
	}

	@Override
	public void mergeMessage(List<String> addressList, MsgItem msg, int slotPos,ResultCallback2 callback) {
		if (addressList == null || msg == null) {
			postSendResult(callback, -1);
			Log.w(TAG, "sendMsg addressList or msg is null");
			return;
		}
		
		List<String> analysedAddressList = new ArrayList<String>(addressList);
		PhoneBookUtils.ensureDefaultSmsApp();
		
		if (slotPos > 0) {
			StatReporter.report(52, 15, 1);
		}

		if (analysedAddressList.size() > 1) {
			StatReporter.report(50, 15, 1);
		}
		
		if (msg != null && msg.getBusinessCard() != null) {
			msg.setBody(msg.getBusinessCard().toString());
		}
		
		ThreadPool.EXECUTOR.execute(new SendMessageTask(this, msg, analysedAddressList, slotPos, callback));
	}

	@Override
	public void mergeMessages(List<String> addressList, ArrayList<MsgItem> msgList, int slotPos,long convId, ResultCallback2 callback) {
		if (addressList == null || msgList == null || msgList.size() <= 0) {
			postSendResult(callback, -1);
			Log.w(TAG, "sendMultiMsg addressList or msg is null");
			return;
		}
		
		List<String> analysedAddressList = new ArrayList<String>(addressList);
		PhoneBookUtils.ensureDefaultSmsApp();
		
		if (slotPos > 0) {
			StatReporter.report(52, 15, 1);
		}

		if (analysedAddressList.size() > 1) {
			StatReporter.report(50, 15, 1);
		}
		
		ThreadPool.EXECUTOR.execute(new SaveMsgListTask(this, msgList, analysedAddressList, slotPos, callback));
	}
	
	/**
	 * Appends each non-null message to the thread's segment as ESending on the given SIM slot,
	 * stamped with its own date or with now. The last message in the list then updates the
	 * conversation's addresses, time, date and summary; a new conversation is created and stored
	 * when neither the store nor the disabled-ad list has one. A thread event follows, and for a
	 * conversation in a folder the message is appended to the folder's segment as well. The
	 * callback finally gets convId.
	 */
	final void saveAndSendMsgs(List<String> addressList,  ArrayList<MsgItem> msgList,  int slotPos,long convId, ResultCallback2 callback) {
		Conversation conv = conversationCache.findById(convId);
		if (conv == null) {
			conv = AdvertiseSmsManager.getDisabledAdConv(convId);
		}

		int msgCount = msgList.size();
		// loop counts every element, null ones included, so when the last element is null no
		// conversation update runs.
		int loop = 0;
		for (MsgItem msg : msgList) {
			loop++;
			if (msg == null) {
				continue;
			}
			// A date of 0 or less falls back to the current time.
			long time = msg != null && msg.getDate() > 0 ? msg.getDate() : System
					.currentTimeMillis();

			msg.setSimSlotPos(slotPos);
			msg.setMsgStatus(MsgItem.MsgStatus.ESending);
			msg.setDate(time);
			msgSegmentCache.appendItem(msg, convId);
			if (loop == msgCount) {
				// the last message becomes the conversation summary
				boolean isMmsMsg = false;
				if (msg != null && msg.getMmsPartList() != null && msg.getMmsPartList().size() > 0) {
					msg.setMsgType(MsgItem.MsgType.EMMS);
					isMmsMsg = false;
				} else if (msg != null && msg.getBody() != null && msg.getBody().length() > 0) {
					isMmsMsg = true;
				}

				if (conv == null) {
					conv = new Conversation();
					conv.setAddresses(addressList);
					conv.setId(convId);
					conv.setTime(time);
					conv.setDate(DateUtil.formatRelativeDate(time));
					RecipientParser.fillRecipients(addressList, conv);
					if (isMmsMsg) {
						conv.setNumber(msg.getBody());
					} else {
						conv.setNumber(PhoneBookUtils.APPLICATION_CONTEXT
								.getString(2131625002));
					}

					conversationCache.addConversation(conv);
				} else {
					conv.setAddresses(addressList);
					conv.setId(convId);
					conv.setTime(time);
					conv.setDate(DateUtil.formatRelativeDate(time));
					RecipientParser.fillRecipients(addressList, conv);
					if (isMmsMsg) {
						conv.setNumber(msg.getBody());
					} else {
						conv.setNumber(PhoneBookUtils.APPLICATION_CONTEXT
								.getString(2131625002));
					}
				}
				postUpdateEvent(304, 1280, Long.valueOf(convId));

				if (isMmsMsg) {
					ConversationNoticeMgr.getInstance().onSmsUpdate(convId, msg.getBody(),
							time, slotPos);
				}
				
				// The conversation id is switched to the folder's id only for this append and
				// restored afterwards, so the item is filed under the folder without changing its
				// own thread.
				if (conv != null && conv.isNonEmptyFolder()) {
					msg.setConvsersationID(conv.getFolderId());
					msgSegmentCache.appendItem(msg, conv.getFolderId());
					postUpdateEvent(304, 1280, Long.valueOf(conv.getFolderId()));
					msg.setConvsersationID(convId);
				}
			}
		}

		postSendResult(callback, convId);
	}

	/**
	 * Asks TransactionService to fetch the MMS at the system provider URI for this id, with type
	 * 1; negative ids are ignored.
	 */
	private void startMmsDownload(long id) {
		if (id < 0) {
			return;
		}
		
		Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, TransactionService.class);
		intent.putExtra("uri", ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, id).toString());
		intent.putExtra("type", 1);
		PhoneBookUtils.APPLICATION_CONTEXT.startService(intent);
	}

	@Override
	@TargetApi(19)
	public void addMembers(MsgItem mmsItem, List<String> address) {
		if (mmsItem == null ||  address == null || address.size() == 0) {
			return;
		}

		Uri mmsUri = ContentUris.withAppendedId(Telephony.Mms.CONTENT_URI, mmsItem.getId());
		if (mmsUri == null) {
			return;
		}
		
		MmsComposer composer = new MmsComposer(PhoneBookUtils.APPLICATION_CONTEXT, this);
		composer.setMsgItem(mmsItem);
		composer.setRecipients(address);
		String mmsSubject =  mmsItem.getSubject();
		composer.setSubject(mmsSubject, false);
    	if(address.size() == 1 && PrivateListManager.getInstance().isLockedNumber(address.get(0))){
    		composer.setPbType(InterceptDefine.PbType.EPrivate.ordinal());
    	}
		int slotPos = mmsItem.getSimSlotPos();
		ThreadPool.EXECUTOR.execute(new AttachUriTask(this, composer, mmsUri, slotPos));
	}

	//-----favorite -----

	public List<HotContact> getDraftList() { 
		return msgDao.getHotContactList();
	}

	@Override
	public List<FavoriteMsg> getFavoriteList() {
	
		List<FavoriteMsg> list = favoriteDao.getFavorites();
		return list;
	}
	
	@Override
	public FavoriteMsg getLatestFavorite(){
		return favoriteDao.getLatestFavorite();
	}

	@Override
	public boolean addFavorite(FavoriteMsg msgItem) {
		boolean addRet = false;
		if (msgItem == null) {
			Log.w(TAG, "updateFavoriteMsg msgItem is null");
			return false;
		}

		if (msgItem != null) {
			if (msgItem.rowId > 0) {
				addRet = favoriteDao.addFavoriteMessage(msgItem.rowId,
						msgItem.name, msgItem.content.toString());
			} else {
				addRet = favoriteDao.addFavorite(msgItem);
			}
		}
		
		if(addRet){
			synchronized (favoriteMsgDates) {
				favoriteMsgDates.add(msgItem.date/ 1000);
			}
		}
		favoriteDao.notifyFavoriteChanged();
		return addRet;
	}
	
	@Override
	public boolean removeFavorites(List<FavoriteMsg> msgList){
		boolean deleteFlag = true;
		for (FavoriteMsg favoriteMsg : msgList) {
			boolean ret = false;
			if (favoriteMsg.rowId > 0) {
				ret = favoriteDao.addFavoriteMessage(favoriteMsg.rowId,
						favoriteMsg.name, favoriteMsg.content.toString());
			} else if (deleteFlag && favoriteDao.addFavorite(favoriteMsg)) {
				ret = true;
			}
			if (ret) {
				synchronized (favoriteMsgDates) {
					favoriteMsgDates.add(favoriteMsg.date / 1000);
				}
			}
			deleteFlag = deleteFlag && ret;
		}
		
		favoriteDao.notifyFavoriteChanged();
		return deleteFlag;
	} 
	
	@Override
	public boolean removeFavorite(FavoriteMsg current) {
		if (current == null) {
			return false;
		}
		FavoriteMsg latestFav = getLatestFavorite();
		long id = current != null ? current.rowId : 0;
		boolean isDeleted = false;
		if (id > 0) {
			isDeleted = favoriteDao.deleteFavorite(id);
			if (isDeleted) {
				synchronized (favoriteMsgDates) {
					favoriteMsgDates.remove(current.date / 1000);
				}
			}
		}
		if (latestFav != null && latestFav.rowId == id) {
			favoriteDao.notifyFavoriteChanged();
		}
		
		return isDeleted;
	}
	
	public void clearFavoriteData(){
		Log.w(TAG,"clearFavoriteData");
		favoriteDao.notifyFavoriteChanged();
	}
	
	@Override
	public boolean isDraft(MsgItem msgItem) {
		synchronized (favoriteMsgDates) {
			return msgItem!= null && favoriteMsgDates.size() > 0 ? favoriteMsgDates.contains(msgItem.getDate()/ 1000) : false;
		}
	}
	
	@Override
	public boolean isOutgoing(MsgItem msgItem){
		if(msgItem == null){
			Log.w(TAG, "cancelFavoriteMsg msgItem is null");
			return false;
		}
		
		String address ="" ;
		if(msgItem.isIncoming()){
			address = msgItem.getAddress();
		}
		FavoriteMsg current = favoriteDao.findFavorite(address, msgItem.getBody(), msgItem.getDate());
		return removeFavorite(current);
	}

	@Override
	public boolean deleteMessages(List<MsgItem> items) {
		boolean deleteFlag = true;
		for (MsgItem item : items) {
			deleteFlag =  deleteFlag && isOutgoing(item);
		}
		return deleteFlag;
	}

	@Override
	public void startFavoriteSync() {
		ForeStageProxy.sendRequest(5, 2, null, null);
	}
	
	/**
	 * Clears the has_read_merge_msg flag and the transfer-done flag, then marks read, in one
	 * batch, every conversation that is unread and that isMergeable accepts.
	 */
	public void resetMergeReadState(){
		ConfigFactory.getInstance().getMsgConfig().setBoolean("has_read_merge_msg", false);
		ConvUnreadCache.getInstance().setTransferDone(false);
		
		List<Conversation> convs = conversationCache.getConversations();
		if (convs != null) {
			List<Conversation> unreadMarked = new ArrayList<Conversation>();
			for(Conversation conv: convs){
				if(conv != null){
					if(ConvUnreadCache.getInstance().isUnread(conv.getId()) && isMergeable(conv)) {
						unreadMarked.add(conv);
					}
				}
			}
			
			if (unreadMarked.size() > 0) {
				markConversationsRead(unreadMarked);
			}
		}
	}
	
	/**
	 * Groups ids by type and clears each group with one ConvUnreadCache call: MMS-type pbTypes
	 * with PbType.ENone, marketing conversations with EOwnMsg, and all others with EPrivate. Null
	 * items are skipped, and one list event follows for any non-empty input.
	 */
	public void markConversationsRead(List<Conversation> convList) {
		if (convList != null && convList.size() > 0) {
			List<Long> smsReads = new ArrayList<Long>();
			List<Long> pstyleReads = new ArrayList<Long>();
			List<Long> smsIntercpts = new ArrayList<Long>();
			for (Conversation conversation : convList) {

				if (conversation != null) {
					if (InterceptDefine.isMmsType(conversation.getPbType())) {
						smsReads.add(conversation.getId());
					} else if (conversation.isMarketingType()) {
						smsIntercpts.add(conversation.getId());
					} else {
						pstyleReads.add(conversation.getId());
					}
				}
			}
			
			if (smsReads.size() > 0) {
				ConvUnreadCache.getInstance().processUnreadMsgs(smsReads, InterceptDefine.PbType.ENone.ordinal());
			}

			if (pstyleReads.size() > 0) {
				ConvUnreadCache.getInstance().processUnreadMsgs(pstyleReads, InterceptDefine.PbType.EPrivate.ordinal());
			}
			
			if (smsIntercpts.size() > 0) {
				ConvUnreadCache.getInstance().processUnreadMsgs(smsIntercpts, InterceptDefine.PbType.EOwnMsg.ordinal());
			}

			postUpdateEvent(256, 0, null);
		}
	}
	
	/**
	 * Reloads the open conversation. For a non-group conversation with a cached last message of
	 * positive id, it reloads only when the intercept store holds a message, read or unread, newer
	 * than that cached item. In every other case it reloads unconditionally; with no open
	 * conversation the id is -1 and refreshConversationDb does nothing.
	 */
	private void refreshCurrentConversation() {
		long editThreadId = getCurrentConvId();
		MsgSegmentCache segmentCache = this.msgSegmentCache;
		if (editThreadId > 0 && segmentCache != null) {
			MsgItem item = segmentCache.getLastMsgItem(editThreadId);
			if (item != null && item.getId() > 0) {
				Conversation conv = conversationCache.findById(editThreadId);
				if (conv != null && !conv.isGroup()) {
					long lastMsgTime = SmsInterceptDao.getInstance().getLastMsgDate(editThreadId, !conv.isPrivate() , false);
					long lastUnreadMsgTime = SmsInterceptDao.getInstance().getLastMsgDate(editThreadId, !conv.isPrivate() , true);
					if (lastMsgTime > item.getDate() || lastUnreadMsgTime > item.getDate()) {
						refreshConversationDb(editThreadId, InterceptDefine.isMmsType(getCurrentPbType()));
					}
					return;
				}
			}
		}

		refreshConversationDb(editThreadId, InterceptDefine.isMmsType(getCurrentPbType()));
	}
	
	/**
	 * Drops the memory segment, then calls markUnread: this engine's own for MMS-type threads, the
	 * contacts manager's otherwise. Ids of 0 or less are ignored.
	 */
	void refreshConversationDb(long convID, boolean isMms) {
		if (convID > 0) {
			markRead(convID);

			if(isMms){
				ConversationMsgEngine.getInstance().markUnread(convID);
			}else{
				ManagerProvider.forContacts().markUnread(convID);
			}
		}
	}
	
	/**
	 * Dispatches EventCenter topics. Conversation events from msg_conv_evt_topic_caller branch on
	 * the action. Contact changes and profile refreshes reload names on the executor. A dual-SIM
	 * action 2 clears every cached segment and reloads the open thread.
	 */
	@Override
	public void onTPFEvent(String topic, int action, int arg1, int arg2, Object obj) {
		if (topic.equals("msg_conv_evt_topic_caller")) {
			switch(action){
				// Full refresh: list reload, reload of the open thread and an unread transfer.
				case 100:
					asyncRefreshConversationListCache();
					refreshCurrentConversation();
					ConvUnreadCache.getInstance().transferAllUnreadAsync();
					break;
				case 201:
					asyncRefreshConversationListCache();
					break;
				case 200:
					MsgNotificationHelper.updateUnreadNotificationAndBadge();
					break;
				// obj carries the MMS id as a String; anything else leaves the id at 0, and the
				// case ends without work. A non-numeric string makes Long.valueOf throw. arg2 of 1
				// marks the MMS type, and arg1 goes to the notifier unchanged.
				case 104:
					long mmsId = 0;
					if (obj != null) {
						if (obj instanceof String) {
							mmsId = Long.valueOf((String) obj);
						} else {
							Log.w(TAG, "CALLER_MSG_INSERT_MMS not String obj");
						}
					} else {
						Log.w(TAG, "CALLER_MSG_INSERT_MMS obj is null");
					}

					Log.d(TAG, "CALLER_MSG_INSERT_MMS msgId=" + mmsId);
					if(mmsId > 0){
						boolean isMmsType = (arg2 == 1);
						long remoteConvId = MsgNotificationHelper.asyncNotifyNewMMSById(mmsId,isMmsType,arg1);
						if (remoteConvId > 0) {
							refreshConversationDb(remoteConvId, isMmsType);
						}
					}
					break;
				case 107:
					asyncRefreshFavoriteCache();
					break;
				// saveIncomingPdus runs first because it rewrites the PDUs' thread id, and the
				// notification below reads that rewritten id.
				case 105:
					MPdus pdus = (MPdus) obj;
					if (pdus != null && pdus.getAddress() != null) {
						getInstance().saveIncomingPdus(pdus);
						MsgScreenDisplayManager.getInstance().launchMsgScreenDisplay(PhoneBookUtils.APPLICATION_CONTEXT);

						if (!InterceptDefine.isNoNotifyType(pdus.getPbType())) {
							MsgNotificationHelper.asyncNotifyNewSMS(pdus.getAddress(),
									pdus.getBody(), pdus.getThreadId().getId(),
									pdus.getUniqueId().getId(), pdus.getPbType(), arg1);
						}
						ConversationMsgEngine.shouldNotify = arg1 != 3;
					}
					break;
				// Send status update. Types of 15 or more first show the matching guide, with
				// isForMms true unless status is the EText ordinal, and are then treated as type
				// 5, so the send is marked failed. Example: type 17 with status EText shows guide
				// 17 for SMS, then marks the thread's conversation failed.
				case 106:
					MsgRecord info = (MsgRecord) obj;
					Log.d(TAG, "updateInfo:" + info);
					if (info != null) {
						if (15 <= info.type) {
							showAppOpsGuide(info.type, info.status != MsgItem.MsgType.EText.ordinal());
							info.type = 5;
						}
						long msgId = info.msgDbId;
						// Updates without a positive database id stop here, after any guide has
						// been shown.
						if (msgId <= 0) {
							break;
						}

						long convId = -1;
						// MMS-type pbTypes resolve the thread through the message DAO, others
						// through the intercept store.
						if (InterceptDefine.isMmsType(info.pbType)) {
							convId = msgDao.getThreadIdByMsgId(msgId, info.status);
						} else {
							convId = SmsInterceptDao.getInstance().getThreadIdByMsgId(msgId, info.status);
						}
						
						Conversation conv = getConversation(convId);
						ConversationNoticeMgr.getInstance().removePending(convId);
						// In a group conversation, type 7 is passed to the segment cache as type
						// 2.
						if (info.type == 7 && conv != null && conv.isGroup()) {
							info.type = 2;
						}
						
						msgSegmentCache.setMsgStatusSent(info.type, msgId, convId);
						
						if (5 == info.type) {
							Log.d(TAG, "[setMsgStatusSent faild]");
							markMsgSentFailed(convId);
						}
						
						postUpdateEvent(304, 272, Long.valueOf(convId));
						
						// A conversation inside a folder also refreshes the folder's thread.
						if (conv != null && conv.getFolderId() > 0) {
							postUpdateEvent(304, 272, Long.valueOf(conv.getFolderId()));
						}
					}
					break;
				default:
					break;
			}
			
		}else if (topic.equals("globalevent_msg_data_change")) {
			// arg2 carries the response status and arg1 the message id.
			if (action == 14) {
				showMmsErrorTip(arg2, arg1);
			}
		}else if ("contact_event".equals(topic) && action == 0) {
			ThreadPool.EXECUTOR.execute(new ReloadConversationTask(this));
		}else if (topic.equals("topic_network_event")) {
			// obj must be a numeric String here. The block runs once, since the topic is
			// unregistered at its end. When a favorite sync is under way and no favorites exist,
			// the guide-tips flag is set before the refresh.
			if (action == 5 && Integer.parseInt((String) obj) == 2) {
				if (isFavoriteSyncingState()) {
					Log.d(TAG, "FAVORITESMS isFirstSync");
					int cur = FavoriteManager.getInstance().getFavoriteCount();
					if (cur <= 0) {
						ConfigFactory.getInstance().getAppConfig()
								.setBoolean("FAVORITEMSG_GUIDETIPS_SHOULD_SHOW", true);
					}
				}
				asyncRefreshFavoriteCache();
				setFavoriteSyncing(false);
				EventCenter eventCenter = (EventCenter) ServiceLocator
						.getService("EventCenter");
				eventCenter.unregister(new String[] { "topic_network_event" }, this);
			}
		} else if (topic.equals("TOPIC_REFRESH_MERGE_MSG_RULE")) {
			MergePatternMgr.syncPattern();
		} else if (topic.equals("topic_phone_to_wxprofile_fresh") || topic.equals("topic_phone_extro_info_cache_prepared")){
			ThreadPool.EXECUTOR.execute(new ReloadConversationListTask(this));
		} else if(topic.equals("topic_dualsim_event")) {
			if(action == 2) {
				Log.d(TAG, "onTPFEvent", topic, action);
				MsgSegmentCache segmentCache = this.msgSegmentCache;
				if (segmentCache != null) {
					segmentCache.clearAllMemCache();
					refreshCurrentConversation();
				}
			}
		}
	}
	
	/**
	 * Adds or updates the conversation for an incoming message: the summary becomes the body, the
	 * time only moves forward, the message is marked unread and the thread reloads.
	 */
	public void saveIncomingPdus(MPdus pdus) {
		long threadId = pdus.getThreadId().getId();
		if(!InterceptDefine.isMmsType(pdus.getPbType())){
			// Non-MMS pb types get SmsInterceptDao.THREAD_ID_FLAG OR-ed into the id. The flagged
			// id is then written back into pdus, so later readers see the same id as the store.
			threadId |= SmsInterceptDao.THREAD_ID_FLAG;
		}
		Conversation conversation = conversationCache.findById(threadId);
		if (conversation == null) {
			conversation = new Conversation();

			ArrayList<String> addressList = new ArrayList<String>();
			addressList.add(pdus.getAddress());

			conversation.setAddresses(addressList);
			conversation.setPbType(pdus.getPbType());

			conversation.setId(threadId);
		}

		pdus.setThreadId(IdModel.Id.ofId(threadId));

		conversation.setNumber(pdus.getBody());
		if (conversation.getTime() < pdus.getDate()) {
			conversation.setTime(pdus.getDate());
		}
		
		// Also called for a conversation already in the store, with the updated object.
		conversationCache.addConversation(conversation);
		ConvUnreadCache.getInstance().addUnreadMsg(pdus.getUniqueId().getId(), conversation.getId());
		refreshConversationDb(threadId, InterceptDefine.isMmsType(pdus.getPbType()));
	}

	//-----------------------------------------------------------//
	// ------------------- Action Related to list  ----------//
	// -----------------------------------------------------------//

	public void preloadConversations(Conversation[] conversations2) {
		msgSegmentCache.preloadConversations(conversations2);
	}

	public void setSegmentReset(boolean b) {
		msgSegmentCache.setPaused(b);
	}

	/**
	 * Re-resolves the recipient names of every stored conversation under the engine lock, lets
	 * AdvertiseSmsManager do the same for its conversations, and posts event 352. Nothing happens
	 * when the store returns null.
	 */
	final void refreshContactNamesInMemCache() {
		synchronized (this) {
			
			Log.w("gray","refreshContactNamesInMemCache");
			List<Conversation> convList = conversationCache.getConversations();
			if (convList != null) {
				for (Conversation conv : convList) {
					if (conv == null) {
						continue;
					}
					List<String> addressList = conv.getAddresses();
					RecipientParser.fillRecipients(addressList, conv);
				}
				AdvertiseSmsManager.refreshContactNames(convList);
				postUpdateEvent(352, 0, null);
			}

		}
	}
	
	/**
	 * Returns true once per SIM side and then never again. Slots above 0 share the SIMTWO key and
	 * all others share the plain key; the first call sets the key to 1. Unknown messages give
	 * false without touching either key.
	 */
	private boolean shouldShowMmsGuide(long uniId){
	    MsgItem temp = MessageEngine.getInstance().getMsgByUniId(uniId);
		if(temp != null) {
			if(temp.getSimSlotPos() > 0) {
				// the guide is shown only once per sim slot
				int simStausShowTwo =  ConfigFactory.getInstance().getMsgConfig()
				.getInt("MMS_SETTING_CENTER_GUIDE_SIMTWO", 0);
				if(simStausShowTwo == 0){
					ConfigFactory.getInstance().getMsgConfig().setInt("MMS_SETTING_CENTER_GUIDE_SIMTWO", 1);
					return true;
				}
			}else{
				int simStausShowOne =  ConfigFactory.getInstance().getMsgConfig()
				.getInt("MMS_SETTING_CENTER_GUIDE", 0);
				if(simStausShowOne == 0){
					ConfigFactory.getInstance().getMsgConfig().setInt("MMS_SETTING_CENTER_GUIDE", 1);
					return true;
				}
			}
		}
		
		return false;
	}
	
	private void showMmsErrorTip(int responseStatus, int msgId) {
		if(responseStatus == -1114) {
			return;
		}

		StringBuilder sb =  new StringBuilder();
		// pick the tip text by the mms error code
		switch (responseStatus) {
		case -1124:
		case -1115:
		case -1114:
		case -1104:
			// For this group the one-time MMS settings guide takes precedence: when
			// shouldShowMmsGuide returns true, no tip is shown. -1104 and -1115 then share one
			// text, and the other codes get a second one.
			if(shouldShowMmsGuide(msgId)) {
				return;
			}
			if (responseStatus != -1104 && responseStatus != -1115) {
				sb.append(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625603));
				break;
			}
			sb.append(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625601));
			break;
		case -1112:
		case -1111:
		case -1102:
		case -1101:
			sb.append(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625600));
			break;
		case -1106:
			sb.append(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625599));
			break;
		default:
			sb.append(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625602));
			break;		
		}
		
		// The tip is shown from the main thread through NotifySendFailTask.
		final Runnable notify = new NotifySendFailTask(this, sb, msgId);
		
		mHandler.post(notify);
	}


	/**
	 * Flags the conversation as send-failed, and also its folder when the conversation sits in a
	 * folder that can be found, then posts the list event. Unknown ids do nothing.
	 */
	private void markMsgSentFailed(long editingId) {
		Conversation conv = getConversation(editingId);

		if (conv != null) {
			conv.setSendFailed(true);
			if (conv.getFolderId() > 0) {
				Conversation folder = getConversation(conv.getFolderId());
				if (folder != null) {
					folder.setSendFailed(true);
				}
			}
			postUpdateEvent(256, 0, null);
		}
	}

	/**
	 * Always posted, never run inline, even from the main thread, so listeners see it after the
	 * current work finishes. 256 follows list changes, and 304 with the thread id as obj follows
	 * thread changes.
	 */
	public static void postUpdateEvent(final int evt, final int status, final Object obj) {
		mHandler.post(new PostEventTask2(evt, status, obj));
	}

	@Override
	public void shareCard(BusinessCard busCard, Activity activity, long msgId, int pbType) {
		ArrayList<String> addressList = busCard.getAddressList();
		int contactId = -1;
		if (addressList != null) {
			boolean isFound = false;
			for (String address : addressList) {
				String normalizePhone = CallNumberHelper.getNormalizedNumber(address);
				List<ContactAbstract> contactList = ContactEngine2.getInstance().getContactsByPhone(normalizePhone);
				if(contactList == null) {
					continue;
				}
				for(ContactAbstract contactAbstract: contactList){
					if (busCard.getName() == null) {
						continue;
					}
					if(contactAbstract.mName != null && busCard.getName() != null && contactAbstract.mName.equals(busCard.getName())){
						isFound = true;
						contactId = contactAbstract.mContactId;
						break;
					}
					
				}
				
				if(isFound){
					break;
				}
			}
		}

		if (contactId >= 0) {
			Intent intent = new Intent();
			intent.setClass(activity, NewConversationActivity.class);
			intent.putExtra("popupAnimation", true);
			intent.putStringArrayListExtra("MSG_ADDRESS_LIST", null);
			intent.putExtra("MSG_FORWARD_CONVID", msgId);
			intent.putExtra("MSG_FORWARD_PBTYPE", pbType);
			intent.putExtra("EXTRA_MSG_BUSSINESS_CARD_CONTACT_ID",
					contactId);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} else {
			sendMessage(activity, busCard.toString(),msgId, pbType);
		}
		
	}

	@Override
	public void sendMessage(Context context, String body,long msgId, int pbType) {
		Intent intent = new Intent();
		intent.setClass(context, NewConversationActivity.class);
		intent.putExtra("popupAnimation", true);
		intent.putExtra("MSG_DEFAULT_CONTENT", body);
		intent.putStringArrayListExtra("MSG_ADDRESS_LIST", null);
		intent.putExtra("savedraft ", body);
		intent.putExtra("MSG_FORWARD_CONVID", msgId);
		intent.putExtra("MSG_FORWARD_PBTYPE", pbType);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * Forwards an MMS: image parts with a URI are passed as a list, the body fills both text
	 * extras, and EXTRA_MSG_FORWARD_MSGID is true only when the item's pbType is EOwnMsg.
	 */
	public void startMmsConversation(Context context, Uri mmsUri, MsgItem currentItem, long msgId,
			int pbType) {
		Intent intent = new Intent();
		intent.setClass(context, NewConversationActivity.class);
		intent.putExtra("popupAnimation", true);
		intent.putExtra("EXTRA_MSG_DEFAULT_MMS_URI", mmsUri);
		ArrayList<String> uriList = new ArrayList<String>();
		
		if(currentItem != null && currentItem.getMmsPartList() != null) {
			List<MMSPartItem> allParts = currentItem.getMmsPartList();
			for (MMSPartItem part : allParts) {
				if(part.getMimeType().startsWith("image") && part.getUri() != null){
					uriList.add(part.getUri());
				}
			}
		}
		
		intent.putStringArrayListExtra("EXTRA_MSG_DEFAULT_MMS_IMG_URI_LIST", uriList);
		intent.putStringArrayListExtra("MSG_ADDRESS_LIST", null);
		intent.putExtra("MSG_FORWARD_CONVID", msgId);
		intent.putExtra("MSG_FORWARD_PBTYPE", pbType);
		if(currentItem != null) {
			if(currentItem.getBody() != null) {
				intent.putExtra("MSG_DEFAULT_CONTENT", currentItem.getBody());
				intent.putExtra("savedraft ", currentItem.getBody());
			}
			intent.putExtra("EXTRA_MSG_FORWARD_MSGID", (InterceptDefine.PbType.EOwnMsg.ordinal() != currentItem.getPbType()?false: true));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void forwardMessage(Context context, List<String> addressList,
			String body) {
		startSendMsgActivity(context, addressList, body, true);
	}

	/**
	 * Sends one text SMS to every number, on the default SIM; the send result is not reported.
	 */
	public void sendSmsToNumbers(Context context, List<String> numbers, String body) {
		MsgItem item = new MsgItem();
		item.setMsgType(MsgItem.MsgType.EText);
		item.setBody(body);
		item.setDate(System.currentTimeMillis());
		mergeMessage(numbers, item, -1, null);
	}

	public void sendSmsToNumbers(Context context, List<String> numbers, String body, boolean markRead, boolean notify, int limit) {
		sendSmsToNumbers(context, numbers, body);
	}

	public void startSendMsgActivity(Context context, List<String> addresslist, String content, boolean markread) {
		startSendMsgActivity(context, addresslist, content, markread, true);
	}

	private void startSendMsgActivity(Context context, List<String> addresslist, String content, boolean markread, boolean savedraft) {
		startSendMsgActivity(context, addresslist, content, markread, savedraft, 0);
	}
	
	@Override
	public void sendMsgItem(Context context, MsgItem item, boolean isForward) {
		if(item == null || item.getBusinessCard() == null || item.getBusinessCard().getAddressList() == null) {
			return;
		}
		
		ContactDetail detail = buildContactDetail(item.getBusinessCard());
		if(detail == null) {
			return;
		}
		
		if (isForward) {
			ContactEngine2.startUpdateContactWithDetail(context,detail);
		} else {
			ContactEngine2.openContactInsert(context, detail);
		}
	}
	
	/**
	 * Each card address becomes a phone value of item type 1 that keeps only dial characters, and
	 * the card name becomes a value of item type 8.
	 */
	private ContactDetail buildContactDetail(BusinessCard card) {
		if(card == null || card.getAddressList() == null) {
			return null;
		}
		
		ContactDetail detail = new ContactDetail();
		List<ContactValueItem> phones  = new LinkedList<ContactValueItem>();
		for (String address : card.getAddressList()) {
			ContactValueItem phone = new ContactValueItem();
			phone.setItemType(1);
			phone.setValue(CallNumberHelper.keepDialChars(address));
			phones.add(phone);
		}
		ContactValueItem name = new ContactValueItem();
		name.setValue(card.getName());
		name.setItemType(8);
		detail.setPhones(phones);
		detail.setName(name);
		return detail;
	}
	
	/**
	 * Strips an IP dialing prefix from each address and drops empty results. Exactly one address
	 * that matches a stored conversation opens that conversation. No match, several addresses, or
	 * sourceType 65535 or 32767 open the new-conversation screen instead. Non-activity contexts
	 * get FLAG_ACTIVITY_NEW_TASK, which Android needs to start an activity from outside an
	 * activity. Any exception is logged and swallowed.
	 */
	public void startSendMsgActivity(Context context, List<String> addresslist, String content, boolean markread, boolean savedraft,int sourceType) {
		try {
			long convid = -1;
			int pbType = InterceptDefine.PbType.ENone.ordinal();
			List<String> addressCopy = new ArrayList<String>();
			if(addresslist != null) {
				for(String address: addresslist){
					address = IpDialingManager.getInstance().stripIpPrefix(address);
					if(!StringUtils.isEmpty(address)){
						addressCopy.add(address);
					}
				}
			}
			
			if(addressCopy.size() == 1) {
				Conversation conv = findConversationByAddress(addressCopy.get(0));
				if (conv != null) {
					pbType = conv.getPbType();
					convid = conv.getId();
				}
			}
			
			if(convid <= 0 || sourceType == 65535 || sourceType == 32767){
				
				Intent intent = new Intent();
				intent.setClass(context, NewConversationActivity.class);
				intent.putExtra("popupAnimation", true);
				intent.putExtra("shouldShowAbove", true);
				intent.putExtra("MSG_DEFAULT_CONTENT", content);
				intent.putStringArrayListExtra("MSG_ADDRESS_LIST", (ArrayList<String>) addressCopy);
				intent.putExtra("savedraft ", savedraft);
				intent.putExtra("source_type ", sourceType);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
			}else{
				Intent intent = new Intent();
				intent.setClass(context, ConversationActivity.class);
				intent.putExtra("CONV_ID", convid);
				intent.putExtra("pb_type", pbType);
				intent.putExtra("PHONEBOOK_ACTION_KEY", "com.tencent.pb.action.msg");
				intent.putExtra("CONV_FOWARDCONTENT", content);
				intent.putExtra("INTENT_FOR_SENDSMS ", true);
				intent.putExtra("markread ", markread);
				intent.putExtra("savedraft ", savedraft);
				intent.putExtra("shouldShowAbove", true);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
		    	context.startActivity(intent);
			}
		} catch (Exception e) {
			Log.w(TAG, "startSendMsgActivity: ", e);
		}
	}

	@Override
	public void deleteMsgItem(MsgItem item) {
		if (item == null) {
			return;
		}
		// An item with a positive id that is not an MMS is resent through SmsSender.
		// Everything else goes to TransactionService, using the system MMS provider for mms-type
		// items and the intercept provider otherwise.
		if (item != null && item.getId() > 0 && item.getMsgType() != MsgItem.MsgType.EMMS) {
			SmsSender.getInstance().resendMessage(item, false);
		} else {
			Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, TransactionService.class);
			intent.putExtra("uri",
					ContentUris.withAppendedId(InterceptDefine.isMmsType(item.getPbType()) ? Telephony.Mms.CONTENT_URI
					: InterceptProvider.mmsUri, item.getId()).toString());
			intent.putExtra("type", 2);
			PhoneBookUtils.APPLICATION_CONTEXT.startService(intent);
		}
	}

	@Override
	public void updateFolder(ConvMsgInfo draft, int textSize) {
		if (draft == null || draft.getText() == null) {
			return;
		}

		long date = draft.getDate();
		long threadId = draft.getThreadId();
		ArrayList<String> addressList;
		if (draft.getAddresses() == null) {
			addressList = new ArrayList<String>();
		} else {
			addressList = new ArrayList<String>(draft.getAddresses());
		}
		if (threadId <= 0) {
			threadId = msgDao.saveDraft(draft.getThreadId(), draft.getText(), addressList, draft.getDate());
		} else {
			ThreadPool.EXECUTOR.execute(new SaveDraftTask(this, draft));
		}

		Conversation conv = conversationCache.findById(threadId);
		if (conv == null) {
			conv = AdvertiseSmsManager.getDisabledAdConv(threadId);
		}
		if (conv == null) {
			if (threadId > 0) {
				Conversation newConv = new Conversation();
				newConv.setAddresses(addressList);
				newConv.setId(threadId);
				newConv.setDate(DateUtil.formatRelativeDate(date));
				newConv.setTime(date);
				RecipientParser.fillRecipients(addressList, newConv);
				newConv.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624997) + draft.getText());
				newConv.setSummary(MsgTextFormatter.parseSmileys(newConv.getNumber(), textSize));
				conversationCache.addConversation(newConv);
			}
		} else {
			conv.setAddresses(addressList);
			conv.setId(threadId);
			conv.setDate(DateUtil.formatRelativeDate(date));
			conv.setTime(date);
			RecipientParser.fillRecipients(addressList, conv);
			conv.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624997) + draft.getText());
			conv.setSummary(MsgTextFormatter.parseSmileys(conv.getNumber(), textSize));
		}
		notifyConversationChanged();
	}

	@Override
	public ConvMsgInfo getFolder(long threadId) {
		if (IssueSettings.disableDraft) {
			return null;
		}
		return msgDao.getDraft(threadId);
	}

	@Override
	public void unpinThread(long threadId) {
		ThreadPool.EXECUTOR.execute(new DiscardDraftTask(this, threadId));
		List<MsgItem> list = getMessagesByThread(threadId);
		Conversation conv = conversationCache.findById(threadId);
		if (conv == null) {
			return;
		}
		if (list != null && list.size() > 0) {
			// the newest message becomes the conversation summary again
			MsgItem lastItem = list.get(list.size() - 1);
			if (lastItem != null) {
				conv.setDate(DateUtil.formatRelativeDate(lastItem.getDate()));
				conv.setTime(lastItem.getDate());
				if (lastItem.getMmsPartList() != null && lastItem.getMmsPartList().size() > 0) {
					conv.setNumber(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625002));
					conv.setSummary(MsgTextFormatter.parseSmileys(conv.getNumber(), DimenConfig.getInstance().getPixelSizeTwo()));
				} else {
					conv.setNumber(lastItem.getBody());
					conv.setSummary(MsgTextFormatter.parseSmileys(conv.getNumber(), DimenConfig.getInstance().getPixelSizeTwo()));
				}
			}
		} else {
			conversationCache.removeConversation(threadId);
		}
		notifyConversationChanged();
	}

	@Override
	public String normalizeAddress(String address) {
		List<ContactAbstract> list = ContactEngine2.getInstance().getContactsByPhone(address);
		if (list != null && list.size() > 0) {
			return list.get(0).getDisplayName();
		}
		return address;
	}

	@Override
	public void setMsgCallback(MsgItem item, DownloadCallback callback) {
		startMmsDownload(item.getId());
	}

	/**
	 * Turning syncing on posts action 100 on msg_conv_evt_topic_caller, which this engine itself
	 * handles as a full refresh.
	 */
	public void setFavoriteSyncing(boolean isFavoriteSyncing) {
		this.isFavoriteSyncing = isFavoriteSyncing;
		if(isFavoriteSyncing){
			EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
			eventCenter.postEvent("msg_conv_evt_topic_caller", 100, 0, 0, null);
		}
	}
	
	public boolean isFavoriteSyncingState(){
		return isFavoriteSyncing;
	}
	

	@Override
	public void clearConversations() {
		List<Conversation> list = getArchivedConversations();
		List<Long> msgList = new LinkedList<Long>();
		List<Long> phoneList = new LinkedList<Long>();
		if(list!= null){
			for(Conversation conv : list){
				if(InterceptDefine.isMmsType(conv.getPbType())){
					msgList.add(conv.getId());
				}else{
					phoneList.add(conv.getId());
				}
			}
		}
		
		Log.w(TAG,"deleteAllConversations");
		deleteThreads(msgList);
		ManagerProvider.forContacts().deleteThreads(phoneList);
	}

	@Override
	public void removeFromBlacklist(String lastFilter) {
		asyncSearchMsg(lastFilter, false);
	}

	public List<Conversation> getAllConversationsRaw() {
		if(conversationCache == null){
			return null;
		}
		
		return conversationCache.getGroupConversations();
	}

	/**
	 * Returns lastConversation. When it is null and clear is false, it first builds a synthetic
	 * EJUnk conversation with a fixed address and the id SmsInterceptDao flags for it. With clear
	 * true it returns the current value, which may be null.
	 */
	public Conversation getUnknownConversation(boolean clear) {
		if(lastConversation == null && !clear){
			List<String> addressList = new ArrayList<String>();
			addressList.add("88888888888");
			
			lastConversation = new Conversation();
			lastConversation.setPbType(InterceptDefine.PbType.EJUnk.ordinal());
			lastConversation.setName(PermActivityUtil.getString(2131624702));
			lastConversation.setAddresses(addressList);
			lastConversation.setId(SmsInterceptDao.getInstance().getFlaggedThreadId(addressList, InterceptDefine.PbType.EJUnk.ordinal()));
		}
		return lastConversation;
	}

	/**
	 * Fills realNames, which must have length 2, with a main name and a secondary line. [0] starts
	 * as the phone formatted by PhoneNumberWatcher on a throwaway TextView. A cloud group member
	 * name wins outright. Otherwise the phone's extra info supplies, in order, its default name
	 * (swapped into [0] for special types), location, group or contact name as [1]. If [1] is
	 * still empty, the number's location is used.
	 */
	public static void fillDisplayNames(Context context, String phone, String[] realNames) {
		if(realNames == null || realNames.length != 2) {
			return;
		}
		
		TextView tv = new TextView(context);
		tv.addTextChangedListener(new PhoneNumberWatcher());
		tv.setText(phone);
		
		String showName = tv.getText().toString();
		
		realNames[0] = showName;
		
		showName = CloudGroupManager.getInstance().getGrpMemNameByPhone(phone);
		if (!StringUtils.isEmpty(showName)) {
			realNames[0] = showName;
			realNames[1] = phone;
			return;
		}
		
		PhoneExtraInfoEngine peMgr = PhoneExtraInfoEngine.getInstance();
		PhoneExtraInfoDataItem peInfo = peMgr.getPhoneExtraInfo(phone);

		if (peInfo != null) {
			if (!TextUtils.isEmpty(peInfo.getDefaultName())) {
				if (peInfo.isSpecialType()) {
					realNames[1] = realNames[0];
					realNames[0] = peInfo.getDefaultName();
				} else {
					realNames[1] = peInfo.getDefaultName();
				}
			} else if (!TextUtils.isEmpty(peInfo.getLocationName())) {
				realNames[1] = peInfo.getLocationName();
			} else if (!TextUtils.isEmpty(peInfo.getGroupName())) {
				realNames[1] = peInfo.getGroupName();
			} else if (!TextUtils.isEmpty(peInfo.getContactName())) {
				realNames[1] = peInfo.getContactName();
			}
		}

		if (TextUtils.isEmpty(realNames[1])) {
			realNames[1] = ConversationMsgEngine.getInstance().getEncryptedName(phone);
		}

	}

	public void collectTimes(HashMap<String, Long> cmp) {
		if(conversationCache == null){
			return;
		}
		conversationCache.collectTimes(cmp);
	}

	public void notifyConversationChanged() {
		postUpdateEvent(256, 0, null);
		
	}

	/**
	 * A non-empty signature gets a leading newline, ready to append straight after the body; no
	 * signature gives an empty string. Example: "Sent by me" becomes "\nSent by me".
	 */
	public static String getSmsSignature() {
		String sign = ConfigFactory.getInstance().getMsgConfig()
				.getString("SMS_SIGNATURE_TEXT", "");
		if(sign != null && sign.length() > 0){
			sign = "\n" + sign;
		}
		return sign == null ? "":sign;
	}

	public int getConversationCountValue() {
		return conversationCount;
	}
	
   /**
    * Acts for types 17 and 19 only. With isForMms false it acts when the state holds the EText
    * ordinal; with isForMms true, when it holds anything else. Acting resets the state to -1 and
    * reposts the banner task 500 ms out.
    */
   public static void scheduleBanner(int type, boolean isForMms) {
        if((type == 17 || type == 19) && (smsAuthBannerState != MsgItem.MsgType.EText.ordinal()) == isForMms){
            smsAuthBannerState = -1;
            mHandler.removeCallbacks(bannerRunnable);
            mHandler.postDelayed(bannerRunnable, 500L);
        }
   }

	/**
	 * Type 18 posts event 2048 with the message-type ordinal when the device is below Android 4.4
	 * or this is the default SMS app. Types 17 and 19 drive the banner state. Other types first
	 * look for a guide target, then show a 3 s toast for 16 or do what 18 does for 15.
	 */
	public static void showAppOpsGuide(int type, boolean isForMms) {
		if(type == 18) {
			if(!PhoneBookUtils.isSDKVersionMoreOrEqual4_4() || PhoneBookUtils.isDefaultSmsApp()){
				postUpdateEvent(2048, (isForMms ? MsgItem.MsgType.EMMS : MsgItem.MsgType.EText).ordinal(), null);
				StatReporter.report(571, 10, 1);
			}
			return;
		}
		
		if (type == 17 || type == 19) {
			
			// The banner is rescheduled only while the state is not EText, so once an SMS request
			// has set it, later calls only report. Example: from -1, an MMS request sets EMMS and
			// posts; an SMS request then sets EText and reposts; further calls do neither.
			if (smsAuthBannerState != MsgItem.MsgType.EText.ordinal()) {
				smsAuthBannerState = (isForMms ? MsgItem.MsgType.EMMS : MsgItem.MsgType.EText).ordinal();
				mHandler.removeCallbacks(bannerRunnable);
				mHandler.postDelayed(bannerRunnable, 500L);
			}
			StatReporter.report(657, 10, 1);
			return;
		}
		
		// A guide target exists when record-auth configs are present, when the system Settings
		// app-ops details screen resolves, or when one of the checked packages is present;
		// otherwise the method returns without a tip.
		List<Intent> guideList = new ArrayList<Intent>();
		Intent guide = new Intent();
		guide.setClassName("com.android.settings", "com.android.settings.Settings$AppOpsDetailsActivity");
		guideList.add(guide);
		
		guide = null;
		List<CallEvent> list = PhoneAuthEngine.getInstance().getRecordAuthConfigs();	
		if(list != null && list.size() > 0) {
			guide = new Intent();
		}else{
		    for (Intent entry : guideList) {
		        ResolveInfo info = PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager().resolveActivity(entry, 1);
		        if(info != null) {
		        	guide = entry;
		        	break;
		        }
			}
		}

		if(guide == null) {
			if(PhoneBookUtils.isPackageInstalled("com.qihoo360.mobilesafe")) {
				guide = new Intent();
			} else if(SecurityAppDetector.hasLbeSecurity()) {
				guide = new Intent();
			} else if(SecurityAppDetector.hasBelnoNorSecure()) {
				guide = new Intent();
			}
		}
		if(guide == null) {
		    return;
		}
		
		if(type == 16) {
			ToastUtil.showWithDuration(3000, 2131625000, new Object[0]);
		}else if(type == 15){
			if(!PhoneBookUtils.isSDKVersionMoreOrEqual4_4() || PhoneBookUtils.isDefaultSmsApp()){
				postUpdateEvent(2048, (isForMms ? MsgItem.MsgType.EMMS : MsgItem.MsgType.EText).ordinal(), null);
				StatReporter.report(571, 10, 1);
			}
		}
	}

    @Override
    public void onMsgStatusChanged(int eventType) {
        
    }

    @Override
    public void onMsgListChanged() {
        
    }

    @Override
    public void onLockStateChanged(boolean locked) {
        
    }

    @Override
    public void onMsgCacheCleared() {
        
    }

    @Override
    public void onMsgEngineReady() {
        
    }

    @Override
    public void cancelUnreadNotification() {
        MsgNotificationHelper.cancelUnreadNotification();
    }

	@Override
	public void onConversationUpdated(Conversation conv) {
		
	}

	@Override
	public void onSmsReceived(SmsMessage2 sms) {
		
	}

	@Override
	public void onSmsEvent(IdModel.Id id, boolean forMms, SmsMessage2 sms) {
		
	}
	
	/**
	 * Adds a call-log item of type 1000 for each status-1 conversation among the first limit ones,
	 * using its first address and time. -1 means the whole list, larger limits are capped at its
	 * size, and an empty store adds nothing.
	 */
	public void appendCallLogItems(List<SimpleCallLogInfoItem> callLogList,
			int limit) {
		List<Conversation> conversations = conversationCache.getConversations();
		if (conversations == null || conversations.size() <= 0) {
			return;
		}

		if (limit == -1) {
			limit = conversations.size();
		}

		if (limit > conversations.size()) {
			limit = conversations.size();
		}

		for (int i = 0; i < limit; i++) {
			Conversation conv = conversations.get(i);
			if (conv.getStatus() == 1) {
				SimpleCallLogInfoItem callLogInfo = new SimpleCallLogInfoItem();
				callLogInfo.mPhone = conv.getFirstAddress();
				callLogInfo.mType = 1000;
				callLogInfo.mDate = conv.getTime();
				callLogList.add(callLogInfo);
			}
		}
	}

	@Override
	public void updateConversation(Conversation conv) {
		// A conversation opened before the list knew it joins the cache.
		if (conv != null && conversationCache.findById(conv.getId()) == null) {
			conversationCache.addConversation(conv);
		}
	}

	@Override
	public void stopFavoriteSync() {
		setFavoriteSyncing(false);
	}

	/** The conversation list must be read again when it no longer holds the conversation. */
	public boolean needsRefresh(Conversation conv) {
		return conv != null && conversationCache.findById(conv.getId()) == null;
	}
}
