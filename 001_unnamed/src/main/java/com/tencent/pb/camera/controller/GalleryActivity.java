package com.tencent.pb.camera.controller;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.tencent.pb.common.system.SuperActivity;

import unnamed.GalleryCallback;
import unnamed.HeadImageLoader;

/**
 * Shows one picture full screen; the picture (a path or url in "extra_key_photo_local_path") is
 * loaded through the image loader, which hands it to GalleryCallback when it was not cached.
 */
public class GalleryActivity extends SuperActivity {
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        String path = getIntent().getStringExtra("extra_key_photo_local_path");
        if (path != null) {
            BitmapDrawable drawable = HeadImageLoader.getInstance().loadImageWithOptions(path, true, true, false, new GalleryCallback(this));
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
        }
    }

    public static ImageView getImageView(GalleryActivity activity) {
        return activity.imageView;
    }
}
