/*
 * Binds contacts from a ContactListSelection into recycled list rows. newView inflates a row once
 * and caches its subviews in a tag. bindView then fills the row from getContact, running helper
 * binders in a fixed order: group label, avatar, selection controls, name with optional search
 * highlighting, subtitle, detail text and indent. List positions are shifted by headerCount unless
 * the selection is sortable (flatList), and positions outside the selection's footer count map to
 * no contact. For swipe-to-dial it supplies button texts and one shared ContactScrollListener per
 * row.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.cloudgrp.dao.GrpContactAbstract;
import com.tencent.pb.cloudgrp.dao.GrpMemContactAbstract;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.view.ContactScrollListView;
import com.tencent.wecall.contact.view.PhotoImageView;

import java.util.ArrayList;

public class ContactListAdapter
        extends BaseListAdapter
        implements ContactScrollListView.ScrollDialAdapter {

    // 101 is the search mode, in which matched text is highlighted
    private int displayMode = 100;
    /**
     * Only the value 2 matters: bindCheckBox then hides the check box for favorite contacts.
     */
    private int checkMode = 1;
    /**
     * Copied from the selection's isSortable. When true, positions are used unshifted and getCount
     * leaves out headerCount.
     */
    private boolean flatList = false;
    /**
     * When true, the subtitle shows only highlighted search matches; when false it can also show
     * the first phone number.
     */
    private boolean showSubtitle = true;
    /**
     * When true, detailText is hidden on every row.
     */
    private boolean hideDetail = false;
    Context mContext = null;
    private ContactListSelection contactGroup = null;
    /**
     * When false, avatars are GONE, and the grouped indent and neighbour checks are skipped.
     */
    private boolean showAvatar = true;
    private boolean showPadding = true;
    /**
     * Number of contact rows, taken from the selection's footer count in setContactGroup.
     */
    private int mCount = 0;
    /**
     * Rows ahead of the first contact. It is subtracted from positions in getContact and getItemId
     * unless flatList is set.
     */
    private int headerCount = 0;
    /**
     * When true, bindView tags each avatar with its item id and attaches avatarClickListener.
     */
    private boolean avatarClickable = false;
    /**
     * Chooses the checkbox layout over the pin/placeholder layout in bindSelectionMode, and gates
     * setCheckVisibility.
     */
    private boolean checkable = false;
    /**
     * Taken from the selection's isGrouped. It enables hiding avatars across a run of the same
     * group and the indent in bindDivider.
     */
    private boolean grouped = false;
    /**
     * When false, bindGroupLabel leaves every header hidden.
     */
    private boolean showGroupHeader = true;
    private final LayoutInflater mInflater;
    /**
     * Resolved once from a color resource and passed to every StringUtils.highlightChars call.
     */
    private final int highlightColor;
    /**
     * Supplies the region names that appendName adds after a number.
     */
    private final TelLocationFinder nameFormatter;
    private Drawable groupIcon;
    /**
     * Left margin in pixels that setIndent applies when a row is followed by one in the same
     * group.
     */
    private int dividerMargin;
    private GrpContactAbstract cloudGroup = null;
    /**
     * Attached to each row's check box when set. The box's tag carries the row position, so the
     * listener can tell which row fired.
     */
    private CompoundButton.OnCheckedChangeListener checkChangeListener;
    private View.OnClickListener avatarClickListener;

    /**
     * Loads the highlight color, group icon and indent margin from resources once. It then
     * registers a ContactDataObserver, so each data change notification re-reads showHint.
     */
    public ContactListAdapter(Context context)
    {
        mContext = context;
        nameFormatter = TelLocationFinder.getInstance();
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        highlightColor = context.getResources().getColor(2131034414);
        groupIcon = mContext.getResources().getDrawable(2131166126);
        dividerMargin = mContext.getResources().getDimensionPixelSize(2131099802);
        registerDataSetObserver(new ContactDataObserver(this));
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setShowGroupHeader(boolean show) {
        showGroupHeader = show;
    }

    public void setCloudGroup(GrpContactAbstract grp) {
        this.cloudGroup = grp;
    }

    public void setShowPadding(boolean pad) {
        showPadding = pad;
    }

    /**
     * Same lookup as getContact, so header rows and out-of-range positions yield null.
     */
    @Override
    public Object getItem(int i) {
        return getContact(i);
    }

    boolean showHint = false;
    private boolean showBadge = false;

    public void setShowBadge(boolean badge) {
        showBadge = badge;
    }

    /**
     * Mode 101 turns on search highlighting of names and subtitles and suppresses group headers.
     */
    public void setDisplayMode(int mode)
    {
        if (displayMode != mode) {
            displayMode = mode;
        }
    }

    public void setShowSubtitle(boolean show)
    {
        showSubtitle = show;
    }

    public void setHideDetail(boolean hidden)
    {
        hideDetail = hidden;
    }

    /**
     * A null selection is ignored and the previous one stays in place. Otherwise the row count and
     * flatList come from the new selection, and observers are notified, which also refreshes
     * showHint.
     */
    public void setContactGroup(ContactListSelection group)
    {
        if (null != group) {
            grouped = group.isGrouped();
            contactGroup = group;
            int footerCount = 0;
            this.flatList = false;
            if (null != contactGroup) {
                footerCount = contactGroup.getFooterCount();
                this.flatList = contactGroup.isSortable();
            }
            else {
                this.contactGroup = null;
            }
            mCount = footerCount;
            notifyDataSetChanged();
        }
    }

    /**
     * Example: 20 contacts with headerCount 2 give 22 rows when not flat, and 20 when flat.
     */
    @Override
    public int getCount() {
        if (!flatList) {
            return mCount + headerCount;
        }
        return mCount;
    }

    /**
     * Example: with headerCount 2 and flatList false, position 5 reads selection index 3, and
     * positions 0 and 1 return null. Indices outside 0 to footerCount-1 also return null, which
     * bindView and the neighbour checks at list edges rely on.
     */
    public ContactAbstract getContact(int position) {
        if (!flatList) {
            position -= headerCount;
        }
        if (contactGroup != null && position > -1 && position < contactGroup.getFooterCount()) {
            return contactGroup.getContact(position);
        }
        return null;
    }

    /**
     * Returns the selection's section index for positions that map to a contact, and the raw
     * position for any other row.
     */
    @Override
    public long getItemId(int pos)
    {
        int position = pos;
        if (!flatList) {
            position -= headerCount;
        }
        if (contactGroup != null) {
            int footerCount = contactGroup.getFooterCount();
            if (position > -1 && position < footerCount) {
                pos = contactGroup.getSectionIndex(position);
            }
        }
        return pos;
    }

    /**
     * Cached subviews of one row, stored as the row view's tag by initHolder so that bindView does
     * not repeat findViewById.
     */
    class ViewHolder {
        PhotoImageView avatar;
        TextView subtitleText;
        TextView groupLabel;
        View contentContainer;
        TextView detailText;
        TextView nameText;
        CheckBox checkBox;
        View indentView;
        ImageView pinIcon;
        View selectionPlaceholder;
        ImageView identityIconFirst;
        ImageView identityIconSecond;

        private ViewHolder() {
            subtitleText = null;
            groupLabel = null;
            contentContainer = null;
            detailText = null;
            nameText = null;
            checkBox = null;
            indentView = null;
            pinIcon = null;
            selectionPlaceholder = null;
            identityIconFirst = null;
            identityIconSecond = null;
        }
    }

    /**
     * Builds one RadioItem per non-blank number. The item's flag is set when the phone lookup
     * returns a uid above zero. The trimmed full location becomes the subtitle when it is
     * non-blank.
     */
    ArrayList<RadioItem> buildTitles(ContactAbstract contact, boolean mobileOnly) {
        ArrayList<RadioItem> itemList = new ArrayList<>(3);
        for (String number : contact.getPhoneNumbers()) {
            if (number == null || StringUtils.isTrimmedEmpty(number)) {
                continue;
            }
            int uid = ContactEngine2.getInstance().getWecallUidByPhone(number);
            RadioItem item = new RadioItem();
            item.setTitle(number);
            item.setWecallFlag(uid > 0);
            String loc = TelLocationFinder.getInstance().getFullLocation(number);
            if (loc != null && loc.trim().length() > 0)
                item.setSubtitle(loc.trim());
            itemList.add(item);
        }
        return itemList;
    }

    /**
     * Stores the holder as the view's tag. newView reads it back right away, and bindView returns
     * early for a view without it.
     */
    private void initHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.nameText = (TextView)convertView.findViewById(2131232104);
        holder.subtitleText = (TextView)convertView.findViewById(2131232111);
        holder.checkBox = (CheckBox)convertView.findViewById(2131230720);
        holder.avatar = (PhotoImageView)convertView.findViewById(2131230725);
        holder.avatar.setImageRotation(-8.0f);
        holder.groupLabel = (TextView)convertView.findViewById(2131231274);
        holder.contentContainer = convertView.findViewById(2131231499);
        holder.detailText = (TextView)convertView.findViewById(2131231405);
        holder.indentView = convertView.findViewById(2131231044);
        holder.pinIcon = (ImageView)convertView.findViewById(2131231293);
        holder.selectionPlaceholder = convertView.findViewById(2131231374);
        holder.identityIconFirst = (ImageView)convertView.findViewById(2131231657);
        holder.identityIconSecond = (ImageView)convertView.findViewById(2131231656);
        convertView.setTag(holder);
    }

    /**
     * Changes only the left margin, to dividerMargin or 0, and keeps the other margins. Setting 0
     * explicitly matters because recycled rows may still carry an indent.
     */
    private void setIndent(ViewHolder holder, boolean indent) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.indentView.getLayoutParams();
        params.setMargins(indent ? dividerMargin : 0, params.topMargin, params.rightMargin, params.bottomMargin);
        holder.indentView.setLayoutParams(params);
    }

    /**
     * Acts only on the check box, matched by its id. While the adapter is not checkable, the box
     * is forced to GONE whatever visibility is requested.
     */
    private void setCheckVisibility(View v, int visibility) {
        if (v.getId() == 2131230720) {
            if (checkable) {
                v.setVisibility(visibility);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The checked state is read from the selection on each bind, so a recycled box takes the
     * current row's state rather than the previous one's.
     */
    protected void bindCheckBox(int position, ViewHolder holder, ContactAbstract contact) {
        if (null != checkChangeListener) {
            holder.checkBox.setOnCheckedChangeListener(checkChangeListener);
        }
        holder.checkBox.setTag(position);
        holder.checkBox.setChecked(contactGroup.isChecked(contact));
        if (checkMode == 2) {
            if (contact.isFavorite()) {
                setCheckVisibility(holder.checkBox, View.GONE);
            } else {
                setCheckVisibility(holder.checkBox, View.VISIBLE);
            }
        }
    }

    /**
     * Inflates the row layout without attaching it to a parent. Then either widens the content's
     * right padding from a dimension resource (showPadding), or drops the check box's right
     * margin.
     */
    @Override
    protected View newView(int position, ViewGroup parent, int type)
    {
        View convertView = mInflater.inflate(
                2131427380, null, false);
        initHolder(convertView);
        ViewHolder holder = (ViewHolder)convertView.getTag();
        if (showPadding) {
            holder.contentContainer.setPadding(holder.contentContainer.getPaddingLeft(), holder.contentContainer.getPaddingTop(),
                    mContext.getResources().getDimensionPixelSize(2131099803), holder.contentContainer.getPaddingBottom());
        }
        else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)holder.checkBox.getLayoutParams();
            lp.rightMargin = 0;
            holder.checkBox.setLayoutParams(lp);
        }
        return convertView;
    }

    /**
     * True for a type 3 contact whose member record reports isSelf. The cast relies on type 3
     * contacts being GrpMemContactAbstract instances.
     */
    private boolean isSpecialMember(ContactAbstract contact) {
        if (contact.getContactType() == 3) {
            return ((GrpMemContactAbstract)contact).isSelf();
        }
        return false;
    }

    /**
     * Returns early, leaving the row untouched, when the view has no holder tag or the position
     * maps to no contact.
     */
    @Override
    protected void bindView(View convertView, int position, int type) {
        ViewHolder holder = (ViewHolder)convertView.getTag();
        if (null == holder) {
            return;
        }
        ContactAbstract contact = getContact(position);
        if (contact == null) {
            TextView v = new TextView(mContext);
            v.setHeight(0);
            return;
        }
        if (avatarClickable) {
            // The item id, which is the selection's section index, is cut to int for
            // avatarClickListener to read back.
            holder.avatar.setTag(Integer.valueOf((int) getItemId(position)));
            holder.avatar.setOnClickListener(avatarClickListener);
        }
        bindGroupLabel(position, holder, contact);
        bindAvatar(position, holder, contact);
        // The pin starts hidden on each bind; bindSelectionMode shows it again for pinned contacts
        // when the list is not checkable.
        holder.pinIcon.setVisibility(View.GONE);
        if (!isCheckable()) {
            bindSelectionMode(position, contact, holder, false);
        } else {
            bindSelectionMode(position, contact, holder, true);
        }
        ContactListSelection.ContactListItem selectionItem = contactGroup.getListItem(position);
        String name = contact.getDisplayName();
        boolean foundRange = false;
        CharSequence highlightedName = "";
        if (name != null) {
            // Highlighting needs search mode 101 and a selected item with a non-negative row type
            // and a row index above 0. Those two values tell highlightChars which characters to
            // color.
            if (displayMode == 101
                    && selectionItem != null &&
                    selectionItem.isSelected() && selectionItem.getRowType() >= 0 &&
                    selectionItem.getRowIndex() > 0) {
                highlightedName = StringUtils.highlightChars(name,
                        selectionItem.getRowType(), selectionItem.getRowIndex(), highlightColor);
                foundRange = true;
            }
            if (foundRange) {
                holder.nameText.setText(highlightedName);
            }
            else {
                holder.nameText.setText(name);
            }
        }
        else {
            // A null display name shows the platform's unknown-name string.
            holder.nameText.setText(android.R.string.unknownName);
        }
        String phone = null;
        String[] phones = contact.getPhoneNumbers();
        if (phones != null) {
            // Both branches take the first number, so any contact with at least one number ends up
            // with phones[0].
            if (1 == phones.length || grouped || 0 < phones.length && !showHint) {
                phone = phones[0];
            }
            else if (1 < phones.length) {
                phone = phones[0];
            }
        }
        if (showSubtitle) {
            // With subtitles on, only highlighted search matches whose state is neither 0 nor 1
            // get a text; other rows show none.
            holder.subtitleText.setText("");
            if (displayMode == 101
                    && selectionItem != null && selectionItem.state != 1 &&
                    selectionItem.state != 0 && selectionItem.displayName != null &&
                    selectionItem.getRowType() >= 0 && selectionItem.getRowIndex() > 0) {
                // formatName appends the region name to displayName, then the same row type and
                // index as the name pick the highlighted characters.
                CharSequence subtitle = StringUtils.highlightChars(
                        formatName(selectionItem.displayName), selectionItem.getRowType(),
                        selectionItem.getRowIndex(), highlightColor);
                if (subtitle != null) {
                    holder.subtitleText.setText(subtitle);
                }
            }
        }
        else {
            // With subtitles off, a search match in state 2 shows its display name, with the
            // region name appended only when the row has a same-group neighbour. Otherwise the
            // first phone number plus its region is shown, or an empty text.
            CharSequence subtitle = "";
            if (displayMode == 101
                    && selectionItem != null && selectionItem.state == 2 &&
                    selectionItem.displayName != null && selectionItem.getRowType() >= 0 &&
                    selectionItem.getRowIndex() > 0) {
                subtitle = StringUtils.highlightChars(appendName(selectionItem.displayName,
                        isSameGroupNeighbor(position, holder, contact)), selectionItem.getRowType(),
                        selectionItem.getRowIndex(), highlightColor);
            }
            else if (phone != null) {
                subtitle = formatName(phone);
            }
            holder.subtitleText.setText(subtitle);
        }

        // detailText is hidden first, so a recycled row does not keep an earlier signature. It
        // becomes visible only for group members other than self with a non-blank signature, shown
        // in double quotes.
        if (!hideDetail) {
            holder.detailText.setVisibility(View.GONE);
            if (contact instanceof GrpMemContactAbstract) {
                GrpMemContactAbstract memContact = (GrpMemContactAbstract)contact;
                if (!memContact.isSelf()) {
                    String signature = memContact.signature;
                    if (!StringUtils.isTrimmedEmpty(signature)) {
                        holder.detailText.setText("\"" + signature + "\"");
                        holder.detailText.setVisibility(View.VISIBLE);
                    } else {
                        holder.detailText.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            holder.detailText.setVisibility(View.GONE);
        }
        // Empties the shared builder for the next row. appendName only appends, so without this,
        // text from earlier rows would pile up in later subtitles.
        textBuilder.delete(0, textBuilder.length());
        convertView.setBackgroundResource(2131166220);
        bindDivider(position, holder, contact);
    }

    /**
     * Checkable rows show the check box and hide the placeholder and pin. Other rows hide the box,
     * show the placeholder, and show the pin for pinned contacts.
     */
    private void bindSelectionMode(int position, ContactAbstract contact, ViewHolder holder, boolean isCheckable) {
        if (isCheckable) {
            holder.pinIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.selectionPlaceholder.setVisibility(View.GONE);
            bindCheckBox(position, holder, contact);
        }
        else {
            holder.checkBox.setVisibility(View.GONE);
            holder.selectionPlaceholder.setVisibility(View.VISIBLE);
            if (contact.isPinned()) {
                holder.pinIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindAvatar(int position, ViewHolder holder, ContactAbstract contact) {
        if (showAvatar) {
            holder.avatar.setVisibility(View.VISIBLE);
            if (grouped) {
                // only the first entry of a run with the same group shows the avatar
                boolean showIcon = true;
                // Requiring position above headerCount skips the first contact row, which has no
                // contact before it. Example with headerCount 0: rows 3 and 4, both in group 7
                // with negative ids, make row 4's avatar INVISIBLE, so it keeps its space for
                // alignment.
                if (contact.mContactId < 0 && position > headerCount) {
                    ContactAbstract contact2 = getContact(position);
                    ContactAbstract previous = getContact(position - 1);
                    if (contact2 != null && previous != null && contact2.groupId == previous.groupId) {
                        showIcon = false;
                    }
                }
                if (showIcon) {
                    holder.avatar.setVisibility(View.VISIBLE);
                    holder.avatar.setContact(contact.getPhotoInfo(), 2131165380);
                }
                else {
                    holder.avatar.setVisibility(View.INVISIBLE);
                }
            }
            else {
                // Identity icons are cleared first because rows are recycled. The creator test
                // runs before the self test, so a creator who is also self gets the first icon.
                holder.avatar.setVisibility(View.VISIBLE);
                hideIdentityIcons(holder);
                if (contact instanceof GrpMemContactAbstract &&
                        ((GrpMemContactAbstract)contact).isCreator()) {
                    showIdentityIcon(holder, 0);
                }
                else if (isSpecialMember(contact)) {
                    showIdentityIcon(holder, 1);
                }
                holder.avatar.setContact(contact.getPhotoInfo(), 2131165380);
            }
        }
        else {
            holder.avatar.setVisibility(View.GONE);
        }
    }

    private void hideIdentityIcons(ViewHolder holder) {
        holder.identityIconFirst.setVisibility(View.GONE);
        holder.identityIconSecond.setVisibility(View.GONE);
    }

    /**
     * 0 shows the first icon and 1 the second, each hiding the other; any other value changes
     * nothing.
     */
    private void showIdentityIcon(ViewHolder holder, int which) {
        if (which == 0) {
            holder.identityIconFirst.setVisibility(View.VISIBLE);
            holder.identityIconSecond.setVisibility(View.GONE);
        }
        else if (which == 1) {
            holder.identityIconSecond.setVisibility(View.VISIBLE);
            holder.identityIconFirst.setVisibility(View.GONE);
        }
    }

    private void hideGroupLabel(ViewHolder holder) {
        holder.groupLabel.setVisibility(View.GONE);
    }

    /**
     * Places groupIcon at the label's left only when asked; bindGroupLabel passes false.
     */
    private void showGroupLabel(ViewHolder holder, String group, boolean showGroupIcon) {
        holder.groupLabel.setVisibility(View.VISIBLE);
        holder.groupLabel.setText(group);
        holder.groupLabel.setCompoundDrawablesWithIntrinsicBounds(
                showGroupIcon ? groupIcon : null, null, null, null);
    }

    /**
     * Only group members get a header. The creator at position 0 gets a fixed string. The first
     * non-creator member, recognised by having no contact before it or a creator before it, gets a
     * string with the cloud group's member count. Example with headerCount 0: creator at row 0,
     * members at rows 1 to 4, cloud group of 5: row 0 shows the creator header, row 1 the count
     * header with 5, rows 2 to 4 none.
     */
    private void bindGroupLabel(int position, ViewHolder holder, ContactAbstract contact) {
        if (null == holder || contact == null) {
            return;
        }
        // Hidden before any early return, so a recycled row drops an old header in search mode or
        // when headers are off.
        holder.groupLabel.setVisibility(View.GONE);
        if (displayMode == 101) {
            return;
        }
        if (!showGroupHeader) {
            return;
        }
        String group = null;
        if (contact instanceof GrpMemContactAbstract) {
            ContactAbstract previousContact = getContact(position - 1);
            GrpMemContactAbstract memContact = (GrpMemContactAbstract)contact;
            if (memContact.isCreator()) {
                if (position == 0) {
                    group = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624191);
                }
            } else if (previousContact == null
                    && cloudGroup != null) {
                if (cloudGroup.getMemberCount() > 0) {
                    group = PhoneBookUtils.APPLICATION_CONTEXT.
                            getString(2131624190,
                                    Integer.valueOf(cloudGroup.getMemberCount()));
                }
            } else if (previousContact instanceof GrpMemContactAbstract) {
                GrpMemContactAbstract previousMem = (GrpMemContactAbstract)previousContact;
                if (previousMem.isCreator() &&
                        cloudGroup != null) {
                    if (cloudGroup.getMemberCount() > 0) {
                        group = PhoneBookUtils.APPLICATION_CONTEXT.
                                getString(2131624190,
                                        Integer.valueOf(cloudGroup.getMemberCount()));
                    }
                }
            }
        }
        if (StringUtils.isTrimmedEmpty(group)) {
            hideGroupLabel(holder);
        } else {
            showGroupLabel(holder, group, false);
        }
    }

    /**
     * Resets the indent, then indents a grouped row with avatars shown and a negative contact id
     * when the next row has the same groupId. As a result, the last row of each run stays flush.
     */
    private void bindDivider(int position, ViewHolder holder, ContactAbstract contact) {
        setIndent(holder, false);
        if (showAvatar && grouped &&
                contact.mContactId < 0 && position >= headerCount) {
            ContactAbstract current = getContact(position);
            ContactAbstract next = getContact(position + 1);
            ContactAbstract prev = getContact(position - 1);
            if (current != null && next != null && current.groupId == next.groupId) {
                setIndent(holder, true);
            }
            if (current != null && prev != null) {
                int currentGroup = current.groupId;
                int prevGroup = prev.groupId;
            }
        }
    }

    /**
     * Same preconditions as bindDivider, but true when either the next or the previous row shares
     * the groupId. getContact returns null past the list edges, and a null side counts as no
     * neighbour.
     */
    private boolean isSameGroupNeighbor(int position, ViewHolder holder, ContactAbstract contact) {
        if (showAvatar && grouped &&
                contact.mContactId < 0 && position >= headerCount) {
            ContactAbstract current = getContact(position);
            ContactAbstract next = getContact(position + 1);
            ContactAbstract prev = getContact(position - 1);
            if (current != null && next != null && current.groupId == next.groupId) {
                return true;
            }
            if (current != null && prev != null && current.groupId == prev.groupId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared buffer for appendName. Callers must empty it between uses, which bindView does at its
     * end.
     */
    StringBuilder textBuilder = new StringBuilder();

    private String formatName(String name) {
        return appendName(name, true);
    }

    /**
     * Appends the name, then, when asked and a region is known, a space and the region with its
     * spaces removed. Example: name "123" with region "A B" gives "123 AB".
     */
    private String appendName(String name, boolean appendRegionName) {
        textBuilder.append(name);
        if (!appendRegionName) {
            return textBuilder.toString();
        }
        String region = nameFormatter.getRegionName(name);
        if (!TextUtils.isEmpty(region)) {
            textBuilder.append(" ");
            region = region.replace(" ", "");
            textBuilder.append(region);
        }
        return textBuilder.toString();
    }

    /**
     * One listener shared by every row's scroll-dial handler; it resolves the contact from the
     * position of each event.
     */
    private ScrollDialItemListener mItemScrollChangedListener = new ContactScrollListener(this);

    /**
     * Rows with no contact or no numbers get the same text for both directions, and rows with
     * numbers get two different texts. The shared listener is attached in every case.
     */
    @Override
    public void initScrollDialHandler(int position, ScrollDialController scrollHandler) {
        ContactAbstract contact = getContact(position);
        if (contact == null) {
            scrollHandler.setTexts(2131625379, 2131625379);
        } else {
            String[] phones = contact.getPhoneNumbers();
            if ((phones == null) || (phones.length <= 0)) {
                scrollHandler.setTexts(2131625379, 2131625379);
            } else {
                scrollHandler.setTexts(2131624036, 2131625669);
            }
        }
        scrollHandler.setListener(mItemScrollChangedListener);
    }

    /**
     * Only contact types 1 and 3 can be swiped; positions without a contact cannot.
     */
    @Override
    public boolean shouldScroll(int position) {
        ContactAbstract contact = getContact(position);
        if (contact == null) {
            return false;
        }
        return (contact.getContactType() == 1
                || contact.getContactType() == 3);
    }
}
