package com.tencent.pb.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A date link in an SMS opens the identify dialog: "calendar" hands the event to the calendar, "copy" copies the text. */
@RunWith(RobolectricTestRunner.class)
public class MessageIdentifyDialogActivityTest {

    private static final long BEGIN = 1797300000000L;

    /** The link's arguments: &number&&begin&end&preview&conversation id& then the message text. */
    private static MessageIdentifyDialogActivity open(String end) {
        Uri link = Uri.parse("pbmsg:x&13912345678&d&" + BEGIN + "&" + end + "&Dinner 7pm&0&Dinner at 7pm tomorrow");
        return Robolectric.buildActivity(MessageIdentifyDialogActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
    }

    private static ListView items() {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        return find(root);
    }

    private static ListView find(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = find(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    @Test
    public void calendarGetsTheEventWithAnHourWhenTheLinkHasNoEnd() {
        MessageIdentifyDialogActivity a = open("-1");
        items().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();

        Intent event = shadowOf(a).getNextStartedActivity();
        assertEquals(BEGIN, event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(BEGIN + 3600000L, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertTrue(event.getStringExtra(CalendarContract.Events.DESCRIPTION).contains("Dinner at 7pm tomorrow"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void copyPutsTheMessageTextOnTheClipboard() {
        MessageIdentifyDialogActivity a = open(String.valueOf(BEGIN + 1000));
        items().performItemClick(null, 1, 1);
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Dinner at 7pm tomorrow", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(a.isFinishing());
    }
}
