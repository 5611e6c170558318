package unnamed;

import android.app.Activity;

import com.tencent.pb.R;
import com.tencent.pb.common.view.CustomDateTimePicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The timed-send attachment of a compose screen: an AttachmentInfo of type TYPE_TIME whose date
 * is the chosen send time. Its presence selects action 4 of the attachment grid.
 */
public final class AttachmentListUtils {

    public static final int TYPE_TIME = 4;
    static final int TIME_ACTION = 4;
    private static final long DEFAULT_DELAY_MS = 60 * 60 * 1000L;

    /** Told of the time picked. */
    public interface TimeCallback {
        void onTimeSet(Date time);
    }

    private AttachmentListUtils() {
    }

    static AttachmentInfo findTime(List<AttachmentInfo> items) {
        if (items != null) {
            for (AttachmentInfo item : items) {
                if (item != null && item.type == TYPE_TIME) {
                    return item;
                }
            }
        }
        return null;
    }

    /** A send time is set. */
    public static boolean hasItems(List<AttachmentInfo> items) {
        return findTime(items) != null;
    }

    /** The grid actions to show selected. */
    public static List<Integer> getSelectedPositions(List<AttachmentInfo> items) {
        List<Integer> positions = new ArrayList<Integer>();
        if (hasItems(items)) {
            positions.add(TIME_ACTION);
        }
        return positions;
    }

    public static List<Integer> emptyPositions() {
        return new ArrayList<Integer>();
    }

    /** The chosen send time, or fallback when none is set. */
    public static long computeMsgTime(List<AttachmentInfo> items, long fallback) {
        AttachmentInfo time = findTime(items);
        return time != null ? time.date : fallback;
    }

    /** Sets (or adds) the send time, then runs callback. */
    public static void refreshAttachmentsByDate(List<AttachmentInfo> items, Date date, Runnable callback) {
        AttachmentInfo time = findTime(items);
        if (time == null) {
            time = new AttachmentInfo();
            time.type = TYPE_TIME;
            items.add(time);
        }
        time.date = date.getTime();
        time.name = DateUtil.formatRelativeDate(time.date);
        if (callback != null) {
            callback.run();
        }
    }

    /** Action 4: removes a set send time, or asks for one (an hour ahead to start with). */
    public static void openAttachmentPicker(Activity activity, final List<AttachmentInfo> items, final Runnable callback,
                                            boolean hasTime) {
        if (hasTime) {
            items.remove(findTime(items));
            if (callback != null) {
                callback.run();
            }
            return;
        }
        showTimePicker(activity, new Date(System.currentTimeMillis() + DEFAULT_DELAY_MS), new TimeCallback() {
            @Override
            public void onTimeSet(Date time) {
                refreshAttachmentsByDate(items, time, callback);
            }
        }, true);
    }

    /** A date-and-time dialog starting at date; futureOnly keeps it after now. */
    public static void showTimePicker(Activity activity, Date date, final TimeCallback callback, boolean futureOnly) {
        DialogUtil.showDateTimeDialog(activity, date.getTime(), futureOnly ? System.currentTimeMillis() : 0L,
                activity.getString(R.string.attach_time_send), new CustomDateTimePicker.OnDateTimeSetListener() {
                    @Override
                    public void onDateTimeSet(long time) {
                        callback.onTimeSet(new Date(time));
                    }
                });
    }
}
