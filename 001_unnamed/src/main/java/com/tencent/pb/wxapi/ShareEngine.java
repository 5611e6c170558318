/*
 * Keeps a list of server-supplied share prompts, loaded from a serialized ResourceList in the data
 * config, and shows at most one of them as a share dialog. load runs from the constructor and from
 * reload: it reads the shown flag first, then replaces the list and the id map together and starts
 * icon preloads. shouldShowDialog gates on the shown flag, the handled ids and the entry's time
 * window. showDialog then opens the dialog, and removeMessage marks the entry handled and persists
 * the shown flag. OnClickHelper holds the entry's icon and sends the share to WeChat when the
 * share button is chosen.
 */
package com.tencent.pb.wxapi;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;

import com.tencent.pb.R;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.ConfigKeys;
import unnamed.ConfigFactory;
import unnamed.DialogUtil;
import unnamed.HeadImageLoader;
import unnamed.ImageLoadCallback;
import unnamed.CsProto.ResourceEntry;
import unnamed.CsProto.ResourceList;
import unnamed.StatReporter;

public class ShareEngine {

    private static final boolean DEBUG = false;
    private static final String TAG = "ShareEngine";
    private static ShareEngine sInstance;
    private List<ResourceEntry> mShareMessageList = new ArrayList();
    /**
     * Same entries as mShareMessageList keyed by entry id; load replaces both at once so they stay
     * in step, and removeMessage drops an entry from both.
     */
    private SparseArray<ResourceEntry> mShareMessageMap = new SparseArray();
    /**
     * Ids shown during this process. Every load clears it, because only the shown flag is
     * persisted and the ids are not.
     */
    private Set<Integer> mHandledIds = new HashSet();
    /**
     * Once true, shouldShowDialog refuses every id; removeMessage sets it and loadHandledIdList
     * restores it from config.
     */
    private boolean mDidShowDialog = false;

    /**
     * Lazily builds the single instance, whose constructor immediately loads the share list from
     * config.
     */
    public static synchronized ShareEngine getInstance() {
        if (sInstance == null) {
            synchronized (ShareEngine.class) {
                if (sInstance == null) {
                    sInstance = new ShareEngine();
                }
            }
        }
        return sInstance;
    }

    private ShareEngine() {
        // 调用load函数
        load();
    }

    /**
     * 根据id，来返回ResourceEntry
     * @param nId
     * @return mShareMessageMap.get(nId)
     */
    public ResourceEntry getMessage(int nId) {
        // mHandledIds.contains(id) true：返回null;false：返回mShareMessageMap.get(id)
        return !this.mHandledIds.contains(nId) ? this.mShareMessageMap.get(nId) : null;
    }

    /**
     * 是否展示该对话框
     * @param nId
     * @return true：展示；false：不展示
     */
    public boolean shouldShowDialog(int nId) {
        // Checked first, so after any dialog has been shown no other entry is offered until the
        // flag is loaded as false.
        if (this.mDidShowDialog) {
            return false;
        }
        // 如果包含了，则表示生成过对话框了
        if (this.mHandledIds.contains(nId)) {
            return false;
        }
        ResourceEntry nodeMessageEntry = this.mShareMessageMap.get(nId);
        if (nodeMessageEntry == null) {
            return false;
        }
        // 获取当前时间
        long curTime = System.currentTimeMillis() / 1000;
        Log.d(TAG, "shouldShowDialog time: ", nodeMessageEntry.width, curTime, nodeMessageEntry.height);
        // 如果当前时间小于startTime，就不展示
        if (nodeMessageEntry.width != 0 && curTime < nodeMessageEntry.width) {
            return false;
        }
        // 如果当前时间大于endTime，就不展示
        if (nodeMessageEntry.height != 0 && nodeMessageEntry.height < curTime) {
            Log.w(TAG, "shouldShowDialog invalid endTime");
            return false;
        }
        return true;
    }

    /**
     * Returns true only when a dialog was shown. iconData supplies the dialog title and thumbData
     * its message, and OnClickHelper handles the buttons.
     */
    public boolean showDialog(Activity activity, int nId) {
        // 判断是否需要去展示Dialog
        if (!shouldShowDialog(nId)) {
            Log.w(TAG, "showDialog ignored: ", nId);
            return false;
        }
        // 获取需要展示的node
        ResourceEntry nodeMessageEntry = getMessage(nId);
        if (nodeMessageEntry == null) {
            Log.w(TAG, "showDialog null ShareMessage");
            return false;
        }
        // 创建一个带有分享功能的对话框
        DialogUtil.showCommonDialogWithCancel(activity, getUTF8String(nodeMessageEntry.iconData),
                getUTF8String(nodeMessageEntry.thumbData), activity.getString(R.string.cancel_txt),
                activity.getString(R.string.share_txt), false, new ShareEngine.OnClickHelper(nodeMessageEntry),
                null);
        // Marks the entry handled right after the dialog is shown, so neither this entry nor,
        // through the shown flag, any other is offered again.
        removeMessage(nodeMessageEntry);
        // 统计上报
        StatReporter.report(784, nodeMessageEntry.id, 1);
        return true;
    }

    /**
     * 从mShareMessageList,mShareMessageMap中删除节点数据，此后再也不显示了
     * @param nodeMessageEntry
     */
    private void removeMessage(ResourceEntry nodeMessageEntry) {
        if (nodeMessageEntry == null) {
            Log.w(TAG, "removeMessage null");
            return;
        }
        Log.i(TAG, "removeMessage: ", toShortString(nodeMessageEntry));
        this.mShareMessageList.remove(nodeMessageEntry);
        this.mShareMessageMap.remove(nodeMessageEntry.id);

        // Stores the text true rather than the id list, and loadHandledIdList reads it back as the
        // shown flag.
        ConfigFactory.getInstance().getDataConfig().setString(ConfigKeys.SHARE_MESSAGE_HANDLED_IDS, String.valueOf(true));

        this.mHandledIds.add(Integer.valueOf(nodeMessageEntry.id));
        this.mDidShowDialog = true;
    }

    /**
     * Writes each handled id followed by a semicolon in HashSet iteration order; for example, ids
     * 3 and 7 give 3;7; or 7;3;.
     */
    private String toHandledIdString() {
        StringBuilder handledIdString = new StringBuilder();
        // mHandledIds中保存的可能是生成过的DialogID
        for (Integer nodeId : this.mHandledIds) {
            handledIdString.append(nodeId.intValue()).append(';');
        }
        return handledIdString.toString();
    }

    public void reload() {
        load();
    }

    /**
     * Order matters: the handled state is read before the list is parsed, and icons are preloaded
     * from whichever list results.
     */
    private void load() {
        Log.d(TAG, "load");
        loadHandledIdList();
        // 从data文件中，获取SHARE_MESSAGE_LIST对应的value值
        byte[] shareMessageListByte = ConfigFactory.getInstance().getDataConfig().getBytes(ConfigKeys.SHARE_MESSAGE_LIST);
        // When no bytes are stored, the current list and map are kept unchanged.
        if (shareMessageListByte != null) {
            try {
                // Results go into fresh containers that are swapped in only after the whole loop,
                // so a parse error leaves the previous list and map in use.
                List<ResourceEntry> newShareMessageList = new ArrayList();
                SparseArray<ResourceEntry> newShareMessageMap = new SparseArray();
                // 从序列化的数组流中解析ResourceList中的data内容
                ResourceList resourceList = ResourceList.parseFrom(shareMessageListByte);
                ResourceEntry[] arrayOfResourceEntry = resourceList.items;
                int arrayOfResourceEntrySize = arrayOfResourceEntry.length;
                for (int i = 0; i < arrayOfResourceEntrySize; i++) {
                    ResourceEntry shareMessage = arrayOfResourceEntry[i];
                    // The entry is still added after this log, because getMessage and
                    // shouldShowDialog skip handled ids when reading.
                    if (this.mHandledIds.contains(shareMessage.id)) {
                        Log.i(TAG, "load SHARE_MESSAGE_LIST item ignored: ", toShortString(shareMessage));
                    }
                    newShareMessageList.add(shareMessage);
                    // With a duplicate id the list keeps both entries, but the map keeps only the
                    // later one.
                    newShareMessageMap.put(shareMessage.id, shareMessage);
                }
                this.mShareMessageList = newShareMessageList;
                this.mShareMessageMap = newShareMessageMap;
            } catch (Exception e) {
                Log.w(TAG, "load SHARE_MESSAGE_LIST err: ", e);
            }
        }
        preloadIcon();
    }

    /**
     * Starts a load for each entry's title, which serves as the icon URL, so the image is likely
     * cached before a dialog needs it. Each load has its own try, so one failure does not stop the
     * rest.
     */
    private void preloadIcon() {
        Iterator iterator = this.mShareMessageList.iterator();
        while (iterator.hasNext()) {
            ResourceEntry shareMessage = (ResourceEntry) iterator.next();
            try {
                Log.d(TAG, "preloadIcon url: ", shareMessage.title);
                HeadImageLoader.getInstance().loadImage(shareMessage.title, false, false, sImgCacheLogger);
            } catch (Exception e) {
                Log.w(TAG, "preloadIcon err: ", e);
            }
        }
    }

    private void loadHandledIdList() {
        // 从DataConfig中加载对应key的数据
        String handledIdString = ConfigFactory.getInstance().getDataConfig().getString(ConfigKeys.SHARE_MESSAGE_HANDLED_IDS);
        Log.i(TAG, "load handledIdString: ", handledIdString);
        try {
            // Boolean.parseBoolean gives true only for the text true in any letter case and false
            // for null or any other text, so a missing key means no dialog has been shown.
            this.mDidShowDialog = Boolean.TRUE.equals(Boolean.parseBoolean(handledIdString));

            // Handled ids are not restored from config, so the set starts empty after each load.
            if (this.mHandledIds != null) {
                this.mHandledIds.clear();
            }
        } catch (Exception e) {
            Log.w(TAG, "loadHandledIdList not Boolean? err: ", e);
        }
    }

    /**
     * Builds a log string from the id and the UTF-8 decoded iconData, or returns null for a null
     * entry.
     */
    public static String toShortString(ResourceEntry nodeMessageEntry) {
        if (nodeMessageEntry == null) {
            return null;
        }
        StringBuilder userToShortString = new StringBuilder();
        userToShortString.append("id:").append(nodeMessageEntry.id).append(" title:").append(getUTF8String(nodeMessageEntry.iconData));
        return userToShortString.toString();
    }

    /**
     * Decodes the bytes as UTF-8 and returns an empty string if that charset is unsupported.
     */
    static String getUTF8String(byte[] aByte) {
        try {
            return new String(aByte, "UTF8");
        } catch (UnsupportedEncodingException e) {
            Log.d(TAG, "getUTF8String UnsupportedEncodingException");
            return "";
        }
    }

    /**
     * Shared callback for loads that only need to fill the image cache.
     */
    static ImageLoadCallback sImgCacheLogger = new PreloadCallback();


    /**
     * Non-static inner class: each shown dialog gets one instance that acts both as the button
     * listener and as the callback for its own icon load.
     */
    class OnClickHelper implements ImageLoadCallback, DialogInterface.OnClickListener {

        private ResourceEntry mShareMsg;
        private BitmapDrawable mIconDrawable;

        public OnClickHelper(ResourceEntry nodeMessageEntry) {
            this.mShareMsg = nodeMessageEntry;
            this.mIconDrawable = null;
            try {
                Log.d(TAG, "OnClickHelper preload url: ", nodeMessageEntry.title);
                // loadImage may return null while the image loads in the background, in which case
                // onCallBack fills mIconDrawable later.
                this.mIconDrawable = HeadImageLoader.getInstance().loadImage(nodeMessageEntry.title, false, false, this);
            } catch (Exception e) {
                Log.w(TAG, "OnClickHelper preload err: ", e);
            }
        }

        public void onClick(DialogInterface dialog, int which) {
            // A which of -1 is DialogInterface.BUTTON_POSITIVE, and that value only logs; any
            // other button reports stat 785 and shares.
            if (-1 == which) {
                Log.d(TAG, "showDialog onClick cancel");
            } else {
                Log.d(TAG, "showDialog onClick share");
                StatReporter.report(785, this.mShareMsg.id, 1);
                Bitmap image = null;
                try {
                    if (this.mIconDrawable == null) { // 如果mIconDrawable为null，说明是异步加载图片，此时返回的是null
                        // Retries the load when the background result has not arrived by the time
                        // of the click.
                        this.mIconDrawable = HeadImageLoader.getInstance().loadImage(this.mShareMsg.title, false, false, ShareEngine.sImgCacheLogger);
                    }
                    if (this.mIconDrawable != null) {
                        image = this.mIconDrawable.getBitmap();
                    }
                } catch (Exception e) {
                    Log.w(TAG, "showDialog onClick err: ", e);
                }
                // Falls back to the default avatar so the share always carries an image.
                if (image == null) { // 默认图片
                    image = ((BitmapDrawable) PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(R.drawable.default_avatar)).getBitmap();
                }
                // Sends the entry's url, with extraData decoded as the description text; a false
                // return is only logged.
                if (!WXSdkEngine.getSingleInstance().sendMsgToWX(this.mShareMsg.url, ShareEngine.getUTF8String(this.mShareMsg.extraData), null, image, true, "transaction_wx_share", PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.alert_share_wxurl_context))) {
                    Log.w(TAG, "showDialog onClick share_app_wx_sns_failed");
                }
            }
        }

        public void onCallBack(Object url, BitmapDrawable bitmap) {
            Log.d(ShareEngine.TAG, "did load url: ", url);
            // Keeps only a drawable whose URL matches this entry's title, since other loads may
            // report through the same loader.
            if (this.mShareMsg.title.equals(url)) {
                this.mIconDrawable = bitmap;
            }
        }
    }
}
