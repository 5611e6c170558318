package unnamed;

import com.google.protobuf.ProtocolMessageEnum;
import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's statistics counters. Each record is keyed by an action id and a page (scene) id: a
 * count adds up, a value keeps the texts reported for the key in order. flush() writes them to
 * the statistics config store ("com.tencent.pb.statistics.common"), from where the next upload
 * takes them; reportRecords() hands the pending records out and clears them.
 * Every name the callers use for one of these two kinds of report lands here.
 */
public final class StatReporter {

    private static final String TAG = "StatReporter";

    /** Set while the current VoIP call is a PSTN (system phone) call, read by the call reports. */
    public static volatile boolean isPstnCall = false;

    private static final Map<String, Integer> sCounts = new LinkedHashMap<String, Integer>();
    private static final Map<String, List<String>> sValues = new LinkedHashMap<String, List<String>>();
    private static final List<String> sEmergency = new ArrayList<String>();
    private static final Map<Integer, int[]> sNetStats = new LinkedHashMap<Integer, int[]>();
    private static int sNetErrors = 0;
    private static int sNetLastError = 0;
    private static long sBootStart = 0;
    private static long sAppStart = 0;
    private static String sLastStage = "";

    private StatReporter() {
    }

    private static String key(int actionId, int pageId) {
        return actionId + "_" + pageId;
    }

    /** Adds count to the record (actionId, pageId). */
    public static void report(int actionId, int pageId, int count) {
        synchronized (sCounts) {
            String k = key(actionId, pageId);
            Integer old = sCounts.get(k);
            sCounts.put(k, (old == null ? 0 : old) + count);
        }
    }

    /** Appends a text value to the record (actionId, pageId). */
    public static void report(int actionId, int pageId, String value) {
        synchronized (sValues) {
            String k = key(actionId, pageId);
            List<String> list = sValues.get(k);
            if (list == null) {
                list = new ArrayList<String>();
                sValues.put(k, list);
            }
            list.add(value == null ? "" : value);
        }
    }

    public static int getCount(int actionId, int pageId) {
        synchronized (sCounts) {
            Integer c = sCounts.get(key(actionId, pageId));
            return c == null ? 0 : c;
        }
    }

    public static List<String> getValues(int actionId, int pageId) {
        synchronized (sValues) {
            List<String> list = sValues.get(key(actionId, pageId));
            return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
        }
    }

    // Counts under the callers' other names.
    public static void reportCount(int actionId, int pageId, int count) { report(actionId, pageId, count); }
    public static void reportEvent(int actionId, int pageId, int count) { report(actionId, pageId, count); }
    public static void addCount(int actionId, int pageId, int count) { report(actionId, pageId, count); }
    public static void accumulateCount(int actionId, int pageId, int count) { report(actionId, pageId, count); }
    public static void reportStatInfo(int actionId, int pageId, int count) { report(actionId, pageId, count); }
    public static void reportIdKey(int actionId, int pageId, int count) { report(actionId, pageId, count); }
    public static void reportStat(int actionId, int pageId, int count) { report(actionId, pageId, count); }

    public static void accumulateCount(ProtocolMessageEnum action, ProtocolMessageEnum page, int count) {
        report(action.getNumber(), page.getNumber(), count);
    }

    // Values under the callers' other names.
    public static void reportValue(int actionId, int pageId, String value) { report(actionId, pageId, value); }
    public static void reportEvent(int actionId, int pageId, String value) { report(actionId, pageId, value); }
    public static void reportText(int actionId, int pageId, String value) { report(actionId, pageId, value); }
    public static void reportString(int actionId, int pageId, String value) { report(actionId, pageId, value); }
    public static void reportKv(int actionId, int pageId, String value) { report(actionId, pageId, value); }
    public static void reportData(int actionId, int pageId, String value) { report(actionId, pageId, value); }
    public static void reportInfo(int actionId, int pageId, String value) { report(actionId, pageId, value); }
    public static void reportStat(int actionId, int pageId, String value) { report(actionId, pageId, value); }
    public static void reportPhone(int actionId, int pageId, String value) { report(actionId, pageId, value); }
    public static void reportWithText(int actionId, int pageId, String value) { report(actionId, pageId, value); }
    public static void reportWithDetail(int actionId, int pageId, String value) { report(actionId, pageId, value); }
    public static void addStat(int actionId, int pageId, String value) { report(actionId, pageId, value); }
    public static void appendReportValue(int actionId, int pageId, String value) { report(actionId, pageId, value); }

    public static void appendReportValue(ProtocolMessageEnum action, ProtocolMessageEnum page, String value) {
        report(action.getNumber(), page.getNumber(), value);
    }

    /** A free-form detail line (fields joined by '#'), kept under action 0. */
    public static void reportDetail(String detail) {
        report(0, 0, detail);
    }

    /** A page or stage tag reached, counted under its name. */
    public static void reportPage(String page) {
        report(0, 1, page);
    }

    public static void reportTag(String tag) {
        report(0, 1, tag);
    }

    public static void markStage(String stage) {
        sLastStage = stage;
        report(0, 2, stage + ":" + (System.currentTimeMillis() - sAppStart));
    }

    /** A boot or crash trail line: kept apart so that it survives a restart through flush(). */
    public static void log(int type, String text) {
        synchronized (sEmergency) {
            sEmergency.add(type + ":" + text);
        }
    }

    public static void addBootEmergencyRecord(int type, String text) {
        log(type, text);
    }

    public static void appendEmergencyRecord(int actionId, int pageId, String text) {
        log(actionId, pageId + ":" + text);
    }

    // Network traffic of the sync engine.
    public static void recordSend(int cmd) {
        netStat(cmd)[0]++;
    }

    public static void recordReceive(int cmd) {
        netStat(cmd)[1]++;
    }

    public static void recordNetError(int errorCode) {
        synchronized (sNetStats) {
            sNetErrors++;
            sNetLastError = errorCode;
        }
    }

    private static int[] netStat(int cmd) {
        synchronized (sNetStats) {
            int[] s = sNetStats.get(cmd);
            if (s == null) {
                s = new int[2];
                sNetStats.put(cmd, s);
            }
            return s;
        }
    }

    /** "cmd:sent/received,..;err:count/last" for the sync log. */
    public static String getNetStatInfo() {
        StringBuilder sb = new StringBuilder();
        synchronized (sNetStats) {
            for (Map.Entry<Integer, int[]> e : sNetStats.entrySet()) {
                sb.append(e.getKey()).append(':').append(e.getValue()[0]).append('/').append(e.getValue()[1]).append(',');
            }
            sb.append(";err:").append(sNetErrors).append('/').append(sNetLastError);
        }
        return sb.toString();
    }

    public static void reportExtraInfo(Object extraInfo) {
        if (extraInfo != null) {
            report(0, 3, String.valueOf(extraInfo));
        }
    }

    // Start-up and life-cycle marks.
    public static void init() {
        if (sAppStart == 0) {
            sAppStart = System.currentTimeMillis();
        }
    }

    public static void markBootStart() {
        sBootStart = System.currentTimeMillis();
    }

    public static void markAppStart() {
        sAppStart = System.currentTimeMillis();
    }

    public static void onAppStart() {
        init();
        report(0, 4, 1);
    }

    public static void reportBoot() {
        if (sBootStart > 0) {
            report(0, 5, String.valueOf(System.currentTimeMillis() - sBootStart));
            sBootStart = 0;
        }
    }

    public static void onBackToDesktop() {
        flush();
    }

    public static void reportTabStats() {
        flush();
    }

    public static void reportSmsReceived() {
        report(0, 6, 1);
    }

    public static void reportUpdateRequest() {
        report(0, 7, 1);
    }

    public static void saveSettingsSnapshot() {
        flush();
    }

    /** The records were uploaded: they are dropped from the store. */
    public static void onReportSuccess() {
        ConfigKeys store = store();
        if (store != null) {
            store.clear();
        }
    }

    /** Writes the pending records to the statistics store, adding to what is there. */
    public static void flush() {
        ConfigKeys store = store();
        if (store == null) {
            return;
        }
        Map<String, Integer> counts;
        Map<String, List<String>> values;
        List<String> emergency;
        synchronized (sCounts) {
            counts = new LinkedHashMap<String, Integer>(sCounts);
            sCounts.clear();
        }
        synchronized (sValues) {
            values = new LinkedHashMap<String, List<String>>(sValues);
            sValues.clear();
        }
        synchronized (sEmergency) {
            emergency = new ArrayList<String>(sEmergency);
            sEmergency.clear();
        }
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            store.setInt("c_" + e.getKey(), store.getInt("c_" + e.getKey(), 0) + e.getValue());
        }
        for (Map.Entry<String, List<String>> e : values.entrySet()) {
            StringBuilder sb = new StringBuilder(store.getString("v_" + e.getKey(), ""));
            for (String v : e.getValue()) {
                if (sb.length() > 0) {
                    sb.append('|');
                }
                sb.append(v);
            }
            store.setString("v_" + e.getKey(), sb.toString());
        }
        if (!emergency.isEmpty()) {
            StringBuilder sb = new StringBuilder(store.getString("emergency", ""));
            for (String v : emergency) {
                sb.append(v).append('\n');
            }
            store.setString("emergency", sb.toString());
        }
        Log.d(TAG, "flush", counts.size(), values.size(), emergency.size(), sLastStage);
    }

    /** Flushes and returns every stored record as "key=value" lines; the store keeps them until onReportSuccess. */
    public static String reportRecords() {
        flush();
        ConfigKeys store = store();
        if (store == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : store.getAll().entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        return sb.toString();
    }

    private static ConfigKeys store() {
        try {
            return ConfigFactory.getInstance().getStatisticsCommonConfig();
        } catch (RuntimeException e) {
            // No application context yet (early start): the records stay in memory.
            return null;
        }
    }
}
