/*
 * Adapts a list of call-log items into list rows and keeps an edit-mode selection over them.
 * updateItems stores the list; when updates are immediate it also sets items and count and
 * notifies the list. createView inflates a row with a ListItemHolder tag, and bindView fills the
 * row's CalllogListItem from one entry, choosing texts, flags and scrolling by call type, entry
 * type, talk-room and block-list state. Selection is kept as positions in selectedIndexes, with
 * nonSelectableIndexes and specialPosition marking the subset that the getters and has- checks
 * exclude. updateItems leaves the selection untouched, so positions refer into whichever list is
 * current.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.pb.calllog.dao.ECallLogItemType;
import com.tencent.pb.calllog.view.CalllogListItem;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.contact.view.ScrollHanlerLinearLayout;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.setting.config.VoipCallConfigMgr;
import com.tencent.wecall.voip.controller.NoTraceVoipRecordActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CallLogAdapter2 extends BaseListAdapter implements
		ScrollDialItemBinder {
	Activity activity;
	private View.OnClickListener itemClickListener = null;
	protected LayoutInflater layoutInflater;
	public List<PbCallLogItem> items;
	private boolean showLocalTag = false;
	/**
	 * Selected positions in the order they were selected; select keeps them unique.
	 */
	List<Integer> selectedIndexes = new ArrayList<Integer>();
	/**
	 * Selected positions whose item is a talk room or service number; entries are added only by
	 * select and dropped on deselect or clearSelection.
	 */
	HashSet<Integer> nonSelectableIndexes = new HashSet<Integer>();
	/**
	 * Position of the most recently selected type-4661 item, or -1 when none is recorded.
	 */
	int specialPosition = -1;

	@Override
	public boolean isSelectable(int position) {
		return true;
	}

	/**
	 * Deselecting drops the position from both collections and clears specialPosition if it
	 * matched; selecting goes through select so those side records are rebuilt. The list is
	 * redrawn either way.
	 */
	public void toggleSelection(int position) {
		if (selectedIndexes.contains(position)) {
			// Integer.valueOf makes this remove by value; remove(int) would remove by index
			// instead.
			selectedIndexes.remove(Integer.valueOf(position));
			nonSelectableIndexes.remove(Integer.valueOf(position));
			if (position == specialPosition) {
				specialPosition = -1;
			}
		} else {
			select(position);
		}
		refreshView();
	}

	/**
	 * Compares counts only: with 5 items and 5 selected positions it returns true. A null list
	 * returns false.
	 */
	public boolean isAllSelected() {
		if (items == null) {
			return false;
		} else if (selectedIndexes.size() >= items.size()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Scans the selected positions for an item of type 4661; positions with no item are skipped
	 * because getItemAt returns null for them.
	 */
	public boolean hasSpecialSelected() {
		if (items == null) {
			return false;
		} else if (selectedIndexes != null && selectedIndexes.size() > 0) {
			for (Integer position : selectedIndexes) {
				PbCallLogItem item = getItemAt(position);
				if (item != null) {
					if (item.getType() == 4661) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Selecting all calls select for every position, so nonSelectableIndexes and specialPosition
	 * are rebuilt too; with a null list nothing happens, not even a redraw.
	 */
	public void setAllSelected(boolean selected) {
		if (items != null) {
			if (selected) {
				for (int i = 0; i < items.size(); i++) {
					select(i);
				}
			} else {
				clearSelection();
			}
			refreshView();
		}
	}

	private void clearSelection() {
		selectedIndexes.clear();
		nonSelectableIndexes.clear();
		specialPosition = -1;
	}

	/**
	 * An index with no item is still added to selectedIndexes, just without side records.
	 */
	private void select(int position) {
		PbCallLogItem item = getItemAt(position);
		if (item != null) {
			if (item.isTalkRoom() || item.isServiceNumber()) {
				nonSelectableIndexes.add(position);
			}
		}

		if (item != null) {
			if (item.getType() == 4661) {
				specialPosition = position;
			}
		}

		if (!selectedIndexes.contains(position)) {
			selectedIndexes.add(position);
		}
	}

	/**
	 * Returns true when nothing is selected, or when at least one selected non-talk-room item has
	 * a non-empty phone that BlackListManager does not report as black-listed; otherwise false.
	 */
	public boolean hasOnlyKnownNumbers() {
		if (0 == selectedIndexes.size()) {
			return true;
		}
		for (Integer position : selectedIndexes) {
			PbCallLogItem item = items.get(position);
			if (!item.isTalkRoom()) {
				String phone = item.getPhone();
				if (phone != null && phone.length() > 0) {
					if (!BlackListManager.getInstance().isInBlackList(item.getPhone())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * The selection must hold more than the special entry plus the non-selectable ones. Example: 3
	 * selected with specialPosition set and 1 non-selectable gives 3 > 1 + 1, true; with 2
	 * selected it is false.
	 */
	public boolean hasSelectableBeyondSpecial() {
		return selectedIndexes.size() > (specialPosition >= 0 ? 1 : 0)
				+ nonSelectableIndexes.size();
	}

	/**
	 * Computes exactly the same comparison as hasSelectableBeyondSpecial.
	 */
	public boolean hasSelectableExcludingSpecial() {
		return selectedIndexes.size() > (specialPosition >= 0 ? 1 : 0)
				+ nonSelectableIndexes.size();
	}

	/**
	 * Keeps selected positions that are neither non-selectable nor the special position, in
	 * selection order, in a new list; the != against specialPosition unboxes the Integer, so
	 * values are compared.
	 */
	public List<Integer> getSelectableIndexes() {
		List<Integer> rv = new ArrayList<Integer>();
		for (int i = 0; i < selectedIndexes.size(); ++i) {
			if (!nonSelectableIndexes.contains(selectedIndexes.get(i))
					&& selectedIndexes.get(i) != specialPosition)
				rv.add(selectedIndexes.get(i));
		}
		return rv;
	}

	/**
	 * Uses the same filter as getSelectableIndexes and returns its own new list.
	 */
	public List<Integer> getDeletableIndexes() {
		List<Integer> rv = new ArrayList<Integer>();
		for (int i = 0; i < selectedIndexes.size(); ++i) {
			if (!nonSelectableIndexes.contains(selectedIndexes.get(i))
					&& selectedIndexes.get(i) != specialPosition)
				rv.add(selectedIndexes.get(i));
		}
		return rv;
	}

	/**
	 * Returns the field itself, so changes made by the caller alter the adapter's selection.
	 */
	public List<Integer> getSelectedIndexes() {
		return selectedIndexes;
	}

	/**
	 * Returns null when nothing is selected; otherwise one phone for each selected position that
	 * has an item.
	 */
	public List<String> getSelectedPhones() {
		List<String> rv = null;
		if (getSelectedIndexes() != null && getSelectedIndexes().size() > 0) {
			rv = new ArrayList<String>();
			for (int pos : getSelectedIndexes()) {
				PbCallLogItem item = getItemAt(pos);
				if (item != null) {
					rv.add(item.getPhone());
				}

			}
		}
		return rv;
	}

	/**
	 * Leaves activity and layoutInflater null, so createView cannot inflate rows until init runs.
	 */
	public CallLogAdapter2() {
	}

	public CallLogAdapter2(Activity ctx, SuperListView view) {
		init(ctx, view);
	}

	/**
	 * Sets up sizing like init and also stores showAll, but does not register the time-change
	 * receiver.
	 */
	public CallLogAdapter2(Activity ctx, boolean showAll, SuperListView view) {
		this.activity = ctx;
		layoutInflater = LayoutInflater.from(ctx);
		this.isCompact = DualSimManager.getInstance().hasMultipleSim();
		this.showAll = showAll;
		itemHeight = DensityUtil.dip2px(128.0f);
		rowHeight = (int) PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDimension(2131558610);
		// Single-SIM devices get 10 pixels more row height than multi-SIM ones.
		if (!isCompact) {
			rowHeight += 10;
		}
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	protected void init(Activity ctx, SuperListView view) {

		this.activity = ctx;
		layoutInflater = LayoutInflater.from(ctx);
		this.isCompact = DualSimManager.getInstance().hasMultipleSim();
		itemHeight = DensityUtil.dip2px(128.0f);
		rowHeight = (int) PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDimension(2131558610);
		if (!isCompact) {
			rowHeight += 10;
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
		// A failure to register the receiver is swallowed, so the adapter keeps working without
		// it.
		try {
			ctx.registerReceiver(timeChangeReceiver, intentFilter);
		} catch (Throwable t) {
		}
	}

	/**
	 * Unregisters only when the activity is a NoTraceVoipRecordActivity; with other activities the
	 * receiver registered by init stays registered.
	 */
	public void unregisterTimeReceiver() {
		if (this.activity != null) {
			if (this.activity instanceof NoTraceVoipRecordActivity) {
				this.activity.unregisterReceiver(timeChangeReceiver);
			}
		}
	}

	boolean showAll = true;
	private boolean isCompact = false;
	/**
	 * count is what getCount reports; only the immediate branch of updateItems changes it.
	 */
	int count = 0;
	int pendingCount = 0;
	/**
	 * When false, updateItems stores only pendingItems and pendingCount, leaving items, count and
	 * the view as they were.
	 */
	private boolean updateImmediately = true;
	long lastUpdateTime = 0;

	public void updateItems(List<PbCallLogItem> items) {
	    if (CallLogAdapter2.this.updateImmediately) {
	        this.items = items;
	        pendingItems = items;
	        count = this.items == null ? 0 : this.items.size();
	        pendingCount = count;
	        refreshView();
	    } else {
	        this.pendingItems = items;
	        pendingCount = this.pendingItems == null ? 0 : this.pendingItems
	                .size();
	    }
	}

	/**
	 * showLocalTag is refreshed here; bindView reads it to decide whether a SIM name is shown.
	 */
	public void refreshView() {
        notifyDataSetChanged();
        showLocalTag = DualSimManager.getInstance().hasMultipleSim();
    }

	List<PbCallLogItem> pendingItems;
	int itemHeight = 0;
	int rowHeight = 0;

	private BroadcastReceiver timeChangeReceiver = new PeriodicRefreshReceiver(
			this);
	private boolean editMode = false;

	/**
	 * Inflates a fresh row each call and stores a ListItemHolder as its tag, which bindView reads
	 * back. The detail button gets the click listener only if one was set before the row was
	 * created.
	 */
	@Override
	protected View createView(int index, ViewGroup parent,
			int type) {
		View itemLayout = layoutInflater
				.inflate(R.layout.calllog_item_layout3, null);
		CalllogListItem view = (CalllogListItem) itemLayout
				.findViewById(R.id.calllog_list_item_view);

		if (itemClickListener != null) {
			view.detailButton.setOnClickListener(itemClickListener);
		}

		ListItemHolder lith = new ListItemHolder(this);
		lith.callLogItem = view;
		lith.scrollLayout = (ScrollHanlerLinearLayout) itemLayout
				.findViewById(R.id.calllog_list_item_view_scroll_layout);
		itemLayout.setTag(lith);
		return itemLayout;
	}

	@Override
	protected void bindView(View v, int index, int type) {
		// Guards against positions beyond the current list, since getCount reports count rather
		// than items.size().
		if (index >= items.size()) {
			return;
		}

		PbCallLogItem item = items.get(index);
		if (item == null) {
			return;
		}

		if (v == null) {
			return;
		}

		v.setVisibility(View.VISIBLE);
		ListItemHolder holder = (ListItemHolder) v.getTag();
		holder.scrollLayout.setVisibility(View.VISIBLE);
		boolean bor;

		String extra = null;

		// Rows scroll unless they are non-live talk rooms; scrolling left is also disabled for
		// live talk rooms and service numbers.
		bor = (!item.isTalkRoom() || item.isTalkRoomLive());
		holder.scrollLayout.setScrollable(bor);

		bor = (!item.isTalkRoomLive() && !item.isServiceNumber());
		holder.scrollLayout.setScrollToLeftEnabled(bor);

		CalllogListItem calllogItem = holder.callLogItem;
		calllogItem.item.reset();
		{
			// The detail button carries the row index, plus the adapter under a separate tag id,
			// for its click listener; type-4661 rows clear the index tag below.
			calllogItem.detailButton.setTag(index);
			calllogItem.detailButton.setTag(R.id.list_detail_item_adapter_tag,
					this);
			calllogItem.item.searchKey = item.getTitle();
			calllogItem.item.matchedName = item.getMissedCountText();

			// matchIndex is assigned only when a mobile number is bound.
			if (WxAccountManager.isBindMobile()) {
				int mi = item.getRoomType();
				// A negative room type is replaced: under the CONTACT A/B test it becomes 999 when
				// the phone has a positive wecall id or is a special phone, else -1; under other
				// tests it becomes 999 only for a positive uuid and otherwise stays negative. Live
				// talk rooms then override it with 200.
				if (mi < 0) {
					if (VoipCallConfigMgr.EmABTestType.CONTACT == VoipCallConfigMgr.getABTestType()) {
						if (ContactEngine2.getInstance().getWecallIdByPhone(
								item.getPhone()) > 0 || SpecialVoipEngine.isSpecialPhone(item.getPhone())) {
							mi = 999;
						} else {
							mi = -1;
						}
					} else {
						if (item.getUuid() > 0) {
							mi = 999;
						}
					}
				}

				calllogItem.item.matchIndex = item.isTalkRoomLive() ? 200 : mi;
			}

			if (FamilyContactEngine.getInstance().isFamilyContact(
					item.getPhone(), item.getEmptyText())) {
				calllogItem.item.pending = true;
			} else {
				calllogItem.item.pending = false;
			}

			// forced is only ever set to true in this method, never cleared here.
			if (YellowPageEngine.hasValidContact(YellowPageEngine.getInstance()
					.getMatchResult(item.getPhone()))) {
				calllogItem.item.forced = true;
			}

			ECallLogItemType callType = item.getCallType();
			switch (callType) {
			case Missed:
				calllogItem.item.searchActive = true;
				// A missed call gets the bracketed missed hint as subtitle only when both the
				// subject and matchedName are blank; otherwise the subtitle is null. The junk
				// check further down can still overwrite it.
				calllogItem.item.subtitleText = PbStringUtils.isWhitespaceOnly(item.getSubject()) ? (PbStringUtils
						.isWhitespaceOnly(calllogItem.item.matchedName) ? formatBracketed(item
						.getMissedHint()) : null)
						: null;
				break;
			case Answered:
				calllogItem.item.searchActive = false;
				break;
			case Dialed:
				// Entries of type 4660 and 4661 overwrite this matchType below with 2 or 255.
				calllogItem.item.matchType = 1;
				break;
			}

			if (item.getType() == 4660) {
				calllogItem.item.matchType = 2;
			}

			// fixed entry: no detail tag, not scrollable
			if (item.getType() == 4661) {
				calllogItem.item.matchType = 255;
				calllogItem.detailButton.setTag(null);
				// extra is the bracketed black-list or white-list status for junk entries, else
				// the bracketed saved name for extra-special ones.
				if (item.isJunk()) {
					extra = formatBracketed(PhoneBookUtils.APPLICATION_CONTEXT
							.getResources().getString(
									item.getPbType() == InterceptDefine.PbType.EBlackList
											.ordinal() ? R.string.intercept_intercep_item_status_in_black_list
											: R.string.intercept_intercep_item_status_in_white_list));
				} else if (item.isExtraSpecial()) {
					extra = formatBracketed(item.getSavedName());
				}
				// With no extra, the missed hint is used only when subject and matchedName are
				// both blank; with an extra, matchedName is cleared so the appended suffix
				// replaces it.
				if (PbStringUtils.isWhitespaceOnly(extra)) {
					if (PbStringUtils.isWhitespaceOnly(item.getSubject())) {
						if (PbStringUtils
								.isWhitespaceOnly(calllogItem.item.matchedName)) {
							extra = formatBracketed(item.getMissedHint());
						} else {
							extra = null;
						}
					} else {
						extra = null;
					}
				} else {
					calllogItem.item.matchedName = null;
				}
				holder.scrollLayout.setScrollable(false);

				calllogItem.item.matchIndex = -1;

				// A positive marked-unread count replaces matchedName, for example 3 gives "(3)",
				// even right after it was cleared.
				if (CallLogEngine.getInstance().getMarkedUnreadCount() > 0) {
					calllogItem.item.matchedName = "("
							+ CallLogEngine.getInstance()
									.getMarkedUnreadCount() + ")";
				}
			}

			// Black-listed entries other than types 4660 and 4661 get searchActive true, as missed
			// calls do.
			if (item.getType() != 4660
					&& item.getType() != 4661
					&& InterceptDefine.PbType.EBlackList.ordinal() == item
							.getPbType()) {
				calllogItem.item.searchActive = true;
			}

			// Non-live talk rooms with a positive state show it through the member-count format
			// string, with a separator character in noteText.
			if (item.isTalkRoom() && !item.isTalkRoomLive()) {
				if (item.getState() > 0) {
					calllogItem.item.noteText = String.valueOf('、');
					calllogItem.item.tagText = String.format(PhoneBookUtils.APPLICATION_CONTEXT.getString(
							R.string.talkroom_item_member_count_double),
							item.getState());
				}

				if (item.isTalkRoomOpen()) {
					calllogItem.item.muted = true;
				}
			}

			// Junk entries other than type 4661 show their list status as subtitle, replacing any
			// missed-call hint, and drop matchedName.
			if (item.getType() != 4661
					&& item.isJunk()) {
				calllogItem.item.subtitleText = formatBracketed(PhoneBookUtils.APPLICATION_CONTEXT
						.getResources().getString(
								item.getPbType() == InterceptDefine.PbType.EBlackList.ordinal() ? R.string.intercept_intercep_item_status_in_black_list
										: R.string.intercept_intercep_item_status_in_white_list));
				calllogItem.item.matchedName = null;
			}

			String info = null;
			// A SIM name is shown only for entries with uuid below 1 on multi-SIM devices, and not
			// for type 4660; isFirstSim picks slot name 1, otherwise 0.
			if (item.getUuid() < 1 && showLocalTag
					&& item.getType() != 4660) {
				if (item.isFirstSim()) {
					info = DualSimManager.getInstance().getSimName(1);
				} else {
					info = DualSimManager.getInstance().getSimName(0);
				}
			}
			calllogItem.item.rawText = info;
			calllogItem.item.inputText = item.getDateText();
			calllogItem.item.matchedNumber = item.getDisplayName();
			// A blank display name falls back to the general no-number string before any suffix is
			// appended.
			if (StringUtils.isBlank(calllogItem.item.matchedNumber)) {
				calllogItem.item.matchedNumber = StringUtils
						.getString(R.string.general_none_number);
			}

			if (item.getType() == 4661
					&& !StringUtils.isBlank(calllogItem.item.matchedNumber)
					&& !StringUtils.isBlank(extra)) {
				// Appends the suffix directly, so "Alice" with "(Home)" becomes "Alice(Home)".
				calllogItem.item.matchedNumber += extra;
			}

			// Outside edit mode the item's own isSelected flag drives the row; in edit mode the
			// check state comes from selectedIndexes by position.
			if (!editMode) {
				calllogItem.setItemToEditMode(false, item.isSelected());
			} else {
				calllogItem.setItemToEditMode(true, false);
				calllogItem.setItemToChecked(selectedIndexes.contains(index));
			}
			setAccessibilityText(calllogItem, calllogItem.item.searchKey, Boolean.valueOf(WxAccountManager.isBindMobile()),
					callType, info, calllogItem.item.inputText, calllogItem.item.matchedNumber);
			calllogItem.invalidate();
		}
	}

	/**
	 * 拼接通话记录列表项的无障碍描述（contentDescription）。
	 */
	public void setAccessibilityText(View listItem, String searchKey,
			Boolean matchWecall, ECallLogItemType callType, String info,
			String inputText, String matchedNumber) {
		// Builds the description from a leading space, the title, a Chinese call-direction phrase
		// for the call type, a free-call phrase when matchWecall is true, then SIM name, date text
		// and the spaced-out name, each followed by a full-width comma.
		String accessText = " ";
		if (null != searchKey) {
			accessText += searchKey + "，";
		}
		switch (callType) {
		case Answered:
			accessText += "来电， ";
			break;
		case Missed:
			accessText += "未接来电， ";
			break;
		case Dialed:
			accessText += "呼出， ";
			break;
		}

		if (matchWecall) {
			accessText += "免费通话， ";
		}

		if (null != info) {
			accessText += info + "，";
		}

		if (null != inputText) {
			accessText += inputText + "，";
		}

		if (null != matchedNumber) {
			// The regex puts a space after each ASCII letter, digit or underscore that is followed
			// by another, so "Ann 138" becomes "A n n 1 3 8"; Java's default \w does not match
			// Chinese characters, so they stay unchanged.
			String realMN = matchedNumber.replaceAll("\\w(?=\\w)", "$0 ");
			accessText += realMN + "，";
		}

		listItem.setContentDescription(accessText);
	}

	/**
	 * Example: "Home" gives "(Home)"; a whitespace-only string or the generic contact label gives
	 * null.
	 */
	private String formatBracketed(String src) {
		if (PbStringUtils.isWhitespaceOnly(src)
				|| src.equals(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(
						R.string.general_contact))) {
			return null;
		}

		return "(" + src + ")";
	}

	public int getSelectedCount() {
		return selectedIndexes != null ? selectedIndexes.size() : 0;
	}

	/**
	 * Reports count, not items.size(), so lists held only in pendingItems do not change the row
	 * count.
	 */
	@Override
	public int getCount() {
		return count;
	}

	public PbCallLogItem getItemAt(int index) {
		if (index >= 0 && items != null && index < items.size()) {
			return items.get(index);
		} else {
			return null;
		}
	}

	@Override
	public Object getItem(int index) {
		return getItemAt(index);
	}

	/**
	 * The id is the position, so ids change whenever the list does.
	 */
	@Override
	public long getItemId(int index) {
		return index;
	}

	/**
	 * Looks up the item one position before index; when none exists, both texts become the
	 * fixed-item context-menu string. The shared actionListener is attached either way.
	 */
	@Override
	public void bindExtra(int index, ScrollDialController controller) {
		PbCallLogItem item = getItemAt(index - 1);
		if (item == null) {
			controller.setTexts(R.string.calllog_list_fixed_item_context_menu,
					R.string.calllog_list_fixed_item_context_menu);
		}

		controller.setListener(actionListener);
	}

	/**
	 * Created once per adapter and given to every row's scroll controller.
	 */
	private ScrollDialItemListener actionListener = new ContactItemActionListener(
			this);

}
