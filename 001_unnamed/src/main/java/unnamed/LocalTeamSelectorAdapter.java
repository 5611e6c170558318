/*
 * Adapter for the team selection dialog. Rows 0 to n-1 are the teams held by a
 * LocalTeamSelectHelper, and one extra last row at index n is the add-team entry. toggleSelection
 * flips a team's selected state in the helper and refreshes the list. The add row is detected with
 * isAddItem and never toggled. Preselected ids are loaded with setSelectedIds before the dialog
 * opens.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.pb.contact.model.LocalTeamAbstract;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocalTeamSelectorAdapter extends BaseAdapter {

    private Context mContext = null;
    private LayoutInflater mInflater = null;
    /**
     * Holds both the team list and the selected ids; every other method reads or changes selection
     * through it.
     */
    private LocalTeamSelectHelper selectHelper=new LocalTeamSelectHelper(0x1);

    public int getCount() {
        // With 3 teams this returns 4: positions 0 to 2 are teams and position 3 is the add row.
        return this.selectHelper.getCount() + 1;
    }

    public Object getItem(final int position) {
        if (position < this.selectHelper.getCount()) {
            return this.selectHelper.getContactAt(position);
        }
        if (position == this.selectHelper.getCount()) {
            // The add row returns an empty string, a non-null value that is not a team, which
            // getView draws as the add entry.
            return "";
        }
        // Positions past the add row return null, and getView leaves such a row unbound.
        return null;
    }

    public void toggleSelection(final int position) {
        // Positions at or past the add row are ignored.
        if (position < this.selectHelper.getCount()) {
            if (this.selectHelper.isSelectedAt(position)) {
                this.selectHelper.deselectAt(position);
            } else {
                this.selectHelper.selectAt(position);
            }
            this.notifyDataSetChanged();
        }
    }

    public List<Integer> getSelectedIds() {
        return this.selectHelper.getSelectedIdList();
    }

    class TeamSelectorViewHolder {
        View teamItemView=null;
        View addItemView=null;
        TextView nameText=null;
        CheckBox checkBox=null;

    }

    public long getItemId(final int position) 
    {
        return position;
    }

    public View getView(final int position, final View convertView,
            final ViewGroup parent) {
        TeamSelectorViewHolder holder;
        View view;
        // A new row is inflated only when none can be reused; its child views are looked up once
        // and kept in the tag.
        if (convertView == null) {
            holder = new TeamSelectorViewHolder();
            view = this.mInflater.inflate(2131427426, null, false);
            holder.teamItemView = view.findViewById(2131231792);
            holder.addItemView = view.findViewById(2131230759);
            holder.checkBox = (CheckBox)view.findViewById(2131230720);
            holder.nameText = (TextView)view.findViewById(2131232104);
            view.setTag(holder);
        } else {
            holder = (TeamSelectorViewHolder)convertView.getTag();
            view = convertView;
        }

        final Object obj = this.getItem(position);
        if (obj != null) {
            if (obj instanceof LocalTeamAbstract) {
                final LocalTeamAbstract lta = (LocalTeamAbstract)obj;
                // Each branch sets the visibility of both parts, because a recycled view may have
                // shown the other kind of row.
                holder.addItemView.setVisibility(8);
                holder.teamItemView.setVisibility(View.VISIBLE);
                String name = lta.getDisplayName();
                if (name == null) {
                    name = "";
                }
                holder.nameText.setText((CharSequence)name);
                holder.checkBox.setChecked(this.selectHelper.containsContact(lta));
            }
            else {
                holder.addItemView.setVisibility(View.VISIBLE);
                holder.teamItemView.setVisibility(8);
            }
        }
        return view;
    }

    public LocalTeamSelectorAdapter(final Context context) {
        this.mContext = context;
        this.mInflater = (LayoutInflater)this.mContext.getSystemService("layout_inflater");
    }

    public boolean isAddItem(final int position) {
        return position == this.selectHelper.getCount();
    }

    public void setSelectedIds(final List<Integer> list) {
        final Set<Integer> selectIdSet = new HashSet<Integer>();
        // Duplicates in the list collapse in the set; the list must not be null, which
        // showLocalTeamSelector checks before calling.
        selectIdSet.addAll(list);
        this.selectHelper.setSelectedIds(selectIdSet);
    }

    public int getSelectionIndex(final int teamId) {
        return this.selectHelper.indexOfId(teamId);
    }
}
