/*
 * Resolves the platform SMS status codes from Telephony.TextBasedSmsColumns by reflection, once
 * per value, and caches them in static fields where -1 means not yet resolved. Each getter falls
 * back to a fixed number when the lookup fails.
 */
package unnamed;

import java.lang.reflect.Field;

public final class SmsStatusConstants {
    public static int statusCompleteValue = -1;
    public static int statusPendingValue = -1;
    public static int statusFailedValue = -1;

    public static int getStatusComplete() {
        // A resolved 0 is not below zero, so it is cached and the lookup is not repeated.
        if (statusCompleteValue < 0) {
            statusCompleteValue = readTelephonyStatus("STATUS_COMPLETE");
            if (statusCompleteValue < 0) {
                statusCompleteValue = 0;
            }
        }
        return statusCompleteValue;
    }

    public static int getStatusPending() {
        if (statusPendingValue < 0) {
            statusPendingValue = readTelephonyStatus("STATUS_PENDING");
            if (statusPendingValue < 0) {
                statusPendingValue = 64;
            }
        }
        return statusPendingValue;
    }

    public static int getStatusFailed(boolean isPlugIn) {
        // A plug-in caller gets 128 directly, bypassing both the reflective lookup and the cache.
        if (isPlugIn) {
            return 128;
        }
        if (statusFailedValue < 0) {
            statusFailedValue = readTelephonyStatus("STATUS_FAILED");
            if (statusFailedValue < 0) {
                statusFailedValue = 128;
            }
        }
        return statusFailedValue;
    }

    private static int readTelephonyStatus(String statusKey) {
        try {
            Field statusFiled = Class.forName("android.provider.Telephony$TextBasedSmsColumns")
                    .getField(statusKey);
            return statusFiled.getInt(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Each caught lookup failure collapses to -1, which the getters treat as unresolved and
        // replace with their fallback.
        return -1;
    }
}
