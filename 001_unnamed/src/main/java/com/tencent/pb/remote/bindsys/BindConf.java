package com.tencent.pb.remote.bindsys;

/**
 * Which system screens the app takes over ("binds"): a bit per tab of the main screen that a
 * system app's screen is redirected to.
 */
public final class BindConf {
    /** System dialer -> dial tab. */
    public static final int FLAG_DIAL = 1;
    /** System call log -> call log tab. */
    public static final int FLAG_CALLLOG = 2;
    /** System contacts -> contacts tab. */
    public static final int FLAG_CONTACT = 4;
    /** System messaging -> messages tab. */
    public static final int FLAG_SMS = 8;

    private BindConf() {
    }

    public static final class Utils {
        private Utils() {
        }

        public static int getEnableFlagsBy(boolean dial, boolean calllog, boolean contact, boolean sms) {
            int flags = 0;
            if (dial) {
                flags |= FLAG_DIAL;
            }
            if (calllog) {
                flags |= FLAG_CALLLOG;
            }
            if (contact) {
                flags |= FLAG_CONTACT;
            }
            if (sms) {
                flags |= FLAG_SMS;
            }
            return flags;
        }

        public static boolean isBindEnabled(int flags) {
            return (flags & (FLAG_DIAL | FLAG_CALLLOG | FLAG_CONTACT | FLAG_SMS)) != 0;
        }

        public static boolean isEnabled(int flags, int flag) {
            return (flags & flag) != 0;
        }
    }
}
