/*
 * Backs the list of contacts whose mobile numbers changed. setData snapshots the list, newView
 * inflates a row and caches its child views in a ViewHolder tag, and bindView fills each row from
 * the contact's mobile change entry. The selection is kept as a set of row positions.
 * getSelectedContacts and getSelectedIds map those positions back to contacts, or to each entry's
 * userId. Select mode swaps each row's group area for a checkbox and is switched through
 * setEditMode, which also redraws.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.cloudgrp.dao.GrpContactAbstract;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.controller.MobileChangeNotifyListActivity;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.view.PhotoImageView;
import com.tencent.pb.invitefriend.view.StyleableButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 手机号码变更通知列表的适配器。
 */
public class MobileChangeNotifyListAdapter extends BaseListAdapter {
	private final static String TAG = "MobileChangeNotifyListAdapter";
	/**
	 * Looks up the region text shown beside each number; see buildPinyin.
	 */
	private final TelLocationFinder pinyinHelper;
	private final int highlightColor;
	private final LayoutInflater mInflater;

	private boolean visible = true;// 未使用，恒为 true
	private MobileChangeNotifyListActivity activity = null;
	private List<ContactAbstract> contacts = new ArrayList<ContactAbstract>();
	private boolean showHeadPhoto = true;
	private boolean showRightPadding = false;
	/**
	 * Row count reported to the list. Only setData sets it, from the same list that fills
	 * contacts, so the two stay in step.
	 */
	private int mCount = 0;
	private boolean selectMode = false;
	/**
	 * The two left margins for the divider line; setIndent chooses between them.
	 */
	private int indentWidth;
	private int normalWidth;
	/**
	 * When true and head photos are on, rows that share an ownerId are grouped; see bindPhoto and
	 * bindSpacing.
	 */
	private boolean groupMode = false;
	private boolean flag = true;
	private GrpContactAbstract groupContact = null; // 当前群组
	/**
	 * Holds row positions, not contact or user ids, and setData leaves it unchanged.
	 */
	private Set<Integer> selectedIds = new HashSet<Integer>();
	private boolean enabled = false;

	public MobileChangeNotifyListAdapter(MobileChangeNotifyListActivity activity) {
		super();
		this.activity = activity;

		pinyinHelper = TelLocationFinder.getInstance();
		mInflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int color = activity.getResources().getColor(R.color.blue);
		highlightColor = color;
		indentWidth = activity.getResources().getDimensionPixelSize(
				R.dimen.address_address_divider_left_padding);
		normalWidth = activity.getResources().getDimensionPixelSize(
				R.dimen.friend_item_divider_left_padding);
	}

	/**
	 * Copies the given list, so later edits to the caller's list don't change the rows, and null
	 * gives an empty list. It returns false in every case. notifyDataSetChanged then makes the
	 * list rebind the visible rows.
	 */
	public boolean setData(List<ContactAbstract> data) {
		boolean ret = false;
		Log.d(TAG, "setData new");

		if (data == null) {
			contacts = new ArrayList<ContactAbstract>();
			mCount = 0;
		} else {
			contacts = new ArrayList<ContactAbstract>(data);
			mCount = data.size();
		}

		ret = false;
		notifyDataSetChanged();
		return ret;
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public Object getItem(int position) {
		return getContact(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0L;
	}

	/**
	 * Returns null for a negative position or an empty list. The bindPhoto lookup of position - 1
	 * at row 0 relies on this.
	 */
	public ContactAbstract getContact(int position) {
		ContactAbstract result = null;
		if (contacts != null && contacts.size() > 0) {
			if (position >= 0) {
				result = contacts.get(position);
			}
		}
		return result;
	}

	/**
	 * Looks up each child view once and stores the holder as the row's tag, which bindView reads
	 * back instead of searching again.
	 */
	private void initViewHolder(View view) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.nameText = (TextView) view.findViewById(R.id.line1);
		viewHolder.subNameText = (TextView) view.findViewById(R.id.line2);
		viewHolder.checkBox = (CheckBox) view.findViewById(R.id.check_body);
		viewHolder.photo = (PhotoImageView) view.findViewById(R.id.photo);
		viewHolder.tipView = (TextView) view.findViewById(R.id.title_grp_star);
		viewHolder.headerView = view.findViewById(R.id.question_special_bottom);
		viewHolder.paddingView = view.findViewById(R.id.right_padding);
		viewHolder.phoneText = (TextView) view
				.findViewById(R.id.contact_label_phone_num);
		viewHolder.dividerView = view
				.findViewById(R.id.divide_line_translucent);
		viewHolder.spaceView = view.findViewById(R.id.question_special_top);
		viewHolder.pinyinLayout = view.findViewById(R.id.pinyin_layout);
		viewHolder.pinyinText = (TextView) view
				.findViewById(R.id.pinyin_name);
		viewHolder.pinyinSubText = (TextView) view
				.findViewById(R.id.pinyin_sub_name);
		viewHolder.groupLayout = view.findViewById(R.id.check_body_item);
		viewHolder.rightButton = (StyleableButton) view.findViewById(R.id.right_button);
		viewHolder.rightIcon = (ImageView) view.findViewById(R.id.right_icon);
		view.setTag(viewHolder);
	}

	/**
	 * Changes only the divider's left margin: true gives the indented width and false the normal
	 * one. The other three margins are kept.
	 */
	private void setIndent(ViewHolder viewholder, boolean boo) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewholder.dividerView
				.getLayoutParams();
		int newLeftMargin = boo ? indentWidth : normalWidth;
		params.setMargins(newLeftMargin, params.topMargin, params.rightMargin,
				params.bottomMargin);
		viewholder.dividerView.setLayoutParams(params);
	}

	/**
	 * Acts only on the checkbox view. Outside select mode it forces GONE, whatever visibility is
	 * asked for.
	 */
	private void setCheckVisibility(View view, int visibility) {
		switch (view.getId()) {
		case R.id.check_body: {
			if (selectMode) {
				view.setVisibility(visibility);
			} else {
				view.setVisibility(View.GONE);
			}
		}
			break;
		}
	}

	@Override
	protected View newView(int position, ViewGroup parent, int type) {
		View view = null;

		view = mInflater.inflate(R.layout.contacts_list_mobile_item, null,
				false);
		this.initViewHolder(view);
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.rightButton.setOnClickListener(activity);
		// Only the right padding is replaced; the other three paddings come from the layout.
		if (showRightPadding) {
			holder.paddingView.setPadding(
					holder.paddingView.getPaddingLeft(),
					holder.paddingView.getPaddingTop(),
					activity.getResources().getDimensionPixelSize(
							R.dimen.question_title_icon_margin),
					holder.paddingView.getPaddingBottom());
		}
		return view;
	}

	@Override
	protected void bindView(View view, int position, int type) {
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null) {
			return;
		}

		ContactAbstract contact = getContact(position);
		// Rows with no contact, or with no mobile change entry, return before any view is set.
		if (contact == null || contact.getMobileChangeItem() == null) {
			new TextView(activity).setHeight(0);
			return;
		}

		hideExtras(position, holder, contact);
		bindPhoto(position, holder, contact);
		bindRightOp(position, holder, contact);

		// Outside select mode the group area shows and the checkbox hides. In select mode it is
		// the reverse, and the checkbox is bound to the selection.
		if (!isSelectMode()) {
			holder.groupLayout.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
		} else {
			holder.groupLayout.setVisibility(View.GONE);
			holder.checkBox.setVisibility(View.VISIBLE);

			bindCheckBox(position, holder, contact);
		}

		String name = contact.getDisplayName();
		if (name != null) {
			holder.nameText.setText(name);
		} else {
			holder.nameText.setText(android.R.string.unknownName);
		}

		// The new and the old number are both built from country code and phone joined with a
		// space, so the equals check below compares like with like.
		String numbers = CallNumberHelper.joinNumber(
				contact.getMobileChangeItem().countryCode, contact.getMobileChangeItem().phone, " ");
		String rawNumber = CallNumberHelper.joinNumber(contact.getMobileChangeItem().oldCountryCode,
				contact.getMobileChangeItem().oldPhone, " ");

		// 号码与原始号码相同时不单独显示
		if (StringUtils.isEmpty(numbers)
				|| numbers.equals(rawNumber)) {
			holder.pinyinLayout.setVisibility(View.GONE);
		} else {
			// The region text picks the pattern. With no region, the no-region string holds the
			// number alone; otherwise it holds both number and region.
			String pinyin = this.formatPinyin(numbers);
			if (StringUtils.isEmpty(pinyin)) {
				holder.pinyinText.setText(activity.getString(
						R.string.pinyin_name_pattern_no_region, numbers));
			} else {
				holder.pinyinText.setText(activity.getString(
						R.string.pinyin_name_pattern, numbers, pinyin));
			}
			holder.pinyinLayout.setVisibility(View.VISIBLE);
		}

		// The old-number line is filled on every bind, even when the new-number line is hidden.
		String pinyin = this.formatPinyin(rawNumber);
		if (StringUtils.isEmpty(pinyin)) {
			holder.pinyinSubText.setText(activity.getString(
					R.string.pinyin_sub_no_region_pattern, rawNumber));
		} else {
			holder.pinyinSubText.setText(activity.getString(
					R.string.pinyin_sub_pattern, rawNumber, pinyin));
		}

		// Unread entries get one background and read entries the other. Setting it on each bind
		// stops a recycled row from keeping the wrong one.
		int resId = !contact.getMobileChangeItem().isRead ? R.drawable.contact_item_top_conner_tag
				: R.drawable.xlist_item_current;
		view.setBackgroundResource(resId);

		bindSpacing(position, holder, contact);
	}

	/**
	 * A confirmed entry gets a non-clickable confirmed button, with the icon shown. A pending
	 * entry gets a clickable button with the icon hidden, and its text depends on whether the
	 * contact is a friend. The position tag is set in both cases.
	 */
	private void bindRightOp(int position, ViewHolder holder,
			ContactAbstract contact) {
		Log.d(TAG, "bindViewRightOp()... ", contact.mContactId,
				contact.getPendingConfirm());
		holder.rightButton.setTag(Integer.valueOf(position));
		if (!contact.getPendingConfirm()) {
			holder.rightButton.setText(R.string.right_btn_confirmed);
			holder.rightButton.setClickable(false);
			holder.rightButton
					.setStyleable(R.style.ConfirmedButtonStyleable);
			holder.rightIcon.setVisibility(View.VISIBLE);
		} else {
			if (contact.isFriend()) {
				holder.rightButton.setText(R.string.right_btn_confirm);
			} else {
				holder.rightButton.setText(R.string.invite_confirm_btn);
			}
			holder.rightButton.setClickable(true);
			holder.rightButton
					.setStyleable(R.style.ConfirmButtonStyleable);
			holder.rightIcon.setVisibility(View.GONE);
		}
	}

	private void hideExtras(int position, ViewHolder holder,
			ContactAbstract contact) {
		hideDetailViews(holder);
	}

	/**
	 * In group mode, a row with a negative mContactId hides its photo when the previous row has
	 * the same ownerId. INVISIBLE keeps the space. At row 0 the previous contact is null, so the
	 * photo shows. Example: rows 4 and 5 both have ownerId 7, so row 4 shows a photo and row 5 a
	 * blank. Group mode takes mHeadUrl; otherwise the photo key is used.
	 */
	private void bindPhoto(int position, ViewHolder holder,
			ContactAbstract contact) {
		if (this.showHeadPhoto) {
			holder.photo.setVisibility(View.VISIBLE);
			if (groupMode) {
				boolean display = true;

				// 与上一条属于同一人时不重复显示头像
				if (contact.mContactId < 0) {
					if (position >= 0) {
						ContactAbstract curContact = getContact(position);
						ContactAbstract prevContact = getContact(position - 1);
						if (curContact != null && prevContact != null) {
							if (curContact.ownerId == prevContact.ownerId) {
								display = false;
							}
						}
					}
				}

				if (display) {
					holder.photo.setVisibility(View.VISIBLE);
					holder.photo.setContact(contact.mHeadUrl,
							R.drawable.avatar_wreath);
				} else {
					holder.photo.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.photo.setVisibility(View.VISIBLE);
				holder.photo.setContact(contact.getPhotoKey(),
						R.drawable.avatar_wreath);

			}
		} else {
			holder.photo.setVisibility(View.GONE);
		}
	}

	private void hideDetailViews(ViewHolder holder) {
		holder.tipView.setVisibility(View.GONE);
		holder.headerView.setVisibility(View.GONE);
		holder.dividerView.setVisibility(View.GONE);
	}

	/**
	 * Resets the divider to the normal width first, because a recycled row may still carry an
	 * indent. The divider is indented only in group mode with photos, for a negative mContactId,
	 * when the next row has the same ownerId.
	 */
	private void bindSpacing(int position, ViewHolder holder,
			ContactAbstract contact) {

		setIndent(holder, false);
		if (!showHeadPhoto || !groupMode || contact.mContactId >= 0
				|| position < 0) {
			return;
		}
		boolean top = false;
		ContactAbstract curContact = getContact(position);
		ContactAbstract nextContact = getContact(position + 1);
		ContactAbstract prevContact = getContact(position - 1);

		if (curContact != null && nextContact != null) {
			if (curContact.ownerId == nextContact.ownerId) {
				setIndent(holder, true);
			}
		}

		if (curContact != null && prevContact != null) {
			top = curContact.ownerId != prevContact.ownerId;
		}
	}

	/**
	 * Always calls buildPinyin with show set to true.
	 */
	private String formatPinyin(String phoneNumber) {
		String pinyin = buildPinyin(phoneNumber, true);
		return pinyin;
	}

	/**
	 * Returns an empty string when show is false or no region is found. Otherwise it returns a
	 * leading space followed by the region name with all spaces removed; for example, region "A B"
	 * gives " AB".
	 */
	private String buildPinyin(String phoneNumber, boolean show) {
		StringBuilder pinyin = new StringBuilder();
		if (!show) {
			return pinyin.toString();
		}

		String locationString = pinyinHelper
				.getRegionName(phoneNumber);
		if (!TextUtils.isEmpty(locationString)) {
			pinyin.append(" ");
			locationString = locationString.replace(" ", "");
			pinyin.append(locationString);
		}

		return pinyin.toString();
	}

	public void clearSelection() {
		selectedIds.clear();
	}

	/**
	 * remove selected by given position
	 * @param position
	 */
	public void removeSelected(int position) {
		if (selectedIds == null) {
			return;
		}
		// The int is boxed, so this removes that position value from the set, not an element by
		// index.
		selectedIds.remove(position);
	}

	public void addSelected(int position) {
		selectedIds.add(position);
	}

	public boolean isSelected(int position) {
		return selectedIds == null ? false : selectedIds.contains(Integer.valueOf(position));
	}

	public int getSelectedCount() {
		return selectedIds.size();
	}

	@SuppressWarnings("unchecked")
	public List<ContactAbstract> getSelectedContacts() {
		List<ContactAbstract> rets = new ArrayList<ContactAbstract>();
		try {
			Object[] allIdx = selectedIds.toArray();
			ContactAbstract contact = null;
			for (int i = 0, size = allIdx.length; i != size; ++i) {
				contact = getContact((Integer) allIdx[i]);
				if (contact != null) {
					rets.add(contact);
				}
			}
		} catch (Exception e) {
		}
		return rets;
	}
	
	@SuppressWarnings("unchecked")
	public List<Integer> getSelectedIds() {
		List<Integer> rets = new ArrayList<Integer>();
		try {
			Object[] allIdx = selectedIds.toArray();
			ContactAbstract contact = null;
			for (int i = 0, size = allIdx.length; i != size; ++i) {
				contact = getContact((Integer) allIdx[i]);
				if (contact != null && contact.getMobileChangeItem() != null ) {
					rets.add(contact.getMobileChangeItem().userId);
				}
			}
		} catch (Exception e) {
		}
		
		return rets;
	}

	/**
	 * Set up necessary binding on checkbox
	 * 
	 * @param position
	 *            current position
	 * @param holder
	 *            current view holder
	 * @param contact
	 *            current item
	 */
	protected void bindCheckBox(int position, ViewHolder holder,
			ContactAbstract contact) {
		// The listener is attached before setChecked, so a change of checked state during the bind
		// is reported to it.
		if ( checkedChangeListener != null) {
			holder.checkBox.setOnCheckedChangeListener(checkedChangeListener);
		}
		// The position tag tells the listener which row changed.
		holder.checkBox.setTag(Integer.valueOf(position));
		holder.checkBox.setChecked(selectedIds.contains(Integer.valueOf(position)));
		setCheckVisibility(holder.checkBox, View.VISIBLE);
	}

	public boolean isSelectMode() {
		return selectMode;
	}

	/**
	 * Does not redraw; setEditMode sets the mode and redraws.
	 */
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

	private CompoundButton.OnCheckedChangeListener checkedChangeListener;

	/** The list screen's names for the selection calls. */
	public boolean isChecked(int position) {
		return isSelected(position);
	}

	public void check(int position) {
		addSelected(position);
	}

	public void uncheck(int position) {
		removeSelected(position);
	}

	public int getCheckedCount() {
		return getSelectedCount();
	}

	public void setEditMode(boolean editMode) {
		setSelectMode(editMode);
		notifyDataSetChanged();
	}

	/**
	 * Holds the child views of one row, filled once by initViewHolder.
	 */
	class ViewHolder {
		TextView tipView = null;
		View headerView = null;
		View paddingView = null;
		TextView nameText = null;
		TextView subNameText = null;
		CheckBox checkBox = null;
		PhotoImageView photo = null;
		View dividerView = null;
		View spaceView = null;
		TextView phoneText = null;
		TextView pinyinText = null;
		TextView pinyinSubText = null;
		View pinyinLayout = null;
		View groupLayout = null;
		StyleableButton rightButton = null;
		ImageView rightIcon = null;

		private ViewHolder() {
		}
	}
}
