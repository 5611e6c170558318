package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.belnonor.sdk.accesslayer.interfaces.ILoginMgr;
import com.tencent.pb.belnonor.BelnoNorSyncActivity;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

/**
 * A tap on the verify-code picture loads it again (off the UI thread) and shows the new one.
 */
public class VerifyCodeClickListener implements ImageLoadCallback {
    private final BelnoNorSyncActivity activity;

    public VerifyCodeClickListener(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(Object key, BitmapDrawable drawable) {
        final ILoginMgr loginMgr = BelnoNorSyncActivity.getLoginMgr(activity);
        if (loginMgr == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BelnoNorUtils.getBitMap(loginMgr.getVCodeBitmapUrl());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BelnoNorSyncActivity.invokeShowVCodeImage(activity, bitmap);
                    }
                });
            }
        }).start();
    }
}
