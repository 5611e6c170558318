package unnamed;

import android.graphics.Bitmap;

import com.tencent.pb.contact.controller.ContactSelectListActivity;

/**
 * Handles the TV group creation result; on success shares the group link through WeChat.
 */
public class TvGroupCreateShareListener implements TvGrpListener {
    final TvGrpListener[] listeners;
    final ContactSelectListActivity activity;
    final int shareType;
    final String shareContent;
    final Bitmap bitmap;

    @Override
    public void onGroupEvent(long paramLong, int paramInt1, int paramInt2) {
        if (paramInt1 != 500) {
            return;
        }
        // Unregisters on the first 500 event, whatever the result, so it fires once.
        TvGroupEngine.getInstance().removeListener(listeners[0]);
        if (paramInt2 == 0) {
            ContactSelectListActivity.setTvGroupId(activity, paramLong);
            TvGroupEntry grp = TvGroupEngine.getInstance().findGrp(false, ContactSelectListActivity.getTvGroupId(activity));
            ContactSelectListActivity.setShareSmsContent(activity, String.format(ContactSelectListActivity.getShareSmsContent(activity), grp.name));
            String news = activity.getString(R.string.share_news_content);
            // Share type 3 uses the voucher text instead of the news text.
            if (shareType == 3) {
                news = activity.getString(R.string.share_voucher_content);
            }
            ContactSelectListActivity.shareViaWeChatFor(activity, grp.shareUrl, news, shareContent, bitmap);

        }
        // The dialog closes on both success and failure.
        DialogUtil.cancelCurrentDialog();
    }

    public TvGroupCreateShareListener(ContactSelectListActivity activity,
            TvGrpListener[] cyus, int shareType, String shareContent,
            Bitmap bitmap) {
        this.activity = activity;
        listeners = cyus;
        this.shareType = shareType;
        this.shareContent = shareContent;
        this.bitmap = bitmap;
    }

}
