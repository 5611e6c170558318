/*
 * Turns a contact selection model, plus any titled sections added through addSection, into the
 * rows of a contact list, each showing a photo, name, summary line, badges, a check box and letter
 * headers. getContact maps every position to a contact. When grouped contacts are placed first,
 * the first groupedCount positions come from the sections and the rest come from the model,
 * shifted down by that count. setDataModel copies the model's flags and footer count, and
 * notifyDataSetChanged refreshes that count before observers rebuild rows. bindView then runs
 * bindSectionHeader, bindPhoto, the badge and summary steps and bindDividers on a recycled
 * ViewHolder, and most setters take effect only on the next bind.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.MiddleEllipsizeTextView;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.view.ContactScrollListView;
import com.tencent.pb.contact.view.PhotoImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the list adapter, as the click filter for SuperListView and as the source of
 * swipe-to-dial texts for ContactScrollListView; all three roles look rows up through getContact.
 */
public class ContactListAdapter2 extends BaseListAdapter implements SuperListView.OnPerformItemClickListener, ContactScrollListView.ScrollDialAdapter{
    private final LayoutInflater mInflater;
    /**
     * Mode 101 turns on match highlighting in names, summaries and group labels and suppresses
     * every section header; any other value, including the default 100, shows plain text.
     */
    private int sortMode = 100;
    /**
     * Mode 2, set through setInSubTab, lets bindCheckBox hide the check box per contact; mode 1
     * leaves the visibility chosen by bindView.
     */
    private int checkBoxMode = 1;
    /**
     * Copied from the model's isSortable flag. When true, grouped contacts are not placed before
     * the model rows, getCount leaves out groupedCount and group member names get no SIM icon.
     */
    private boolean isHeaderless = false;
    private boolean showSummary = true;
    private final int highlightColor;
    /**
     * When true, merged contacts near the top get their own header and background, and
     * buildNumberItems keeps only numbers with a uid above zero unless the contact is a group
     * member.
     */
    boolean groupingEnabled = false;
    /**
     * Both right paddings are read once when the class loads, so
     * PhoneBookUtils.APPLICATION_CONTEXT must be set before this class is first used.
     */
    private static int paddingRightWide = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDimensionPixelSize(R.dimen.normal_right_padding);
    private static int paddingRightNarrow = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDimensionPixelSize(R.dimen.normal_right_padding_enable);
    private boolean showCallIcon = false;
    Context mContext = null;
    private ContactListSelection dataModel = null;
    private boolean showPhotos = true;
    private boolean useWidePadding = true;
    private Drawable favoriteIcon;
    /**
     * Number of model rows, taken from the model's getFooterCount in setDataModel and again in
     * onDataChanged.
     */
    private int mCount = 0;
    /**
     * Kept equal to groupedContacts.size() by addSection; it is the shift between adapter
     * positions and model indexes.
     */
    private int groupedCount = 0;
    private boolean showPhotoClick = false;
    private boolean multiSelect = false;
    /**
     * Copied from the model's isFlagF; switches photos, summaries and dividers to the mode that
     * groups rows by aggregateId.
     */
    private boolean isGrouped = false;
    private boolean showGroupTitles = true;
    boolean preferFirstName = false;
    private int indentedMargin;
    private int plainMargin;
    private boolean showCallCount = false;
    private boolean showSearchHint = false;
    private CompoundButton.OnCheckedChangeListener checkChangeListener;
    /**
     * Titled sections in insertion order. Their contacts are flattened into groupedContacts, and
     * addSection is the only method that adds to either list.
     */
    private List<Pair<String, List<ContactAbstract>>> sectionList  = new ArrayList<Pair<String, List<ContactAbstract>>>();

    private List<ContactAbstract> groupedContacts = new ArrayList<ContactAbstract>();

    /**
     * Scratch buffer shared by every formatText call. formatName resets it each time, so its
     * contents hold only until the next call.
     */
    StringBuilder nameBuilder = new StringBuilder();

    /**
     * One listener instance handed to every dial handler in initScrollDialHandler.
     */
    private ScrollDialItemListener mItemScrollChangedListener = new ContactScrollListener(this);

    private final TelLocationFinder nameFormatter;
    
    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setShowGroupTitles(boolean flag) {
        showGroupTitles = flag;
    }

    /**
     * Returns the contact at the position, or null for a position outside both the grouped and the
     * model ranges.
     */
    @Override
    public Object getItem(int position) {
        return getContact(position);
    }

    public void setUseWidePadding(boolean useWidePadding) {
        this.useWidePadding = useWidePadding;
    }

    public void setShowCallCount(boolean showCallCount) {
        this.showCallCount = showCallCount;
    }

    /**
     * Reads the highlight color, the favourite icon and both divider margins once from the given
     * context's resources, so later theme changes are not picked up by this instance.
     */
    public ContactListAdapter2(final Context context) {
        mContext = context;
        nameFormatter = TelLocationFinder.getInstance();
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        highlightColor = context.getResources().getColor(R.color.search_highlight_color);
        favoriteIcon = context.getResources().getDrawable(R.drawable.stars_favorite);
        indentedMargin = context.getResources().getDimensionPixelSize(R.dimen.common_list_divider_left_margin);
        plainMargin = context.getResources().getDimensionPixelSize(R.dimen.normal_left_padding);
        // Registers a DataChangeObserver on this same adapter, so every dataset change announced
        // here also reaches it.
        registerDataSetObserver(new DataChangeObserver(this));
    }

    /**
     * Nothing is notified here; rows show the new mode only after they are bound again.
     */
    public void setSortMode(final int sortMode) {
        if (this.sortMode != sortMode) {
            this.sortMode = sortMode;
        }
    }

    public void setShowSummary(final boolean showSummary) {
        this.showSummary = showSummary;
    }

    /**
     * mCount is refreshed first, so observers reacting to super.notifyDataSetChanged already see
     * the new getCount.
     */
    @Override
    public void notifyDataSetChanged() {
        onDataChanged();
        super.notifyDataSetChanged();
    }

    /**
     * A null model is ignored and the previous one is kept. The flags and the count are
     * snapshotted here; the count follows the model again on the next notifyDataSetChanged (see
     * DataChangeObserver) or call of this method.
     */
    public void setDataModel(final ContactListSelection dm) {
        if (dm == null) {
            return;
        }
        // Read before the model is stored, so grouped mode always follows the newest non-null
        // model.
        isGrouped = dm.isFlagF();
        dataModel = dm;
        // Both flags are reset before they are read, so no value from an earlier model survives.
        hasSectionHeaders = false;
        isHeaderless = false;
        int count = 0;
        if (dataModel != null) {
            hasSectionHeaders = dataModel.isEditMode();
            count = dataModel.getFooterCount();
            isHeaderless = dataModel.isSortable();
        } else {
            dataModel = null;
        }
        mCount = count;
        notifyDataSetChanged();
    }

    private boolean hasSectionHeaders;

    /**
     * In edit mode, adds the model's filter type, the sort type when the flag is set, and the
     * grouped contact count; otherwise returns 0. For example, filter type 2, sort type 1 and 3
     * grouped contacts give 6 with the flag and 5 without it.
     */
    public int getHeaderCount(boolean flag) {
        int count = 0;
        if (hasSectionHeaders) {
            count = dataModel.getFilterType();
            if (flag) {
                count += dataModel.getSortType();
            }
            count += groupedContacts.size();
        }
        return count;
    }

    /**
     * Number of selected rows reported by the model, or 0 without a model; bindSectionHeader
     * treats it as the first position of the grouped block.
     */
    public int getHeaderOffset() {
        int count = 0;
        if (dataModel != null) {
            count = dataModel.getSelectedCount();
        }
        return count;
    }

    public int getGroupedCount() {
        return groupedContacts.size();
    }

    /**
     * With 3 grouped contacts and a model footer count of 10, getCount returns 13, or 10 when
     * isHeaderless is set.
     */
    @Override
    public int getCount() {
        if (!isHeaderless) {
            return mCount + groupedCount;
        }
        return mCount;
    }

    public int getModelCount() {
        return mCount;
    }

    /**
     * section.second must not be null, because ArrayList.addAll throws on a null collection.
     * Nothing is notified here, so callers notify after adding sections.
     */
    public void addSection(Pair<String, List<ContactAbstract>> section) {
        sectionList.add(section);
        groupedContacts.addAll(section.second);
        groupedCount = groupedContacts.size();
    }

    /**
     * Any out-of-range index, including -1 when a neighbour of position 0 is probed, lands in the
     * catch and returns null, so callers can ask for position - 1 and position + 1 freely.
     */
    private ContactAbstract getGroupedContact(int headerCount) {
        if (groupedCount > 0) {
            try {
                return groupedContacts.get(headerCount);
            } catch (Exception exception) {
            }
        }
        return null;
    }

    /**
     * With 3 grouped contacts and footer count 10, position 1 returns grouped contact 1, position
     * 5 returns model contact 2 and position 13 returns null; getContact(-1) is always null.
     */
    public ContactAbstract getContact(final int position) {
        int count = position;
        ContactAbstract contactabstract = null;
        if (!isHeaderless) {
            contactabstract = getGroupedContact(count);
            if (contactabstract != null) {
                return contactabstract;
            }
            count -= groupedCount;
        }
        if (dataModel != null){
        	int footerCount = dataModel.getFooterCount();
        	if ((count > -1) && count < footerCount){
        		contactabstract = dataModel.getContact(count);
        	}
        }
        return contactabstract;
    }

    /**
     * Grouped rows use the contact id, and model rows use the model's getSectionIndex of the
     * shifted index. Positions outside both ranges return the position unchanged.
     */
    @Override
    public long getItemId(int position) {
        int count = position;
        if (!isHeaderless) {
            ContactAbstract contact = getGroupedContact(count);
            if (contact != null) {
                return contact.getId();
            }
            count -= groupedCount;
        }
        if (dataModel != null) {
            int footerCount = dataModel.getFooterCount();
            if ((count > -1) && (count < footerCount) ) {             
                 position = dataModel.getSectionIndex(count);
            }
        }
        return position;
    }
    
    /**
     * Builds one RadioItem per number that is not null and not blank after trimming, marks it
     * registered when its uid is above zero and adds the trimmed location when there is one. With
     * grouping on, a non-member's number without a uid is skipped, so the list can come back
     * empty.
     */
    ArrayList<RadioItem> buildNumberItems(ContactAbstract contact, boolean isGroupMember) {
        ArrayList<RadioItem> items = new ArrayList<RadioItem>(3);
        for (String num : contact.getPhoneNumbers()) {
            if (num != null && !StringUtils.isTrimmedEmpty(num)) {
                int uid = ContactEngine2.getInstance().getWecallUidByPhone(num);
                if (!groupingEnabled || isGroupMember || (uid > 0)) {
                    RadioItem nitem = new RadioItem();
                    nitem.setTitle(num);
                    nitem.setRegistered(uid > 0);
                    String location = TelLocationFinder.getInstance().getFullLocation(num);
                    if (location != null && location.trim().length() > 0) {
                        nitem.setLocation(location.trim());
                    }
                    items.add(nitem);
                }
            }
        }
        return items;
    }

    /**
     * Holds the views of one row, looked up once in createHolder and kept as the row's tag, so
     * bindView does no repeated findViewById calls.
     */
    public static class ViewHolder {
        public PhotoImageView photoView;
        public View simIcon;
        public TextView sectionTitle = null;
        public View sectionContainer = null;
        public View rowContent = null;
        public MiddleEllipsizeTextView summaryView = null;
        public TextView nameView = null;
        public TextView groupLabel = null;
        public CheckBox checkBox = null;
        public View divider = null;
        public View summaryIndent = null;
        public TextView secondaryNameView = null;
        public TextView badgeView = null;
        public ImageView callIcon = null;
        public ImageView videoIcon = null;
        public ImageView yellowPageArrow = null;
        public View yellowPageContainer = null;
        public PhotoImageView yellowPageHead = null;
        public TextView yellowPageName = null;
    }

    /**
     * The layout must contain each id looked up here, because photoView is used right away and
     * bindView uses most of the other views without null checks.
     */
    public static ViewHolder createHolder(View row) {
        ViewHolder vh = new ViewHolder();
        vh.nameView = (TextView)row.findViewById(R.id.name_text);
        vh.groupLabel = (TextView)row.findViewById(R.id.group_label);
        vh.checkBox = (CheckBox)row.findViewById(R.id.check_box);
        vh.photoView = (PhotoImageView)row.findViewById(R.id.photo);
        vh.simIcon = row.findViewById(R.id.sim_icon);
        vh.sectionTitle = (TextView)row.findViewById(R.id.sectionTitle);
        vh.sectionContainer = row.findViewById(R.id.sectionContainer);
        vh.rowContent = row.findViewById(R.id.row_content);
        vh.summaryView = (MiddleEllipsizeTextView)row.findViewById(R.id.summary);
        vh.secondaryNameView = (TextView) row.findViewById(R.id.secondaryName);
        vh.divider = row.findViewById(R.id.list_divider);
        vh.summaryIndent = row.findViewById(R.id.summary_indent);
        vh.badgeView = (TextView) row.findViewById(R.id.name_text_badge);
        vh.callIcon = (ImageView) row.findViewById(R.id.callIcon);
        vh.videoIcon = (ImageView) row.findViewById(R.id.videoIcon);
        vh.yellowPageArrow = (ImageView) row.findViewById(R.id.yellowpageIndicator);
        vh.yellowPageContainer = row.findViewById(R.id.yellowpageContainer);
        vh.yellowPageHead = (PhotoImageView) row.findViewById(R.id.yellowpage_head);
        vh.yellowPageName = (TextView) row.findViewById(R.id.yellowpage_name);
        
        // Screens of 480 dpi and above get a border 2 pixels wide; lower densities get 1 pixel.
        if(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDisplayMetrics().densityDpi < 480) {
            vh.photoView.setBorderWidth(1);
        }else {
            vh.photoView.setBorderWidth(2);
        }
        vh.photoView.setBorderColor(0x19000000);
        // bindView reads the holder back from this tag and skips any row that has none.
        row.setTag(vh);
        return vh;
    }

    /**
     * Changes only the left margin, keeping the other three, and requires the divider to sit in a
     * LinearLayout.
     */
    private void setDividerIndent(ViewHolder vh, boolean isIndented) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vh.divider.getLayoutParams();
        layoutParams.setMargins(isIndented ? indentedMargin : plainMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        vh.divider.setLayoutParams(layoutParams);
    }

    /**
     * Acts only on the check box view. Outside multi-select the box is always GONE, whatever
     * visibility was asked for.
     */
    private void setCheckVisibility(View viewById, int visibility) {
        if (viewById.getId() == R.id.check_box) {
            if (multiSelect) {
                viewById.setVisibility(visibility);
            }
            else {
                viewById.setVisibility(View.GONE);
            }
        }
    }

    /**
     * dataModel must be set, since the checked state comes from its isContactSelected.
     */
    protected void bindCheckBox(int position, ViewHolder vh, ContactAbstract contact) {
        if (checkChangeListener != null) {
            vh.checkBox.setOnCheckedChangeListener(checkChangeListener);
        }
        
        // The position is stored as the tag so one shared listener can tell which row changed.
        vh.checkBox.setTag(position);
        // The listener is attached before setChecked, so a change of state made while binding a
        // recycled row also reaches it.
        vh.checkBox.setChecked(dataModel.isContactSelected(contact));
        // In mode 2 favourites lose the check box and every other contact is shown again, since
        // recycled rows may have been hidden before.
        if (checkBoxMode == 2) {
            if (contact.isFavorite()) {
                setCheckVisibility(vh.checkBox, View.GONE);
            }
            else {
                setCheckVisibility(vh.checkBox, View.VISIBLE);
            }
        }
    }

    /**
     * Only moves the padding toward the target: it widens when below the wide value and narrows
     * when above the narrow value, so recycled rows settle on the current setting without needless
     * layout passes.
     */
    private void applyPadding(ViewHolder vh) {
        if (vh == null) {
            return;
        }
        if (useWidePadding) {
            if (vh.rowContent.getPaddingRight() < paddingRightWide) {
                vh.rowContent.setPadding(vh.rowContent.getPaddingLeft(), vh.rowContent.getPaddingTop(), paddingRightWide, vh.rowContent.getPaddingBottom());
            }
        }
        else {
            if ((vh.rowContent.getPaddingRight() > paddingRightNarrow)) {
                vh.rowContent.setPadding(vh.rowContent.getPaddingLeft(), vh.rowContent.getPaddingTop(), paddingRightNarrow, vh.rowContent.getPaddingBottom());
            }
        }
    }

    /**
     * Every row uses one layout, and viewType is ignored. The check box right margin is cleared
     * only in narrow mode and is never restored on this view.
     */
    @Override
    protected View newView(int position, ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.contact_list_item, null, false);
        ViewHolder vh = createHolder(view);
        if (useWidePadding) {
            vh.rowContent.setPadding(vh.rowContent.getPaddingLeft(), vh.rowContent.getPaddingTop(), paddingRightWide, vh.rowContent.getPaddingBottom());
        }
        else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vh.checkBox.getLayoutParams();
            layoutParams.rightMargin = 0;
            vh.checkBox.setLayoutParams(layoutParams);
        }
        return view;
    }

    /**
     * Appends a space and covers it with the SIM image, so "Ann" becomes "Ann " with the span on
     * index 3 to 4. The contact argument is not used.
     */
    private SpannableString appendSimIcon(ContactAbstract ca, CharSequence display) {
        StringBuilder builder = new StringBuilder(display);
        builder.append(" ");
        SpannableString ss = new SpannableString(builder.toString());
        ImageSpan span = new ImageSpan(mContext, R.drawable.ic_sim_sign);
        ss.setSpan(span, ss.length() - 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Only type 3 contacts are treated as group members, and they must be GrpMemContactAbstract
     * for the cast to succeed.
     */
    private boolean isGroupMember(ContactAbstract contact) {
        if (contact.getType() == 3) {
            return ((GrpMemContactAbstract) contact).isSimMember();
        }
        return false;
    }

    @Override
    protected void bindView(View view, int position, int viewType) {
        
        // Views not created by newView carry no holder and are left as they are.
        ViewHolder vh = (ViewHolder)view.getTag();
        if (vh == null) {
            return;
        }

        // For a position with no contact the row keeps whatever it showed before.
        ContactAbstract contact = getContact(position);
        if (contact == null) {
            TextView nullView = new TextView(mContext);
            nullView.setHeight(0);
            return;
        }
        // The photo tag holds the contact id, which the listener built in setItemActionEnabled
        // reads.
        if (showPhotoClick) {
            vh.photoView.setTag(contact.getId());
            vh.photoView.setOnClickListener(photoClickListener);
        }
        
        bindSectionHeader(position, vh, contact);
        bindPhoto(position, vh, contact);
        applyPadding(vh);
        // Both icons start hidden on every bind, because rows are recycled and the branches below
        // only turn them on.
        vh.callIcon.setVisibility(View.GONE);
        vh.videoIcon.setVisibility(View.GONE); 
        // In multi-select, types 4, 5, 6, 7, 9, 10, 12 and 13, and type 2 with group id -10000,
        // take the else branch and get no check box; all other contacts get one.
        if (isMultiSelect() && contact.getType() != 4
                && (contact.getType() != 2 || contact.getGroupId() != -10000L)
                && contact.getType() != 5
                && contact.getType() != 6
                && contact.getType() != 7
                && contact.getType() != 9
                && contact.getType() != 10
                && contact.getType() != 12
                && contact.getType() != 13) {
            // While picking, call icons appear only when showCallIcon is set; the video icon also
            // needs the contact to be video callable and WxAccountManager.isVideoCallEnabled.
            if (showCallIcon && contact.isCallable()) {
                vh.callIcon.setVisibility(View.VISIBLE);
                if (contact.isVideoCallable() && WxAccountManager.isVideoCallEnabled()) {
                    vh.videoIcon.setVisibility(View.VISIBLE); 
                }
            } else {
                vh.callIcon.setVisibility(View.GONE);
            }
            vh.checkBox.setVisibility(View.VISIBLE);
            bindCheckBox(position, vh, contact);
        } else {
            vh.checkBox.setVisibility(View.GONE);
            // Outside the check box case, any callable contact shows the call icon whatever
            // showCallIcon says.
            if (contact.isCallable()) {
                vh.callIcon.setVisibility(View.VISIBLE);
                if (contact.isVideoCallable() && WxAccountManager.isVideoCallEnabled()) {
                    vh.videoIcon.setVisibility(View.VISIBLE);
                }
            }
        }
        // The badge, its background and drawables, the arrow and the container are reset before
        // each bind, so the type branches below only have to turn on what they need.
        vh.badgeView.setVisibility(View.GONE);
        vh.badgeView.setBackgroundResource(R.drawable.badge_blue);
        vh.yellowPageArrow.setVisibility(View.INVISIBLE);
        vh.badgeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        vh.yellowPageContainer.setVisibility(View.GONE);

        if (contact.getType() == 5) {
            // Without showCallCount the badge shows the arrow drawable with no background; with
            // it, the badge shows the unread count only when that count is above zero.
            if (!showCallCount) {
                vh.badgeView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                mContext.getResources().getDrawable(R.drawable.new_arrow), null);
                vh.badgeView.setBackgroundResource(0);
                vh.badgeView.setVisibility(View.VISIBLE);
            } else {
                int wecallCount = ContactEngine2.getInstance().get3DUnreadCount();
                if (wecallCount > 0) {
                    vh.badgeView.setVisibility(View.VISIBLE);
                    vh.badgeView.setText(wecallCount + "");
                }
            }
        }
        else if (contact.getType() == 7) {
            int friendUnReadCount = InviteFriendEngine.getInstance().getPendingCount();
            if (friendUnReadCount > 0) {
                vh.badgeView.setVisibility(View.VISIBLE);
                vh.badgeView.setText(friendUnReadCount + "");
            }
        }
        else if (contact.getType() == 2) {
            // Type 2 rows show the new member count whatever their group id.
            int count = CloudGroupManager.getInstance().getNewMemberCount();
            if (count > 0) {
                vh.badgeView.setText(count + "");
                vh.badgeView.setVisibility(View.VISIBLE);
            }
        }
        else if (contact.getType() == 9) {
            int count = ContactEngine2.getInstance().getMobileChangeUnreadCount();
            if (count > 0) {
                vh.badgeView.setVisibility(View.VISIBLE);
                vh.badgeView.setText(count + "");
            }
        }
        else if (contact.getType() == 4) {

        }
        else if (contact.getType() == 6) {
            // The invitation badge is considered only when the model's isFlagF is set; the config
            // flag is read with a default of true.
            if (dataModel.isFlagF()) {
                List<?> items = RecentSelectedManager.getInstance().getVoipInvitations();
                boolean hasvoipinvitation = items != null && items.size() > 0;
                boolean isshowed = ConfigFactory.getInstance().getCommonConfig().getBoolean("contact_voip_first_click_invite", true);
                if (hasvoipinvitation && isshowed) {
                    vh.badgeView.setText(items.size() + "");
                    vh.badgeView.setVisibility(View.VISIBLE);
                } else {
                    vh.badgeView.setVisibility(View.GONE);
                }
            }
        }
        else if (contact.getType() == 12) {
        	int count = ConvUnreadCache.getInstance().getUnreadCount(true);
        	if (count > 0) {
        		vh.badgeView.setText(count + "");
                vh.badgeView.setVisibility(View.VISIBLE);
        	} else {
        		vh.badgeView.setVisibility(View.GONE); 
        	}
        }
        else if (contact.getType() == 10) {
            // When there is a new update, the arrow drawable takes the badge and the yellow page
            // arrow is hidden.
            if (FamilyContactEngine.getInstance().hasNewUpdate()) {
                vh.badgeView.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.new_arrow), null);
                vh.badgeView.setBackgroundResource(0);
                vh.badgeView.setVisibility(View.VISIBLE);
                vh.yellowPageArrow.setVisibility(View.GONE);
            }
        }
        else if (contact.getType() == 13) {
            // Without work info the container stays hidden from the reset above; with it, an empty
            // icon URL hides only the head, and the title is still shown.
            FamilyContactEngine.WorkSubInfo workSub = FamilyContactEngine.getInstance().getWorkSubInfo();
            if (null != workSub)
            {
                vh.yellowPageContainer.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(workSub.iconUrl)) {
                    vh.yellowPageHead.setVisibility(View.GONE);
                } else {
                    vh.yellowPageHead.setVisibility(View.VISIBLE);
                    vh.yellowPageHead.setYellowPageHead(workSub.iconUrl);
                }
                vh.yellowPageName.setText(workSub.title);
            }
        }
        // The list item is looked up with the adapter position as given, and dataModel must be set
        // here.
        ContactListSelection.ContactListItem listItem = dataModel.getListItem(position);
        String name = contact.getDisplayName();

        if (name != null) {
            boolean nameIshighLight = false;
            CharSequence displayName = "";
            // Only in mode 101 with a name match of positive length is the name drawn with the
            // highlight span over the matched range.
            if (sortMode == 101) {
                if (listItem != null && listItem.isNameMatch() && listItem.getMatchStart() >= 0 && listItem.getMatchLength() > 0) {
                    displayName = StringUtils.setColorSpan(name, listItem.getMatchStart(), listItem.getMatchLength(), highlightColor);
                    nameIshighLight = true;
                }
            }
            if (nameIshighLight) {
                vh.nameView.setText(displayName);
            } else if (!isGroupMember(contact) || isHeaderless) {
                vh.nameView.setText(name);
            } else {
                vh.nameView.setText(appendSimIcon(contact, name));
            }
        }
        else {
            // A null display name falls back to the platform's unknown name string.
            vh.nameView.setText(android.R.string.unknownName);
        }

        if (showSummary) {
            // Starts hidden, so a mode 101 row with neither a number match nor a group member
            // stays without a summary.
            vh.summaryView.setVisibility(View.GONE);
            if (sortMode == 101) {
                // States 0 and 1 never get a highlighted summary; any other state with a valid
                // match range does.
                if ((listItem != null) && (listItem.state != 1) && (listItem.state != 0) && (listItem.displayName != null)
                        && listItem.getMatchStart() >= 0 && listItem.getMatchLength() > 0) {
                    // formatNumber appends region and carrier, so the match range counts from the
                    // start of the number text.
                    CharSequence highlight = StringUtils.setColorSpan(formatNumber(listItem.displayName), listItem.getMatchStart(), listItem.getMatchLength(), highlightColor);
                    if (highlight != null) {
                        vh.summaryView.setText(highlight.toString());
                        // The regex inserts a space after every word character that has another
                        // word character after it, so "1380" becomes "1 3 8 0" and screen readers
                        // read digits one by one.
                        vh.summaryView.setContentDescription(highlight.toString().replaceAll("\\w(?=\\w)", "$0 "));
                        vh.summaryView.setVisibility(View.VISIBLE);
                    }
                } else if (contact instanceof GrpMemContactAbstract) {
                    CloudGroupManager groupMemberEngine;
                    groupMemberEngine = CloudGroupManager.getInstance();

                    GrpMemContactAbstract grpMemAbstract = (GrpMemContactAbstract) contact;
                    // The summary shows the name of the group the member belongs to, taken from
                    // CloudGroupManager.
                    String groupname = groupMemberEngine.getGrpName(grpMemAbstract.getGroupId());
                    vh.summaryView.setVisibility(View.VISIBLE);
                    vh.summaryView.setText(groupname);
                }
            }
            else
            {
                vh.summaryView.setVisibility(View.GONE);
            }
        }else{
            // Type 11 contacts with an id of 0 or less are skipped, and their summary keeps its
            // earlier state.
            if( contact.getType() != 11 || contact.getId() > 0){
                String suffix = "";
                vh.summaryView.setVisibility(View.VISIBLE);
                CharSequence number = "";
                boolean nameIsMatch = false;
                boolean indent = false;
                // A state 2 match shows the matched text with the highlight; region and carrier
                // are appended only when the row has a sibling in its aggregate group.
                if ((sortMode == 101) && (listItem != null)
                        && (listItem.state == 2) && (listItem.displayName != null) && listItem.getMatchStart() >= 0 && listItem.getMatchLength() > 0) {
                    String nameChanged = "";
                    nameChanged = formatText(listItem.displayName, hasSiblingInGroup(position, vh, contact));
                    number = StringUtils.setColorSpan(nameChanged, listItem.getMatchStart(), listItem.getMatchLength(), highlightColor);
                    nameIsMatch = true;
                }
    
                if (!nameIsMatch) {
                    String formateNumber = null;
                    String[] numberList = contact.getPhoneNumbers();
                    // Both branches take the first number, so any non-empty list yields its first
                    // entry, and a null or empty list hides the summary.
                    if ((numberList != null) && (numberList.length > 0) && ((1 == numberList.length) || isGrouped || ((numberList.length > 0) && !preferFirstName))) {
                        formateNumber = numberList[0]; // first phone number
                    }
                    else if ((numberList != null) && (numberList.length > 1)) {
                        formateNumber = numberList[0];
                    }
    
                    if (formateNumber != null) {
                    	// Sub-items are indented and get region and carrier only when a sibling
                    	// shares their aggregate.
                    	if(contact.isSubItem) {
                    		number = formatText(formateNumber, hasSiblingInGroup(position, vh, contact));
                    		indent = true;
                    	} else if(isGrouped) {
                    	    number = formatText(formateNumber, hasSiblingInGroup(position, vh, contact));
                            indent = false;
                        }
                        
                        else {
                            // Ungrouped rows always get region and carrier. A type 1 contact with
                            // 3 numbers also gets the plusMoreNumber text built with 3 as its
                            // suffix.
                            number = formatText(formateNumber, true);
                            if (1 == contact.getType())
                            {
                            	if (numberList != null && numberList.length > 1)
                            	{
                            		 suffix = mContext.getString(R.string.plusMoreNumber, numberList.length);
                            	}
                            }
                        }
                        
                    }
                    else {
                        // The summary is hidden, but the empty text and suffix below are still set
                        // on it.
                        vh.summaryView.setVisibility(View.GONE);
                        indent = false;
                    }
                }
                if (indent) {
                    vh.summaryIndent.setVisibility(View.VISIBLE);
                }
                else {
                    vh.summaryIndent.setVisibility(View.GONE);
                }
    
                vh.summaryView.setText(number.toString(), suffix);
                // Same digit spacing as above, with the suffix appended unchanged.
                vh.summaryView.setContentDescription(number.toString().replaceAll("\\w(?=\\w)", "$0 ") + suffix);
            }            

        }

        // Hidden by default; only mode 101 without the summary line can show it.
        vh.groupLabel.setVisibility(View.GONE);
        if (!showSummary && sortMode == 101) {
            CharSequence groupname = null;
            // States 3 and 4 both show the matched display name with the highlight as the group
            // label.
            if ((listItem != null) && (listItem.state == 4) && (listItem.displayName != null) && listItem.getMatchStart() >= 0 && listItem.getMatchLength() > 0) {
                groupname = StringUtils.setColorSpan(listItem.displayName, listItem.getMatchStart(), listItem.getMatchLength(), highlightColor);
            }
            else if ((listItem != null) && (listItem.state == 3) && (listItem.displayName != null) && listItem.getMatchStart() >= 0 && listItem.getMatchLength() > 0) {
                groupname = StringUtils.setColorSpan(listItem.displayName, listItem.getMatchStart(), listItem.getMatchLength(), highlightColor);
            }
            if (groupname != null) {
                vh.groupLabel.setVisibility(View.VISIBLE);
                vh.groupLabel.setText(groupname);
            }
        }

        // Cleared here as well, although formatName resets it on every call.
        nameBuilder.delete(0, nameBuilder.length());
        // In multi-select, the same entry rows that get no check box, except types 5 and 9, get a
        // transparent background and no pressed state.
        if(isMultiSelect() && ((contact.getType() == 4) || 
                (contact.getType() == 2 && contact.getGroupId() == -10000L) ||
                (contact.getType() == 6) ||
                (contact.getType() == 7) ||
                (contact.getType() == 10)
                || (contact.getType() == 12)
                || (contact.getType() == 13)
                )){
            view.setBackgroundResource(android.R.color.transparent);
        } else {
            // Merged rows before selected count plus filter type plus grouped size use the merged
            // selector. For example, 2 + 1 + 3 gives 6, so positions 0 to 5 qualify.
            int merged_index =  dataModel.getSelectedCount() + dataModel.getFilterType() + groupedContacts.size();
            view.setBackgroundResource((groupingEnabled && contact.isMerged() && position < merged_index ) ? 
                    com.tencent.pb.R.drawable.list_item_selector_merged
                    : com.tencent.pb.R.drawable.list_item_selector);
        }
        bindDividers(position, vh, contact);
        // Runs after bindSectionHeader and bindDividers, so it overrides the divider visibility
        // that hideGroupTitle set: every row but the first shows its divider.
        if (position == 0) {
            vh.divider.setVisibility(View.GONE);
        }
        else {
            vh.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With photos off, the photo, the initial letter and the SIM icon are all hidden and nothing
     * else is bound.
     */
    private void bindPhoto(int position, ViewHolder vh, ContactAbstract contact) {
        if (showPhotos) {
            vh.photoView.setVisibility(View.VISIBLE);
            vh.secondaryNameView.setVisibility(View.GONE);
            vh.simIcon.setVisibility(View.GONE);
            // Grouped mode draws one photo per run of rows sharing a positive aggregateId, and
            // type 6 rows use a picture chosen by whether their id is -3.
            if (isGrouped) {
                boolean draw = true;
                int imgResId = R.drawable.ic_contact_list_picture;
                final int type = contact.getType();
                if (type == 6) {
                    if (contact.getId() == -3) {
                        imgResId = 2131166006;
                    }
                    else {
                        imgResId = 2131166008;
                    }
                }
                else {
                    // Only rows with a negative mContactId past the first grouped position are
                    // compared with the row above. Two rows with aggregateId 42 at positions 5 and
                    // 6 leave row 6 without a photo.
                    if ((contact.mContactId < 0) && (position > groupedCount)) {
                        ContactAbstract contact1 = getContact(position);
                        ContactAbstract contact2 = getContact(position - 1);
                        if (contact1 != null && contact2 != null) {
                            int group_id = contact1.aggregateId;
                            if (group_id == contact2.aggregateId && group_id > 0) {
                                draw = false;
                            }
                        }
                    }
                }
                if (draw) {
                    vh.photoView.setVisibility(View.VISIBLE);
                    vh.photoView.setContact(contact.getPhotoKey(), imgResId);
                    if (contact.isFromSim()) {
                        vh.simIcon.setVisibility(View.VISIBLE);
                    }
                    else {
                        vh.simIcon.setVisibility(View.GONE);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the photo's space, so names in a run stay
                    // aligned.
                    vh.photoView.setVisibility(View.INVISIBLE);
                    vh.simIcon.setVisibility(View.GONE);
                }
            } else {
                int headDefaultId = R.drawable.ic_contact_list_picture;
                // Ungrouped rows choose a default picture by type, and type 2 rows with group id
                // -10000 get the group head.
                if((contact.getType() == 2) && (contact.getGroupId() == -10000L)) {
                    headDefaultId = R.drawable.ic_mygroup_list_head;
                }else if (contact.getType() == 4) {
                    headDefaultId = 2131165256;
                }else if(contact.getType() == 5) {
                    headDefaultId = 2131165999;
                }else if(contact.getType() == 6) {
                    headDefaultId = 2131165998;
                }
                else if(contact.getType() == 7) {
                    headDefaultId = 2131166000;
                }
                else if(contact.getType() == 9) {
                    headDefaultId = 2131166005;
                }
                else if(contact.getType() == 10) {
                    headDefaultId = 2131165996;
                }
                else if(contact.getType() == 12) {
                    headDefaultId = 2131165983;
                }
                else if(contact.getType() == 13) {
                    headDefaultId = 2131166009;
                }
                vh.photoView.setVisibility(View.VISIBLE);

                if (contact.isFromSim()) {
                    vh.simIcon.setVisibility(View.VISIBLE);
                }
                else {
                    vh.simIcon.setVisibility(View.GONE);
                }
              
                // Other type 2 rows show the initial letter of the display name in place of the
                // photo.
                if((contact.getType() == 2) && (contact.getGroupId() != -10000L))
                {
                    vh.photoView.setVisibility(View.INVISIBLE);
                    vh.secondaryNameView.setVisibility(View.VISIBLE);
                    vh.secondaryNameView.setText(PhoneBookUtils.getInitialLetter(contact.getDisplayName()));
                }else if(dataModel instanceof LocalYellowPageSearchHelper){
                	vh.photoView.setYellowPageHead(contact.getPhotoKey());
                }else
                {
                    vh.photoView.setContact(contact.getPhotoKey(), headDefaultId);
                }
            }
        } 
        else {
            vh.photoView.setVisibility(View.GONE);
            vh.secondaryNameView.setVisibility(View.GONE);
            vh.simIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Also hides the divider, though bindView sets it again at the end of each bind.
     */
    private void hideGroupTitle(ViewHolder holder) {
        holder.sectionTitle.setVisibility(View.GONE);
        holder.sectionContainer.setVisibility(View.GONE);
        holder.divider.setVisibility(View.GONE);
    }

    /**
     * Team sections get the favourite icon on the left of the title; other titles have no
     * drawable.
     */
    private void showGroupTitle(ViewHolder holder, String text, boolean isTeam) {
        holder.sectionTitle.setVisibility(View.VISIBLE);
        holder.sectionContainer.setVisibility(View.VISIBLE);
        holder.sectionTitle.setText(text);
        holder.sectionTitle.setCompoundDrawablesWithIntrinsicBounds(isTeam ?  favoriteIcon : null, null, null, null);
    }

    private View.OnClickListener photoClickListener;
    
    /**
     * Each path starts from a hidden title, so recycled rows never keep an old header.
     */
    private void bindSectionHeader(int position, ViewHolder vh, ContactAbstract contact) {
        if (vh == null || contact == null) {
            return;
        }
        hideGroupTitle(vh);
        if (sortMode == 101) {
            return;
        }
        if (!showGroupTitles) {
            return;
        }
        // In grouping mode, only the first merged row in the range, whose previous row is absent
        // or not merged, gets the imported contacts title.
        int merged_index = dataModel.getSelectedCount() + dataModel.getFilterType() + groupedContacts.size();
        if (groupingEnabled && contact.isMerged() && position < merged_index ) {
            ContactAbstract last = getContact(position - 1);
            if ( last == null || !last.isMerged()) {
                showGroupTitle(vh, PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.imported_contacts), false);
            }
            else {
                hideGroupTitle(vh);
            }
            return;
        }
        // Types 5, 6, 10, 12 and 13 never get a header.
        if (contact.getType() == 5) {
            hideGroupTitle(vh);
            return;
        }

        if (contact.getType() == 6) {
            hideGroupTitle(vh);
            return;
        }
        if (contact.getType() == 10) {
            hideGroupTitle(vh);
            return;
        }
        
        if (contact.getType() == 12) {
        	hideGroupTitle(vh);
        	return;
        }

        if (contact.getType() == 13) {
            hideGroupTitle(vh);
            return;
        }

        // A letter of 0 means no header. A non-zero letter is dropped when the previous row shares
        // it, but only past the first sections_start + headers positions.
        char lable = contact.getSectionLetter();
        if (lable != 0) {
            ContactAbstract prev = getContact(position - 1);
            // The letter check is skipped after a merged row in grouping mode, so the first row
            // after the merged block keeps its letter.
            if (prev != null && prev != contact && !(groupingEnabled && prev.isMerged())) {
                int sections_start = 0, headers = 0;
                // Without edit mode, selected count 2 and 3 grouped contacts make 5 the threshold:
                // position 6 with the same letter as row 5 gets no header, while position 5 keeps
                // its own.
                if (hasSectionHeaders) {
                    sections_start = dataModel.getSelectedCount() + dataModel.getFilterType() + groupedContacts.size();
                    headers = dataModel.getSortType();
                }
                else {
                    sections_start =  dataModel.getSelectedCount();
                    headers =  groupedContacts.size();
                }
                // same letter as the previous row: no new header
                if ((position> sections_start + headers)
                        && (prev.getIndexLetter() == lable || lable == prev.getSectionLetter())) {
                    lable = 0;
                }
            }
        }
        // In edit mode the grouped block runs from the selected count for groupedContacts.size()
        // positions, and only rows that start a section get a title.
        if (dataModel.isEditMode() && position >= dataModel.getSelectedCount() && position < dataModel.getSelectedCount() + groupedContacts.size()) {
            boolean teamGroup = false;
            int index = position - dataModel.getSelectedCount();
            int startIndex = 0;
            String sectionTitle = null;

            if (sectionList.size() > 0) {

                // With sections of sizes 2 and 3 and selected count 1, index 0 at position 1 gets
                // the first title and index 2 at position 3 gets the second; the other rows get
                // none.
                for (Pair<String, List<ContactAbstract>> section : sectionList) {

                    if (index == startIndex) {
                        sectionTitle = section.first;
                    }
                    if (section.second != null)
                        startIndex += section.second.size();
                }

            } else {
                if(dataModel.hasTeam()){
                    sectionTitle = mContext.getResources().getString(R.string.sectionHeaderList);
                } else {
                    sectionTitle = mContext.getResources().getString(2131625612);
                    teamGroup = true;
                }
            }
            if (sectionTitle != null) {
                showGroupTitle(vh, sectionTitle, teamGroup);
            }
            else {
                hideGroupTitle(vh);
            }
            return;
        }
        
        // The range after the grouped and sort rows is filter type positions long, and only its
        // first row gets a title.
        if (dataModel.isEditMode() 
                && position >= dataModel.getSelectedCount() + groupedContacts.size() + dataModel.getSortType() 
                + dataModel.getFilterType()
                && position < dataModel.getSelectedCount() + groupedContacts.size() + dataModel.getSortType()
                + dataModel.getFilterType() + dataModel.getFilterType()) {
            // With selected count 1, 3 grouped, sort type 1 and filter type 2, the range is
            // positions 7 and 8; row 7 is titled and row 8 is hidden.
            if( position == dataModel.getSelectedCount() + groupedContacts.size() + dataModel.getSortType()
                    + dataModel.getFilterType()) {
                String displyText = mContext.getResources().getString(2131625612);
                // The search hint title has no team icon; the default title has one.
                showGroupTitle(vh, (showSearchHint)? mContext.getResources().getString(R.string.sectionHeaderPhoneOrSMSRecentSearchTitle) : displyText, !showSearchHint);
            } else {
                hideGroupTitle(vh);
            }
            return;
        }
        // Rows before the end of the edit mode header block keep the hidden state set at the top,
        // so this branch is left empty.
        if (position < ((dataModel.isEditMode()) ? (dataModel.getSelectedCount() + groupedContacts.size() + dataModel.getSortType() 
                + dataModel.getFilterType()): 0)) {

        }
        else if (lable == 0) {
            hideGroupTitle(vh);
        }
        else {
            showGroupTitle(vh, String.valueOf(lable), false);
        }
    }

    /**
     * The divider is reset to the plain margin first, so only rows proven to follow a sibling get
     * the indent.
     */
    private void bindDividers(int position, ViewHolder vh, ContactAbstract contact) {
        setDividerIndent(vh, false);
        
        if (showPhotos) {
            if (isGrouped) {
                // Neighbours are compared by aggregateId. A row matching the next row hides its
                // group label, and a row matching the previous row also indents its divider.
                if ((contact.mContactId < 0) && (position >= groupedCount)) {
                    ContactAbstract contact1 = getContact(position);
                    ContactAbstract contact2 = getContact(position + 1);
                    ContactAbstract contact3 = getContact(position - 1);
                    if (contact1 != null && contact2 != null) {
                        if (contact1.aggregateId == contact2.aggregateId) {
                            vh.groupLabel.setVisibility(View.GONE);
                        }
                    }
                    if (contact1 != null &&  contact3!= null) {
                        if (contact1.aggregateId == contact3.aggregateId) {
                            setDividerIndent(vh, true);
                            vh.groupLabel.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } 
    }

    /**
     * Same neighbour test as bindDividers, returning true when the next or the previous row shares
     * the aggregateId. It decides whether summaries append region and carrier.
     */
    private boolean hasSiblingInGroup(int position, ViewHolder vh, ContactAbstract contact) {
        if (showPhotos) {
            if (isGrouped) {
                if ((contact.mContactId < 0) && (position >= groupedCount)) {
                    ContactAbstract contact1 = getContact(position);
                    ContactAbstract contact2 = getContact(position + 1);
                    ContactAbstract contact3 = getContact(position - 1);
                    if ((contact1 != null) && (contact2 != null)) {
                        if (contact1.aggregateId == contact2.aggregateId) {
                            return true;
                        }
                    }
                    if ((contact1 != null) && (contact3 != null)) {
                        if (contact1.aggregateId == contact3.aggregateId) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private String formatNumber(String number) {
        return formatText(number, true);
    }

    /**
     * Resets the buffer, then appends the number. With net info, a non-empty region follows after
     * one space with its inner spaces removed, then a non-empty carrier after another space, so a
     * region "North East" is added as "NorthEast".
     */
    public static String formatName(StringBuilder buffer, TelLocationFinder formatter, String numberName, boolean appendNetInfo) {
        buffer.setLength(0);
        buffer.append(numberName);
        if (appendNetInfo) {
            String regionCode = formatter.getRegionName(numberName);
            if (!TextUtils.isEmpty(regionCode)) {
                buffer.append(" ").append(regionCode.replace(" ", ""));
            }
            String carrierCode = formatter.getCarrierInfo(numberName);
            if (!TextUtils.isEmpty(carrierCode)) {
                buffer.append(" ").append(carrierCode);
            }
        }
        return buffer.toString();
    }

    /**
     * Uses the shared nameBuilder, so the returned String must be taken before the next call
     * reuses the buffer.
     */
    private String formatText(String numberName, boolean appendNetInfo) {
        return formatName(nameBuilder, nameFormatter, numberName, appendNetInfo);
    }

    /**
     * A contact with at least one number gets the dial texts; a missing contact or a contact
     * without numbers gets the same string on both sides.
     */
    @Override
    public void initScrollDialHandler(int position, ScrollDialController dialHandler) {
        ContactAbstract contact = getContact(position);
        if (contact == null) {
            dialHandler.setTexts(2131625379, 2131625379);
        }
        else {

            String[] numberList = contact.getPhoneNumbers();
            if ((numberList != null) && (numberList.length > 0)) {
                dialHandler.setTexts(2131624036, R.string.ent_dial);
            }
            else {
                dialHandler.setTexts(2131625379, 2131625379);
            }
        }
        dialHandler.setListener(mItemScrollChangedListener);
    }

    /**
     * Only contacts of type 1 and 3 can be swiped; missing contacts and every other type cannot.
     */
    @Override
    public boolean shouldScroll(int position) {
        ContactAbstract contact = getContact(position);
        if (contact == null) {
            return false;
        }
        if ((contact.getType() == 1) || (contact.getType() == 3)) {
            return true;
        }
        return false;
    }

    public void setShowCallIcon(boolean showCallIcon) {
        this.showCallIcon = showCallIcon;
    }
    
    public void setGroupingEnabled(boolean groupingEnabled) {
        this.groupingEnabled = groupingEnabled;
    }

    public void setShowSearchHint(boolean showSearchHint) {
        this.showSearchHint = showSearchHint;
    }

    /**
     * Returns false only in multi-select for types 4, 6 and 7 and for type 2 with group id -10000;
     * a missing contact or any other row returns true.
     */
    @Override
    public boolean onPerformItemClick(View view, int position, long id) {
        ContactAbstract contact = getContact(position);
        if (contact == null) {
            return true;
        }

        if ((isMultiSelect()) && ((contact.getType() == 4) || 
                (contact.getType() == 2 && contact.getGroupId() == -10000L) ||
                (contact.getType() == 6) ||
                (contact.getType() == 7))){
            return false;
        }
        return true;
    }

    /**
     * Called on every notifyDataSetChanged, before the observers are told: the count follows the model.
     */
    void onDataChanged() {
        if (dataModel != null) {
            mCount = dataModel.getFooterCount();
        }
    }

    // Other names that the screens use for the settings and lookups above.

    public void setSelectMode(boolean selectMode) {
        setMultiSelect(selectMode);
    }

    public void setCheckable(boolean checkable) {
        setMultiSelect(checkable);
    }

    public void setDataSource(ContactListSelection dm) {
        setDataModel(dm);
    }

    public void setIndexer(ContactListSelection dm) {
        setDataModel(dm);
    }

    public void setModel(ContactListSelection dm) {
        setDataModel(dm);
    }

    public ContactAbstract getItemAt(int position) {
        return getContact(position);
    }

    public void setData(ContactListSelection dm) {
        setDataModel(dm);
    }

    public ContactAbstract getContactItem(int position) {
        return getContact(position);
    }

    public ContactAbstract getItemContact(int position) {
        return getContact(position);
    }

    /**
     * The first number of the contact at the position, null when it has none.
     */
    public String getNumberAt(int position) {
        ContactAbstract contact = getContact(position);
        return contact != null ? contact.getPhoneNumber() : null;
    }

    public void setShowAvatar(boolean show) {
        showPhotos = show;
    }

    public void setShowPhoto(boolean show) {
        showPhotos = show;
    }

    public void setShowSectionHeader(boolean show) {
        setShowGroupTitles(show);
    }

    public void setShowSection(boolean show) {
        setShowGroupTitles(show);
    }

    public void setShowIndexLetters(boolean show) {
        setShowGroupTitles(show);
    }

    public void setShowNumber(boolean show) {
        setShowSummary(show);
    }

    /**
     * The "new" count of the wecall entry (type 5) instead of its arrow.
     */
    public void setShowNewRedBadge(boolean show) {
        setShowCallCount(show);
    }

    public void setShowNewBadge(boolean show) {
        setShowCallCount(show);
    }

    public void setShowNewCount(boolean show) {
        setShowCallCount(show);
    }

    /**
     * The wecall list shows the call icons of callable rows while picking.
     */
    public void setWecallMode(boolean wecallMode) {
        setShowCallIcon(wecallMode);
    }

    /**
     * On the second tab favourites get no check box (check box mode 2).
     */
    public void setInSubTab(boolean inSubTab) {
        checkBoxMode = inSubTab ? 2 : 1;
    }

    public void setFirstTabMode(boolean inSubTab) {
        setInSubTab(inSubTab);
    }

    /**
     * A click on a row's photo opens the contact's detail (the photo's tag is the contact id).
     */
    public void setItemActionEnabled(boolean enabled) {
        // The listener is built once and kept. Turning the option off only stops later binds from
        // attaching it, and rows bound earlier keep it until rebound.
        showPhotoClick = enabled;
        if (enabled && photoClickListener == null) {
            photoClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a numeric tag starts the detail screen; bindView stores the boxed
                    // contact id there, passed as the action_contact_id extra.
                    if (v.getTag() instanceof Number) {
                        Intent intent = new Intent(mContext,
                                com.tencent.pb.contact.controller.NewContactDetailActivity.class);
                        intent.putExtra("action_contact_id", ((Number) v.getTag()).longValue());
                        mContext.startActivity(intent);
                    }
                }
            };
        }
    }

    public void setUseAltHeader(boolean alt) {
        setShowSearchHint(alt);
    }

    public void setDisplayMode(int mode) {
        setSortMode(mode);
    }

    /**
     * Merged contacts are kept together at the top of the list.
     */
    public void setPinnedFirst(boolean pinned) {
        setGroupingEnabled(pinned);
    }

    public void setNameFirst(boolean nameFirst) {
        preferFirstName = nameFirst;
    }

    public void setUseWideRightPadding(boolean wide) {
        setUseWidePadding(wide);
    }

    public int getHeaderItemCount() {
        return getHeaderOffset();
    }

    public int getContactCount() {
        return getModelCount();
    }

    /**
     * Forwards to getHeaderCount, with the flag choosing whether sort rows are included.
     */
    public int getSectionOffset(boolean withSortRows) {
        return getHeaderCount(withSortRows);
    }
}
