/*
 * Builds the detail panel for one CloudContactInfo2: address, phone numbers, a web link and a row
 * that leads to its group's list. The constructor inflates the layout and attaches one shared
 * InfoClickListener to the four fixed rows. setYellowPage stores the entry, and updateView shows
 * or hides each row based on its fields. The listener calls back into openMap, openUrl and
 * openCategoryList, which read the same stored entry, so setYellowPage must have run before any
 * row is clicked.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.netyellow.controller.YellowPageInfoActivity;
import com.tencent.pb.netyellow.controller.YellowPageListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class YellowPageInfoView {
	private LayoutInflater inflater;
	private View mContentView;
	private TextView titleView;
	private TextView addressView;
	private View phoneRow;
	private View addrRow;
	private View urlRow;
	private View routeRow;
	/**
	 * Rows inflated for the second and later numbers; they are kept so the next update can remove
	 * them.
	 */
	private List<View> extraPhoneViews;
	CloudContactInfo2 yellowPage;
	View.OnClickListener clickListener;
	/**
	 * Set from PhoneBookUtils.APPLICATION_CONTEXT, not from the constructor argument, which is
	 * used only for the inflater; every activity start and string lookup goes through this
	 * context.
	 */
	Context mContext;

	public YellowPageInfoView(Context context) {
		mContentView = null;
		extraPhoneViews = new ArrayList<View>();
		// Created before setView so the listener exists when setView attaches it to the rows.
		clickListener = new InfoClickListener(this);
		mContext = PhoneBookUtils.APPLICATION_CONTEXT;
		inflater = LayoutInflater.from(context);
		setView(inflater.inflate(R.layout.yellow_page_info_view, null, false));
	}

	public void setYellowPage(CloudContactInfo2 cloudcontactinfo) {
		yellowPage = cloudcontactinfo;
		updateView();
	}

	private void setView(View view) {
		mContentView = view;
		titleView = (TextView) view.findViewById(R.id.title);
		addressView = (TextView) view.findViewById(R.id.address);
		phoneRow = getView().findViewById(R.id.phone_first_row);
		addrRow = getView().findViewById(R.id.addr_row);
		urlRow = getView().findViewById(R.id.link_row);
		routeRow = getView().findViewById(R.id.route_row);
		urlRow.setOnClickListener(clickListener);
		phoneRow.setOnClickListener(clickListener);
		addrRow.setOnClickListener(clickListener);
		routeRow.setOnClickListener(clickListener);
	}

	private void updateView() {
		int hasData = 0;
		// Without contact detail, the whole panel is hidden and no row is touched.
		if (YellowPageEngine.hasContactDetail(yellowPage) == false) {
			getView().setVisibility(View.GONE);
			return;
		}
		LinearLayout linearLayout = (LinearLayout) phoneRow.getParent();
		// rows added for further numbers on the previous update are removed first
		if (extraPhoneViews.size() > 0) {
			for (View view : extraPhoneViews) {
				linearLayout.removeView(view);
			}
			extraPhoneViews.clear();
		}
		getView().setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(yellowPage.address)) {
			getView().findViewById(R.id.addr_row).setVisibility(View.GONE);
		} else {
			getView().findViewById(R.id.addr_row).setVisibility(View.VISIBLE);
			titleView.setText(yellowPage.addressText);
			// hasData records whether any section is shown, and the last line uses it to set the
			// container's visibility.
			hasData = 1;
		}
		List<NumberInfo> tagInfoList = YellowPageEngine.getValidPhones(yellowPage);
		if (tagInfoList.size() <= 0) {
			phoneRow.setVisibility(View.GONE);
		} else {
			hasData = 1;
			phoneRow.setVisibility(View.VISIBLE);
			// Each phone row carries its NumberInfo in its tag, which InfoClickListener reads.
			phoneRow.setTag(tagInfoList.get(0));
			((TextView) phoneRow.findViewById(R.id.phone)).setText(mContext.getString(R.string.cloud_info_one_tel_number,
					tagInfoList.get(0).number));
			// Extra numbers go right after the first row, each one after the previous: with
			// phoneRow at child index 2 and three numbers, the second lands at 3 and the third at
			// 4, keeping list order.
			int j = linearLayout.indexOfChild(phoneRow) + 1;
			for (int k = 1; k < tagInfoList.size(); k++) {
				View view = inflater.inflate(R.layout.yellow_page_phone_item, null, false);
				((TextView) view.findViewById(R.id.phone)).setText(mContext.getString(R.string.cloud_info_one_tel_number,
						tagInfoList.get(k).number));
				view.setTag(tagInfoList.get(k));
				view.setOnClickListener(clickListener);
				linearLayout.addView(view, j);
				extraPhoneViews.add(view);
				j = linearLayout.indexOfChild(view) + 1;
			}

		}
		if (TextUtils.isEmpty(yellowPage.url)) {
			urlRow.setVisibility(View.GONE);
		} else {
			hasData = 1;
			urlRow.setVisibility(View.VISIBLE);
		}
		if (yellowPage.groupCount <= 0) {
			routeRow.setVisibility(View.GONE);
		} else {
			hasData = 1;
			routeRow.setVisibility(View.VISIBLE);
			// The route text ends with groupName, or with the entry's name when the group has
			// none; openCategoryList makes the same choice for its keyword.
			if (TextUtils.isEmpty(yellowPage.groupName) == false) {
				addressView.setText((new StringBuilder()).append(mContext.getString(R.string.cloud_info_address_belong)).append
						(mContext.getString(R.string.cloud_info_address_at)).append(yellowPage.groupName).toString());
			} else {
				addressView.setText((new StringBuilder()).append(mContext.getString(R.string.cloud_info_address_belong)).append
						(mContext.getString(R.string.cloud_info_address_at)).append(yellowPage.name).toString());
			}
		}
		// If address, phones, link and route are all absent, the linked-content container is
		// hidden as well.
		getView().findViewById(R.id.linkedcontent_container).setVisibility(hasData == 0 ? View.GONE : View.VISIBLE);
	}

	public View getView() {
		return mContentView;
	}

	final void openCategoryList() {
		StatReporter.report(745, 3, 1);
		Intent intent = new Intent(mContext, YellowPageListActivity.class);
		intent.addFlags(0x10000000);
		if (TextUtils.isEmpty(yellowPage.groupName) == false)
			intent.putExtra("keyword", yellowPage.groupName);
		else
			intent.putExtra("keyword", yellowPage.name);
		// from=other is added unless mContext is a YellowPageInfoActivity; the empty branch adds
		// nothing.
		if (mContext != null && (mContext instanceof YellowPageInfoActivity))
			;
		else
			intent.putExtra("from", "other");
		intent.putExtra("type", YellowPageEngine.TYPE_GROUP);
		intent.putExtra("catagory", yellowPage.category);
		mContext.startActivity(intent);
	}

	final void openUrl(String s) {
		try {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.addFlags(0x10000000);
			Uri uri = Uri.parse(s);
			// addresses without a scheme are opened as http
			intent.setData(TextUtils.isEmpty(uri.getScheme()) ? Uri.parse((new StringBuilder()).append("http://").append(s).toString())
					: uri);
			mContext.startActivity(intent);

		} catch (Throwable throwable) {
		}
	}

	final void openMap() {
		StatReporter.report(746, 3, 1);
		// Coordinates of exactly 0,0 are treated as unknown, so the address text is searched
		// instead of a position.
		if (yellowPage.latitude == 0.0D && yellowPage.longitude == 0.0D)
			try {
				Intent intent2 = new Intent("android.intent.action.VIEW");
				intent2.addFlags(0x10000000);
				intent2.setData(Uri.parse(String.format("geo:0,0?q=%s", new Object[] { Uri.encode(yellowPage.address) })));
				// The intent is bound to one map app only when that package is installed;
				// otherwise any app that handles the geo URI may take it.
				if (PhoneBookUtils.isPackageInstalled("com.tencent.map"))
					intent2.setPackage("com.tencent.map");
				mContext.startActivity(intent2);

			} catch (Throwable throwable1) {
				// If the geo intent fails, the encoded address is searched on a web map page
				// through openUrl, which swallows its own errors.
				openUrl(String.format("http://apis.map.qq.com/uri/v1/search?keyword=%s", new Object[] { Uri.encode(yellowPage.address) }));
			}

		else
			try {
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.addFlags(0x10000000);
				// Locale.US keeps the decimal point a period, e.g. 39.9 and not 39,9, whatever the
				// device locale.
				intent.setData(Uri.parse(String.format(Locale.US, "geo:0,0?q=%f,%f(%s)", new Object[] { Double.valueOf(yellowPage.latitude),
						Double.valueOf(yellowPage.longitude), yellowPage.address })));
				if (PhoneBookUtils.isPackageInstalled("com.tencent.map"))
					intent.setPackage("com.tencent.map");
				mContext.startActivity(intent);

			} catch (Throwable throwable) {
				openUrl(String.format(Locale.US, "http://apis.map.qq.com/uri/v1/geocoder?coord=%f,%f", new Object[] { Double.valueOf(yellowPage.latitude),
						Double.valueOf(yellowPage.longitude) }));
			}
	}

}
