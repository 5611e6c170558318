/*
 * Wraps one call-log record kept in fields inherited from CallLogRecord and builds the text a list
 * row shows: title, display name, description and relative date. Many accessors map to inherited
 * fields with unrelated names (getUuid reads dataUsage, getMissedCount reads numberType), so
 * callers go through the getters and setters. Display text comes from lazy lookups in contacts,
 * cloud groups, phone extra info, talk rooms and location data. getDescription, formatDate,
 * getNormalizedPhone and getLocation store their results back into record fields; setPhone clears
 * only the normalized-phone cache. Before size computation and writing, every listed string field
 * is turned from null to empty.
 */
package unnamed;

import android.content.Context;
import android.provider.CallLog.Calls;
import android.text.TextUtils;
import android.text.format.Time;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.tencent.pb.calllog.dao.ECallLogItemType;
import com.tencent.pb.calllog.dao.PhoneExtraInfoDataItem;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.wecall.talkroom.model.TalkRoom;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CallLogItem extends CallLogRecord {
    private static String TAG = "PbCallLogItem";

    /**
     * CallLogAdapter's section mark, not stored: -1 not yet computed, 0 same date as the row above,
     * 1 first row of its date.
     */
    public int version = -1;

    /**
     * True when pbType equals the ordinal of EBlackList, EStrangerJunk or EEVIL; any other
     * intercept type counts as not blocked.
     */
    public boolean isBlocked() {
        return (pbType == InterceptDefine.PbType.EBlackList.ordinal()
                || pbType == InterceptDefine.PbType.EStrangerJunk.ordinal()
                || pbType == InterceptDefine.PbType.EEVIL.ordinal());
    }

    /**
     * A record with no intercept type and no positive uuid (dataUsage) is treated as a
     * placeholder.
     */
    public boolean isPlaceholder() {
        return (pbType == InterceptDefine.PbType.ENone.ordinal() && getUuid() <= 0);
    }

    public void setPbType(int type) {
        pbType = type;
    }

    public int getPbType() {
        return pbType;
    }

    /**
     * The record id is stored in subscriptId and is the key passed to CallLogEngine for ring
     * lookups.
     */
    public int getId() {
        return subscriptId;
    }

    public void setId(int id) {
        subscriptId = id;
    }

    public int getDuration() {
        return duration;
    }


    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getExtraCount() {
        return extraCount;
    }

    public void setExtraCount(int count) {
        extraCount = count;
    }

    public int extraCount = 0;

    /**
     * The result is cached in formattedNumber and only rebuilt while that field is empty, so later
     * changes to type or duration do not refresh it. An empty result, such as "" from
     * getMissedCallDescription, is recomputed on every call.
     */
    public String getDescription() {
        if (TextUtils.isEmpty(formattedNumber)) {
            if (type == Calls.MISSED_TYPE) {
                formattedNumber = getMissedCallDescription();
            } else {
                if (duration > 0) {
                    final AtomicInteger hour = new AtomicInteger();
                    final AtomicInteger minute = new AtomicInteger();
                    final AtomicInteger second = new AtomicInteger();

                    final StringBuilder sb = new StringBuilder();
                    final Context ctx = PhoneBookUtils.APPLICATION_CONTEXT;
                    StringUtils.splitDuration(duration, hour, minute, second);
                    // A split of 0 hours, 1 minute, 0 seconds is shown as "60" plus the seconds
                    // unit instead of "1" plus the minutes unit.
                    if (hour.get() <= 0 && minute.get() == 1 && second.get() <= 0) {
                        minute.set(0);
                        second.set(60);
                    }

                    if (hour.get() > 0) {
                        sb.append(hour.get()).append(ctx.getString(R.string.style_call_log_duration_hour));
                    }
                    if (minute.get() > 0) {
                        sb.append(minute.get()).append(ctx.getString(R.string.hour_minute));
                    }
                    if (second.get() > 0) {
                        sb.append(second.get()).append(ctx.getString(R.string.style_call_log_duration_second));
                    }

                    formattedNumber = sb.toString();
                } else {
                    // With no positive duration, non-missed calls show only their direction. Any
                    // type other than outgoing or incoming falls back to the missed header.
                    if (type == Calls.OUTGOING_TYPE) {
                        formattedNumber = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.contacts_call_log_outgoing);
                    } else if (type == Calls.INCOMING_TYPE) {
                        formattedNumber = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.contacts_call_log_incoming);
                    } else {
                        formattedNumber = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.landing_header_missed);
                    }
                }
            }
        }

        return formattedNumber;
    }


    /**
     * Type 4661 always gets the notification title and type 4660 the raw name. Other records start
     * from name and are only changed when they are contact records that are not talk rooms.
     */
    public String getTitle() {
        if (type == 4661) {
            return PhoneBookUtils.APPLICATION_CONTEXT.getString(
                    R.string.call_log_notification_title);
        }
        if (type == 4660)
            return name;
        String title = name;
        if (isContactRecord() && !isTalkRoomRecord()) {
            // An all-digit name is replaced by the raw number. A non-blank group member name then
            // overrides it; failing that, a special-type extra-info name is returned at once.
            if (name != null && TextUtils.isDigitsOnly(name)) {
                title = getRawPhone();
            }
            String grpMemName = CloudGroupManager.getInstance().getGrpMemNameByPhone(number);
            if (!StringUtils.isBlank(grpMemName)) {
                title = grpMemName;
            } else {
                PhoneExtraInfoDataItem phoneInfo = PhoneExtraInfoEngine.getInstance().getPhoneExtraInfo(number);

                if (phoneInfo != null && phoneInfo.isSpecialType()) {
                    String sName = phoneInfo.getName();
                    if (!TextUtils.isEmpty(sName))
                        return sName;
                }
            }
        }
        return title;
    }

    /**
     * Lookups run in a fixed order and the first hit wins: special number, talk room, contact by
     * raw number, contact by normalized number, group member, phone extra info, cached contact
     * name, and finally location.
     */
    public String getDisplayName() {
        if (type == 4661)
            return name;
        if (type == 4660)
            return number;
        if (isSpecialNumber() == true) {
            return getFormattedPhone();
        } else if (isTalkRoomRecord()) {
            if (isTalkRoomActive()) {
                return getTalkRoomDisplayName();
            } else {
                return getTalkRoomTitle();
            }
        }
        List<ContactAbstract> contacts = ContactEngine2.getInstance().getContactsByPhone(number);
        // The normalized number is tried only when the raw number found no contact and normalizing
        // actually changed the string.
        if (contacts == null || contacts.size() <= 0) {
            String norm = PhoneNumberNormalizer.normalize(number);
            if (!StringUtils.isStringsEqual(norm, number))
                contacts = ContactEngine2.getInstance().getContactsByPhone(norm);
        }
        if (contacts != null && contacts.size() > 0) {
            ContactAbstract ca = contacts.get(0);
            // For a service-code number, the contact is used only if one of its phones equals the
            // number exactly; otherwise the bare number is returned.
            if (CallNumberHelper.isServiceCode(this.number)) {
                boolean outter = true;
                String[] phones = ca.getPhones();
                if (phones != null) {
                    for (String phone : phones) {
                        if (StringUtils.equals(phone, this.number)) {
                            outter = false;
                            break;
                        }
                    }
                }
                if (outter)
                    return this.number;
            }
            String name = ca.getDisplayName();
            // A contact without a display name falls back to the location, or to the number when
            // the location is blank.
            if (name == null) {
                if (!StringUtils.isBlank(getLocation()))
                    name = getLocation();
                else
                    name = this.number;
            }
            return name;
        } else {
            String grpMemName = CloudGroupManager.getInstance().getGrpMemNameByPhone(number);
            // A number that belongs to a group member returns the number itself here, not the
            // member name.
            if (!StringUtils.isBlank(grpMemName)) {
                return number;
            }
            PhoneExtraInfoDataItem phoneInfo = PhoneExtraInfoEngine.getInstance().getPhoneExtraInfo(number);
            if (phoneInfo != null) {
                String name = phoneInfo.getName();
                if (!TextUtils.isEmpty(name)) {
                    // Special-type extra info returns the number; other types return their name.
                    if (phoneInfo.isSpecialType()) {
                        return number;
                    } else {
                        return name;
                    }
                }
            }

            String name = getCachedContactName();
            if (!TextUtils.isEmpty(name))
                return name;

            return getLocation();
        }

    }

    /**
     * Reads through getDisplayExtraInfo, while getExtraNameOrNull reads through getPhoneExtraInfo.
     * Both return null when no non-empty name is found.
     */
    public String getExtraName() {
        PhoneExtraInfoDataItem phoneInfo = PhoneExtraInfoEngine.getInstance().getDisplayExtraInfo(number);
        if (phoneInfo != null) {
            String name = phoneInfo.getName();
            if (!TextUtils.isEmpty(name))
                return name;
        }
        return null;
    }

    public String getExtraNameOrNull() {
        PhoneExtraInfoDataItem phoneInfo = PhoneExtraInfoEngine.getInstance().getPhoneExtraInfo(number);
        if (phoneInfo != null) {
            String name = phoneInfo.getName();
            if (!TextUtils.isEmpty(name))
                return name;
        }

        return null;
    }

    /**
     * True only for extra-info types 2 and 3 whose slot id is neither 3 nor 4. A missing entry
     * gives false.
     */
    public boolean isExtraInfoEligible() {
        PhoneExtraInfoDataItem phoneInfo = PhoneExtraInfoEngine.getInstance().getPhoneExtraInfo(number);
        if (phoneInfo != null) {
            int phoneInfoType = phoneInfo.getType();
            if (phoneInfoType == 2
                    || phoneInfoType == 3) {
                return (phoneInfo.getSlotId() != 3
                        && phoneInfo.getSlotId() != 4);
            }
        }

        return false;
    }

    /**
     * The contact is fetched only when the phone maps to a positive uid; a blank contact name
     * yields null.
     */
    public String getCachedContactName() {
        int localId = ContactEngine2.getInstance().getWecallUidByPhone(number);
        if (localId > 0) {
            ContactAbstract contact = ContactEngine2.getInstance().getOrCreateContactByPhone("", number);

            if (contact != null && !StringUtils.isBlank(contact.mName))
                return contact.mName;
        }

        return null;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getDateText() {
        return formatDate(false);
    }

    public void refreshDateText() {
        formatDate(true);
    }

    /**
     * Caches the date text in normalizedNumber. A cached text longer than one character is reused
     * unless force is set. The "just now" and "minutes ago" texts are returned without caching, so
     * they stay current.
     */
    private String formatDate(boolean force) {
        if (type == 4660)
            return " ";
        if (!force && normalizedNumber != null && normalizedNumber.length() > 1)
            return normalizedNumber;
        Time now = null;
        now = new Time();

        now.set(date);

        Time today = new Time();
        today.setToNow();

        // Integer division by 60000 truncates. A call 119 seconds old gives 1 minute and the
        // "just" text, while 120 seconds gives 2 and the minutes text. A date in the future gives
        // negative minutes and falls to the date branch.
        long minutes = (today.toMillis(false) - date) / (1000 * 60);
        if (minutes >= 0 && minutes <= 1) {
            return PhoneBookUtils.APPLICATION_CONTEXT.getString(
                    R.string.text_call_log_just_status);
        } else if (minutes > 1 && minutes < 60) {
            return PhoneBookUtils.APPLICATION_CONTEXT.getString(
                    R.string.text_call_log_minutes, minutes);
        } else {
            // Different calendar years use the full date layout. Within a year, yearDay is
            // compared: a difference of exactly 1 uses today_msg_layout_format, any other
            // different day uses the uniform date format, and the same day uses the today format.
            if (today.year != now.year) {
                normalizedNumber = android.text.format.DateFormat
                        .format(PhoneBookUtils.APPLICATION_CONTEXT.getString(
                                R.string.date_layout_format),
                                date).toString();
            } else {
                int days = today.yearDay - now.yearDay;

                if (days == 1) {
                    normalizedNumber = PhoneBookUtils.APPLICATION_CONTEXT.getString(
                            R.string.today_msg_layout_format);
                } else if (today.yearDay != now.yearDay) {
                    normalizedNumber = android.text.format.DateFormat
                            .format(
                                    PhoneBookUtils.APPLICATION_CONTEXT.getString(
                                            R.string.uniform_date_format_string),
                                    date)
                            .toString();
                } else {
                    normalizedNumber = android.text.format.DateFormat
                            .format(
                                    PhoneBookUtils.APPLICATION_CONTEXT.getString(
                                            R.string.date_format_today),
                                    date)
                            .toString();
                }
            }
        }

        return normalizedNumber;
    }

    /**
     * Uses the same minute thresholds as formatDate but caches nothing. It builds a DateFormat
     * pattern and formats it in one call at the end.
     */
    public String getDetailedDateText() {
        Time now = null;
        now = new Time();

        now.set(date);

        Time today = new Time();
        today.setToNow();

        long minutes = (today.toMillis(false) - date) / (1000 * 60);
        if (minutes >= 0 && minutes <= 1) {
            return PhoneBookUtils.APPLICATION_CONTEXT.getString(
                    R.string.text_call_log_just_status);
        } else if (minutes > 1 && minutes < 60) {
            return PhoneBookUtils.APPLICATION_CONTEXT.getString(
                    R.string.text_call_log_minutes, minutes);
        } else {
            String timeFormat = PhoneBookUtils.APPLICATION_CONTEXT.getString(
                    R.string.date_format_today);

            StringBuilder sb = new StringBuilder();
            // Across years only the all-fields date pattern is used. Within a year, " " plus the
            // time pattern is appended first, and a day pattern is then inserted in front of it.
            if (today.year != now.year) {
                sb.insert(
                        0, PhoneBookUtils.APPLICATION_CONTEXT.getString(
                                R.string.uniform_date_format_string_all));
            } else {
                sb.append(" ").append(timeFormat);
                int days = today.yearDay - now.yearDay;
                if (days == 1) {
                    sb.insert(
                            0, PhoneBookUtils.APPLICATION_CONTEXT.getString(
                                    R.string.today_msg_layout_format));
                } else if (today.yearDay != now.yearDay) {
                    sb.insert(
                            0,
                            PhoneBookUtils.APPLICATION_CONTEXT.getString(
                                    R.string.uniform_date_format_string));
                } else {
                    sb.insert(
                            0, PhoneBookUtils.APPLICATION_CONTEXT.getString(
                                    R.string.today_msg_layout_format_exclude_year));
                }

            }

            return android.text.format.DateFormat.format(sb, date).toString();
        }
    }

    /**
     * Maps the Android CallLog.Calls types. Every other value, including 4660 and 4661, becomes
     * Unknown.
     */
    public ECallLogItemType getCallType() {

        switch (type) {
            case Calls.INCOMING_TYPE:
                return ECallLogItemType.Answered;
            case Calls.OUTGOING_TYPE:
                return ECallLogItemType.Dialed;
            case Calls.MISSED_TYPE:
                return ECallLogItemType.Missed;
            default:
                return ECallLogItemType.Unknown;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }


    /**
     * The label is stored in rawNumber.
     */
    public String getLabel() {
        return rawNumber;
    }

    public void setLabel(String label) {
        this.rawNumber = label;
    }

    /**
     * Bit 0 of flag controls whether the label is exposed. For example, flag 3 returns it and flag
     * 2 returns null.
     */
    public String getLabelIfEnabled() {
        return (flag & 1) == 1 ? rawNumber : null;
    }

    /**
     * Requires a positive uuid and bit 1 of flag; flag 2 or 6 with uuid 5 is synced.
     */
    public boolean isSynced() {
        return dataUsage > 0
                && (flag & 2) == 2;
    }

    /**
     * Requires a positive uuid, bit 2 of flag, and a logged-in account at call time, so the answer
     * can change without the record changing.
     */
    public boolean isSecureRecord() {
        return dataUsage > 0
                && (flag & 4) == 4
                && WxAccountManager.isLoggedIn();
    }

    public String getName() {
        if (name == null) {
            return "";
        }

        return name;
    }

    public String getRawPhone() {
        return number;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * An active talk room shows its room name and a special number drops its special prefix. A
     * non-dialed call from a negative-code number shows the anonymous string; everything else
     * shows the raw number.
     */
    public String getFormattedPhone() {
        if (isTalkRoomActive()) {
            TalkRoomManager talkRoomMgr = TalkRoomManager.getInstance();
            String trId = getTalkRoomId();
            return talkRoomMgr.getRoomName(trId);
        } else if (isSpecialNumber()) {
            return SpecialVoipEngine.removeSpecialPrefix(getPhone());
        } else {
            if (getCallType() != ECallLogItemType.Dialed && CallNumberHelper.isNegativeCode(number)) {
                return PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.anonymous);
            }
            return this.number;
        }
    }

    public String getPhone() {
        return this.number == null ? "" : this.number;
    }

    /**
     * Strips the country code and keeps dial characters. Null or empty input, or an empty result,
     * gives "".
     */
    public static String normalizePhone(String phone) {
        if (TextUtils.isEmpty(phone))
            return "";
        String normStr = CallNumberHelper.keepDialChars(PhoneBookUtils.stripCountryCode(phone));
        return TextUtils.isEmpty(normStr) ? "" : normStr;
    }

    /**
     * Talk rooms return "tr:" plus the formatted room id. For other numbers, cachedName holds the
     * normalized form, and "" in it means normalizing changed nothing or produced nothing, so the
     * raw number is returned without normalizing again.
     */
    public String getNormalizedPhone() {
        if (isTalkRoomRecord()) {
            return "tr:" + GroupIdUtil.formatRoomId(extraInfo);
        }
        if (cachedName == null) {
            if (this.number != null) {
                cachedName = normalizePhone(this.number);
                // For example, if normalizePhone returns the number unchanged, cachedName becomes
                // "" and later calls return the number directly.
                if (cachedName.equals(this.number)) {
                    cachedName = "";
                }
            } else {
                cachedName = "";
            }
        }
        if ("".equals(cachedName)) {
            if (this.number != null) {
                return this.number;
            } else {
                return "";
            }
        }
        return cachedName;
    }

    /**
     * Clears the normalized-phone cache so getNormalizedPhone recomputes. A "tr:" prefix stores
     * the remainder in extraInfo, which makes isTalkRoomRecord true. Type 4660 and phones without
     * the prefix leave extraInfo as it was.
     */
    public void setPhone(String phone) {
        this.number = phone;
        cachedName = null;
        if (type != 4660 && !TextUtils.isEmpty(phone)) {
            if (phone.startsWith("tr:")) {
                this.extraInfo = phone.substring(3);
            }
        }
    }

    public static boolean isTalkRoomPhone(String phoneNumber) {
        return !TextUtils.isEmpty(phoneNumber)
                && phoneNumber.startsWith("tr:");
    }

    public void setAlias(String alias) {
        // Null is stored as "", so getAlias and isDualSimCall see an empty alias.
        this.geocodedLocation = alias == null ? "" : alias;
    }

    public String getAlias() {
        if (this.geocodedLocation == null) {
            this.geocodedLocation = "";
        }

        return this.geocodedLocation;
    }

    public int getMissedCount() {
        return numberType;
    }

    /**
     * Counts above 1 appear in brackets, for example 3 gives "(3)". Counts of 0 or 1 give "".
     */
    public String getMissedCountText() {
        return numberType > 1 ? "(" + numberType + ")" : "";
    }

    public void setMissedCount(int count) {
        this.numberType = count;
    }

    public String getSubtitle() {
        return photoUri;
    }

    public void setSubtitle(String subtitle) {
        this.photoUri = subtitle;
    }

    /**
     * Fills contactNameLabel from the location finder while it is blank after trimming. The lookup
     * therefore repeats on each call until it returns non-blank text.
     */
    public String getLocation() {
        if (StringUtils.isTrimmedEmpty(this.contactNameLabel)) {
            contactNameLabel = TelLocationFinder.getInstance().getFullLocation(getPhone());
        }
        return contactNameLabel;
    }

    public void setLocation(String location) {
        this.contactNameLabel = location;
    }

    /**
     * Contact records carry ids from -999 to -1. Zero, positive ids and -1000 or lower do not
     * count.
     */
    public boolean isContactRecord() {
        return mContactId < 0 && mContactId > -1000;
    }

    public void setContactId(int id) {
        mContactId = id;
    }

    public int getContactId() {
        return mContactId;
    }

    /**
     * A missed call counts as short when its duration is 1 to 3 seconds. Zero is excluded.
     */
    public boolean isMissedShortCall() {
        return (ECallLogItemType.Missed == getCallType() && duration <= 3 && duration > 0) ? true : false;
    }

    /**
     * Returns "" unless the type is 4661 or the call is missed. Short rings reported by
     * CallLogEngine and short missed calls show the record string.
     */
    public String getMissedCallDescription() {
        if (type != 4661
                && ECallLogItemType.Missed != this.getCallType()) {
            return "";
        }

        if (CallLogEngine.getInstance().isShortRing(getId())
                || isMissedShortCall()) {
            return PhoneBookUtils.APPLICATION_CONTEXT.getString(
                    R.string.call_log_item_record);
        }

        final AtomicInteger hour = new AtomicInteger();
        final AtomicInteger minute = new AtomicInteger();
        final AtomicInteger second = new AtomicInteger();
        final StringBuilder sb = new StringBuilder();
        final Context ctx = PhoneBookUtils.APPLICATION_CONTEXT;

        // A negative ring count from the engine falls back to the stored duration.
        int durationSlice = CallLogEngine.getInstance().getRingCount(
                getId());
        if (durationSlice < 0) {
            durationSlice = getDuration();
        }

        // Only the seconds part of the split is appended, and 0 seconds becomes 60. For example, a
        // ring count of 5 gives the in-call-for text, then 5, then the seconds unit.
        if (durationSlice > 0) {
            StringUtils.splitDuration(durationSlice, hour, minute, second);
            if (second.get() == 0) {
                second.set(60);
            }
            sb.append(ctx.getString(R.string.in_call_for)).append(
                    second.get()).append(
                            ctx.getString(R.string.style_call_log_duration_second));
        } else {
            // A duration of zero or less shows the missed label.
            return ctx.getString(R.string.landing_header_missed);
        }

        return sb.toString();
    }

    public void setSimSlot(int which) {
        simSlotPos = which;
    }

    public int getSimSlot() {
        return simSlotPos;
    }

    /**
     * Slot 1 is treated as the first SIM; any other value, including 0, is not.
     */
    public boolean isFirstSim() {
        return simSlotPos == 1;
    }

    public void setFlagged(boolean flagged) {
        isVoicemail = flagged;
    }

    public boolean isFlagged() {
        return isVoicemail;
    }

    public void setNewCount(int newCount) {
        presentation = newCount;
    }

    /**
     * New items are counted in presentation and any positive count means new.
     */
    public boolean hasNewItems() {
        return presentation > 0;
    }

    public long getUuid() {
        return dataUsage;
    }

    public void setUuid(long uuid) {
        dataUsage = uuid;
    }

    public String getPhoneTag() {
        return transcription;
    }

    public void setPhoneTag(String tag) {
        transcription = tag;
    }

    public boolean hasPhoneTag() {
        return !TextUtils.isEmpty(transcription);
    }

    /** The contact's sort key (its bytes, kept one char a byte). */
    public void setSortKey(byte[] key) {
        accountId = key == null ? "" : new String(key, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** A call that a dual-SIM phone tagged with its SIM (the tag is kept in the alias). */
    public boolean isDualSimCall() {
        return DualSimManager.getInstance().isDualSimPhone() && !TextUtils.isEmpty(getAlias());
    }

    public String getRawText() {
        return voicemailUri;
    }

    public void setRawText(String rawText) {
        voicemailUri = rawText;
    }

    /**
     * The value set through setVoiceNewCount is kept in featureFlags; any positive value reports
     * true.
     */
    public boolean hasMissed() {
        return featureFlags > 0;
    }

    public void setVoiceNewCount(int featureFlags) {
        this.featureFlags = featureFlags;
    }

    public void setMarked(boolean marked) {
        isRead = marked;
    }

    public int getOrder() {
        return countryIso;
    }

    public void setOrder(int order) {
        countryIso = order;
    }

    public boolean isHidden() {
        return isNew;
    }

    public void setHidden(boolean hidden) {
        isNew = hidden;
    }

    /**
     * Produces
     * "class:idN|phone|type|date|duration|rawText|tag|isnew:N|voicenew:N|missedcount:N|contactidN".
     * Null phone prints as empty; other null strings print as "null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(this.getClass().getName());
        sb.append(":");
        sb.append("id").append(subscriptId).append('|');
        sb.append(getPhone()).append('|');
        sb.append(type).append('|');
        sb.append(date).append('|');
        sb.append(duration).append('|');
        sb.append(voicemailUri).append('|');
        sb.append(transcription).append('|');
        sb.append("isnew:").append(presentation).append('|');
        sb.append("voicenew:").append(featureFlags).append('|');
        sb.append("missedcount:").append(numberType).append('|');
        sb.append("contactid").append(mContactId);
        return sb.toString();
    }

    /**
     * Any non-empty extraInfo, normally set by setPhone from a "tr:" number, marks a talk-room
     * record.
     */
    public boolean isTalkRoomRecord() {
        return !TextUtils.isEmpty(extraInfo);
    }

    public boolean isTalkRoomActive() {
        TalkRoomManager talkRoomMgr = TalkRoomManager.getInstance();
        String trId = getTalkRoomId();
        return talkRoomMgr.isRoomActive(trId);
    }

    public boolean isSpecialNumber() {
        return SpecialVoipEngine.isSpecialPhone(getPhone());
    }

    public String getTalkRoomId() {
        return extraInfo;
    }

    public boolean isTalkRoomMember() {
        TalkRoomManager talkRoomMgr = TalkRoomManager.getInstance();
        String trId = getTalkRoomId();
        return talkRoomMgr.isRoomMember(trId);
    }

    public void setTalkRoomMuted(boolean isBlocked) {
        this.isBlocked
                = isBlocked;
    }

    public boolean isTalkRoomClosed() {
        return talkRoomClosed;
    }

    public void setTalkRoomClosed(boolean closed) {
        talkRoomClosed = closed;
    }

    /**
     * Group rooms show the group name and other rooms show the room name.
     */
    private String getTalkRoomDisplayName() {
        TalkRoomManager talkRoomMgr = TalkRoomManager.getInstance();
        String trId = getTalkRoomId();
        if (talkRoomMgr.isGroupRoom(trId)) {
            return talkRoomMgr.getGroupName(trId);
        }
        return talkRoomMgr.getRoomName(trId);
    }

    /**
     * Closed rooms show the destroyed text and rooms the user belongs to show the joined text.
     * Type 500 shows the party-line text. Any other non-zero type, including -1 for an unknown
     * room, tries the play item title.
     */
    private String getTalkRoomTitle() {
        if (talkRoomClosed) {
            return PhoneBookUtils.APPLICATION_CONTEXT.getString(
                    R.string.style_talkroom_item_destroyed);
        } else if (isTalkRoomMember()) {
            return PhoneBookUtils.APPLICATION_CONTEXT.getString(
                    R.string.style_talkroom_item_joined);
        } else {
            String title = null;
            if (getTalkRoomType() == 500) {
                title = PhoneBookUtils.APPLICATION_CONTEXT.getString(
                        R.string.style_talkroom_item_partyline);
            } else if (getTalkRoomType() != 0) {
                TalkRoom talkRoom = TalkRoomManager.getInstance().getTalkRoom(getTalkRoomId());
                // Any exception while fetching the room or play item, such as a missing room, is
                // printed and leaves title null, so the unspecified title is returned. An ended
                // call-record item also yields "" and the same fallback.
                try {
                    PlayItem titleInfo = MultiPlayEngine.getInstance().getPlayItem(
                            talkRoom.getPlayItemInfo().itemId, talkRoom.getPlayItemInfo().itemType);
                    if (titleInfo instanceof CallRecordItem
                            && ((CallRecordItem) titleInfo).isEnded()) {
                        title = "";
                    } else {
                        title = titleInfo.getTitle();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
            return PhoneBookUtils.APPLICATION_CONTEXT.getString(
                    R.string.style_talkroom_title_unspecified);
        }
    }

    public int getRecordSource() {
        return callerType;
    }

    public void setRecordSource(int callerType) {
        this.callerType = callerType;
    }

    /**
     * Returns -1 for non-talk-room records and for rooms the manager does not know.
     */
    public int getTalkRoomType() {
        if (!isTalkRoomRecord()) {
            return -1;
        }
        TalkRoom talkRoom = TalkRoomManager.getInstance().getTalkRoom(getTalkRoomId());
        int talkRoomType = -1;
        if (talkRoom != null) {
            talkRoomType = talkRoom.getType();
        }
        // type 500 is reported as 0 unless the account check passes
        return talkRoomType == 500 && !WxAccountManager.isLoggedIn()
                ? 0 : talkRoomType;
    }

    /**
     * Any parse failure returns a new empty record instead of throwing or returning null.
     */
    public static CallLogItem parseFrom(byte[] data) {
        try {
            CallLogItem r = new CallLogItem();
            return ProtoMessage.parseInto(r, data);
        } catch (Exception e) {
        }
        return new CallLogItem();
    }

    public byte[] toByteArray() {
        return ProtoMessage.serialize(this);
    }

    /**
     * Replaces nulls with "" in place, so the record itself is changed by serializing it.
     */
    private void ensureStringsNonNull() {
        if (number == null) number = "";
        if (geocodedLocation == null) geocodedLocation = "";
        if (name == null) name = "";
        if (contactNameLabel == null) contactNameLabel = "";
        if (photoUri == null) photoUri = "";
        if (lookupKey == null) lookupKey = "";
        if (formattedNumber == null) formattedNumber = "";
        if (normalizedNumber == null) normalizedNumber = "";
        if (cachedName == null) cachedName = "";
        if (cachedNumberLabel == null) cachedNumberLabel = "";
        if (geoDescription == null) geoDescription = "";
        if (accountId == null) accountId = "";
        if (transcription == null) transcription = "";
        if (voicemailUri == null) voicemailUri = "";
        if (extraInfo == null) extraInfo = "";
    }

    @Override
    protected int computeSerializedSize() {
        // Both computeSerializedSize and writeTo normalize first, so the size and the written
        // bytes are computed over the same values.
        ensureStringsNonNull();
        return super.computeSerializedSize();
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        ensureStringsNonNull();
        super.writeTo(output);
    }

    /**
     * Sets the given bits in mask, which equals mask | bits. For example, mask 0b0101 with bits
     * 0b0010 gives 0b0111.
     */
    public static int setBits(final int mask, final int bits) {
        return (mask & ~bits) | bits;
    }

    public String getEmptyText() {
        return "";
    }

    /*
     * The names that the contact screens (search, invite list, number-change list) use when they
     * build a record to hand to the detail screen. yellowPage and stranger only describe the
     * number to the screen that built the record; they are not part of the stored record.
     */
    public boolean yellowPage;
    public boolean stranger;

    /**
     * These setters are aliases that all route to setPhone or setName, so a talk-room prefix and
     * the cache reset apply to every one of them.
     */
    public void setNumber(String phone) {
        setPhone(phone);
    }

    public void setPhoneNumber(String phone) {
        setPhone(phone);
    }

    public void setContactName(String name) {
        setName(name);
    }

    public void setDisplayName(String name) {
        setName(name);
    }

    /**
     * Writes the inherited isBlocked field, which is separate from the pbType check in
     * isBlocked().
     */
    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public void setYellowPage(boolean yellowPage) {
        this.yellowPage = yellowPage;
    }

    public void setStranger(boolean stranger) {
        this.stranger = stranger;
    }

    public byte[] toExtraData() {
        return toByteArray();
    }

    public byte[] toBytes() {
        return toByteArray();
    }
}
