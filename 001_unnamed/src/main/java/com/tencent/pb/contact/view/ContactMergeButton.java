package com.tencent.pb.contact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The merge button of a duplicate group's row; it carries the row's position for its click. */
public class ContactMergeButton extends Button {
    private int position = -1;

    public ContactMergeButton(Context context) {
        super(context);
    }

    public ContactMergeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
