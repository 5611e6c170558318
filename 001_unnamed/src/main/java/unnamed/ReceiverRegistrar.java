package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.mms.transaction.PushReceiver;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.remote.SmsReceiveReceiver;

/**
 * Holds one SMS and one push receiver per process, so reregisterReceivers can drop and add them
 * again with a new priority.
 */
public class ReceiverRegistrar {

  private static SmsReceiveReceiver smsReceiver = new SmsReceiveReceiver();
  private static PushReceiver pushReceiver = new PushReceiver();

  /** The one-argument forms register at the priority the last registration stored (highest when none). */
  public static void registerSmsReceiver(Context ctx) {
    registerSmsReceiver(ctx, storedPriority());
  }

  public static void registerMmsReceiver(Context context) {
    registerMmsReceiver(context, storedPriority());
  }

  private static int storedPriority() {
    return ConfigFactory.getInstance().getPushSingleConfig().getInt("SMS_PRIORITY_IN_PUSH_PROCESS", Integer.MAX_VALUE);
  }

  public static void registerSmsReceiver(Context ctx, int pri) {
    IntentFilter filter = new IntentFilter();
    // Higher priority receives ordered broadcasts of these actions earlier.
    filter.setPriority(pri);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    for (DualSimUtils.SMS_ACTION_NAME action : DualSimUtils.SMS_ACTION_NAME
        .values()) {
      filter.addAction(action.getAction());
    }
    try {
      // A registration failure is logged and ignored. The priority is stored either way.
      ctx.registerReceiver(smsReceiver, filter);
    } catch (Throwable e) {
      Log.w("DaemonProcessService", "registerSmsReceiver", e.getMessage());
    }
    ConfigFactory.getInstance().getPushSingleConfig()
        .setInt("SMS_PRIORITY_IN_PUSH_PROCESS", pri);
  }

  public static void registerMmsReceiver(Context context, int pri) {
    IntentFilter filter = new IntentFilter();
    filter.setPriority(pri);
    filter.addAction("android.provider.Telephony.WAP_PUSH_RECEIVED");
    filter.addCategory("application/vnd.wap.mms-message");
    for (DualSimUtils.MMS_ACTION_NAME action : DualSimUtils.MMS_ACTION_NAME
        .values()) {
      filter.addAction(action.getAction());
    }
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    try {
      // A malformed type is logged and the filter is registered without that data type.
      filter.addDataType("application/vnd.wap.sic");
    } catch (IntentFilter.MalformedMimeTypeException e) {
      Log.w("DaemonProcessService", "registerMmsReceiver" + e);
    }
    try {
      context.registerReceiver(pushReceiver, filter);
    } catch (Throwable e) {
      Log.w("DaemonProcessService", "registerMmsReceiver", e.getMessage());
    }
    ConfigFactory.getInstance().getPushSingleConfig()
        .setInt("SMS_PRIORITY_IN_PUSH_PROCESS", pri);
  }

  /**
   * Unregistering a receiver that was never registered throws. That is ignored, so this also
   * serves as a first registration.
   */
  public static void reregisterReceivers(Context context, int pri) {
    try {
      if (null != smsReceiver) {
        context.unregisterReceiver(smsReceiver);
      }
    } catch (Throwable e) {
    }
    try {
      if (null != pushReceiver) {
        context.unregisterReceiver(pushReceiver);
      }
    } catch (Throwable e) {
    }
    registerSmsReceiver(context, pri);
    registerMmsReceiver(context, pri);
  }
}
