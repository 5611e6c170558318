/*
 * Shows one game's details (icon, title, developer, size, description and a screenshot strip) and
 * drives a single action button whose label follows the game's install or download state. The item
 * id comes from the intent. reloadData fetches the GameItem from MultiPlayEngine, and onTPFEvent
 * fetches it again when the data-set event with code 2001 arrives. When the game is installed, the
 * button opens a share-select screen to invite contacts; otherwise it starts an ApkDownloadHelper
 * download or installs an APK that was already downloaded. Download callbacks are checked against
 * the current helper and download id, and updateRightButton turns each status into a label and an
 * enabled state, scheduling handler checks while the download is pending.
 */
package com.tencent.pb.multi.controller;

import unnamed.AppContext;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.config.PbPublishConfig;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.multi.util.MultiActivityListUtil;
import com.tencent.wecall.contact.view.PhotoImageView;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.WxAccountManager;
import unnamed.ApkDownloadHelper;
import unnamed.CallStateManager;
import unnamed.ContactEngine2;
import unnamed.GameItem;
import unnamed.MultiGameDetailEnableTask;
import unnamed.MultiGameDetailHandler;
import unnamed.MultiGameDetailLongClickListener;
import unnamed.MultiPlayEngine;
import unnamed.ScreencapListAdapter;
import unnamed.ToastUtil;
import unnamed.VoipEngineHolder;

/**
 * gameItem, installed and apkPath are the state shared by the click, resume and download-callback
 * paths, and all of them run through this one activity instance.
 */
public class MultiGameDetailActivity extends MultiPlaySelectActivity
        implements android.view.View.OnClickListener, ApkDownloadHelper.DownloadCallback, AdapterView.OnItemClickListener
{
    /**
     * Builds an explicit intent on the application context; parseIntentExtra reads the id back
     * from EXTRA_GAME_ITEM_ID, using -1 when the extra is missing.
     */
    public static Intent createIntent(int id)
    {
        Intent intent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, MultiGameDetailActivity.class);
        intent.putExtra(EXTRA_GAME_ITEM_ID, id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle saved)
    {
        super.onCreate(saved);
        // Order matters: the item and the screenshot adapter are loaded before initViews attaches
        // that adapter and before updateUI reads gameItem. A failed load has already called
        // finish.
        parseIntentExtra();
        initViews();
        updateUI();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Recomputes the button each time the screen returns, since a download may have moved on
        // in the meantime. The installed flag itself is refreshed only by onTPFEvent or
        // reloadData.
        updateInstallState(installed);
    }

    @Override
    protected boolean isEnableRightSlideGesture()
    {
        return false;
    }

    @Override
    public void onTPFEvent(String event, int code, int fromDev, int result, Object userData)
    {
        // Only the data-set topic with code 2001 is handled here; every event, handled or not, is
        // still forwarded to the superclass.
        if (("TOPIC_MULTI_PALY_DATA_SET".equals(event)) && (code == 2001))
        {
            gameItem = (GameItem) MultiPlayEngine.getInstance().getPlayItem(gameItemId, 1);
            // A null item from the engine closes the screen instead of leaving stale details on
            // it.
            if (gameItem == null)
            {
                Log.w(tag, "onTPFEvent null game item");
                finish();
            } else
            {
                installed = gameItem.hasLaunchUri();
                updateInstallState(installed);
            }
        }
        super.onTPFEvent(event, code, fromDev, result, userData);
    }

    private void parseIntentExtra()
    {
        Intent intent = getIntent();
        if (intent == null)
        {
            Log.d(tag, "parseIntentExtra null intent");
        } else
        {
            // With a null intent gameItemId stays 0 and nothing is loaded, so updateUI later
            // throws on the null item and finishes the activity.
            gameItemId = intent.getIntExtra(EXTRA_GAME_ITEM_ID, -1);
            reloadData();
        }
    }

    private void reloadData()
    {
        // If getPlayItem returns null, hasLaunchUri throws and the catch finishes the activity.
        try
        {
            gameItem = (GameItem) MultiPlayEngine.getInstance().getPlayItem(gameItemId, 1);
            installed = gameItem.hasLaunchUri();
            // On the first load this creates the adapter, which initViews then reuses through
            // getScreenshotAdapter; later loads only replace its URL list.
            if (screenshotAdapter == null)
            {
                screenshotAdapter = getScreenshotAdapter();
            } else
            {
                screenshotAdapter.setData(getScreenshotUrls());
            }
        } catch (Exception ex)
        {
            Log.w(tag, "reloadData err: ", ex);
            finish();
        }
    }

    private void initViews()
    {
        setContentView(R.layout.multi_game_detail_layout);
        initTopBarView(R.id.button_back, R.string.multi_title_game);

        iconView = (PhotoImageView) findViewById(R.id.game_icon);
        titleView = (TextView) findViewById(R.id.game_name);
        developerView = (TextView) findViewById(R.id.developer);
        sizeView = (TextView) findViewById(R.id.game_size);
        rightButton = (Button) findViewById(R.id.btn_ok);
        rightButton.setOnClickListener(this);

        screenshotList = (HListView) findViewById(R.id.screenshots);
        screenshotList.setAdapter(getScreenshotAdapter());
        screenshotList.setOnItemClickListener(this);

        descriptionView = (TextView) findViewById(R.id.game_introduction);
        // The long-click handler on the icon is attached only for test builds or when the
        // multi-play config is enabled.
        if (PbPublishConfig.isTestVersion()
                || PbPublishConfig.multiPlayConfig.isEnabled())
        {
            iconView.setOnLongClickListener(new MultiGameDetailLongClickListener(this));
        }
    }

    private void updateUI()
    {
        try
        {
            iconView.setContact(gameItem.getSmallIconUrl(), ScreencapListAdapter.photoSize);
            titleView.setText(gameItem.getTitle());
            developerView.setText(gameItem.getSourceName());
            sizeView.setText(getSizeText());
            descriptionView.setText(gameItem.getDetail());
        } catch (Exception ex)
        {
            Log.w(tag, "updateUI err: ", ex);
            finish();
        }
    }

    /**
     * getScore is read as a size in megabytes: 512 gives "512.00M", and 1536 gives 1536 / 1024 =
     * "1.50G". The number is then formatted into the size string together with the type label.
     */
    private String getSizeText()
    {
        double score = gameItem.getScore();
        String number = (score < 1024) ? (String.format("%.2fM", score)) : (String.format("%.2fG", score / 1024));
        return getString(R.string.multi_game_size_text, gameItem.getTypeLabel(), number);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn_ok:
            // Clicks stop at once, and a MultiGameDetailEnableTask is scheduled after the
            // double-tap timeout, so a second tap inside that window cannot start a second share
            // or download.
            rightButton.setClickable(false);
            rightButton.postDelayed(new MultiGameDetailEnableTask(this), ViewConfiguration.getDoubleTapTimeout());
            onRightBtnClick();
            break;
        }
    }

    /**
     * For an installed game the call state must be idle and a network must be available before the
     * share-select screen opens, with request code 1001 and an array holding only the current
     * account id. showNetworkWarnDialog returning true means a warning was shown and the click is
     * dropped. A game that is not installed is downloaded while no APK path is known, and
     * installed from that path otherwise.
     */
    private void onRightBtnClick()
    {
        Log.d(tag, "onRightBtnClick id: ", gameItemId, " installed: ", installed);
        if (installed)
        {
            if (VoipEngineHolder.getAudioManager().isInCall() || !CallStateManager.getInstance().isIdle())
            {
                Log.d(tag, "onRightBtnClick voip not idle");
                ToastUtil.showToastRes(R.string.multi_game_voip_not_standby, 0);
                return;
            }
            if (NetworkUtil.showNetworkWarnDialog(this))
            {
                Log.d(tag, "onRightBtnClick no conn, ignored");
                return;
            }
            String launchPackageName = gameItem.getPackageName();
            String iconUrl = gameItem.getSmallIconUrl();
            String msg = getString(R.string.multi_game_invite_tip);
            ContactEngine2.startShareSelect(this, 1001, new int[]
                    { WxAccountManager.getAccountId() }, msg, launchPackageName, iconUrl, 1, gameItemId);
        } else
        {
            if (TextUtils.isEmpty(apkPath))
            {
                startDownload();
            } else
            {
                doInstallApk();
            }
        }
        // Refreshes the label on every path that did not return early, so that a just-started
        // download can show its new state.
        updateInstallState(installed);
    }

    private void startDownload()
    {
        doDownloadApk(false);
    }

    private void doInstallApk()
    {
        try
        {
            Log.d(tag, "doInstallApk");
            MultiActivityListUtil.startInstallFromUri(this, null, apkPath);
        } catch (Exception ex)
        {
            Log.w(tag, "doInstallApk err: ", ex);
        }
    }

    /**
     * The parameter, not the field, chooses between the 8192 installed status and the helper's
     * download state. apkPath is looked up only while it is still null, so a path stored by
     * onRetryDownload is kept.
     */
    private void updateInstallState(boolean installed)
    {
        if (gameItem == null)
        {
            Log.w(tag, "updateInstallState null game item");
        } else
        {
            String packageName = gameItem.getPackageName();
            if (apkPath == null)
            {
                apkPath = ApkDownloadHelper.getApkUriStringIfExist(packageName);
            }
            if (installed)
            {
                updateRightButton(8192);
            } else
            {
                updateRightButton(ApkDownloadHelper.getDownloadState(this, packageName, apkPath));
            }
        }
    }

    @Override
    public void onRetryDownload(ApkDownloadHelper downloader, long downloadId, String uri)
    {
        // Only the helper and download id this activity started are accepted. The stored URI makes
        // the next click install the APK instead of downloading it again.
        if (isCurrentDownload(downloader, downloadId, "onDownloadComplete"))
        {
            Log.d(tag, "onDownloadComplete id: ", downloadId, " uriString: ", uri);
            apkPath = uri;
        }
    }

    @Override
    public boolean onDownloadStatusCheck(ApkDownloadHelper downloader, long downloadId, int status)
    {
        if (isCurrentDownload(downloader, downloadId, "onDownloadStatusChanged"))
        {
            Log.d(tag, "onDownloadStatusChanged status: ", status);
            updateRightButton(status);
            // 16 is DownloadManager.STATUS_FAILED. In that case a dialog is shown with the same
            // URL that doDownloadApk downloads from, and true is returned; every other case
            // returns false.
            if (status == 16)
            {
                MultiActivityListUtil.showDownloadFailsafeDialog(this, gameItem.getIconPath());
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean interceptReDownload(ApkDownloadHelper downloader)
    {
        // Never intercepts; re-download handling is left to the helper.
        return false;
    }

    /**
     * Created once and cached; reloadData and initViews both go through here, so they share a
     * single adapter instance.
     */
    private ScreencapListAdapter getScreenshotAdapter()
    {
        if (screenshotAdapter == null)
        {
            screenshotAdapter = new ScreencapListAdapter(this,
                    R.layout.multi_game_list_item, R.id.screenshot_view, getScreenshotUrls());
        }
        return screenshotAdapter;
    }

    /**
     * Prefers getScreenshots and falls back to getExtras when that is null or empty, then drops
     * empty entries: {"a", "", "b"} yields ["a", "b"]. With no gameItem, or when anything throws
     * (for example when both arrays are null), the result is an empty list, never null.
     */
    private List<String> getScreenshotUrls()
    {
        List<String> urls = new ArrayList<String>();
        if (gameItem != null)
            try
            {
                String[] fromJson = gameItem.getScreenshots();
                if ((fromJson == null) || (fromJson.length == 0))
                {
                    Log.w(tag, "getGameScreencaps getThumbnailUrls non, use getLargePhotoUrl");
                    ToastUtil.showDebugToast("Large Photo Instead", 0);
                    fromJson = gameItem.getExtras();
                }
                int i = 0;
                int count = fromJson.length;
                while (i != count)
                {
                    if (TextUtils.isEmpty(fromJson[i]))
                    {
                        Log.d(tag, "getGameScreencaps index: ", i, " bad url: ", fromJson[i]);
                    } else
                    {
                        urls.add(fromJson[i]);
                    }
                    i++;
                }
            } catch (Exception ex)
            {
                Log.w(tag, "getGameScreencaps err: ", ex);
                urls = new ArrayList<String>();
            }
        return urls;
    }

    private void setRightButtonClickable(boolean clickable)
    {
        Log.d(tag, "setRightBtnStyle clickable: ", clickable);
        rightButton.setEnabled(clickable);
    }

    private void updateRightButton(int status)
    {
        // The pending state disables the button and, guarded by hasMessages, schedules one batch
        // of three checks, so repeated pending reports do not pile up more batches.
        if (DownloadManager.STATUS_PENDING == status)
        {
            rightButton.setText(R.string.multi_game_downloading);
            setRightButtonClickable(false);
            // re-check the download state a few times while it is pending
            if (!handler.hasMessages(OP_CODE_CHECK_MORE))
            {
                handler.sendEmptyMessageDelayed(OP_CODE_CHECK_MORE, 50);
                handler.sendEmptyMessageDelayed(OP_CODE_CHECK_MORE, 500);
                handler.sendEmptyMessageDelayed(OP_CODE_CHECK_MORE, 3000);
            }
        } else if (2 == status)
        {
            // Value 2 also keeps the button disabled, with its own label.
            rightButton.setText(R.string.multi_game_downloading_pause);
            setRightButtonClickable(false);
        } else if (8192 == status)
        {
            // 8192 is the value updateInstallState passes for an installed game; a click then
            // starts the invite flow.
            rightButton.setText(R.string.multi_game_start);
            setRightButtonClickable(true);
        } else if (8 == status)
        {
            // 8 is DownloadManager.STATUS_SUCCESSFUL; once apkPath is set, a click goes to
            // doInstallApk.
            rightButton.setText(R.string.multi_game_installation);
            setRightButtonClickable(true);
        } else
        {
            // Any other value, including 16 for a failed download, offers a new download.
            rightButton.setText(R.string.multi_game_download);
            setRightButtonClickable(true);
        }
        if (DownloadManager.STATUS_PENDING != status)
        {
            // Any status other than pending drops the queued check messages.
            handler.removeMessages(OP_CODE_CHECK_MORE);
        }
    }

    /**
     * Compares the caller with the helper this activity owns, by reference, and then with that
     * helper's current download id, so callbacks from another helper or an earlier download are
     * ignored. The hint only labels the log line.
     */
    private boolean isCurrentDownload(ApkDownloadHelper downloader, long downloadId, String hint)
    {
        Log.d(tag, "checkDownloadHelper id: ", downloadId, " reason: ", hint);
        if (downloader != this.downloader)
        {
            Log.d(tag, "checkDownloadHelper diff downloader");
            return false;
        }
        if (downloadId != this.downloader.getDownloadId())
        {
            Log.d(tag, "checkDownloadHelper diff id");
            return false;
        }
        return true;
    }

    /**
     * The helper is created on first use and kept in downloader, which isCurrentDownload later
     * compares against. If showReDownloadDialog returns true, nothing is started. The URL comes
     * from gameItem.getIconPath() and the title from the package name. With browser set, the URL
     * goes to openDownloadUri. Otherwise a successful download call registers the helper with the
     * engine's completion receiver under its download id and shows a toast.
     */
    private void doDownloadApk(boolean browser)
    {
        if (NetworkUtil.showNetworkWarnDialog(this))
        {
            Log.d(tag, "doDownloadApk no conn, ignored");
            return;
        }
        if (downloader == null)
        {
            downloader = new ApkDownloadHelper(this, this);
        }
        if (downloader.showReDownloadDialog(1, gameItem.getTitle(), gameItem.getPackageName()))
        {
            Log.d(tag, "did showReDownloadDialog");
            return;
        }
        try
        {
            String downloadUrl = gameItem.getIconPath();
            String title = gameItem.getPackageName();
            Log.d(tag, "doDownloadApk title: ", title, " url: ", downloadUrl);
            if (browser)
            {
                Log.w(tag, "jump browser, startDownload: ", downloadUrl);
                ToastUtil.showDebugToastNow(downloadUrl, 0);
                MultiActivityListUtil.openDownloadUri(downloadUrl);
            } else
            {
                if (downloader.download(1, title, downloadUrl))
                {
                    MultiPlayEngine.getInstance().getDownCompleteReceiver().addHelper(downloader.getDownloadId(), downloader);
                    ToastUtil.showCenteredToast(getString(2131428669, gameItem.getTitle()), 0);
                }
            }
            return;
        } catch (Exception ex)
        {
            Log.w(tag, "doDownloadApk err: ", ex);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Uses the opposite preference to getScreenshotUrls: large images from getExtras first,
        // and thumbnails from getScreenshots only when that array is null or empty. The clicked
        // position is passed on as the start index, and failures such as a null gameItem are only
        // logged.
        try
        {
            String[] largePhotos = gameItem.getExtras();
            if ((largePhotos == null) || (largePhotos.length == 0))
            {
                Log.w(tag, "onItemClick getLargePhotoUrl non, use getThumbnailUrls");
                ToastUtil.showDebugToast("Thumbnail Instead", 0);
                largePhotos = gameItem.getScreenshots();
            }
            SliderDetailActivity.start(this, largePhotos, position);
        } catch (Exception ex)
        {
            Log.w(tag, "onItemClick start failed: ", ex);
        }
    }

    private static final String EXTRA_GAME_ITEM_ID = "EXTRA_GAME_ITEM_ID";

    /**
     * The message code of the delayed checks that updateRightButton schedules and cancels.
     */
    private static final int OP_CODE_CHECK_MORE = 1000;

    private int gameItemId;

    private GameItem gameItem;

    /**
     * Whether the item has a launch URI; it is refreshed only in reloadData and onTPFEvent.
     */
    private boolean installed;

    private PhotoImageView iconView;

    private TextView titleView;

    private TextView developerView;

    private TextView sizeView;

    private Button rightButton;

    private HListView screenshotList;

    private TextView descriptionView;

    private ScreencapListAdapter screenshotAdapter;

    /**
     * Location of a downloaded APK, null until updateInstallState finds one or onRetryDownload
     * sets it. A non-empty value turns the button click from downloading into installing.
     */
    private String apkPath;

    /**
     * Created on the first download and reused afterwards; download callbacks are accepted only
     * from this instance.
     */
    private ApkDownloadHelper downloader;

    /**
     * Built together with the activity instance, before onCreate, so updateRightButton can use it
     * at any time.
     */
    private Handler handler = new MultiGameDetailHandler(this);

    /**
     * These static methods let code outside the class that holds this activity reach its private
     * members.
     */
    public static void callUpdateInstallState(MultiGameDetailActivity activity, boolean installed)
    {
        activity.updateInstallState(installed);
    }

    public static boolean isInstalled(MultiGameDetailActivity activity)
    {
        return activity.installed;
    }

    public static Button getRightButton(MultiGameDetailActivity activity)
    {
        return activity.rightButton;
    }

    public static void callDoDownloadApk(MultiGameDetailActivity activity, boolean browser)
    {
        activity.doDownloadApk(browser);
    }
}
