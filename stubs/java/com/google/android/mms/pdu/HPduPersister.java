/*
 * Stand-in for a vendor persister (com.google.android.mms.pdu.HPduPersister) that some phones
 * ship in their framework and android-all does not have. MmsUtils tries it last; here it writes
 * through the stock PduPersister.
 */
package com.google.android.mms.pdu;

import android.content.Context;
import android.net.Uri;

import com.google.android.mms.MmsException;

public class HPduPersister {
    private final PduPersister persister;

    private HPduPersister(Context context) {
        persister = PduPersister.getPduPersister(context);
    }

    public static HPduPersister getPduPersister(Context context) {
        return new HPduPersister(context);
    }

    public Uri persist(GenericPdu pdu, Uri uri) throws MmsException {
        return persister.persist(pdu, uri, true, true, null);
    }
}
