/*
 * Horizontal bar of three text buttons inflated from a layout, whose text, click listeners,
 * enabled state and visibility are set per button. Methods that take an int mask pick buttons by
 * bit: 1 is the first, 2 the second, 4 the third. setVisible also counts the visible buttons and,
 * when exactly one remains, pads the bar's left and right edges from a dimension resource;
 * otherwise it clears that padding. Only the two-argument constructor inflates the layout, so with
 * the one-argument constructor the button fields stay null, and only the per-button null checks
 * guard against that.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomSelectTabView extends LinearLayout{

	TextView firstButton;
	TextView secondButton;
	TextView thirdButton;

	public BottomSelectTabView(Context paramContext) {
		super(paramContext);
	}

	public BottomSelectTabView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		setBackgroundResource(R.drawable.theme_bg_tab_small);
		// Blocks focus from reaching the buttons (393216, FOCUS_BLOCK_DESCENDANTS), centers them
		// vertically (16) and lays them out horizontally (0).
		setDescendantFocusability(393216);
		setGravity(16);
		setOrientation(0);
		
		// Sets full width (-1, MATCH_PARENT) and a fixed height from a dimension resource.
		ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(-1,
	            paramContext.getResources().getDimensionPixelSize(R.dimen.super_main_bottom_button_height));
		setLayoutParams(localLayoutParams);
		
		// Attaches the layout to this bar; the three lookups below depend on the ids in that
		// layout.
		LayoutInflater.from(getContext()).inflate(R.layout.bottom_select_tab_view, this, true);
		firstButton = (TextView)findViewById(R.id.first_button);
		secondButton = (TextView)findViewById(R.id.second_button);
		thirdButton = (TextView)findViewById(R.id.third_button);
	}
	
	/**
	 * true applies the one-button edge padding to left and right, false sets both to 0. Top and
	 * bottom padding are kept as they are.
	 */
	private void applyEdgePadding(boolean paramBoolean)
	{
		int i;
		if (paramBoolean)
		{
			i = getResources().getDimensionPixelSize(R.dimen.super_main_bottom_one_button_padding);
		}
		else
		{
			i = 0;
		}
		setPadding(i, getPaddingTop(), i, getPaddingBottom());
	}
	
	public void setFirstButtonText(String paramString)
	{
		if (firstButton != null) {
			firstButton.setText(paramString);
		}
	}

	public void setSecondButtonText(String paramString)
	{
		if (secondButton != null) {
			secondButton.setText(paramString);
		}
	}

	public void setThirdButtonText(String paramString)
	{
		if (thirdButton != null) {
			thirdButton.setText(paramString);
		}
	}
	
	/**
	 * A button is changed only when its listener is non-null: it gets the listener, gets the text
	 * if that is non-null, and is made VISIBLE. Buttons with a null listener keep their current
	 * state, so this method never hides a button.
	 */
	public void setButtonsImageAndListener(int paramInt1, int paramInt2,
			int paramInt3, String paramString1, String paramString2,String paramString3,
			View.OnClickListener paramOnClickListener1, View.OnClickListener paramOnClickListener2, View.OnClickListener paramOnClickListener3)
	{

		if (paramOnClickListener1 != null)
		{
			firstButton.setOnClickListener(paramOnClickListener1);
			if (paramString1 != null) {
				firstButton.setText(paramString1);
			}
			firstButton.setVisibility(View.VISIBLE);//显示第一个
		}
		if (paramOnClickListener2 != null)
		{
			secondButton.setOnClickListener(paramOnClickListener2);
			if (paramString2 != null) {
				secondButton.setText(paramString2);
			}
			secondButton.setVisibility(View.VISIBLE);//显示第二个
		}
		if (paramOnClickListener3 != null)
		{
			thirdButton.setOnClickListener(paramOnClickListener3);
			if (paramString3 != null) {
				thirdButton.setText(paramString3);
			}
			thirdButton.setVisibility(View.VISIBLE);//显示第三个
		}
	}
	
	public void setButtonsImageAndListener(int paramInt1, int paramInt2,String paramString1,String paramString2,View.OnClickListener paramOnClickListener1,
										   View.OnClickListener paramOnClickListener2)
	{
		// Configures the first and third buttons. The second gets a null listener and so is left
		// as it is.
		setButtonsImageAndListener(paramInt1, -1, paramInt2, paramString1, "", paramString2, paramOnClickListener1, null, paramOnClickListener2);
	}
	
	public void setButtonsImageAndListener(int paramInt,String paramString,View.OnClickListener paramOnClickListener)
	{
		// Configures only the first button.
		setButtonsImageAndListener(paramInt, -1, -1, paramString, "", "", paramOnClickListener, null, null);
	}
	
	/**
	 * Example: setEnable(false, 5) disables the first and third buttons (bits 1 and 4) and leaves
	 * the second alone.
	 */
	public void setEnable(boolean paramBoolean, int paramInt)
	{
		if (((paramInt & 0x1) == 1) && (firstButton != null))
		{
			firstButton.setEnabled(paramBoolean);
		}
		if (((paramInt & 0x2) == 2) && (secondButton != null))
		{
			secondButton.setEnabled(paramBoolean);
		}
		if (((paramInt & 0x4) == 4) && (thirdButton != null))
		{
			thirdButton.setEnabled(paramBoolean);
		}
	}
	
	/**
	 * Takes a single button's bit value, not a combination: 3 or 6 match no case and change
	 * nothing. The matching button's padding is cleared on all four sides.
	 */
	public void setRedButtonBackground(int paramInt)
	{
	    switch (paramInt)
	    {
	    default: 
	      break;
	    case 1: 
	      firstButton.setPadding(0, 0, 0, 0);
	      break;
	    case 2: 
	      secondButton.setPadding(0, 0, 0, 0);
	      break;
	    case 4: 
	      thirdButton.setPadding(0, 0, 0, 0);
	      break;
	    }
	 }
	
	public void setVisible(boolean paramBoolean, int paramInt)
	{
		int i;
		if (paramBoolean)
		{
			i = View.VISIBLE;
		}
	    else
	    {
	    	i = View.GONE;
	    }
	    if (((paramInt & 0x1) == 1) && (firstButton != null)) {
	    	firstButton.setVisibility(i);
	    }
	    if (((paramInt & 0x2) == 2) && (secondButton != null)) {
	    	secondButton.setVisibility(i);
	    }
	     if (((paramInt & 0x4) == 4) && (thirdButton != null)) {
	    	 thirdButton.setVisibility(i);
	     }
	     // The count covers all three buttons, including ones not named in the mask, and reads
	     // their visibility without a null check, so the inflating constructor must have run.
	     // Example: with the first button visible, setVisible(false, 6) hides the other two, the
	     // count is 1 and the edge padding is applied.
	     int j = 0;
	   	 TextView[] arrayOfTextView = new TextView[]{firstButton,secondButton,thirdButton};
	     for (int k = 0; k < arrayOfTextView.length; k++)
	     {
	          if (arrayOfTextView[k].getVisibility() == View.VISIBLE){
	           j++;
	          }
		 }
	     if (j == 1) {
	    	 applyEdgePadding(true);
	     } else {
	    	 applyEdgePadding(false);
	     }
		}

	/*
	 * The names other screens use for the buttons' texts: the first button is the (red) action
	 * button of a one-button bar, left/middle/right are the three buttons in order.
	 */
	public void setRedButtonText(String text)
	{
		setFirstButtonText(text);
	}

	public void setOperateText(String text)
	{
		setFirstButtonText(text);
	}

	public void setTabText(String text)
	{
		setFirstButtonText(text);
	}

	public void setLeftText(String text)
	{
		setFirstButtonText(text);
	}

	public void setMiddleText(String text)
	{
		setSecondButtonText(text);
	}

	public void setRightText(String text)
	{
		setThirdButtonText(text);
	}

	/** The conversation list's third button adds bookmarks. */
	public void setBookmarkButtonText(String text)
	{
		setThirdButtonText(text);
	}
}
