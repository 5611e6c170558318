/*
 * Builds a vertical section header from an inflated layout. When no layout parameters are set yet,
 * it gives itself list-child parameters with full width and a fixed dimension height, then sets
 * its TextView's text from the first styled attribute.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ResourceIds;

public class DetaillistSectionTitle extends LinearLayout {
    private TextView titleView;

    public DetaillistSectionTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        // Parameters already present are kept. Otherwise the width matches the parent and the
        // height comes from the shared header/footer dimension resource.
        if (this.getLayoutParams() == null) {
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources()
                            .getDimensionPixelSize(R.dimen.common_header_footer_height));
            this.setLayoutParams(param);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.detaillist_section_title, this, true);
        titleView = (TextView) findViewById(R.id.detaillist_section_title);
        // Views created in code may pass null attrs, and the title then keeps whatever text the
        // inflated layout gave it.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    ResourceIds.Styleable.DetaillistSectionTitle);
            setTitleText(typedArray.getString(0));
            typedArray.recycle();
        }
    }

    public void setTitleText(String text) {
        if (text == null) {
            text = "";
        }
        titleView.setText(text);
    }

}
