/*
 * Linear layout that inflates a context-menu title layout into itself and sets the text of the
 * title view found in it.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContextMenuTitle extends LinearLayout{
	
	private TextView titleView;

	public ContextMenuTitle(Context paramContext){
		super(paramContext);
		initViews(paramContext);
	}

	public ContextMenuTitle(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		initViews(paramContext);
	}
	
	private void initViews(Context context)
	{
	  // With this view as root, the inflated layout is attached and inflate returns this, so the
	  // lookup searches this view itself.
	  View rootView = LayoutInflater.from(context).inflate(R.layout.contextmenu_title, this);
	  this.titleView = ((TextView)rootView.findViewById(R.id.title_text));
	}

	public void setHeaderTitle(String title)
	{
		titleView.setText(title);
	}
}
