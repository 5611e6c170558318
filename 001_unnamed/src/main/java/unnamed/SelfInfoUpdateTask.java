/*
 * Background job that applies self-profile bytes sent from Unity. It parses them as a Node and
 * Base64-encodes the node's info message. If that string differs from the stored avatar info of
 * the own account, it saves the new value and prepares sharing.
 */
package unnamed;

import android.util.Base64;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.wecall.dao.WecallContactInfo;

import unnamed.CmdProtocol.Node;

class SelfInfoUpdateTask implements Runnable {

    final U2NDataHandler outer;
    final byte[] data;
    
    SelfInfoUpdateTask(U2NDataHandler u2NDataHandler, byte[] clone) {
        outer = u2NDataHandler;
        data = clone;
    }

    @Override
    public void run() {
        // Stays null when parsing fails, which skips the whole update below.
        Node u2n = null;
        try {
            u2n = Node.parseFrom(data);
        } catch (Exception e) {
            Log.w(U2NDataHandler.TAG1, "handleCmd Cmd_Profile_U2N_Update_Self_Info : ", e.getMessage());
        }
        ContactDetail detail = ContactEngine2.getInstance().getSelfCloudDetail();
        WecallContactInfo selfWecallInfo = ContactEngine2.getInstance().getWecallInfo(WxAccountManager.getSelfUin());
        if (u2n != null && u2n.info != null) {
            // Flag 0 is Base64.DEFAULT. Because of the string comparison below, an unchanged
            // avatar causes no save and no share preparation.
            String infoData = Base64.encodeToString(ProtoMessage.toBytes(u2n.info), 0);
            if (!StringUtils.equals(infoData, selfWecallInfo.getAvatarInfo())) {
                selfWecallInfo.setAvatarInfo(infoData);
                ContactEngine2.getInstance().saveSelfCloudFromWecall(detail, selfWecallInfo);
                AvatarShareEngine.getInstance().prepareShare();
            }
        }
    }
}
