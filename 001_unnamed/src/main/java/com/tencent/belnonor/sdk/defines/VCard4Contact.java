package com.tencent.belnonor.sdk.defines;

import android.util.Base64;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IEntity.ENUM_ENTITY_TYPE;
import com.tencent.belnonor.sdk.object.VCardLine;
import com.tencent.belnonor.sdk.object.a.VCardWithPhoto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import unnamed.FileLogger;

/**
 * Converts contact entities (VCardWithPhoto, the lines SYSContactDaoV2 reads) to and from vCard
 * 2.1 text with CRLF line ends, the form the sync server stores.
 *
 * Composing: "NAME[;label...][;PREF]:value". A value that is not plain printable ASCII is written
 * ";CHARSET=UTF-8;ENCODING=BASE64:" + Base64 and followed by a blank line (what VCard.parse
 * expects); a label that is not a plain token is written "X-CUSTOM=" + Base64 (parse decodes it).
 * PHOTO lines carry the photo bytes in Base64 and are written only into local vCards
 * (composeVcard4LocalSync): the server gets photos through the photo stream (PhotoDataCtrl).
 * ACCOUNTNAME/ACCOUNTTYPE (the phone account a contact lives in) are local too.
 */
public class VCard4Contact extends VCard {

    private static final String TAG = "VCard4Contact";
    private static final Pattern BEGIN_PATTERN = Pattern.compile("BEGIN:VCARD", Pattern.CASE_INSENSITIVE);
    private static final Pattern PLAIN_LABEL = Pattern.compile("[A-Za-z0-9_\\-=]+");
    private static final String CRLF = "\r\n";

    public VCard4Contact() {
    }

    /** A Base64 PHOTO value becomes the line's photo bytes; other lines are left to parse. */
    @Override
    protected boolean check4contact(VCardLine theRecord, StringBuilder strBase64Src)
            throws UnsupportedEncodingException {
        if (theRecord == null || !"PHOTO".equals(theRecord.get(0))) {
            return false;
        }
        try {
            theRecord.setPhoto(Base64.decode(strBase64Src.toString().getBytes(UTF8), Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            FileLogger.e(TAG, "check4contact(): bad photo " + e);
            theRecord.setPhoto(null);
        }
        return true;
    }

    @Override
    protected boolean check4sms(IEntity theFolder, VCardLine theRecord) {
        return false;
    }

    @Override
    protected byte[] composeBasicVcard(IEntity entity, boolean bLocalVCard) {
        mStrVcard.delete(0, mStrVcard.length());
        if (entity == null || entity.getEntityType() != ENUM_ENTITY_TYPE.VCARD) {
            return null;
        }
        mStrVcard.append("BEGIN:VCARD").append(CRLF).append("VERSION:2.1").append(CRLF);
        for (entity.moveToFirst(); !entity.isAfterLast(); entity.moveToNext()) {
            VCardLine line = entity.getCurrentValue();
            if (line == null) {
                continue;
            }
            String name = line.get(0);
            if (name == null || name.length() == 0 || "BEGIN".equals(name) || "END".equals(name)
                    || "VERSION".equals(name)) {
                continue;
            }
            boolean localOnly = "PHOTO".equals(name) || "ACCOUNTNAME".equals(name)
                    || "ACCOUNTTYPE".equals(name);
            if (localOnly && !bLocalVCard) {
                continue;
            }
            try {
                appendLine(line, name);
            } catch (UnsupportedEncodingException e) {
                FileLogger.e(TAG, "composeBasicVcard(): " + e);
            }
        }
        mStrVcard.append("END:VCARD").append(CRLF);
        try {
            return mStrVcard.toString().getBytes(UTF8);
        } catch (UnsupportedEncodingException e) {
            FileLogger.e(TAG, "composeBasicVcard(): " + e);
            return null;
        }
    }

    private void appendLine(VCardLine line, String name) throws UnsupportedEncodingException {
        mStrLine.delete(0, mStrLine.length());
        mStrLine.append(name);
        String labels = line.get(1);
        if (labels != null && labels.length() > 0) {
            for (String label : labels.split(";")) {
                if (label.length() == 0 || "OTHER".equals(label) && labels.equals("OTHER")) {
                    continue;
                }
                mStrLine.append(';');
                if (PLAIN_LABEL.matcher(label).matches()) {
                    mStrLine.append(label);
                } else {
                    mStrLine.append("X-CUSTOM=").append(base64(label.getBytes(UTF8)));
                }
            }
        }
        if (line.isPreferred()) {
            mStrLine.append(";PREF");
        }
        if ("PHOTO".equals(name)) {
            byte[] photo = line.getPhoto();
            if (photo == null || photo.length == 0) {
                return;
            }
            mStrLine.append(";ENCODING=BASE64:").append(base64(photo)).append(CRLF).append(CRLF);
        } else {
            String value = line.get(2);
            if (isPlain(value)) {
                mStrLine.append(':').append(value).append(CRLF);
            } else {
                mStrLine.append(";CHARSET=UTF-8;ENCODING=BASE64:").append(base64(value.getBytes(UTF8)))
                        .append(CRLF).append(CRLF);
            }
        }
        mStrVcard.append(mStrLine);
    }

    private static String base64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Printable ASCII without line breaks goes as it is; everything else in Base64. */
    private static boolean isPlain(String value) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c > 0x7e) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected IEntity parseVcard2Entity(String vcardStr) throws IOException {
        if (vcardStr == null || vcardStr.length() == 0) {
            return null;
        }
        BufferedReader reader = new BufferedReader(new StringReader(vcardStr));
        try {
            String first = reader.readLine();
            while (first != null && first.trim().length() == 0) {
                first = reader.readLine();
            }
            if (first == null || !BEGIN_PATTERN.matcher(first.trim()).matches()) {
                return null;
            }
            IEntity entity = new VCardWithPhoto();
            mStrVcard.delete(0, mStrVcard.length());
            parse(first, reader, entity);
            return entity;
        } finally {
            reader.close();
        }
    }
}
