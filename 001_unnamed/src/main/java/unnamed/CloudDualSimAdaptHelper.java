/*
 * Fetches a cloud dual-SIM adaptation package when the SIM is not yet adapted, and hands the
 * downloaded jar to a background save task. checkCloudDualSimModel throttles checks, subscribes
 * this singleton to network events and sends a foreground request. sendAdaptConfigReq describes
 * the device and sends it with this object as listener. Replies to that command come back through
 * onRespData to onAdaptConfigResp, which parses them and queues the jar for saving. A network
 * event with codes 29 and 1 forwards its string payload to DualSimManager.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.remote.PushService;

public class CloudDualSimAdaptHelper
  implements EventListener2, RespDataListener
{
  /**
   * Created lazily by getInstance; it is the object registered as listener for both events and
   * responses.
   */
  private static CloudDualSimAdaptHelper instance;
  /**
   * Starts at 0, so the first check passes the 5-second gate.
   */
  private long lastCheckTime;
  
  /**
   * Double-checked locking: the outer test skips the lock once the instance exists, and the inner
   * test keeps two threads that both saw null from creating two instances.
   */
  public static CloudDualSimAdaptHelper getInstance()
  {
    if (instance == null) {
      synchronized (CloudDualSimAdaptHelper.class)
      {
        if (instance == null) {
          instance = new CloudDualSimAdaptHelper();
        }
      }
    }
    return instance;
  }

  private CloudDualSimAdaptHelper() {}
  
  /**
   * Handles the reply to the adapt-config request. On success it parses the body and saves a jar
   * only for type 1 replies; parse failures are logged and dropped.
   */
  private void onAdaptConfigResp(int errCode, byte[] data)
  {
    Log.d("jdoe", "CloudDualSimAdaptHelper.onSCAdaptConfigRespBackstage:" + errCode);
    if (errCode == 0)
    {
      try
      {
        AdaptConfigResponse response = AdaptConfigResponse.parseFrom(data);
        if ((response != null) && (response.type == 1)) {
          asyncSaveJarFile(response.jarName, response.configVersion, response.jarData, response.checksum);
        }
      }
      catch (Exception e)
      {
        Log.w("jdoe", "Exception onSCAdaptConfigResp:" + e.toString());
      }
    }
    else if (errCode == 2900)
    {
      // For error 2900 the body is parsed only to reject null or non-type-1 replies; if parsing
      // throws, the exception is logged and the notifier value below is still set.
      try
      {
        AdaptConfigResponse response = AdaptConfigResponse.parseFrom(data);
        if (response == null) {
          return;
        }
        if (response.type != 1) {
          return;
        }
      }
      catch (Exception e)
      {
        Log.w("jdoe", "Exception onSCAdaptConfigResp:" + e.toString());
      }
      PushService.notifier.setStringValue(29, 1, "");
    }
  }
  
  /**
   * Rejects null or empty jar bytes and a missing version or checksum before queuing; jarName is
   * not checked. The write runs on the background executor, so this returns at once.
   */
  private void asyncSaveJarFile(String jarName, String version, byte[] jarData, String checksum)
  {
    Log.d("jdoe", "CloudDualSimAdaptHelper.asyncSaveJarFileBackstage:" + jarName, version, checksum);
    if ((jarData == null) || (jarData.length <= 0) || (TextUtils.isEmpty(version)) || (TextUtils.isEmpty(checksum)))
    {
      Log.d("jdoe", "asyncSaveJarFileBackstage: argument wrong");
      return;
    }
    ThreadPool.backgroundExecutor.execute(new SaveJarFileTask(this, jarData, checksum, jarName, version));
  }
  
  public void checkCloudDualSimModel()
  {
    if (DualSimManager.getInstance().isSimAdapted()) {
      return;
    }
    long now = System.currentTimeMillis();
    // Calls within 5 seconds of the last accepted one are dropped, e.g. a call at 10,000 ms after
    // one at 7,000 ms returns here.
    if (now - lastCheckTime < 5000L) {
      return;
    }
    // Updated before the daily test, so a call refused for the day still restarts the 5-second
    // window.
    lastCheckTime = now;
    // at most one cloud request per day
    if (now - DualSimManager.getInstance().getConfigManager().getLong("sim_adpt_time", 0L) < 86400000L)
    {
      Log.d("jdoe", "CloudDualSimAdaptHelper.checkCloudDualSimModelForstage try next day");
      return;
    }
    ((EventCenter)ServiceLocator.getService("EventCenter")).addListener(this, new String[] { "topic_network_event" });
    ForeStageProxy.sendRequest(29, 1, null, null);
  }
  
  @Override
  public void onRespData(String cmd, int seq, int errCode, byte[] data)
  {
    Log.v("jdoe", "CloudDualSimAdaptHelper.onRespData errCode = " + errCode);
    // Only replies to the adapt-config command are handled; others are ignored.
    if (cmd.equals("CsCmd.Cmd_CSAdaptConfigReq")) {
      onAdaptConfigResp(errCode, data);
    }
  }
  
  @Override
  public void onTPFEvent(String topic, int event, int subEvent, int arg, Object data)
  {
    // Ignores all but topic_network_event with event 29 and sub-event 1; the payload is cast to
    // String, so another type there throws ClassCastException.
    if ((!topic.equals("topic_network_event")) || (event != 29) || (subEvent != 1)) {
      return;
    }
    DualSimManager.getInstance().handleCloudJarForstage((String)data);
  }
  
  /**
   * Fills model, SDK version and manufacturer, leaving a field unset when its value is null, then
   * adds the current cloud config version and type 1.
   */
  public void sendAdaptConfigReq()
  {
    AdaptConfigRequest request = new AdaptConfigRequest();
    String str = PhoneBookUtils.getModel();
    if (str != null) {
      request.model = str;
    }
    str = String.valueOf(PhoneBookUtils.getSDKVersion());
    if (str != null) {
      request.sdkVersion = str;
    }
    str = PhoneBookUtils.getManufaturer();
    if (str != null) {
      request.manufacturer = str;
    }
    str = DualSimManager.getInstance().getCloudVersion();
    // A null cloud version is sent as an empty string.
    request.configVersion = (str == null) ? "" : str;
    request.type = 1;
    // Passes this object as the listener together with the command name that onRespData checks
    // for.
    NetworkSender.getInstance().send(this, 29, "CsCmd.Cmd_CSAdaptConfigReq", request);
    Log.d("jdoe", "CloudDualSimAdaptHelper.sendCSAdaptConfigReq");
  }
}
