package com.tencent.pb.camera.controller;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.common.system.SuperActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.GalleryPageHandler;
import unnamed.HideViewRunnable;
import unnamed.SharedPhotoEngine;

/**
 * Pages through the photos shared in the current call, or shows the one photo passed in
 * "extra_key_photo_local_path". A hint with the page number shows for a moment; a one-second tick
 * picks up photos shared meanwhile.
 */
public class GalleryPageActivity extends SuperActivity {
    private final List<String> photos = new ArrayList<String>();
    private ViewPager pager;
    private TextView hintView;
    private Handler handler;
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setImageBitmap(BitmapFactory.decodeFile(photos.get(position)));
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        pager = new ViewPager(this);
        pager.setAdapter(adapter);
        root.addView(pager);
        hintView = new TextView(this);
        root.addView(hintView);
        setContentView(root);
        String single = getIntent().getStringExtra("extra_key_photo_local_path");
        if (single != null) {
            photos.add(single);
            adapter.notifyDataSetChanged();
        } else {
            onTimerTick();
            pager.setCurrentItem(SharedPhotoEngine.getInstance().getSharePosition(), false);
        }
        hintView.setText((pager.getCurrentItem() + 1) + "/" + photos.size());
        handler = new GalleryPageHandler(this, Looper.getMainLooper());
        handler.sendEmptyMessageDelayed(1000, 1000);
        handler.postDelayed(new HideViewRunnable(this), getIntent().getIntExtra("extra_key_animation_delay", 0) + 2000L);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static View getHintView(GalleryPageActivity activity) {
        return activity.hintView;
    }

    /**
     * Adds the photos shared since the last tick.
     */
    public void onTimerTick() {
        if (getIntent().getStringExtra("extra_key_photo_local_path") != null) {
            return;
        }
        List<String> shared = SharedPhotoEngine.getInstance().getSharedPhotos();
        if (shared != null && shared.size() != photos.size()) {
            photos.clear();
            photos.addAll(shared);
            adapter.notifyDataSetChanged();
        }
    }
}
