/*
 * Answers the room-info query started by shareVoipGroup. It closes the progress dialog, then
 * reports a statistics event whose code depends on the target and on whether a talk is in
 * progress. Next it registers the engine's event handler for the matching result topic and sends
 * the invitation. WeChat gets a message; QQ gets EmptyActivity started with the invite fields as
 * extras. Both use s as the link and a cropped profile snapshot as the thumbnail.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.pb.common.system.EmptyActivity;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.wxapi.WXSdkEngine;
import com.tencent.pb.wxapi.WXTokenEngine;
import com.tencent.secondw3d.scanface.model.AvatarFaceGenEngine;

class VoipShareCallback
    implements ActivityEvents.ActivityEventListener
{

    final AvatarShareEngine engine;
    /**
     * true for WeChat and false for QQ, fixed when shareVoipGroup creates the callback.
     */
    final boolean toWeChat;

    VoipShareCallback(AvatarShareEngine avatarshareengine, boolean flag)
    {
        engine = avatarshareengine;
        toWeChat = flag;
    }

    @Override
    public void onCallback(int i, int j, int k, String s, Object obj)
    {
        DialogUtil.cancelDialog();
        String s1 = PhoneBookUtils.getString(2131624713);
        String s2 = PhoneBookUtils.getString(2131624714);
        if(toWeChat)
        {
            // Codes 990 or 996 for WeChat and 991 or 997 for QQ, the second of each pair while
            // TalkRoomEngine reports a talk in progress. The handler is registered before sending
            // so the result event can reach it.
            StatReporter.reportEvent(!TalkRoomEngine.isTalkingNow() ? 990 : 996, 3, 1);
            ((EventCenter)ServiceLocator.getService("EventCenter")).register(engine.eventHandler, new String[] {
                WXTokenEngine.TOPIC_VOIP_GROUP_SHARE_RET
            });
            Bitmap bitmap = BitmapUtil.loadScaledBitmap(AvatarFaceGenEngine.getInstance().getSnapProfilePath(), 200F);
            // Nothing is sent when the snapshot fails to load.
            if(bitmap != null)
            {
                // Keeps the top 85% of rows at full width; a snapshot 200 pixels high keeps
                // round(170.0) = 170 rows.
                Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), Math.round((float)bitmap.getHeight() * 0.85F));
                WXSdkEngine.getSingleInstance().sendMsgToWX(s, s1, s2, bitmap1, false, "transaction_voip_group", null);
            }
        } else
        {
            StatReporter.reportEvent(!TalkRoomEngine.isTalkingNow() ? 991 : 997, 3, 1);
            ((EventCenter)ServiceLocator.getService("EventCenter")).register(engine.eventHandler, new String[] {
                "TOPIC_VOIP_GROUP_QQSHARE_RET"
            });
            Bitmap bitmap = BitmapUtil.loadScaledBitmap(AvatarFaceGenEngine.getInstance().getSnapProfilePath(), 200F);
            if(bitmap != null)
            {
                Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), Math.round((float)bitmap.getHeight() * 0.85F));
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setClass(UnitySwitchManager.getInstance().getActivity(), EmptyActivity.class);
                intent.putExtra("QqinviteTitle", s1);
                intent.putExtra("QqinviteThumbPath", QQShareHelper.saveThumbnail(bitmap1));
                intent.putExtra("QqinviteUrl", s);
                intent.putExtra("QqinviteDesc", s2);
                intent.addFlags(411041792);
                // EmptyActivity receives the title, thumbnail, link and description through the
                // Qqinvite extras.
                UnitySwitchManager.getInstance().getActivity().startActivity(intent);
            }
        }
    }
}
