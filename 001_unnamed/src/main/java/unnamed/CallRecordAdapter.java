/*
 * Sectioned list adapter for call records with two child row types: a photo row for one particular
 * child layout id and a plain row for all others. createChildView inflates the matching layout and
 * fills a view holder, and bindChildView lets the base class bind the shared fields before it
 * writes the record's time range and participants. CallRecordItem holds one record's times in
 * seconds, its participants and photo URLs, and formats them into display strings relative to
 * GroupSyncManager's current time.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.multi.view.MultiPhotoImageView;
import com.tencent.wecall.contact.view.PhotoImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CallRecordAdapter extends SectionedAdapterBase
{
  public CallRecordAdapter(Context context, List<Integer> childIdList, Map<Integer, List<? extends SectionedItem>> stringListMap)
  {
    super(context, childIdList, stringListMap);
  }

  @Override
  public int getChildType(int groupPosition, int childPosition)
  {
    // A child whose group uses layout id 2131624632 gets type 1 (photo row) and every other child
    // gets type 0; this must agree with createChildView and with getChildTypeCount returning 2.
    return 2131624632 == this.getChildLayoutId(groupPosition) ? 1 : 0;
  }

  @Override
  protected SectionedItem bindChildView(SectionedViewHolder viewHolder, int groupPosition, int childPosition)
  {
    // The base binding runs first; if the holder or item is null there is nothing to bind, so null
    // is returned.
    SectionedItem item = super.bindChildView(viewHolder, groupPosition, childPosition);
    if (null == viewHolder || null == item)
    {
      Log.w(LOG_TAG, "bindChildView null");
      return null;
    }
    CallRecordItem callItem = (CallRecordItem) item;
    // Only grouped items in a photo holder take this branch. Every other case falls to the next
    // branch, which a PhotoCallViewHolder also matches because it extends CallViewHolder. In that
    // case its shared subtitle view ends up showing the participants, because that text is written
    // second.
    if (callItem.isGrouped() && viewHolder instanceof PhotoCallViewHolder)
    {
      PhotoCallViewHolder holder = (PhotoCallViewHolder) viewHolder;
      holder.timeRangeText2.setText(callItem.getTimeRangeText());
      holder.timeRangeText.setText(callItem.getParticipantsText());
      holder.photoGrid.setPhotoUrls(callItem.getPhotoUrlArray());
    }
    else if (viewHolder instanceof CallViewHolder)
    {
      CallViewHolder holder = (CallViewHolder) viewHolder;
      holder.timeRangeText.setText(callItem.getTimeRangeText());
      holder.participantsText.setText(callItem.getParticipantsText());
    }
    return item;
  }

  @Override
  protected View createChildView(int layoutId)
  {
    CallViewHolder holder;
    View view;
    // In the photo layout, timeRangeText and participantsText are the same subtitle view, so
    // summaryText below points there as well.
    if (2131624632 == layoutId)
    {
      view = this.inflater.inflate(R.layout.agecall_record_item2, null);
      PhotoCallViewHolder callViewHolder = new PhotoCallViewHolder();
      callViewHolder.timeRangeText2 = (TextView) view.findViewById(R.id.listitem_agecall_timerange2);
      callViewHolder.timeRangeText = (TextView) view.findViewById(R.id.listitem_agecall_subtitle);
      callViewHolder.participantsText = callViewHolder.timeRangeText;
      callViewHolder.photoGrid = (MultiPhotoImageView) view.findViewById(R.id.listitem_photoli);
      holder = callViewHolder;
    }
    else
    {
      view = this.inflater.inflate(R.layout.agecall_record_item, null);
      holder = new CallViewHolder();
      holder.timeRangeText = (TextView) view.findViewById(R.id.listitem_agecall_subtitle);
      holder.participantsText = (TextView) view.findViewById(R.id.listitem_agecall_summary);
    }
    // Views common to both layouts are looked up after the branch; the holder is stored in the tag
    // so that the base class can reuse it.
    holder.photoImage = (PhotoImageView) view.findViewById(R.id.list_agecall_item_photo);
    holder.nameText = (TextView) view.findViewById(R.id.listitem_agecall_title);
    holder.summaryText = holder.participantsText;
    holder.menuButton = (ImageButton) view.findViewById(R.id.listitem_agecall_menu);
    holder.actionButton = (Button) view.findViewById(R.id.listitem_agecall_action);
    holder.divider = view.findViewById(R.id.list_agecall_item_divider);
    this.initViewHolder(holder, view);
    view.setTag(holder);
    return view;
  }

  @Override
  public int getChildTypeCount()
  {
    return 2;
  }

  static class CallViewHolder extends SectionedViewHolder
  {
    TextView timeRangeText;
    TextView participantsText;
  }

  static class PhotoCallViewHolder extends CallViewHolder
  {
    MultiPhotoImageView photoGrid;
    TextView timeRangeText2;
  }

  /**
   * Times are Unix seconds. The formatters and weekday names are static and built once from the
   * application context when the class loads.
   */
  public static class CallRecordItem extends SectionedItem
  {
    private static final String[] weekdayNames;
    private static final SimpleDateFormat fullDateFormat;
    private static final SimpleDateFormat dayFormat;
    private static final SimpleDateFormat timeFormat;
    private boolean grouped;
    private long groupId;
    private CallProto.CallParticipant[] participants;
    private boolean selected;
    private long sequence;
    private long mStartTime;
    private long endTime;
    private List<String> photoUrls;

    /**
     * A new item is ungrouped, with group id -1, sequence 0, an empty photo list and type 2.
     */
    public CallRecordItem()
    {
      this.grouped = false;
      this.groupId = -1;
      this.selected = false;
      this.sequence = 0L;
      this.photoUrls = new ArrayList<String>();
      this.setType(2);
    }

    public boolean isGrouped()
    {
      return this.grouped;
    }

    public void setGrouped(boolean grouped)
    {
      this.grouped = grouped;
    }

    public long getGrpId()
    {
      return this.groupId;
    }

    public void setGroupId(long groupId)
    {
      this.groupId = groupId;
    }

    public void setSelected(boolean selected)
    {
      this.selected = selected;
    }

    @Override
    public void onQueryChanged(String query)
    {
    }

    @Override
    public String getSummary()
    {
      return this.getParticipantsText();
    }

    public void setPhotoUrls(List<String> photoUrls)
    {
      this.photoUrls = photoUrls;
    }

    /**
     * Copies the URL list into a new array of the same size; any element whose get fails is left
     * null.
     */
    public String[] getPhotoUrlArray()
    {
      int arraySize = this.photoUrls.size();
      String[] urlArray = new String[arraySize];
      for (int i = 0; i != arraySize; ++i)
      {
        try
        {
          urlArray[i] = this.photoUrls.get(i);
        }
        catch (Exception ignored)
        {
        }
      }
      return urlArray;
    }

    /**
     * Returns the first entry of the base texts array, or an empty string when reading it throws.
     */
    public String getPrimaryText()
    {
      try
      {
        return super.texts[0];
      }
      catch (Throwable ignored)
      {
      }
      return "";
    }

    public long getStartTime()
    {
      return this.mStartTime;
    }

    public void setStartTime(long startTime)
    {
      this.mStartTime = startTime;
    }

    public long getEndTime()
    {
      return this.endTime;
    }

    public void setEndTime(long endTime)
    {
      this.endTime = endTime;
    }

    /**
     * Ended once the end time is at or before GroupSyncManager's current time, both in seconds.
     */
    public boolean isEnded()
    {
      return this.endTime <= GroupSyncManager.getCurrentTime();
    }

    /**
     * For a call today from 09:00 to 10:30, both sides get an empty date prefix, so the result is
     * "09:00-10:30".
     */
    public String getTimeRangeText()
    {
      return String.format("%1$s-%2$s", this.formatTime(true, false), this.formatTime(false, false));
    }

    /**
     * Builds a date prefix followed by HH:mm. If start and end fall on the same yyyy-MM-dd day,
     * the end gets no prefix. The start then gets the "today" text only when bFriendly is set,
     * nothing otherwise if it is today, the weekday name if its week ends with the current week,
     * or the full date. For calls spanning days, the weekday name is used when the start's
     * endOfWeek matches the current one and the end-time test also holds; otherwise the full date
     * is used. trim() drops the leading space left by an empty prefix.
     */
    public String formatTime(boolean isStart, boolean bFriendly)
    {
      long weekEndTime = SmartCalendarUtils.endOfWeek(GroupSyncManager.getCurrentTime());
      Date now = new Date((isStart ? this.mStartTime : this.endTime) * 1000L);
      String dateStr = "";
      String currentDateStr = CallRecordAdapter.CallRecordItem.dayFormat.format(new Date(this.mStartTime * 1000L));
      String endDateStr = CallRecordAdapter.CallRecordItem.dayFormat.format(new Date(this.endTime * 1000L));
      if (currentDateStr.equals(endDateStr))
      {
        if (isStart)
        {
          String dateNow = CallRecordAdapter.CallRecordItem.dayFormat.format(new Date(GroupSyncManager.getCurrentTime() * 1000L));
          String date = CallRecordAdapter.CallRecordItem.dayFormat.format(now);
          if (dateNow.equals(date))
          {
            if (bFriendly)
            {
              dateStr = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.multi_call_item_group_day_today);
            }
          }
          else if (SmartCalendarUtils.endOfWeek(now.getTime() / 1000L) == weekEndTime)
          {
            int dayOfWeek = SmartCalendarUtils.getDayOfWeek(now.getTime() / 1000L);
            dateStr = CallRecordAdapter.CallRecordItem.weekdayNames[dayOfWeek];
          }
          else
          {
            dateStr = CallRecordAdapter.CallRecordItem.fullDateFormat.format(now);
          }

        }
        else
        {
          dateStr = "";
        }
      }
      else if (SmartCalendarUtils.endOfWeek(this.mStartTime) == weekEndTime && this.endTime * 1000L <= weekEndTime)
      {
        int dayOfWeek2 = SmartCalendarUtils.getDayOfWeek(now.getTime() / 1000L);
        dateStr = CallRecordAdapter.CallRecordItem.weekdayNames[dayOfWeek2];
      }
      else
      {
        dateStr = CallRecordAdapter.CallRecordItem.fullDateFormat.format(now);
      }
      return String.format("%1$s %2$s", dateStr, CallRecordAdapter.CallRecordItem.timeFormat.format(now)).trim();
    }

    public void setParticipants(CallProto.CallParticipant... participants)
    {
      this.participants = participants;
    }

    /**
     * Each participant's display string is followed by a space, for example "A B ". With no
     * participants, the no-participants text is returned, or its ended variant once isEnded is
     * true.
     */
    public String getParticipantsText()
    {
      if (this.participants == null || this.participants.length == 0)
      {
        if (this.isEnded())
        {
          return PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.multi_display_title_noparticipants_ended);
        }
        return PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.multi_display_title_noparticipants);
      }
      StringBuilder participantsJoined = new StringBuilder();
      for (CallProto.CallParticipant participant : this.participants)
      {
        participantsJoined.append(StringUtils.toDisplayString(participant.data));
        participantsJoined.append(' ');
      }
      return participantsJoined.toString();
    }

    public CallProto.CallParticipant[] getParticipants()
    {
      return this.participants;
    }

    /**
     * Copies the base fields and every record field; the photo list gets a fresh copy, while the
     * participants array is shared with the source item.
     */
    public void copyFrom(CallRecordItem item)
    {
      super.copyBase(item);
      this.mStartTime = item.mStartTime;
      this.endTime = item.endTime;
      this.participants = item.participants;
      this.grouped = item.grouped;
      this.groupId = item.groupId;
      this.photoUrls = new ArrayList<String>();
      this.photoUrls.addAll(item.photoUrls);
    }

    /**
     * Items with id Integer.MAX_VALUE or type 3 get the constant-group title. Others show the
     * account name, title and status; the status is ongoing when the current time lies within
     * start and end inclusive. For example, start 100, end 200 and now 200 counts as ongoing. A
     * profile nickname from ContactEngine2 replaces the account name when a profile exists.
     */
    @Override
    public String getDisplayTitle()
    {
      if (this.mId == Integer.MAX_VALUE || this.mType == 3)
      {
        return PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.age_text_group_constant, new Object[]
            { this.getTitle() });
      }
      long startTime = this.getStartTime();
      long endTime = this.getEndTime();
      long curTime = GroupSyncManager.getCurrentTime();
      String status = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.multi_call_item_status_end);
      if (curTime >= startTime && curTime <= endTime)
      {
        status = PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.chating_title_status_ongoing);
      }
      String accountName = WxAccountManager.getAccountName();
      if (ContactEngine2.getInstance().getWxProfileInfo() != null)
      {
        accountName = ContactEngine2.getInstance().getWxProfileInfo().nickName;
      }

      return PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.age_text_group, new Object[]
          {
              accountName, this.getTitle(), status
      });
    }

    public long getSequence()
    {
      return this.sequence;
    }

    public void setSequence(long sequence)
    {
      this.sequence = sequence;
    }

    /**
     * The formatters use the default locale and time zone; yyyy-MM-dd strings from dayFormat are
     * compared to decide the same-day and today cases.
     */
    static
    {
      weekdayNames = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getStringArray(R.array.multi_datetime_menu_text);
      fullDateFormat = new SimpleDateFormat(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.multi_datetime_fulldate_format));
      dayFormat = new SimpleDateFormat("yyyy-MM-dd");
      timeFormat = new SimpleDateFormat("HH:mm");
    }
  }
}
