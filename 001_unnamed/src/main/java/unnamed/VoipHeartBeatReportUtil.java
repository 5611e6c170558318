/*
 * Collects heartbeat statistics in static fields. recordBpm, recordFcLatency and recordRttLatency
 * update running means, extremes and a five-bucket histogram. reportStat packs these values and
 * the device model into a 15-slot ReportBuffer, sends the result under id 842 and calls reset() to
 * start a new window. reportDeviceInfo separately sends an 8-slot device report under id 901 and
 * caches it in settings, so later calls return early.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public final class VoipHeartBeatReportUtil
{

    public static void reset()
    {
        sampleCount = 0L;
        // The extremes start inverted, with min at Integer.MAX_VALUE and max at Integer.MIN_VALUE,
        // so the first recordBpm sample replaces both.
        minBpm = 0x7fffffff;
        maxBpm = 0x80000000;
        avgBpm = 0.0D;
        avgLevel = 0.0D;
        fcSampleCount = 0;
        avgFc = 0L;
        rttSampleCount = 0;
        avgRtt = 0L;
        levelCounts = new int[5];
        for(int i=0;i!=5;++i)
            levelCounts[i] = 0;
        Log.i("VoipHeartBeatReportUtil", "reset");
    }

    public static void reportStat(int state, long dur)
    {
        if(0 == state || 0L == dur)
            return;
        // When nothing was recorded since the last reset, the call returns without sending and the
        // stats are kept.
        if(0L == sampleCount && 0 == fcSampleCount && 0 == rttSampleCount)
        {
            Log.w("VoipHeartBeatReportUtil", "report 0 stat, ignore");
            return;
        }
        ReportBuffer from = new ReportBuffer(15);
        from.put(0, Integer.valueOf(state));
        from.put(1, Long.valueOf(dur));
        from.put(2, Integer.valueOf(minBpm));
        from.put(3, Integer.valueOf(maxBpm));
        from.put(4, Long.valueOf((long)avgBpm));
        from.put(5, Long.valueOf((long)avgLevel));
        // Slot 6 takes the configured duration from the heartbeat manager, not the dur argument.
        from.put(6, VoipHeartBeatManager.getInstance().getConf().duration);
        from.put(7, avgFc);
        from.put(8, avgRtt);
        from.put(9, levelCounts[0]);
        from.put(10, levelCounts[1]);
        from.put(11, levelCounts[2]);
        from.put(12, levelCounts[3]);
        from.put(13, levelCounts[4]);
        from.put(14, getDeviceModelString());
        String str = from.build();
        Log.w("VoipHeartBeatReportUtil", "report: ", str);
        StatReporter.report(842, 3, str);
        // Clearing after each send means every report covers only the samples since the previous
        // one.
        reset();
    }

    public static boolean hasDeviceReport()
    {
        // The settings value is read only while the field is still null; the result is true when
        // that value is null or empty.
        if(null == deviceReportValue)
        {
            deviceReportValue = ConfigFactory.getInstance().getSettingsConfig().getString("LOCAL_VOIP_HEART_DEVICE_REPORT_VALUE");
        }
        return StringUtils.isNullOrEmpty(deviceReportValue);
    }

    public static void reportDeviceInfo(boolean flag, boolean flag1, float avgRTT, int minLTE, int maxLTE, int lowerThread, int midThread, int upperThread)
    {
        if(!StringUtils.isNullOrEmpty(deviceReportValue))
            return;
        // Also checks the value that an earlier call saved to settings.
        deviceReportValue = ConfigFactory.getInstance().getSettingsConfig().getString("LOCAL_VOIP_HEART_DEVICE_REPORT_VALUE");
        if(!StringUtils.isNullOrEmpty(deviceReportValue))
        {
            Log.w("VoipHeartBeatReportUtil", "reportDeviceInfo local cached, ignored: ", deviceReportValue);
            return;
        }
        ReportBuffer from = new ReportBuffer(8);
        from.put(0, flag ? 1 : 0);
        from.put(1, flag1 ? 1 : 0);
        // Slots are filled out of order: slot 4 holds the float avgRTT, placed after maxLTE and
        // before lowerThread.
        from.put(4, avgRTT);
        from.put(2, minLTE);
        from.put(3, maxLTE);
        from.put(5, lowerThread);
        from.put(6, midThread);
        from.put(7, upperThread);
        deviceReportValue = from.build();
        // The value is stored before StatReporter is called, so later calls return early whatever
        // happens to the send.
        ConfigFactory.getInstance().getSettingsConfig().setString("LOCAL_VOIP_HEART_DEVICE_REPORT_VALUE", deviceReportValue);
        Log.w("VoipHeartBeatReportUtil", "reportDeviceInfo: ", deviceReportValue);
        StatReporter.report(901, 3, deviceReportValue);
    }

    private static String getDeviceModelString()
    {
        return String.format("%1$s %2$s", new Object[] {
                PhoneBookUtils.getManufaturer(), PhoneBookUtils.getModel()
        });
    }

    public static void recordFcLatency(long avgFcLantency)
    {
        // Latencies below 1 are discarded and are not counted as samples.
        if(avgFcLantency < 1L)
            return;
        // This is an incremental mean in long arithmetic, so each step truncates. For example,
        // with avgFc 10 over 2 samples, a new value of 15 gives (15+20)/3 = 11.
        avgFc = (avgFcLantency + (long)fcSampleCount * avgFc) / (1L + (long)fcSampleCount);
        fcSampleCount++;
    }


    public static void recordRttLatency(long rtt)
    {
        if(rtt < 1L)
            return;
        avgRtt = (rtt + (long)rttSampleCount * avgRtt) / (1L + (long)rttSampleCount);
        rttSampleCount++;
    }

    public static void recordBpm(int bpm, int cnLv)
    {
        // Negative bpm is clamped to 0, and cnLv is clamped to 0..30, before either value enters
        // any statistic.
        if(bpm < 0)
            bpm = 0;
        if(cnLv < 0)
            cnLv = 0;
        else if(cnLv > 30)
            cnLv = 30;
        minBpm = Math.min(minBpm, bpm);
        maxBpm = Math.max(maxBpm, bpm);
        // Running means in double precision: after samples 60 and 90 (mean 75), a third sample of
        // 30 gives (2*75+30)/3 = 60.
        avgBpm = ((double)sampleCount * avgBpm + (double)bpm) / (1.0D + (double)sampleCount);
        avgLevel = ((double)sampleCount * avgLevel + (double)cnLv) / (1.0D + (double)sampleCount);
        int level = getLevelIndex(bpm);//tell which interval does bpm falls into
        levelCounts[level]++;
        sampleCount++;
    }

    /**
     * Maps bpm to buckets 0..4 using the inclusive upper bounds 30, 60, 80 and 100. For example,
     * 75 lands in bucket 2 and 120 in bucket 4.
     */
    private static int getLevelIndex(int bpm)
    {
        for(int i=0;i!=bpmLevels.length;++i)
        {
            if(bpm <= bpmLevels[i])
                return i;
        }
        return bpmLevels.length;
    }

    public static boolean isNormalBpm(int bpm)
    {
        return bpmRange[0] <= bpm && bpm <= bpmRange[1];
    }

    static 
    {
        deviceReportValue = null;
        bpmRange = (new int[] {
                60, 100
        });
        bpmLevels = (new int[] {
                30, 60, 80, 100
        });
        fcLevels = (new int[] {
                5, 10, 15, 20
        });
        // Four bounds keep getLevelIndex within the five levelCounts slots.
        if(4 != VoipHeartBeatReportUtil.bpmLevels.length)
            throw new IllegalArgumentException("bad sBpmLevel length, MUST be 4");
        if(4 != VoipHeartBeatReportUtil.fcLevels.length)
            throw new IllegalArgumentException("bad sFcLevel length, MUST be 4");
        sampleCount = 0L;
        minBpm = 0x7fffffff;
        maxBpm = 0x80000000;
        avgBpm = 0.0D;
        avgLevel = 0.0D;
        fcSampleCount = 0;
        avgFc = 0L;
        rttSampleCount = 0;
        avgRtt = 0L;
        levelCounts = null;
        reset();
    }

    static String deviceReportValue;
    static final int bpmRange[];
    static final int bpmLevels[];
    static final int fcLevels[];
    static long sampleCount;
    static int minBpm;
    static int maxBpm;
    static double avgBpm;
    static double avgLevel;
    static int levelCounts[];
    static int fcSampleCount;
    static long avgFc;
    static int rttSampleCount;
    static long avgRtt;

    /**
     * Fixed-size slot array that StringUtils.join turns into one string; slots left unset stay
     * null.
     */
    static class ReportBuffer {
        public ReportBuffer(int i) {
            mBuffer = new Object[i];
        }

        public void put(int i, Object obj) {
            mBuffer[i] = obj;
        }

        public String build() {
            return StringUtils.join(mBuffer, true);
        }

        private Object mBuffer[];
    }
}
