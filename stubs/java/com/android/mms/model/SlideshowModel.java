/*
 * Stand-in for the AOSP Mms app's com.android.mms.model.SlideshowModel (not in android-all): the
 * slides of a stored multimedia message. The SMIL layout part is not interpreted; each media part
 * makes one slide, in part order.
 */
package com.android.mms.model;

import android.content.Context;
import android.net.Uri;

import com.google.android.mms.ContentType;
import com.google.android.mms.MmsException;
import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.MultimediaMessagePdu;
import com.google.android.mms.pdu.PduBody;
import com.google.android.mms.pdu.PduPart;
import com.google.android.mms.pdu.PduPersister;

import java.util.ArrayList;

public class SlideshowModel extends ArrayList<SlideModel> {

    /**
     * Loads the message at uri (content://mms/... from the system store, anything else from the
     * app's own store).
     */
    public static SlideshowModel createFromMessageUri(Context context, Uri uri) throws MmsException {
        GenericPdu pdu = "mms".equals(uri.getAuthority())
                ? PduPersister.getPduPersister(context).load(uri)
                : unnamed.PduHelper.getInstance(context).load(uri);
        SlideshowModel slideshow = new SlideshowModel();
        if (!(pdu instanceof MultimediaMessagePdu) || ((MultimediaMessagePdu) pdu).getBody() == null) {
            return slideshow;
        }
        PduBody body = ((MultimediaMessagePdu) pdu).getBody();
        for (int i = 0; i < body.getPartsNum(); i++) {
            PduPart part = body.getPart(i);
            String type = part.getContentType() == null ? "" : new String(part.getContentType());
            if (ContentType.APP_SMIL.equals(type)) {
                continue;
            }
            MediaModel media = ContentType.isImageType(type)
                    ? new ImageModel(context, type, part.getDataUri(), part.getData())
                    : new MediaModel(context, type, part.getDataUri(), part.getData());
            SlideModel slide = new SlideModel();
            slide.add(media);
            slideshow.add(slide);
        }
        return slideshow;
    }
}
