/*
 * Shows a list of SearchItem cities with letter section headers and a keyword filter. The
 * constructor keeps the caller's list as the displayed list and copies its entries into allItems.
 * setKeyword refills the displayed list from that copy, matching name or spelling without regard
 * to case, then rebuilds sectionKeys and redraws. getView uses sectionKeys to decide where headers
 * go and marks the row at selectedIndex.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's own list, not a copy: filtering clears and refills it in place.
	 */
	private List<SearchItem> items;
	/**
	 * Full item set, taken once at construction; every filter pass reads from here.
	 */
	private List<SearchItem> allItems = new ArrayList<SearchItem>();
	/**
	 * Compared with the displayed position, so after filtering it counts rows of the filtered
	 * list.
	 */
	private int selectedIndex = -1;
	/**
	 * One key per displayed row, taken from getIndexLetter; it must be rebuilt whenever items
	 * changes so getView indexes current keys.
	 */
	private int[] sectionKeys;
	private String keyword;

	public CityListAdapter(Context context, List<SearchItem> items, int selectedIndex) {
		this.context = context;
		this.items = items;
		this.selectedIndex = selectedIndex;
		// The copy must exist before any filter runs, because applyFilter clears items first.
		backupItems();
		rebuildSections();
	}

	private void backupItems() {
		for (int i = 0, n = items.size(); i < n; i++) {
			allItems.add(items.get(i));
		}
	}

	private void applyFilter() {
		items.clear();
		// the first entry is left out while a keyword is set
		int i = TextUtils.isEmpty(keyword) ? 0 : 1;
		// An empty keyword matches everything, since contains("") is true, so clearing the search
		// restores the whole list.
		for (int j = allItems.size(); i < j; i++) {
			if (allItems.get(i).getName().toUpperCase().contains(keyword.toUpperCase())
					|| allItems.get(i).getSpelling().toUpperCase().contains(keyword.toUpperCase())) {
				items.add(allItems.get(i));
			}
		}
		rebuildSections();
		super.notifyDataSetChanged();
	}

	private void rebuildSections() {
		sectionKeys = new int[items.size()];
		for (int i = 0, n = items.size(); i < n; i++)
			sectionKeys[i] = items.get(i).getIndexLetter();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items != null && position < getCount() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position < 0 || position >= getCount() ? 0 : position;
	}

	public void setKeyword(String search) {
		if (search != null) {
			keyword = search.trim();
			applyFilter();
		}
	}

	public int[] getSectionKeys() {
		return sectionKeys;
	}

	/**
	 * An index at or past the end gives -1 instead of throwing.
	 */
	public int getSectionKey(int index) {
		if (index >= sectionKeys.length)
			return -1;
		return sectionKeys[index];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SearchItem item = (SearchItem) getItem(position);
		ViewHolder2 viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.city_item, null);
			viewHolder = new ViewHolder2();
			viewHolder.sectionView = ((TextView) convertView.findViewById(R.id.section_title));
			viewHolder.nameView = ((TextView) convertView.findViewById(R.id.city_name));
			viewHolder.subView = ((TextView) convertView.findViewById(R.id.city_sub_name));
			viewHolder.selectedView = convertView.findViewById(R.id.city_selected);
			convertView.setTag(viewHolder);
		}
		viewHolder = (ViewHolder2) convertView.getTag();
		// Example: keys [-1, 65, 65, 66] give headers at rows 0, 1 and 3; row 0 is labelled with
		// the resource string, rows 1 and 3 with 'A' and 'B', and row 2 has no header.
		final int key = position >= 1 ? sectionKeys[position - 1] : -1;
		if (position == 0) {
			viewHolder.sectionView.setVisibility(View.VISIBLE);
			viewHolder.sectionView.setText(getSectionLabel(sectionKeys[position]));
		} else {
			if (position > 0 && sectionKeys[position] != key) {
				viewHolder.sectionView.setVisibility(View.VISIBLE);
				viewHolder.sectionView.setText(getSectionLabel(sectionKeys[position]));
			} else {
				viewHolder.sectionView.setVisibility(View.GONE);
			}
		}
		// While a keyword is set, headers are hidden whatever the checks above decided.
		if (!TextUtils.isEmpty(keyword))
			viewHolder.sectionView.setVisibility(View.GONE);
		viewHolder.nameView.setText(item.getName());
		viewHolder.subView.setVisibility(View.GONE);
		if (position == selectedIndex)
			viewHolder.selectedView.setVisibility(View.VISIBLE);
		else
			viewHolder.selectedView.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * A negative key labels the section with a resource string; any other key is shown as the
	 * character with that code.
	 */
	private String getSectionLabel(int key) {
		if (key < 0)
			return context.getString(R.string.common_long_time_format_all);
		return String.valueOf((char) key);
	}
}
