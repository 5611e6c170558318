/*
 * Stand-in for the messenger SDK (the WeChat open SDK can't be had): a message shown in the
 * messenger (title, description, thumbnail, and one media object such as a web page or image).
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public final class WXMediaMessage {
    /** Largest thumbnail the messenger accepts. */
    public static final int THUMB_LENGTH_LIMIT = 32 * 1024;

    /** The content part of a message. */
    public interface IMediaObject {
        int TYPE_UNKNOWN = 0;
        int TYPE_TEXT = 1;
        int TYPE_IMAGE = 2;
        int TYPE_URL = 5;
        int TYPE_EMOJI = 8;

        int type();

        void serialize(Bundle bundle);

        void unserialize(Bundle bundle);

        boolean checkArgs();
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;
    public String mediaTagName;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public int getType() {
        return mediaObject == null ? IMediaObject.TYPE_UNKNOWN : mediaObject.type();
    }

    /** Stores the bitmap as JPEG (quality 85) thumbnail bytes. */
    public void setThumbImage(Bitmap bitmap) {
        if (bitmap == null) {
            thumbData = null;
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }

    boolean checkArgs() {
        if (thumbData != null && thumbData.length > THUMB_LENGTH_LIMIT) {
            return false;
        }
        return mediaObject != null && mediaObject.checkArgs();
    }

    void toBundle(Bundle bundle) {
        bundle.putString("_wxobject_title", title);
        bundle.putString("_wxobject_description", description);
        bundle.putByteArray("_wxobject_thumbdata", thumbData);
        bundle.putString("_wxobject_mediatagname", mediaTagName);
        if (mediaObject != null) {
            bundle.putInt("_wxobject_type", mediaObject.type());
            mediaObject.serialize(bundle);
        }
    }

    static WXMediaMessage fromBundle(Bundle bundle) {
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = bundle.getString("_wxobject_title");
        msg.description = bundle.getString("_wxobject_description");
        msg.thumbData = bundle.getByteArray("_wxobject_thumbdata");
        msg.mediaTagName = bundle.getString("_wxobject_mediatagname");
        IMediaObject obj = null;
        switch (bundle.getInt("_wxobject_type", IMediaObject.TYPE_UNKNOWN)) {
            case IMediaObject.TYPE_URL:
                obj = new WXWebpageObject();
                break;
            case IMediaObject.TYPE_IMAGE:
                obj = new WXImageObject();
                break;
            case IMediaObject.TYPE_EMOJI:
                obj = new WXEmojiObject();
                break;
            default:
                break;
        }
        if (obj != null) {
            obj.unserialize(bundle);
            msg.mediaObject = obj;
        }
        return msg;
    }
}
