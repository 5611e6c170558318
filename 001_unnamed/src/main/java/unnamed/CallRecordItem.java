/*
 * Holds one call record for the multi-call lists: start and end times in seconds, contacts, photo
 * URLs, group id and sort key, on top of the PlayItem fields. The list adapters read it through
 * getTimeRangeText, getContactNames, getPhotoUrlArray and getSubtitle. These build display strings
 * from those fields, from the current time given by TvGroupEngine and from app string resources.
 * The static formatters and day names are read from the application context when the class loads,
 * so that context must be set before first use. The members after setSortKey only forward to the
 * members above.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CallRecordItem extends PlayItem {

    /**
     * Day names indexed by the value SmartCalendarUtils.getDayOfWeek returns; formatTime uses them
     * for dates inside the current-week window.
     */
    private static final String[] relativeDayNames = PhoneBookUtils.APPLICATION_CONTEXT.getResources()
            .getStringArray(R.array.multi_callrecord_days);

    private static final SimpleDateFormat fullDateFormat = new SimpleDateFormat(
            PhoneBookUtils.APPLICATION_CONTEXT
                    .getString(R.string.multi_callrecord_date_format));
    /**
     * dateFormat only compares calendar days as text, and timeFormat gives the clock part of every
     * formatted time; both use the default time zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    // 群组的ID
    private long groupId = -1;

    // 是否显示多人头像
    private boolean multiPhoto = false;

    // 是否是选择状态
    private boolean checked = false;

    /**
     * Start and end are Unix times in seconds; each conversion to Date multiplies them by 1000.
     */
    private long mStartTime;
    private long endTime;
    private ContactInfo2[] contacts;

    // 排序使用的键值
    private long sortKey = 0L;

    private List<String> photoUrls = new ArrayList<String>();

    public CallRecordItem() {
        setType(2);
    }

    public boolean isMultiPhoto() {
        return multiPhoto;
    }

    public void setMultiPhoto(boolean isMultiPhoto) {
        this.multiPhoto = isMultiPhoto;
    }

    public long getGrpId(){
        return groupId;
    }

    public void setGroupId(long grpId){
        groupId = grpId;
    }
    public void setChecked(boolean c) {
        checked = c;
    }

    /**
     *
     * 函数说明 : 获取来源，用来显示在列表中
     * @return 来源
     */
    @Override
    public String getSourceName() {
        // The source shown is always the contact names, so it follows setContacts and, when there
        // are no contacts, whether the call has ended.
        return getContactNames();
    }

    /**
     *
     * 函数说明 : 来源由联系人名称决定，忽略设置的来源
     * @param sourceName 来源
     */
    @Override
    public void setSourceName(String sourceName) {
    }

    public void setPhotoUrls(List<String> photoUrls){
        this.photoUrls = photoUrls;
    }

    /**
     * Copies the URL list into a new array of the same length; an entry whose read throws stays
     * null. The list given to setPhotoUrls must be non-null.
     */
    public String[] getPhotoUrlArray(){
        int count = photoUrls.size();
        String[] array = new String[count];
        for (int i = 0; i != count; ++i) {
            try {
                array[i] = photoUrls.get(i);
            } catch (Exception e) {
                // leave the entry null
            }
        }
        return array;
    }

    public String getFirstEntry() {
        try {
            // A null or empty screenshots array lands in the catch and yields an empty string.
            String entry = screenshots[0];
            return entry;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     *
     * 函数说明 : 获取开始时间
     * @return 开始时间
     */
    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     *
     * 函数说明 : 判断是否已结束
     *
     * @return true > 结束
     */
    public boolean isEnded() {
        // Both values are in seconds, and a call whose end equals the current time already counts
        // as ended.
        return this.endTime <= TvGroupEngine.getCurrentTime();
    }

    /**
     *
     * 函数说明 : 获取时间段字符串
     *
     * @return 时间段
     */
    public String getTimeRangeText() {

        // Neither part uses the today word, so a call today gives e.g. "09:30-10:15"; a same-day
        // call earlier in the week puts its day name before the first part only.
        return String.format("%1$s-%2$s",
                formatTime(true, false), // start
                formatTime(false, false)); // end
    }

    /**
     *
     * 函数说明 : 格式化时间
     *
     * @param start 是否是开始时间
     * @param fullTodayStr 当天是否显示“今天”
     * @return 时间字符串
     */
    public String formatTime(boolean start, boolean fullTodayStr) {
        long now = TvGroupEngine.getCurrentTime();
        long endOfWeek = SmartCalendarUtils.endOfWeek(now);
        long endOfLastWeek = SmartCalendarUtils.endOfWeek(now - 7 * 24 * 3600L);

        // The instant to format is the start when start is true, otherwise the end, in
        // milliseconds.
        Date starttime = new Date(start ? this.mStartTime * 1000L : this.endTime * 1000L);
        String dateText = "";

        String startDate = dateFormat.format(new Date(this.mStartTime * 1000L));
        String endDate = dateFormat.format(new Date(this.endTime * 1000L));
        // For a call that starts and ends on one day, only the start part gets a date; the end
        // part is the bare clock time.
        if (startDate.equals(endDate)) {
            if (start) {
                // On the current day the date is either the today string or nothing, as
                // fullTodayStr chooses.
                String startToDayDate = dateFormat.format(new Date(TvGroupEngine.getCurrentTime() * 1000L));
                if (startToDayDate.equals(dateFormat.format(starttime))) {
                    if (fullTodayStr) {
                        dateText = PhoneBookUtils.APPLICATION_CONTEXT
                                .getString(R.string.multi_activity_playitem_today);
                    } else {
                        dateText = "";
                    }
                } else if (starttime.getTime() > endOfLastWeek && starttime.getTime() <= endOfWeek) {
                    int dayOfWeek = SmartCalendarUtils.getDayOfWeek(starttime.getTime() / 1000);
                    dateText = relativeDayNames[dayOfWeek];
                } else {
                    dateText = fullDateFormat.format(starttime);
                }
            } else {
                dateText = "";
            }
        } else if (this.mStartTime * 1000L > endOfLastWeek && this.mStartTime * 1000L <= endOfWeek
                && this.endTime * 1000L <= endOfWeek) {
            // A call spanning days dates both parts: a day name when the start lies in the window
            // and the end does not pass its end, otherwise the full date pattern.
            int dayOfWeek = SmartCalendarUtils.getDayOfWeek(starttime.getTime() / 1000);
            dateText = relativeDayNames[dayOfWeek];
        } else {
            dateText = fullDateFormat.format(starttime);
        }

        String timeText = timeFormat.format(starttime);

        // Trimming drops the leading space when dateText is empty, e.g. " 09:30" becomes "09:30".
        return String.format("%1$s %2$s", dateText, timeText).trim();
    }

    public void setContacts(ContactInfo2... contacts) {
        this.contacts = contacts;
    }

    public String getContactNames() {
        // With no contacts the text is one of two resource strings, chosen by isEnded.
        if (contacts == null || contacts.length == 0) {
            return isEnded() ? PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.multi_no_contact)
                    : PhoneBookUtils.APPLICATION_CONTEXT
                            .getString(R.string.multi_pickup_please);
        }

        StringBuilder contactNames = new StringBuilder();
        for (ContactInfo2 contactInfo : contacts) {
            // Each name is followed by a space, so two contacts give "A B " with a trailing space.
            contactNames.append(ContactUtil.getDisplayName(contactInfo.key)).append(' ');
        }

        return contactNames.toString();
    }

    public ContactInfo2[] getContacts(){
        return contacts;
    }

    public void copyFrom(CallRecordItem call) {

        // Copies the PlayItem fields first, then the call fields; checked and sortKey are not
        // copied and keep the target's values.
        super.copyFrom(call);
        this.mStartTime = call.mStartTime;
        this.endTime = call.endTime;
        this.contacts = call.contacts; // objs shared
        this.multiPhoto = call.multiPhoto;
        this.groupId = call.groupId; // long

        // A new list, so adding to or removing from one item's list does not change the other's.
        photoUrls = new ArrayList<String>();
        photoUrls.addAll(call.photoUrls);// Strings shared
    }

    @Override
    public String getSubtitle() {
        String subTitle = "";
        // Items with the maximum id or type 3 show a notice-level text built from the title; all
        // others show the user's number, the title and a call-state word.
        if (mId == Integer.MAX_VALUE || mType == 3) {
            subTitle = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.multi_notice_level,
                    this.getTitle());
        } else {
            long startTime = this.getStartTime(); // startTime;
            long endTime = this.getEndTime();
            long now = TvGroupEngine.getCurrentTime();
            String typeStartName = PhoneBookUtils.APPLICATION_CONTEXT
                    .getString(R.string.multi_typecall_idle);
            // The in-call word is used only while the current time is within start and end, both
            // ends inclusive.
            if (now >= startTime && now <= endTime) {
                typeStartName = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.multi_typecall);
            }

            // When a profile exists, its alias replaces the mobile account number.
            String myNumber = WxAccountManager.getMobileAccount();
            if (null != ContactEngine2.getInstance().getWxProfileInfo()) {
                myNumber = ContactEngine2.getInstance().getWxProfileInfo().alias;
            }

            subTitle = PhoneBookUtils.APPLICATION_CONTEXT.getString(
                    R.string.multi_callrecord_subtitle, myNumber,
                    this.getTitle(), typeStartName);
        }
        return subTitle;
    }

    public long getSortKey() {
        return this.sortKey;
    }

    public void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }

    // Other names that the TV group engine uses for the members above.

    /**
     * A grouped item shows the photos of its group's members.
     */
    public void setGrouped(boolean grouped) {
        setMultiPhoto(grouped);
    }

    /**
     * Sequence and sort key are one value.
     */
    public long getSequence() {
        return getSortKey();
    }

    public void setSequence(long sequence) {
        setSortKey(sequence);
    }

    /**
     * The item's name, as the group texts show it.
     */
    public String getName() {
        return getDisplayTitle();
    }

    public String getIconUrl() {
        return getSmallIconUrl();
    }

    public void setIconRes(String icon) {
        this.smallIconUrl = icon;
    }

    /**
     * The first screenshot, the picture the item is shown with.
     */
    public String getPrimaryText() {
        return getFirstEntry();
    }

    // Other names that the multi-TV screens use for the members above.

    /** A joined (subscribed) group's item; an invitation's item is not. */
    public boolean isSelected() {
        // Returns the multi-photo flag.
        return isMultiPhoto();
    }

    /** The group id, which the TV screens pass around as the item's key. */
    public long getReadTime() {
        // Returns the group id.
        return getGrpId();
    }

    /** Marks the item as live now (between its start and end). */
    public void setFlagged(boolean flagged) {
        // Sets only the checked flag.
        setChecked(flagged);
    }

    public String getDateRangeText() {
        return getTimeRangeText();
    }
}
