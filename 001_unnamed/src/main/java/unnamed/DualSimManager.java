/*
 * Acts as the single entry point for SIM-related operations: calls, SMS and MMS database fields,
 * IMSI, IMEI and per-slot network state are all forwarded to whichever ISimInterface adapter is
 * current. The adapter starts as SingleSim in init. It is later replaced by a locally detected
 * adapter, by a class or jar named in the sim model config, or by one delivered from the cloud,
 * which DexClassLoader loads from the app data directory. The choice and its versions are
 * persisted in the sim model config, and listeners learn of changes through "topic_dualsim_event"
 * on the EventCenter. The manager subscribes to two EventCenter topics to react to adapter
 * failures and cloud ability changes. The inner DualSimCallReceiver follows outgoing and
 * call-state broadcasts and keeps the static callState current. It reports when the slot that went
 * off-hook differs from the slot directCall used, and forwards each broadcast to
 * CallStateReceiverService.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualPhoneStateListener;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.adaptation.dualsim.models.IDualDetector;
import com.tencent.pb.adaptation.dualsim.models.ISimInterface;
import com.tencent.pb.adaptation.dualsim.models.SingleSim;
import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.ReflecterHelper;
import com.tencent.pb.remote.CallStateReceiverService;
import com.tencent.pb.remote.PushService;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * Description:兼容双卡手机功能总入口
 * </p>
 * <p>
 * 通过代理sim的的一些常用接口,隐藏双单卡差异,推送和插件等不同应用场景的差异由相应的sim实现类处理.
 * 支持本地识别到的sim和云端下发的sim实现,并反馈sim识别失败信息到服务器
 * 维护双卡两个sim卡的相关信息,如默认sim
 * 监听拨打电话意图,结合sim信号,修正通话拨打结果
 */
@SuppressLint("NewApi")
public class DualSimManager implements EventListener2 {
    /**
     * Shared instance, built on the first getInstance call; its constructor runs init and then
     * registerEvents.
     */
    private static DualSimManager instance = null;
    /**
     * 通话状态
     */
    public static int callState = -1;

    /**
     * Value of callState at the end of the previous onReceive. The ringing branch compares against
     * it, so the blacklist check is skipped when a ringing broadcast follows an off-hook one.
     */
    private static int previousCallState = -1;

    /**
     * checkDualSim sets this before queuing DetectTask and returns early while it is true, so no
     * second detection is queued while it stays set.
     */
    static boolean detecting;

    /**
     * 默认sim
     */
    private Integer defaultSim = null;
    /**
     * 通话和短信留用的sim卡名称(用户设置)
     */
    private String[] simNames = new String[2];
    /**
     * sim名称是否需要重新从表中查询
     */
    private boolean simNamesDirty = false;
    /**
     * 可用的sim(附着上网络)卡总数,如单卡手机可用为1,双卡全部可用为2
     */
    private int availableSimCount = 0;

    /**
     * Each of the three maps keeps, keyed by a database field value, the slot position the adapter
     * last returned for it. The getSimPosBy...AddedFiledValue methods fill them, and only toString
     * reads them, for logging. ConcurrentHashMap rejects null keys, which is why every writer
     * guards against a null value.
     */
    private ConcurrentHashMap<String, Integer> mmsSimPosMap = new ConcurrentHashMap<String, Integer>();
    private ConcurrentHashMap<String, Integer> callSimPosMap = new ConcurrentHashMap<String, Integer>();
    private ConcurrentHashMap<String, Integer> smsSimPosMap = new ConcurrentHashMap<String, Integer>();

    /**
     * 云端版本
     */
    private String cloudAdapterVersion= "";

    /**
     * Adapter that nearly every public method forwards to. Most of those methods dereference it
     * without a null check, so init sets it to SingleSim before any asynchronous detection can
     * run.
     */
    private ISimInterface simInterface;
    /**
     * 当前sim实例是否是测试使用
     */
    private boolean testMode = false;
    /**
     * sim设置是否已经初始化过,避免重复启动检测
     */
    static boolean isInited = false;
    /**
     * 通话状态广播接收处理类
     */
    private DualSimCallReceiver callReceiver = null;

    /**
     * init runs before registerEvents, so an adapter is already in place when the call receiver
     * starts getting broadcasts that query it.
     */
    private DualSimManager() {
        init();

        registerEvents();
    }

    /**
     * Double-checked locking: the unsynchronized test keeps later calls cheap, and the second test
     * inside the lock stops two threads that both saw null from each building an instance.
     */
    public static DualSimManager getInstance() {
        if (instance == null) {
            synchronized (DualSimManager.class) {
                if (instance == null) {
                    instance = new DualSimManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化相关sim接口
     */
    public void init() {
        // A SingleSim is installed at once so that delegates work while InitTask3 runs on the
        // pool. The name logged and passed to the task is therefore the simple class name of that
        // placeholder, as produced by getAdapterName.
        simInterface = new SingleSim();
        String adapterName = getAdapterName();
        Log.d("DualSimManager", "init", adapterName);
        // 异步检测
        ThreadPool.executor.execute(new InitTask3(this, adapterName));

    }

    /**
     * 异步检测是否已经识别出当前手机双卡
     */
    public static void checkDualSim() {
        // Detection is refused until setup has marked isInited, and while a previous run is still
        // flagged in detecting.
        if (!isInited) {
            Log.d("DualSimManager", "checkDualSimDetect not isInited");
            return;
        }

        if (detecting) {
            Log.d("DualSimManager", "checkDualSimDetect on going");
            return;
        }

        // When "DAULSIM_PRINT_DB" is true in the common config, no detection is started.
        // initSimInterface resets that flag to false whenever it has to detect again.
        ConfigKeys keys = ConfigFactory.getInstance().getCommonConfig();
        boolean debugging = keys
                .getBoolean("DAULSIM_PRINT_DB", false);
        if (debugging) {
            return;
        }

        // The flag is raised before the task is queued, so a second caller that arrives before the
        // task starts also sees detecting and returns.
        detecting = true;
        ThreadPool.executor.execute(new DetectTask(keys));
    }

    /**
     * Looks again for a real dual-SIM adapter, but only when the cloud does not force single mode
     * and the current adapter is a SingleSim. A null adapter also ends in a plain return, because
     * detection is only tried when an adapter is present.
     */
    final void recheckSimInterface() {
        Log.d("DualSimManager", "recheck", this.currentSimInterface());
        if (isCloudSingle() || (this.currentSimInterface() != null && !(this.currentSimInterface() instanceof SingleSim))) {
            return;
        }
        if (this.currentSimInterface() != null) {
            // Only a non-SingleSim result is adopted. A SingleSim or null result leaves the
            // current adapter and all persisted state unchanged.
            final ISimInterface newIdntifier = this.detectSimInterface();
            if (newIdntifier != null && !(newIdntifier instanceof SingleSim)) {
                this.simInterface = newIdntifier;
                // The class name is stored without a ";version" suffix, so a later
                // initSimInterface treats it as a built-in class to instantiate directly, not as a
                // jar to load.
                this.getConfigManager().setBoolean("is_dualsim_phone", this.simInterface.isDualSimPhone());
                this.getConfigManager().setString("sim_adpt_mod", this.simInterface.getClass().getName());

                // The delayed refresh runs only when AppContext.instance exists. The UI refresh,
                // the model-changed event (type 2) and the slot-revert re-initialisation then
                // follow in that order, so listeners see the new adapter's corrected values.
                if (AppContext.instance != null) {
                    Log.d("dual_sim", "recheck change push dualsim");
                    this.scheduleDelayedRefresh();
                }

                this.postSimModelRefresh();

                this.notifySimModelChanged();

                this.initSlotRevertValues();
                return;
            }
        }
        return;
    }

    /**
     * Subscribes to the two EventCenter topics that onTPFEvent handles and, outside the push
     * process, registers the call broadcast receiver.
     */
    public void registerEvents() {
        // 注册事件监听
        EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        eventCenter.subscribe(this, new String[]{"globalevent_msg_data_change", "topic_clientability_change"});

        // 注册广播监听
        if (this.callReceiver != null) {
            // A receiver from an earlier call is unregistered first, so calling this again does
            // not leave two receivers counting the same broadcasts.
            DualSimUtils.APPLICATION_CONTEXT.unregisterReceiver(this.callReceiver);
        }

        // In the push process no receiver is created, so callState is not updated there by this
        // class.
        if (!DualSimUtils.IS_PUSH) {
            this.callReceiver = new DualSimCallReceiver();
            IntentFilter callFilter = new IntentFilter();

            // The highest priority puts this receiver ahead of other ordered-broadcast receivers
            // for these actions. The local outgoing action is the one directCall broadcasts, and
            // the ACTION_NAME values add the call-state actions the adapters use.
            callFilter.setPriority(Integer.MAX_VALUE);
            callFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
            callFilter.addAction("android.intent.action.NEW_OUTGOING_CALL_LOCAL");

            for (DualSimUtils.ACTION_NAME action : DualSimUtils.ACTION_NAME.values()) {
                callFilter.addAction(action.getAction());
            }

            DualSimUtils.APPLICATION_CONTEXT.registerReceiver(this.callReceiver, callFilter);
        }
    }

    /**
     * True when the data config reports ability 1. initSimInterface, recheckSimInterface and
     * onTPFEvent treat it as the cloud switch that forces single mode.
     */
    private boolean isCloudSingle() {
        return ConfigFactory.getInstance().getDataConfig().hasAbility(1);
    }

    /**
     * True when the data config reports ability 0; onTPFEvent uses it to broadcast
     * "unbind_system_icon_intent".
     */
    private boolean isCloudDual() {
        return ConfigFactory.getInstance().getDataConfig().hasAbility(0);
    }

    /**
     * 获取sim卡槽个数
     *
     * @return 返回sim卡槽个数
     */
    public int getSimSlotNum() {
        return this.currentSimInterface().getSimSlotNum();
    }

    /**
     * 当前是否使用了双卡适配
     *
     * @return 使用双卡适配返回true,单卡返回false
     */
    public boolean hasDualSimAdapter() {
        // Any adapter other than SingleSim counts as a dual-SIM adapter. This gates setDefaultSim,
        // the success and failure reports and slot-revert correction.
        return this.currentSimInterface() != null
                && !(this.currentSimInterface() instanceof SingleSim);
    }

    /**
     * 是否为双卡手机
     *
     * @return 返回为是双卡手机返回true,否则返回false
     */
    public boolean isDualSimPhone() {
        // True if the current adapter says so, or if "is_dualsim_phone" was stored as true
        // earlier. A phone once recorded as dual therefore still answers true after a fallback to
        // SingleSim, until that flag is rewritten.
        return this.currentSimInterface().isDualSimPhone()
                || this.getConfigManager().getBoolean("is_dualsim_phone",
                        this.simInterface.isDualSimPhone());
    }

    /**
     * 未适配双卡且为双卡功能
     *
     * @return true为未双卡适配
     */
    public boolean isDualSimPhoneUnadapted() {
        return !this.hasDualSimAdapter() && this.isDualSimPhone();
    }

    /**
     * 指定sim卡槽上是否有可用网络(是否屏蔽,PIN是否锁定等)
     *
     * @param simPos sim卡槽索引
     * @return 网络可用则返回true, 否则返回false;
     */
    public boolean isServiceAvaliable(int simPos) {
        // An adapter failure is logged and treated as service available. setOutCall therefore
        // still arms its timer when the adapter throws.
        try {
            return this.currentSimInterface().isServiceAvaliable(simPos);
        } catch (Throwable e) {
            Log.d("DualSimManager", "isServiceAvaliable", simPos, e);
        }
        return true;
    }

    /**
     * 双卡中是否有sim卡有可用网络
     *
     * @return 其中一个sim槽上有网络则返回true, 否则返回false;
     */
    public boolean hasAvailableService() {
        // Result is true when any available slot reports service. The loop keeps result true once
        // one slot has matched. Example: slots [0,1] with only slot 1 in service give true. If no
        // slot has service, the radio state decides. A null or empty list gives false.
        List<Integer> list = this.getAvailableSimPosList();
        if (list != null && list.size() > 0) {
            boolean result = false;
            for (int pos : list) {
                if (result || this.isServiceAvaliable(pos)) {
                    result = true;
                } else {
                    result = false;
                }
            }
            if (!result) {
                return DualSimUtils.isRadioOn();
            }
            return result;
        }
        return false;
    }

    /**
     * 对于双卡检查sim卡是否处于空闲状态
     *
     * @param pos
     * @return
     */
    private boolean isIdle(int pos) {
        // State 0 is TelephonyManager.CALL_STATE_IDLE, as the adapter reports it for that slot.
        int ret = this.currentSimInterface().getPhoneState(DualSimUtils.APPLICATION_CONTEXT, pos);
        return 0 == ret;
    }

    /**
     * 所有的sim卡都处于空闲状态
     *
     * @return
     */
    public boolean isIdle() {
        // The cached broadcast state answers first. Otherwise every available slot must be idle;
        // one non-idle slot makes result false for good. A null or empty list counts as idle.
        if (callState == TelephonyManager.CALL_STATE_IDLE) {
            return true;
        }
        List<Integer> list = this.getAvailableSimPosList();
        if (list != null && list.size() > 0) {
            boolean result = true;
            for (int pos : list) {
                if (result && this.isIdle(pos)) {
                    result = true;
                } else {
                    result = false;
                }
            }
            return result;
        }
        return true;
    }

    /**
     * 对于双卡检查sim卡是否处于响铃状态
     *
     * @param pos
     * @return
     */
    private boolean isRinging(int pos) {
        // State 1 is TelephonyManager.CALL_STATE_RINGING.
        int ret = this.currentSimInterface().getPhoneState(DualSimUtils.APPLICATION_CONTEXT, pos);
        Log.d("DualSimManager", "isRing", ret);
        return 1 == ret;
    }

    /**
     * 所有有效的sim卡中是否有处于响铃状态的存在
     *
     * @return
     */
    public boolean isAnySimRinging() {
        // The cached broadcast state answers first; otherwise any available slot that is ringing
        // makes the result true. A null or empty list gives false.
        if (callState == TelephonyManager.CALL_STATE_RINGING) {
            return true;
        }
        List<Integer> list = this.getAvailableSimPosList();
        if (list != null && list.size() > 0) {
            boolean result = false;
            for (int pos : list) {
                if (result || this.isRinging(pos)) {
                    result = true;
                } else {
                    result = false;
                }
            }
            return result;
        }
        return false;
    }

    /**
     * 指定sim卡槽拨打电话
     *
     * @param phonenumber 拨打的电话号码
     * @param pos         使用拨打电话的sim卡槽索引
     * @return 返回拨打电话操作是否成功
     */
    public boolean directCall(Context context, String phonenumber, int pos) {
        // Logs the raw number; only the cleaned number, reduced to dialable characters, is sent
        // out and dialled.
        Log.d("dual_sim", "directCall:" + phonenumber + "; sim:" + pos);
        phonenumber = CallNumberHelper.keepDialChars(phonenumber);
        if (this.currentSimInterface() != null) {
            try {
                // The local outgoing broadcast goes out before dialling, carrying the cleaned
                // number in "outgoing_number". This manager's own receiver is registered for this
                // action. A failure here is printed and does not stop the dial.
                Intent intent = new Intent("android.intent.action.NEW_OUTGOING_CALL_LOCAL");
                intent.putExtra("outgoing_number", phonenumber);
                context.sendBroadcast(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // A failed dial is reported as -2002, which notifySimModelFail counts as a call
            // failure. A successful dial arms the receiver's 5-second outgoing-call timer for slot
            // pos, so the later off-hook broadcast can be checked against that slot.
            boolean result = this.currentSimInterface().directCall(context, phonenumber, pos);
            if (!result) {
                notifySimModelFail(-2002);
            } else if(DualSimManager.this.callReceiver != null) {
                DualSimManager.this.callReceiver.setOutCall(true, pos);
            }

            return result;
        }
        return false;
    }

    /**
     * 结束通话
     *
     * @return 返回结束通话操作是否成功
     */
    public boolean endCall() {
        return this.currentSimInterface().endCall();
    }

    /**
     * Goes through countAvailableSim, so it also updates the cached count and may mark the SIM
     * names for reload.
     */
    public boolean hasMultipleSim() {
        return this.countAvailableSim() > 1;
    }

    /**
     * 获取当前默认sim卡端插座索引id，主要指手动设置默认卡后，设置的值。如果默认值不可用,则取第一个可用的sim卡
     *
     * @return 返回默认sim卡槽索引id (sim1：0，sim2：1)
     */
    public int getDefaultSimPos() {
        // Slot choice: with two or more available slots, a stored default of 0 or 1 wins.
        // Otherwise the first available slot is used, and 0 when nothing is known. Example: list
        // [1] gives 1 whatever the default; list [0,1] with the unset default 2 gives 0.
        if (this.currentSimInterface() == null) {
            return 0;
        }

        List<Integer> simPosList = getAvailableSimPosList();
        if (simPosList == null)
            return 0;

        if (simPosList.size() > 1) {
            int pos = this.getDefaultSim();
            if (pos >= 0 && pos <= 1) {
                return pos;
            }
        }

        if (simPosList.size() > 0) {
            return simPosList.get(0);
        }

        return 0;
    }

    /**
     * 获取默认sim卡槽设置
     *
     * @return
     */
    public int getDefaultSim() {
        // Read once from the common config and then cached. The fallback 2 lies outside the valid
        // range 0–1, so an unset default never passes isDefaultSimValid.
        if (this.defaultSim == null) {
            this.defaultSim = ConfigFactory.getInstance().getCommonConfig()
                    .getInt("default_sim", 2);
        }
        return this.defaultSim;
    }

    public boolean isDefaultSimValid() {
        int pos = this.getDefaultSim();
        return pos >= 0 && pos <= 1;
    }

    /**
     * 设置默认sim卡槽id
     *
     * @param defaultSim
     */
    public void setDefaultSim(int defaultSim) {
        // Only a dual-SIM adapter accepts a default. Values above 2 are refused, while negative
        // values are stored as given.
        if (!hasDualSimAdapter()) {
            return;
        }

        if (defaultSim > 2) {
            return;
        }

        // An unchanged value returns before the config write and before event 2 is published, so
        // listeners are not refreshed for nothing.
        if (this.defaultSim != null && this.defaultSim == defaultSim) {
            return;
        }

        this.defaultSim = defaultSim;
        ConfigFactory.getInstance().getCommonConfig()
                .setInt("default_sim", defaultSim);

        this.notifySimModelChanged();
    }

    /**
     * 当前sim卡是否已经设置名称
     *
     * @return 返回当前sim卡槽是否已经设置名称
     */
    public boolean hasSimName(int pos) {
        // Loads the stored name lazily under the key "sim_0_name" or "sim_1_name". Unlike
        // getSimName, it ignores simNamesDirty and does not substitute a placeholder.
        if (pos >= 0 && pos <= 1) {
            if (this.simNames[pos] == null) {
                this.simNames[pos] = ConfigFactory
                        .getInstance()
                        .getCommonConfig()
                        .getString(
                                String.format("sim_%d_name", pos));
            }

            return !TextUtils.isEmpty(this.simNames[pos]);
        }

        return false;
    }

    /**
     * 获取当前sim卡设置的名称
     *
     * @return
     */
    public String getSimName(int pos) {
        if (pos >= 0 && pos <= 1) {
            // The push process takes its labels from PushService.notifier and never touches the
            // cached names.
            if (DualSimUtils.IS_PUSH) {
                return PushService.notifier.getLabel(pos);
            }

            // After the available-SIM count has changed, both cached names are dropped so they are
            // read again from the config.
            if (this.simNamesDirty) {
                this.simNames[0] = null;
                this.simNames[1] = null;
                this.simNamesDirty = false;
            }

            if (this.simNames[pos] == null) {
                this.simNames[pos] = ConfigFactory.getInstance()
                        .getCommonConfig()
                        .getString(String.format("sim_%d_name", pos));
                Log.d("DualSimManager", "getSimName", pos, this.simNames[pos]);
            }

            // When no name is stored, a permission tip string is cached in its place, provided
            // PhoneBookUtils returns a positive resource id.
            if (TextUtils.isEmpty(this.simNames[pos])) {
                int tipRes = PhoneBookUtils.getPermissionTipStringRes(pos);
                if (tipRes > 0) {
                    this.simNames[pos] = DualSimUtils.APPLICATION_CONTEXT.getString(tipRes);
                }
                Log.d("DualSimManager", "getSimName 2 ", pos, this.simNames[pos]);
            }

            // Within 0–1 the result is never null, since a missing name becomes the empty string;
            // any other position returns null.
            if (this.simNames[pos] == null) {
                this.simNames[pos] = "";
            }

            return this.simNames[pos];
        } else {
            return null;
        }
    }

    /**
     * 设置指定sim卡槽的卡名称
     *
     * @param simName 设置的sim名称
     * @param pos     使用的sim槽索引
     */
    public void setSimName(String simName, int pos) {
        // A null name is stored as the empty string. The comparison goes through getSimName, so it
        // is made against the cached name or the tip text put in its place.
        Log.d("DualSimManager", "setSimName", pos, simName);
        if (pos >= 0 && pos <= 1) {
            if (simName == null) {
                simName = "";
            }
            if (!simName.equals(this.getSimName(pos))) {
                // The cache and the config are both updated before event 6 is published, so
                // listeners that read the name back get the new value.
                this.simNames[pos] = simName;
                ConfigFactory.getInstance().getCommonConfig()
                        .setString(String.format("sim_%d_name", pos), simName);

                this.notifyDualSimEvent(6);
            }
        }
    }

    /**
     * 返回sim卡是可用的个数
     *
     * @return sim卡可用个数
     */
    public int countAvailableSim() {
        // A change in the adapter's count marks the names dirty, so the next getSimName reloads
        // both from the config.
        int count = this.currentSimInterface().countAvailableSim();

        Log.d("DualSimManager", "countAvailableSim", this.availableSimCount, count);

        if (this.availableSimCount != count) {
            this.simNamesDirty = true;
            this.availableSimCount = count;
        }

        return count;
    }

    /**
     * 获取可用sim卡槽索引列表，主要用于个别手机存在以下情况: 1 手机存在两个sim卡槽，只有一个sim卡槽可用等其他情况
     *
     * @return 返回可用的sim卡端口列表
     */
    public ArrayList<Integer> getAvailableSimPosList() {
        // The adapter's list is returned as it is, possibly null, and a null list counts as zero
        // slots when the cached count is compared.
        ArrayList<Integer> list = this.currentSimInterface().getAvailableSimPosList();
        int count = 0;
        if (list == null) {
            count = 0;
        } else {
            count = list.size();
        }

        if (this.availableSimCount != count) {
            this.simNamesDirty = true;
            this.availableSimCount = count;
        }

        return list;
    }

    public String getSmsSimCardTypeByIntent(Intent intent) {
        return this.currentSimInterface().getSmsSimCardTypeByIntent(intent);
    }

    public String getMmsSimCardTypeByIntent(Intent intent) {
        return this.currentSimInterface().getMmsSimCardTypeByIntent(intent);
    }


    public String getPushReceiverFromString() {
        return this.currentSimInterface().getPushReceiverFromString();
    }

    /**
     * 通过额外的值，进行查询
     *
     * @param extraValue
     * @return
     */
    public DualSimUtils.PHONE_TYPE getPhoneTypeBySmsExtraValue(String extraValue) {

        return this.currentSimInterface().getPhoneTypeBySmsExtraValue(extraValue);
    }

    /**
     * 获取双卡改变信号的状态，主要实现通话时，获取某张卡的通话状态(CALL_STATE_OFFHOOK，CALL_STATE_RINGING等)
     *
     * @param context
     * @param intent
     * @return
     */
    public int getPhoneState(Context context, Intent intent) {
        try {
            // Adapter failures become -1. getRingSimPos treats any negative signal as unknown and
            // returns -1.
            return this.currentSimInterface().getPhoneState(context, intent);
        } catch (Throwable e) {
            Log.d("DualSimManager", "getPhoneState", e);
        }

        return -1;
    }

    public int getPhoneState(Context context, int pos) {
        return this.currentSimInterface().getPhoneState(context, pos);
    }

    /**
     * 获取gsm短信接收intent， 主要针对cm7、mtk cm6 特殊定制
     *
     * @return
     */
    public String getGsmSmsReceivedAction() {
        return this.currentSimInterface().getGsmSmsReceivedAction();
    }

    /**
     * 获取短信信道的输入对应的添加的字段
     *
     * @return
     */
    public String getSmsDbAddedField() {
        return this.currentSimInterface().getSmsDbAddedField();
    }

    /**
     * 获取短信查询表对应的url
     *
     * @return
     */
    public Uri getSmsDbAddedTableUri() {
        return this.currentSimInterface().getSmsDbAddedTableUri();
    }

    /**
     * 上网所需的网络类型， 主要方便调用 ConnectivityManager#startUsingNetworkFeature(int,
     * java.lang.String)时，使用对应的feature, 但是该feature对应的网络类型不确定是数字下标还是字符串
     *
     * @param pos
     * @return
     */
    public int getMmsType(int pos) {
        return this.currentSimInterface().getMmsType(pos);
    }

    /**
     * 获取短信查询表对应的字段名称
     */
    public String getSmsDbAddedTableField() {
        return this.currentSimInterface().getSmsDbAddedTableField();
    }

    /**
     * 获取短信查询表对应的字段值
     */
    public String getSmsDbAddedFieldValue(int pos) {
        return this.currentSimInterface().getSmsDbAddedFieldValue(pos);
    }

    /**
     * 获取彩信查询表对应的字段
     */
    public String getMmsDbAddedFieldValue(int pos) {
        return this.currentSimInterface().getMmsDbAddedFieldValue(pos);
    }

    /**
     * 彩信是否可用
     */
    public boolean isMmsNetworkAvailable(int pos) {
        return this.currentSimInterface().isMmsNetworkAvailable(pos);
    }

    /**
     * 获取通讯录对应的字段
     */
    public String getCallDbAddedField() {
        return this.currentSimInterface().getCallDbAddedField();
    }

    /**
     * 获取通话输入对应的值
     *
     * @param pos
     * @return
     */
    public String getCallDbAddedFieldValue(int pos) {
        return this.currentSimInterface().getCallDbAddedFieldValue(pos);
    }

    /**
     * 获取彩信数据库对应字段
     *
     * @return
     */
    public String getMmsDbAddedField() {
        return this.currentSimInterface().getMmsDbAddedField();
    }

    /**
     * 通过彩信附加字段值转换成sim卡槽索引id
     *
     * @param value
     * @return
     */
    public int getSimPosByMmsAddedFiledValue(String value) {
        // A null value returns -1 without asking the adapter, because the map below cannot hold a
        // null key.
        if(value == null) {
            return -1;
        }
        int pos = this.currentSimInterface().getSimPosByMmsAddedFiledValue(value);
        mmsSimPosMap.put(value, pos);
        return pos;
    }

    /**
     * 通过通话记录附加字段值转换成sim卡槽id
     *
     * @param value
     * @return
     */
    public int getSimPosByCallAddedFiledValue(String value) {
        // Unlike the SMS and MMS lookups, a null value is still passed to the adapter; only the
        // caching is skipped.
        int pos = this.currentSimInterface().getSimPosByCallAddedFiledValue(value);
        if (value != null) {
            callSimPosMap.put(value, pos);
        }
        return pos;
    }

    /**
     * 通过短信附加字段值转换成sim卡槽id
     *
     * @param value
     * @return
     */
    public int getSimPosBySmsAddedFiledValue(String value) {
        if(value == null) {
            return -1;
        }
        int pos = this.currentSimInterface().getSimPosBySmsAddedFiledValue(value);
        smsSimPosMap.put(value, pos);
        return pos;
    }

    public void logState() {
        Log.d("DualSimManager", toString());
    }

    @Override
    public String toString() {
        // Builds a one-line diagnostic of the adapter, of each slot's IMEI, readiness and IMSI,
        // and of the default slot, revert switches, field names and values. Each section ends in
        // ";" and lines are split by "\n\r". It calls adapter methods directly, so the result
        // reflects the current adapter at call time.
        StringBuilder sb = new StringBuilder();
        sb.append("adapter:");
        sb.append(getAdapterName());
        sb.append(";");
        sb.append("device:");
        sb.append(getImei(0))
                .append("|").append(isSimStateIsReady(0)).append("|").append(getImsi(0, DualSimUtils.APPLICATION_CONTEXT));
        sb.append("#");
        sb.append(getImei(1))
                .append("|").append(isSimStateIsReady(1)).append("|").append(getImsi(1, DualSimUtils.APPLICATION_CONTEXT));
        sb.append(";").append("\n\r");

        sb.append("default sim:").append(getDefaultSim());
        sb.append(";");
        sb.append("revert:").append(isCallSlotRevert()).append("|").append(isSmsSlotRevert());
        sb.append(";");
        sb.append("field:").append(getCallDbAddedField()).append("|").append(getSmsDbAddedField());
        sb.append(";");
        sb.append("value:").append(getCallDbAddedFieldValue(0)).append("#").append(getCallDbAddedFieldValue(1));
        sb.append("|").append(getSmsDbAddedFieldValue(0)).append("#").append(getSmsDbAddedFieldValue(1));
        sb.append(";").append("\n\r");

        sb.append("db value:");
        sb.append(mapToString(callSimPosMap)).append("|")
                .append(mapToString(smsSimPosMap)).append("|")
                .append(mapToString(mmsSimPosMap));
        return sb.toString();
    }

    /**
     * Formats the map the way AbstractMap.toString does. Example: one entry "7" to 1 gives
     * "{7=1}", and a null or empty map gives "{}". The capacity of 28 characters per entry only
     * presizes the builder.
     */
    public static String mapToString(Map<String, Integer> m) {
        if (m == null || m.isEmpty()) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(m.size() * 28);
        Iterator<Map.Entry<String, Integer>> i;
        sb.append('{');
        for (i = m.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<String, Integer> entry = i.next();
            Object key = entry.getKey();
            if (key != m)
                sb.append(key);
            else
                sb.append("(this Map)");
            sb.append('=');
            Object value = entry.getValue();
            if (value != m)
                sb.append(value);
            else
                sb.append("(this Map)");
            if (i.hasNext())
                sb.append(", ");
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * 获取某一卡上彩信上网功能名
     */
    public String getMmsNetworkFeature(int pos) {
        return this.currentSimInterface().getMmsNetworkFeature(pos);
    }

    public String getFilterAPNName(String apnName) {

        return this.currentSimInterface().getFilterAPNName(apnName);
    }

    /**
     * 根据sim卡端口索引id获取相应端口sim信息imsi码
     *
     * @param pos     sim统一id （sim1：0，sim2：1） 或者原生sim id
     * @param context 广播意图接收上下文环境
     * @return
     */
    public String getImsi(int pos, Context context) {
        // A negative slot is logged and mapped to slot 0. Adapter failures are logged and give the
        // empty string.
        if (pos < 0) {
            Log.w("DualSimManager", "getImsi sim=" + pos);
            pos = 0;
        }

        try {
            return this.currentSimInterface().getIMSI(pos, context);
        } catch (Throwable e) {
            Log.w("DualSimManager", "getImsi", e);
        }

        return "";
    }

    /**
     * 获取指定sim端口的imei码
     *
     * @param pos 获取指定sim卡端口索引(sim1：0，sim2：1)
     * @return
     */
    public String getImei(int pos) {
        // Adapter failures give the empty string, which toString prints as is.
        try {
            return currentSimInterface().getIMEI(pos);
        } catch (Throwable e) {
            Log.w("DualSimManager", "getImei", e);
        }

        return "";
    }

    /**
     * 获取sim卡对应的电信通讯录地址
     *
     * @param pos
     * @return
     */
    public Uri getSimContactUriBySimslot(int pos) {
        return this.currentSimInterface().getSimContactUriBySimslot(pos);
    }

    /**
     * 获取sim卡对应的手机号码
     *
     * @param pos
     * @return
     */
    public String getSimPhoneNumber(int pos) {
        // Adapter failures are logged and give the empty string rather than null.
        try {
            return this.currentSimInterface().getSimPhoneNumber(pos);
        } catch (Throwable e) {
            Log.w("DualSimManager", "getSimPhoneNumber", e);
        }

        return "";
    }

    /**
     * Posts PhoneStateRunnable to the main looper, so the refresh runs on the UI thread even when
     * this is called from a pool thread. The push process skips it.
     */
    final void postSimModelRefresh() {

        if (DualSimUtils.IS_PUSH) {
            return;
        }

        Handler mHandler = new Handler(
                DualSimUtils.APPLICATION_CONTEXT.getMainLooper());
        mHandler.post(new PhoneStateRunnable(this));
    }

    public int getDataState(int pos) {
        try {
            return this.currentSimInterface().getDataState(pos);
        } catch (Throwable e) {
            Log.w("DualSimManager", "getDataState", e);
        }

        return -1;
    }

    /**
     * Volatile because the flag is set and read from different threads without a lock.
     */
    private volatile boolean mmsInProgress;

    /** An MMS transaction runs (TransactionService sets it, its workers clear it when idle). */
    public void setMmsInProgress(boolean inProgress) {
        mmsInProgress = inProgress;
    }

    public boolean isMmsInProgress() {
        return mmsInProgress;
    }

    public int beginMmsConnectivity(int pos) {
        return this.currentSimInterface().beginMmsConnectivity(pos);
    }

    /**
     * Two reflective paths are tried in turn: the ConnectivityManager service field, then
     * TelephonyManager. A failure in the first does not stop the second. Each path calls its
     * setter only when data is reported off, so the enabled value is applied only in that state.
     */
    public void setMobileDataEnabled(boolean enabled) {
        try {
            ConnectivityManager localConnectivityManager = (ConnectivityManager) DualSimUtils.APPLICATION_CONTEXT
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Object iconnectivitymanager = ReflecterHelper.getProperty(
                    localConnectivityManager, "mService");
            boolean dataEnable = (Boolean) ReflecterHelper.invokeMethod(
                    iconnectivitymanager, "getMobileDataEnabled");
            if (!dataEnable) {
                ReflecterHelper.invokeMethod(iconnectivitymanager,
                        "setMobileDataEnabled", new Object[]{enabled});
            }
        } catch (Throwable e) {
            Log.w("DualSimManager", "setMobileDataEnabled", e);
        }

        try {
            TelephonyManager telephonyManager = (TelephonyManager) DualSimUtils.APPLICATION_CONTEXT
                    .getSystemService(Context.TELEPHONY_SERVICE);
            boolean dataEnable = (Boolean) ReflecterHelper.invokeMethod(
                    telephonyManager, "getDataEnabled");
            if (!dataEnable) {
                ReflecterHelper.invokeMethod(telephonyManager, "setDataEnabled", new Object[]{enabled});
            }
        } catch (Throwable e) {
            Log.w("DualSimManager", "setMobileDataEnabled2", e);
        }

    }

    public int endMmsConnectivity(int pos) {
        return this.currentSimInterface().endMmsConnectivity(pos);
    }

    public int getMobileType(int pos) {
        return this.currentSimInterface().getMobileType(pos);
    }

    public int getMmsNetworkType(Object mmsNetwork) {
        int network = this.currentSimInterface().getMmsNetworkType(mmsNetwork);
        Log.d("DualSimManager", "getMmsNetworkType", network);
        return network;
    }

    public boolean requestRouteToHost(int pos, int hostIp) {
        return this.currentSimInterface().requestRouteToHost(pos, hostIp);
    }

    public Uri getCarriersUri(int pos) {
        return this.currentSimInterface().getCarriersUri(pos);
    }

    public int sendMultipartTextMessage(int pos, String destinationAddress,
                                        String scAddress, ArrayList<String> texts,
                                        ArrayList<PendingIntent> sentIntents,
                                        ArrayList<PendingIntent> deliveryIntents) {
        // Return codes used here: 0 means the adapter sent the message, -100 means the list sizes
        // do not match, -4 is the start value and is returned as is if an exception escapes before
        // any send.
        Log.d("sendMsg", " DualSimManager | sendMultipartTextMessage mDualSimHelper:", currentSimInterface().getClass().getName(), " simSlotPos = ", pos);
        int ret = -4;
        try {
            // The three lists must have the same length, one sent and one delivery intent per text
            // part. A mismatch returns -100 before either send path runs.
            if (texts.size() != sentIntents.size()
                    || texts.size() != deliveryIntents.size()) {
                Log.d("sendMsg", "PendingIntent Size error");
                return -100;
            }

            ret = this.currentSimInterface().sendMultipartTextMessage(pos,
                    destinationAddress, scAddress, texts, sentIntents,
                    deliveryIntents);
            if (ret == -4) {
                // The adapter refused the send (-4): recorded as an adapter failure (-1116).
                notifySimModelFail(-1116);
            }

            // Any non-zero adapter result, including -4 after its failure report, falls back to
            // DualSimUtils.sendMultipartTextMessage. The caller then gets that path's code.
            if (ret != 0) { // 适配失败用系统发
                ret = DualSimUtils.sendMultipartTextMessage(pos, destinationAddress, scAddress, texts,
                        sentIntents, deliveryIntents);
            } else {
                // A success through a dual-SIM adapter is reported once per install. The
                // "sim_adapted_suc_report" counter is raised after the first report, so later
                // successes see a value above 0 and skip it.
                if (this.hasDualSimAdapter()) {
                    ConfigKeys keys = ConfigFactory.getInstance().getAppConfig();
                    int succReport = keys.getInt("sim_adapted_suc_report");
                    if (succReport <= 0) {
                        StatReporter.report(160, 3, this.getAdapterName());
                        keys.setInt("sim_adapted_suc_report", succReport + 1);
                    }
                }
            }

        } catch (Throwable e) {
            Log.w("DualSimManager", "sendMultipartTextMessage", e);
        }
        return ret;
    }

    public boolean isSimStateIsReady(int pos) {
        return this.currentSimInterface().isSimStateIsReady(pos);
    }

    ISimInterface currentSimInterface() {
        return this.simInterface;
    }

    /**
     * Returns the simple class name. Example: "a.b.FooSim" becomes "FooSim". A name without a dot
     * yields the whole name, because lastIndexOf returns -1.
     */
    public String getAdapterName() {
        if (this.simInterface == null) {
            return "";
        } else {
            final StringBuilder mSb = new StringBuilder(
                    this.simInterface.getClass().getName());
            return mSb.substring(mSb.lastIndexOf(".") + 1);
        }
    }

    /**
     * Picks the adapter in order of precedence: test adapter, forced single mode, fresh detection
     * when the app or system version changed or nothing is stored, the stored class or jar, and
     * finally SingleSim.detect. A failure in the test path leaves the current adapter in place.
     */
    final void initSimInterface() {
        if (testMode) {
            try {
                simInterface = (ISimInterface) ReflecterHelper.newInstance("com.tencent.pb.adaptation.dualsim.models.TestDualSim");
            } catch (Throwable e) {
                // nothing
            }
            return;
        }

        // This IssueSettings flag installs SingleSim without writing any config, unlike
        // changeToSingleMode below.
        if (IssueSettings.meizuNoDraftRead) {
            simInterface = new SingleSim();
            return;
        }

        if (this.isCloudSingle() || IssueSettings.forceSingleSim) {
            Log.d("DualSimManager", "isCloudSingle->changeToSingleMode");
            this.changeToSingleMode();
            return;
        }

        ISimInterface simInterface = null;
        boolean update = false;

        // The stored state is read here: "sys_ver" is the build version, "sim_adpt_ver" the app
        // version code, and "sim_adpt_mod" is "className" or "className;version".
        ConfigKeys manager = this.getConfigManager();
        String sysVer = manager.getString("sys_ver", null);
        String newSysVer = DualSimUtils.getBuildVersion();
        int adptVer = this.getConfigManager().getInt(
                "sim_adpt_ver", 0);
        String adptMod = this.getConfigManager().getString(
                "sim_adpt_mod");

        Log.d("dual_sim", "initSimInterface", sysVer, newSysVer, adptVer,
                PhoneBookUtils.getVersionCode(), adptMod);

        // Cleared so that a later cloud comparison starts from the empty string unless a versioned
        // stored adapter loads below.
        this.cloudAdapterVersion = "";

        String cloudVer = null;
        String clsName = adptMod;
        String clsVer = null;
        // Parses "sim_adpt_mod". Example: "x.y.FooSim;3" gives clsName "x.y.FooSim" and clsVer
        // "3", and the last name segment "FooSim" becomes the jar name. Without a ";version" part
        // the jar name stays null, and the class is loaded as a built-in one.
        if (!TextUtils.isEmpty(adptMod)) {
            String[] arr = null;
            arr = adptMod.split(";");
            if (arr != null && arr.length > 0) {
                clsName = arr[0];
                if (!TextUtils.isEmpty(clsName) && arr.length > 1) {
                    clsVer = arr[1];
                    if (!TextUtils.isEmpty(clsVer)) {
                        arr = clsName.split("\\.");
                        if (arr != null && arr.length > 0) {
                            cloudVer = arr[arr.length - 1];
                        }
                    }
                }
            }
        }
        Log.d("dual_sim", "initSimInterface cloud info", cloudVer, clsVer);

        // A version change is assumed unless both the stored app version code and the stored build
        // version equal the current ones; a missing "sys_ver" (null) counts as a change.
        boolean versionChanged = (!(adptVer == PhoneBookUtils.getVersionCode() && StringUtils
                .isStringsEqual(sysVer, newSysVer)));

        if (TextUtils.isEmpty(clsName) || versionChanged) {
            // Before detecting again outside the push process, the DAULSIM_PRINT_DB flag is
            // cleared so checkDualSim will run. "sim_adpt_time" is also reset to 0.
            if (!DualSimUtils.IS_PUSH) {
                final ConfigKeys commonConfig = ConfigFactory.getInstance().getCommonConfig();
                commonConfig.setBoolean("DAULSIM_PRINT_DB", false);
                this.getConfigManager().setLong("sim_adpt_time", 0L);
            }
            simInterface = detectSimInterface();
            if (simInterface != null) {
                update = true;
            }
        }

        // Reached when detection was skipped or found nothing. On a version change the stored
        // adapter is loaded through its detector rather than used as it is.
        if (simInterface == null) {
            simInterface = this.tryLoadSimInterface(cloudVer, clsName, versionChanged);

            if (simInterface != null) {
                // The stored version becomes cloudAdapterVersion only when the stored adapter
                // actually loaded, so later cloud updates compare against it.
                if (!TextUtils.isEmpty(clsVer)) {
                    this.cloudAdapterVersion = clsVer;
                }
            } else {
                if (!DualSimUtils.IS_PUSH) {
                    ConfigFactory.getInstance().getCommonConfig().setBoolean(
                            "DAULSIM_PRINT_DB", false);
                }
            }
        }

        // A SingleSim from SingleSim.detect is the final fallback. Setting update makes its class
        // name replace the stored entry below.
        if (simInterface == null) {
            simInterface = new SingleSim().detect(
                    DualSimUtils.APPLICATION_CONTEXT, false);
            Log.d("dual_sim", "initSimInterface sim  null");
            update = true;
        }

        this.simInterface = simInterface;

        // The push process never writes the model config. Elsewhere the current app and system
        // versions are always recorded, so the next start sees no version change unless one
        // happens.
        if (!DualSimUtils.IS_PUSH) {
            this.getConfigManager().setBoolean("is_dualsim_phone",
                    this.simInterface.isDualSimPhone());
            this.getConfigManager().setInt("sim_adpt_ver",
                    PhoneBookUtils.getVersionCode());
            this.getConfigManager().setString("sys_ver",
                    newSysVer);

            // Only a newly detected or fallback adapter rewrites "sim_adpt_mod", and it does so as
            // a bare class name. Any previous ";version" suffix is dropped.
            if (update) {
                this.getConfigManager().setString("sim_adpt_mod",
                        this.simInterface.getClass().getName());

                if (AppContext.instance != null) {
                    Log.d("dual_sim", "initSimInterface change push dualsim");
                    this.scheduleDelayedRefresh();
                }

                this.getConfigManager().setLong("sim_adpt_time", 0L);
            }
        }

        Log.d("dual_sim", "initSimInterface end", this.simInterface, update);
    }

    /**
     * 延时5秒刷新
     */
    private void scheduleDelayedRefresh() {
        // Queues DelayedRefreshTask on the thread pool to run after 5000 ms.
        ThreadPool.postDelayed(new DelayedRefreshTask(this),
                5000L);
    }

    /**
     * 检测是否有对应原厂的适配模块
     *
     * @return
     */
    private ISimInterface detectSimInterface() {
        // Creates the detector by reflection and asks it to detect the phone's adapter. Any
        // failure, including a detector that could not be created, is logged and gives null.
        IDualDetector detector = null;
        try {
            detector = (IDualDetector) ReflecterHelper.newInstance(
                    "com.tencent.pb.adaptation.dualsim.models.DualSimDetector");
        } catch (Throwable e) {
            Log.w("dual_sim", "detetor 1 fail", e);
        }

        if (detector == null) {
            try {
                detector = (IDualDetector) ReflecterHelper.newInstance(
                        "com.tencent.pb.adaptation.dualsim.models.DualSimDetector");
            } catch (Throwable e) {
                Log.w("dual_sim", "detetor 2 fail", e);
            }
        }

        try {
            return detector.detect(DualSimUtils.APPLICATION_CONTEXT, false);
        } catch (Throwable e) {
            Log.w("dual_sim", "detetor detect fail", e);
        }

        return null;
    }

    /**
     * 试图读取adapter对应jar包解析创建sim实体，没有jar文件名时直接按类名加载
     *
     * @param filePath jar文件名
     * @param clsName  类名
     * @return adapter不为空时读取成功，null时读取失败
     */
    private ISimInterface tryLoadSimInterface(String filePath, String clsName, boolean isUpdate) {
        // Returns null when clsName is empty or nothing could be built.
        ISimInterface simInter = null;
        Log.d("dual_sim", "tryLoadSimInterface " + filePath + ";" + clsName);
        if (!TextUtils.isEmpty(clsName)) {
            // 没有版本的即为静态adpater
            if (TextUtils.isEmpty(filePath)) {
                try {
                    simInter = (ISimInterface) ReflecterHelper
                            .newInstance(clsName);
                    if (simInter != null) {
                        Log
                                .d("dual_sim",
                                        "tryLoadSimInterface success");
                        return simInter;
                    }
                } catch (Throwable e) {
                    Log.w("dual_sim",
                            "tryLoadSimInterface..." + e.toString());
                    e.printStackTrace();
                }
            } else {
                // Jar path example: a filePath of "FooSim" loads "<data dir>dualsim/FooSim.jar",
                // with "<data dir>dualsim/" as the optimized dex directory and the app class
                // loader as parent.
                StringBuilder sb = new StringBuilder(
                        FileUtil.getDataDirPath());
                sb.append("dualsim/");
                String dexPath = sb.toString();
                sb.append(filePath).append(".jar");

                String dexFile = sb.toString();
                DexClassLoader cl = null;
                cl = new DexClassLoader(dexFile, dexPath, null,
                        DualSimUtils.APPLICATION_CONTEXT.getClassLoader());
                // The loader is registered with ReflecterHelper so that the newInstance call below
                // can resolve classes from the jar.
                ReflecterHelper.addClassLoader(cl);
            }
            try {
                IDualDetector detector = (IDualDetector) ReflecterHelper
                        .newInstance(clsName);
                // On a plain load, an object that is itself an ISimInterface is used as it is.
                // During an update, and for pure detectors, detect() decides the adapter. A cast
                // or detect failure is logged and leaves null.
                if (!isUpdate) {
                    if (detector instanceof ISimInterface) {
                        simInter = (ISimInterface) detector;
                    } else {
                        simInter = detector.detect(
                                DualSimUtils.APPLICATION_CONTEXT, false);
                    }
                } else {
                    simInter = detector.detect(
                            DualSimUtils.APPLICATION_CONTEXT, false);
                }
            } catch (Throwable e) {
                Log.w(
                        "dual_sim",
                        "tryLoadSimInterface...2... "
                                + e.toString());
            }
        }
        return simInter;
    }

    /**
     * 后台加载云端下发的适配jar
     *
     * @param fileName jar文件名
     * @param adpter   适配版本
     * @return 类名;版本, 加载失败返回空串
     */
    public String handleCloudJarBackstage(String fileName, String adpter) {
        // Loads a cloud jar without persisting anything. It returns "className;version" on success
        // and an empty string on failure, the same format handleCloudJarForstage parses.
        Log.d("DualSimManager",
                "DualSimManager.handleCloudJarBackstage:", fileName, "version:", adpter);
        String ret = "";
        String clsName = "com.tencent.pb.adaptation.dualsim.models."
                + fileName;
        // isUpdate is true, so the loaded class always goes through detect(), even if it
        // implements ISimInterface itself.
        ISimInterface resultInstance = tryLoadSimInterface(fileName,
                clsName, true);

        // The new adapter replaces the current one when the class differs, or when the version
        // string ranks higher. String.compareTo is lexicographic, so "2" ranks above "10".
        if (resultInstance != null) {
            boolean better = false;
            if (this.simInterface == null
                    || !this.simInterface.getClass().getName()
                    .equals(resultInstance.getClass().getName())) {
                better = true;
            } else {
                if (adpter.compareTo(this.cloudAdapterVersion) > 0) {
                    better = true;
                }
            }
            if (better) {
                // The switch refreshes the UI and re-initialises slot revert values, but writes no
                // config and publishes no event; handleCloudJarForstage does both.
                this.simInterface = resultInstance;
                this.cloudAdapterVersion = adpter;
                this.testMode = false;
                this.postSimModelRefresh();

                this.initSlotRevertValues();
            }

            StringBuilder sb = new StringBuilder(resultInstance
                    .getClass().getName());
            ret = sb.append(";").append(adpter).toString();

        }

        Log.d("DualSimManager",
                "DualSimManager.handleCloudJarBackstage success:"
                        + ret);
        return ret;
    }

    /**
     * 处理云端下发的适配信息
     *
     * @param adapt 类名;版本
     */
    public void handleCloudJarForstage(String adapt) {
        // An empty value means no cloud adapter: the current time is stored in "sim_adpt_time" and
        // nothing else changes.
        Log.d("DualSimManager", "DualSimManager.handleCloudJarForstage", adapt);

        if (TextUtils.isEmpty(adapt)) {
            this.getConfigManager().setLong("sim_adpt_time",
                    System.currentTimeMillis());
            return;
        }

        // Parsed like "sim_adpt_mod". Example: "x.y.FooSim;3" loads jar "FooSim" with version "3".
        // With no version the jar name stays null, the class is loaded directly, and clsVer stays
        // "", which never ranks above the current version.
        String clsVer = "";
        String filePath = null;
        String clsName = adapt;
        String[] arr = null;
        if (!TextUtils.isEmpty(clsName)) {
            arr = clsName.split(";");
            if (arr != null && arr.length > 0) {
                clsName = arr[0];
                if (!TextUtils.isEmpty(clsName) && arr.length > 1) {
                    clsVer = arr[1];
                    if (!TextUtils.isEmpty(clsVer)) {
                        arr = clsName.split("\\.");
                        if (arr != null && arr.length > 0) {
                            filePath = arr[arr.length - 1];
                        }
                    }
                }
            }
        }
        ISimInterface resultInstance = tryLoadSimInterface(filePath, clsName,
                true);
        // The same replacement rule as the background handler: a different class, or a version
        // string ranking higher.
        if (resultInstance != null) {
            if (this.simInterface == null
                    || !this.simInterface.getClass().getName()
                    .equals(resultInstance.getClass().getName())
                    || clsVer.compareTo(this.cloudAdapterVersion) > 0) {
                // Event type 1 is published only when a real cloud adapter replaces a null or
                // SingleSim adapter, and it goes out before the switch.
                if (this.simInterface == null
                        || this.simInterface instanceof SingleSim) {
                    Log
                            .d("DualSimManager",
                                    "DualSimManager.handleCloudJarForstage: notify cloud adapted to ui");

                    EventCenter eventCenter = (EventCenter) ServiceLocator
                            .getService("EventCenter");
                    eventCenter.publish(
                            "topic_dualsim_event",
                            1, 0, 0, null);
                }

                this.simInterface = resultInstance;
                this.cloudAdapterVersion = clsVer;

                // The adapter is persisted as "className;clsVer", so the next initSimInterface
                // reloads this jar with its version. Refresh, event 2 and slot-revert correction
                // then follow as in recheckSimInterface.
                this.getConfigManager().setBoolean("is_dualsim_phone",
                        this.simInterface.isDualSimPhone());
                this.getConfigManager().setLong("sim_adpt_time",
                        System.currentTimeMillis());
                StringBuilder sb = new StringBuilder(this.simInterface
                        .getClass().getName());
                adapt = sb.append(";").append(clsVer).toString();
                this.getConfigManager().setString("sim_adpt_mod",
                        adapt);

                this.postSimModelRefresh();

                this.notifySimModelChanged();

                this.initSlotRevertValues();

                this.testMode = false;
            }
        }

        // The delayed refresh is scheduled whenever AppContext.instance exists, even when the
        // loaded adapter was not adopted.
        if (AppContext.instance != null) {
            Log.d("dual_sim", "handleCloudJarForstage change push dualsim");

            this.scheduleDelayedRefresh();
        }
    }

    /**
     * All adapter state keys ("sim_adpt_mod", "sim_adpt_ver", "sys_ver", "sim_adpt_time",
     * "is_dualsim_phone") live in the sim model config.
     */
    ConfigKeys getConfigManager() {
        return ConfigFactory.getInstance().getSimModelConfig();
    }

    final void notifySimModelChanged() {
        Log.d("DualSimManager", "DualSimManager.notifySimModelChanged");

        this.notifyDualSimEvent(2);
    }

    /**
     * Event types published in this class: 1 for a cloud adapter taking over from single mode, 2
     * for a model change, 4 for call slot values, 5 for the SMS revert switch, 6 for a SIM name.
     */
    final void notifyDualSimEvent(int type) {
        Log.d("DualSimManager", "DualSimManager.notifyDualSimEvent", type);

        EventCenter eventCenter = (EventCenter) ServiceLocator
                .getService("EventCenter");
        eventCenter.publish("topic_dualsim_event",
                type, 0, 0, null);
    }

    public String getCloudVersion() {
        return this.cloudAdapterVersion;
    }

    public void changeToSingleMode() {
        Log.d("DualSimManager","changeToSingleMode");
        // Outside the push process, the switch is persisted with the current app version and
        // "is_sim_adapted" is set to true. Event 2 is always published.
        this.simInterface = new SingleSim();

        if (!DualSimUtils.IS_PUSH) {
            this.getConfigManager().setBoolean("is_dualsim_phone",
                    this.simInterface.isDualSimPhone());
            this.getConfigManager().setString("sim_adpt_mod",
                    this.simInterface.getClass().getName());

            this.getConfigManager().setInt("sim_adpt_ver",
                    PhoneBookUtils.getVersionCode());

            // 成功适配单卡
            ConfigFactory.getInstance().getAppConfig().setBoolean(
                    "is_sim_adapted", true);
        }

        if (AppContext.instance != null) {
            Log.d("dual_sim", "changeToSingleMode change push dualsim");
            this.scheduleDelayedRefresh();
        }

        this.notifySimModelChanged();
    }

    /**
     * Counts as adapted until isInited is set; after that, only the "is_sim_adapted" flag counts.
     * changeToSingleMode sets that flag and notifySimModelFail clears it.
     */
    public boolean isSimAdapted() {
        return (!DualSimManager.isInited)
                || ConfigFactory.getInstance()
                .getAppConfig().getBoolean("is_sim_adapted",
                        false);
    }

    /**
     * 创建消息对象
     */
    public static SmsMessage createSmsMessage(byte[] pdu, String format) {
        // Calls SmsMessage.createFromPdu(byte[], String) by reflection. Any failure, including the
        // method being absent, is logged and gives null.
        try {
            Method mMethod = Class.forName(
                    "android.telephony.SmsMessage").getMethod(
                    "createFromPdu", new Class[]{byte[].class, String.class});
            Object msg = mMethod.invoke(null, pdu, format);
            return (SmsMessage) msg;
        } catch (Throwable e) {
            Log.w("DualSimManager",
                    "createNewSmsMessageFromPdu", e);
        }
        return null;
    }

    /**
     * Parses with the internal CDMA SmsMessage class, then wraps the result through the non-public
     * SmsMessage(SmsMessageBase) constructor made accessible. A null parse result, or any
     * reflective failure, gives null.
     */
    public static SmsMessage createCdmaSmsMessage(byte[] pdu) {
        try {
            Method cdmaMethod = Class.forName(
                    "com.android.internal.telephony.cdma.SmsMessage")
                    .getMethod("createFromPdu", byte[].class);
            Object mSms = cdmaMethod.invoke(null, new Object[]{pdu});
            if (mSms == null)
                return null;
            Class<?> smsMsgBase = null;
            smsMsgBase = Class
                    .forName("com.android.internal.telephony.SmsMessageBase");
            Constructor<?> cons = Class.forName("android.telephony.SmsMessage")
                    .getDeclaredConstructor(smsMsgBase);
            cons.setAccessible(true);
            Object msg = cons.newInstance(mSms);
            return (SmsMessage) msg;
        } catch (Throwable e) {
            Log.w("DualSimManager",
                    "createNewSmsMessageFromCDMAPdu", e);
        }
        return null;
    }

    /**
     * The GSM counterpart of createCdmaSmsMessage: the internal GSM parser, then the same
     * constructor wrapping, with null on failure.
     */
    public static SmsMessage createGsmSmsMessage(byte[] pdu) {
        try {
            Method gsmMethod = Class.forName(
                    "com.android.internal.telephony.gsm.SmsMessage").getMethod(
                    "createFromPdu", byte[].class);
            Object mSms = gsmMethod.invoke(null, new Object[]{pdu});
            if (mSms == null)
                return null;
            Class<?> smsMsgBase;
            smsMsgBase = Class
                    .forName("com.android.internal.telephony.SmsMessageBase");
            Constructor<?> cons = Class.forName("android.telephony.SmsMessage")
                    .getDeclaredConstructor(smsMsgBase);
            cons.setAccessible(true);
            Object msg = cons.newInstance(mSms);
            return (SmsMessage) msg;
        } catch (Throwable e) {
            Log.w("DualSimManager",
                    "createNewSmsMessageFromGSMPdu", e);
        }
        return null;
    }

    /**
     * Uses -1 as the fallback, so callers get -1 when no slot can be determined.
     */
    public int getSimPosByInComingIntent(Intent intent) {
        return this.getSimPosFromIntent(intent, -1);
    }

    /**
     * The adapter's answer is used only when it is 0 or 1. Anything else, or an exception, falls
     * back to matching the intent's call state against each slot's state.
     */
    private int getSimPosFromIntent(Intent intent, int defaultPos) {
        if (this.simInterface == null) {
            return defaultPos;
        }
        try {
            int pos = this.simInterface.getSimPosByInComingIntent(intent);
            if (pos >= 0 && pos <= 1) {
                return pos;
            }
        } catch (Throwable e) {
            Log.w("DualSimManager",
                    "getSimPosByInComingIntent", e);
        }

        // 如果取不到，再按各卡通话状态判断，判断不出则返回默认值
        int signal = getPhoneState(DualSimUtils.APPLICATION_CONTEXT, intent);
        return getRingSimPos(signal, defaultPos);
    }

    /**
     * Matches a call state to a slot. Example: a signal of 1 (ringing) with slot 0 at 1 and slot 1
     * at 0 gives 0. When both slots show the same state, the answer comes from the
     * DualPhoneStateListener states, then from defaultPos.
     */
    public int getRingSimPos(int signal, int defaultPos) {
        if (this.simInterface == null) {
            return defaultPos;
        }

        try {
            int sim0_status = getPhoneState(DualSimUtils.APPLICATION_CONTEXT, 0);
            int sim1_status = getPhoneState(DualSimUtils.APPLICATION_CONTEXT, 1);

            Log.d("DualSimManager", "getRingSimPos", signal, sim0_status, sim1_status);

            // A negative signal, such as the -1 that getPhoneState returns on failure, gives -1
            // whatever defaultPos is. If a per-slot read throws first, this check is skipped.
            if (signal < 0) {
                return -1;
            }
            if ((sim0_status != sim1_status) && sim0_status == signal) {
                return 0;
            } else if ((sim0_status != sim1_status) && sim1_status == signal) {
                return 1;
            }
        } catch (Throwable e) {
            Log.w("DualSimManager",
                    "getSimPosByCallStatus", e);
        }

        // Second chance: the static per-slot states kept by DualPhoneStateListener, used only when
        // those two differ.
        if (DualPhoneStateListener.sCallState1 != DualPhoneStateListener.sCallState2) {
            if (signal == DualPhoneStateListener.sCallState1) {
                return 0;
            } else if (signal == DualPhoneStateListener.sCallState2) {
                return 1;
            }
        }

        // A ringing call that still has no slot on a phone with several available SIMs is reported
        // before the default is returned.
        if (TelephonyManager.CALL_STATE_RINGING == signal) {
            if (this.hasMultipleSim()) {
                StatReporter.report(522, 3, "1");
            }
        }

        return defaultPos;
    }

    @Override
    public void onTPFEvent(String topic, int msgId, int arg1, int arg2,
                           Object data) {
        // Message 14 of the data-change topic carries a failure code in arg2. -1110 is reported
        // only with a dual-SIM adapter; -1103 and -1105 are always reported; other codes are
        // ignored.
        if (topic.equals("globalevent_msg_data_change")) {
            if (msgId == 14) {
                switch (arg2) {
                    case -1110:
                        if (this.hasDualSimAdapter()) {
                            notifySimModelFail(arg2);
                        }
                        break;
                    case -1103:
                        notifySimModelFail(arg2);
                        break;
                    case -1105:
                        notifySimModelFail(arg2);
                        break;
                }
            }
        } else if (topic.equals("topic_clientability_change")) {
            // Both checks run independently, so a data config that reports both abilities switches
            // to single mode and also sends the unbind broadcast.
            if (isCloudSingle()) {
                Log
                        .d("DualSimManager",
                                "onTPFEvent->isCloudSingle->changeToSingleMode");
                this.changeToSingleMode();
            }
            // 解绑系统图标
            if (isCloudDual())
            {

                Intent intent= new Intent("unbind_system_icon_intent");
                PhoneBookUtils.APPLICATION_CONTEXT.sendBroadcast(intent);
            }

        }
    }

    /**
     * Records an adapter failure by code. -2001 shows a no-signal toast, is reported, and returns
     * without touching the adapted flags.
     */
    static void notifySimModelFail(int reason) {
        Log.w("dual_sim", "notifySimModelFail:" + reason);
        if (reason == -2001) {
            ToastUtil.show(DualSimUtils.APPLICATION_CONTEXT, "手机无信号", 0);
            StatReporter.report(10000, 3, String.valueOf(reason));
            return;
        }
        // -1116 is the code sendMultipartTextMessage uses when the adapter refuses a send; -2002
        // is a failed directCall.
        if (reason == -1116) {
            StatReporter.report(10002, 12, String.valueOf(reason));
        }
        if (reason == -2002 || reason == -2003) {
            StatReporter.report(10000, 3, String.valueOf(reason));
        }
        // With a dual-SIM adapter a device summary is also reported. Example: reason -1116 with
        // adapter "FooSim" gives "maker:model:version:FooSim:-1116", reported under 5; -2002 and
        // -2003 go under 6.
        if (getInstance().hasDualSimAdapter()) {
            StringBuilder sb = new StringBuilder();
            sb.append(DualSimUtils.getManufaturer()).append(":");
            sb.append(DualSimUtils.getModel()).append(":");
            sb.append(DualSimUtils.getSystemVersion()).append(":");
            sb.append(getInstance().getAdapterName()).append(":");
            sb.append(reason);
            StatReporter.report((reason != -2002 && reason != -2003) ? 5 : 6, 3, sb.toString());
        }

        // Every reason except -2001 clears "is_sim_adapted" and resets "sim_adpt_time" to 0.
        ConfigFactory.getInstance().getAppConfig().setBoolean(
                "is_sim_adapted", false);

        getInstance().getConfigManager().setLong(
                "sim_adpt_time", 0L);
    }

    /**
     * Lets the adapter set up its slot mapping and, for a dual-SIM adapter, re-corrects its call
     * log, SMS and MMS field values. Event 4 is published only when either slot's call field value
     * differs before and after the correction.
     */
    final void initSlotRevertValues() {
        this.simInterface.initSlotRevertValues();
        if (hasDualSimAdapter()) {
            String oldCallValue1 = this.simInterface
                    .getCallDbAddedFieldValue(0);
            String oldCallValue2 = this.simInterface
                    .getCallDbAddedFieldValue(1);

            this.simInterface.reCorrectCallLogFiledValue();
            this.simInterface.reCorrectSmsFiledValue();
            this.simInterface.reCorrectMmsFiledValue();

            if (!StringUtils.isStringsEqual(oldCallValue1, this.simInterface
                    .getCallDbAddedFieldValue(0))
                    || !StringUtils
                    .isStringsEqual(
                            oldCallValue2,
                            this.simInterface
                                    .getCallDbAddedFieldValue(1))) {

                this.notifyDualSimEvent(4);
            }
        }
    }

    /**
     * A null adapter reads as not reverted.
     */
    public boolean isSmsSlotRevert() {
        if(this.simInterface != null) {
            return this.simInterface.isSmsSlotRevert();
        }
        return false;
    }

    public boolean isCallSlotRevert() {
        if(this.simInterface != null) {
            return this.simInterface.isCallSlotRevert();
        }
        return false;
    }

    /**
     * The switch is stored first and then applied to the adapter, and event 5 follows. With no
     * adapter nothing is stored.
     */
    public void setSmsSlotRevert(boolean isRevert) {
        if(this.simInterface != null) {
            ConfigFactory.getInstance().getSimModelConfig().setBoolean("REVERTSIM_SMS_SWITCH", isRevert);
            this.simInterface.setSmsSlotRevert(isRevert);
            this.notifyDualSimEvent(5);
            Log.w("dual_sim", "SmsSlotRevertValue:" + isRevert);
        }
    }

    /**
     * Same order as the SMS switch, for calls, publishing event 4.
     */
    public void setCallSlotRevert(boolean isRevert) {
        if(this.simInterface != null) {
            ConfigFactory.getInstance().getSimModelConfig().setBoolean("REVERTSIM_CALL_SWITCH", isRevert);
            this.simInterface.setCallSlotRevert(isRevert);
            this.notifyDualSimEvent(4);
            Log.w("dual_sim", "CallSlotRevertValue:" + isRevert);
        }
    }

    /**
     * Tracks one outgoing call at a time. outSim is the slot directCall used, and outIntentSim is
     * the slot the system's outgoing broadcast named when it differed; -999 means unknown in both.
     * outgoingCallPending is set by that broadcast and cleared on idle or ringing. While
     * outCallTimerArmed is set, call broadcasts leave the 5-second timer running until off-hook.
     */
    class DualSimCallReceiver extends BroadcastReceiver {

        private boolean outgoingCallPending = false;
        boolean outCallActive = false;
        boolean outCallTimerArmed = false;
        boolean callEventSeen = false;

        private int outSim = -999;
        private int outIntentSim = -999;

        /**
         * One Timer thread serves this receiver; startTimer schedules a new CallTimeoutTask2 on it
         * for each outgoing call.
         */
        private final Timer mTimer = new Timer();

        private TimerTask mTimerTask;

        public DualSimCallReceiver() {
        }

        /**
         * Any pending timeout is cancelled first, so at most one task is live. A slot without
         * service returns before any state is changed, leaving the previous call's values in
         * place.
         */
        public void setOutCall(boolean outgoing, int sim) {

            Log.d("dual_sim", "DualSimCallReceiver.setOutCall:", outgoing, callEventSeen,
                    sim, isServiceAvaliable(sim));

            this.stopTimer();

            if (!isServiceAvaliable(sim)) {
                return;
            }
            this.outCallActive = outgoing;
            this.outSim = sim;
            // The system slot is cleared for the new call; the next outgoing broadcast fills it
            // again.
            this.outIntentSim = -999;

            if (this.outCallActive) {
                this.outCallTimerArmed = true;
                this.startTimer();
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (action == null) {
                return;
            }

            // Resolved with a fallback of -1 before filtering, so the blacklist check below gets
            // the slot even when it is unknown.
            int pos = getSimPosByInComingIntent(intent);
            Log.d("dual_sim", "DualSimCallReceiver.onReceive:", intent, pos);

            DetectorUtils.printIntent(intent);

            if (DualSimUtils.isIgnoreLLMaxSubIdCall(intent)) {
                return;
            }

            // Compares the system's outgoing slot with the slot directCall used. Example: outSim 0
            // and a broadcast for slot 1 set outIntentSim to 1, which detectSimWrong later checks.
            if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                this.outCallActive = false;
                this.outgoingCallPending = true;

                if (pos == this.outSim) {
                    this.outIntentSim = -999;
                } else {
                    this.outIntentSim = pos;
                }

                // The timer keeps running while directCall has it armed; otherwise any earlier
                // task is cancelled.
                if (!this.outCallTimerArmed) {
                    this.stopTimer();
                }

                this.callEventSeen = true;
            } else if (DualSimUtils.ACTION_NAME
                    .isContainedActionName(intent.getAction())) {
                this.outCallActive = false;

                this.callEventSeen = true;

                if (!this.outCallTimerArmed) {
                    this.stopTimer();
                }

                // The adapter's state for this intent becomes the shared callState that isIdle and
                // isAnySimRinging read first.
                int status = getInstance().getPhoneState(context,
                        intent);
                Log.d("dual_sim", "DualSimCallReceiver.onReceive:phoneState" + status);
                DualSimManager.callState = status;

                switch (status) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        try {
                            if (!this.outgoingCallPending
                                    && IssueSettings.huaweiDevice
                                    && PhoneBookUtils.isSDKVersionMoreOrEqual6_0()
                                    && PhoneBookUtils.getSDKVersion() <= 24
                                    && !DualSimUtils.IS_PUSH) {
                                if (!VoipEngineHolder.getAudioManager().isInCall()) {

                                    System.exit(0);

                                }
                            }
                        } catch (Throwable t) {

                        }

                        // Idle ends the call: both slot records and the pending flag are cleared,
                        // so the next call starts fresh.
                        this.outSim = -999;
                        this.outIntentSim = -999;
                        this.outgoingCallPending = false;
                        break;
                    // A ringing call is incoming, so any outgoing record is dropped.
                    case TelephonyManager.CALL_STATE_RINGING:
                        this.outgoingCallPending = false;
                        this.outSim = -999;
                        this.outIntentSim = -999;
                        break;
                    // Off-hook confirms the call, so the timeout is no longer needed.
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        this.outCallTimerArmed = false;
                        this.stopTimer();
                        break;
                    // State 3 from an adapter is stored as OFFHOOK and handled like it.
                    case 3:
                        DualSimManager.callState = TelephonyManager.CALL_STATE_OFFHOOK;
                        this.outCallTimerArmed = false;
                        this.stopTimer();
                        break;

                    default:
                        // nothing
                        break;
                }
                // a ringing call starts the rotate-to-silence sensor, any other state stops it
                RotateSilentManager.getInstance().handleRotateState(DualSimManager.callState, this.outgoingCallPending);
            }

            if (!DualSimUtils.IS_PUSH) {
                // callState may still hold the value from an earlier broadcast, so this runs for
                // every action received while off-hook; detectSimWrong then clears the slot
                // records once the slot is known.
                if (callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                    this.detectSimWrong(getSimPosFromIntent(intent, -1));
                }

                if (callState == TelephonyManager.CALL_STATE_RINGING) {
                    if (WxAccountManager.isLoggedIn()) {
                        // The blacklist check runs only when the previous broadcast was not
                        // off-hook. A marked call gets "PB_BLACKLIST" on the original intent,
                        // which happens before the copy below so the service receives it.
                        if (DualSimManager.previousCallState != TelephonyManager.CALL_STATE_OFFHOOK) {
                            try {
                                if (BlacklistManager
                                        .getInstance()
                                        .handleCallRing(
                                                intent
                                                        .getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER),
                                                pos)) {// 标记黑名单来电
                                    intent.putExtra("PB_BLACKLIST", true);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                try {
                    // The copy keeps the action and extras. For an outgoing call,
                    // "outgoing_number" is replaced with the ordered broadcast's current result
                    // data, which is the number after earlier receivers ran.
                    Intent newIntent = new Intent(intent);
                    if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                        newIntent.putExtra("outgoing_number", this
                                .getResultData());
                    }
                    newIntent.setClass(context, CallStateReceiverService.class);
                    DualSimUtils.APPLICATION_CONTEXT.startService(newIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Updated after every broadcast this receiver handles, including outgoing-call ones
            // that leave callState unchanged.
            DualSimManager.previousCallState = DualSimManager.callState;
        }

        /**
         * A mismatch is reported only when an outgoing call is pending, the system reported a
         * different slot, directCall's slot is known, the off-hook slot differs from it, and a
         * dual-SIM adapter is in use. Example: outSim 0, outIntentSim 1, off-hook on slot 1
         * reports -2004 under 6.
         */
        private void detectSimWrong(int pos) {
            Log.d("DualSimManager", "detectSimWrong", this.outgoingCallPending, this.outSim,
                    this.outIntentSim, pos);
            if (pos < 0) {
                return;
            }

            if (this.outgoingCallPending && this.outIntentSim >= 0
                    && !DualSimUtils.IS_PUSH) {
                if (this.outSim >= 0 && pos != this.outSim
                        && getInstance().hasDualSimAdapter()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(DualSimUtils.getManufaturer()).append(":");
                    sb.append(DualSimUtils.getModel()).append(":");
                    sb.append(DualSimUtils.getSystemVersion()).append(":");
                    sb.append(getInstance().getAdapterName()).append(":");
                    sb.append(-2004)
                            .append(": out sim:")
                            .append(this.outSim)
                            .append(": out intent sim:")
                            .append(this.outIntentSim)
                            .append(": hook intent sim:")
                            .append(pos);
                    StatReporter.report(6, 3, sb.toString());
                }
            }

            // Any known slot clears both records, reported or not, so one call is checked once.
            this.outSim = -999;
            this.outIntentSim = -999;
        }

        /**
         * A new task is created each time because a TimerTask cannot be scheduled twice. schedule
         * throws if the Timer was cancelled, and that is logged.
         */
        private void startTimer() {
            try {
                this.mTimerTask = new CallTimeoutTask2(this);
                this.mTimer.schedule(this.mTimerTask, 5000L);
            } catch (Throwable e) {
                Log.w(
                        "dual_sim",
                        "DualSimCallReceiver.startTimer:"
                                + e.toString());
            }
        }

        /**
         * Cancelling a task that already ran or was cancelled has no effect; the reference is kept
         * and replaced by the next startTimer.
         */
        private void stopTimer() {
            if (this.mTimerTask != null) {
                this.mTimerTask.cancel();
            }
        }
    }

    /** The sign-up screen's names (AccountRegisterStep1Activity) for the two SIM queries above. */
    public ArrayList<Integer> getAvailableSimPosList2() {
        // Same result and side effects as getAvailableSimPosList, including the cached count
        // update.
        return getAvailableSimPosList();
    }

    public String getSimPhoneNumber2(int pos) {
        return getSimPhoneNumber(pos);
    }
}
