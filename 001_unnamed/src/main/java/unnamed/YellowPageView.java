/*
 * Controls the category home screen: a city button, a grid of categories and an empty-state view.
 * The constructor inflates the layout, wires the grid to a GridAdapter, registers with
 * YellowPageEngine for reloads, and loads the current city and categories. GridAdapter reads the
 * shared yellowPages field on every call, so assigning a new list and calling notifyDataSetChanged
 * refreshes the grid. setVisibility drives locating: showing the view schedules a location start
 * and hands the activity to the engine, while hiding it stops location and clears that context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.view.ListEmptyView;
import com.tencent.pb.netyellow.controller.YellowPageListActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class YellowPageView
        implements android.widget.TextView.OnEditorActionListener, ReloadListener {
	/**
	 * Weak, so this view does not keep the activity alive; getActivity returns null once the
	 * activity is gone, and callers check for that.
	 */
	private WeakReference<Activity> activityRef;
	private Button cityButton = null;
	private GridView gridView = null;
	List<CatagoryItem> yellowPages = new ArrayList<CatagoryItem>();
	LayoutInflater inflater;
	private View mContentView = null;
	private ListEmptyView emptyView;
	/**
	 * Field initializers run before the constructor body, so the adapter already exists when
	 * setView hands it to the grid.
	 */
	BaseListAdapter adapter = new GridAdapter(this);

	public YellowPageView(Context context) {
		// The context must be an Activity; the cast throws otherwise.
		activityRef = new WeakReference<Activity>((Activity) context);
		inflater = LayoutInflater.from(context);
		// setView must run before initData, which writes to cityButton and emptyView.
		setView(inflater.inflate(R.layout.yellow_page_view, null, false));
		YellowPageEngine.getInstance().addReloadListener(this);
		initData();
	}

	private void initData() {
		cityButton.setText(YellowPageEngine.getInstance().getCurrentCity());
		yellowPages = YellowPageEngine.getInstance().getCatagories();
		adapter.notifyDataSetChanged();
		updateEmptyView();
	}

	private void setView(View view) {
		mContentView = view;
		cityButton = (Button) view.findViewById(R.id.change_city_btn);
		cityButton.setOnClickListener(new CitySelectClickListener(this));
		gridView = (GridView) view.findViewById(R.id.yp_types);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new CategoryClickListener());
		gridView.setOnTouchListener(new GridTouchListener(this));
		emptyView = (ListEmptyView) view.findViewById(R.id.empty_view);
	}

	public void openSearch(String s) {
		// Searches are ignored for empty text, a hidden view or a collected activity.
		if (TextUtils.isEmpty(s))
			return;
		if (isActive() == false)
			return;
		if (getActivity() == null)
			return;
		Intent intent = new Intent(getActivity(), YellowPageListActivity.class);
		intent.putExtra("keyword", s);
		intent.putExtra("type", YellowPageEngine.TYPE_BROWSE);
		getActivity().startActivity(intent);
	}

	public View getView() {
		return mContentView;
	}

	@Override
	public void onReload(int index, int event, int data) {
		if (index == YellowPageEngine.TYPE_CATAGORY) {
			yellowPages = YellowPageEngine.getInstance().getCatagories();
			adapter.notifyDataSetChanged();
			updateEmptyView();
		}
		if (index == YellowPageEngine.TYPE_LOCATION) {
			// the GPS hint dialog is shown only once
			if (event == YellowPageEngine.REASON_START && data < 0 && isActive()
					&& getActivity() != null
					&& ConfigFactory.getInstance().getCommonConfig().getBoolean("yellow_gps_dialog") == false) {
				// The flag is saved before the dialog is shown, so a later REASON_START with
				// negative data finds it already set.
				ConfigFactory.getInstance().getCommonConfig().setBoolean("yellow_gps_dialog", true);
				DialogUtil.showDialog(getActivity(), null, getActivity().getString(R.string.yellow_update_gps_data_fail),
						getActivity().getString(R.string.common_act_cancel), getActivity().getString(R.string.common_act_ok),
						new LocationDialogListener(this), true);
			}
			if (event == YellowPageEngine.REASON_SET_CITY)
				cityButton.setText(YellowPageEngine.getInstance().getCurrentCity());
		}
	}

	public void setVisibility(int i) {
		mContentView.setVisibility(i);
		// isActive reads the visibility just set, so it reflects the new state.
		if (isActive()) {
			// LocateRunnable checks isActive again when it runs, so hiding the view within the 3
			// seconds skips the location start.
			ThreadPool.postDelayed(new LocateRunnable(), 3000L);
			YellowPageEngine.getInstance().setContext(getActivity());
		} else {
			YellowPageEngine.getInstance().stopLocation();
			YellowPageEngine.getInstance().setContext(null);
		}
	}

	public boolean isActive() {
		return mContentView.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
		// Action ids 6 and 3 search and consume the event. For key code 66, the search runs only
		// when the event action is 1, yet true is returned for every action of that key.
		if (i == 6 || i == 3) {
			openSearch(textview.getText().toString());
			return true;
		}
		if (keyevent != null && keyevent.getKeyCode() == 66) {
			if (keyevent.getAction() == 1)
				openSearch(textview.getText().toString());
			return true;
		} else {
			return false;
		}
	}

	private void updateEmptyView() {
		// The empty view shows when the list is null or empty; its text is chosen from the network
		// state in every case.
		emptyView.setVisibility(yellowPages == null || yellowPages.size() <= 0 ? View.VISIBLE : View.GONE);
		if (NetworkUtil.isNetworkConnected() == false)
			emptyView.setText(R.string.network_error_network);
		else
			emptyView.setText(R.string.common_none_info);
	}

	/**
	 * A category of the grid opens its result list (the category's keyword, TYPE_CATAGORY).
	 */
	private class CategoryClickListener implements android.widget.AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
			Activity activity = getActivity();
			if (activity == null || position < 0 || position >= yellowPages.size()) {
				return;
			}
			CatagoryItem item = yellowPages.get(position);
			if (item == null || item.sortInfo == null) {
				return;
			}
			// A category without its own keyword searches by its display name; if it has neither,
			// the click does nothing.
			String keyword = TextUtils.isEmpty(item.sortInfo.keyword) ? item.sortInfo.name : item.sortInfo.keyword;
			if (TextUtils.isEmpty(keyword)) {
				return;
			}
			Intent intent = new Intent(activity, YellowPageListActivity.class);
			intent.putExtra("keyword", keyword);
			intent.putExtra("type", YellowPageEngine.TYPE_CATAGORY);
			activity.startActivity(intent);
		}
	}

	/**
	 * Shortly after the view shows, the engine locates the phone (and falls back on the default
	 * city when none is set).
	 */
	private class LocateRunnable implements Runnable {
		@Override
		public void run() {
			if (isActive()) {
				YellowPageEngine.getInstance().startLocation(true);
			}
		}
	}

	final Activity getActivity() {
		return activityRef != null ? activityRef.get() : null;
	}

}
