/*
 * Stand-in for the messenger SDK (the WeChat open SDK can't be had): an animated sticker, given as
 * bytes or as a file path.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import java.io.File;

public class WXEmojiObject implements WXMediaMessage.IMediaObject {
    public byte[] emojiData;
    public String emojiPath;

    public WXEmojiObject() {
    }

    @Override
    public int type() {
        return TYPE_EMOJI;
    }

    @Override
    public void serialize(Bundle bundle) {
        bundle.putByteArray("_wxemojiobject_emojiData", emojiData);
        bundle.putString("_wxemojiobject_emojiPath", emojiPath);
    }

    @Override
    public void unserialize(Bundle bundle) {
        emojiData = bundle.getByteArray("_wxemojiobject_emojiData");
        emojiPath = bundle.getString("_wxemojiobject_emojiPath");
    }

    @Override
    public boolean checkArgs() {
        if (emojiData != null && emojiData.length > 0) {
            return true;
        }
        return emojiPath != null && new File(emojiPath).isFile();
    }
}
