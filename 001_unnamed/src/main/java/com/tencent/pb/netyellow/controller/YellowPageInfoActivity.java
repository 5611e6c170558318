package com.tencent.pb.netyellow.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.view.TopBarView;
import com.tencent.wecall.contact.view.PhotoImageView;

import unnamed.BackListener;
import unnamed.CloudContactInfo2;
import unnamed.InfoTouchListener;
import unnamed.PhotoClickListener2;
import unnamed.YellowPageInfoView;

/**
 * The detail page of one yellow-page entry: its picture and name, then YellowPageInfoView (phones,
 * address, route, link). The entry comes serialized in the "yp_item" extra; an unreadable or
 * missing entry closes the page.
 */
public class YellowPageInfoActivity extends SuperActivity {
    private static final String TAG = "YellowPageInfoActivity";

    private CloudContactInfo2 yellowPage;

    public static CloudContactInfo2 getYellowPage(YellowPageInfoActivity activity) {
        return activity.yellowPage;
    }

    /** Reads the entry from the intent; null when it is missing or does not parse. */
    static CloudContactInfo2 readEntry(Intent intent) {
        byte[] data = intent == null ? null : intent.getByteArrayExtra("yp_item");
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return CloudContactInfo2.parseFrom(data);
        } catch (Exception e) {
            Log.w(TAG, "bad yp_item", e);
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        yellowPage = readEntry(getIntent());
        if (yellowPage == null) {
            finish();
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TopBarView topBar = new TopBarView(this);
        topBar.setTopBarToStatus(1, 2130838818, -1, -1, -1, yellowPage.name, new BackListener(this));
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);

        PhotoImageView photo = new PhotoImageView(this);
        photo.setContact(yellowPage.headUrl);
        photo.setOnClickListener(new PhotoClickListener2(this));
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        content.addView(photo, new LinearLayout.LayoutParams(size, size));

        TextView name = new TextView(this);
        name.setText(yellowPage.name);
        name.setTextSize(18);
        content.addView(name);

        YellowPageInfoView info = new YellowPageInfoView(this);
        info.setYellowPage(yellowPage);
        content.addView(info.getView());

        scroll.addView(content);
        scroll.setOnTouchListener(new InfoTouchListener(this));
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }
}
