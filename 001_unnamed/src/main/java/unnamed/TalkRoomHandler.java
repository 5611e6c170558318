/*
 * Dispatches talk-room commands from the C# proxy to the WxTalkRpcManager singleton, parsing each
 * payload as the CmdProtocol message that command expects. Most commands only trigger an action
 * and reply null; 200, 211, 213, 217 and 219 reply with a Toggle flag, and 222 replies with the
 * manager's room state. Video and alert work runs on the main thread: off it, the call is posted
 * through ThreadPool, and only 217 and 219 then block for up to 30 seconds for the result. Each
 * branch catches Throwable and logs it, so no exception reaches the caller.
 */
package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.common.util.Log;
import com.tencent.secondw3d.rpc.CSharpProxy;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Registered by registerHandlers for commands 200 through 219 and 222; any other command falls
 * through the switch to a null reply.
 */
public class TalkRoomHandler implements TalkCmdHandler {
    @Override
    public MessageNano handleCmd(int command, byte[] data, CommandSession session) {
        Log.d("TalkRoomHandler", "handleCmd", Integer.valueOf(command));
        CmdProtocol.Toggle flagMsg;
        // Each case's try ends in break or return; after a caught outer failure the case breaks to
        // the final null, so the caller sees no reply rather than an exception.
        switch (command) {
            case 200:
                try {
                    flagMsg = new CmdProtocol.Toggle();
                    // Command 200 parses an ItemList and replies with the create-room result as
                    // the Toggle flag; a parse or manager failure gives a null reply instead.
                    flagMsg.flag = WxTalkRpcManager.getInstance().onTalkCreateRoom(CmdProtocol.ItemList.parseFrom(data));
                    return flagMsg;
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
            // This command and 203, 204, 215, 216 and 218 ignore data and always reply null.
            case 201:
                try {
                    WxTalkRpcManager.getInstance().onTalkExitRoom();
                    break;
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
            case 202:
                try {
                    WxTalkRpcManager.getInstance().onTalkAddMember(CmdProtocol.ItemList.parseFrom(data));
                    break;
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
            case 203:
                try {
                    WxTalkRpcManager.getInstance().onTalkRejectRoom();
                    break;
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
            case 204:
                try {
                    WxTalkRpcManager.getInstance().onTalkAcceptRoom();
                    break;
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
            // Commands 205 to 207 pass only the kind field of a Level message; 208 passes the
            // payload field of a Payload, and 209 and 210 pass the Toggle flag.
            case 205:
                try {
                    WxTalkRpcManager.getInstance().sendEmotion(CmdProtocol.Level.parseFrom(data).kind);
                    break;
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
            case 206:
                try {
                    WxTalkRpcManager.getInstance().sendInteraction(CmdProtocol.Level.parseFrom(data).kind);
                    break;
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
            case 207:
                try {
                    WxTalkRpcManager.getInstance().onTalkChange360Scene(CmdProtocol.Level.parseFrom(data).kind);
                    break;
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
            case 208:
                try {
                    WxTalkRpcManager.getInstance().sendFaceExpression(CmdProtocol.Payload.parseFrom(data).payload);
                    break;
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
            case 209:
                try {
                    WxTalkRpcManager.getInstance().setSpeaker(CmdProtocol.Toggle.parseFrom(data).flag);
                    break;
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
            case 210:
                try {
                    WxTalkRpcManager.getInstance().setMute(CmdProtocol.Toggle.parseFrom(data).flag);
                    break;
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
            case 211:
                try {
                    Log.d("WXCTalkRPCMgr", "startVideoDevice start");
                    // A one-element array lets StartVideoTask write the result from another
                    // thread.
                    final boolean[] rspHolder = new boolean[1];
                    // Defaults to true, which stays the reply when parsing or the inline manager
                    // call throws.
                    rspHolder[0] = true;
                    try {
                        final CmdProtocol.Selection req = CmdProtocol.Selection.parseFrom(data);
                        // On the main thread the start runs inline and its result is the reply.
                        // Elsewhere it is posted without waiting, so the reply carries whatever
                        // the slot holds when runOnMainThread returns.
                        if (ThreadPool.isMainThread()) {
                            rspHolder[0] = WxTalkRpcManager.getInstance().startVideoDevice(req);
                        } else {
                            ThreadPool.runOnMainThread(new StartVideoTask(this, rspHolder, req));
                        }
                    } catch (Throwable ex) {
                        Log.e("TalkRoomHandler", ex);
                    }
                    // Parse failures are caught above, so this reply is still built; for example,
                    // a malformed Selection yields flag true without starting the device.
                    CmdProtocol.Toggle rspObj = new CmdProtocol.Toggle();
                    rspObj.flag = rspHolder[0];
                    flagMsg = rspObj;
                    Log.d("WXCTalkRPCMgr", "startVideoDevice end");
                    return flagMsg;
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
            case 212:
                try {
                    // Stop, like pause in command 214, follows the same thread rule as start but
                    // replies null either way.
                    if (ThreadPool.isMainThread()) {
                        WxTalkRpcManager.getInstance().stopVideoDevice();
                    } else {
                        ThreadPool.runOnMainThread(new StopVideoDeviceTask(this));
                    }
                    break;
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
            case 213:
                try {
                    // Resume mirrors command 211: it defaults to true, runs inline on the main
                    // thread, and is otherwise posted without waiting.
                    boolean[] rspHolder2 = new boolean[1];
                    rspHolder2[0] = true;
                    try {
                        final CmdProtocol.Selection req2 = CmdProtocol.Selection.parseFrom(data);
                        if (ThreadPool.isMainThread()) {
                            rspHolder2[0] = WxTalkRpcManager.getInstance().resumeVideoDevice(req2);
                        } else {
                            ThreadPool.runOnMainThread(new ResumeVideoDeviceTask(this, rspHolder2, req2));
                        }
                    } catch (Throwable ex2) {
                        Log.e("TalkRoomHandler", ex2);
                    }
                    CmdProtocol.Toggle rspObj2 = new CmdProtocol.Toggle();
                    rspObj2.flag = rspHolder2[0];
                    flagMsg = rspObj2;
                    return flagMsg;
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
            case 214:
                try {
                    if (ThreadPool.isMainThread()) {
                        WxTalkRpcManager.getInstance().pauseVideoDevice();
                    } else {
                        ThreadPool.runOnMainThread(new PauseVideoDeviceTask(this));
                    }
                    break;
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
            case 215:
                try {
                    WxTalkRpcManager.getInstance().onTalk3DToNormal();
                    break;
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
            case 216:
                try {
                    WxTalkRpcManager.getInstance().onTalkMinimize();
                    break;
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
            case 217:
                try {
                    // The alert result defaults to false, so a timeout or failure replies false
                    // unless the posted task has already written true.
                    boolean[] rspHolder3 = new boolean[1];
                    rspHolder3[0] = false;
                    try {
                        if (ThreadPool.isMainThread()) {
                            rspHolder3[0] = WxTalkRpcManager.getInstance().showEnd3DTalkAlert();
                        } else {
                            // Off the main thread, a fresh lock and condition are handed to the
                            // posted task together with the result slot, and this thread waits on
                            // them.
                            final Lock lock = new ReentrantLock();
                            final Condition condition = lock.newCondition();
                            ThreadPool.runOnMainThread(new ShowEnd3DTalkAlertTask(this, rspHolder3, lock, condition));
                            lock.lock();
                            try {
                                // await releases the lock while waiting and returns on a signal or
                                // after 30 seconds, whichever comes first; an interrupt is printed
                                // and also ends the wait.
                                condition.await(30, TimeUnit.SECONDS);
                            } catch (Throwable t5) {
                                t5.printStackTrace();
                            }
                            lock.unlock();
                        }
                    } catch (Throwable ex3) {
                        Log.e("TalkRoomHandler", ex3);
                    }
                    CmdProtocol.Toggle rspObj3 = new CmdProtocol.Toggle();
                    rspObj3.flag = rspHolder3[0];
                    flagMsg = rspObj3;
                    return flagMsg;
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
            case 218:
                try {
                    WxTalkRpcManager.getInstance().scheduleRoomEnd();
                    break;
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
            case 219:
                try {
                    // The busy check uses the same wait pattern as command 217, with its own lock
                    // and a false default.
                    boolean[] rspHolder5 = new boolean[1];
                    rspHolder5[0] = false;
                    try {
                        if (ThreadPool.isMainThread()) {
                            rspHolder5[0] = WxTalkRpcManager.getInstance().checkBusy();
                        } else {
                            final Lock lock2 = new ReentrantLock();
                            final Condition condition2 = lock2.newCondition();
                            ThreadPool.runOnMainThread(new CheckBusyTask(this, rspHolder5, lock2, condition2));
                            lock2.lock();
                            try {
                                condition2.await(30, TimeUnit.SECONDS);
                            } catch (Throwable t9) {
                                t9.printStackTrace();
                            }
                            lock2.unlock();
                        }
                    } catch (Throwable ex4) {
                        Log.e("TalkRoomHandler", ex4);
                    }
                    CmdProtocol.Toggle rspObj4 = new CmdProtocol.Toggle();
                    rspObj4.flag = rspHolder5[0];
                    flagMsg = rspObj4;
                    return flagMsg;
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
            case 222:
                try {
                    // Command 222 returns the manager's message directly, so its reply type is
                    // whatever buildRoomState builds.
                    return WxTalkRpcManager.getInstance().buildRoomState();
                } catch (Throwable e) {
                    Log.w("TalkRoomHandler", e);
                    break;
                }
        }
        // Reached for action-only commands, caught failures and command numbers not in the switch.
        return null;
    }

    /**
     * Registers this handler for every command the switch handles, 21 in all; a new case needs a
     * matching addHandler call here, or it is not registered with the proxy.
     */
    public void registerHandlers(CSharpProxy proxy) {
        proxy.addHandler(200, this);
        proxy.addHandler(201, this);
        proxy.addHandler(202, this);
        proxy.addHandler(203, this);
        proxy.addHandler(204, this);
        proxy.addHandler(205, this);
        proxy.addHandler(206, this);
        proxy.addHandler(207, this);
        proxy.addHandler(208, this);
        proxy.addHandler(209, this);
        proxy.addHandler(210, this);
        proxy.addHandler(211, this);
        proxy.addHandler(212, this);
        proxy.addHandler(214, this);
        proxy.addHandler(213, this);
        proxy.addHandler(218, this);
        proxy.addHandler(215, this);
        proxy.addHandler(216, this);
        proxy.addHandler(217, this);
        proxy.addHandler(219, this);
        proxy.addHandler(222, this);
    }


}
