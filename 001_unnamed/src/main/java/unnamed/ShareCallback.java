/*
 * Receives a share key and sends the game's score message through WXSdkEngine, either to the
 * timeline or to a chat, as toTimeline says. The key becomes the token in the shared link, and the
 * manager's buildScoreJson supplies the text. A blank key and a failed send are reported with the
 * same statistic.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.wxapi.WXSdkEngine;

class ShareCallback implements ShareKeyCallback {
    final boolean toTimeline;
    final DoudizhuGameManager owner;

    ShareCallback(DoudizhuGameManager owner, boolean toTimeline) {
        super();
        this.owner = owner;
        this.toTimeline = toTimeline;
    }

    @Override
    public void onShareKey(String key) {

        // A blank or whitespace-only key sends nothing and only reports the statistic.
        if (StringUtils.isWhitespaceOnly(key)) {
            Log.w("MicroMsg.yqddz", owner.logTag, "onResultSendDataResp key empty");
            StatReporter.report(656, 3, 1);
        } else {
            StringBuilder content = new StringBuilder();
            // buildScoreJson writes into the builder, which is then used as the message text.
            owner.buildScoreJson(content);
            // The cast requires this drawable resource to be a BitmapDrawable; any other type
            // throws ClassCastException.
            BitmapDrawable shareDrawable = (BitmapDrawable) PhoneBookUtils.APPLICATION_CONTEXT
                    .getResources().getDrawable(R.drawable.ddz_message_share_android);
            String title = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(R.string.ddz_message_share_title);
            boolean shareSuccess = false;
            //分享跳转的链接
            String strUrl = String.format("http://%1$s/cgi-bin/cloudgrptemplate?sharetype=%2$s"
                    + "&t=dianhuaben_game_share&token=%3$s",
                    PhoneBookUtils.getDomain(),
                    String.valueOf(1), key);
            // A timeline share uses the score text as both title and description; a chat share
            // uses the title from resources.
            if (toTimeline) {
                String desc = content.toString();
                shareSuccess = WXSdkEngine.getSingleInstance().sendMsgToWX(strUrl,
                        "" + desc, content.toString(), shareDrawable.getBitmap(), true);
            } else {
                shareSuccess = WXSdkEngine.getSingleInstance().sendMsgToWX(strUrl, title, content.toString(), shareDrawable.getBitmap(), false);
            }

            // sendMsgToWX returning false counts as a failure and reports the same statistic as a
            // blank key.
            if (!shareSuccess) {
                StatReporter.report(656, 3, 1);
            }
        }
    }
}
