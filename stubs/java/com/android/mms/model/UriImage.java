/*
 * Stand-in for the AOSP Mms app's com.android.mms.model.UriImage (not in android-all): an image
 * behind a uri, scaled down and re-encoded as JPEG to fit an MMS.
 */
package com.android.mms.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.android.mms.pdu.PduPart;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class UriImage {
    private final Context context;
    private final Uri uri;

    public UriImage(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /**
     * A JPEG part of the image no larger than width x height and byteLimit bytes (the quality is
     * lowered, then the size halved, until it fits); null when the image cannot be read or made
     * to fit.
     */
    public PduPart getResizedImageAsPart(int width, int height, int byteLimit) throws Exception {
        Bitmap bitmap = decode();
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight()));
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        for (int attempt = 0; attempt < 8; attempt++) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            for (int quality = 90; quality >= 50; quality -= 20) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= byteLimit) {
                    PduPart part = new PduPart();
                    part.setContentType("image/jpeg".getBytes());
                    part.setContentLocation(("image" + System.currentTimeMillis() + ".jpg").getBytes());
                    part.setData(out.toByteArray());
                    return part;
                }
            }
            w = Math.max(1, w / 2);
            h = Math.max(1, h / 2);
        }
        return null;
    }

    private Bitmap decode() throws Exception {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }
}
