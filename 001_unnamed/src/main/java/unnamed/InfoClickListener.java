/*
 * Routes clicks on YellowPageInfoView's rows by view id to its map, link, category-list or phone
 * action, and calls StatReporter.report for link and phone clicks.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class InfoClickListener implements android.view.View.OnClickListener {
	final YellowPageInfoView outer;

	InfoClickListener(YellowPageInfoView yellowpageinfoview) {
		outer = yellowpageinfoview;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;

		case R.id.addr_row:
			outer.openMap();
			break;

		case R.id.link_row:
			outer.openUrl(outer.yellowPage.url);
			StatReporter.report(748, 3, 1);
			break;

		case R.id.route_row:
			outer.openCategoryList();
			break;

		case R.id.phone_first_row:
			// The phone row's tag is the NumberInfo set by updateView; if its actionUri cannot be
			// opened, the number's url is tried instead.
			NumberInfo taginfo = (NumberInfo) view.getTag();
			try {
				Uri uri = Uri.parse(taginfo.actionUri);
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				intent.addFlags(0x10000000);
				outer.mContext.startActivity(intent);
			} catch (Exception exception) {
				outer.openUrl(taginfo.url);
			}
			StatReporter.report(747, 3, 1);
			break;
		}
	}
}
