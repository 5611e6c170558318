/*
 * Stand-in for the AOSP Mms app's com.android.mms.model.ImageModel (not in android-all): an image
 * part, decodable to a bitmap.
 */
package com.android.mms.model;

import android.content.Context;
import android.drm.mobile1.DrmException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

public class ImageModel extends MediaModel {

    public ImageModel(Context context, String contentType, Uri uri, byte[] data) {
        super(context, contentType, uri, data);
    }

    /**
     * The image decoded at full size, or null when it cannot be read.
     */
    public Bitmap getSrcBitmap() {
        try {
            byte[] bytes = getData();
            return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (DrmException e) {
            return null;
        }
    }

    /**
     * A copy of bitmap with its corners rounded to the given radius.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
