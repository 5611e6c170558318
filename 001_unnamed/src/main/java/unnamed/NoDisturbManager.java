/*
 * Decides whether an incoming call may ring during a user-set quiet period, and keeps a scheduled
 * alarm and a notification in step with that period. The mode switch, the repeated-call switch and
 * the time range text are stored through FileUtil and reread on every check; the default range and
 * the repeated-call limits are statics. On ringing, handleCallState applies the checks in order:
 * mode on, caller not whitelisted, now inside the range, and, if the repeated-call switch is on,
 * no recent missed call from that number; only when all pass is the ringer silenced.
 * refreshDontDisturbAlarm, run by setDontDisturbModeEnabled, shows or cancels the notification and
 * schedules a one-shot broadcast to NoDisturbAlarmReceiver at the next range boundary, or cancels
 * it when the mode is off. Ranges are built as Date values on today's date, and a range whose end
 * is not after its start wraps past midnight.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.telephony.TelephonyManager;

import com.tencent.pb.calllog.dao.ECallLogItemType;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.setting.controller.NoDisturbAlarmReceiver;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NoDisturbManager implements EventListener2 {

    /**
     * Lazily created by getInstance; settings live in statics and stored switches, so the instance
     * itself has no fields.
     */
    private static NoDisturbManager instance = null;


    /**
     * Three minutes in milliseconds (180000), held as a float; isRepeatedCall compares the age of
     * each missed call against it.
     */
    public static float REPEATED_CALL_WINDOW = 3 * 60 * 1000;
    /**
     * With the value 1, a single missed call from the same number inside the window is enough to
     * let the next call ring.
     */
    public static float REPEATED_CALL_THRESHOLD = 1;

    /**
     * Default quiet period of 22:00 to 08:00, used when no time range text has been stored.
     */
    public static int start_hour = 22;
    public static int start_minute = 00;
    public static int end_hour = 8;
    public static int end_minute = 0;
    /**
     * Pads each hour and minute to two digits, so 8 becomes 08.
     */
    public static String TimeFormat = "%02d";
    public static boolean IS_ALARM_SET = false;
    /**
     * Set true on ringing and false on idle or outgoing calls by handleCallState.
     */
    public static boolean IS_IN_CALL = false;
    public static boolean is_sliented = false;
    public static boolean is_alarm_pending = false;

    /**
     * Synchronized so two threads cannot each create an instance on first use.
     */
    public synchronized static NoDisturbManager getInstance() {
        if (instance == null) {
            instance = new NoDisturbManager();
        }
        return instance;
    }

    /**
     * Outgoing calls only clear IS_IN_CALL; for incoming events only the ringing state can lead to
     * silencing, and states other than ringing and idle change nothing. The result is held in a
     * local, so the static is_sliented field is not written.
     */
    public boolean handleCallState(int state, String number, boolean isOutRing) {
        boolean is_sliented = false;
        if (isOutRing) {
            IS_IN_CALL = false;
            Log.d("devuser", "handleCallState ACTION_NEW_OUTGOING_CALL");
        } else {
            Log.d("devuser", "handleCallState ", state);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    IS_IN_CALL = true;
                    is_sliented = handlePhoneCallSilent(number);
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    IS_IN_CALL = false;
                    break;
            }
        }
        return is_sliented;
    }

    /**
     * Same decision order as handlePhoneCallSilent but without touching the ringer: returns false
     * only when the mode is on, the caller is not whitelisted, now is inside the range, and the
     * repeated-call exception does not apply.
     */
    public boolean shouldPlayAndVibrate(String phoneNumber) {
        boolean should_vibrate = true;
        if (!isDontDisturbModeEnabled()) {
            should_vibrate = true;
            Log.w("NoDisturbModeManager", "shouldPlayAndVibrate IsDontDisturbModeEnable is false");
        } else if (isInWhiteList(phoneNumber)) {
            should_vibrate = true;
            Log.w("NoDisturbModeManager", "shouldPlayAndVibrate IsInWhiteList");
        } else if (!isNowInTimeRange()) {
            should_vibrate = true;
            Log.w("NoDisturbModeManager", "shouldPlayAndVibrate IsInTimeRange is false");
        } else if (isRepeatedCallEnabled() && isRepeatedCall(phoneNumber)) {
            should_vibrate = true;
            Log.w("NoDisturbModeManager", "shouldPlayAndVibrate IsRepeatedCall is true");
        } else {
            Log.w("NoDisturbModeManager", "shouldPlayAndVibrate is false");
            should_vibrate = false;
        }
        return should_vibrate;
    }

    /**
     * Each earlier check short-circuits the later ones, so the call log is read only when the mode
     * is on, the caller is not whitelisted and now is inside the range. Silencing happens here as
     * a side effect, and the return value reports whether it did.
     */
    private boolean handlePhoneCallSilent(String phoneNumber) {
        boolean can_handle = false;
        Log.d("NoDisturbModeManager", "handlePhoneCallSilent");
        if (!isDontDisturbModeEnabled()) {
            can_handle = false;
        } else if (isInWhiteList(phoneNumber)) {
            can_handle = false;
        } else if (!isNowInTimeRange()) {
            can_handle = false;
        } else if (isRepeatedCallEnabled()) {
            if (!isRepeatedCall(phoneNumber)) {
                can_handle = true;
                silenceRinger();
            } else {
                can_handle = false;
            }
        } else {
            can_handle = true;
            silenceRinger();
        }
        return can_handle;
    }

    /**
     * Walks this number's call log, counting missed calls younger than REPEATED_CALL_WINDOW, and
     * returns true as soon as the count reaches REPEATED_CALL_THRESHOLD. Example: a missed call
     * 60000 ms ago gives 60000 < 180000, count becomes 1, equal to the threshold, so true. Other
     * call types are skipped, and a null list gives false.
     */
    public boolean isRepeatedCall(String number) {
        boolean isRepeatedCall = false;
        List<CallLogItem> callLogList = CallLogEngine.getInstance()
                .getCalllogListByPhone(number);
        if (callLogList != null) {
            int count = 0;
            for (CallLogItem item : callLogList) {
                ECallLogItemType type = item.getCallType();
                long time = item.getDate();
                long current_time = System.currentTimeMillis();
                Log.d("NoDisturbModeManager", "IsRepeatedCall type: " + type + "timeoffset:"
                        + (current_time - time));
                if (type == ECallLogItemType.Missed) {
                    // Math.abs also counts entries dated slightly in the future as recent.
                    if (Math.abs(time - current_time) < REPEATED_CALL_WINDOW) {
                        count++;
                    }
                    if (count == REPEATED_CALL_THRESHOLD) {
                        return true;
                    }
                }
            }
        }
        return isRepeatedCall;
    }

    public boolean isDontDisturbModeEnabled() {
        // Read from storage with false as the default, so a switch that was never set means the
        // mode is off.
        boolean IS_DONTDISTURB_ENABLE = FileUtil.isSwitchEnable("dont_distrub_mode", false);
        Log.d("NoDisturbModeManager", "IsDontDisturbModeEnable ", IS_DONTDISTURB_ENABLE);
        return IS_DONTDISTURB_ENABLE;
    }

    /**
     * The notification is shown only when the mode is on and now is inside the range. The second
     * flag here holds that in-range result, not the repeated-call switch, and tells updateAlarm to
     * aim at the range end instead of its start.
     */
    public void refreshDontDisturbAlarm() {
        boolean IS_DONTDISTURB_ENABLE = isDontDisturbModeEnabled();
        boolean IS_REPEATEDCALL_ENABLE = false;
        if (IS_DONTDISTURB_ENABLE) {
            IS_REPEATEDCALL_ENABLE = isNowInTimeRange();
        }
        showDontDisturbNotification(IS_REPEATEDCALL_ENABLE
                & IS_DONTDISTURB_ENABLE);
        updateAlarm(IS_DONTDISTURB_ENABLE, IS_REPEATEDCALL_ENABLE);
    }

    /**
     * When enabled, schedules the boundary from getNextAlarmTime. When disabled, builds a
     * PendingIntent with the same request code 0, target and flag as setAlarm, so the system
     * matches it to the scheduled one and cancels that.
     */
    private void updateAlarm(boolean is_dontdisturb_enable,
                             boolean set_for_next_day) {
        PendingIntent sender = null;
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        if (is_dontdisturb_enable) {
            Date date = getNextAlarmTime(set_for_next_day);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            setAlarm(calendar, sender, context);
        } else {
            Log.d("NoDisturbModeManager", "cancel alarm!");
            sender = PendingIntent.getBroadcast(
                    context,
                    0,
                    new Intent(context, NoDisturbAlarmReceiver.class),
                    PendingIntent.FLAG_ONE_SHOT);
            AlarmManager am = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
        }

    }

    /**
     * The sender argument is replaced, not used. RTC fires at wall-clock time without waking a
     * sleeping device, and setting an alarm for an equal PendingIntent replaces the earlier one.
     */
    private void setAlarm(Calendar calendar, PendingIntent sender,
                          Context context) {
        sender = PendingIntent.getBroadcast(context, 0, new Intent(context,
                        NoDisturbAlarmReceiver.class),
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, calendar.getTimeInMillis(), sender);
        Log.d("NoDisturbModeManager", "set alarm ", DateUtil.formatDate(calendar.getTime(),
                "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * The same id is used to show and to cancel, so a refresh outside the range removes the
     * notification shown inside it. Tapping it brings PhoneBookActivity forward with the
     * no-disturb action extra; FLAG_UPDATE_CURRENT refreshes the extras of an existing
     * PendingIntent.
     */
    private void showDontDisturbNotification(boolean showMessage) {
        if (showMessage) {
            Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT,
                    PhoneBookActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("PHONEBOOK_ACTION_KEY",
                    "com.tencent.pb.action.nodisturb");
            intent.putExtra("JUMP_FROM_NOTIFYCENTER", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            Context ctx = PhoneBookUtils.APPLICATION_CONTEXT;
            String town = ctx.getString(R.string.no_disturb_title);
            String name = ctx.getString(R.string.no_disturb_text);
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    PhoneBookUtils.APPLICATION_CONTEXT, 264, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationHelper.showNotification(264,
                    R.drawable.notification_ic_small_phone,
                    BitmapFactory.decodeResource(
                            PhoneBookUtils.APPLICATION_CONTEXT.getResources(),
                            R.drawable.notification_ic_phone), false, town,
                    name, null, pendingIntent, true, true, false, false);
        } else {
            NotificationHelper.cancelNotification(264);
        }
    }

    /**
     * Storing first matters: refreshDontDisturbAlarm rereads the switch, so the notification and
     * alarm follow the new state at once.
     */
    public void setDontDisturbModeEnabled(boolean IS_DONTDISTURB_ENABLE) {
        FileUtil.setSwitchEnable("dont_distrub_mode", IS_DONTDISTURB_ENABLE);
        refreshDontDisturbAlarm();
    }

    /**
     * Defaults to false when never set.
     */
    public boolean isRepeatedCallEnabled() {
        boolean IS_REPEATEDCALL_ENABLE = FileUtil.isSwitchEnable("repeated_call", false);
        Log.d("devuser", "IsRepeatedCallEnable ", IS_REPEATEDCALL_ENABLE);
        return IS_REPEATEDCALL_ENABLE;
    }

    private Date addOneDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        Date tomorrow = calendar.getTime();
        return tomorrow;
    }

    /**
     * Stored text is four comma-separated numbers: start hour, start minute, end hour, end minute.
     * Example: "22,30,7,0" yields today 22:30 and today 07:00, an overnight range since end is not
     * after start. Empty text uses the static defaults, any other field count gives 00:00 for
     * both, and a non-numeric field makes Integer.parseInt throw NumberFormatException. Seconds
     * are zeroed so minute boundaries compare cleanly.
     */
    private Date[] getTimeRange() {
        Date start = new Date();
        Date end = new Date();
        start.setSeconds(0);
        end.setSeconds(0);
        int start_hours = start_hour;
        int start_minutes = start_minute;
        int end_hours = end_hour;
        int end_minutes = end_minute;
        String key = NoDisturbManager.getInstance().getTimeRangeString();
        if (key.length() <= 0) {
            start_hours = NoDisturbManager.start_hour;
            start_minutes = NoDisturbManager.start_minute;
            end_hours = NoDisturbManager.end_hour;
            end_minutes = NoDisturbManager.end_minute;
        } else {
            String[] time_ranges_str = key.split(",");
            if (time_ranges_str.length == 4) {
                start_hours = Integer.parseInt(time_ranges_str[0]);
                start_minutes = Integer.parseInt(time_ranges_str[1]);
                end_hours = Integer.parseInt(time_ranges_str[2]);
                end_minutes = Integer.parseInt(time_ranges_str[3]);
            } else {
                end_minutes = 0;
                end_hours = 0;
                start_minutes = 0;
                start_hours = 0;
            }
        }
        start.setHours(start_hours);
        start.setMinutes(start_minutes);
        end.setHours(end_hours);
        end.setMinutes(end_minutes);
        return new Date[]{start, end};
    }

    /**
     * The flag is true when now is inside the range, in which case the alarm targets the range
     * end; otherwise it targets the next start.
     */
    private Date getNextAlarmTime(boolean set_for_next_day) {
        Date[] dates = getTimeRange();
        Date start = dates[0];
        Date end = dates[1];
        Date now_date = new Date();
        Date next_alarm_time = null;
        // Same-day range, e.g. 13:00 to 15:00: inside gives 15:00 today; before 13:00 gives 13:00
        // today; after 15:00 gives 13:00 tomorrow.
        if (end.compareTo(start) > 0) {
            if (set_for_next_day) {
                next_alarm_time = end;
            } else {
                if (now_date.compareTo(start) < 0) {
                    next_alarm_time = start;
                } else {
                    next_alarm_time = addOneDay(start);
                }
            }
        } else {
            // Overnight range, e.g. 22:00 to 08:00: at 23:30, inside and past start, the end is
            // 08:00 tomorrow; at 02:00 the end is 08:00 today.
            if (set_for_next_day) {
                if (now_date.compareTo(start) > 0) {
                    next_alarm_time = addOneDay(end);
                } else {
                    next_alarm_time = end;
                }
            } else {
                // Outside an overnight range now lies between end and start today, so start today
                // is still ahead.
                next_alarm_time = start;
            }
        }
        return next_alarm_time;
    }

    public boolean isNowInTimeRange() {
        boolean isInTimeRange = false;
        Date now_date = new Date();
        isInTimeRange = isTimeInRange(now_date);
        return isInTimeRange;
    }

    /**
     * Same-day ranges include the start and exclude the end. Overnight ranges are split at
     * midnight: from 00:00:00 up to but not including end, or from start through 23:59:59 of the
     * date's own day. Example with 22:00 to 08:00: 23:00 and 07:59 are inside, 08:00 and 12:00 are
     * not.
     */
    private boolean isTimeInRange(Date date) {
        boolean isInTimeRange = false;
        Date[] dates = getTimeRange();
        Date start = dates[0];
        Date end = dates[1];
        if (end.compareTo(start) > 0) {
            if (date.compareTo(start) >= 0 && date.compareTo(end) < 0) {
                isInTimeRange = true;
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            Date zero_date = calendar.getTime();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            Date twilight_date = calendar.getTime();
            if (date.compareTo(zero_date) >= 0 && date.compareTo(end) < 0
                    || date.compareTo(start) >= 0
                    && date.compareTo(twilight_date) <= 0) {
                isInTimeRange = true;
            }
        }
        Log.d("NoDisturbModeManager", "IsInTimeRange = ", isInTimeRange);
        return isInTimeRange;
    }


    /**
     * Membership is looked up in the white list (BlackListManager.getWhiteList()); a true result
     * makes the call ring normally.
     */
    public boolean isInWhiteList(String phoneNumber) {
        boolean IS_INWHITELIST = BlackListManager.getInstance().getWhiteList().contains(phoneNumber);
        Log.d("devuser", "IsInWhiteList ", IS_INWHITELIST);
        return IS_INWHITELIST;
    }

    /**
     * No refresh follows because the alarm and notification do not depend on this switch; it is
     * read only when deciding about a call.
     */
    public void setRepeatedCallEnabled(boolean IS_REPEATEDCALL_ENABLE) {
        FileUtil.setSwitchEnable("repeated_call", IS_REPEATEDCALL_ENABLE);
    }

    /**
     * Raw stored text, parsed by getTimeRange, getStartTimeText and getEndTimeText.
     */
    public String getTimeRangeString() {
        String time_range = FileUtil.readStringPhoneFile("dont_disturb_time_range");
        return time_range;
    }

    /**
     * Does not reschedule the alarm; range checks see the new text at once since they reread it,
     * while the alarm moves only when refreshDontDisturbAlarm next runs.
     */
    public void setTimeRangeString(String time_str) {
        FileUtil.writePhoneFile("dont_disturb_time_range", time_str);
    }


    /**
     * Static so it can be called without going through the singleton.
     */
    public static void silenceRinger() {
        Log.d("NoDisturbModeManager", "closeRingVibrate");
        SettingAudioManager audio_manager = SettingAudioManager.getInstance();
        audio_manager.setRingingSilentAndNoVibrate();
    }

    /**
     * Gives the default start as text, e.g. 22 and 0 become "22:00".
     */
    private String formatStartTime() {
        return String.format("%s:%s", String.format(
                TimeFormat, start_hour),
                String.format(TimeFormat, start_minute));
    }

    private String formatEndTime() {
        return String.format("%s:%s", String.format(
                TimeFormat, end_hour),
                String.format(TimeFormat, end_minute));
    }

    /**
     * Listener callback with an empty body, so no event changes this manager.
     */
    @Override
    public void onTPFEvent(String event, int type, int param1, int param2, Object data) {
    }

    /**
     * Empty stored text yields the default start, four fields yield it padded (e.g. "9,5,17,30"
     * gives "09:05"), and any other field count yields null.
     */
    public String getStartTimeText() {
        String key = NoDisturbManager.getInstance().getTimeRangeString();
        String start_time_text = null;
        if (key.length() <= 0) {
            start_time_text = NoDisturbManager.getInstance().formatStartTime();
        } else {
            String[] time_ranges_str = key.split(",");
            if (time_ranges_str.length == 4) {
                int start_hours = Integer.parseInt(time_ranges_str[0]);
                int start_minutes = Integer.parseInt(time_ranges_str[1]);
                start_time_text = String.format("%02d:%02d", start_hours,
                        start_minutes);
            }
        }
        return start_time_text;
    }

    /**
     * Mirrors getStartTimeText with the third and fourth fields; "9,5,17,30" gives "17:30", and a
     * malformed string gives null.
     */
    public String getEndTimeText() {
        String key = NoDisturbManager.getInstance().getTimeRangeString();
        String end_time_text = null;
        if (key.length() <= 0) {
            end_time_text = NoDisturbManager.getInstance().formatEndTime();
        } else {
            String[] time_ranges_str = key.split(",");
            if (time_ranges_str.length == 4) {
                int end_hours = Integer.parseInt(time_ranges_str[2]);
                int end_minutes = Integer.parseInt(time_ranges_str[3]);
                end_time_text = String.format("%02d:%02d", end_hours,
                        end_minutes);
            }
        }
        return end_time_text;
    }
}
