/*
 * Forwards calls from this process to a remote service through whatever IRemoteBinder the
 * RemoteServiceManager from PhoneBookAppHelper holds at that moment, and turns local event codes
 * into EventCenter topics. Most static methods follow one pattern: fetch the binder, do nothing if
 * it is null, make one binder call, and catch and log any exception that call throws. Each method
 * picks its own fallback result for the no-binder and failure cases, so callers must read each
 * method's default rather than assume one. The binder is fetched again on every call, so no method
 * relies on an earlier call having found it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.calllog.model.SimpleCallLogInfoItem;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.model.MPdus;
import com.tencent.pb.wxapi.ShareEngine;

import java.util.List;

public class ForeStageProxy {
    /**
     * Counts attempts to reach the remote side. sendStringList bumps it on every call, and
     * sendRequest bumps it once the network check passes; both do so before knowing whether a
     * binder exists, so it counts tries, not successes.
     */
    public static int callCount = 0;
    public static int reportCount = 0;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Fire-and-forget report of three ints with no result, so a missing binder and a failed call
     * look the same to the caller.
     */
    public static void notifyRemote(int eventType, int paramA, int paramB) {
        RemoteServiceManager mgr = PhoneBookAppHelper.getRemoteManager();
        IRemoteBinder binder = mgr.getBinder();
        if (binder != null) {
            try {
                binder.reportStatus(eventType, paramA, paramB);
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
            }
        }
    }

    /**
     * Maps an event code to local work, mostly by publishing an EventCenter topic; codes not
     * listed here, such as 1, 5 or 31, reach default and do nothing. Only cases 17, 19, 24, 25 and
     * 27 pass arg1 or arg2 on, and every other case ignores them. For example, code 25 with arg1 =
     * 2 publishes GLOBAL_TOPIC_NETWORK_CHANGE with the fixed value 20 first and 2 second.
     */
    public void dispatchLocalEvent(int eventCode, int arg1, int arg2) {
        EventCenter eventCenter;
        switch (eventCode) {
            case 2:
                // Each case looks the EventCenter up by name itself, so cases that publish nothing
                // never touch the ServiceLocator.
                eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
                eventCenter.dispatchEvent("contactdb_event", 1, 0, 0, null);
                break;
            case 3:
                Log.d("logUpload", "通知前台日志开关有改变");
                // Rereads the log settings in this process so a changed log switch takes effect
                // here.
                Log.updateLogConfig();
                break;
            case 4:
                Log.d("bluefinch", "LocalEvent.MsgCode.REFRESH_PHONE_EXTRA_INFO");
                eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
                eventCenter.dispatchEvent("self_extra_info_refresh", -1, -1, -1, null);
                break;
            case 7:
                Log.d("bluefinch", "LocalEvent.MsgCode.REFRESH_MARKTYPES");
                // Only clears the mark-type cache and publishes no topic, so listeners are not
                // told of it.
                PhoneExtraInfoEngine.getInstance().clearMarkTypeCache();
                break;
            case 8:
                Log.d("bluefinch", "REFRESH_CLIENT_ABILITY");
                eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
                eventCenter.dispatchEvent("topic_clientability_change", 0, 0, 0, null);
                break;
            case 9:
                Log.d("kvx", "fore stage refresh photo");
                eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
                eventCenter.dispatchEvent("topic_refresh_photo", 0, 0, 0, null);
                break;
            case 10:
                Log.d("ConversationMergePatternMgr",
                        "LocalEvent.MsgCode.REFRESH_MERGE_MSG_RULE");
                eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
                eventCenter.dispatchEvent("TOPIC_REFRESH_MERGE_MSG_RULE", 0, 0, 0,
                        null);
                break;
            case 12:
                ConfigFactory.getInstance().getCommonConfig().reload();
                break;
            case 16:
                Log.d("ConversationMergePatternMgr", "LocalEvent.MsgCode.REFRESH_MERGE_MSG_RULE");
                eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
                eventCenter.dispatchEvent("TOPIC_CONTACTS_SYNC_OVER", 0, 0, 0, null);
                break;
            case 17:
                eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
                // The sole case that forwards both arguments, behind the fixed value 8 on
                // contact_event.
                eventCenter.dispatchEvent("contact_event", 8,
                        arg1, arg2, null);
                break;
            case 18:
                // The reload runs only while the static enabled flag is set; otherwise code 18 is
                // dropped.
                if(HumanServiceExpressManager.enabled ){
                    HumanServiceExpressManager.getInstance().reloadCache();
                }
                break;
            case 19:
                eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
                eventCenter.dispatchEvent("TOPIC_WECALL_CONTACTS_SYNC_OVER", 0, arg1, 0, null);
                break;
            case 21:
                CallLogEngine.getInstance().notifyWecallCallback();
                break;
            case 22:
                eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
                eventCenter.dispatchEvent("cloud_extra_info_got", -1, -1, -1, null);
                break;
            case 23:
                eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
                eventCenter.dispatchEvent("topic_local_contacts_cache_refreshed", 0, 0, 0, null);
                break;
            case 24:
                eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
                // arg1 goes in the first value slot here, while codes 19, 25 and 27 put it in the
                // second.
                eventCenter.dispatchEvent("topic_merge_contacts_from_cloud", arg1, 0, 0, null);
                break;
            case 25:
                eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
                eventCenter.dispatchEvent("GLOBAL_TOPIC_NETWORK_CHANGE", 20, arg1, 0, null);
                break;
            case 26:
                eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
                eventCenter.dispatchEvent("topic_phone_2_local_pic_updated", 0, 0, 0, null);
                break;
            case 27:
                eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
                eventCenter.dispatchEvent("TOPIC_MULTI_PLAY",
                        1000, arg1, 0, null);
                break;
            case 28:
                ShareEngine.getInstance().reload();
                break;
            case 29:
                // Takes the BPM_CONFIG string as stored at the moment the event arrives and
                // applies it to VoipHeartBeatManager.
                String bpmStr = ConfigFactory.getInstance().getCommonConfig().getString(
                        ConfigKeys.BPM_CONFIG);
                VoipHeartBeatManager.getInstance().setConfFromString(bpmStr, true);
                break;
            case 30:
                Log.d("PbSyncSettingConfig", "LocalEvent.MsgCode.RELOAD_WX_INFO_CONF");
                eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
                eventCenter.dispatchEvent("topic_refresh_wechat_info", 0, 0, 0, null);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when a binder was found and checkNumbers returned without throwing; the
     * list is passed as given, with no check for null or empty.
     */
    public static boolean sendStringList(int cmd, List<String> strList) {
        boolean bRet = true;
        callCount++;
        IRemoteBinder binder = PhoneBookAppHelper.getRemoteManager().getBinder();
        if (binder != null) {
            try {
                binder.checkNumbers(cmd, strList);
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
                bRet = false;
            }
        } else {
            bRet = false;
        }
        return bRet;
    }

    /**
     * Returns false at once when there is no network, and in that case the call is not counted.
     * Past that check callCount rises even if no manager or binder turns up. True means only that
     * verifyCode returned without throwing, not that the remote side accepted the request.
     */
    public static boolean sendRequest(int cmd, int seq, String data, String param) {
        boolean bRet = false;
        if (!NetworkUtil.isNetworkConnected()) {
            return bRet;
        }
        callCount++;
        RemoteServiceManager mgr = PhoneBookAppHelper.getRemoteManager();
        // This is the only method here that checks the manager itself for null before asking it
        // for a binder.
        if (mgr == null) {
            Log.w("gray", "getRemoteManager null");
            return bRet;
        }
        IRemoteBinder binder = mgr.getBinder();
        if (binder != null) {
            try {
                binder.verifyCode(cmd, seq, data, param);
                bRet = true;
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
            }
        }
        return bRet;
    }

    /**
     * Asks the push process to log the account out (command 127; seq 1 = also clear the
     * account's data, 0 = keep it). The push side sends the logout and then clears the app side
     * through LocalHandlerInterface.removeItem.
     */
    public static boolean requestLogout(boolean clearData) {
        return sendRequest(127, clearData ? 1 : 0, null, null);
    }

    /**
     * Passes seq, the six strings and g to addContact in the same order; false means no binder or
     * an exception.
     */
    public static boolean doCloudGroup(int seq, String a, String b, String c,
            String d, String e, String f, int g) {
        boolean bRet = true;
        RemoteServiceManager mgr = PhoneBookAppHelper.getRemoteManager();
        IRemoteBinder binder = mgr.getBinder();
        if (binder != null) {
            try {
                binder.addContact(seq, a, b, c, d, e, f, g);
            } catch (Exception ex) {
                Log.d("gray", "doCloudGroup Exception", ex);
                bRet = false;
            }
        } else {
            bRet = false;
        }
        return bRet;
    }

    /**
     * Returns -1 when no binder is found or the call throws, and otherwise whatever the remote
     * sendRequest returns. Each call wraps the caller's callback in a new LongAidlCallback, and it
     * is that wrapper, not the raw callback, that crosses to the remote side.
     */
    public static int sendToLong(int cmd, byte[] data, LongAidlCallback.Callback callback,
            String param, int a, int b) {
        int bRet = -1;
        RemoteServiceManager mgr = PhoneBookAppHelper.getRemoteManager();
        IRemoteBinder binder = mgr.getBinder();
        if (binder != null) {
            LongAidlCallback aidlCallback = new LongAidlCallback(callback);
            try {
                bRet = binder.sendRequest(cmd, aidlCallback, param, data, a, b);
            } catch (Exception ex) {
                // The callback is identified by hash code, or by "null" when none was given, so a
                // failed request can be matched to its caller.
                Log.w("ForeStageManager", "forestage doSendToLong fail:"
                        + "cmd=" + cmd + ",callback id=" + (callback == null ? "null": callback.hashCode()));
            }
        }
        return bRet;
    }

    /**
     * False when no binder is found or isRunning throws; unlike the other methods, the exception
     * here is dropped without a log.
     */
    public static boolean isRemoteReady() {
        boolean bRet = false;
        RemoteServiceManager mgr = PhoneBookAppHelper.getRemoteManager();
        IRemoteBinder binder = mgr.getBinder();
        if (binder != null) {
            try {
                bRet = binder.isRunning();
            } catch (Exception ex) {
                // Ignored
            }
        }
        return bRet;
    }

    /**
     * Forwards the int to setMode with no range check; nothing is returned.
     */
    public static void setRemoteInt(int i) {
        IRemoteBinder binder = PhoneBookAppHelper.getRemoteManager().getBinder();
        if (binder != null) {
            try {
                binder.setMode(i);
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
            }
        }
    }

    /**
     * Forwards b to setSyncEnabled; the caller cannot tell whether it arrived.
     */
    public static void setFlagOne(boolean b) {
        IRemoteBinder binder = PhoneBookAppHelper.getRemoteManager().getBinder();
        if (binder != null) {
            try {
                binder.setSyncEnabled(b);
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
            }
        }
    }

    /**
     * Forwards b to setAlarmEnabled; failures are only logged.
     */
    public static void setFlagTwo(boolean b) {
        RemoteServiceManager mgr = PhoneBookAppHelper.getRemoteManager();
        IRemoteBinder binder = mgr.getBinder();
        if (binder != null) {
            try {
                binder.setAlarmEnabled(b);
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
            }
        }
    }

    /**
     * True only if connect returned without throwing; false for no binder or an exception.
     */
    public static boolean startRemoteTask() {
        boolean bRet = true;
        RemoteServiceManager mgr = PhoneBookAppHelper.getRemoteManager();
        IRemoteBinder binder = mgr.getBinder();
        if (binder != null) {
            try {
                binder.connect();
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
                bRet = false;
            }
        } else {
            bRet = false;
        }
        return bRet;
    }

    /**
     * Mirrors startRemoteTask with disconnect, using the same true/false meaning.
     */
    public static boolean stopRemoteTask() {
        boolean bRet = true;
        RemoteServiceManager mgr = PhoneBookAppHelper.getRemoteManager();
        IRemoteBinder binder = mgr.getBinder();
        if (binder != null) {
            try {
                binder.disconnect();
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
                bRet = false;
            }
        } else {
            bRet = false;
        }
        return bRet;
    }

    /**
     * Starts at false, so a missing binder or a thrown exception reads as the switch not having
     * happened; otherwise returns switchNetwork's own answer.
     */
    public static boolean setRemoteEnabled(boolean param) {
        boolean bRet = false;
        RemoteServiceManager mgr = PhoneBookAppHelper.getRemoteManager();
        IRemoteBinder binder = mgr.getBinder();
        if (binder != null) {
            try {
                bRet = binder.switchNetwork(param);
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
            }
        }
        return bRet;
    }

    public static void sendPdus(SmsMessage2 pdus, int a, int b, int c, int d) {
        RemoteServiceManager mgr = PhoneBookAppHelper.getRemoteManager();
        IRemoteBinder binder = mgr.getBinder();
        if (binder != null) {
            try {
                // The cast sits inside the try, so a pdus that is not an MPdus is caught and
                // logged like a failed remote call.
                binder.sendPdus((MPdus) pdus, a, b, c, d);
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
            }
        }
    }

    public static void uploadCallLogs(List<SimpleCallLogInfoItem> list) {
        IRemoteBinder binder = PhoneBookAppHelper.getRemoteManager().getBinder();
        if (binder != null) {
            try {
                // Sends the list to insertCallLogs with the flag set to true, whereas syncCallLogs
                // passes the same kind of list to updateCallLogs.
                binder.insertCallLogs(list, true);
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
            }
        }
    }

    public static void syncCallLogs(List<SimpleCallLogInfoItem> list) {
        IRemoteBinder binder = PhoneBookAppHelper.getRemoteManager().getBinder();
        if (binder != null) {
            try {
                binder.updateCallLogs(list);
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
            }
        }
    }

    public static void flushPending() {
        IRemoteBinder binder = PhoneBookAppHelper.getRemoteManager().getBinder();
        if (binder != null) {
            try {
                // Asks the remote side to start a sync and does not wait for it or report its
                // outcome.
                binder.startSync();
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
            }
        }
    }

    /**
     * Forwards b to setVibrate; failures are only logged.
     */
    public static void setFlagThree(boolean b) {
        RemoteServiceManager mgr = PhoneBookAppHelper.getRemoteManager();
        IRemoteBinder binder = mgr.getBinder();
        if (binder != null) {
            try {
                binder.setVibrate(b);
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
            }
        }
    }

    /**
     * Forwards b to setWifiOnly; failures are only logged.
     */
    public static void setFlagFour(boolean b) {
        RemoteServiceManager mgr = PhoneBookAppHelper.getRemoteManager();
        IRemoteBinder binder = mgr.getBinder();
        if (binder != null) {
            try {
                binder.setWifiOnly(b);
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
            }
        }
    }

    /**
     * Returns addCallRecord's answer, or false when no binder is found or the call throws.
     */
    public static boolean reportEvent(String str, long a, int b, int c, String param) {
        RemoteServiceManager mgr = PhoneBookAppHelper.getRemoteManager();
        IRemoteBinder binder = mgr.getBinder();
        if (binder != null) {
            try {
                return binder.addCallRecord(str, a, b, c, param);
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
            }
        }
        return false;
    }

    /**
     * Calls stopSync on the remote side; with no binder the call is skipped.
     */
    public static void clearState() {
        RemoteServiceManager mgr = PhoneBookAppHelper.getRemoteManager();
        IRemoteBinder binder = mgr.getBinder();
        if (binder != null) {
            try {
                binder.stopSync();
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
            }
        }
    }

    /**
     * Starts at true, so with no binder or a failed call the network is reported as good; only a
     * completed isNetworkGood call can yield false.
     */
    public static boolean isNetworkGood(boolean param) {
        boolean bRet = true;
        RemoteServiceManager mgr = PhoneBookAppHelper.getRemoteManager();
        IRemoteBinder binder = mgr.getBinder();
        if (binder != null) {
            try {
                bRet = binder.isNetworkGood(param);
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
            }
        }
        return bRet;
    }

    /**
     * Returns null, not an empty array, when no binder is found or the call fails, so callers must
     * check for null.
     */
    public static int[] getStats() {
        IRemoteBinder binder = PhoneBookAppHelper.getRemoteManager().getBinder();
        if (binder != null) {
            try {
                return binder.getSlotIds();
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
            }
        }
        return null;
    }

    /**
     * A result of 0 stands for no binder and for a failed call alike, and cannot be told apart
     * from a real zero.
     */
    public static long getCounter() {
        RemoteServiceManager mgr = PhoneBookAppHelper.getRemoteManager();
        IRemoteBinder binder = mgr.getBinder();
        if (binder != null) {
            try {
                return binder.getLastSyncTime();
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
            }
        }
        return 0;
    }

    /**
     * Same 0 fallback as getCounter, here for getServerTime.
     */
    public static long getSize() {
        RemoteServiceManager mgr = PhoneBookAppHelper.getRemoteManager();
        IRemoteBinder binder = mgr.getBinder();
        if (binder != null) {
            try {
                return binder.getServerTime();
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
            }
        }
        return 0;
    }

    /**
     * Like isRemoteReady but asks isConnected, and logs any exception instead of dropping it.
     */
    public static boolean isRemoteAlive() {
        boolean bRet = false;
        RemoteServiceManager mgr = PhoneBookAppHelper.getRemoteManager();
        IRemoteBinder binder = mgr.getBinder();
        if (binder != null) {
            try {
                bRet = binder.isConnected();
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
            }
        }
        return bRet;
    }

    /**
     * Returns removeCallRecord's answer, or false when no binder is found or the call throws.
     */
    public static boolean sendLogReport(String str, long id, int b,
            int c, String param) {
        RemoteServiceManager mgr = PhoneBookAppHelper.getRemoteManager();
        IRemoteBinder binder = mgr.getBinder();
        if (binder != null) {
            try {
                return binder.removeCallRecord(str, id, b, c, param);
            } catch (Exception ex) {
                Log.d("gray", "Exception", ex);
            }
        }
        return false;
    }

    /** The first-run welcome message was shown (counted by the statistics). */
    public static void reportWelcomeShown() {
        // Goes only to StatReporter and never touches the binder.
        StatReporter.reportTag("welcome_shown");
    }

    /**
     * The cached list of the contacts' photos kept on the server is missing: the push side asks
     * for it (command 187, ContactCustomImageHelper), which writes the list and its size.
     */
    public static void reportImageSizeMissing() {
        // The result is ignored: with no network the request is simply dropped, and nothing here
        // retries it.
        sendRequest(187, 0, null, null);
    }
}
