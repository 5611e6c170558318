package unnamed;

import android.content.Context;

import com.tencent.qqpim.sdk.core.comm.ContextHolder;

/**
 * Gives the sync SDK the application context that its classes read from ContextHolder.
 */
public class ContextInitializer {

    public static void init(Context context) {
        if (context != null) {
            ContextHolder.appContext = context.getApplicationContext();
        }
    }
}
