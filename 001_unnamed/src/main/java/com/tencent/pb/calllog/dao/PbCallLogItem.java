/*
 * Holds one call-log entry (number, name, start time, call type, duration, SIM slot, contact link)
 * as a serializable value object and turns its raw fields into display text. Several getters build
 * a string on first call and cache it in a field: the duration text, the list start-time text, the
 * formatted phone and the phone without country code. setPhone resets only the phoneWithoutCode
 * cache, so changing type, duration, date or phone after a cached read leaves the other cached
 * strings as they were. All display text is read from string resources through
 * PhoneBookUtils.APPLICATION_CONTEXT, so that context must be set before these getters run.
 */
package com.tencent.pb.calllog.dao;

import android.content.Context;
import android.provider.CallLog;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;

import com.tencent.pb.R;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

import com.tencent.pb.common.util.PhoneBookUtils;
import unnamed.TelLocationFinder;
import unnamed.StringUtils;

public class PbCallLogItem implements Serializable {

    public static final long serialVersionUID = 1L;

    /** id */
    private int _id;

    /** 姓名 */
    private String name;

    /** 号码 */
    private String phone;

    /** 通话时间 */
    private long date;

    /** 通话类型 */
    private int type;

    /** 通话时长 */
    private int duration;

    /** 备注 */
    private String note;

    /** 未接来电数量 */
    private int missedCount;

    /** 通话来源 */
    private int simSlotFlag;

    /**
     * 网卡type
     */
    private String netWorkOp;

    /**
     * 号码归属地
     */
    private String location;

    /**
     * 是否收藏联系人
     */
    private boolean isStarredContact;

    /**
     * 双卡通话的卡槽
     */
    private int simSlotPos;

    private String formattedPhone;

    private int mNew;

    private String phoneWithoutCode;

    /**
     * Starts at -1 so that an entry counts as a stranger until setContactId gives it a
     * non-negative id.
     */
    private int mContactId = -1;

    /**
     * Null means the duration text has not been built yet, and getCallDurationDes fills it on its
     * first call.
     */
    private String mDurationDes = null;

    /**
     * Null means the list time text has not been built yet. setCallStartTime does not reset it.
     */
    private String mCallStartTimeDes = null;

    private String mExtraInfo = null;

    public String getExtraInfo() {

        return mExtraInfo;
    }

    public void setExtraInfo(String mExtraInfo) {

        this.mExtraInfo = mExtraInfo;
    }

    public int getId() {

        return _id;
    }

    public void setId(int iId) {

        this._id = iId;
    }

    /**
     * 通话时长，单位是秒
     */
    public int getCallDuration() {

        return duration;
    }

    public void setCallDuration(int duration) {

        this.duration = duration;
    }

    /**
     * 获取通话时长描述
     */
    public String getCallDurationDes() {

        // The missed check comes first, so a missed call shows the missed text even when it has a
        // positive duration.
        if (mDurationDes == null) {
            if (type == CallLog.Calls.MISSED_TYPE) {
                mDurationDes = PhoneBookUtils.APPLICATION_CONTEXT
                        .getString(R.string.call_missed);
            } else if (duration > 0) {
                AtomicInteger h = new AtomicInteger();
                AtomicInteger m = new AtomicInteger();
                AtomicInteger s = new AtomicInteger();
                StringBuilder sbTime = new StringBuilder();
                Context context = PhoneBookUtils.APPLICATION_CONTEXT;
                StringUtils.splitSeconds(duration, h, m, s);
                // Hours and minutes are added only when they are non-zero, but seconds are always
                // added. For example h=0, m=2, s=5 gives "2", the minute unit, "5" and the second
                // unit.
                if (h.get() > 0) {
                    sbTime.append(h.get());
                    sbTime.append(context.getString(R.string.hour));
                }
                if (m.get() > 0) {
                    sbTime.append(m.get());
                    sbTime.append(context.getString(R.string.minute));
                }
                sbTime.append(s.get());
                sbTime.append(context.getString(R.string.second));

                mDurationDes = sbTime.toString();
            } else if (type == CallLog.Calls.OUTGOING_TYPE) {
                // 未接通
                mDurationDes = PhoneBookUtils.APPLICATION_CONTEXT
                        .getString(R.string.call_canceled);
            } else {
                // Covers non-missed, non-outgoing calls with zero or negative duration, including
                // one-ring entries. Outgoing calls with no positive duration are shown as canceled
                // instead.
                mDurationDes = "0" + PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.second);
            }
        }
        return mDurationDes;
    }

    /**
     * 通话开始时间，单位是毫秒
     */
    public long getCallStartTime() {

        return date;
    }

    public void setCallStartTime(long date) {

        this.date = date;
    }

    public String getListCallStartTimeDes() {

        // The text is computed once and cached, so an entry first shown as "today" keeps that text
        // after midnight. A call on the last day of the previous year takes the year branch, not
        // "yesterday", because the years differ.
        if (mCallStartTimeDes == null) {
            Time t = new Time();
            t.set(date);
            Time ct = new Time();
            ct.setToNow();
            if (ct.year != t.year) {
                // 不是当年
                mCallStartTimeDes = DateFormat
                        .format(PhoneBookUtils.APPLICATION_CONTEXT
                                .getString(R.string.year_format), date)
                        .toString();
            } else {
                // 是当年
                int i = ct.yearDay - t.yearDay;
                // A yearDay difference of exactly 1 means yesterday. Older days, and future days
                // in the same year, fall through to the date format.
                if (i == 1) {
                    mCallStartTimeDes = PhoneBookUtils.APPLICATION_CONTEXT
                            .getString(R.string.yesterday);
                } else if (ct.yearDay == t.yearDay) {
                    mCallStartTimeDes = DateFormat.format(
                            PhoneBookUtils.APPLICATION_CONTEXT
                                    .getString(R.string.today_time_format),
                            date).toString();
                } else {
                    mCallStartTimeDes = DateFormat
                            .format(PhoneBookUtils.APPLICATION_CONTEXT
                                    .getString(R.string.date_format), date)
                            .toString();
                }
            }

        }

        return mCallStartTimeDes;
    }

    /**
     * Not cached. It builds a format pattern by putting a prefix in front of " " plus the
     * time-of-day pattern. The prefix is the year pattern, the yesterday text, the today text or
     * the date pattern, chosen by the same year and yearDay tests as the list text. The whole
     * pattern is then formatted against the call date.
     */
    public String getDetailCallStartTimeDes() {

        Time t = new Time();
        t.set(date);
        Time ct = new Time();
        ct.setToNow();
        String sBase = PhoneBookUtils.APPLICATION_CONTEXT
                .getString(R.string.today_time_format);
        StringBuilder sb = new StringBuilder();
        sb.append(" ");
        sb.append(sBase);
        if (ct.year != t.year) {
            // 不是当年
            sb.insert(0, PhoneBookUtils.APPLICATION_CONTEXT
                    .getString(R.string.year_format));
        } else {
            // 是当年
            int i = ct.yearDay - t.yearDay;
            if (i == 1) {
                sb.insert(0, PhoneBookUtils.APPLICATION_CONTEXT
                        .getString(R.string.yesterday));
            } else if (ct.yearDay == t.yearDay) {
                sb.insert(0,
                        PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.today));
            } else {
                sb.insert(0,
                        PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.date_format));
            }
        }
        // The resource text inserted at the front becomes part of the pattern that DateFormat
        // reads.
        String callTimeDes = DateFormat.format(sb, date).toString();
        return callTimeDes;
    }

    /**
     * Any type other than incoming, outgoing or missed maps to Unknown.
     */
    public ECallLogItemType getCallType() {

        ECallLogItemType ret = ECallLogItemType.Unknown;
        switch (type) {
        case CallLog.Calls.INCOMING_TYPE:
            ret = ECallLogItemType.Answered;
            break;
        case CallLog.Calls.OUTGOING_TYPE:
            ret = ECallLogItemType.Dialed;
            break;
        case CallLog.Calls.MISSED_TYPE:
            ret = ECallLogItemType.Missed;
            break;
        default:
            break;
        }
        return ret;
    }

    /**
     * Any value is stored. Unexpected values are only logged at debug level.
     */
    public void setCallType(int ciType) {

        if (ciType != CallLog.Calls.MISSED_TYPE
                && ciType != CallLog.Calls.INCOMING_TYPE
                && ciType != CallLog.Calls.OUTGOING_TYPE) {
            Log.d("CallLog",
                    "set PbCallLog item type value : " + ciType + " number is : "
                            + getPhone());
        }

        this.type = ciType;
    }

    public String getName() {

        return name;
    }

    public String getFormattedPhone() {

        // Only numbers made of digits alone are reformatted. A number such as "+8613800000000"
        // contains '+', so it is cached and returned as is. The cache is not cleared when the
        // phone changes.
        if (formattedPhone == null) {
            if (phone != null && TextUtils.isDigitsOnly(phone)) {
                formattedPhone = PhoneBookUtils.formatPhoneNumber(phone);
            } else {
                formattedPhone = phone;
            }
        }
        return formattedPhone;
    }

    public void setName(String name) {

        this.name = name;
    }

    public String getPhone() {

        return phone;
    }

    public String getPhoneWithoutCode() {

        // The "+86" prefix is tested before "86", so "+8613800000000" becomes "13800000000" and
        // "8613800000000" also becomes "13800000000". Any number starting with 86 loses those two
        // digits.
        if (phoneWithoutCode == null) {
            if (phone != null) {
                if (phone.length() < 3) {
                    // An empty string marks "no prefix removed", so the final return falls back to
                    // the full phone number.
                    phoneWithoutCode = "";
                } else if (phone.startsWith("+86")) {
                    // 删除+86 前缀号码
                    phoneWithoutCode = phone.substring(3);
                } else if (phone.startsWith("86")) {
                    // 删除86前缀号码
                    phoneWithoutCode = phone.substring(2);
                } else {
                    phoneWithoutCode = "";
                }
            }
        }
        // When phone is null, phoneWithoutCode stays null, so null is returned.
        return "".equals(phoneWithoutCode) ? phone : phoneWithoutCode;
    }

    public void setPhone(String phone) {

        this.phone = phone;
        // Clears the cached stripped number so the next getPhoneWithoutCode call recomputes it
        // from the new phone.
        phoneWithoutCode = null;
    }

    /**
     * 此方法为来自单卡或是双卡
     */
    public void setSimSlotFlag(int simId) {

        this.simSlotFlag = simId;
    }

    /**
     * 返回此记录是单卡还是双卡
     */
    public int getSimSlotFlag() {

        return simSlotFlag;
    }

    /**
     * 获取此号码的未接电话数量
     */
    public int getMissedCallCount() {

        return missedCount;
    }

    public String getMissedCallCountStr() {

        // A count of 0 or 1 gives an empty string. For example, a count of 3 gives "(3)".
        return missedCount > 1 ? "(" + missedCount + ")" : "";
    }

    public void setMissedCallCount(int count) {

        this.missedCount = count;
    }

    public String getNote() {

        return note;
    }

    public void setNote(String note) {

        this.note = note;
    }

    public String getNetWorkType() {

        return netWorkOp;
    }

    public void setNetworkType(String netWorkOp) {

        this.netWorkOp = netWorkOp;
    }

    public String getLocation() {

        // A blank result is not remembered as done, so a number with no known location is looked
        // up again on every call.
        if (StringUtils.isBlank(location)) {
            location = TelLocationFinder.getInstance().getFullLocation(getPhone());
        }
        return location;
    }

    public void setLocation(String location) {

        this.location = location;
    }

    public boolean getIsStranger() {

        // Any negative contact id, including the default -1, marks the caller as a stranger.
        return mContactId < 0;
    }

    public void setContactId(int contactId) {

        this.mContactId = contactId;
    }

    public int getContactId() {

        return mContactId;
    }

    public String getOneRingStr() {

        // A negative duration marks a one-ring call. The same test is used by getIsOneRing.
        return duration < 0 ? PhoneBookUtils.APPLICATION_CONTEXT
                .getString(R.string.callog_onering) : "";
    }

    public boolean getIsOneRing() {

        return duration < 0;
    }

    public void setSimPos(int iSimPos) {

        this.simSlotPos = iSimPos;
    }

    public int getSimPos() {

        return simSlotPos;
    }

    public boolean getIsSecondSim() {
        
        // Slot position 1 is treated as the second SIM. Every other value counts as the first.
        return simSlotPos == 1;

    }

    public void setIsStarredContact(boolean isStarContact) {

        isStarredContact = isStarContact;
    }

    public boolean getIsStarredContact() {

        return isStarredContact;
    }

    public void setNew(int iNew) {

        this.mNew = iNew;
    }

    public boolean getIsNew() {

        // Any positive value means new, and zero or a negative value means not new.
        return mNew > 0 ? true : false;
    }

}
