/*
 * Shares the app in two ways: as a message sent to many numbers, and as a web-page link sent to
 * WeChat through WXSdkEngine. Contact sharing goes straight to doSendShareList unless more than
 * 100 numbers are chosen; then ShareConfirmListener gets the data and the confirmed send comes
 * back through sendContactsShare. The menu path builds matching arrays of item ids and labels.
 * showShareChooser turns them into a list dialog plus a position-to-id map, and hands both to
 * ShareChooserListener with a prepared ShareContent. showShareChooser shows nothing unless the
 * WeChat version check passes.
 */
package unnamed;

import com.tencent.pb.msg.dao.MsgItem;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.SparseIntArray;

import com.huawei.android.hms.base.R;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.wxapi.WXSdkEngine;

import java.util.ArrayList;
import java.util.List;

public class ShareAppEngine {
    /**
     * Created lazily by getInstance, which uses double-checked locking.
     */
    private static ShareAppEngine instance = null;

    public interface ShareClickCallback extends ClickCallback {
        void onClick();
    }

    public static ShareAppEngine getInstance() {
        if (instance == null) {
            synchronized (ShareAppEngine.class) {
                if (instance == null) {
                    instance = new ShareAppEngine();
                }
            }
        }
        return instance;
    }

    public void sendShareList(Context context, ArrayList<String> contactList, String shareText, boolean needToast) {
        sendShareListWithCallback(context, contactList, shareText, needToast, null);
    }

    /*
        分享给多于100人时先弹框确认
     */
    public void sendShareListWithCallback(Context context, ArrayList<String> contactList, final String shareText, boolean needToast, final Message callback) {
        // With a null or empty list nothing is sent; the toast shows only when needToast is false.
        if (contactList == null || contactList.size() <= 0) {
            if (!needToast) {
                ToastUtil.showToast(2131624229, 0);
            }
            return;
        }
        // Exactly 100 numbers still send at once; 101 or more wait for the confirm dialog, whose
        // listener holds the list, text and callback.
        if (contactList.size() > 100) {
            //确认是否要将此消息分享给多个人
            DialogUtil.showConfirmDialog(context, PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624993),
                    PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624990),
                    PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624992),
                    PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624991),
                    new ShareConfirmListener(ShareAppEngine.this, context, contactList, shareText, callback), true);
        } else {
            doSendShareList(context, contactList, shareText, callback);
        }
    }

    /** The >100 confirmation's send (ShareConfirmListener). */
    void sendContactsShare(Context context, ArrayList<String> contactList, String shareText, Message callback) {
        doSendShareList(context, contactList, shareText, callback);
    }

    private void doSendShareList(Context context, ArrayList<String> contactList, String shareText, Message callback) {
        // Checks for an empty list again because sendContactsShare reaches this method without the
        // public entry's check.
        if (contactList == null || contactList.size() <= 0) {
            return;
        }
        MsgItem shareMessage = new MsgItem();
        shareMessage.setBody(shareText);
        CallNumberHelper.sendMessageItem(context, contactList, shareMessage, -1, null);
        // The callback Message is delivered only after the send is handed off, and only if it has
        // a target Handler, which sendToTarget needs.
        if (callback != null && callback.getTarget() != null) {
            callback.sendToTarget();
        }
    }

    public void showShareDialog(Activity activity, int itemMenuResId) {
        // Passes no click listener, so showShareMenu uses ShareMenuListener.
        showShareMenu(activity, null, itemMenuResId, 3);
    }

    public void showShareMenu(Activity activity, ClickCallback clickListener, int scene, int itemMenuResId) {
        // A nonzero config value turns on the address-book entry or the WeChat entry.
        int itemAddr = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.Key.SHARE_ADDR_ITEM);
        int itemWX = ConfigFactory.getInstance().getDataConfig().getInt(ConfigKeys.Key.SHARE_WX_ITEM);
        String itemAddrText = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131625569);
        String itemWXText = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131625570);
        String itemMsgText = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131626051);

        // 展开分享的选项
        List<Integer> shareList = new ArrayList<Integer>();
        List<String> shareTxtList = new ArrayList<String>();
        shareList.add(0); // 默认放第一个，总是显示
        shareTxtList.add(itemMsgText);
        if (itemAddr != 0) {
            // Ids and labels are added in pairs, so index i in both lists names the same entry.
            // Example: with only SHARE_WX_ITEM set, the ids are [0, 2] with the message and WeChat
            // labels.
            shareList.add(1);
            shareTxtList.add(itemAddrText);
        }
        if (itemWX != 0) {
            shareList.add(2);
            shareTxtList.add(itemWXText);
        }

        Integer[] shareArr = shareList.toArray(new Integer[shareList.size()]);
        String[] shareTxtArr = shareTxtList.toArray(new String[shareTxtList.size()]);

        ClickCallback menuClickCallback = clickListener;
        if (clickListener == null) {
            // Default handler when the caller gives none, built with the activity and scene.
            menuClickCallback = new ShareMenuListener(ShareAppEngine.this, activity, scene);
        }

        // This method's last parameter is passed on as the chooser's scene, and needToast is
        // always true here.
        getInstance().showShareChooser(activity, menuClickCallback, true, null, shareArr, shareTxtArr, itemMenuResId);
    }

    // 分享到微信
    public void shareWebPage() {
        // Builds a readtemplate link on PhoneBookUtils.getDomain(), with the app name as title and
        // an empty description. It sends the link to a WeChat chat, not the timeline.
        String linkTitle = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.app_name);
        ShareContent shareContent = new ShareContent();
        shareContent.setmTitle(linkTitle);
        shareContent.setUrl(String.format("http://%s/cgi-bin/readtemplate?lang=en&t=wecall_index&from=share", PhoneBookUtils.getDomain()));
        shareContent.setDescription("");
        Drawable logo = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(2131166133);
        shareContent.setThumb(((BitmapDrawable) logo).getBitmap());
        sendWebPageToWX(shareContent, false, PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625584), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625583), null);
    }

    public void showShareChooser(Context context, final ClickCallback callback, boolean needToast, String title, Integer[] itemList, String[] shareChoiceTxt, int scene) {
        // Stops before building anything when the check fails; checkWeChatAvailable has already
        // shown the toast.
        if (!checkWeChatAvailable()) {
            return;
        }
        SparseIntArray shareData = new SparseIntArray();
        String linkTitle = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.app_name);
        if (title == null) {
            title = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131624719);
        }
        List<String> txtList = new ArrayList<String>();
        if (itemList != null && itemList.length > 0) {
            // Ids and labels must match one to one; if they don't, no dialog is shown.
            if (shareChoiceTxt == null || itemList.length != shareChoiceTxt.length) {
                Log.w("ShareAppEngine", "invalid items' id and text");
                return;
            }
            int index = 0;
            int c = itemList.length;
            for (; index != c; ++index) {
                txtList.add(shareChoiceTxt[index]);
                // Maps dialog position to item id, so position 1 can mean id 2 when the
                // address-book entry was left out.
                shareData.put(index, itemList[index]);
            }
        } else {
            // When no ids are given, all three entries 0, 1 and 2 are offered in a fixed order.
            String itemAddrText = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131625569);
            String itemWXText = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131625570);
            txtList.add(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131626051));
            shareData.put(0, 0);
            txtList.add(itemAddrText);
            shareData.put(1, 1);
            txtList.add(itemWXText);
            shareData.put(2, 2);

        }
        // txtList always has at least one entry here, so toArray returns a new array of exactly
        // its size.
        String[] stockArr = txtList.toArray(new String[1]);

        final ShareContent shareContent = new ShareContent();
        shareContent.setmTitle(linkTitle);
        shareContent.setUrl(String.format("http://%s/cgi-bin/readtemplate?lang=en&t=wecall_index&from=share", PhoneBookUtils.getDomain()));
        shareContent.setDescription("");
        Drawable logo = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(2131166133);
        shareContent.setThumb(((BitmapDrawable) logo).getBitmap());


        String[] finalStockArr = stockArr;
        // The listener gets the position map, scene, caller's callback, toast flag and prepared
        // content, so it can turn the clicked position into an item id.
        DialogUtil.showListDialog(context, title, finalStockArr, new ShareChooserListener(ShareAppEngine.this, shareData, scene, callback, needToast, shareContent));
    }

    private static boolean checkWeChatAvailable() {
        boolean available = true;
        int wxVer = PhoneBookUtils.getWeixinVersionCode();
        // Needs the "com.tencent.mm" package with a version code of at least 0xa9; otherwise it
        // shows a toast and returns false.
        if (!PhoneBookUtils.isAppInstalled("com.tencent.mm") || wxVer < 0x000000a9) {
            available = false;
            String prompt = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131626059);
            ToastUtil.showToast(prompt, 0);
        }
        return available;
    }

    /** For the chooser's WeChat item. */
    static void sendWebPage(ShareAppEngine engine, ShareContent shareContent, boolean inToTimeline) {
        // Uses the same two string resources as shareWebPage for the app-name and title slots, and
        // passes inToTimeline through unchanged.
        engine.sendWebPageToWX(shareContent, inToTimeline, PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625584), PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625583), null);
    }

    private void sendWebPageToWX(ShareContent shareContent, boolean inToTimeline, String appName, String msgTitle, String msgAction) {
        // Only the URL and thumbnail come from shareContent; its title and description are not
        // sent.
        WXSdkEngine.getSingleInstance().sendMsgToWX(shareContent.getUrl(), appName,
                msgTitle,
                shareContent.getThumbData(),
                inToTimeline, msgAction, null);
    }



    /** The select screen's WeChat button: shares the app's home page link to a WeChat chat. */
    public void shareWeChatIndex() {
        // Does the same as shareWebPage: a chat share, not a timeline share.
        shareWebPage();
    }
}
