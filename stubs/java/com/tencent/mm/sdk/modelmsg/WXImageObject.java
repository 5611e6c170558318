/*
 * Stand-in for the messenger SDK (the WeChat open SDK can't be had): an image, given as bytes or
 * as the path of a readable file.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import java.io.File;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    private static final int CONTENT_LENGTH_LIMIT = 10 * 1024 * 1024;

    public byte[] imageData;
    public String imagePath;

    public WXImageObject() {
    }

    public WXImageObject(byte[] data) {
        this.imageData = data;
    }

    public void setImagePath(String path) {
        this.imagePath = path;
    }

    @Override
    public int type() {
        return TYPE_IMAGE;
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putByteArray("_wximageobject_imageData", imageData);
        bundle.putString("_wximageobject_imagePath", imagePath);
    }

    @Override
    public void unserialize(Bundle bundle) {
        imageData = bundle.getByteArray("_wximageobject_imageData");
        imagePath = bundle.getString("_wximageobject_imagePath");
    }

    @Override
    public boolean checkArgs() {
        if (imageData != null && imageData.length > 0) {
            return imageData.length <= CONTENT_LENGTH_LIMIT;
        }
        if (imagePath == null || imagePath.length() == 0) {
            return false;
        }
        File file = new File(imagePath);
        return file.isFile() && file.canRead() && file.length() <= CONTENT_LENGTH_LIMIT;
    }
}
