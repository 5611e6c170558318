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
}
