/*
 * Backs the invite list screen with its own copy of the invite list and an edit mode in which rows
 * show check boxes. Selection is kept as row positions, not ids, and getSelectedIds turns it into
 * invite ids; changing edit mode drops the selection. Every redraw goes through
 * notifyDataSetChanged, which sends calls made off the main thread through NotifyHandler instead
 * of touching the base adapter directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.invitefriend.controller.NewInviteListActivity;
import com.tencent.pb.invitefriend.view.NewInviteItemView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewInviteListAdapter extends BaseListAdapter implements CompoundButton.OnCheckedChangeListener {

    private static Set<Integer> SELECTABLE_TYPES = new HashSet<Integer>();
    
    static {
        SELECTABLE_TYPES.add(4);
        SELECTABLE_TYPES.add(6);
    }

    /**
     * The activity is set as the click listener of every row view that newView creates.
     */
    private final NewInviteListActivity activity;
    private List<InviteFriend> items = new ArrayList<InviteFriend>();
    private boolean editMode = false;
    /**
     * Positions checked in edit mode; they stay meaningful because setData refuses to replace the
     * list while edit mode is on.
     */
    private Set<Integer> selectedPositions = new HashSet<Integer>();
    /**
     * Tied to the looper of the thread that constructs the adapter, because NotifyHandler relies
     * on Handler's no-argument constructor.
     */
    private Handler handler = new NotifyHandler(this);

    public NewInviteListAdapter(NewInviteListActivity activity, List<InviteFriend> list) {
        this.activity = activity;
        setData(list);
    }

    @Override
    public int getCount() {
        return (items.isEmpty() ? 0 : items.size());
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Returns false when the list was replaced and true when the update was skipped because edit
     * mode is on, so the caller must call again later; a null list becomes empty, and a non-null
     * one is copied into a new ArrayList.
     */
    public boolean setData(List<InviteFriend> list) {
        boolean ret = true;
        if (editMode) {
            Log.w("jdoe:NewInviteListAdapter", "isEditMode and need update after");
        } else {
            Log.d("jdoe:NewInviteListAdapter", new Object[] { "setData new" });
            if (list == null) {
                this.items = new ArrayList();
            } else {
                this.items = new ArrayList(list);
            }
            notifyDataSetChanged();
            ret = false;
        }
        return ret;
    }

    /**
     * Only a real change clears the selection and redraws; setting the same mode again keeps the
     * checked rows.
     */
    public void setEditMode(boolean editMode) {
        if (this.editMode != editMode) {
            Log.d("jdoe:NewInviteListAdapter", new Object[] { "edit mode changed: ", Boolean.valueOf(this.editMode), " -> ",
                    Boolean.valueOf(editMode) });
            this.editMode = editMode;
            selectedPositions.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Adds positions 0 to count-1, so with 3 rows the set becomes {0, 1, 2}.
     */
    public void selectAll() {
        int count = getCount();
        for (int i = 0; i != count; i++) {
            selectedPositions.add(i);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        Log.d("jdoe:NewInviteListAdapter", new Object[] { "notifyDataSetChanged refresh ui" });
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.notifyDataSetChanged();
        } else {
            // Message 1000 reaches NotifyHandler, which calls this method again on the handler's
            // thread.
            handler.sendEmptyMessage(1000);
        }
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    /**
     * Maps each selected position to its item's id in the set's iteration order, so the ids need
     * not follow row order.
     */
    public List<Integer> getSelectedIds() {
        List ret = new ArrayList();
        try {
            for (Object pos : selectedPositions.toArray()) {
                ret.add(Integer.valueOf(getItemAt(((Integer) pos).intValue()).getId()));
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Gives null for positions outside 0..count-1 instead of throwing.
     */
    public InviteFriend getItemAt(int position) {
        InviteFriend ret = null;
        int count = getCount();
        if ((position >= 0) && (position < count)) {
            ret = (InviteFriend) items.get(position);
        }
        return ret;
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Ids are just positions, so they change whenever the list is replaced.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected View newView(int position, ViewGroup parent, int viewType) {
        NewInviteItemView convertView = new NewInviteItemView(activity);
        convertView.setOnClickListener(activity);
        convertView.setOnCheckedChangeListener(this);
        return convertView;
    }

    @Override
    protected void bindView(View view, int position, int viewType) {
        InviteFriend data = getItemAt(position);
        if (data == null) {
            Log.w("jdoe:NewInviteListAdapter", new Object[] { "bindView null data" });
        } else {
            NewInviteItemView itemView = (NewInviteItemView) view;
            itemView.setPosition(position);
            // Mode 1001 is used in edit mode and 1000 otherwise; the check state is set only in
            // edit mode, and unread invites are highlighted.
            itemView.setMode(editMode ? 1001 : 1000);
            if (editMode) {
                itemView.setChecked(selectedPositions.contains(Integer.valueOf(position)));
            }

            itemView.setContactPhotoUrl(data.getHeadUrl());
            itemView.setContactName(data.getName());
            itemView.setContactDescription(data.getMsg(), data.getFriendType(), data.getSource());
            itemView.setHightLight(!data.isExRead());
            itemView.setInviteStatus(data.getStatus());
        }
    }

    /**
     * Reads the row position from the button's tag and changes the selection only in edit mode; no
     * redraw is triggered here.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (editMode) {
            Integer pos = (Integer) buttonView.getTag();
            if (isChecked)
                selectedPositions.add(pos);
            else
                selectedPositions.remove(pos);
        }
    }
}
