/*
 * Adapter for the contact-merge screen, with one row per MergeGroup. Each row holds a variable
 * number of child contact views in a container. The container's tag is a list of child holders
 * kept in step with those children. bindView grows or shrinks the container to the group size
 * before bindMergeContacts fills in names, photos and summaries. Tapping a sub-group row toggles
 * it and sends the change through the EventCenter. Other rows show a merge button that opens
 * ContactEditActivity for that group and records its position.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.ContactEditActivity;
import com.tencent.pb.contact.controller.ContactMergeActivity;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.view.ContactMergeButton;
import com.tencent.pb.contact.view.PhotoImageView;

import java.util.ArrayList;

public class MergeContactListAdapter extends BaseListAdapter implements View.OnClickListener {

    /**
     * A private copy of the list passed to setItems; it is null until the first call, and getCount
     * and getItem treat null as empty.
     */
    private ArrayList<MergeGroup> items;
    ContactMergeActivity activity = null;
    /**
     * Index of the group whose merge button was last tapped, or -1 before any tap.
     */
    private int selectedPosition = -1;

    private EventCenter mEventCenter = null;
    private LayoutInflater mInflater;

    public MergeContactListAdapter(final ContactMergeActivity context) {
        this.activity = null;
        this.selectedPosition = -1;
        this.activity = context;
        this.mInflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        this.mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
    }

    public void setItems(final ArrayList<MergeGroup> mergeGroups) {
        if (this.items != null) {
            // Clearing empties only the adapter's own copy, never the list the caller passed in.
            this.items.clear();
            this.items = null;
        }
        this.items = new ArrayList<MergeGroup>(mergeGroups);
        this.notifyDataSetChanged();
    }

    public ArrayList<MergeGroup> getItems() {
        return this.items;
    }

    @Override
    public int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public Object getItem(final int position) {
        if (this.items == null) {
            return null;
        }
        if (position < 0 || position >= this.items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    class MergeContactItemHolder {
        TextView nameText;
        PhotoImageView photoView;
        TextView summaryText;

        MergeContactItemHolder() {
            this.nameText = null;
            this.summaryText = null;
            this.photoView = null;
        }
    }

    class MergeGroupHolder {
        LinearLayout childContainer;
        CheckBox checkBox;
        ContactMergeButton mergeButton;

        MergeGroupHolder() {
            this.childContainer = null;
            this.mergeButton = null;
            this.checkBox = null;
        }
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    protected View newView(final int position, final ViewGroup parent, final int viewType) {
        final MergeGroupHolder holder = new MergeGroupHolder();
        final View view = this.mInflater.inflate(2131427429, parent, false);
        holder.mergeButton = (ContactMergeButton) view.findViewById(2131231512);
        holder.mergeButton.setOnClickListener(this);
        holder.checkBox = (CheckBox) view.findViewById(2131230940);
        holder.childContainer = (LinearLayout) view.findViewById(2131231514);
        view.setTag((Object) holder);
        // Two child views are created up front; bindView then adds or removes children to match
        // each group.
        this.addChildViews(holder.childContainer, 2);
        return view;
    }

    @Override
    protected void bindView(final View view, final int position, final int viewType) {
        if (this.items == null) {
            return;
        }
        final MergeGroupHolder holder = (MergeGroupHolder) view.getTag();
        if (holder == null) {
            return;
        }
        final MergeGroup group = this.items.get(position);
        if (group == null || group.size() == 0) {
            return;
        }
        // Both onClick branches read back the position stored on the merge button to find the
        // group.
        holder.mergeButton.setPosition(position);
        holder.checkBox.setChecked(group.isChecked());
        // Listeners and visibility are set on every bind, because the view may be recycled from
        // the other kind of row.
        if (group.isSubGroup()) {
            view.setOnClickListener(this);
            holder.mergeButton.setVisibility(8);
            holder.checkBox.setVisibility(0);
        } else {
            view.setOnClickListener(null);
            view.setClickable(false);
            holder.mergeButton.setVisibility(0);
            holder.checkBox.setVisibility(8);
        }
        final int groupSize = group.size();
        final int contactCount = holder.childContainer.getChildCount();
        // Example: a group of 4 bound to a view with 2 children adds 2; a group of 1 removes 1
        // from the end, leaving one child per contact.
        if (groupSize > contactCount) {
            this.addChildViews(holder.childContainer, groupSize - contactCount);
        } else if (groupSize < contactCount) {
            this.removeChildViews(holder.childContainer, contactCount - groupSize);
        }
        this.bindMergeContacts(holder, group);
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == 2131231512) {
            // If this returns true, the tap ends here without opening the editor.
            if (PhoneBookUtils.showRecordAuthTipIfNeeded(this.activity)) {
                return;
            }
            final int addr = ((ContactMergeButton) view).getPosition();
            Log.d("ContactMerge", "ContactMergeButton onClick:" + addr);
            // The stored position may be out of date if the list has shrunk since binding, so it
            // is checked against the current size.
            if (addr >= this.items.size()) {
                Log.w("ContactMerge", "mMergeContactList size is :" + this.items.size());
                return;
            }
            final int[] contactIds = new int[this.items.get(addr).size()];
            for (int index = 0; index < this.items.get(addr).size(); ++index) {
                contactIds[index] = this.items.get(addr).getContact(index).getContactId();
            }
            final Intent contactEditIntent = new Intent();
            // The editor receives intent type 1 and the group index under these extra keys, and
            // its result comes back with request code 1.
            contactEditIntent.putExtra("intent_type", 1);
            contactEditIntent.putExtra("contact_merge_contact_item_id", addr);
            contactEditIntent.setClass(this.activity, ContactEditActivity.class);
            this.activity.startActivityForResult(contactEditIntent, 1);
            // Kept so getSelectedPosition and getCheckedPosition report the last group opened for
            // editing.
            this.selectedPosition = addr;
            StatReporter.report(376, 17, 1);
        } else if (view.getId() == 2131231513) {
            // The holder is found through the clicked view's tag, which newView sets on the row
            // view.
            final MergeGroupHolder viewHolder = (MergeGroupHolder) view.getTag();
            if (viewHolder == null) {
                return;
            }
            final int addr2 = viewHolder.mergeButton.getPosition();
            if (addr2 < 0 || addr2 >= this.items.size()) {
                Log.w("ContactMerge", "check position err = " + addr2);
                return;
            }
            final MergeGroup mergeGroup = this.items.get(addr2);
            // The group's flag is toggled first, and the checkbox is then set to match it.
            mergeGroup.setChecked(!mergeGroup.isChecked());
            viewHolder.checkBox.setChecked(mergeGroup.isChecked());
            // The event carries 1 when the group became checked and -1 when it became unchecked.
            this.mEventCenter.sendEvent("contact_merge_select_changed", mergeGroup.isChecked() ? 1 : -1, 0, 0, (Object) null);
        }
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public int getCheckedPosition() {
        return this.selectedPosition;
    }

    public void setData(ArrayList<MergeGroup> mergeGroups) {
        setItems(mergeGroups);
    }

    private void bindMergeContacts(final MergeGroupHolder holder, final MergeGroup item) {
        // The holder list comes from the container's tag set by addChildViews; bindView has
        // already matched its size to the group size, so index i exists.
        final ArrayList<MergeContactItemHolder> itemHolders = (ArrayList<MergeContactItemHolder>) holder.childContainer
                .getTag();
        if (itemHolders == null) {
            return;
        }
        final int count = item.size();
        // The template is filled with the record count and appended only when a contact has more
        // than one record.
        final String recordTpl = this.activity.getResources().getString(2131625042);
        for (int i = 0; i < count; ++i) {
            final ContactAbstract contact = item.getContact(i);
            if (contact != null) {
                final MergeContactItemHolder itemHolder = itemHolders.get(i);
                itemHolder.nameText.setText((CharSequence) contact.getDisplayName());
                itemHolder.photoView.setContact(contact.getPhotoKey());
                // Type 2 shows the contact's own first record; types 1 and 3 show the group's
                // shared value; any other type leaves the summary text as it was.
                if (item.type == 2) {
                    if (contact.hasRecords()) {
                        final String[] records = contact.getRecords();
                        String value = this.safeTrim(records[0]);
                        if (records.length > 1) {
                            // Example: records " 123 " and "456" give "123" followed by the
                            // template filled with 2.
                            value += String.format(recordTpl, records.length);
                        }
                        itemHolder.summaryText.setText((CharSequence) value);
                    } else {
                        // The summary is cleared so a recycled child does not keep another
                        // contact's text.
                        itemHolder.summaryText.setText((CharSequence) "");
                    }
                } else if (item.type == 1) {
                    String value = this.safeTrim(item.getValue());
                    final String[] records = contact.getRecords();
                    // Unlike types 2 and 3, type 1 shows the value even when the contact has no
                    // records.
                    if (records != null && records.length > 1) {
                        value += String.format(recordTpl, records.length);
                    }
                    itemHolder.summaryText.setText((CharSequence) value);
                } else if (item.type == 3) {
                    if (contact.hasRecords()) {
                        String value = this.safeTrim(item.getValue());
                        final String[] records = contact.getRecords();
                        if (records != null && records.length > 1) {
                            value += String.format(recordTpl, records.length);
                        }
                        itemHolder.summaryText.setText((CharSequence) value);
                    } else {
                        itemHolder.summaryText.setText((CharSequence) "");
                    }
                }
            }
        }
    }

    private void addChildViews(final ViewGroup container, final int number) {
        // The container's tag holds the child holders in the same order as its child views, so
        // holder i belongs to child i.
        ArrayList holders = (ArrayList<MergeContactItemHolder>) container.getTag();
        if (holders == null) {
            holders = new ArrayList();
            container.setTag((Object) holders);
        }
        for (int i = 0; i < number; ++i) {
            final View view = this.mInflater.inflate(2131427431, (ViewGroup) null);
            container.addView(view);
            final MergeContactItemHolder itemHolder = new MergeContactItemHolder();
            itemHolder.nameText = (TextView) view.findViewById(2131232104);
            itemHolder.summaryText = (TextView) view.findViewById(2131232065);
            itemHolder.photoView = (PhotoImageView) view.findViewById(2131230725);
            holders.add(itemHolder);
        }
    }

    private void removeChildViews(final ViewGroup container, final int number) {
        final ArrayList holders = (ArrayList<MergeContactItemHolder>) container.getTag();
        if (holders == null) {
            return;
        }
        for (int i = 0; i < number; ++i) {
            // Views and holders are both removed from the end, which keeps the two lists aligned.
            container.removeViewAt(container.getChildCount() - 1);
            holders.remove(holders.size() - 1);
        }
    }

    private String safeTrim(final String s) {
        // Null becomes an empty string, so the record-count suffix can be appended without a null
        // check.
        if (s != null) {
            return s.trim();
        }
        return "";
    }
}
