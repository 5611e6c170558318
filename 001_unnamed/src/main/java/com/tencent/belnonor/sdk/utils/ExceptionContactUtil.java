package com.tencent.belnonor.sdk.utils;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.VCardLine;

import java.util.Map;

/**
 * "Exception" contacts are those the sync leaves out of its add/delete counts: a record read back
 * with no line that carries data (no name, number, e-mail, address, organisation, note...), as some
 * ROMs leave behind when a contact is half deleted or only holds a photo/account row.
 */
public class ExceptionContactUtil {

    /** The vCard tags whose value makes a contact worth syncing. */
    private static final String[] DATA_TAGS = {
        "N", "FN", "TEL", "EMAIL", "ADR", "ORG", "TITLE", "NOTE", "URL", "NICKNAME", "BDAY", "X-IM"
    };

    /**
     * True when the entity of this id is present in entities and carries no data line. An id that
     * is not in the map (not read, or the read failed) is never an exception contact.
     */
    public static boolean isExceptionContact(String id, Map<String, IEntity> entities) {
        if (id == null || entities == null || entities.isEmpty()) {
            return false;
        }
        IEntity entity = entities.get(id);
        if (entity == null) {
            return false;
        }
        return !hasData(entity);
    }

    /** True when one line of the entity is a data tag with a non-blank value. */
    public static boolean hasData(IEntity entity) {
        if (entity == null || entity.isEmpty() || !entity.moveToFirst()) {
            return false;
        }
        try {
            while (!entity.isAfterLast()) {
                VCardLine line = entity.getCurrentValue();
                if (line != null && isDataTag(line.get(0)) && !isBlank(valueOf(line))) {
                    return true;
                }
                if (!entity.moveToNext()) {
                    break;
                }
            }
            return false;
        } finally {
            entity.moveToFirst();
        }
    }

    private static String valueOf(VCardLine line) {
        return line.get(2).replace(";", "");
    }

    private static boolean isDataTag(String tag) {
        if (tag == null) {
            return false;
        }
        for (String t : DATA_TAGS) {
            if (t.equalsIgnoreCase(tag)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
