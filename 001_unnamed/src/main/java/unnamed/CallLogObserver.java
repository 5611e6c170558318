/*
 * Watches the call log and, after each change, decides whether to show a follow-up prompt for the
 * first entry of the call list. onChange groups bursts of changes into two tasks run one second
 * later: a refresh on the host's main handler, and a query on a worker handler created when first
 * needed. The query, handleLastCallLog, updates stat timing and, if the first entry is recent and
 * not yet handled, posts handleOpenDlg2 back to the main handler. handleOpenDlg2 tries the prompts
 * in a fixed order and stops at the first one that returns true. host.lastChangeTime is shared
 * state that keeps one entry from being handled twice.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.calllog.dao.ECallLogItemType;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.setting.config.VoipCallConfigMgr;
import com.tencent.wecall.voip.controller.PstnStatReportUtil;

import java.util.List;

class CallLogObserver extends ContentObserver {

    /**
     * While true, onChange schedules nothing. It is changed only through setSuppressed.
     */
    private boolean suppressed = false;
    private Runnable changeTask = new CallLogChangeTask(this);
    /**
     * Built from PhoneBookAppHelper's looper, so handleLastCallLog runs on that looper and not on
     * the host's main handler.
     */
    private Handler workHandler = null;
    private Runnable queryTask = new CallLogQueryTask(this);
    final CallLogObserverManager host;

    public CallLogObserver(CallLogObserverManager host,Handler handler) {
        super(handler);
        this.host = host;
    }


    /**
     * Runs on the worker handler. It uses at most the first two entries of the list from
     * CallLogEngine2: entry 0 is the call being judged, and entry 1 is only passed along for the
     * country-code check. A null or empty list does nothing.
     */
    final void handleLastCallLog() {
        PbCallLogItem item = null;
        PbCallLogItem item1 = null;
        List<PbCallLogItem> callLogList = CallLogEngine2.getInstance().getCallLogListWithTalkRoom(2, true);

        if (callLogList != null && callLogList.size() > 0) {

            item = callLogList.get(0);
            Log.d("AppDataObserver", "handleLastCallLog item:", item.getPhone(), item.getDuration());
            if (callLogList.size() > 1) {
                item1 = callLogList.get(1);
                Log.d("AppDataObserver", "handleLastCallLog item1:", item1.getPhone(), item1.getDuration());
            }
            // Every non-empty list is reported for statistics before any filtering.
            PstnStatReportUtil.reportCallLogs(callLogList);

            long length = item.getDuration();
            ECallLogItemType calltype = item.getCallType();
            // Only dialed or answered calls with uuid 0 add to NORMAL stat time. This also
            // requires a last stat time that is set and earlier than the call's date. The last
            // stat time then moves to date plus duration, so the same call fails the date test
            // next time.
            if ((ECallLogItemType.Dialed == calltype || ECallLogItemType.Answered == calltype) && VoipCallConfigMgr.getLastStatTime() > 0
                    && VoipCallConfigMgr.getLastStatTime() < item.getDate()
                    && 0 == item.getUuid()) {
                Log.d("AppDataObserver", "handleLastCallLog", callLogList);
                VoipCallConfigMgr.addStatTime(VoipCallConfigMgr.EmStatTimeType.NORMAL, length);
                VoipCallConfigMgr.setLastStatTime(item.getDate() + length);
            }

            // The entry must be newer than the last one handled, and it must have ended within the
            // last 60 000 ms, with duration scaled by 1000. Example: an entry dated now − 90 000
            // with duration 40 ends at now − 50 000 and passes. With duration 20 it ends at now −
            // 70 000 and is logged as old.
            if (item.getDate() > this.host.lastChangeTime && item.getDate() + item.getDuration() * 1000 >= System.currentTimeMillis() - 60 * 1000) {
                // This is stored before the talk-room and VoIP checks. A call skipped because one
                // of them is busy is therefore not handled again on a later change.
                this.host.lastChangeTime = item.getDate();

                if (VoipEngineHolder.getAudioManager().isTalkRoomWorking()) {
                    Log.d("AppDataObserver", "handleLastCallLog talkroom working");
                } else {
                    // A non-zero call state from the VoIP engine blocks the prompt.
                    if (VoipEngineHolder.getVoipEngine().getCallState() != 0) {
                        Log.d("AppDataObserver", "handleLastCallLog voip working");
                    } else {

                        // The calling_pop_window_show_enable app setting defaults to true. When it
                        // is false, handleOpenDlg2 is never posted, so not even the mark window
                        // opens.
                        if (!ConfigFactory.getInstance().getAppConfig().getBoolean("calling_pop_window_show_enable", true)) {
                            Log.d("AppDataObserver", "handleLastCallLog switch is off");
                        } else {
                            // 弹出判断意图框
                            this.host.mainHandler.post(new HandleOpenDlgTask(this, item, item1));
                        }
                    }

                }
            } else {
                Log.d("AppDataObserver", "handleLastCallLog old calllog", this.host.lastChangeTime, System.currentTimeMillis(), item.getDate(), item.getDuration());
            }
        }
    }

    /**
     * Runs on the main handler. The mark window opens for every entry that reaches here, flagged
     * by whether the entry has non-blank detail text. Only entries with uuid 0 or below then go
     * through the prompts, each tried only if all earlier ones returned false: country code, voice
     * message page, star invite, then invite.
     */
    final void handleOpenDlg2(PbCallLogItem item, PbCallLogItem item1) {
        PhoneExtraInfoEngine extraInfoEngine = PhoneExtraInfoEngine.getInstance();
        PbCallLogItem curItem = item;
        boolean hasDetail = true;
        if (StringUtils.isWhitespaceOnly(item.getDetail())) {
            hasDetail = false;
        }

        extraInfoEngine.openMarkWindow(curItem, hasDetail);

        Log.d("AppDataObserver", "handleOpenDlg()... ", item.getUuid());
        if (item.getUuid() <= 0L) {
            boolean handled = false;
            // The country-code check needs a second entry whose uuid is also 0 or below. Without
            // one, it is skipped and the voice message page is tried next.
            if (item1 != null) {
                if (item1.getUuid() > 0L) {
                    handled = false;
                } else {
                    handled = this.shouldPopCountryCodeDlg(item, item1);
                }
            }

            if (!handled) {
                handled = this.openVoiceMsgPage(item);
            }

            if (!handled) {
                handled = this.openStarInviteVoipDlg(item);
            }

            if (!handled) {
                // The result is not used, since no prompt follows this one.
                this.openInviteVoipDlg(item);
            }
        }

    }


    /**
     * Requires all of the following: a non-blank number in international form (leading 00 or +)
     * that CallNumberHelper treats as complete, no detail text, a positive duration, and auto
     * prefixing turned off. Only then is the earlier entry compared.
     */
    protected boolean shouldPopCountryCodeDlg(PbCallLogItem curItem, PbCallLogItem oldItem) {
        String phone = curItem.getPhone();
        if (!StringUtils.isWhitespaceOnly(phone) && StringUtils.isWhitespaceOnly(curItem.getDetail()) && !AutoPrefixManager.getInstance().isAutoAddPrefixEnabled() && CallNumberHelper.isCompleteNumber(phone) && (phone.startsWith("00") || phone.startsWith("+")) && curItem.getDuration() > 0) {
            boolean popped = this.doPopCountryCodeDlg(curItem, oldItem);
            return popped;
        } else {
            return false;
        }
    }

    private boolean doPopCountryCodeDlg(PbCallLogItem curItem, PbCallLogItem oldItem) {
        boolean popped = false;
        Log.d("jsmith", "doPopCountryCodeDlg curItem: ", curItem.getPhone(), " oldItem: ", oldItem.getPhone());
        if (curItem.getType() == 2 && oldItem.getType() == 2 && !StringUtils.isWhitespaceOnly(curItem.getNormalizedKey()) && !StringUtils.isWhitespaceOnly(oldItem.getPhone()) && oldItem.getDuration() <= 0 && !oldItem.getPhone().startsWith("00") && !oldItem.getPhone().startsWith("+") && curItem.getNormalizedKey().equals(oldItem.getPhone())) {
            this.host.requestFreshTodo();
            popped = true;
        }

        return popped;
    }


    protected boolean openStarInviteVoipDlg(PbCallLogItem item) {
        // Needs a logged-in account with a bound mobile, plus a matching contact with a positive
        // id; otherwise it returns false.
        if (WxAccountManager.isLoggedIn() && WxAccountManager.isBindMobile()) {
            ContactEngine2 contactEngine = ContactEngine2.getInstance();
            String emptyText = item.getEmptyText();
            String normalizedKey = item.getNormalizedKey();
            ContactAbstract contact = contactEngine.getContactByPhone(emptyText, normalizedKey);
            if (contact != null && contact.getContactId() > 0) {
                // Favorite contacts skip the call-frequency test below.
                if (!contact.isFavorite()) {
                    // With the default of 3, at least three call-log entries for this number are
                    // needed, and the entry at index 2 must be dated within 604800000 ms of now,
                    // in either direction.
                    int minCallCount = ConfigFactory.getInstance().getCommonConfig().getInt(ConfigKeys.MIN_RECENT_CALL_COUNT, 3);
                    List callLogList = CallLogEngine2.getInstance().getCallLogListByPhoneOrUnknown(item.getNormalizedKey());
                    // A setting below 1 returns false here, before the list is indexed with
                    // minCallCount − 1.
                    if (callLogList == null || callLogList.size() < minCallCount || minCallCount < 1) {
                        return false;
                    }

                    // 第 minCallCount 条通话记录须在 7 天内
                    long now = System.currentTimeMillis();
                    long callDate = ((PbCallLogItem) callLogList.get(minCallCount - 1)).getDate();
                    if (Math.abs(now - callDate) > 604800000L) {
                        return false;
                    }
                }

                // A number that already maps to a positive wecall id gets no invite.
                if (ContactEngine2.getInstance().getWecallIdByPhone(item.getNormalizedKey()) > 0) {
                    return false;
                } else {
                    ContactCallStat stat = ContactStatStore.getStat(item.getNormalizedKey());
                    // A stored stat with showCount of 1 or more blocks the invite. A missing stat
                    // does not block it.
                    if (stat != null && stat.showCount >= 1) {
                        return false;
                    } else {
                        // Favorites and non-favorites are reported under different stat ids.
                        if (contact.isFavorite()) {
                            StatReporter.report(799, 3, 1);
                        } else {
                            StatReporter.report(802, 3, 1);
                        }

                        SendStarInviteTask sendTask = new SendStarInviteTask(this, item);
                        this.host.mainHandler.postDelayed(sendTask, 1000L);
                        ContactStatStore.updateStat(stat, 3);
                        return true;
                    }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 开启邀请语音dlg
     */
    protected boolean openInviteVoipDlg(PbCallLogItem item) {
        // Offers the invite only when all of these hold: the call was dialed, it has no detail
        // text, it lasted at least MIN_INVITE_CALL_DURATION (default 6 * 60 = 360, compared
        // directly with getDuration), and it went to a known contact whose stat does not block it.
        // A null item returns false.
        int interviewDura = ConfigFactory.getInstance().getCommonConfig().getInt(ConfigKeys.MIN_INVITE_CALL_DURATION, 6 * 60);

        if (item != null) {
            Log.d("jsmith", "openInviteVoipDlg, dura", item.getDuration(), interviewDura,
                    item.getCallType(), !StringUtils.isWhitespaceOnly(item.getDetail()));
            if (StringUtils.isWhitespaceOnly(item.getDetail())
                    && item.getDuration() >= interviewDura
                    && item.getCallType() == ECallLogItemType.Dialed) {

                ContactEngine2 contactEngine = ContactEngine2.getInstance();
                ContactAbstract contact = contactEngine.getContactByPhone(item.getEmptyText(), item.getNormalizedKey());

                // 非联系人
                if (contact == null || contact.getContactId() <= 0) {
                    return false;
                }

                ContactCallStat stat = ContactStatStore.getStat(item.getNormalizedKey());
                if (stat != null && stat.showCount >= 1) {
                    return false;
                }

                OpenInviteDlgTask openTask = new OpenInviteDlgTask(this, item);
                this.host.mainHandler.postDelayed(openTask, 1000L);
                ContactStatStore.updateStat(stat, 3);
                return true;

            }
        }
        return false;
    }

    /**
     * 开启语音消息界面
     */
    protected boolean openVoiceMsgPage(PbCallLogItem item) {
        // Applies only to a logged-in account with a bound mobile, and to an entry of type 2 with
        // no duration and no detail text. A null item returns false.
        if (item != null) {
            // 已登录并绑定手机
            if (WxAccountManager.isLoggedIn() && WxAccountManager.isBindMobile()) {
                if (item.getType() != 2) {
                    Log.d("jsmith", "calllog change openVoiceMsgPage type error:" + item.getType());
                } else if (item.getDuration() > 0) {
                    Log.d("jsmith", "calllog change openVoiceMsgPage duration error:" + item.getDuration());
                } else if (!StringUtils.isWhitespaceOnly(item.getDetail())) {
                    // 有详情时不处理
                } else {
                    String lastNumber = CallLogEngine2.getInstance().getLastSaveNumber();
                    if (StringUtils.isWhitespaceOnly(lastNumber) || lastNumber.length() <= 4) {
                        Log.d("jsmith", "calllog change openVoiceMsgPage number invalid", lastNumber);
                    } else if (!lastNumber.equals(item.getPhone())) {
                        Log.d("jsmith", "calllog change openVoiceMsgPage number not equal");
                    } else if (!CallLogEngine2.getInstance().checkShowVoiceMsgTime()) {
                        Log.d("jsmith", "calllog change openVoiceMsgPage time invalid");
                    } else {

                        host.setPendingCallTodo(item);
                        return true;
                    }
                }
            } else {
                // 未登录或未绑定
                Log.d("jsmith", "calllog change openVoiceMsgPage not auth");
            }
        }

        return false;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // Each change cancels the pending tasks and reposts them 1000 ms out. A burst of changes
        // less than a second apart therefore runs each task once, one second after the last
        // change.
        if (!suppressed) {
            this.host.mainHandler.removeCallbacks(changeTask);
            this.host.mainHandler.postDelayed(changeTask, 1000);


            // The worker handler is built once, on the first unsuppressed change, and reused after
            // that.
            if (workHandler == null) {
                Looper looper = PhoneBookAppHelper.getLooper();
                workHandler = new Handler(looper);
            }

            this.workHandler.removeCallbacks(queryTask);

            Handler workHandler = this.workHandler;
            workHandler.postDelayed(queryTask, 1000);

        }

    }

    /**
     * Suppression only stops new scheduling. Tasks already posted still run.
     */
    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }
}
