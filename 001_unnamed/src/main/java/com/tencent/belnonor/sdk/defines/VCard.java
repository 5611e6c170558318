package com.tencent.belnonor.sdk.defines;

import android.util.Base64;
import unnamed.FileLogger;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.interfaces.IVcard;
import com.tencent.belnonor.sdk.object.VCardLine;
import com.tencent.belnonor.sdk.utils.QuotedPrintableUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract class for vCard conversion.
 */
public abstract class VCard implements IVcard {
    /**
     * Folder record.
     */
    protected VCardLine mFolderRecord = null;

    /**
     * Scratch buffers are reused and cleared on every line. Concurrent parse calls on one instance
     * would interleave their contents.
     */
    protected StringBuilder mStrVcard = new StringBuilder(128);

    protected StringBuilder mStrLine = new StringBuilder(128);
    /**
     * constants definition.
     */
    protected static final String UTF8 = "UTF-8";

    private static final String TAG = "VCard";

    /**
     * Get the Class specific VCard instance for current App. eg:
     * "com.tencent.belnonor.sdk.defines.VCard4Contact"
     * 
     * @return the VCard instance, or null if none could be created.
     */
    public static VCard getVCard(int nDataType) {
        String strClassName = null;
        // data ids: contact 1 and 1024, call log 16, SMS 4 and 512
        switch (nDataType) {
            case 1:
            case 1024: {
                strClassName = ClassDefiner.getVCardClassName(VCardClassIndex.E_CLASS_INDEX_VCARD4CONTACT
                        .toInt());
                break;
            }

            case 16:
             {
                strClassName = ClassDefiner.getVCardClassName(VCardClassIndex.E_CLASS_INDEX_VCARD4CALLLOG
                        .toInt());
                break;
            }

            case 4:
            case 512: {
                strClassName = ClassDefiner.getVCardClassName(VCardClassIndex.E_CLASS_INDEX_VCARD4SMS.toInt());
                break;
            }

            default:
                break;
        }

        VCard theVCard = null;
        try {
            // Every listed VCard class needs a public no-argument constructor. Any failure is
            // printed and yields null.
            theVCard = (VCard) Class.forName(strClassName).getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return theVCard;
    }

    protected abstract boolean check4contact(VCardLine theRecord, StringBuilder strBase64Src)
            throws UnsupportedEncodingException;

    protected abstract boolean check4sms(IEntity theFolder, VCardLine theRecord);

    protected abstract byte[] composeBasicVcard(IEntity theFolder, boolean bLocalVCard);

    /**
     * Compose vCard.
     */
    @Override
    public byte[] composeVcard(IEntity theFolder) {
        return this.composeBasicVcard(theFolder, false);
    }

    public byte[] composeVcard4LocalSync(IEntity theFolder) {
        return this.composeBasicVcard(theFolder, true);
    }

    /**
     * Parse the vCard content line by line into item records of the entity,
     * until END or the end of input.
     * 
     * @param strLine unused, overwritten by the lines read
     * @param inBuff vCard content reader
     * @param theFolder entity receiving the records
     * @throws IOException
     */
    protected void parse(String strLine, BufferedReader inBuff, IEntity theFolder) throws IOException {
        String id = null;
        ArrayList groupTags = null;

        while (true) {
            // The strLine argument is overwritten here, so the value passed in is never read.
            strLine = inBuff.readLine();
            if (strLine == null)
                break;

            // This skips any line containing "VERSION" anywhere, not only the VERSION property
            // itself.
            if (strLine.contains("VERSION"))
                continue;
            if (0 == strLine.length())
                continue;
            int pos1, pos2;
            pos1 = strLine.indexOf(";");
            pos2 = strLine.indexOf(":");

            // The id is the text before the first ';' or ':', whichever comes first. "TEL;CELL:1"
            // gives "TEL" and "N:Smith" gives "N". Every non-empty line must contain ':';
            // otherwise substring throws StringIndexOutOfBoundsException and parsing stops.
            if (pos1 == -1 || pos2 < pos1)
                id = strLine.substring(0, pos2);
            else
                id = strLine.substring(0, pos1);

            if (id.equals("END"))
                break;

            // record offsets: 0 id, 1 labels, 2 content
            VCardLine theRecord = new VCardLine();
            theRecord.appendPart(0, id);
            boolean bPref = false;
            // With no labels, pos1 becomes pos2 - 1, so the label substring is empty. "N:Smith"
            // gives substring(1, 1) == "" and the labels become ["OTHER"].
            pos1 = (pos1 == -1 || pos2 < pos1) ? pos2 - 1 : pos1;
            AtomicBoolean pref = new AtomicBoolean();
            // Example: "TEL;CELL;PREF:1" passes "CELL;PREF", giving the list [CELL] with pref set
            // to true.
            groupTags = parseVcardLabel2List(strLine.substring(pos1 + 1, pos2), pref);
            bPref = pref.get();

            theRecord.setPreferred(bPref);

            // the head is the pure element descriptions
            mStrVcard.delete(0, mStrVcard.length());
            boolean bBase64 = false, bQP = false;
            // Encoding tags are dropped from the stored labels and the rest are joined with ';'.
            // "CELL;ENCODING=BASE64" is stored as "CELL".
            for (int i = 0; i < groupTags.size(); i++) {
                if (((String) groupTags.get(i)).toUpperCase(Locale.US).contains("ENCODING=BASE64")) {
                    bBase64 = true;
                    continue;
                } else if (((String) groupTags.get(i)).toUpperCase(Locale.US).contains(
                        "ENCODING=QUOTED-PRINTABLE")) {
                    bQP = true;
                    continue;
                } else {
                    if (mStrVcard.length() > 0)
                        mStrVcard.append(";" + (String) groupTags.get(i));
                    else
                        mStrVcard.append((String) groupTags.get(i));
                }
            }
            theRecord.appendPart(1, mStrVcard.toString());

            // parse value
            mStrVcard.delete(0, mStrVcard.length());
            mStrVcard.append(strLine.substring(pos2 + 1));
            // Encoded values continue over the following lines until a blank line or the end of
            // input. The blank line is consumed. Without that blank line, the following properties
            // are absorbed into this value.
            if (bBase64 || bQP) {
                // support multi-line Base64 decoding
                while (true) {
                    strLine = inBuff.readLine();
                    // a trailing '=' in quoted-printable is a soft line break
                    if (bQP && mStrVcard.length() > 0 && mStrVcard.charAt(mStrVcard.length() - 1) == '=')
                        mStrVcard.setLength(mStrVcard.length() - 1);
                    if (strLine == null || strLine.equals(""))
                        break;
                    mStrVcard.append(strLine);
                }

                try {
                    // For Base64, check4contact gets the value first. If it returns true, it has
                    // handled the record and no decoding happens here. Quoted-printable values are
                    // always decoded here.
                    do {
                        if (bBase64) {
                            if (!check4contact(theRecord, mStrVcard)) {
                                theRecord.appendPart(2, new String(
                                        Base64.decode(mStrVcard.toString().getBytes(
                                                        "UTF-8"), Base64.DEFAULT),
                                        "UTF-8"));
                                break;
                            }
                        } else {
                            theRecord.appendPart(2, QuotedPrintableUtil.decode(mStrVcard.toString()
                                    .getBytes("UTF-8"), "UTF-8"));
                        }
                    } while (false);
                } catch (Exception e) {
                    // A decode failure ends the whole parse. Records already put stay in
                    // theFolder, and the current record is dropped.
                    FileLogger.e(TAG, "parseVcard():" + e.toString());
                    return;
                }
            } else {
                theRecord.appendPart(2, mStrVcard.toString());
            }

            // SMS
            if (!check4sms(theFolder, theRecord))
                theFolder.putValue(theRecord);
        }
    }

    /**
     * Parse vCard format.
     * 
     * @param strLine vCard content
     * @return the parsed entity
     * @throws IOException
     */
    @Override
    public IEntity parseVcard(String strLine) throws IOException {
        return this.parseVcard2Entity(strLine);
    }

    /**
     * Parse vCard format from byte[].
     * 
     * @param src vCard content in UTF-8
     * @return the parsed entity
     * @throws IOException
     */
    @Override
    public IEntity parseVcard(byte[] src) throws IOException {
        // The bytes are always read as UTF-8. CHARSET tags in the labels are discarded by
        // parseVcardLabel2List.
        String strLine = new String(src, "UTF-8");
        return this.parseVcard2Entity(strLine);
    }

    protected abstract IEntity parseVcard2Entity(String strLine) throws IOException;

    /**
     * Parse vCard's label.
     * 
     * @param src label part of a vCard line
     * @param bPref set to whether the label contains PREF, may be null
     * @return the label tags, or "OTHER" for an empty label
     */
    ArrayList parseVcardLabel2List(String src, AtomicBoolean bPref) {
        ArrayList tagList;
        // An empty label gives ["OTHER"]. bPref is not reset on this path, so callers must pass it
        // in as false.
        if (null == src || 0 == src.length()) {
            tagList = new ArrayList(1);
            tagList.add("OTHER");
            return tagList;
        } else {
            String[] parts = src.split(";");
            tagList = new ArrayList(parts.length);
            boolean pref = false;
            if (bPref != null) {
                bPref.set(false);
            }
            for (int i = 0; i < parts.length; i++) {
                // Only an exact, case-sensitive "PREF" sets the flag. It is not added to the list.
                if (parts[i].equals("PREF"))
                    pref = true;
                else if (parts[i].contains("X-CUSTOM=")) {
                    // 9 is the length of "X-CUSTOM=". The rest is Base64-decoded as UTF-8. If
                    // decoding fails, the error is logged and the tag is dropped.
                    String strCustom = parts[i].substring(9, parts[i].length());
                    try {
                        tagList.add(new String(Base64.decode(strCustom.getBytes("UTF-8"), Base64.DEFAULT),
                                "UTF-8"));
                    } catch (Exception e) {
                        FileLogger.e(TAG, "parseVcardLabel():" + e.toString());
                    }
                } else if (parts[i].contains("CHARSET="))
                    continue;
                else
                    tagList.add(parts[i]);
            }
            if (bPref != null) {
                bPref.set(pref);
            }
            return tagList;
        }
    }
}
