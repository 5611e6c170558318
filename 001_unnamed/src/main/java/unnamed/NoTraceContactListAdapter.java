/*
 * Backs a list of contacts that has an optional multi-select mode. setData sorts the incoming
 * items with ContactComparator and replaces the rows. newView and bindView fill a holder mapped
 * from the shared contact row layout, looking up the photo key, registration flag and location for
 * each phone. In edit mode rows show checkboxes whose state lives in checkedPositions, which
 * toggleChecked, selectAll and clearChecked change and getCheckedValues reads.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class NoTraceContactListAdapter extends BaseListAdapter {

    private Context mContext = null;
    private ArrayList<ContactItem> contactList = null;
    private boolean editMode = false;
    /**
     * Maps a row position to that row's attribute key; setData does not touch it, so entries stay
     * tied to positions rather than to contacts.
     */
    private HashMap<Integer,String> checkedPositions = null;

    public NoTraceContactListAdapter(Context context) {
        this.mContext = context;
        checkedPositions = new HashMap<>();
    }

    @Override
    public int getCount() {
        return contactList == null ? 0 : contactList.size();
    }

    @Override
    public Object getItem(int index) {
        // Out-of-range indexes give null instead of throwing, and bindContact and bindView treat
        // null as nothing to draw.
        return index >= 0 && index < getCount() ? contactList.get(index) : null;
    }

    @Override
    public long getItemId(int index) {
        // The position is the id, so ids shift whenever setData reorders the rows.
        return index;
    }

    @Override
    protected View newView(int index, ViewGroup parent, int groupIndex) {
        // The holder is stored as the view's tag so bindView can fetch it without looking the
        // views up again.
        View view = LayoutInflater.from(mContext).inflate(2130903128, null);
        ContactViewHolder holder = ContactViewHolderHelper.createHolder(view);
        view.setTag(holder);
        // The section and yellow-page parts are hidden once here; binding never shows them again.
        holder.auxiliaryView.setVisibility(View.GONE);
        holder.indicatorView.setVisibility(View.GONE);
        bindContact((ContactItem) getItem(index), holder, index);
        // newView picks the background from editMode, while bindView always applies the first of
        // these two backgrounds.
        view.setBackgroundResource(editMode ? 2130838515 : 2130839089);
        return view;
    }

    @Override
    protected void bindView(View view, int index, int groupId) {
        if (view != null && index <= getCount() && index >= 0) {
            ContactItem contact = (ContactItem) getItem(index);
            if (contact != null) {
                ContactViewHolder holder = (ContactViewHolder) view.getTag();
                bindContact(contact, holder, index);
                view.setBackgroundResource(2130838515);
            }
        }
    }

    /**
     * The name view falls back to the phone when the name is blank or only whitespace; the detail
     * view then shows the phone's location, otherwise the phone itself. For example, name "Ann"
     * with phone P shows "Ann" over P.
     */
    private void bindContact(ContactItem contact, ContactViewHolder holder, int position) {
        if (holder != null && contact != null) {
            String phone = contact.attribute.key;
            ContactAbstract contact2 = ContactEngine2.getInstance().getContactByPhone("", phone);
            boolean isWecallUser = ContactEngine2.getInstance().hasWecallFlagForPhone(phone, 1);
            String name = contact.attribute.name;
            if (holder.photoView != null) {
                holder.photoView.setVisibility(View.VISIBLE);
                // A photo key is passed only when the phone matches a contact or SIM entry;
                // otherwise the empty string is set.
                String flags = ContactEngine2.getInstance().isContactOrSim("", phone, false) ? ContactEngine2.getInstance().getContactByPhone("", phone).getContactKey() : "";
                holder.photoView.setContact(flags);
            }
            if (holder.nameView != null) {
                if (StringUtils.isWhitespaceOnly(name)) {
                    holder.nameView.setText(phone);
                } else {
                    holder.nameView.setText(name);
                }
                holder.nameView.setVisibility(View.VISIBLE);
            }
            if (holder.wecallIcon != null) {
                // The registered-user icon appears only outside edit mode.
                if (isWecallUser && !editMode) {
                    holder.wecallIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.wecallIcon.setVisibility(View.GONE);
                }
            }
            if (holder.detailView != null) {
                holder.detailView.setVisibility(View.VISIBLE);
                if (StringUtils.isWhitespaceOnly(name)) {
                    holder.detailView.setText(PhoneLocationFinder.getInstance().getFullLocation(phone));
                } else {
                    holder.detailView.setText(phone);
                }
            }
            if (editMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
                // The checkbox state is read by row position, matching how toggleChecked and
                // selectAll store it.
                holder.checkBox.setChecked(checkedPositions.containsKey(position));
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            // The first row has no divider above it.
            if (position == 0) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setData(List<ContactItem> items) {
        // Null empties the adapter. An empty list clears the previous rows, and observers
        // are still notified.
        if (items == null) {
            contactList = null;
        } else {
            ContactItem[] arr = new ContactItem[items.size()];
            items.toArray(arr);
            try {
                // If sorting throws, the failure is logged and the array is still stored in
                // whatever order it then holds.
                Arrays.sort(arr, 0, arr.length, new ContactComparator(this));
            } catch (Exception e) {
                Log.w("NoTraceContactListAdapter", e);
            }
            // The existing list object is reused when present.
            if (contactList != null) {
                contactList.clear();
            } else {
                contactList = new ArrayList<>();
            }
            contactList.addAll(Arrays.asList(arr));
        }
        notifyDataSetChanged();
    }

    /**
     * No notification is sent, so rows change only when they are next bound.
     */
    public void setEditMode(boolean mode) {
        editMode = mode;
    }

    public int getCheckedCount() {
        return checkedPositions == null ? 0 : checkedPositions.size();
    }

    /**
     * Values come out in HashMap order, not row order.
     */
    public List<String> getCheckedValues() {
        List<String> list = new ArrayList<>();
        if (checkedPositions != null) {
            for (String item : checkedPositions.values()) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Checking stores the row's key; calling this again removes it. The notification redraws the
     * checkboxes.
     */
    public void toggleChecked(int position) {
        ContactItem contact = (ContactItem) getItem(position);
        if (checkedPositions.containsKey(position)) {
            checkedPositions.remove(Integer.valueOf(position));
        } else {
            checkedPositions.put(position, contact.attribute.key);
        }
        notifyDataSetChanged();
    }

    public boolean isAllChecked() {
        // For example, 3 rows with 3 checked gives true, and with 2 checked it gives false; with
        // no rows it always gives false.
        return checkedPositions != null && checkedPositions.size() > 0 &&
                contactList != null && contactList.size() > 0 &&
                checkedPositions.size() >= contactList.size();
    }

    /**
     * Selecting fills every position from 0 to size-1 with its key, and deselecting empties the
     * map; with no list loaded, nothing happens and no notification is sent.
     */
    public void selectAll(boolean isSelect) {
        if (contactList != null) {
            if (isSelect) {
                int index = 0;
                while (index < contactList.size()) {
                    ContactItem contact = (ContactItem) getItem(index);
                    checkedPositions.put(index, contact.attribute.key);
                    index++;
                }
            } else {
                checkedPositions.clear();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike selectAll, no notification is sent here.
     */
    public void clearChecked() {
        if (checkedPositions != null) {
            checkedPositions.clear();
        }
    }

    /** Row views of the no-trace contact row (the contact list row layout). */
    static class ContactViewHolder {
        View auxiliaryView;
        View indicatorView;
        com.tencent.pb.contact.view.PhotoImageView photoView;
        android.widget.TextView nameView;
        View wecallIcon;
        android.widget.TextView detailView;
        android.widget.CheckBox checkBox;
        View divider;
    }

    /** Builds the holder over the contact list row's views (ContactListAdapter2.createHolder). */
    static class ContactViewHolderHelper {
        /**
         * Missing section, yellow-page and divider views are replaced by detached Views, so later
         * setVisibility calls on them never hit null.
         */
        static ContactViewHolder createHolder(View row) {
            ContactListAdapter2.ViewHolder vh = ContactListAdapter2.createHolder(row);
            ContactViewHolder holder = new ContactViewHolder();
            // The section header and the yellow-page part of the row are not used here.
            holder.auxiliaryView = vh.sectionContainer != null ? vh.sectionContainer : new View(row.getContext());
            holder.indicatorView = vh.yellowPageContainer != null ? vh.yellowPageContainer : new View(row.getContext());
            holder.photoView = vh.photoView;
            holder.nameView = vh.nameView;
            holder.wecallIcon = vh.callIcon;
            holder.detailView = vh.summaryView;
            holder.checkBox = vh.checkBox;
            holder.divider = vh.divider != null ? vh.divider : new View(row.getContext());
            return holder;
        }
    }
}
