/*
 * Feeds YellowPageView's category grid from outer.yellowPages. It reads that field on every call,
 * so a list the view swaps in shows up on the next redraw. createView inflates a cell and stores
 * its icon and name views in a GridViewHolder tag. bindView fills those views from the item's
 * sortInfo.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wecall.contact.view.PhotoImageView;

class GridAdapter extends BaseListAdapter {
	final YellowPageView outer;

	GridAdapter(YellowPageView yellowpageview) {
		super();
		outer = yellowpageview;
	}

	@Override
	public Object getItem(int i) {
		return getYellowPage(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	public CatagoryItem getYellowPage(int i) {
		// Positions past the end give null, and bindView turns that into a hidden cell.
		if (outer.yellowPages.size() <= i) {
			return null;
		} else {
			return outer.yellowPages.get(i);
		}
	}

	@Override
	public int getCount() {
		return outer.yellowPages.size();
	}

	@Override
	protected View createView(int i, ViewGroup viewgroup, int j) {
		GridViewHolder gridviewholder = new GridViewHolder(this);
		View view = outer.inflater.inflate(R.layout.yellow_page_view_type, null);
		gridviewholder.photoView = (PhotoImageView) view.findViewById(R.id.yp_type_icon);
		gridviewholder.nameView = (TextView) view.findViewById(R.id.yp_type_name);
		view.setTag(gridviewholder);
		return view;
	}

	@Override
	protected void bindView(View view, int i, int j) {
		CatagoryItem categoryitem = getYellowPage(i);
		if (categoryitem == null) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			GridViewHolder gridviewholder = (GridViewHolder) view.getTag();
			gridviewholder.photoView.setContact(categoryitem.sortInfo.photo, R.drawable.yellow_list_type1);
			gridviewholder.nameView.setText(categoryitem.sortInfo.name);
		}
	}
}
