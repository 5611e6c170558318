/*
 * Bottom bar that inflates the menu_bar layout into itself and binds its two buttons.
 * setClickListener gives both buttons the same listener, so the callback must tell them apart by
 * view.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

public class PhotoPreviewBottomBar extends RelativeLayout {

	private View.OnClickListener clickListener = null;

	private View firstButton = null;
	private View secondButton = null;

	public PhotoPreviewBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.menu_bar, this);
		bindViews();
	}

	private void bindViews() {
		firstButton = findViewById(R.id.menu_bar_first_btn);
		secondButton = findViewById(R.id.menu_bar_second_btn);
		// Only the second button's padding is cleared.
		secondButton.setPadding(0, 0, 0, 0);
	}
	
	public void setClickListener(View.OnClickListener clickListener) {
		firstButton.setOnClickListener(clickListener);
		secondButton.setOnClickListener(clickListener);
	}

}
