/*
 * Bridges Unity C# code and Java by exchanging protobuf Event messages keyed by an integer
 * priority. Calls from C# are parsed, dispatched to the TalkCmdHandler registered for that
 * priority, and answered synchronously with a serialized Blob. Calls to C# are encoded and parked
 * in a map under a task-id token. Unity is told only the token, and the C# side then pulls and
 * removes the bytes through getCsToJavaReqBuffer. The lazily built singleton also serves directory
 * paths and device details to C#.
 */
package com.tencent.secondw3d.rpc;

import android.util.SparseArray;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.UnitySwitchManager;
import unnamed.CmdProtocol;
import unnamed.TalkCmdHandler;
import unnamed.UnityMessageTask;
import unnamed.EmptyTalkHandler;
import unnamed.TalkRoomHandler;
import unnamed.U2NDataHandler;
import unnamed.UIHandler;
import unnamed.ProtoMessage;

public class CSharpProxy {
    private final static String TAG = "CSharpProxy";
    private static CSharpProxy mInstance = null;
    // 获取任务ID
    private int mTaskId = 1;
    // 保存请求Buffer，用于异步发送
    private ConcurrentHashMap<String, byte[]> mSendBufferMap = new ConcurrentHashMap<String, byte[]>();

    /**
     * Passes itself to four handler objects' registerHandlers, so all handler wiring happens once,
     * when the singleton is first built.
     */
    private CSharpProxy() {
        // 注册U2N数据包
        new U2NDataHandler().registerHandlers(this);
        new TalkRoomHandler().registerHandlers(this);
        new UIHandler().registerHandlers(this);
        new EmptyTalkHandler().registerHandlers(this);
    }

    public static final CSharpProxy getProxy() {
        if (mInstance == null) {
            // The second null check inside the lock stops a thread that waited on the lock from
            // building a second instance.
            synchronized (CSharpProxy.class) {
                if (mInstance == null) {
                    mInstance = new CSharpProxy();
                }
            }
        }
        return mInstance;
    }

    // "priority"协议注册接收处理
    private SparseArray<TalkCmdHandler> mCsharpHandlers;// 消息分发给某个Handler

    {
        // Instance initializers run before the constructor body, so this map already exists when
        // the constructor's registerHandlers calls run, even though it appears later in the
        // source.
        mCsharpHandlers = new SparseArray<TalkCmdHandler>();
    }

    public void addHandler(int priority, TalkCmdHandler handler) {
        mCsharpHandlers.put(priority, handler);
    }

    // 递增生成任务ID
    private final int getTaskId() {
        // Post-increment returns the current value first, so ids go 1, 2, 3 and so on.
        return mTaskId++;
    }

    // C#调用执行java消息，并同步返回处理结果；出现异常时仍返回空结果
    public byte[] doCsToJavaHandleCmdSync(byte[] cmdArgs) {
        Log.d(TAG, "doCsToJavaHandleCmdSync " + " data=" + ((cmdArgs == null) ? 0 : cmdArgs.length));
        CmdProtocol.Blob retBlob = new CmdProtocol.Blob();
        try {
            // Unparseable or null input throws here and falls to the catch, which yields an empty
            // Blob instead of an error.
            CmdProtocol.Event mm = CmdProtocol.Event.parseFrom(cmdArgs);

            TalkCmdHandler toProcesser = mCsharpHandlers.get(mm.priority);
            Log.d(TAG, "doCsToJavaHandleCmdSync ", mm.priority, toProcesser);
            // Every priority except 301 sets the switch manager's switchState to 2, even when no
            // handler is found.
            if (mm.priority != 301) {
                UnitySwitchManager.getInstance().switchState = 2;
            }
            // An unknown priority is not an error; C# gets a Blob with no data.
            if (toProcesser == null) {
                Log.d(TAG, "doCsToJavaHandleCmdSync " + "null handler", mm.priority);
                return ProtoMessage.toBytes(retBlob);
            }

            MessageNano resMsgProto = toProcesser.handleCmd(mm.priority, mm.payload, null);
            // A null handler result leaves retBlob.data unset, so C# receives the same empty Blob
            // as for a missing handler.
            if (resMsgProto != null) {
                Log.d(TAG, "doCsToJavaHandleCmdSync ret ", mm.priority, (null == resMsgProto));
                retBlob.data = ProtoMessage.toBytes(resMsgProto);
                Log.d(TAG, "doCsToJavaHandleCmdSync retdata ", mm.priority, (null == retBlob.data) ? "null" : Integer.valueOf(retBlob.data.length));
            }
        } catch (Throwable e) {
            Log.w(TAG, "doCsToJavaHandleCmdSync err:", e.getMessage());
            Log.e(TAG, e);
        }
        return ProtoMessage.toBytes(retBlob);
    }

    public byte[] getCsToJavaReqBuffer(String compare) {
        // 取出并移除待发送的请求数据
        Log.d(TAG, "getCsToJavaReqBuffer", compare);
        // Get followed by remove makes each token readable once; a second call, or a cancelled or
        // unknown token, returns an empty array rather than null.
        byte[] byteRet = mSendBufferMap.get(compare);
        mSendBufferMap.remove(compare);
        if (byteRet == null) {
            return new byte[0];
        }
        return byteRet;
    }

    public int doJavaToCsSendCmd(int priority, byte[] data) {

        int taskId = getTaskId();
        // The token is the id in decimal, so id 5 becomes "5", the same string cancelTask
        // rebuilds.
        String token = String.valueOf(taskId);

        CmdProtocol.Event send = new CmdProtocol.Event();
        send.priority = priority;
        if (null != data) {
            send.payload = data;
        }

        // The bytes are stored before Unity hears the token, so a fetch triggered by that message
        // finds them.
        mSendBufferMap.put(token, ProtoMessage.toBytes(send));
        // Unity is messaged here only when runWhenReady returns true; otherwise the buffer stays
        // in the map under the token given to the UnityMessageTask.
        if(UnitySwitchManager.getInstance().runWhenReady(new UnityMessageTask(this, token))) {
            UnityPlayer.UnitySendMessage("NativeCallProxy", "onObjc_receiveMsg", token);
        }

        // The returned id is what callers pass to cancelTask.
        return taskId;
    }

    public void cancelTask(int taskId) {
        String token = String.valueOf(taskId);
        // Removing the buffer first makes a later fetch for this token return an empty array.
        mSendBufferMap.remove(token);
    }
	
    public String GetRootDir() {
		Log.d(TAG, "GetRootDir");
		return FileUtil.getRootForAvatarPath();
	}

	// 返回tmp目录
	public String GetTmpDir() {
		Log.d(TAG, "GetTmpDir");
		String rootForAvatarPath = FileUtil.getRootForAvatarPath(); 
		// For a root of "/data/avatar" this yields "/data/avatar/tmp".
		return new StringBuilder(rootForAvatarPath).append("/tmp").toString();
	}

	// 返回imei
	public String GetImei() {
		Log.d(TAG, "GetImei");
		return PhoneBookUtils.getImei();
	}
	
    public void doCsToJavaPrintLog(String type, String log) {
    }

    public int DeviceInfo_CurrentClientVersion() {
    	Log.d(TAG, "DeviceInfo_CurrentClientVersion");
        return PhoneBookUtils.getSDKVersion();
    }

    public String DeviceInfo_CurrentOSVersion() {
    	Log.d(TAG, "DeviceInfo_CurrentOSVersion");
        return PhoneBookUtils.getSystemVersion();
    }

    public String DeviceInfo_CurrentSoftwareVersion() {
    	Log.d(TAG, "DeviceInfo_CurrentSoftwareVersion");
        // This is a fixed value that does not depend on the device.
        return "1";
    }
    // 表情符号
    private static int emoji_nose = 2131558416;
    private static int emoji_joke = 2131558410;
    private static int emoji_despise = 2131558409;
    private static int emoji_wowangry = 2131558418;
    private static int emoji_cry_boy = 2131558407;
    private static int emoji_kiss = 2131558411;
    private static int emoji_knife = 2131558412;
    private static int emoji_loseme = 2131558415;
    private static int emoji_langhing_boy = 2131558413;
    private static int emoji_langhing_girl = 2131558414;
    private static int emoji_cry_girl = 2131558408;
    private static int emoji_pupu = 2131558417;

}
