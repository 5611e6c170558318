/*
 * Supports the multi-play feature. It maps play types and sizes to drawable ids, keeps per-item
 * red-point flags in the common config, and builds intents that open rooms, launch games, start or
 * install APK downloads and open TV channels. It also builds GameItem and CallRecordItem objects
 * from raw items. The shared state is packageActivityMap, which maps each lowercase package name
 * to its launcher activity class. It is filled when the class loads and replaced by each later
 * call to loadLauncherActivities. obtainGameIntent, isGameInstalled, getLauncherActivityName,
 * createGameItem and reportGameListDownloadSucc all read that map, so packages installed since the
 * last load are not seen until the map is reloaded.
 */
package com.tencent.pb.multi.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuActivity;
import com.tencent.wecall.talkroom.model.TalkRoom;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ConfigFactory;
import unnamed.CallRecordItem;
import unnamed.ContactInfo2;
import unnamed.DialogUtil;
import unnamed.DownloadFailsafeListener;
import unnamed.ApkDownloadHelper;
import unnamed.GameDetail;
import unnamed.GameItem;
import unnamed.MultiPlayEngine;
import unnamed.PlayItem;
import unnamed.TalkRoomMember;
import unnamed.SceneGameData;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.TalkRoomEngine;
import unnamed.TalkRoomManager;
import unnamed.ToastHelper;
import unnamed.ToastUtil;
import unnamed.TvChannelListener;
import unnamed.GameData;
import unnamed.RawPlayItem;
import unnamed.TvData;

public class MultiActivityListUtil {
    /**
     * Set once in the static block to the MEDIUM icon for type 2.
     */
    public static int defaultIconResId;

    /**
     * Keys are lowercase package names and values are launcher activity class names. The map is
     * only ever replaced as a whole, never changed in place.
     */
    private static Map<String, String> packageActivityMap = new HashMap();

    static {
        // Runs on the first use of the class and queries the PackageManager through
        // PhoneBookUtils.APPLICATION_CONTEXT, so that context must already be set by then.
        loadLauncherActivities();
        defaultIconResId = getIconResId(2, com.tencent.pb.multi.util.MultiActivityListUtil.EmDrawableSize.MEDIUM);
    }

    /**
     * Picks a drawable id from the play type (0 to 3) and the size. For example, getIconResId(2,
     * SMALL) enters the type 2 branch and returns that branch's SMALL id, while getIconResId(5,
     * SMALL) matches no branch and returns 0. COVER and FULL share one id within each type.
     */
    public static int getIconResId(int paramInt, EmDrawableSize paramEmDrawableSize)
    {
        if (0 == paramInt) {
            // Type 0 returns before the size is read, so only this type works when the size is
            // null. The switches below would throw NullPointerException on a null enum.
            return 2130838653;
        }
        if (1 == paramInt) {
            switch (paramEmDrawableSize)
            {
                case MEDIUM:
                // LARGE has no case of its own, so it lands in default and gets the MEDIUM id.
                default:
                    return 2130838138;
                case SMALL:
                    return 2130838652;
                case COVER:
                    return 2130838651;
                case FULL:
                    return 2130838651;
            }
        }
        if (2 == paramInt) {
            switch (paramEmDrawableSize)
            {
            case MEDIUM:
            default:
                return 2130839243;
            case SMALL:
                return 2130838656;
            case COVER:
                return 2130838657;
            case FULL:
                return 2130838657;
            }
        }
        if (3 == paramInt) {
            switch (paramEmDrawableSize)
            {
            case MEDIUM:
            default:
                return 2130837880;
            case SMALL:
                return 2130838658;
            case COVER:
                return 2130837879;
            case FULL:
                return 2130837879;
            }
        }
        // 0 is returned for any type outside 0 to 3, and 0 is not a valid Android resource id.
        return 0;
    }

    public static boolean isRedPointShown(int paramInt)
    {
        // The key is the fixed prefix plus the id, so id 7 reads "multi_play_show_red_point#7". It
        // gives false when the key was never written.
        boolean bool = ConfigFactory.getInstance().getCommonConfig().getBoolean("multi_play_show_red_point#" + paramInt, false);

        return bool;
    }

    public static void setRedPointShown(int paramInt, boolean paramBoolean)
    {
        // Writes the same key that isRedPointShown reads, so a value set here is what the next
        // read returns.
        ConfigFactory.getInstance().getCommonConfig().setBoolean("multi_play_show_red_point#" + paramInt, paramBoolean);
    }

    /**
     * Looks up the room by group id and skips rooms of type 0. It parses the room's raw item,
     * fills the common extras, then adds extra_play_info by room type: the package name for type
     * 1, or the contact names for types 2 and 3. The intent has no action or component, so the
     * caller must target it. Every skipped case returns null.
     */
    public static Intent buildRoomIntent(String paramString)
    {
        Log.d("multi:MultiActivityListUtil", "buildIntent groupId: ", paramString);
        TalkRoom localTalkRoom = TalkRoomManager.getInstance().getTalkRoomByGroupId(paramString);
        if (localTalkRoom == null)
        {
            Log.w("multi:MultiActivityListUtil", "buildIntent null room, which groupId: ", paramString);
            return null;
        }
        if (localTalkRoom.getType() == 0)
        {
            Log.d("multi:MultiActivityListUtil", new Object[] { "buildIntent nor room, ignored" });
            return null;
        }
        RawPlayItem localRawPlayItem = localTalkRoom.getRawPlayItem();
        PlayItem localPlayItem = toMultiPlayItem(localRawPlayItem);
        if (localPlayItem == null)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "buildIntent null MultiPlayItem" });
            return null;
        }
        Intent localIntent = new Intent();
        localIntent.putExtra("extra_play_id", localPlayItem.getId());
        localIntent.putExtra("extra_play_type", localPlayItem.getType());
        localIntent.putExtra("extra_play_icon", localPlayItem.getSmallIconUrl());
        localIntent.putExtra("extra_play_title", localPlayItem.getTitle());
        localIntent.putExtra("extra_play_desc", localPlayItem.getSubtitle());
        switch (localTalkRoom.getType())
        {
        default:
            break;
        case 1:
                // The cast relies on a type 1 room parsing to a GameItem. If it does not, the
                // ClassCastException is not caught here and reaches the caller.
                String str = ((GameItem)localPlayItem).getPackageName();
                localIntent.putExtra("extra_play_info", str);
                break;
        case 2:
        case 3:
            CallRecordItem localCallRecordItem = (CallRecordItem)localPlayItem;
            // An ended item yields null rather than an intent without its info extra.
            if (localCallRecordItem.isEnded())
            {
                Log.d("multi:MultiActivityListUtil", new Object[] { "buildIntent TYPE_MULTI_PLAY_TV out of time, ignored" });
                return null;
            }
            // Types 2 and 3 share this branch, so both are cast to CallRecordItem.
            localIntent.putExtra("extra_play_info", localCallRecordItem.getContactNames());
        }

        return localIntent;
    }

    /**
     * For the host package it returns the built-in game's intent. For any other package it builds
     * a MAIN/LAUNCHER intent aimed at the cached launcher activity. If the package is not cached,
     * or the name is null, setClassName gets a null class name, the ComponentName constructor
     * throws, and the catch returns null.
     */
    public static Intent obtainGameIntent(String paramString)
    {
        try
        {
            if ("com.tencent.pb".equals(paramString)) {
                return getDouDiZhuIntent();
            }
            Intent localIntent = new Intent();
            localIntent.setAction("android.intent.action.MAIN");
            localIntent.addCategory("android.intent.category.LAUNCHER");
            // The lookup is case-insensitive because both the keys and this argument are
            // lowercased.
            String str = getLauncherActivityName(paramString);
            localIntent.setClassName(paramString, str);
            localIntent.addFlags(270532608);
            return localIntent;
        }
        catch (Exception localException)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "obtainGameIntent err: ", localException });
        }
        return null;
    }

    /**
     * Accepts type 1 only. It attaches the callback, removes the helper from the completion
     * receiver under its current download id, starts the download, and re-registers the helper
     * under the id read after the start. Because of this order, the removal uses the id held
     * before the start and the registration uses the id held after it. It returns false on a bad
     * type, a null helper, a failed start, or any exception, including a missing item that makes
     * getPackageName throw.
     */
    public static boolean startApkDownload(int paramInt1, int paramInt2, ApkDownloadHelper paramHelper, ApkDownloadHelper.DownloadCallback paramCallback, boolean paramBoolean)
    {
        if (1 != paramInt1)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "startDownload: bad type: ", Integer.valueOf(paramInt1) });
            return false;
        }
        if (paramHelper == null)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "startDownload null ApkDownloadHelper" });
            return false;
        }
        try
        {
            paramHelper.setListener(paramCallback);

            MultiPlayEngine.getInstance().getDownCompleteReceiver().removeHelper(paramHelper.getDownloadId());

            // Arguments go to getPlayItem in (id, type) order.
            GameItem localGameItem = (GameItem)MultiPlayEngine.getInstance().getPlayItem(paramInt2, paramInt1);
            if (paramHelper.startDownload(paramInt2, localGameItem.getPackageName(), localGameItem.getIconPath(), paramBoolean))
            {
                MultiPlayEngine.getInstance().getDownCompleteReceiver().addHelper(paramHelper.getDownloadId(), paramHelper);
                return true;
            }
        }
        catch (Exception localException)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "startDownload err: ", localException });
        }
        return false;
    }

    /**
     * Opens the URI with a VIEW intent that carries the DEFAULT and BROWSABLE categories, started
     * from the application context. It returns true as soon as startActivity returns. A bad URI or
     * no matching handler is caught and gives false.
     */
    public static boolean openDownloadUri(String paramString)
    {
        try
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "startDownload uriString: ", paramString });
            Context localContext = PhoneBookUtils.APPLICATION_CONTEXT;
            Intent localIntent = new Intent("android.intent.action.VIEW");
            localIntent.addCategory("android.intent.category.DEFAULT");
            localIntent.addCategory("android.intent.category.BROWSABLE");
            Uri localUri = Uri.parse(paramString);
            localIntent.setData(localUri);
            localIntent.setFlags(268435456);
            localContext.startActivity(localIntent);
            return true;
        }
        catch (Exception localException)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "startDownload err: ", localException });
        }
        return false;
    }

    /**
     * Accepts game items (type 1) only. It finds the item by id and passes the item's icon path on
     * as the dialog's argument. An unknown id only logs.
     */
    public static void startDownloadFailsafe(Activity paramActivity, int paramInt1, int paramInt2)
    {
        if (1 != paramInt1)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "startDownloadFailsafe not game apk?" });
            return;
        }
        GameItem localGameItem = (GameItem)MultiPlayEngine.getInstance().getPlayItem(paramInt2, paramInt1);
        if (localGameItem == null)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "startDownloadFailsafe item not found, id: ", Integer.valueOf(paramInt2) });
            return;
        }
        String str = localGameItem.getIconPath();

        // The icon path becomes the string that DownloadFailsafeListener is built with in the
        // dialog below.
        showDownloadFailsafeDialog(paramActivity, str);
    }

    /**
     * The network check comes first, so with no connection the no-network toast shows even when
     * the activity is null. After that, a null activity gets its own toast. When both checks pass,
     * the dialog's listener is a DownloadFailsafeListener built from the given string.
     */
    public static void showDownloadFailsafeDialog(Activity paramActivity, String paramString)
    {
        if (!NetworkUtil.isNetworkConnected())
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "startDownloadFailsafe no net conn" });
            ToastUtil.showToast(2131428987, 0);
            return;
        }
        if (paramActivity == null)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "startDownloadFailsafe null context" });
            ToastUtil.showToast(2131428988, 0);
            return;
        }
        String str = paramActivity.getString(2131427601);
        DownloadFailsafeListener failsafeListener = new DownloadFailsafeListener(paramString);
        DialogUtil.showCommonDialog(paramActivity, null, paramActivity.getString(2131428990), str, paramActivity.getString(2131427604), false, failsafeListener);
        Log.d("multi:MultiActivityListUtil", new Object[] { "did startDownloadFailsafe uri: ", paramString });
    }

    /**
     * Asks ApkDownloadHelper for the URI of an already downloaded APK for the package. A null or
     * empty result returns false. The id is only logged, widened to Long. True means only that the
     * install was requested, because startInstallFromUri swallows its own errors.
     */
    public static boolean installApk(int paramInt, String paramString)
    {
        try
        {
            Log.d("multi:MultiActivityListUtil", new Object[] { "doInstallApk id: ", Integer.valueOf(paramInt), " packageName: ", paramString });
            String str = ApkDownloadHelper.getApkUriStringIfExist(paramString);
            if (TextUtils.isEmpty(str))
            {
                Log.d("multi:MultiActivityListUtil", new Object[] { "doInstallApk not found" });
                return false;
            }
            Context localContext = PhoneBookUtils.APPLICATION_CONTEXT;

            startInstallFromUri(localContext, Long.valueOf(paramInt), str);
            return true;
        }
        catch (Exception localException)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "doInstallApk err: ", localException });
        }
        return false;
    }

    /**
     * Opens the package installer with a VIEW intent. A null URI is logged and ignored. Any
     * failure to start the activity is logged and swallowed, so the caller gets no signal.
     */
    public static void startInstallFromUri(Context paramContext, Long paramLong, String paramString)
    {
        try
        {
            if (paramString == null)
            {
                Log.w("multi:MultiActivityListUtil", new Object[] { "doInstallApk null uriString" });
                return;
            }
            Log.d("multi:MultiActivityListUtil", new Object[] { "doInstallApk id: ", paramLong, " uriString: ", paramString });
            Intent localIntent = new Intent("android.intent.action.VIEW");
            Uri localUri = Uri.parse(paramString);
            // Data and type are set in one call because setData clears any type and setType clears
            // any data.
            localIntent.setDataAndType(localUri, "application/vnd.android.package-archive");
            localIntent.setFlags(268435456);
            paramContext.startActivity(localIntent);
        }
        catch (Exception localException)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "doInstallApk err: ", localException });
        }
    }

    /**
     * Finds the TV item in two steps. First it checks the current talk room's item, used only if
     * its type is 2 and its id matches. Failing that, it asks the engine for item id with type 2.
     * If either step finds one, the channel list is shown. Otherwise a plain dialog shows
     * paramString as its message, with only a cancel button.
     */
    public static void showTvChannelDialog(Activity paramActivity, int paramInt, String paramString, DialogInterface.OnClickListener paramOnClickListener)
    {
        if (paramActivity == null)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "showTvChannelDialog null activity" });
            return;
        }
        CallRecordItem localCallRecordItem = null;
        try
        {
            // With no current room this throws, and the empty catch lets the code fall through to
            // the engine lookup.
            PlayItem localPlayItem = MultiPlayEngine.parseRawItem(TalkRoomEngine.getInstance().getCurrentTalkRoom().getRawPlayItem());
            if ((2 == localPlayItem.getType()) && (paramInt == localPlayItem.getId())) {
                localCallRecordItem = (CallRecordItem)localPlayItem;
            }
        }
        catch (Throwable localThrowable)
        {
        }
        if (localCallRecordItem == null) {
            try
            {
                PlayItem localPlayItem = MultiPlayEngine.getInstance().getPlayItem(paramInt, 2);
                // A result that is not a CallRecordItem throws ClassCastException, which is
                // swallowed, so the item stays null and the fallback dialog is shown.
                localCallRecordItem = (CallRecordItem)localPlayItem;
            }
            catch (Exception localException)
            {
            }
        }
        if (localCallRecordItem != null)
        {
            if (localCallRecordItem.isMultiPhoto()) {
                // Multi-photo items are reported to the statistics before the list opens.
                StatReporter.report(628, 3, 1);
            }
            showTvChannelListDialog(paramActivity, localCallRecordItem.getContacts(), paramOnClickListener);
        }
        else
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "showTvChannelDialog assert failed: no man's land" });
            String str = paramActivity.getString(2131429001);
            String cancelStr = paramActivity.getString(2131427489);
            DialogUtil.showCommonDialog(paramActivity, str, paramString, null, cancelStr, false, null);
        }
    }

    /**
     * Copies each contact's id, name, web URL and video URL into parallel arrays, then tries them
     * in a fixed order. First comes the first contact whose video URL is non-empty and launches.
     * Next comes the first whose web URL is non-empty and launches. If neither works, a list
     * dialog is shown. For example, if contact 0 has only a web URL and contact 1 has a video URL,
     * contact 1's video wins, because all video URLs are tried before any web URL.
     */
    public static void showTvChannelListDialog(Activity paramActivity, ContactInfo2[] paramArrayOfContactInfo, DialogInterface.OnClickListener paramOnClickListener)
    {
        if (paramActivity == null)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "showTvChannelListDialog null activity" });
            return;
        }
        // A null or empty array shows nothing and only logs.
        int i = paramArrayOfContactInfo == null ? 0 : paramArrayOfContactInfo.length;
        if (i == 0)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "showTvChannelListDialog empty PlayTVChannelInfo" });
            return;
        }
        int j = i;
        String[] arrayOfString1 = new String[j];
        String[] arrayOfString2 = new String[j];
        String[] arrayOfString3 = new String[j];
        String[] arrayOfString4 = new String[j];

        for (int k = 0; k != i; k++)
        {
            arrayOfString1[k] = paramArrayOfContactInfo[k].id;
            // Only the name is turned from null to empty. A null web or video URL is skipped later
            // by the TextUtils.isEmpty checks.
            arrayOfString2[k] = StringUtils.nullToEmpty(paramArrayOfContactInfo[k].name);
            arrayOfString3[k] = paramArrayOfContactInfo[k].liveWebUrl;
            arrayOfString4[k] = paramArrayOfContactInfo[k].tencentVideoUrl;
        }
        for (int k = 0; k != i; k++) {
            // A failed launch moves on to the next contact instead of ending the search.
            if ((!TextUtils.isEmpty(arrayOfString4[k])) && (jumpTencentVideoLive(paramActivity, arrayOfString4[k])))
            {
                Log.i("multi:MultiActivityListUtil", new Object[] { "showTvChannelListDialog jumpTencentVideoLive, title: ", arrayOfString2[k], " url: ", arrayOfString4[k] });

                return;
            }
        }
        for (int k = 0; k != i; k++) {
            if ((!TextUtils.isEmpty(arrayOfString3[k])) && (jumpTvLiveWeb(paramActivity, arrayOfString3[k])))
            {
                Log.i("multi:MultiActivityListUtil", new Object[] { "showTvChannelListDialog jumpTvLiveWeb, title: ", arrayOfString2[k], " url: ", arrayOfString3[k] });

                return;
            }
        }
        // The listener gets ids, names and web URLs, but not the video URLs.
        TvChannelListener channelListener = new TvChannelListener(paramActivity, arrayOfString1, arrayOfString2, arrayOfString3);
        DialogUtil.showAdapterListDialog(paramActivity, null, null, null, channelListener, null, null, true);
    }

    /**
     * Unlike jumpTvLiveWeb, it adds no categories. When no app handles the URI it returns false
     * without logging, so the caller quietly tries the next candidate. Other errors are logged.
     */
    static boolean jumpTencentVideoLive(Context paramContext, String paramString)
    {
        try
        {
            Intent localIntent = new Intent("android.intent.action.VIEW");
            Uri localUri = Uri.parse(paramString);
            localIntent.setData(localUri);
            localIntent.setFlags(268435456);
            paramContext.startActivity(localIntent);
        }
        catch (ActivityNotFoundException localActivityNotFoundException)
        {
            return false;
        }
        catch (Exception localException)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "jumpTencentVideoLive err: ", localException });
            return false;
        }
        return true;
    }

    /**
     * Any exception, including no browser matching DEFAULT and BROWSABLE, is logged and returns
     * false.
     */
    static boolean jumpTvLiveWeb(Context paramContext, String paramString)
    {
        try
        {
            Intent localIntent = new Intent("android.intent.action.VIEW");
            localIntent.addCategory("android.intent.category.DEFAULT");
            localIntent.addCategory("android.intent.category.BROWSABLE");
            Uri localUri = Uri.parse(paramString);
            localIntent.setData(localUri);
            localIntent.setFlags(268435456);
            paramContext.startActivity(localIntent);
        }
        catch (Exception localException)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "jumpTvLiveWeb err: ", localException });
            return false;
        }
        return true;
    }

    public static Intent getDouDiZhuIntent()
    {
        return YQDouDiZhuActivity.buildLaunchIntent();
    }

    /**
     * Builds a fresh map of every launcher activity and assigns it in one step, so the map it
     * replaces is never changed in place. Package names are lowercased to match the lowercase
     * lookups. When one package has several launcher activities, the one the query returns last
     * overwrites the others. It is synchronized, so two reloads cannot run at the same time.
     */
    public static synchronized void loadLauncherActivities()
    {
        HashMap localHashMap = new HashMap();

        PackageManager localPackageManager = PhoneBookUtils.APPLICATION_CONTEXT.getPackageManager();
        Intent localIntent = new Intent();
        localIntent.setAction("android.intent.action.MAIN");
        localIntent.addCategory("android.intent.category.LAUNCHER");
        List localList = localPackageManager.queryIntentActivities(localIntent, 0);
        for (Object localObject2 : localList)
        {
            ActivityInfo localActivityInfo = ((ResolveInfo)localObject2).activityInfo;
            // Results without activityInfo are skipped.
            if (localActivityInfo != null)
            {
                String str1 = localActivityInfo.packageName.toLowerCase();
                String str2 = localActivityInfo.name;
                localHashMap.put(str1, str2);
            }

        }

        packageActivityMap = localHashMap;
    }

    /**
     * For each type 1 item that is a GameItem whose package is in the launcher map, it shows
     * prompt 1036 with that item's id. Any Throwable, such as a null package name, is logged and
     * stops the loop for the remaining items.
     */
    public static void reportGameListDownloadSucc()
    {
        try
        {
            Log.d("multi:MultiActivityListUtil", new Object[] { "reportGameListDownSucc" });
            
            Object localObject = MultiPlayEngine.getInstance().getItemsByType(1);
            for (Iterator localIterator = ((List)localObject).iterator(); localIterator.hasNext();)
            {
                PlayItem localPlayItem = (PlayItem)localIterator.next();
                if (!(localPlayItem instanceof GameItem)) {
                    continue;
                }
                GameItem localGameItem = (GameItem)localPlayItem;
                String str = localGameItem.getPackageName();
                if (packageActivityMap.containsKey(str.toLowerCase()))
                {
                    ToastHelper.showPrompt(1036, localGameItem.getId());
                }
            }
        }
        catch (Throwable localThrowable)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "reportGameListDownSucc err: ", localThrowable });
        }
    }

    /**
     * The lookup is case-insensitive. A null package name throws NullPointerException from
     * toLowerCase.
     */
    public static boolean isGameInstalled(String paramString)
    {
        return packageActivityMap.containsKey(paramString.toLowerCase());
    }

    /**
     * Returns null when the package is not cached. A null argument throws NullPointerException.
     */
    public static String getLauncherActivityName(String paramString)
    {
        return packageActivityMap.get(paramString.toLowerCase());
    }

    /**
     * Reads the member's scene game data and passes gameId and itemId to getPlayItem in that
     * order. It returns the title only when the item is a GameItem. A null member, null data, a
     * missing item or a failed cast all give null.
     */
    public static String getPlayGameName(TalkRoomMember paramMember)
    {
        if (paramMember == null)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "getPlayGameName null member" });
            return null;
        }
        SceneGameData localSceneGameData = paramMember.getSceneGameData();
        if (localSceneGameData == null)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "getPlayGameName null VoiceClientSceneGameData" });
            return null;
        }
        int i = localSceneGameData.gameId;
        int j = localSceneGameData.itemId;

        PlayItem localPlayItem = MultiPlayEngine.getInstance().getPlayItem(i, j);
        if (localPlayItem == null)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "getPlayGameName null MultiPlayItem" });
            return null;
        }
        try
        {
            GameItem localGameItem = (GameItem)localPlayItem;
            return localGameItem.getTitle();
        }
        catch (Exception localException)
        {
            Log.w("multi:MultiActivityListUtil", new Object[] { "getPlayGameName err: ", localException });
        }
        return null;
    }

    public static PlayItem toMultiPlayItem(RawPlayItem paramRawItem)
    {
        return MultiPlayEngine.parseRawItem(paramRawItem);
    }

    /**
     * Merges three sources into one GameItem. Title, source name, detail, type label and app name
     * go from null to empty. The icon URL, icon path, package name, category, screenshots and
     * extras are kept as given. A null GameData or GameDetail throws NullPointerException.
     */
    public static GameItem createGameItem(RawPlayItem paramRawItem, GameData paramGameData, GameDetail paramGameDetail)
    {
        int i = paramRawItem.id;
        String str1 = StringUtils.nullToEmpty(paramRawItem.title);
        String str2 = paramRawItem.iconUrl;
        String str3 = StringUtils.nullToEmpty(paramRawItem.sourceName);
        String str4 = StringUtils.nullToEmpty(paramRawItem.detail);
        String str5 = StringUtils.nullToEmpty(paramRawItem.typeLabel);

        int j = paramGameData.limitNum;
        int k = paramGameData.priority;
        // Null or empty tags leave the array null. Otherwise each entry is copied with null turned
        // to empty, so tags {"a", null} become {"a", ""}.
        int m = paramGameData.tags == null ? 0 : paramGameData.tags.length;
        String[] arrayOfString = null;
        if (m > 0)
        {
            arrayOfString = new String[m];
            for (int i2 = 0; i2 != m; i2++) {
                arrayOfString[i2] = StringUtils.nullToEmpty(paramGameData.tags[i2]);
            }

        }

        String str6 = paramGameDetail.iconPath;
        String str7 = paramGameDetail.packageName;
        int n = paramGameDetail.seqc;
        String str8 = paramGameDetail.category;
        String str9 = StringUtils.nullToEmpty(paramGameDetail.appName);
        double d = paramGameDetail.score;
        String[] arrayOfString1 = paramGameDetail.screenshots;
        String[] arrayOfString2 = paramGameDetail.extras;

        GameItem localGameItem = new GameItem();
        localGameItem.setTags(arrayOfString);
        localGameItem.setPackageName(str7);
        localGameItem.setScore(d);
        localGameItem.setAppName(str9);
        localGameItem.setIconPath(str6);
        localGameItem.setLimitNum(j);
        localGameItem.setPriority(k);
        localGameItem.setSeqc(n);
        localGameItem.setCategory(str8);
        localGameItem.setExtras(arrayOfString2);
        // The screenshots come from the GameDetail and are passed through the varargs slot.
        fillItemFields(i, localGameItem, str1, str3, str4, str5, str2, arrayOfString1);
        // The launch URI is the launcher activity cached at creation time, so it is null for a
        // game not installed then. A null package name throws here.
        String str10 = getLauncherActivityName(str7);
        localGameItem.setLaunchUri(str10);
        return localGameItem;
    }

    /**
     * Builds a CallRecordItem from the raw item and TV data. The raw detail is passed in the
     * source name slot, the detail slot gets null, and the TV extra becomes a one-element
     * screenshots array. The contacts and the start and end times are copied as they are.
     */
    public static CallRecordItem createTvItem(RawPlayItem paramRawItem, TvData paramTvData)
    {
        int i = paramRawItem.id;
        String str1 = StringUtils.nullToEmpty(paramRawItem.title);
        String str2 = paramRawItem.iconUrl;
        String str3 = StringUtils.nullToEmpty(paramRawItem.detail);
        String str4 = StringUtils.nullToEmpty(paramRawItem.typeLabel);

        int j = paramTvData.startTime;
        int k = paramTvData.endTime;
        String str5 = paramTvData.extra;
        ContactInfo2[] arrayOfContactInfo2 = paramTvData.contacts;

        CallRecordItem localCallRecordItem = new CallRecordItem();
        fillItemFields(i, localCallRecordItem, str1, str3, null, str4, str2, new String[] { str5 });
        localCallRecordItem.setContacts(arrayOfContactInfo2);
        localCallRecordItem.setStartTime(j);
        localCallRecordItem.setEndTime(k);
        return localCallRecordItem;
    }

    /**
     * Sets the shared PlayItem fields purely by position: title, source name, detail, type label,
     * small icon URL, then screenshots. Callers must keep that order. It returns the same object
     * it was given.
     */
    private static PlayItem fillItemFields(int paramInt, PlayItem paramPlayItem, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String... paramArrayOfString)
    {
        paramPlayItem.setId(paramInt);
        paramPlayItem.setTitle(paramString1);
        paramPlayItem.setSourceName(paramString2);
        paramPlayItem.setDetail(paramString3);
        paramPlayItem.setTypeLabel(paramString4);
        paramPlayItem.setSmallIconUrl(paramString5);
        paramPlayItem.setScreenshots(paramArrayOfString);

        return paramPlayItem;
    }

    /**
     * Sizes used by getIconResId. LARGE has no case there, so it shares the MEDIUM id.
     */
    public static enum EmDrawableSize
    {
        SMALL, MEDIUM, LARGE, COVER, FULL;

        private EmDrawableSize() {}
    }
}
