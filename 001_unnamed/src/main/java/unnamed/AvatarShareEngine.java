/*
 * Lazily created singleton that drives sharing of a generated avatar to WeChat and QQ.
 * showShareActionSheet turns a share type into a list of row labels and a SparseIntArray that maps
 * each row to an action code, then posts a ShareSheetTask to the main thread. The sheet's click
 * listener calls back into the package-private share methods here. Animated shares feed the frames
 * and text set beforehand to GifMaker. Still-image shares render a framed picture with
 * drawShareImage and send the saved file. The sharing flag and onShareFinished bracket each share,
 * and onShareFinished posts a ShareFinishedTask to the main thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.SparseIntArray;

import com.tencent.mm.sdk.modelmsg.WXEmojiObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.wxapi.WXSdkEngine;
import com.tencent.pb.wxapi.WXTokenEngine;
import com.tencent.secondw3d.scanface.model.AvatarFaceGenEngine;

public class AvatarShareEngine
{

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static AvatarShareEngine instance = null;
    private final String TAG = "AvatarShareEngine";
    /**
     * Frames handed to GifMaker. It stays null until setImagePaths receives a non-empty array, and
     * after that it holds its own copy of the paths.
     */
    private String imagePaths[] = null;
    /**
     * Passed to GifMaker both when it is constructed and to make; starts empty.
     */
    private String shareText;
    /**
     * Set false when a sheet is built, true on any row tap, and false again in onShareFinished.
     */
    boolean sharing;
    /**
     * Registered with the EventCenter by VoipShareCallback for the group-share result topics.
     */
    EventListener2 eventHandler;

    public static final AvatarShareEngine getInstance()
    {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both passed the outer test from each creating one.
        if(instance == null)
            synchronized(AvatarShareEngine.class)
            {
                if(instance == null)
                    instance = new AvatarShareEngine();
            }
        return instance;
    }

    public void setImagePaths(String as[])
    {
        // A null or empty array leaves the previous paths in place rather than clearing them.
        if(as != null && as.length > 0)
        {
            imagePaths = new String[as.length];
            System.arraycopy(as, 0, imagePaths, 0, as.length);
        }
    }

    public void showShareActionSheet(String s, String s1, String s2)
    {
        sharing = false;
        // s is the share type; a non-numeric string throws NumberFormatException before any UI is
        // shown.
        int i = Integer.valueOf(s);
        // Maps a row position to an action code. ShareSheetClickListener treats 1 as WeChat, 2 as
        // the WeChat timeline and 3 as QQ.
        SparseIntArray sparseintarray = new SparseIntArray();
        // Default title, replaced only for type 0.
        String title = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625573);
        String items[];
        switch(i)
        {
        // Any type other than 0, 1 or 2 is logged and no sheet is shown.
        default:
            Log.w("AvatarShareEngine", "showShareActionSheet invalidtype", Integer.valueOf(i));
            return;

        // Type 0 has two rows, so position 1 maps to action 3, not 2.
        case 0:
            title = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625572);
            items = new String[2];
            sparseintarray.put(0, 1);
            sparseintarray.put(1, 3);
            items[0] = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131625569);
            items[1] = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131625568);
            break;

        case 1:
            // Type 1 is the only type with three rows, with action 2 placed between the other two.
            items = new String[3];
            sparseintarray.put(0, 1);
            sparseintarray.put(1, 2);
            sparseintarray.put(2, 3);
            items[0] = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131625569);
            items[1] = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131625574);
            items[2] = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131625568);
            break;

        case 2:
            items = new String[2];
            sparseintarray.put(0, 1);
            sparseintarray.put(1, 3);
            items[0] = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131625569);
            items[1] = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(2131625568);
            break;
        }
        // The dialog is built on the UI thread, so the sheet is posted there with the type and s1,
        // which the click listener uses as the image path.
        ThreadPool.postToMainThread(new ShareSheetTask(this, title, items, sparseintarray, i, s1));
    }

    final void showShareUnavailableToast(boolean flag)
    {
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        int j;
        // true selects the message for a missing WeChat and false the one for QQ, matching the
        // callers in ShareSheetClickListener.
        if(flag)
            j = 2131623997;
        else
            j = 2131623996;
        ToastUtil.showToast(context.getString(j), 3);
    }

    final void shareVoipGroup(boolean flag)
    {
        // The progress dialog stays up until VoipShareCallback cancels it when the room query
        // answers.
        DialogUtil.showProgressDialog(UnitySwitchManager.getInstance().getActivity(), null, PhoneBookUtils.getString(2131624337), -1, -1, null, null, 0);
        // flag is carried into the callback and picks WeChat (true) or QQ (false) as the target.
        WxTalkRpcManager.getInstance().queryRoomInfo(flag, new VoipShareCallback(this, flag));
    }

    final void shareUnityProfileToQQFriend(String s)
    {
        try
        {
            // Renders the framed image to the mod snap profile path first, and that rendered file,
            // not s, is what gets shared.
            drawShareImage(s);
            if(QQShareHelper.isQQSupported())
                QQShareHelper.getInstance().shareToQQ(UnitySwitchManager.getInstance().getActivity(), AvatarFaceGenEngine.getInstance().getModSnapProfilePath(), null, null);
            else
                QQShareHelper.jumpToQQDownload(UnitySwitchManager.getInstance().getActivity());
        }
        catch(Throwable throwable)
        {
            // Any throwable from rendering or from the QQ call is only logged; the user sees
            // nothing.
            Log.w("AvatarShareEngine", "shareUnityProfileToQQFriend err, ", throwable.getMessage());
        }
    }

    final void shareUnityGifToQQFriend(String s, boolean flag, boolean flag1)
    {
        try
        {
            // Returns early when the path is blank or GIF creation failed, and this early return
            // also skips the dialog cancel below.
            if(StringUtils.isTrimmedEmpty(s) || !flag)
                return;
            if(QQShareHelper.isQQSupported())
                QQShareHelper.getInstance().shareToQQ(UnitySwitchManager.getInstance().getActivity(), s, null, null);
            else
                QQShareHelper.jumpToQQDownload(UnitySwitchManager.getInstance().getActivity());
        }
        catch(Throwable throwable)
        {
            Log.w("AvatarShareEngine", "shareUnityGifToQQFriend err, ", throwable.getMessage());
        }
        // flag1 is true only on the asynchronous path through QQGifShareCallback, where a progress
        // dialog was shown; the synchronous path passes false.
        if(flag1)
            DialogUtil.cancelDialog();
    }

    final void makeAndShareGifToQQ()
    {
        // With no frames set, nothing happens and onShareFinished is not called.
        if(imagePaths != null && imagePaths.length > 0)
        {
            String s = (new GifMaker(imagePaths, shareText)).make(new QQGifShareCallback(this), shareText);
            // A blank result means the GIF is still being built: a progress dialog starting at 0
            // is shown and QQGifShareCallback finishes the share. A non-blank path is shared at
            // once.
            if(StringUtils.isTrimmedEmpty(s))
                DialogUtil.showProgressDialog(UnitySwitchManager.getInstance().getActivity(), null, PhoneBookUtils.APPLICATION_CONTEXT.getString(2131623991, new Object[] {
                    Integer.valueOf(0)
                }), -1, -1, null, null, 0);
            else
            {
                shareUnityGifToQQFriend(s, true, false);
                onShareFinished(false);
            }
        }
    }

    final void shareEmojiToWeChat(String s, boolean flag, boolean flag1)
    {
        // Nothing is sent for a blank path, a failed creation or a thumbnail that fails to load.
        if(!StringUtils.isTrimmedEmpty(s) && flag)
        {
            WXEmojiObject wxemojiobject = new WXEmojiObject();
            wxemojiobject.emojiPath = s;
            // The emoji is sent by its path, and this scaled bitmap only serves as the message
            // thumbnail.
            Bitmap bitmap = BitmapUtil.loadScaledBitmap(s, 200F);
            if(bitmap != null)
            {
                WXMediaMessage wxmediamessage = new WXMediaMessage();
                wxmediamessage.mediaObject = wxemojiobject;
                wxmediamessage.mediaTagName = "WECHAT_TAG_JUMP_SHOWRANK";
                wxmediamessage.title = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625565);
                wxmediamessage.description = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131626070);
                wxmediamessage.setThumbImage(bitmap);
                WXTokenEngine.getSingleInstance().sendUnityMsgToWX(wxmediamessage, bitmap, false, "transaction_wx_unity_emotion", PhoneBookUtils.APPLICATION_CONTEXT.getString(2131626071));
                bitmap.recycle();
                if(flag1)
                    DialogUtil.cancelDialog();
                return;
            }
        }
    }

    final void makeAndShareEmojiToWeChat()
    {
        if(imagePaths != null && imagePaths.length > 0)
        {
            // Same flow as makeAndShareGifToQQ, but WeChatEmojiShareCallback receives the progress
            // and completion events.
            String s = (new GifMaker(imagePaths, shareText)).make(new WeChatEmojiShareCallback(this), shareText);
            if(StringUtils.isTrimmedEmpty(s))
                DialogUtil.showProgressDialog(UnitySwitchManager.getInstance().getActivity(), null, PhoneBookUtils.APPLICATION_CONTEXT.getString(2131623991, new Object[] {
                    Integer.valueOf(0)
                }), -1, -1, null, null, 0);
            else
            {
                shareEmojiToWeChat(s, true, false);
                onShareFinished(false);
            }
        }
    }

    private void drawShareImage(String s)
    {
        Bitmap source = BitmapUtil.loadScaledBitmap(s, 2000F);
        // Keeps a centred band 0.929368 of the width, starting 0.05543933 of the height down. For
        // a 1000 x 2000 source this gives x = round(70.632 / 2) = 35, y = round(110.88) = 111,
        // width 929 and height round(1865.06) = 1865, so the crop ends at row 1976.
        Bitmap bitmap = Bitmap.createBitmap(source, Math.round(((float)source.getWidth() - (float)source.getWidth() * 0.929368F) / 2.0F), Math.round((float)source.getHeight() * 0.05543933F), Math.round((float)source.getWidth() * 0.929368F), Math.round((float)source.getHeight() * 0.93253136F));
        Canvas canvas = new Canvas(bitmap);
        TextPaint textpaint = new TextPaint(1);
        textpaint.setColor(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getColor(2131034457));
        textpaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Layout is designed for a 720 x 1280 canvas. f and f1 scale x and y positions, and f2,
        // the smaller of the two, scales sizes so text and the badge keep their shape. For a 929 x
        // 1865 crop, f = 1.290, f1 = 1.457 and f2 = 1.290.
        float f = (float)bitmap.getWidth() / 720F;
        float f1 = (float)bitmap.getHeight() / 1280F;
        float f2 = Math.min(f, f1);
        WxProfileInfo userinfo = ContactEngine2.getInstance().getWxProfileInfo();
        // s1 stays empty when the profile, or its nickname, is missing or empty.
        String s1 = "";
        if(userinfo != null && userinfo.nickName != null && userinfo.nickName.length() > 0)
            s1 = userinfo.nickName;
        Rect rect = new Rect();
        textpaint.setTextSize(24F * f2);
        textpaint.getTextBounds(s1, 0, s1.length(), rect);
        // Horizontal start that centres the text; integer division floors an odd gap.
        int i = Math.round((bitmap.getWidth() - rect.width()) / 2);
        float f3 = 114F * f1;
        // Moves the measured bounds to where the text is drawn, using the same baseline as
        // drawText: 114 design pixels down plus the text height.
        rect.offset(i, Math.round(f3) + rect.bottom - rect.top);
        float f4 = 9F * f2;
        // Pads the text bounds by 9 design pixels on each side. A corner radius of half the height
        // then gives the pill fully round ends.
        RectF rectf = new RectF(rect.left - f4, rect.top - f4, rect.right + f4, rect.bottom + f4);
        Paint paint = new Paint();
        paint.setColor(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getColor(2131034125));
        // Alpha 51 of 255 makes the pill about 20% opaque. Because the same Paint is reused, it is
        // set back to 255 before the badge is drawn.
        paint.setAlpha(51);
        canvas.drawRoundRect(new RectF(rectf.left, rectf.top, rectf.right, rectf.bottom), rectf.height() / 2.0F, rectf.height() / 2.0F, paint);
        canvas.drawText(s1, (bitmap.getWidth() - rect.width()) / 2, f3 + (float)rect.bottom - (float)rect.top, textpaint);
        textpaint.setTextSize(28F * f2);
        s1 = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625671);
        textpaint.getTextBounds(s1, 0, s1.length(), rect);
        // Left margin of 36 design pixels, shared by all three lower text lines.
        float f5 = 36F * f;
        // Each baseline is the design y plus the text height, so the design y marks the top of the
        // glyph box.
        canvas.drawText(s1, f5, 1194F * f1 + (float)rect.bottom - (float)rect.top, textpaint);
        textpaint.setTextSize(44F * f2);
        // Bold from here on, so both following lines use the same 44-size bold style.
        textpaint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        s1 = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625672);
        textpaint.getTextBounds(s1, 0, s1.length(), rect);
        canvas.drawText(s1, f5, 1068F * f1 + (float)rect.bottom - (float)rect.top, textpaint);
        s1 = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625673);
        textpaint.getTextBounds(s1, 0, s1.length(), rect);
        canvas.drawText(s1, f5, 1124F * f1 + (float)rect.bottom - (float)rect.top, textpaint);
        BitmapDrawable drawable = (BitmapDrawable)PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(2131166211);
        paint.setAlpha(255);
        // The badge is 177 design pixels square, scaled by f2, with its top-left corner at (506,
        // 1064) scaled by f and f1.
        canvas.drawBitmap(drawable.getBitmap(), null, new RectF(f * 506F, f1 * 1064F, f * 506F + f2 * 177F, f2 * 177F + f1 * 1064F), paint);
        // The senders read this same path afterwards, and each call overwrites the previous
        // render.
        BitmapUtil.saveBitmap(AvatarFaceGenEngine.getInstance().getModSnapProfilePath(), 100, bitmap);
    }

    public void shareImageToWeChatSession(String s)
    {
        // A missing source file ends the share silently, without calling onShareFinished.
        if(!FileUtil.isFileExist(s))
        {
            return;
        } else
        {
            drawShareImage(s);
            // Differs from shareImageToWeChatTimeline only in the last argument: false here, true
            // there.
            WXSdkEngine.getSingleInstance().sendImageToWX(AvatarFaceGenEngine.getInstance().getModSnapProfilePath(), null, null, false);
            return;
        }
    }

    final void shareImageToWeChatTimeline(String s)
    {
        if(!FileUtil.isFileExist(s))
        {
            return;
        } else
        {
            drawShareImage(s);
            WXSdkEngine.getSingleInstance().sendImageToWX(AvatarFaceGenEngine.getInstance().getModSnapProfilePath(), null, null, true);
            return;
        }
    }

    /**
     * Both GIF callbacks pass true; the cancel listener and the synchronous GIF paths pass false.
     * flag is only logged.
     */
    final void onShareFinished(boolean flag)
    {
        Log.w("AvatarShareEngine", "MakeGifRoutine shareImageCompleted ", Boolean.valueOf(flag));
        sharing = false;
        ThreadPool.postToMainThread(new ShareFinishedTask(this));
    }

    public void setShareText(String s)
    {
        shareText = s;
    }

    public void prepareShare()
    {
        // PrepareShareTask runs on a background thread.
        ThreadPool.executeOnBackground(new PrepareShareTask(this));
    }

    public AvatarShareEngine()
    {
        shareText = "";
        sharing = false;
        // Each engine creates its event handler once, here.
        eventHandler = new ShareEventHandler(this);
    }
}
