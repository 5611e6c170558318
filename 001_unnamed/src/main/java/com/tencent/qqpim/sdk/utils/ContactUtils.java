package com.tencent.qqpim.sdk.utils;

import com.tencent.belnonor.sdk.apps.contactaccountfilter.ContactAccountFilterAndGetTimeReminder;
import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.object.VCardLine;
import com.tencent.qqpim.sdk.dao.DataDaoFactory;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Contact checks of the sync.
 */
public class ContactUtils {

    /**
     * The contacts that may be synced: drops nulls, contacts without lines, and contacts of the
     * accounts the server told the client to leave out.
     */
    public static List filterIllegal(List entities) {
        List ret = new ArrayList();
        if (entities == null) {
            return ret;
        }
        for (Object o : entities) {
            IEntity entity = (IEntity) o;
            if (entity == null || entity.isEmpty() || ContactAccountFilterAndGetTimeReminder.isEntityNeedFilter(entity)) {
                continue;
            }
            ret.add(entity);
        }
        return ret;
    }

    /** Every contact on the device, with name, numbers and mails. */
    public static List getAllContacts() {
        SYSContactDao dao = (SYSContactDao) DataDaoFactory.getDataDao(1, BelnoNorUtils.APPLICATION_CONTEXT);
        if (dao == null) {
            return new ArrayList();
        }
        return dao.queryBatch(dao.getAllEntityId(null, false), IEntity.ENUM_FILTER.FILTER_CONTACT_NAME_AND_PHONE_AND_EMAIL);
    }

    private static String firstValue(IEntity entity, String property) {
        if (entity == null) {
            return null;
        }
        for (entity.moveToFirst(); !entity.isAfterLast(); entity.moveToNext()) {
            VCardLine line = entity.getCurrentValue();
            if (line != null && property.equals(line.get(0)) && line.get(2).trim().length() > 0) {
                return line.get(2).trim();
            }
        }
        return null;
    }

    /** The contact's display name (FN), else its structured name without the separators. */
    public static String getName(IEntity entity) {
        String fn = firstValue(entity, "FN");
        if (fn != null) {
            return fn;
        }
        String n = firstValue(entity, "N");
        return n == null ? null : n.replace(";", "").trim();
    }

    /** What stands for a contact without a name: its first number. */
    public static String getSecondaryName(IEntity entity) {
        return firstValue(entity, "TEL");
    }

    private static Set<String> numbers(IEntity entity) {
        Set<String> set = new HashSet<String>();
        for (entity.moveToFirst(); !entity.isAfterLast(); entity.moveToNext()) {
            VCardLine line = entity.getCurrentValue();
            if (line != null && "TEL".equals(line.get(0))) {
                String digits = line.get(2).replaceAll("[^0-9+]", "");
                if (digits.length() > 0) {
                    set.add(digits);
                }
            }
        }
        return set;
    }

    /** Same name and every number of a also on b. */
    public static boolean isSameContact(IEntity a, IEntity b) {
        if (a == null || b == null) {
            return false;
        }
        String na = getName(a);
        String nb = getName(b);
        if (na == null ? nb != null : !na.equals(nb)) {
            return false;
        }
        return numbers(b).containsAll(numbers(a));
    }
}
