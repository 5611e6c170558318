/*
 * Waits for a TV group to be created and then shares it to WeChat. On a reload event with code 500
 * it detaches listeners[0] and dismisses the dialog. On a zero result it stores the group id,
 * builds the share SMS text, and passes the group key, a share text, shareContent and the bitmap
 * to shareViaWeChatFor. The activity stays open.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.pb.contact.controller.ContactSelectListActivity;

public class TvGroupCreateShareListener implements TvGroupEngine.ReloadListener {
    final TvGroupEngine.ReloadListener[] listeners;
    final ContactSelectListActivity activity;
    final int shareType;
    final String shareContent;
    final Bitmap bitmap;

    @Override
    public void onReload(long paramLong, int paramInt1, int paramInt2) {
        if (paramInt1 != 500) {
            return;
        }
        // Removal comes before the result check, so it also happens on a non-zero result.
        TvGroupEngine.getInstance().removeReloadListener(listeners[0]);
        if (paramInt2 == 0) {
            ContactSelectListActivity.setTvGrpId(activity, paramLong);
            ResGroupInfo grp = TvGroupEngine.getInstance().getGroupEntry(false, ContactSelectListActivity.getTvGrpId(activity));
            ContactSelectListActivity.setShareSmsContent(activity, String.format(ContactSelectListActivity.getShareMsgContent(activity), grp.displayName));
            String news = activity.getString(R.string.share_news_content);
            // Share type 3 picks the voucher text; every other type keeps the news text.
            if (shareType == 3) {
                news = activity.getString(R.string.share_voucher_content);
            }
            ContactSelectListActivity.shareViaWeChatFor(activity, grp.getGroupKey(), news, shareContent, bitmap);

        }
        DialogUtil.dismissDialog();
    }

    public TvGroupCreateShareListener(ContactSelectListActivity activity,
            TvGroupEngine.ReloadListener[] cyus, int shareType, String shareContent,
            Bitmap bitmap) {
        this.activity = activity;
        listeners = cyus;
        this.shareType = shareType;
        this.shareContent = shareContent;
        this.bitmap = bitmap;
    }

}
