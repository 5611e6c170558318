package unnamed;

import android.graphics.Bitmap;

/**
 * The talking-time helper of the call screen (CallScreen): it ticks the elapsed talk time into
 * the screen's prompt and keeps the ongoing-call notification while the screen is not shown.
 */
interface OnCallHelper {

    /** Cancels the ongoing-call notification (the call screen is in front, or the call ended). */
    void init();

    void setContactName(String name);

    void setAvatar(Bitmap bitmap);

    /** The ticks counted so far, in ms (kept across a recreated screen). */
    long getStartTime();

    /** Starts ticking from the given count, or resumes when already started. */
    void setStartTime(long startTime);

    void suspendTimer();

    void resumeTimer();

    void stopTimer();
}
