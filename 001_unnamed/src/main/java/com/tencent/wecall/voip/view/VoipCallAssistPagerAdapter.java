/*
 * Pages a fixed list of views and also acts as the page indicator source: one indicator per page,
 * each drawn with the same drawable. A null list becomes an empty one, giving zero pages.
 */
package com.tencent.wecall.voip.view;

import android.view.View;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageIndicatorSource;
import unnamed.PageViewAdapter;
import unnamed.ViewUtils;

public class VoipCallAssistPagerAdapter extends PageViewAdapter implements PageIndicatorSource {
	private static final String LOG_TAG = "VoipCallAssistPagerAdapter"; 
	private List<View> mChildViews;
	
	@Override
	public int getIconIndex(int position) {
		return position;
	}

	@Override
	public int getIconCount() {
		return getCount();
	}
	
	@Override
	public int getIconResId(int position) {
		return R.drawable.voip_edljh_circle_indicate;
	}

	@Override
	public boolean isPersistenceAllowed() {
		return true;
	}
	
	public VoipCallAssistPagerAdapter(List<View> views) {
		mChildViews = views;
		if (mChildViews == null) {
			Log.d(LOG_TAG, "init empty views");
			mChildViews = new ArrayList<View>();
		}
	}

	@Override
	public int getCount() {
		return mChildViews.size();
	}
	
	@Override
	public View bindView(View convertView, int position) {
		// convertView is ignored; the stored view for position is returned and forced visible.
		View view = mChildViews.get(position);

		ViewUtils.setVisibility(view, View.VISIBLE);
		
		return view;
	}

}
