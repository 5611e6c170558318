/*
 * Reads contacts stored on the SIM card through Android content providers and converts them into
 * vCard objects. getSimContacts reads the primary phonebook through querySimCursor, which may also
 * pick the number column name. It then appends contacts from a secondary phonebook found by
 * querySubSimCursor. The device-specific SIM adapter from AdaptiveDaoManager normalises each row's
 * name and number, and rows where both end up empty are dropped. numberColumnName is shared static
 * state: the primary query may rewrite it before either reader looks up its number column.
 */
package com.tencent.qqpim.sdk.apps.sim;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import unnamed.FileLogger;
import android.text.TextUtils;
import com.tencent.qqpim.sdk.adaptive.adaptive.AdaptiveDaoManager;
import com.tencent.belnonor.sdk.object.VCardLine;
import com.tencent.belnonor.sdk.object.a.VCardWithPhoto;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SimUtils {
    /**
     * Defaults to "number". querySimCursor overwrites it when a column matches the adapter's name,
     * and the new value stays for later calls and for getSimContactsFromAdn.
     */
    public static String numberColumnName = "number";

    /**
     * A null primary cursor makes the whole result null, and then the secondary phonebook is not
     * read at all; a null secondary list only adds nothing.
     */
    public static List getSimContacts() {
        List simContacts = new ArrayList();
        Cursor personInfoCursor = querySimCursor();
        if (personInfoCursor != null) {
            // The name column is looked up by a name the adapter supplies, while
            // getSimContactsFromAdn uses the literal "name".
            int i = personInfoCursor.getColumnIndex(AdaptiveDaoManager.getInstance(BelnoNorUtils.APPLICATION_CONTEXT).getSimAdapter().changeCOLUMN_NAME());
            int j = personInfoCursor.getColumnIndex(numberColumnName);
            String name = null;
            String number = null;
            while (personInfoCursor.moveToNext()) {
                name = personInfoCursor.getString(i);
                number = personInfoCursor.getString(j);
                // Nulls become empty strings before formatting, so the adapter's formatters always
                // receive non-null input.
                if (name == null)
                    name = "";
                if (number == null)
                    number = "";
                name = AdaptiveDaoManager.getInstance(BelnoNorUtils.APPLICATION_CONTEXT).getSimAdapter().formatSimCardContactName(name);
                number = AdaptiveDaoManager.getInstance(BelnoNorUtils.APPLICATION_CONTEXT).getSimAdapter().formatSimCardPhoneNumber(number);
                // A row is dropped only when both fields are empty, so a contact with just a name
                // or just a number is kept.
                if (TextUtils.isEmpty(name) && TextUtils.isEmpty(number))
                    continue;
                SimContact simContact = new SimContact();
                simContact.setName(name);
                simContact.setNumber(number);
                simContacts.add(simContact);
            }
            personInfoCursor.close();
            // The secondary phonebook is read only after the primary cursor is closed, and its
            // contacts are appended after the primary ones.
            List contactFromAdn = getSimContactsFromAdn();
            if (contactFromAdn != null)
                simContacts.addAll(contactFromAdn);
            return simContacts;
        } else {
            return null;
        }
    }

    /**
     * Handles rows exactly as getSimContacts does, but returns null when none of the secondary
     * URIs yields a cursor.
     */
    public static List getSimContactsFromAdn() {
        List simContacts = new ArrayList();
        Cursor personInfoCursor = querySubSimCursor();
        if (personInfoCursor != null) {
            int i = personInfoCursor.getColumnIndex("name");
            int j = personInfoCursor.getColumnIndex(numberColumnName);
            String name = null;
            String number = null;
            while (personInfoCursor.moveToNext()) {
                name = personInfoCursor.getString(i);
                number = personInfoCursor.getString(j);
                if (name == null)
                    name = "";
                if (number == null)
                    number = "";
                name = AdaptiveDaoManager.getInstance(BelnoNorUtils.APPLICATION_CONTEXT).getSimAdapter().formatSimCardContactName(name);
                number = AdaptiveDaoManager.getInstance(BelnoNorUtils.APPLICATION_CONTEXT).getSimAdapter().formatSimCardPhoneNumber(number);
                if (TextUtils.isEmpty(name) && TextUtils.isEmpty(number))
                    continue;
                SimContact simContact = new SimContact();
                simContact.setName(name);
                simContact.setNumber(number);
                simContacts.add(simContact);
            }
            personInfoCursor.close();
            return simContacts;
        } else {
            return null;
        }
    }

    private static Cursor querySubSimCursor() {
        ContentResolver resolver = BelnoNorUtils.APPLICATION_CONTEXT.getContentResolver();
        // The three candidate URIs are tried in array order. The adapter receives the whole array
        // plus the index i.
        String asubscriberId[] = {
                "content://icc2/adn", "content://icc/adn2", "content://icc/subsim/phonebook"
        };
        for (int i = 0; i < asubscriberId.length; i++) {
            try {
                // If the adapter throws for one index, the empty catch moves on to the next; the
                // method returns null only after all three fail.
                Cursor subSimCursor = AdaptiveDaoManager.getInstance(BelnoNorUtils.APPLICATION_CONTEXT).getSimAdapter().getSubSimCursor(resolver, asubscriberId, i,
                        "name COLLATE LOCALIZED ASC");
                if (subSimCursor != null) {
                    return subSimCursor;
                }
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * If no column matches the adapter's name, the cursor is still returned and numberColumnName
     * keeps its previous value.
     */
    private static Cursor querySimCursor() {
        String cols[] = {
                "name", "number"
        };
        Cursor personInfoCursor = null;
        try {
            personInfoCursor = querySimAdnCursor();
            if (personInfoCursor != null) {
                cols = personInfoCursor.getColumnNames();
                // A cursor that reports no column names is closed and discarded here, so callers
                // never read from it.
                if (cols == null) {
                    personInfoCursor.close();
                    return null;
                }
            }
            int len = cols.length;
            for (int i = 0; i < len; i++) {
                String item = cols[i];
                // The first column equal to the adapter's name wins. For example, with columns
                // ["name", "number"] and an adapter name of "number", numberColumnName stays
                // "number" and the cursor is returned at once.
                if (item.equals(AdaptiveDaoManager.getInstance(BelnoNorUtils.APPLICATION_CONTEXT).getSimAdapter().changeItemEqualsName())) {
                    numberColumnName = item;
                    return personInfoCursor;
                }
            }

        } catch (Exception e) {
            FileLogger.e("SimUtils", (new StringBuilder()).append("querySimContact() query:").append(e.toString()).toString());
        }
        return personInfoCursor;
    }

    private static Cursor querySimAdnCursor() {
        ContentResolver resolver = BelnoNorUtils.APPLICATION_CONTEXT.getContentResolver();
        Cursor personInfoCursor = null;
        try {
            personInfoCursor = resolver.query(Uri.parse("content://icc/adn"), null, null, null,
                    "name COLLATE LOCALIZED ASC");
            if (personInfoCursor == null) {
                personInfoCursor = resolver.query(Uri.parse("content://sim/adn"), null, null, null,
                        "name COLLATE LOCALIZED ASC");
            }
        } catch (Exception e) {
            personInfoCursor = resolver.query(Uri.parse("content://sim/adn"), null, null, null,
                    "name COLLATE LOCALIZED ASC");
        }
        return personInfoCursor;
    }

    /**
     * A null input gives an empty list. Entries may be null where buildVCard gets a null name and
     * a null number.
     */
    public static List convertToVCards(List simContacts) {
        List cards = new ArrayList();
        if (simContacts != null) {
            for (Iterator iterator = simContacts.iterator(); iterator.hasNext(); ) {
                SimContact card = (SimContact) iterator.next();
                cards.add(buildVCard(card.getName(), card.getNumber()));
            }

        }
        return cards;
    }

    private static VCardWithPhoto buildVCard(String name, String number) {
        // Null is returned only when both fields are null; one null field still yields a card.
        if (name == null && number == null) {
            return null;
        }
        VCardWithPhoto contact = new VCardWithPhoto();
        List contactProperties = new ArrayList();
        VCardLine contactName = new VCardLine();
        // An empty name adds no FN line; part 0 holds the property name and part 2 the value.
        if (name == null || "".equals(name)) ;
        else {
            contactName.appendPart(0, "FN");
            contactName.appendPart(2, name);
            contactProperties.add(contactName);
        }
        VCardLine contactNumber = new VCardLine();
        // An empty number adds no TEL line, so a contact with only a name yields a card with just
        // FN.
        if (number == null || "".equals(number)) ;
        else {
            contactNumber.appendPart(0, "TEL");
            contactNumber.appendPart(2, number);
            contactProperties.add(contactNumber);
        }
        // Lines are put in list order, FN before TEL. With both fields empty, the card is returned
        // without any lines.
        for (Object line : contactProperties) {
            contact.putValue((VCardLine) line);
        }
        return contact;
    }
}
