/*
 * Inflates a section-footer layout into this LinearLayout, keeps its TextView, and fills it from
 * the footer's first styled attribute. The setters then change that one TextView's text and
 * gravity.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ResourceIds;

public class DetaillistSectionFooter extends LinearLayout {

    private TextView footerView;

    public DetaillistSectionFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.detaillist_section_footer, this, true);
        footerView = (TextView) findViewById(R.id.detaillist_section_footer);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                ResourceIds.Styleable.DetaillistSectionFooter);
        // Index 0 is the first entry of the styleable array. An absent attribute gives null, which
        // setFooterText turns into an empty string.
        setFooterText(typedArray.getString(0));
        typedArray.recycle();
    }

    public void setFooterText(String text) {
        if (text == null) {
            text = "";
        }
        footerView.setText(text);
        // The one-argument setTextSize uses scaled pixels, so every text change resets the size to
        // 14sp.
        footerView.setTextSize(14.0F);
    }

    public void setFooterTextGravity(int gravity) {
        footerView.setGravity(gravity);
    }
}
