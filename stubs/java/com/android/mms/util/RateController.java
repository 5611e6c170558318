/*
 * Stand-in for the AOSP Mms app's com.android.mms.util.RateController (not in android-all): it
 * counts the MMS sent in the last hour.
 */
package com.android.mms.util;

import java.util.LinkedList;

public class RateController {
    private static final long WINDOW = 60L * 60L * 1000L;
    private static final int LIMIT = 100;
    private static final RateController INSTANCE = new RateController();
    private final LinkedList<Long> sent = new LinkedList<Long>();

    public static RateController getInstance() {
        return INSTANCE;
    }

    /** Records one send. */
    public synchronized void update() {
        sent.add(System.currentTimeMillis());
        trim();
    }

    /** True when LIMIT sends happened within the last hour. */
    public synchronized boolean isLimitSurpassed() {
        trim();
        return sent.size() >= LIMIT;
    }

    private void trim() {
        long oldest = System.currentTimeMillis() - WINDOW;
        while (!sent.isEmpty() && sent.getFirst() < oldest) {
            sent.removeFirst();
        }
    }
}
