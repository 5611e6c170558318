/*
 * Stand-in for the AOSP Mms app's com.android.mms.model.MediaModel (not in android-all): one part
 * of a multimedia message, with its content type, its uri and its bytes.
 */
package com.android.mms.model;

import android.content.Context;
import android.drm.mobile1.DrmException;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class MediaModel {
    protected final Context context;
    private final String contentType;
    private final Uri uri;
    private byte[] data;

    public MediaModel(Context context, String contentType, Uri uri, byte[] data) {
        this.context = context;
        this.contentType = contentType;
        this.uri = uri;
        this.data = data;
    }

    public String getContentType() {
        return contentType;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * The part's bytes, read from its uri when the message did not carry them inline.
     */
    public byte[] getData() throws DrmException {
        if (data == null && uri != null) {
            try {
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in != null) {
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                        data = out.toByteArray();
                    } finally {
                        in.close();
                    }
                }
            } catch (Exception e) {
                throw new DrmException("cannot read " + uri + ": " + e.getMessage());
            }
        }
        return data;
    }

    public int getMediaSize() {
        try {
            byte[] bytes = getData();
            return bytes == null ? 0 : bytes.length;
        } catch (DrmException e) {
            return 0;
        }
    }
}
