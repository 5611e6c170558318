/*
 * Shows a section heading in a settings list. The constructor reads the title from attribute 6 of
 * AttrIds.SettingItem, the same index SettingItemCheckTextView uses for its content text. It also
 * sets its own layout params, with full width and a height from a dimension resource, and inflates
 * the layout that holds the title TextView.
 */
package com.tencent.pb.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AttrIds;

public class SettingItemTitleView extends LinearLayout {

    private TextView titleView;

    public SettingItemTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.SettingItem);
        String title = array.getString(6);
        // The title is copied out before recycle, since the array cannot be read afterwards.
        array.recycle();

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(2131558490)));
        setOrientation(LinearLayout.VERTICAL);

        inflate(getContext(), 2130903263, this);
        titleView = (TextView) findViewById(2131297193);
        titleView.setText(title);
    }

    public void setContentText(String text) {
        // The null check covers calls made before the constructor has looked up titleView.
        if (titleView != null) {
            titleView.setText(text);
        }
    }
}
