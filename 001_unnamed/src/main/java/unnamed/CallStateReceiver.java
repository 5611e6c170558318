/*
 * Tracks outgoing-call and phone-state broadcasts per SIM slot and forwards each handled broadcast
 * to CallStateReceiverService. setOutCall records the slot the app itself dialed on and arms a
 * one-shot 5-second timer. A later NEW_OUTGOING_CALL intent records the slot the system reports.
 * When the phone goes off-hook, checkSimMismatch compares both slots with the one in the off-hook
 * intent and reports a mismatch. The latest phone state is shared through DualSimManager's static
 * simModeOverride and lastSimModeOverride, and a ringing state is checked against the blacklist
 * before the broadcast is forwarded.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.tencent.pb.adaptation.dualsim.common.DetectorUtils;
import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.remote.CallStateReceiverService;

import java.util.Timer;
import java.util.TimerTask;

class CallStateReceiver extends BroadcastReceiver {
    private TimerTask mTimerTask;
    final DualSimManager callManager;
    /**
     * Only an idle or ringing state clears this, which lets checkSimMismatch tell a dialed call
     * from an incoming one.
     */
    private boolean outgoingPending = false;    // 是否收到外呼的Intent
    boolean outCall = false;
    boolean timerActive = false;    // 是否开启延时，开启为true，关闭设置为false
    boolean callStarted = false;    // 收到外呼或电话状态变化时设置这个值
    /**
     * -999 means no slot is recorded; checkSimMismatch acts only on values of 0 or more.
     */
    private int outSim = -999;   // outCall的Sim卡
    private int outIntentSim = -999;   // 外呼Intent中的Sim卡
    /**
     * One Timer thread serves every task, and each startTimer call adds a new task to it.
     */
    private final Timer mTimer = new Timer();

    public CallStateReceiver(DualSimManager manager) {
        callManager = manager;
    }

    /**
     * Any pending timer is cancelled first. When the slot has no service, the method returns after
     * that and the earlier call state stays as it was.
     */
    public void setOutCall(boolean outgoingCall, int simPos) {
        Log.d("dual_sim", "DualSimCallReceiver.setOutCall:", outgoingCall, callStarted, simPos, callManager.isServiceAvaliable(simPos));
        stopTimer();

        // 仅在该卡可用时记录外呼状态
        if(!callManager.isServiceAvaliable(simPos)) return;

        this.outCall = outgoingCall;
        this.outSim = simPos;
        // Drops the slot left by an earlier NEW_OUTGOING_CALL, so the next intent is compared
        // against this call.
        this.outIntentSim = -999;
        if (this.outCall) {
            timerActive = true;
            startTimer();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String s = intent.getAction();
        if (s == null)
            return;
        int simPos = callManager.getSimPosByInComingIntent(intent);
        Log.d("dual_sim", "DualSimCallReceiver.onReceive:",
                intent, simPos);
        DetectorUtils.printIntent(intent);
        // 是否拦截LLMaxsubId的intent
        if (DualSimUtils.isIgnoreLLMaxSubIdCall(intent)) {
            return;
        }

        if (s.equals("android.intent.action.NEW_OUTGOING_CALL")) {
            this.outCall = false;
            this.outgoingPending = true;
            // Example: with outSim 0, an intent on slot 1 stores 1, while an intent on slot 0
            // stores -999, so checkSimMismatch later sends no report.
            this.outIntentSim = simPos != outSim ? simPos : -999; // 若与outCall的状态是一样的simPos则不记录，作为不异常处理
            // A timer armed by setOutCall keeps running; only when no timer is active is a
            // leftover task cancelled.
            if (!timerActive) {
                stopTimer();
            }
            this.callStarted = true;
        } else if (DualSimUtils.ACTION_NAME.isContainedActionName(intent.getAction())) {
            this.outCall = false; // 收到任意TELEPHONY MANAGER底层的acton恢复默认，使用Intent判断外呼
            this.callStarted = true;
            if (!timerActive) {
                stopTimer();
            }
            int state = DualSimManager.getInstance().getPhoneState(context, intent);
            Log.d("dual_sim", "DualSimCallReceiver.onReceive:phoneState" + state);
            // Kept in a static field so lastSimModeOverride can carry it over to the next
            // broadcast.
            DualSimManager.simModeOverride = state;
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    this.outgoingPending = false;
                    this.outSim = -999;
                    this.outIntentSim = -999;
                    break;
                case TelephonyManager.CALL_STATE_RINGING: // 来电且未接听
                    this.outgoingPending = false;
                    this.outSim = -999;
                    this.outIntentSim = -999;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: // 通话中
                    this.timerActive = false;
                    stopTimer();
                    break;
                // The value 3 is treated like off-hook and rewritten to it.
                case 3:
                    DualSimManager.simModeOverride = TelephonyManager.CALL_STATE_OFFHOOK;
                    this.timerActive = false;
                    stopTimer();
                    break;
            }
        }

        if (!DualSimUtils.IS_PUSH) {
            if (DualSimManager.simModeOverride == TelephonyManager.CALL_STATE_OFFHOOK) {
                // -1 is the fallback when the intent names no slot, and checkSimMismatch ignores
                // negative slots.
                int sim = callManager.getSimPosFromIntent(intent, -1);
                checkSimMismatch(sim);
            }

            // 来电时检查是否需要拦截，上一状态为通话中时不检查
            if (DualSimManager.simModeOverride == TelephonyManager.CALL_STATE_RINGING && WxAccountManager.isWxAuthDone() && DualSimManager.lastSimModeOverride != TelephonyManager.CALL_STATE_OFFHOOK) {
                // Reached only for a ringing state that did not follow an off-hook one. A failed
                // lookup is printed and the broadcast is still forwarded, just without the flag.
                try {
                    if (BlacklistManager.getInstance().isBlacklisted(intent.getStringExtra("incoming_number"), simPos)) {
                        intent.putExtra("PB_BLACKLIST", true);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            try {
                // The copy carries every extra, including PB_BLACKLIST. For an outgoing call,
                // getResultData holds the number as left by earlier receivers of the ordered
                // broadcast.
                Intent intent2 = new Intent(intent);
                if (s.equals("android.intent.action.NEW_OUTGOING_CALL")) {
                    intent2.putExtra("outgoing_number", getResultData());
                }
                intent2.setClass(context, CallStateReceiverService.class);
                DualSimUtils.APPLICATION_CONTEXT.startService(intent2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Updated after the checks above, even when forwarding is skipped, so the ringing test
        // always compares with the previous broadcast's state.
        DualSimManager.lastSimModeOverride = DualSimManager.simModeOverride;
    }

    /**
     * Example: outSim 0, outIntentSim 1 and sim 1 send a report, while outIntentSim -999 sends
     * none. Negative slots change nothing.
     */
    private void checkSimMismatch(int sim) {
        // 进入通话状态时检测外呼使用的卡是否一致
        Log.d("DualSimManager", "detectSimWrong", outgoingPending, outSim, outIntentSim, sim);
        if (sim >= 0) {
            // 只检测真双卡，且手动外呼
            if (outgoingPending
                    && outIntentSim >= 0
                    && !DualSimUtils.IS_PUSH
                    && outSim >= 0
                    && sim != outSim
                    && DualSimManager.getInstance().isDualSimMode()) {
                String extraInfo = new StringBuilder(DualSimUtils.getManufaturer()).append(":")
                        .append(DualSimUtils.getModel()).append(":")
                        .append(DualSimUtils.getSystemVersion()).append(":")
                        .append(DualSimManager.getInstance().getAdapterName()).append(":")
                        .append(-2004).append(": out sim:").append(outSim).append(": out intent sim:")
                        .append(outIntentSim).append(": hook intent sim:").append(sim).toString();
                StatReporter.report(6, 3, extraInfo);
            }
            // Any valid slot ends the check for this call, whether a report was sent or not, so
            // later off-hook broadcasts do not report again.
            outSim = -999;
            outIntentSim = -999;
        }
    }

    /**
     * Timer.schedule throws if the timer has been cancelled. That is logged here rather than
     * propagated into onReceive or setOutCall.
     */
    private void startTimer() {
        try {
            this.mTimerTask = new CallTimerTask(this);
            this.mTimer.schedule(this.mTimerTask, 5000L);
        } catch (Throwable th) {
            Log.w("dual_sim", "DualSimCallReceiver.startTimer:"
                    + th.toString());
        }
    }

    /**
     * Cancelling a task that already ran or was cancelled has no effect. The reference is kept
     * until the next startTimer replaces it.
     */
    private void stopTimer() {
        if (this.mTimerTask != null) {
            this.mTimerTask.cancel();
        }
    }
}
