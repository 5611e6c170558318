/*
 * Static helpers for PRILADOR packets. constructContact wraps vCard bytes in a DataPacket and
 * gives null for null bytes. Every other method ignores its argument and returns null.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.util;

import PRILADOR.DataPacket;
import PRILADOR.GroupAccount;
import PRILADOR.NodeItem;
import PRILADOR.RecordList;
import PRILADOR.SessionData;

import java.util.Vector;

public class PackageUtil {

    public static RecordList constructDataList() {
    	
        return null;

    }


    public static RecordList getDataList(final Vector repvector) {
    	
        return null;


    }


    public static DataPacket constructContact(final byte[] vcard) {
        if (vcard == null) {
            return null;
        }
        DataPacket contact = new DataPacket();
        contact.data = vcard;

        return contact;

    }


    public static DataPacket getContact(final Vector repvector) {
    	
        return null;

    }

    public static NodeItem getCommonData(final Vector repvector) {
    	
        return null;

    }
    public static GroupAccount getGroup(final Vector repvector) {
    	
        return null;

    }

    public static SessionData getPackage(final Vector repvector) {
    	
        return null;


    }
}
