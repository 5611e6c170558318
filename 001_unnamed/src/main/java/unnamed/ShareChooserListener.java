package unnamed;

import android.content.DialogInterface;
import android.util.SparseIntArray;

/**
 * The share chooser: the row's item id (shareData) decides. Item 0 is the caller's own action
 * (the callback), item 1 copies the link, item 2 shares the page to WeChat.
 */
public class ShareChooserListener implements DialogInterface.OnClickListener {
    final ShareAppEngine engine;
    final SparseIntArray shareData;
    final int scene;
    final ClickCallback callback;
    final boolean needToast;
    final ShareContent shareContent;

    public ShareChooserListener(ShareAppEngine engine, SparseIntArray shareData, int scene, ClickCallback callback,
            boolean needToast, ShareContent shareContent) {
        this.engine = engine;
        this.shareData = shareData;
        this.scene = scene;
        this.callback = callback;
        this.needToast = needToast;
        this.shareContent = shareContent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (shareData.get(which, -1)) {
            case 0:
                if (callback != null) {
                    callback.onClick();
                }
                break;
            case 1:
                StringUtils.copyToClipboard(shareContent.getUrl());
                if (needToast) {
                    ToastUtil.showText(shareContent.getUrl());
                }
                break;
            case 2:
                ShareAppEngine.sendWebPage(engine, shareContent, false);
                break;
            default:
                break;
        }
    }
}
