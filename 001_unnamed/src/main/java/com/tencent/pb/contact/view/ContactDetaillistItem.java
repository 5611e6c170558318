/*
 * One row of the contact detail list, showing a ContactValueItem and reacting to it by its item
 * type. setItemData resets tag, listeners and texts, then per type fills the detail text, stores
 * the item as the view's tag and attaches this row as click or long-click listener. onClick and
 * onLongClick read that tag back: type 2 opens the value with the system, 11 opens a ringtone
 * selector and 12 a team selector over the contact's team ids, while long clicks show an array
 * dialog handled by ValueLongClickListener. Row height is long for types 5, 11 and 12 and for
 * types 2, 3 and 7 without a valid label, and short otherwise.
 */
package com.tencent.pb.contact.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tencent.pb.R;
import com.tencent.pb.common.view.DetaillistItem;
import com.tencent.pb.common.view.SingleSelectItem;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.ContactLabelHelper;
import unnamed.DensityUtil;
import unnamed.DialogUtil;
import unnamed.LocalTeamSelectorUtil;
import unnamed.OkDialogClickListener;
import unnamed.RingtoneUtils;
import unnamed.RingtoneSelectedListener;
import unnamed.StringUtils;
import unnamed.TeamSelectedListener;
import unnamed.ValueLongClickListener;

public class ContactDetaillistItem extends DetaillistItem implements View.OnClickListener, View.OnLongClickListener
{
    /**
     * Used for resources and dialogs, and handed to the listener classes through getItemContext.
     */
    private Context context;

    /**
     * Set only by the two-argument constructor; the team selector reads its team ids, so a row
     * built from XML has null here.
     */
    private ContactDetail contactDetail;

    public ContactDetaillistItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.context = context;
    }

    public ContactDetaillistItem(Context context, ContactDetail contactDetail)
    {
        super(context, null);

        this.context = context;
        this.contactDetail = contactDetail;
    }

    /**
     * Only ActivityNotFoundException leads to the tip dialog; any other exception from
     * openWithSystem is caught with no further effect.
     */
    private void openValue(String value)
    {
        try
        {
            DensityUtil.openWithSystem(context, value, null);
        }
        catch (Exception e)
        {
            if (e instanceof ActivityNotFoundException)
            {
                DialogUtil.showOkDialogLite(
                        context,
                        context.getResources().getString(R.string.dialog_tip_title),
                        context.getResources().getString(
                                R.string.dialog_no_suitable_application_to_open_the_link),
                        context.getResources().getString(R.string.dialog_tip_packet_url),
                        context.getResources().getString(R.string.dialog_tip_hit_gotohref),
                        new OkDialogClickListener(ContactDetaillistItem.this), true);
            }
        }
    }

    /**
     * An empty value is invalid, and for types 2, 3 and 7 so is a value equal to primaryLabelNames
     * at the same index; e.g. type 3 with primaryLabelNames[3] gives false, and type 5 with any
     * non-empty value gives true.
     */
    private boolean isValidValue(int type, String value)
    {
        if (StringUtils.isEmpty(value))
            return false;
        if (type == 2
                && value.equals(ContactLabelHelper.primaryLabelNames[2]))
            return false;
        if (type == 3
                && value.equals(ContactLabelHelper.primaryLabelNames[3]))
            return false;
        if (type == 7
                && value.equals(ContactLabelHelper.primaryLabelNames[7]))
            return false;
        return true;
    }

    private boolean isActionType(ContactValueItem valueItem)
    {
        int type = valueItem.getItemType();
        return (type == 11 || type == 5);
    }

    public static Context getItemContext(ContactDetaillistItem item)
    {
        return item.context;
    }

    public static ContactDetail getItemDetail(ContactDetaillistItem item)
    {
        return item.contactDetail;
    }

    /**
     * True for type 12, and for types 2, 3 and 7 whose label value fails isValidValue; setItemData
     * uses this to pick the long height.
     */
    private boolean hasExtraSpace(ContactValueItem valueItem)
    {
        int type = valueItem.getItemType();
        return (type == 12
                || (type == 7 && !isValidValue(type, ContactLabelHelper.getLabelValue(valueItem)))
                || (type == 2 && !isValidValue(type, ContactLabelHelper.getLabelValue(valueItem))) || (type == 3 && !isValidValue(
                type, ContactLabelHelper.getLabelValue(valueItem))));
    }

    /**
     * The selector gets the item's value as title and value2 as uri; a null item passes a null
     * selection.
     */
    private void showSelectDialog(ContactValueItem valueItem)
    {
        SingleSelectItem singleSelectItem = null;
        if (valueItem != null)
        {
            singleSelectItem = new SingleSelectItem();
            singleSelectItem.setmTitle(valueItem.getValue());
            singleSelectItem.setmUri(valueItem.getValue2());
        }

        RingtoneUtils.showRingtoneSelector(singleSelectItem, context,
                context.getResources(), new RingtoneSelectedListener(this, valueItem));
    }

    /**
     * Copies the contact's team ids into a list, in the set's iteration order, as the current
     * selection; it needs contactDetail set, so it fails on a row built from XML.
     */
    private void hasBackgroundInsets()
    {
        HashSet<Integer> orgTeamIdSet = this.contactDetail.getTeamIdSet();
        ArrayList<Integer> selectedTeamIds = new ArrayList<Integer>(
                orgTeamIdSet);

        int maxTeamSelectionCount = -1;
        new LocalTeamSelectorUtil().showLocalTeamSelector(
                context, context.getResources(),
                new TeamSelectedListener(this), selectedTeamIds, maxTeamSelectionCount);
    }

    @Override
    public void onClick(View view)
    {
        // Tags that are not ContactValueItem are ignored, and item types other than 2, 11 and 12
        // do nothing here.
        Object actionTag = view.getTag();
        if (actionTag == null || !(actionTag instanceof ContactValueItem))
        {
            return;
        }

        ContactValueItem value = (ContactValueItem) actionTag;

        switch (value.getItemType())
        {
            case 2:
                openValue(value.getValue());
                break;
            case 11:
                showSelectDialog(value);
                break;
            case 12:
                hasBackgroundInsets();
                break;
        }
    }

    @Override
    public boolean onLongClick(View view)
    {
        // Returns true even without a usable tag, so the long press is consumed either way.
        Object actionTag = view.getTag();
        if (actionTag == null || !(actionTag instanceof ContactValueItem))
        {
            return true;
        }

        final ContactValueItem item = (ContactValueItem) actionTag;

        Resources res = context.getResources();
        String title = item.getValue();
        String[] items = res.getStringArray(R.array.contactdetail_longclick_items);
        DialogUtil.showArrayDialog(context, title, items, new ValueLongClickListener(this, item));
        return true;
    }

    public void setItemData(final ContactValueItem valueItem)
    {
        // Every tag, listener, text and accessory is reset first, so filling the row with another
        // item keeps nothing from the previous one.
        int type = valueItem.getItemType();
        this.setTag(null);
        this.setOnClickListener(null);
        this.setOnLongClickListener(null);

        this.setTitleText(valueItem.getValue());
        this.setDetailText(null);
        this.setInfoText(null, false);

        this.setAccessoryType(0);

        switch (type)
        {
            case 2:
            case 3:
                {
                    // The label value becomes the detail line only when it passes isValidValue,
                    // e.g. type 2 with an empty label shows only the title.
                    String value = ContactLabelHelper.getLabelValue(valueItem);
                    if (!isValidValue(valueItem.getItemType(), value))
                    {
                        this.setDetailText(null);
                    }
                    else
                    {
                        this.setDetailText(value);
                    }

                    this.setTag(valueItem);
                    this.setOnLongClickListener(this);

                    // Only type 2 gets a click, which opens its value; type 3 reacts to long
                    // clicks only.
                    if (type == 2)
                    {
                        this.setOnClickListener(this);
                    }
                    break;
                }
            case 7:
                {
                    String value = ContactLabelHelper.getLabelValue(valueItem);
                    if (!isValidValue(valueItem.getItemType(), value))
                    {
                        this.setDetailText(null);
                    }
                    else
                    {
                        this.setDetailText(value);
                    }
                    this.setTag(valueItem);
                    this.setOnLongClickListener(this);
                    break;
                }
            // Type 5 shows its value as title and reacts only to long clicks.
            case 5:
                this.setTag(valueItem);
                this.setOnLongClickListener(this);
                break;
            case 11:
            case 12:
                // Types 11 and 12 open a selector on click and show accessory type 1 instead of 0.
                this.setTag(valueItem);
                this.setOnClickListener(this);
                this.setAccessoryType(1);
                break;
        }

        final Resources res = this.context.getResources();
        int minHeight = res
                .getDimensionPixelSize(R.dimen.contact_detail_list_item_min_height_long);
        int normalHeight = res
                .getDimensionPixelSize(R.dimen.contact_detail_list_item_min_height_short);
        // For example, type 2 with a valid label is neither an action type nor extra space, so it
        // gets the short height; type 5, or type 7 with no valid label, keeps the long one.
        if (!isActionType(valueItem) && !hasExtraSpace(valueItem))
            minHeight = normalHeight;

        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Rows placed in a list need AbsListView.LayoutParams, so any other params are replaced,
        // while existing ones of that type are kept.
        if (params == null
                || !(params instanceof AbsListView.LayoutParams))
        {
            this.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        this.setMinimumHeight(minHeight);
    }
}
