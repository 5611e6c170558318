/*
 * Handles UI-level commands from Unity: showing a toast, writing the clipboard, setting share text
 * and playing a sound, and starting Unity or passing on a switch event. registerHandlers binds
 * this object to a CSharpProxy for six codes. handleCmd always returns null, so none of these
 * commands gets a reply message.
 */
package unnamed;

import android.widget.Toast;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.secondw3d.rpc.CSharpProxy;

import unnamed.CmdProtocol.Label;
import unnamed.CmdProtocol.Setting;
import unnamed.CmdProtocol.Weight;

public class UIHandler implements TalkCmdHandler {

    private static final String TAG1 = "UIHandler";

    @Override
    public MessageNano handleCmd(int cmd, byte[] data, CommandSession session) {
        switch (cmd) {

        case 103: {
            // Any failure here is caught as Throwable and only logged, so no toast is shown.
            try {
                Weight toast = Weight.parseFrom(data);
                ToastUtil.show(toast.label , Toast.LENGTH_SHORT);
            } catch (Throwable e) {
                Log.w(TAG1, "Cmd_CommonU2NShowToast e:", e.getMessage());
            }
            break;
        }
        case 101: {
            try {
                Label request = Label.parseFrom(data);
                PhoneBookUtils.copyToClipboard(request.text);
            } catch (Throwable e) {
                Log.w(TAG1, "Cmd_CommonU2NPasteBoardWrite e:", e.getMessage());
            }
            break;
        }
        case 107: {
            try {
                Label request = Label.parseFrom(data);
                AvatarShareEngine.getInstance().setShareText(request.text);
                // Reflection reads the static field of CSharpProxy whose name is the request text
                // and unboxes it as the sound id. A missing field or a non-Integer value throws
                // into the catch, after the share text has already been set.
                int id = (Integer) ReflecterHelper.getStaticProperty(CSharpProxy.class.getName(), request.text);
                UnitySwitchManager.getInstance().playRingSound(id);
            } catch (Throwable e) {
                Log.w(TAG1, "Cmd_CommonU2NPasteBoardWrite e:", e.getMessage());
            }
            break;
        }
        case 601:
        case 302: {
            UnitySwitchManager.getInstance().startUnity(UnitySwitchManager.getInstance().getActivity());
            break;
        }
        case 301: {
            Setting request = null;
            if (data != null && data.length > 0) {
                try {
                    request = Setting.parseFrom(data);
                } catch (Exception e) {
                    Log.w(TAG1, "Cmd_CommonCloseUnity e:", e.getMessage());
                }
            }
            // Runs even when data is empty or fails to parse, in which case it passes a null
            // request.
            UnitySwitchManager.getInstance().notifySwitchEvent(request);
            break;
        }
        default:
            break;
        }
        return null;
    }

    public void registerHandlers(CSharpProxy cSharpProxy) {
        cSharpProxy.addHandler(301, this);
        cSharpProxy.addHandler(601, this);
        cSharpProxy.addHandler(302, this);
        cSharpProxy.addHandler(103, this);
        cSharpProxy.addHandler(101, this);
        cSharpProxy.addHandler(107, this);
    }

}
