/*
 * Runs a SuperTabActivity's start-up work in one pass. It enables receivers, loads configs, starts
 * cloud, contact, group, update, location and dual-SIM checks, and starts theme and resource
 * downloads. Only the receiver step catches errors, so a throw from any later step stops the run
 * before the finishing steps. Those steps run in order: clear the initializing flag, create the
 * face engine instance, call onInitFinished, then register AppStartHelper.
 */
package unnamed;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.system.SuperTabActivity;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.secondw3d.scanface.model.AvatarFaceGenEngine;
import com.tencent.wecall.audio.adapter.AdapterManager;

public class TabInitTask
implements Runnable
{
  final SuperTabActivity activity;

  public TabInitTask(SuperTabActivity superTabActivity)
  {
    activity = superTabActivity;
  }

  public void run()
  {
    // A failure here is only logged, so the remaining start-up checks still run.
    try {
      PhoneBookUtils.enableReceivers();
    } catch (Throwable localThrowable) {
      Log.w("pbdev", "enabelComponents", localThrowable);
    }

    PhoneNumberFormatter.getInstance().loadConfig();

    CloudCheckManager.startCheck();
    AdapterManager.getInstance().checkAndUpdate(false);

    PhoneAuthHelper.getInstance().checkPhoneAuthReq();
    SpamMsgReporter.getInstance().report();

    ContactEngine2.getInstance().refresh();
    
    CloudGroupManager.getInstance().syncGrpsIfLoggedIn();

    UpdateEngine.getInstance().checkUpdate(1);
    LocationUpdateHelper.getInstance().scheduleCheck();

    PhoneExtraInfoEngine.getInstance().syncStrangerExtraInfo();

    // Reads the cached local image size for the current account; a negative result is reported
    // through ForeStageProxy.
    int localImgSizeSum = FileUtil.readIntFromFile(CacheFilePaths.getPhoneLocalImageSizeCachePath(WxAccountManager.getAccountId()));
    if (localImgSizeSum < 0) {
      ForeStageProxy.reportImageSizeMissing();
    }

    ForeStageProxy.sendRequest(113, 1, null, null);

    DualSimManager.checkDualSim();
    DualSimManager.getInstance().logState();

    CloudDualSimAdaptHelper.getInstance().checkCloudDualSimModel();

    ThemeManager.getInstance();

    // The ThemeManager instance is obtained even when offline, but themes download only with a
    // network connection.
    if (NetworkUtil.isNetworkConnected())
	{
      ThemeManager.getInstance().downloadAllThemes(true);
    }

    SpecialVoipEngine.getInstance().downloadMissingResources(true);

    FamilyContactEngine.getInstance().refreshFamilyContactsIfDue();

    BannerEngine.getInstance().notifyListeners();

    // Cleared before onInitFinished, so the activity no longer reports initializing by the time it
    // learns init has finished.
    SuperTabActivity.setInitializing(activity, false);
    AvatarFaceGenEngine.getInstance();

    SuperTabActivity.onInitFinished(activity);

    AppStartHelper.register();
  }
}
