/*
 * Handles a share dialog for one OperationEntry. The constructor starts loading the entry's icon
 * and passes itself as the callback, so the drawable can arrive right away as the return value or
 * later through onCallBack. A click other than -1 records a stat, picks a bitmap and sends the
 * entry's url, its description and that bitmap through WXSdkEngine.
 */
package com.tencent.pb.wxapi;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import unnamed.ImageCallBack;
import unnamed.OperationEntry;
import unnamed.HeadImageLoader;
import unnamed.StatReporter;

class OnClickHelper implements DialogInterface.OnClickListener, ImageCallBack
{
    /**
     * Null until the constructor, onCallBack or the retry in onClick produces a drawable.
     */
    private BitmapDrawable mIconDrawable;
    private OperationEntry mShareMsg;

    public OnClickHelper(OperationEntry paramOperationEntry)
    {
        this.mShareMsg = paramOperationEntry;
        // A load error here is only logged, because onClick tries the load again.
        try
        {
            Log.d("ShareEngine", new Object[] { "OnClickHelper preload url: ", paramOperationEntry.iconUrl });
            this.mIconDrawable = HeadImageLoader.getInstance().loadImage(paramOperationEntry.iconUrl, false, false, this);
        }
        catch (Exception localException)
        {
            Log.w("ShareEngine", new Object[] { "OnClickHelper preload err: ", localException });
        }
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        if (-1 == paramInt)
        {
            Log.d("ShareEngine", new Object[] { "showDialog onClick cancel" });
            return;
        }
        Log.d("ShareEngine", new Object[] { "showDialog onClick share" });
        // Reports event 785 for the entry id before the send, so the count includes sends that
        // later fail.
        StatReporter.report(785, this.mShareMsg.id, 1);
        Bitmap localBitmap = null;
        try
        {
            if (this.mIconDrawable == null) {
                // The retry passes ShareEngine.sImgCacheLogger, not this, so a late async result
                // from it will not update mIconDrawable.
                this.mIconDrawable = HeadImageLoader.getInstance().loadImage(this.mShareMsg.iconUrl, false, false, ShareEngine.sImgCacheLogger);
            }
            if (this.mIconDrawable != null) {
                localBitmap = this.mIconDrawable.getBitmap();
            }
        }
        catch (Exception localException)
        {
            Log.w("ShareEngine", new Object[] { "showDialog onClick err: ", localException });
            localBitmap = null;
        }
        // falls back to the bundled icon
        if (localBitmap == null) {
            localBitmap = ((BitmapDrawable)PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(2130838142)).getBitmap();
        }
        // The description passes through ShareEngine.getUTF8String before sending. A false result
        // is only logged.
        if (!WXSdkEngine.getSingleInstance().sendMsgToWX(this.mShareMsg.url, ShareEngine.getUTF8String(this.mShareMsg.shareDesc), null, localBitmap, true, "transaction_wx_share", PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428483))) {
            Log.w("ShareEngine", new Object[] { "showDialog onClick share_app_wx_sns_failed" });
        }
    }

    public void onCallBack(Object paramObject, BitmapDrawable paramBitmapDrawable)
    {
        Log.d("ShareEngine", new Object[] { "did load url: ", paramObject });
        // Keeps only results for this entry's url and ignores callbacks for any other image.
        if (this.mShareMsg.iconUrl.equals(paramObject)) {
            this.mIconDrawable = paramBitmapDrawable;
        }
    }
}
