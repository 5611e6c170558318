/*
 * Wraps one call-log entry for display and storage, and keeps its data in fields inherited from
 * CallLogEntry under other meanings: type holds the call direction, accountId caches the duration
 * text, accountName caches the date text, voicemailUri caches the normalized key and lookupUri
 * holds a talk-room id. The display getters combine these fields with shared engines (contacts,
 * extra phone info, cloud cached names, talk rooms, location lookup) to pick titles, names and
 * hints. Several getters fill their cache field on the first call and reuse it after that. Before
 * serialization, computeSerializedSize and writeTo replace null string fields with empty strings.
 * fromBytes and toByteArray convert through NanoMessage.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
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

public class PbCallLogItem extends CallLogEntry {
    private static String TAG = "PbCallLogItem";

    public int extraCount = 0;

    /** A call of this talk room is going on (not stored). */
    private boolean isDirty = false;

    // PbType
    public boolean isJunk() {
        // True when the stored lookup type equals the ordinal of one of three intercept
        // categories: black list, stranger junk or evil. Comparing ordinals ties the stored int to
        // the enum's declaration order.
        return ((this.cachedLookupType == InterceptDefine.PbType.EBlackList
                .ordinal())
                || (this.cachedLookupType == InterceptDefine.PbType.EStrangerJunk
                        .ordinal()) || (this.cachedLookupType == InterceptDefine.PbType.EEVIL
                .ordinal()));
    }

    public boolean isUnset() {
        // Both conditions must hold, so an item with lookup type ENone but a positive uuid does
        // not count as unset.
        return this.cachedLookupType == InterceptDefine.PbType.ENone.ordinal()
                && getUuid() <= 0;
    }

    public void setPbType(int pbType) {
        this.cachedLookupType = pbType;
    }

    public int getPbType() {
        return this.cachedLookupType;
    }

    // callType
    public int getId() {
        // The id lives in the inherited callType field, apart from type, which holds the call
        // direction that getCallType reads.
        return this.callType;
    }

    public void setId(int id) {
        this.callType = id;
    }

    // duration
    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    // extraCount
    public int getExtraCount() {
        return extraCount;
    }

    public void setExtraCount(int c) {
        this.extraCount = c;
    }

    // accountId -> durationText
    public String getDurationText() {
        // accountId works as a lazy cache: once it is non-empty it is returned unchanged, so a
        // later change to duration or type shows only after accountId is emptied again.
        if (TextUtils.isEmpty(this.accountId)) {
            // Type 3 is the missed direction (see getCallType), and its text comes from
            // getMissedHint instead of the duration.
            if (this.type == 3) {
                this.accountId = getMissedHint();
            } else {
                if (this.duration > 0) {
                    AtomicInteger hour = new AtomicInteger();
                    AtomicInteger minutes = new AtomicInteger();
                    AtomicInteger seconds = new AtomicInteger();
                    StringBuilder sb = new StringBuilder();
                    Context ctx = PhoneBookUtils.APPLICATION_CONTEXT;
                    // The duration is split into hours, minutes and seconds through the three
                    // holders. Each non-zero part then adds its number and unit string, so a zero
                    // part is left out.
                    StringUtils.splitSeconds(this.duration, hour, minutes,
                            seconds);
                    // An exact one-minute split is shown as 60 seconds. If duration 60 splits to
                    // 0, 1, 0, the text becomes 60 plus the seconds unit instead of 1 plus the
                    // minutes unit.
                    if ((hour.get() <= 0) && (minutes.get() == 1)
                            && (seconds.get() <= 0)) {
                        minutes.set(0);
                        seconds.set(60);
                    }
                    // For example, parts 1, 2, 5 give the hour, minute and second pieces joined
                    // with no separators, and parts 0, 0, 45 give only 45 plus the seconds unit.
                    if (hour.get() > 0) {
                        sb.append(hour.get()).append(
                                ctx.getString(R.string.time_hour));
                    }
                    if (minutes.get() > 0) {
                        sb.append(minutes.get()).append(
                                ctx.getString(R.string.time_minute));
                    }
                    if (seconds.get() > 0) {
                        sb.append(seconds.get()).append(
                                ctx.getString(R.string.time_second));
                    }
                    this.accountId = sb.toString();
                } else if (this.type == 2) {
                    this.accountId = PhoneBookUtils.APPLICATION_CONTEXT
                            .getString(R.string.dailed);
                } else if (this.type == 1) {
                    this.accountId = PhoneBookUtils.APPLICATION_CONTEXT
                            .getString(R.string.call_log_answered);
                } else {
                    this.accountId = PhoneBookUtils.APPLICATION_CONTEXT
                            .getString(R.string.call_log_missed);
                }
            }
        }
        return this.accountId;
    }

    public String getTitle() {

        // Types 4661 and 4660 are handled before the talk-room and contact checks, and 4661 always
        // uses a fixed title resource.
        if (this.type == 4661) {
            return PhoneBookUtils.APPLICATION_CONTEXT
                    .getString(R.string.call_log_title_name);
        }
        if (this.type == 4660) {
            return this.name;
        }

        if (isTalkRoom()) {
            return this.name;
        } else {
            // A temporary contact tries, in order, a cloud cached name, then a user-marked
            // extra-info name, then the name itself, or the raw number when the name is only
            // digits.
            if (isTempContact()) {
                String text = this.name;
                if ((this.name != null) && TextUtils.isDigitsOnly(this.name)) {
                    text = getRawPhone();
                }
                // 查看CallerNameCache
                String cacheText = CloudGroupManager.getInstance().getCachedName(this.number);
                if (!StringUtils.isEmpty(cacheText)) {
                    return cacheText;
                }

                PhoneExtraInfoDataItem extra = PhoneExtraInfoEngine
                        .getInstance().getPhoneExtraInfo(this.number);
                if ((extra != null) && (extra.isUserMarked())) {
                    String extraText = extra.getName();
                    if (!TextUtils.isEmpty(extraText)) {
                        return extraText;
                    }
                }
                return text;
            } else {
                return this.name;
            }
        }
    }

    // name
    public String getDisplayName() {
        // Picks the visible name by priority: special types, service numbers, talk rooms, then
        // contacts matched by the number or its normalized form, then cached, extra-info,
        // contact-name and location fallbacks.
        if (this.type == 4661) {
            return this.name;
        }
        if (this.type == 4660) {
            return this.number;
        }
        if (isServiceNumber()) {
            return getDisplayNumber();
        }

        // A live room shows its title or name from the manager. Otherwise getTalkRoomTitle gives a
        // state word or a play-item title.
        if (this.isTalkRoom()) {
            if (this.isTalkRoomLive()) {// === 直播中 ===
                return getTalkRoomName();
            } else {
                return getTalkRoomTitle();
            }
        } else {
            List<ContactAbstract> abstracts = ContactEngine2.getInstance()
                    .getContactsByPhone(number);
            // When the raw number finds no contact, the normalized number is tried, but only if
            // normalization changed it, so the same lookup is not repeated.
            if (abstracts == null || abstracts.size() <= 0) {
                String numberB = PhoneNumberNormalizer.normalize(this.number);
                if (!StringUtils.isStringsEqual(numberB, this.number)) {
                    abstracts = ContactEngine2.getInstance().getContactsByPhone(
                            numberB);
                }
            }
            if (abstracts != null && abstracts.size() > 0) {
                ContactAbstract contact = abstracts.get(0);
                // check service number
                if (CallNumberHelper.isServiceCode(number)) {
                    boolean bhit = true;
                    String[] sevs = contact.getPhoneNumbers();
                    if (sevs != null) {
                        for (String sev : sevs) {
                            if (StringUtils.equals(sev, number)) {
                                bhit = false;
                                break;
                            }
                        }
                    }
                    if (bhit)
                        return number;
                }

                String displayName = contact.getDisplayName();
                // A contact with no display name falls back to the location when one is known, and
                // to the number when it is not.
                if (displayName == null) {
                    if (!StringUtils.isEmpty(getLocation())) {
                        displayName = getLocation();
                    } else {
                        displayName = number;
                    }
                }
                return displayName;
            } else {
                // A non-empty cached name makes this return the number itself. A user-marked
                // extra-info name is also replaced by the number, so only unmarked extra names are
                // shown.
                String text = CloudGroupManager.getInstance().getCachedName(this.number);
                if (!StringUtils.isEmpty(text)) {
                    return number;
                }

                PhoneExtraInfoDataItem extra = PhoneExtraInfoEngine
                        .getInstance().getPhoneExtraInfo(number);
                if (extra != null) {
                    String extraName = extra.getName();
                    if (!TextUtils.isEmpty(extraName)) {
                        if (extra.isUserMarked()) { // hide the extra name
                            return number;
                        }
                        return extraName;
                    }
                }

                // The last fallbacks are the contact name, which needs a positive id from
                // getWecallIdByPhone, and then the location, which may be empty.
                String contactName = getContactName();
                if (!TextUtils.isEmpty(contactName)) {
                    return contactName;
                }
                return getLocation();
            }
        }
    }

    // savedName , local saved name
    public String getSavedName() {
        // Uses getDisplayExtraInfo, while getExtraName uses getPhoneExtraInfo. Both methods return
        // null instead of an empty name.
        PhoneExtraInfoEngine engine = PhoneExtraInfoEngine.getInstance();
        PhoneExtraInfoDataItem extra = engine.getDisplayExtraInfo(this.number);
        if (extra != null) {
            String name = extra.getName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return null;
    }

    public String getExtraName() {
        PhoneExtraInfoEngine engine = PhoneExtraInfoEngine.getInstance();
        PhoneExtraInfoDataItem extra = engine.getPhoneExtraInfo(this.number);
        if (extra != null) {
            String name = extra.getName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return null;
    }

    public boolean isExtraSpecial() {
        PhoneExtraInfoEngine engine = PhoneExtraInfoEngine.getInstance();
        PhoneExtraInfoDataItem extra = engine.getPhoneExtraInfo(this.number);
        if (extra != null) {
            int type = extra.getType();
            // Special only for extra types 2 or 3 whose source type is neither 3 nor 4. A missing
            // extra record gives false.
            if ((type == 2 || type == 3) 
                    && extra.getSourceType() != 3 && extra.getSourceType() != 4) {
                return true;
            }
        }
        return false;
    }

    // contact name
    public String getContactName() {
        // The contact is looked up only for numbers with a positive id. A missing contact or an
        // empty contact name gives null.
        if (ContactEngine2.getInstance().getWecallIdByPhone(this.number) > 0) {
            ContactAbstract contact = ContactEngine2.getInstance()
                    .getContactByPhone("", this.number);
            if (contact != null) {
                if (!StringUtils.isEmpty(contact.mName)) {
                    return contact.mName;
                }
            }
        }
        return null;
    }

    // date
    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    // accountName -> formatDate
    public String getDateText() {
        // Reuses the cached date text when there is one. refreshDateText forces a rebuild and
        // ignores the returned string, so it only updates the cache.
        return this.formatDate(false);
    }

    public void refreshDateText() {
        this.formatDate(true);
    }

    /**
     * With cached false, a stored text longer than one character is returned as it is. With cached
     * true the text is always rebuilt. Only the absolute-date branches store into accountName; the
     * just-now and minutes-ago texts are not stored.
     */
    private String formatDate(boolean cached) {
        // Type 4660 rows get a single space as their date text.
        if (this.type == 4660) {
            return " ";
        }
        if (!cached && this.accountName != null && this.accountName.length() > 1) {
            return this.accountName;
        } else {
            Time ctime = new Time();
            ctime.set(this.date);
            Time time = new Time();
            time.setToNow();
            // Elapsed whole minutes since the call. A value of 0 or 1 gives just now, 2 to 59
            // gives the minutes-ago text with the number (for example 45), and 60 or more, or a
            // call in the future, goes to the date branches.
            long minutes = (time.toMillis(false) - this.date) / 60000;
            if (minutes >= 0 && minutes <= 1) {// 一分钟之内
                return PhoneBookUtils.APPLICATION_CONTEXT
                        .getString(R.string.calllog_just_now);
            } else if (minutes > 1 && minutes < 60) {// 一分钟到一小时
                return PhoneBookUtils.APPLICATION_CONTEXT.getString(
                        R.string.calllog_minute_ago, minutes);
            } else {
                // A different year uses a full-date pattern. Within the same year, a yearDay
                // difference of 1 gives yesterday, an equal yearDay gives a time-of-day pattern,
                // and any other difference gives a month-day pattern. A call on 31 December seen
                // on 1 January therefore takes the year branch, not yesterday.
                if (time.year != ctime.year) {
                    this.accountName = DateFormat
                            .format(
                                    PhoneBookUtils.APPLICATION_CONTEXT
                                            .getString(2131427488),
                                    this.date).toString();
                } else {
                    if ((time.yearDay - ctime.yearDay) == 1) {
                        this.accountName = PhoneBookUtils.APPLICATION_CONTEXT
                                .getString(R.string.confesstion_day_yesterday);
                    } else if (time.yearDay == ctime.yearDay) {
                        this.accountName = DateFormat
                                .format(PhoneBookUtils.APPLICATION_CONTEXT
                                        .getString(R.string.confesstion_time_inner_day),
                                        this.date).toString();
                    } else {
                        this.accountName = DateFormat
                                .format(PhoneBookUtils.APPLICATION_CONTEXT
                                        .getString(R.string.confesstion_time_between_month_day),
                                        this.date).toString();
                    }
                }
                return this.accountName;
            }
        }
    }

    /**
     * Uses the same thresholds as formatDate but caches nothing and builds a DateFormat pattern.
     * Within the same year the pattern is a day word or date pattern, a space, then the time
     * pattern; in another year it is only the other-year pattern.
     */
    public String getTimeLabel() {
        Time ctime = new Time();
        ctime.set(this.date);
        Time time = new Time();
        time.setToNow();
        // Holds elapsed minutes: milliseconds divided by 1000, then by 60.
        long seconds = ((time.toMillis(false) - this.date) / 1000) / 60;
        if (seconds >= 0 && seconds <= 1) {// 一分钟之内
            return PhoneBookUtils.APPLICATION_CONTEXT
                    .getString(R.string.calllog_just_now);
        } else if (seconds > 1 && seconds < 60) {// 一分钟到一小时
            return PhoneBookUtils.APPLICATION_CONTEXT.getString(
                    R.string.calllog_minute_ago, seconds);
        } else {
            StringBuilder dateString = new StringBuilder();
            String timeString = PhoneBookUtils.APPLICATION_CONTEXT
                    .getString(R.string.confesstion_time_inner_day);
            if (time.year != ctime.year) {
                dateString.insert(
                        0,
                        PhoneBookUtils.APPLICATION_CONTEXT
                                .getString(R.string.confesstion_time_other_year));
            } else {
                // The time pattern is appended first and the day part is inserted in front of it.
                // Same-day output therefore reads as the today word, a space, then the formatted
                // time.
                dateString.append(" ").append(timeString);
                if ((time.yearDay - ctime.yearDay) == 1) {
                    dateString
                            .insert(0,
                                    PhoneBookUtils.APPLICATION_CONTEXT
                                            .getString(R.string.confesstion_day_yesterday));
                } else if (time.yearDay == ctime.yearDay) {
                    dateString.insert(
                            0,
                            PhoneBookUtils.APPLICATION_CONTEXT
                                    .getString(R.string.confesstion_day_today));
                } else {
                    dateString
                            .insert(0,
                                    PhoneBookUtils.APPLICATION_CONTEXT
                                            .getString(R.string.confesstion_time_between_month_day));
                }
            }
            return DateFormat.format(dateString, this.date).toString();
        }
    }

    // callType
    public ECallLogItemType getCallType() {
        // Maps the stored type to the enum: 1 is answered, 2 is dialed, 3 is missed. Any other
        // value, including 4660 and 4661, gives Unknown.
        switch (this.type) {
            case 1:
                return ECallLogItemType.Answered;
            case 2:
                return ECallLogItemType.Dialed;
            case 3:
                return ECallLogItemType.Missed;
            default:
                break;
        }
        return ECallLogItemType.Unknown;
    }

    // type
    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    // flags
    public int getFlags() {
        // The flags share storage with sortOrder, and bit 0 controls getVisibleLabel.
        return this.sortOrder;
    }

    public void setFlags(int flags) {
        this.sortOrder = flags;
    }

    // label
    public String getLabel() {
        return this.cachedLabel;
    }

    public void setLabel(String label) {
        this.cachedLabel = label;
    }

    // visibleLabel
    public String getVisibleLabel() {
        // The label is visible only when bit 0 of the flags is set. For example, flags 3 shows it
        // and flags 2 gives null.
        return ((sortOrder & 1) == 1) ? this.cachedLabel
                : null;
    }

    public static int mergeFlags(int flags, int flagsToChange) {
        // Sets every bit of flagsToChange and keeps the other bits. For example, flags 5 (binary
        // 101) with 2 (binary 010) gives 7 (binary 111). The result always contains the
        // flagsToChange bits, so this method cannot clear a bit.
        return (flags & (~flagsToChange)) | flagsToChange;
    }

    // name
    public String getName() {
        if (this.name == null) {
            return "";
        }
        return this.name;
    }

    // rawPhone
    public String getRawPhone() {
        return this.number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayNumber() {
        // A live talk room shows its room name. Otherwise a service number loses its special
        // prefix, and a non-dialed call whose number is a negative code shows the call-failed
        // text. All other cases return the number, which may be null.
        if (this.isTalkRoomLive()) {
            return TalkRoomManager.getInstance().getRoomName(
                    getTalkRoomId());
        } else {
            if (isServiceNumber()) {
                return SpecialVoipEngine.removeSpecialPrefix(getPhone());
            }
            ECallLogItemType callType = getCallType();
            if (callType != ECallLogItemType.Dialed) {
                if (CallNumberHelper.isNegativeCode(number)) {
                    return PhoneBookUtils.APPLICATION_CONTEXT
                            .getString(R.string.call_log_call_fail);
                }
            }
        }
        return this.number;
    }

    // phone
    public String getPhone() {
        if (this.number == null) {
            return "";
        }
        return this.number;
    }

    public static String normalizeNumber(String number) {
        // Strips the country code and keeps only dialing characters. Null input, empty input and
        // an empty result all give an empty string, never null.
        if (TextUtils.isEmpty(number)) {
            return "";
        }

        String normalizedNumber = CallNumberHelper
                .keepDialChars(PhoneBookUtils.stripCountryCode(number));
        if (TextUtils.isEmpty(normalizedNumber)) {
            normalizedNumber = "";
        }

        return normalizedNumber;
    }

    public String getNormalizedKey() {
        // A talk room's key is tr: plus the formatted room id, so the key does not depend on the
        // number.
        if (isTalkRoom()) {
            return "tr:" + GroupIdUtil.formatRoomId(this.lookupUri);
        }

        // voicemailUri caches the normalized number. When normalization leaves the number
        // unchanged, the cache holds an empty string as a marker and the raw number is returned.
        // setPhone resets the cache to null so it is computed again.
        if (this.voicemailUri == null) {
            if (this.number != null) {
                this.voicemailUri = normalizeNumber(this.number);
                if(this.voicemailUri.equals(this.number)) {
                    this.voicemailUri = "";
                }
            }
        }
        if ("".equals(this.voicemailUri)) {
            if (this.number != null) {
                return this.number;
            }
            return "";
        }
        // The cache is still null here only when number is null, so a missing number gives an
        // empty key and caches it.
        if (this.voicemailUri == null) {
            this.voicemailUri = "";
        }
        return this.voicemailUri;
    }

    /**
     * Changing the number clears the key cache. A number such as tr:abc sets the talk-room id to
     * abc, except on type 4660 rows, so setType should come before setPhone when building those
     * rows.
     */
    public void setPhone(String number) {
        this.number = number;
        this.voicemailUri = null;
        if (this.type != 4660) {
            if (!TextUtils.isEmpty(number) && number.startsWith("tr:")) {
                this.lookupUri = number.substring("tr:".length());
            }
        }
    }

    /**
     * Applies the same tr: prefix test that setPhone uses, to a bare number string.
     */
    public static boolean isTalkRoomPhone(String number) {
        if ((!TextUtils.isEmpty(number)) && number.startsWith("tr:"))
            return true;
        return false;
    }

    public void setFormattedPhone(String formattedPhone) {
        // A null value is stored as an empty string, so getFormattedPhone never returns null.
        this.geocodedLocation = formattedPhone == null ? "" : formattedPhone;
    }

    public String getFormattedPhone() {
        if (this.geocodedLocation == null) {
            this.geocodedLocation = "";
        }
        return this.geocodedLocation;
    }

    // missedCount -> numberPresentation
    public int getMissedCount() {
        return this.numberPresentation;
    }

    public String getMissedCountText() {
        // A count above one is shown in parentheses, so 3 gives (3). A count of 0 or 1 gives an
        // empty string.
        return (this.numberPresentation > 1) ? ("(" + this.numberPresentation + ")")
                : "";
    }

    public void setMissedCount(int missedCount) {
        this.numberPresentation = missedCount;
    }

    // cityName
    public String getCityName() {
        return this.formattedNumber;
    }

    public void setCityName(String cityName) {
        this.formattedNumber = cityName;
    }

    // location
    public String getLocation() {
        // countryIso caches the location text. When it counts as whitespace only, the full
        // location for the phone is looked up and stored for later calls.
        if (StringUtils.isWhitespaceOnly(countryIso)) {
            countryIso = PhoneLocationFinder.getInstance().getFullLocation(
                    getPhone());
        }
        return countryIso;
    }

    public void setLocation(String location) {
        this.countryIso = location;
    }

    // contactId
    public boolean isTempContact() {
        // Temporary contact ids are the negative values from -1 to -999. Zero, positive ids, and
        // -1000 or below are not temporary.
        return (mContactId < 0) && (mContactId > -1000);
    }

    public void setContactId(int id) {
        this.mContactId = id;
    }

    public int getContactId() {
        return mContactId;
    }

    // === Miss 相关 ===
    public boolean isShortMissed() {
        // A missed call that lasted 1 to 3 seconds. A zero duration does not count.
        return ((ECallLogItemType.Missed == getCallType()) && (this.duration <= 3) && (this.duration > 0));
    }

    /**
     * Only type 4661 rows and missed calls get a hint; every other item gets an empty string.
     * Short rings, whether the engine reports one for this id or isShortMissed is true, use a
     * fixed tip.
     */
    public String getMissedHint() {
        if ((this.type == 4661)
                || (ECallLogItemType.Missed == getCallType())) {
            if (CallLogEngine.getInstance().isShortRing(getId())
                    || isShortMissed()) {
                return PhoneBookUtils.APPLICATION_CONTEXT
                        .getString(R.string.calllog_missed_tip_new);
            } else {
                AtomicInteger hour = new AtomicInteger();
                AtomicInteger minutes = new AtomicInteger();
                AtomicInteger seconds = new AtomicInteger();

                // The engine's ring count is used first. A negative count means none was recorded,
                // so the call duration is used instead, and a total of zero or less gives the
                // dialed word.
                int totalSeconds = CallLogEngine.getInstance()
                        .getRingCount(getId());
                if (totalSeconds < 0) {
                    totalSeconds = getDuration();
                }

                if (totalSeconds <= 0) {
                    return PhoneBookUtils.APPLICATION_CONTEXT
                            .getString(R.string.dailed);
                } else {

                    StringBuilder sb = new StringBuilder();
                    Context ctx = PhoneBookUtils.APPLICATION_CONTEXT;
                    StringUtils.splitSeconds(totalSeconds, hour, minutes,
                            seconds);
                    // Only the seconds part of the split is appended after the prefix, and a zero
                    // seconds part is shown as 60. A total of 60 that splits to 0, 1, 0 therefore
                    // ends in 60 plus the seconds unit.
                    sb.append(ctx.getString(R.string.calllog_missed_cancle));
                    if (seconds.get() == 0) {
                        seconds.set(60);
                    }
                    sb.append(seconds.get()).append(
                            ctx.getString(R.string.time_second));
                    return sb.toString();
                }
            }
        }
        return "";
    }

    // simSlot
    public void setSimSlot(int simSlot) {
        this.simSlotPos = simSlot;
    }

    public int getSimSlot() {
        return this.simSlotPos;
    }

    public boolean isFirstSim() {
        // Only slot value 1 counts as the first SIM.
        return this.simSlotPos == 1;
    }

    // isVoicemail
    public void setFlagged(boolean flagged) {
        this.isVoicemail = flagged;
    }

    public boolean isFlagged() {
        return this.isVoicemail;
    }

    // 未读数
    public void setNewCount(int newcount) {

        // Stored in transcriptionState. hasNew treats any positive count as unread.
        this.transcriptionState = newcount;
    }

    public boolean hasNew() {
        return (this.transcriptionState > 0);
    }

    // uuid
    public long getUuid() {
        return this.dataUsage;
    }

    public void setUuid(long id) {
        this.dataUsage = id;
    }

    // subject
    public String getSubject() {
        return this.cachedFormattedNumber;
    }

    public void setSubject(String subject) {
        this.cachedFormattedNumber = subject;
    }

    public boolean hasSubject() {
        return !TextUtils.isEmpty(this.cachedFormattedNumber);
    }

    // remark
    public void setRemark(String remark) {
        this.cachedName = remark;
    }

    // detail
    public String getDetail() {
        return this.subscriptionId;
    }

    public void setDetail(String detail) {
        this.subscriptionId = detail;
    }

    // voiceNewCount: read or unread
    public boolean hasVoiceNew() {
        // Any positive count in presentationFlags means unread voice. Zero or a negative count
        // means read.
        return (this.presentationFlags > 0);
    }

    public void setVoiceNewCount(int count) {
        this.presentationFlags = count;
    }

    // isRead
    public void setRead(boolean read) {
        this.isRead = read;
    }

    // sort
    public int getSortIndex() {
        return this.features;
    }

    public void setSortIndex(int index) {
        this.features = index;
    }

    public boolean isSelected() {
        // The selection state shares storage with hasContentValues.
        return this.hasContentValues;
    }

    public void setSelected(boolean selected) {
        this.hasContentValues = selected;
    }

    @Override
    public String toString() {
        // Joins the class name and the main fields with pipes. The id label is written with no
        // separator before its value.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName());
        sb.append(":").append("id").append(callType).append("|");
        sb.append(getPhone()).append("|");
        sb.append(type).append("|");
        sb.append(date).append("|");
        sb.append(duration).append("|");
        sb.append(subscriptionId).append("|");
        sb.append(cachedFormattedNumber).append("|");
        sb.append("isnew:").append(transcriptionState).append("|");
        sb.append("voicenew:").append(presentationFlags).append("|");
        sb.append("missedcount:").append(numberPresentation).append("|");
        sb.append("contactid").append(mContactId);
        return sb.toString();
    }

    public String getEmptyText() {
        return "";
    }

    // ** Talkroom ***

    // lookupUri
    public boolean isTalkRoom() { // false -- 不是聊天室
        // Any non-empty room id makes the item a talk room, whatever the number holds.
        return (!TextUtils.isEmpty(this.lookupUri));
    }

    public boolean isTalkRoomLive() {
        return (TalkRoomManager.getInstance().isLive(
                getTalkRoomId()));
    }

    public boolean isServiceNumber() {
        return SpecialVoipEngine.isSpecialPhone(getPhone());
    }

    public String getTalkRoomId() {
        return this.lookupUri;
    }

    public boolean isTalkRoomOpen() {
        return TalkRoomManager.getInstance().isOpen(this.lookupUri);
    }

    public void setHidden(boolean hidden) {
        this.isNew = hidden;
    }

    public boolean isOngoing() {
        return this.isDirty;
    }

    public void setOngoing(boolean ongoing) {
        this.isDirty = ongoing;
    }

    private String getTalkRoomName() {
        // Prefers the room title when the manager has one, and otherwise uses the room name.
        return TalkRoomManager.getInstance().hasRoomTitle(getTalkRoomId()) ? TalkRoomManager.getInstance().getRoomTitle(
                getTalkRoomId()) : TalkRoomManager.getInstance().getRoomName(
                getTalkRoomId());
    }

    private String getTalkRoomTitle() {
        String title = null;
        // An ongoing call comes before the open state and the play-item title.
        if (this.isDirty) {
            title = PhoneBookUtils.APPLICATION_CONTEXT
                    .getString(R.string.talkroom_state_living);
        } else {
            if (this.isTalkRoomOpen()) {
                title = PhoneBookUtils.APPLICATION_CONTEXT
                        .getString(R.string.talkroom_state_open);
            } else {
                // Non-zero room types, including -1 when no room is found, look up the current
                // play item. An ended call record gives an empty title and any throwable gives
                // null, and both then fall to the default title below.
                if (getRoomType() != 0) {
                    TalkRoom room = TalkRoomManager.getInstance().getTalkRoom(
                            lookupUri);
                    try {
                        PlayItem item = MultiPlayEngine.getInstance().getPlayItem(
                                room.getPlayItemInfo().itemId, room.getPlayItemInfo().itemType);
                        if ((item instanceof CallRecordItem)
                                && ((CallRecordItem) item).isEnded()) {
                            title = "";
                        } else {
                            title = item.getTitle();
                        }
                    } catch (Throwable t) {
                        title = null;
                        t.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(title)) {
                    title = PhoneBookUtils.APPLICATION_CONTEXT
                            .getString(R.string.talkroom_default_title);
                }
            }
        }
        return title;
    }

    public int getState() {
        return this.rawSlotIndex;
    }

    public void setState(int state) {
        this.rawSlotIndex = state;
    }

    public int getRoomType() {
        // Returns -1 when the item is not a talk room or the manager knows no such room.
        if (isTalkRoom()) {
            TalkRoom room = TalkRoomManager.getInstance().getTalkRoom(
                    lookupUri);
            if (room != null) {
                return room.getType();
            }
        }
        return -1;
    }

    public static PbCallLogItem fromBytes(byte[] bytes) {
        // Any exception while parsing is swallowed, and a fresh empty item is returned in its
        // place.
        try {
            PbCallLogItem item = new PbCallLogItem();
            return NanoMessage.mergeFrom(item, bytes);
        } catch (Exception e) {
            // ignore
        }
        return new PbCallLogItem();
    }

    public byte[] toByteArray() {
        return NanoMessage.toByteArray(this);
    }

    /**
     * After this runs, the text caches read as unset again: accountId "" rebuilds the duration
     * text, accountName "" rebuilds the date text, voicemailUri holds the computed normalized
     * key, and lookupUri "" keeps isTalkRoom false.
     */
    private void fillEmptyStrings() {
        if (number == null) {
            number = "";
        }
        if (this.geocodedLocation == null) {
            geocodedLocation = "";
        }
        if (name == null) {
            name = "";
        }
        if (countryIso == null) {
            countryIso = "";
        }
        if (formattedNumber == null) {
            formattedNumber = "";
        }
        if (this.normalizedNumber == null) {
            normalizedNumber = "";
        }
        if (accountId == null) {
            accountId = "";
        }
        if (accountName == null) {
            accountName = "";
        }
        // getNormalizedKey returns early for talk rooms without touching the cache, so the
        // fallback below still sets an empty string in that case.
        if (voicemailUri == null) {
            getNormalizedKey();
            if (voicemailUri == null) {
                voicemailUri = "";
            }
        }
        if (cachedPhotoUri == null) {
            cachedPhotoUri = "";
        }
        if (cachedLookupKey == null) {
            cachedLookupKey = "";
        }
        if (cachedName == null) {
            cachedName = "";
        }
        if (cachedFormattedNumber == null) {
            cachedFormattedNumber = "";
        }
        if (subscriptionId == null) {
            subscriptionId = "";
        }
        if (lookupUri == null) {
            lookupUri = "";
        }
    }

    @Override
    protected int computeSerializedSize() {
        // Filling the strings here as well keeps the size the base class computes in step with the
        // bytes writeTo produces.
        fillEmptyStrings();
        return super.computeSerializedSize();
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws
            IOException {
        fillEmptyStrings();
        super.writeTo(output);
    }
}
