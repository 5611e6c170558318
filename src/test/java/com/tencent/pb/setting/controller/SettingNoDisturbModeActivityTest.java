package com.tencent.pb.setting.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.View;

import com.tencent.pb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import unnamed.BlackListManager;
import unnamed.NoDisturbManager;
import unnamed.NoDisturbModeManager;

/** The no-disturb switch: on, the time rows show and an alarm waits for the range's next edge; off, it is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class SettingNoDisturbModeActivityTest {

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void theSwitchTurnsTheModeOnWithItsAlarmAndOffAgain() {
        SettingNoDisturbModeActivity a = Robolectric.buildActivity(SettingNoDisturbModeActivity.class).setup().get();
        View timeRows = a.findViewById(R.id.ll_time_container);
        assertEquals(View.GONE, timeRows.getVisibility());

        SettingNoDisturbModeActivity.getEnableItem(a).getCheckedView().performClick();

        assertTrue(NoDisturbManager.getInstance().isDontDisturbModeEnabled());
        assertEquals(View.VISIBLE, timeRows.getVisibility());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(NoDisturbAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // The default range is 22:00-08:00: the alarm waits for one of its edges.
        assertTrue(at.get(Calendar.HOUR_OF_DAY) == 22 || at.get(Calendar.HOUR_OF_DAY) == 8);
        assertEquals(0, at.get(Calendar.MINUTE));

        SettingNoDisturbModeActivity.getEnableItem(a).getCheckedView().performClick();
        assertFalse(NoDisturbManager.getInstance().isDontDisturbModeEnabled());
        assertEquals(View.GONE, timeRows.getVisibility());
        assertNull(alarms().getNextScheduledAlarm());
    }

    @Test
    public void aStrangerIsSilencedOnlyInsideTheRangeWhileTheModeIsOn() {
        NoDisturbModeManager m = NoDisturbModeManager.getInstance();
        assertTrue(m.shouldPlayAndVibrate("13912345678")); // mode off
        m.setDontDisturbModeEnabled(true);
        assertEquals(!m.IsInTimeRange(), m.shouldPlayAndVibrate("13912345678"));
        m.setDontDisturbModeEnabled(false);
    }

    @Test
    public void inTheQuietHoursAWhiteListedNumberRingsAndABlackListedOneIsSilenced() {
        NoDisturbManager m = NoDisturbManager.getInstance();
        m.setTimeRangeString("0,0,0,0"); // the whole day
        m.setDontDisturbModeEnabled(true);
        BlackListManager.getInstance().addWhiteListNumber("13711112222");
        BlackListManager.getInstance().addToBlackList("13800001111");
        assertTrue(m.shouldPlayAndVibrate("13711112222"));
        assertFalse(m.shouldPlayAndVibrate("13800001111"));
        m.setDontDisturbModeEnabled(false);
        m.setTimeRangeString("");
    }

    private static <T extends View> java.util.List<T> all(View v, Class<T> type, java.util.List<T> out) {
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) {
            out.add(type.cast(v));
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            all(((android.view.ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    /** Picks a time in the row's time dialog and presses its OK or Cancel button. */
    private static void pick(SettingNoDisturbTimeRangeActivity a, int row, int hour, int minute, boolean ok) {
        a.findViewById(row).performClick();
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        all(dialog, com.tencent.pb.common.view.CustomTimePicker.class, new java.util.ArrayList<>()).get(0)
                .setCurrentHourAndMin(hour, minute);
        java.util.List<android.widget.Button> buttons = all(dialog, android.widget.Button.class, new java.util.ArrayList<>());
        for (android.widget.Button b : buttons) {
            if ((ok ? "OK" : "Cancel").contentEquals(b.getText())) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + (ok ? "OK" : "Cancel"));
    }

    @Test
    public void theRangeIsPickedInTheTimeDialogsAndCancelKeepsIt() {
        SettingNoDisturbTimeRangeActivity a = Robolectric.buildActivity(SettingNoDisturbTimeRangeActivity.class).setup().get();
        pick(a, R.id.stateItem, 23, 30, true);
        assertEquals("23,30,8,0", NoDisturbManager.getInstance().getTimeRangeString());
        pick(a, R.id.endStateItem, 6, 45, true);
        assertEquals("23,30,6,45", NoDisturbManager.getInstance().getTimeRangeString());
        pick(a, R.id.endStateItem, 9, 0, false);
        assertEquals("23,30,6,45", NoDisturbManager.getInstance().getTimeRangeString());
        assertEquals("23:30", NoDisturbManager.getInstance().getStartTimeText());
    }
}
