package com.tencent.pb.adaptation.dualsim.common;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.pb.common.util.Log;

import java.util.Set;
import java.util.TreeSet;

import unnamed.ConfigFactory;
import unnamed.ConfigKeys;

/**
 * Collects what dual-SIM phones put into their call intents (the action and the extra names), so
 * that the adaptation report can tell which vendor extras carry the SIM slot. Each report key
 * keeps the distinct "action:extra1,extra2" lines seen, at most MAX_LINES of them, in the
 * dual-SIM report store.
 */
public final class DualSimReportUtils {
    private static final int MAX_LINES = 10;

    private DualSimReportUtils() {
    }

    public static void addIntentValues(Intent intent, String reportKey) {
        if (intent == null || reportKey == null) {
            return;
        }
        try {
            StringBuilder line = new StringBuilder(String.valueOf(intent.getAction())).append(':');
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Set<String> keys = new TreeSet<String>(extras.keySet());
                boolean first = true;
                for (String key : keys) {
                    if (!first) {
                        line.append(',');
                    }
                    line.append(key);
                    first = false;
                }
            }
            ConfigKeys store = ConfigFactory.getInstance().getDualSimReportConfig();
            String old = store.getString(reportKey, "");
            String entry = line.toString();
            for (String known : old.split("\n")) {
                if (known.equals(entry)) {
                    return;
                }
            }
            String[] lines = old.length() == 0 ? new String[0] : old.split("\n");
            if (lines.length >= MAX_LINES) {
                return;
            }
            store.setString(reportKey, old.length() == 0 ? entry : old + "\n" + entry);
        } catch (Throwable t) {
            Log.w("DualSimReportUtils", "addIntentValues", t);
        }
    }
}
