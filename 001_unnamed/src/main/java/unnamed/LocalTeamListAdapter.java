/*
 * List adapter that shows local teams and group contacts, one row each, from a
 * LocalTeamSelectHelper. The helper supplies the count, the items and membership, and may be null,
 * which makes the list empty. bindView fills a recycled row's holder with a name, a member count
 * and a badge. It also shows a section subtitle where the contact type changes, and shows or hides
 * a checkbox according to the check mode.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.pb.cloudgrp.dao.GrpContactAbstract;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.LocalTeamAbstract;
import com.tencent.pb.contact.view.LocalTeamInfoView;
import com.tencent.pb.contact.view.PhotoImageView;

public class LocalTeamListAdapter extends BaseListAdapter{

	/**
	 * 100 hides the checkbox; 101 and 102 show it and set its checked state from the data source;
	 * any other value leaves the checkbox as the recycled row had it.
	 */
	private int checkMode;
	private CompoundButton.OnCheckedChangeListener checkedChangeListener;
	private Context mContext;
	private LocalTeamSelectHelper dataSource;
	/**
	 * When false, no subtitle is shown, and team and group rows hide theirs.
	 */
	private boolean showGroupHeaders;
	private final LayoutInflater mInflater;

	@Override
	public Object getItem(final int position) {
		return this.getContact(position);
	}

	public LocalTeamListAdapter(final Context context) {
		this.checkMode = 100;
		this.mContext = null;
		this.dataSource = null;
		this.showGroupHeaders=true;
		this.mContext = context;
		this.mInflater = (LayoutInflater)this.mContext.getSystemService("layout_inflater");
	}

	/**
	 * Only stores the mode: no data-change notification is sent, so rows already bound keep their
	 * old checkbox until they are bound again.
	 */
	public void setCheckMode(final int mode) {
		if (this.checkMode != mode) {
			this.checkMode = mode;
		}
	}

	public void setShowGroupHeaders(final boolean bval) {
		this.showGroupHeaders = bval;
	}

	public void setDataSource(final LocalTeamSelectHelper helper) {
		this.dataSource = helper;
		// Notifying makes the list rebind from the new helper; passing null empties it, because
		// the count becomes 0.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.getDataCount();
	}

	public ContactAbstract getContact(final int position) {
		if (this.dataSource == null) {
			return null;
		}
		return this.dataSource.getContactAt(position);
	}

	/**
	 * The holder is stored as the view's tag so bindView can reach the child views without looking
	 * them up again.
	 */
	private void createViewHolder(final View view) {
		final ContactViewHolder holder = new ContactViewHolder();
		holder.teamInfoView = (LocalTeamInfoView)view.findViewById(2131231959);
		holder.checkBox = (CheckBox)view.findViewById(2131230720);
		holder.photoView = (PhotoImageView)view.findViewById(2131230725);
		holder.subtitleView = (TextView)view.findViewById(2131231274);
		view.setTag(holder);
	}

	private void hideSubtitle(final ContactViewHolder holder) {
		holder.subtitleView.setVisibility(8);
	}

	private void showSubtitle(final ContactViewHolder holder, final String subtitle) {
		holder.subtitleView.setVisibility(0);
		holder.subtitleView.setText((CharSequence)subtitle);
		// Clears any compound drawables left on the reused subtitle view.
		holder.subtitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}

	protected void updateCheckBox(final int position, final ContactViewHolder holder, final ContactAbstract info) {
		if (this.checkedChangeListener != null) {
			holder.checkBox.setOnCheckedChangeListener(this.checkedChangeListener);
		}
		// Tagging with the position lets a shared change listener tell which row's checkbox
		// changed.
		holder.checkBox.setTag(position);
		if (this.dataSource != null) {
			// Without a data source the checkbox keeps whatever state the recycled view had.
			holder.checkBox.setChecked(this.dataSource.containsContact(info));
		}
	}

	@Override
	protected View newView(final int position, final ViewGroup parent, final int viewType) {
		final View view = this.mInflater.inflate(2131427424, parent, false);
		this.createViewHolder(view);
		return view;
	}

	@Override
	protected void bindView(final View view, final int position, final int viewType) {
		// Views made by newView carry a holder; without one the row is left as it is.
		final ContactViewHolder holder = (ContactViewHolder)view.getTag();
		if (holder == null) {
			return;
		}
		final ContactAbstract contact = this.getContact(position);
		if (contact == null) {
			return;
		}

		boolean bGroupPrefix = false;

		// A section header is shown where the contact type changes
		if (this.showGroupHeaders) {
			boolean bStartNewGroup = false;
			// Example: types team, team, group at positions 0 to 2 give headers at 0 and 2, since
			// each of those starts a run of one type; a null previous contact also starts a new
			// group.
			if (position == 0) {
				bStartNewGroup = true;
			}
			else {
				final ContactAbstract preContact = this.getContact(position - 1);
				if (preContact == null || preContact.getContactType() != contact.getContactType()) {
					bStartNewGroup = true;
				}
			}
			bGroupPrefix = (bStartNewGroup && this.showGroupHeaders);
		}

		String name = null;
		String phone = null;
		int redDotCount = 0;

		if (contact instanceof LocalTeamAbstract) {
			final LocalTeamAbstract item = (LocalTeamAbstract) contact;
			final int teamMemberCount = item.getTeamIdCount();
			if (item.getDisplayName() != null) {
				name = item.getDisplayName();
			} else {
				name = "";
			}

			// A team with 5 members gives the count text " (5)".
			phone = String.format(" (%d)", teamMemberCount);

			if (bGroupPrefix){
				final String title = this.mContext.getString(2131624769);
				this.showSubtitle(holder, title);
			}
			else{
				this.hideSubtitle(holder);
			}
		} else if (contact instanceof GrpContactAbstract) {
			final GrpContactAbstract gaContact = (GrpContactAbstract) contact;
			phone = String.format(" (%d)", gaContact.getMemberCount());
			// Group names are cut to width 24 by StringUtils before display, while team names are
			// shown whole.
			name = StringUtils.truncateToWidth(gaContact.getDisplayName(), 24);
			redDotCount = gaContact.getRedDotCount();

			if (bGroupPrefix){
				final String title = this.mContext.getString(2131624217);
				this.showSubtitle(holder, title);
			}
			else{
				this.hideSubtitle(holder);
			}

		} else {
			// Any other contact type returns here, leaving the row's info view, photo and checkbox
			// as they were.
			return;
		}


		// Resetting first keeps fields from a recycled row, such as an old badge, from carrying
		// over.
		holder.teamInfoView.info.reset();
		holder.teamInfoView.info.name = name;
		holder.teamInfoView.info.countText = phone;

		if (redDotCount > 0) {
			holder.teamInfoView.info.badgeText = String.valueOf(redDotCount);
		}
		else {
			holder.teamInfoView.info.badgeText = null;
		}
		holder.teamInfoView.invalidate();

		// 4 is View.INVISIBLE: the photo is hidden but keeps its space in the layout.
		holder.photoView.setVisibility(4);

		switch (this.checkMode) {
			case 100: {
				holder.checkBox.setVisibility(8);
				break;
			}

			case 101: case 102: {
				holder.checkBox.setVisibility(0);
				this.updateCheckBox(position, holder, contact);
			}
		}
	}

	private int getDataCount() {
		if (this.dataSource == null) {
			return 0;
		}
		return this.dataSource.getCount();
	}

	@Override
	public long getItemId(final int position) {
		// Ids are positions, so they do not follow an item when the data changes.
		return position;
	}

	class ContactViewHolder {
		LocalTeamInfoView teamInfoView;
		CheckBox checkBox;
		PhotoImageView photoView;
		TextView subtitleView;

		ContactViewHolder() {
			this.teamInfoView = null;
			this.checkBox = null;
			this.photoView = null;
			this.subtitleView = null;
		}
	}
}
