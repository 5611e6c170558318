package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tencent.pb.common.util.Log;

/**
 * Adds an event (from a message) to the calendar: isCalendarAvailable tells whether the platform's
 * calendar provider contract (API 14) exists; launchCalendarEditor opens the calendar's event
 * editor with the older extras when the insert action found no activity.
 */
public class CalendarEventHelper {
    private final Context context;
    private final long beginTime;
    private long endTime;
    private String title;
    private String description;

    public CalendarEventHelper(Context context, long beginTime) {
        this.context = context;
        this.beginTime = beginTime;
        this.endTime = beginTime;
    }

    public static boolean isCalendarAvailable() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void launchCalendarEditor() {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("beginTime", beginTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("CalendarEventHelper", "no calendar editor", e);
        }
    }
}
