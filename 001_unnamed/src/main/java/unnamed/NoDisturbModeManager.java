/*
 * Decides whether an incoming call may ring during a user-set quiet period, and keeps a
 * notification and a one-shot alarm in step with that period. The main switch and the
 * repeated-call switch are FileUtil switches, the window is a "h,m,h,m" phone file, and the
 * whitelist comes from BlackListManager. handleCallState and shouldPlayAndVibrate run the same
 * checks in the same order: switch, whitelist, time window, repeated call. The first one mutes the
 * ringer through SettingAudioManager and the second only reports. refreshDontDisturbState moves
 * the notification and the next boundary alarm to the current settings.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.tencent.pb.calllog.dao.ECallLogItemType;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.setting.controller.NoDisturbAlarmReceiver;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class NoDisturbModeManager implements EventListener2 {
    /**
     * Set when handleCallState sees state 1, and cleared on state 0 or a new outgoing call; it is
     * static so other classes can read it.
     */
    public static boolean isCallActive = false;
    public static boolean isOutgoingCall = false;
    public static boolean isSilencePending = false;
    public static boolean isSilencedByCall = false;
    /**
     * Look-back window for missed calls in IsRepeatedCall: 180000 ms is three minutes.
     */
    public static float repeatedCallWindowMs = 180000.0f;
    private static NoDisturbModeManager instance;
    /**
     * Number of recent missed calls that makes a call count as repeated; at 1.0 a single missed
     * call inside the window is enough.
     */
    public static float repeatedCallThreshold = 1.0f;
    /**
     * Default quiet window of 22:00 to 08:00, used when no time range has been saved; it crosses
     * midnight.
     */
    public static int startHour = 22;
    public static int startMinute = 0;
    public static int endHour = 8;
    public static int endMinute = 0;
    /**
     * Pads hours and minutes to two digits, so 8 becomes "08".
     */
    public static String timeFormat = "%02d";

    @Override
    public void onTPFEvent(String eventType, int param1, int param2, int param3, Object extra) {

    }

    public static synchronized NoDisturbModeManager getInstance() {
        if (instance == null) {
            instance = new NoDisturbModeManager();
        }
        return instance;
    }

    /**
     * Returns true only when the ringer was muted for this call. State 1 is the only state that
     * runs the quiet checks, and state 2 changes nothing.
     */
    public boolean handleCallState(int callState, String phoneNumber, boolean isNewOutgoingCall) {
        boolean handled = false;
        if (isNewOutgoingCall) {
            isCallActive = false;
            Log.d("devlog", "handleCallState ACTION_NEW_OUTGOING_CALL");
        } else {
            Log.d("devlog", "handleCallState ", Integer.valueOf(callState));
            switch (callState) {
                case 0:
                    isCallActive = false;
                    break;
                case 1:
                    isCallActive = true;
                    handled = handlePhoneCallSilent(phoneNumber);
                    break;
                case 2:
                    break;
            }
        }
        return handled;
    }

    /**
     * Any check that allows ringing returns true at once, so order matters: a whitelisted number
     * rings even inside the window, and the repeated-call test, which reads the call log, runs
     * last.
     */
    public boolean shouldPlayAndVibrate(String phoneNumber) {
        if (!IsDontDisturbModeEnable()) {
            Log.w("NoDisturbModeManager", "shouldPlayAndVibrate IsDontDisturbModeEnable is false");
            return true;
        } else if (IsInWhiteList(phoneNumber)) {
            Log.w("NoDisturbModeManager", "shouldPlayAndVibrate IsInWhiteList");
            return true;
        } else if (!IsInTimeRange()) {
            Log.w("NoDisturbModeManager", "shouldPlayAndVibrate IsInTimeRange is false");
            return true;
        } else if (IsRepeatedCallEnable() && IsRepeatedCall(phoneNumber)) {
            Log.w("NoDisturbModeManager", "shouldPlayAndVibrate IsRepeatedCall is true");
            return true;
        } else {
            Log.w("NoDisturbModeManager", "shouldPlayAndVibrate is false");
            return false;
        }
    }

    /**
     * Follows the same order as shouldPlayAndVibrate but acts on it: when every check says quiet,
     * closeRingVibrate mutes the ringer and the method returns true.
     */
    private boolean handlePhoneCallSilent(String phoneNumber) {
        Log.d("NoDisturbModeManager", "handlePhoneCallSilent");
        if (!IsDontDisturbModeEnable()) {
            return false;
        }
        if (IsInWhiteList(phoneNumber)) {
            return false;
        }
        if (!IsInTimeRange()) {
            return false;
        }
        if (IsRepeatedCallEnable()) {
            if (!IsRepeatedCall(phoneNumber)) {
                closeRingVibrate();
            } else {
                return false;
            }
        } else {
            closeRingVibrate();
        }
        return true;
    }

    /**
     * Walks the call log for this number and counts missed entries whose time lies within
     * repeatedCallWindowMs of now. It returns true as soon as the count equals
     * repeatedCallThreshold. Example: a call missed 90 s ago gives a count of 1, which equals 1.0,
     * so the call counts as repeated; a call missed 10 minutes ago is not counted. A null list
     * gives false.
     */
    public boolean IsRepeatedCall(String callNumber) {
        List<CallLogItem> recentCalls = CallLogEngine.getInstance().getCalllogListByPhone(callNumber);
        if (recentCalls != null) {
            int missedWithinWindow = 0;
            Iterator listIterator = recentCalls.iterator();
            while (listIterator.hasNext()) {
                CallLogItem callLog = (CallLogItem) listIterator.next();
                ECallLogItemType callType = callLog.getCallType();
                long logTime = callLog.getDate();
                long curTime = System.currentTimeMillis();
                Log.d("NoDisturbModeManager", "IsRepeatedCall type: " + callType + "timeoffset:" + (curTime - logTime));
                if (callType == ECallLogItemType.Missed) {
                    // Because the difference is absolute, an entry stamped slightly after now also
                    // counts.
                    long timeOffset = Math.abs(logTime - curTime);
                    if (((float) timeOffset) < repeatedCallWindowMs) {
                        missedWithinWindow++;
                    }
                    // Tested only after a missed entry, so other call types never end the loop
                    // early.
                    if (((float) missedWithinWindow) == repeatedCallThreshold) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean IsDontDisturbModeEnable() {
        boolean switchOn = FileUtil.isSwitchEnable("dont_distrub_mode", false);
        Log.d("NoDisturbModeManager", "IsDontDisturbModeEnable ", Boolean.valueOf(switchOn));
        return switchOn;
    }

    /**
     * The notification shows only when the switch is on and now is inside the window. The alarm is
     * kept whenever the switch is on, and it points at the next start or end.
     */
    public void refreshDontDisturbState() {
        boolean on = IsDontDisturbModeEnable();
        boolean in;
        if (on) {
            in = IsInTimeRange();
        } else {
            in = false;
        }
        updateNotification(on & in);
        updateAlarm(on, in);
    }

    private void updateAlarm(boolean on, boolean in) {
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        Intent intent;
        PendingIntent pendingIntent;
        AlarmManager am;
        // With the switch on, one alarm is set at the boundary from getAlarmTime; with it off, the
        // pending alarm is cancelled.
        if (on) {
            Date date = getAlarmTime(in);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            intent = new Intent(context, NoDisturbAlarmReceiver.class);
            // Both branches use request code 0 and the same receiver intent, so the cancel below
            // matches the PendingIntent set here.
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            am = (AlarmManager) context.getSystemService("alarm");
            // RTC uses wall-clock time and does not wake the device; set replaces any earlier
            // alarm for the same PendingIntent.
            am.set(AlarmManager.RTC, cal.getTimeInMillis(), pendingIntent);
            Log.d("NoDisturbModeManager", "set alarm ", DateUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss"));
            return;
        }
        Log.d("NoDisturbModeManager", "cancel alarm!");
        intent = new Intent(context, NoDisturbAlarmReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        am = (AlarmManager) context.getSystemService("alarm");
        am.cancel(pendingIntent);
    }

    /**
     * Id 264 serves as both the notification id and the PendingIntent request code. That lets
     * cancelNotification(264) remove the notification shown here, and FLAG_UPDATE_CURRENT
     * refreshes the extras on the reused intent.
     */
    private void updateNotification(boolean on) {
        if (on) {
            Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, PhoneBookActivity.class);
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.putExtra("PHONEBOOK_ACTION_KEY", "com.tencent.pb.action.nodisturb");
            intent.putExtra("JUMP_FROM_NOTIFYCENTER", true);
            intent.setFlags(872415232);
            Context ctx = PhoneBookUtils.APPLICATION_CONTEXT;
            String ticker = ctx.getString(2131624432);
            String title = ctx.getString(2131624431);
            PendingIntent pi = PendingIntent.getActivity(PhoneBookUtils.APPLICATION_CONTEXT, 264, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationHelper.showNotification(264, 2131165874, BitmapFactory.decodeResource(PhoneBookUtils.APPLICATION_CONTEXT.getResources(), 2131165873), false, ticker, title, null, pi, true, true, false, false);
            return;
        }
        NotificationHelper.cancelNotification(264);
    }

    public void setDontDisturbModeEnabled(boolean enable) {
        // Saving the switch and then refreshing keeps the notification and alarm in step;
        // setRepeatedCallEnabled and setTimeRangeSetting do not refresh by themselves.
        FileUtil.setSwitchEnable("dont_distrub_mode", enable);
        refreshDontDisturbState();
    }

    public boolean IsRepeatedCallEnable() {
        boolean repeatedOn = FileUtil.isSwitchEnable("repeated_call", false);
        Log.d("devlog", "IsRepeatedCallEnable ", Boolean.valueOf(repeatedOn));
        return repeatedOn;
    }

    private Date nextDay(Date yesterday) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(yesterday);
        // Field 5 is Calendar.DATE, so this adds one calendar day and rolls the month and year as
        // needed.
        cal.add(5, 1);
        return cal.getTime();
    }

    /**
     * Builds two Dates for today, set to the start and end hour and minute, with seconds set to 0.
     * The saved string must be "startHour,startMinute,endHour,endMinute". An empty string falls
     * back to 22:00–08:00, any other field count gives 00:00 for both, and a non-numeric field
     * makes Integer.parseInt throw NumberFormatException.
     */
    private Date[] getTimeRanges() {
        int h1;
        int m1;
        int h2;
        int m2;
        Date d1 = new Date();
        Date d2 = new Date();
        d1.setSeconds(0);
        d2.setSeconds(0);
        String timeRangeString = getInstance().getTimeRangeSetting();
        if (timeRangeString.length() <= 0) {
            h1 = startHour;
            m1 = startMinute;
            h2 = endHour;
            m2 = endMinute;
        } else {
            String[] timeArray = timeRangeString.split(",");
            if (timeArray.length == 4) {
                h1 = Integer.parseInt(timeArray[0]);
                m1 = Integer.parseInt(timeArray[1]);
                h2 = Integer.parseInt(timeArray[2]);
                m2 = Integer.parseInt(timeArray[3]);
            } else {
                h2 = 0;
                m2 = 0;
                h1 = 0;
                m1 = 0;
            }
        }
        d1.setHours(h1);
        d1.setMinutes(m1);
        d2.setHours(h2);
        d2.setMinutes(m2);
        return new Date[]{d1, d2};
    }

    /**
     * Picks the next boundary for the alarm. For a same-day window such as 09:00–17:00: inside
     * gives today's end, before the start gives today's start, and after the end gives tomorrow's
     * start. For an overnight window such as 22:00–08:00: inside at 23:00 gives tomorrow's 08:00,
     * inside at 06:00 gives today's 08:00, and outside gives today's 22:00.
     */
    private Date getAlarmTime(boolean in) {
        Date[] timeRanges = getTimeRanges();
        Date startTime = timeRanges[0];
        Date endTime = timeRanges[1];
        Date nowTime = new Date();
        if (endTime.compareTo(startTime) > 0) {
            if (in) {
                return endTime;
            }
            if (nowTime.compareTo(startTime) < 0) {
                return startTime;
            }
            return nextDay(startTime);
        } else if (in) {
            if (nowTime.compareTo(startTime) > 0) {
                return nextDay(endTime);
            }
            return endTime;
        } else {
            return startTime;
        }
    }

    public boolean IsInTimeRange() {
        return isTimeInRange(new Date());
    }

    /**
     * A same-day window is [start, end). Otherwise the window wraps midnight and is split into
     * [00:00:00, end) and [start, 23:59:59] of the same day. Example for 22:00–08:00: 07:30 and
     * 22:30 are in, 12:00 is out. Equal start and end also take this branch, which then covers the
     * whole day.
     */
    private boolean isTimeInRange(Date nowTime) {
        Date startTime;
        Date[] timeRanges = getTimeRanges();
        startTime = timeRanges[0];
        Date endTime = timeRanges[1];
        boolean in;
        if (endTime.compareTo(startTime) > 0) {
            if (nowTime.compareTo(startTime) < 0 || nowTime.compareTo(endTime) >= 0) {
                in = false;
            } else {
                in = true;
            }
        } else {
            // Midnight and the last second are built from nowTime's own date, so both halves refer
            // to the same day as the start and end.
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(nowTime);
            cal1.set(Calendar.HOUR_OF_DAY, 0);
            cal1.set(Calendar.MINUTE, 0);
            cal1.set(Calendar.SECOND, 0);
            Date todayStart = cal1.getTime();
            cal1.set(Calendar.HOUR_OF_DAY, 23);
            cal1.set(Calendar.MINUTE, 59);
            cal1.set(Calendar.SECOND, 59);
            Date todayEnd = cal1.getTime();
            if ((nowTime.compareTo(todayStart) >= 0 && nowTime.compareTo(endTime) < 0) || (nowTime.compareTo(startTime) >= 0 && nowTime.compareTo(todayEnd) <= 0)) {
                in = true;
            } else {
                in = false;
            }
        }
        Log.d("NoDisturbModeManager", "IsInTimeRange = ", Boolean.valueOf(in));
        return in;
    }

    public boolean IsInWhiteList(String inphoneNumber) {
        boolean inList = BlackListManager.getInstance().getWhiteList().contains(inphoneNumber);
        Log.d("devlog", "IsInWhiteList ", Boolean.valueOf(inList));
        return inList;
    }

    public void setRepeatedCallEnabled(boolean enable) {
        FileUtil.setSwitchEnable("repeated_call", enable);
    }

    public String getTimeRangeSetting() {
        return FileUtil.readStringPhoneFile("dont_disturb_time_range");
    }

    public void setTimeRangeSetting(String time) {
        FileUtil.writePhoneFile("dont_disturb_time_range", time);
    }

    /**
     * Static, so callers can mute without an instance; SettingAudioManager schedules its own
     * restore.
     */
    public static void closeRingVibrate() {
        Log.d("NoDisturbModeManager", "closeRingVibrate");
        SettingAudioManager.getInstance().setRingingSilentAndNoVibrate();
    }

    private String getDefaultStartTime() {
        String hour = String.format(timeFormat, Integer.valueOf(startHour));
        String minute = String.format(timeFormat, Integer.valueOf(startMinute));
        return String.format("%s:%s", hour, minute);
    }

    private String getDefaultEndTime() {
        String hour = String.format(timeFormat, Integer.valueOf(endHour));
        String minute = String.format(timeFormat, Integer.valueOf(endMinute));
        return String.format("%s:%s", hour, minute);
    }

    /**
     * Returns "HH:mm" built from the first two saved fields. It returns the default start when
     * nothing is saved and null when the string does not have exactly four fields. Example:
     * "23,5,7,0" gives "23:05".
     */
    public String getStartTimeText() {
        int startH1;
        int startM1;
        String timeRangeString = getInstance().getTimeRangeSetting();
        if (timeRangeString.length() <= 0) {
            return getInstance().getDefaultStartTime();
        }
        String[] timeArray = timeRangeString.split(",");
        if (timeArray.length != 4) {
            return null;
        }
        startH1 = Integer.parseInt(timeArray[0]);
        startM1 = Integer.parseInt(timeArray[1]);
        return String.format("%02d:%02d", new Object[]{Integer.valueOf(startH1), Integer.valueOf(startM1)});
    }

    /**
     * Works like getStartTimeText but reads the third and fourth fields, so "23,5,7,0" gives
     * "07:00".
     */
    public String getEndTimeText() {
        int endH1;
        int endM1;
        String timeRangeString = getInstance().getTimeRangeSetting();
        if (timeRangeString.length() <= 0) {
            return getInstance().getDefaultEndTime();
        }
        String[] timeArray = timeRangeString.split(",");
        if (timeArray.length != 4) {
            return null;
        }
        endH1 = Integer.parseInt(timeArray[2]);
        endM1 = Integer.parseInt(timeArray[3]);
        return String.format("%02d:%02d", new Object[]{Integer.valueOf(endH1), Integer.valueOf(endM1)});
    }
}
