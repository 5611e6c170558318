/*
 * Adapts the result list that YellowPageListActivity holds, reached on every call through its
 * static getYellowPages. While the activity's footer view is visible, it is added as one extra
 * last row. Rows of type 0 are inflated with a ViewHolder: the action button shares one
 * ItemActionClickListener, and the photo view gets an AdapterCallback that redraws the list on
 * onStop. Type 1 is the footer itself. bindView fills each row from its CloudContactInfo2 and
 * picks phone or address text based on the activity's search type.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.netyellow.controller.YellowPageListActivity;
import com.tencent.pb.contact.view.PhotoImageView;

public class YellowPageListAdapter extends BaseListAdapter {
	private android.view.View.OnClickListener clickListener;
	final YellowPageListActivity activity;

	public YellowPageListAdapter(YellowPageListActivity yellowpagelistactivity) {
		super();
		clickListener = new ItemActionClickListener(this);
		activity = yellowpagelistactivity;
	}

	@Override
	public Object getItem(int i) {
		return getYellowPage(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getItemViewType(int i) {
		// Example: with 20 results, positions 0 to 19 are type 0 and position 20, the footer, is
		// type 1.
		return i != com.tencent.pb.netyellow.controller.YellowPageListActivity.getYellowPages(activity).size() ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public CloudContactInfo2 getYellowPage(int i) {
		if (i >= com.tencent.pb.netyellow.controller.YellowPageListActivity.getYellowPages(activity).size()) {
			return null;
		} else {

			return com.tencent.pb.netyellow.controller.YellowPageListActivity.getYellowPages(activity).get(i);

		}
	}

	@Override
	public int getCount() {
		int i = com.tencent.pb.netyellow.controller.YellowPageListActivity.getYellowPages(activity).size();
		// one more row for the footer while it is visible
		int j = com.tencent.pb.netyellow.controller.YellowPageListActivity.getFooterView(activity).getVisibility() != View.VISIBLE ? 0 : 1;

		return i + j;

	}

	@Override
	protected View createView(int i, ViewGroup viewgroup, int j) {

		if (j == 1) {

			// The activity's single footer instance is returned, not a new view.
			return com.tencent.pb.netyellow.controller.YellowPageListActivity.getFooterView(activity);

		} else {

			View view = com.tencent.pb.netyellow.controller.YellowPageListActivity.getInflater(activity).inflate(
					R.layout.yellow_page_list_item, null);
			ViewHolder viewholder = new ViewHolder(this);
			viewholder.photoView = (PhotoImageView) view.findViewById(R.id.music_item_photo);
			viewholder.nameView = (TextView) view.findViewById(R.id.music_item_label);
			viewholder.hotView = (ImageView) view.findViewById(R.id.music_item_hot);
			viewholder.descView = (TextView) view.findViewById(R.id.music_item_artist);
			viewholder.distanceView = (TextView) view.findViewById(R.id.music_item_distance);
			viewholder.actionView = (ImageView) view.findViewById(R.id.music_item_button);
			viewholder.actionView.setOnClickListener(clickListener);
			viewholder.photoView.setOnUrlLoadListener(new AdapterCallback(this));
			view.setTag(viewholder);
			return view;

		}

	}

	@Override
	protected void bindView(View view, int i, int j) {

		if (j != 1) {

			CloudContactInfo2 cloudcontactinfo = getYellowPage(i);

			if (cloudcontactinfo == null) {

				view.setVisibility(View.GONE);

			} else {

				ViewHolder viewholder = (ViewHolder) view.getTag();
				viewholder.nameView.setText(cloudcontactinfo.name);
				viewholder.descView.setText(cloudcontactinfo.phone);
				// The phone number is stored in the action button's tag, which the shared click
				// listener receives as its view.
				viewholder.actionView.setTag(cloudcontactinfo.phone);

				if (YellowPageEngine.getValidPhones(cloudcontactinfo).size() > 0) {

					viewholder.hotView.setVisibility(View.GONE);

				} else {

					viewholder.hotView.setVisibility(View.GONE);

				}

				viewholder.photoView.setYellowPage((cloudcontactinfo.headUrl));

				// Category searches show the phone with no distance; other searches show the
				// address text and a formatted distance, replacing the phone set above.
				if (com.tencent.pb.netyellow.controller.YellowPageListActivity.getSearchType(activity) == YellowPageEngine.TYPE_CATAGORY) {
					viewholder.descView.setText(cloudcontactinfo.phone);
					viewholder.distanceView.setText("");

				} else {

					viewholder.descView.setText(cloudcontactinfo.addressText);
					viewholder.distanceView.setText(formatDistance(cloudcontactinfo.distance));

				}

				// Views left with empty text are hidden, e.g. the distance when it is zero.
				viewholder.descView.setVisibility(TextUtils.isEmpty(viewholder.descView.getText()) ? View.GONE : View.VISIBLE);
				viewholder.distanceView.setVisibility(TextUtils.isEmpty(viewholder.distanceView.getText()) ? View.GONE : View.VISIBLE);

				// Screens below 480 dpi get photo border width 1, denser screens get 2.
				if (activity.getResources().getDisplayMetrics().densityDpi < 480) {

					viewholder.photoView.setBorderWidth(1);

				} else {

					viewholder.photoView.setBorderWidth(2);

				}

				viewholder.photoView.setBorderColor(0x19000000);

			}
		}
	}

	/**
	 * Zero gives an empty string, so bindView hides the distance. Below 1000, the value is cut to
	 * an integer with the small unit, e.g. 350.7 gives 350. From 1000 up, it is divided by 1000
	 * and shown with one decimal, with '.0' removed, so 1500 gives 1.5 and 2000 gives 2, each with
	 * the large unit.
	 */
	private String formatDistance(double d) {
		if (d == 0.0D) {

			return "";

		}

		if (d < 1000D) {

			return String.format("%d\u7c73", new Object[] { Integer.valueOf((int) d) });

		} else {

			return String.format("%.1f\u516c\u91cc", new Object[] { Double.valueOf(d / 1000D) }).replace(".0", "");

		}
	}

	/** A result row's views (the list's own holder; unnamed.ViewHolder is the search list's). */
	static class ViewHolder {
		final YellowPageListAdapter adapter;
		PhotoImageView photoView;
		TextView nameView;
		ImageView hotView;
		TextView descView;
		TextView distanceView;
		ImageView actionView;

		ViewHolder(YellowPageListAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
