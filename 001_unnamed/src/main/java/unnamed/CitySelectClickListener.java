/*
 * Click handler that opens CitySelectActivity from the activity held by the owning YellowPageView,
 * with no extras on the intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.pb.netyellow.controller.CitySelectActivity;

class CitySelectClickListener implements android.view.View.OnClickListener {
	final YellowPageView outer;

	CitySelectClickListener(YellowPageView yellowpageview) {
		outer = yellowpageview;
	}

	@Override
	public void onClick(View view) {
		outer.getActivity().startActivity(new Intent(outer.getActivity(), CitySelectActivity.class));
	}
}
