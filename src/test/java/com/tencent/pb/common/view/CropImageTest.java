package com.tencent.pb.common.view;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tencent.pb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The photo crop screen: an image dragged off the crop frame slides back over it when let go. */
@RunWith(RobolectricTestRunner.class)
public class CropImageTest {

    @Test
    public void anImageDraggedOffTheFrameSlidesBackOverIt() throws Exception {
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), CropImage.class)
                .putExtra("data", Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888));
        CropImage crop = Robolectric.buildActivity(CropImage.class, pick).setup().visible().get();
        CropImageView view = (CropImageView) crop.findViewById(R.id.image);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RectF frame = view.getCropRect();
        float x = frame.centerX();
        float y = frame.centerY();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + frame.width() / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + frame.width() / 2, y, 0));
        RectF image = new RectF(view.getDrawable().getBounds());
        view.getImageMatrix().mapRect(image);
        assertTrue(image.left > frame.left + frame.width() / 4);
        for (int i = 0; i < 300 && CropImageView.isAnimatingLeft(view); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        image = new RectF(view.getDrawable().getBounds());
        view.getImageMatrix().mapRect(image);
        // each step moves 20 px, so the last one may pass the frame's edge by less than that
        assertTrue(image.left + " against " + frame.left, image.left <= frame.left && image.left > frame.left - 20);
    }
}
