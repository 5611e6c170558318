/*
 * Feeds the call-log list. It holds a list of CallLogItem rows and inflates a row layout whose
 * holder caches the item view and its horizontal scroll layout. bindView then maps each item's
 * type, block state, SIM and family data onto the row's view holder and its accessibility text.
 * Edit-mode selection is kept as row positions, with a side set marking rows excluded from
 * black-list and SMS actions and a field holding the position of the type 4661 row. A time-change
 * receiver refreshes date texts, and a scroll-dial listener dials or opens messaging when a row is
 * swiped.
 */
package com.tencent.pb.calllog.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.pb.calllog.dao.ECallLogItemType;
import com.tencent.pb.calllog.view.CalllogListItem;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.SuperListView;
import com.tencent.pb.contact.view.ContactScrollListView;
import com.tencent.pb.contact.view.ScrollHanlerLinearLayout;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.setting.config.VoipCallConfigMgr;
import com.tencent.wecall.voip.controller.NoTraceVoipRecordActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.WxAccountManager;
import unnamed.CallLogItem;
import unnamed.CallLogEngine;
import unnamed.CallNumberHelper;
import unnamed.ContactEngine2;
import unnamed.BlackListManager;
import unnamed.ConversationMsgEngine;
import unnamed.DualSimManager;
import unnamed.FamilyContactEngine;
import unnamed.YellowPageEngine;
import unnamed.PermActivityUtil;
import unnamed.SoundVibrator;
import unnamed.BaseListAdapter;
import unnamed.ScrollDialController;
import unnamed.ScrollDialItemListener;
import unnamed.SpecialVoipEngine;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.VoipEngineHolder;

public class CallLogListAdapter extends BaseListAdapter implements ContactScrollListView.ScrollDialAdapter
{
  private static final String TAG = "CallLogListAdapter";

  /**
   * Live data the rows bind from; getItem and bindView read it, and positions in the selection
   * lists index into it.
   */
  public List<CallLogItem> callLogListData;
  /**
   * Pending list kept while mIsAnimEnd is false; setData stores it here without touching
   * callLogListData or count.
   */
  List<CallLogItem> mTempCallLogListData;
  LayoutInflater myInflater;
  boolean mIsDetailBtnEnable = true;
  /**
   * Positions of selected rows in edit mode; addToCallLogChoosed keeps it free of duplicates.
   */
  List<Integer> callItemPosChoosedList = new ArrayList<Integer>();
  /**
   * Selected positions of talk-room or special-number rows, subtracted when deciding whether
   * black-list or SMS actions apply.
   */
  HashSet<Integer> disableBlackAndSmsPosList = new HashSet<Integer>();
  /**
   * Position of the selected type 4661 row, or -1 when none is selected.
   */
  int mIntercepterFolderPosition = -1;
  /**
   * Row count returned by getCount. It is set only in setData when mIsAnimEnd is true, so it can
   * differ from callLogListData.size().
   */
  int count = 0;
  int mTempCount = 0;
  protected LayoutInflater mInflater;

  private boolean mIs2Cards = false;
  int mPhoneMaxLengthShort = 0;
  int mPhoneMaxLengthLong = 0;

  private boolean mIsAnimEnd = true;
  /**
   * Time of the receiver's last date refresh, used to skip broadcasts that arrive within 2000 ms
   * of it.
   */
  long mLastTimeSetTime = 0;

  private View.OnClickListener mClickListener = null;

  private boolean mIsEdit = false;

  private BroadcastReceiver mReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      // Math.abs also lets a refresh through when the clock moved backwards, since the raw
      // difference is then negative. A null or empty list is skipped because there are no date
      // texts to update.
      if (Math.abs(System.currentTimeMillis() - mLastTimeSetTime) >= 2000 && callLogListData != null
          && callLogListData.size() >= 1)
      {
        mLastTimeSetTime = System.currentTimeMillis();
        for (CallLogItem calllog : callLogListData)
        {
          // Date texts are recomputed on every item before notifying, so rebound rows show times
          // against the new clock.
          calllog.refreshDateText();
        }
        refreshView();
      }
    }
  };

  /**
   * Leaves the inflater and sizes unset; newView needs mInflater, so init must be called before
   * any row is created.
   */
  public CallLogListAdapter()
  {

  }

  public CallLogListAdapter(Activity context, SuperListView listView)
  {
    init(context, listView);
  }

  /**
   * Sets the same fields as init plus the detail-button flag, but registers no time-change
   * receiver.
   */
  public CallLogListAdapter(Activity context, boolean isDetailBtnEnable, SuperListView listView)
  {
    mSimpleActivity = context;
    mInflater = LayoutInflater.from(context);
    mIs2Cards = DualSimManager.getInstance().hasMultipleSim();
    mIsDetailBtnEnable = isDetailBtnEnable;
    // The short limit is 128 dp in pixels. The long limit comes from a dimension resource and
    // gains 10 px when the phone has a single SIM.
    mPhoneMaxLengthShort = PermActivityUtil.dip2px(128.0f);
    mPhoneMaxLengthLong = (int) (PhoneBookUtils.APPLICATION_CONTEXT.getResources()
        .getDimension(2131099708));
    if (!mIs2Cards)
    {
      mPhoneMaxLengthLong += 10;
    }
  }

  public void setOnClickListener(View.OnClickListener listener)
  {
    mClickListener = listener;
  }

  public void setIsEdit(boolean isEdit)
  {
    mIsEdit = isEdit;
  }

  Activity mSimpleActivity;

  protected void init(Activity context, SuperListView listView)
  {
    mSimpleActivity = context;
    mInflater = LayoutInflater.from(context);
    mIs2Cards = DualSimManager.getInstance().hasMultipleSim();
    mPhoneMaxLengthShort = PermActivityUtil.dip2px(128.0f);
    mPhoneMaxLengthLong = (int) (PhoneBookUtils.APPLICATION_CONTEXT.getResources()
        .getDimension(2131099708));
    if (!mIs2Cards)
    {
      mPhoneMaxLengthLong += 10;
    }

    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_TIME_CHANGED);
    // A failed registration is swallowed, so the adapter still works, only without date refreshes.
    try
    {
      context.registerReceiver(mReceiver, filter);
    }
    catch (Throwable th)
    {

    }
  }

  /**
   * Unregisters the time receiver only when the host activity is a NoTraceVoipRecordActivity.
   */
  public void unregisterSysEvent()
  {
    if (mSimpleActivity != null && mSimpleActivity instanceof NoTraceVoipRecordActivity)
    {
      mSimpleActivity.unregisterReceiver(mReceiver);
    }
  }

  /**
   * While mIsAnimEnd is true the new list is shown at once. Otherwise it is parked in the temp
   * fields, and the visible list and count stay as they were. A null list gives a count of 0.
   */
  public void setData(List<CallLogItem> list)
  {
    if (mIsAnimEnd)
    {
      callLogListData = list;
      mTempCallLogListData = list;
      count = callLogListData == null ? 0 : callLogListData.size();
      mTempCount = count;
      refreshView();
    }
    else
    {
      mTempCallLogListData = list;
      mTempCount = mTempCallLogListData == null ? 0 : mTempCallLogListData.size();
    }
  }

  /**
   * The disable set and folder position are updated before the duplicate check, so re-adding an
   * already chosen row still records them; the list itself holds each position once.
   */
  private void addToCallLogChoosed(int pos)
  {
    CallLogItem item = getItem(pos);
    if (item != null && (item.isTalkRoomRecord() || item.isSpecialNumber()))
    {
      disableBlackAndSmsPosList.add(pos);
    }
    if (item != null && item.getType() == 4661)
    {
      mIntercepterFolderPosition = pos;
    }
    if (callItemPosChoosedList.contains(pos))
    {
      return;
    }
    callItemPosChoosedList.add(pos);
  }

  /**
   * Selecting all adds positions 0 to size-1, while clearing also resets the side set and the
   * folder position. A null list does nothing and skips the refresh.
   */
  public void setOrCleanCallLogSelectAll(boolean isSelectAll)
  {
    if (callLogListData == null)
    {
      return;
    }
    if (isSelectAll)
    {
      for (int i = 0; i < callLogListData.size(); i++)
      {
        addToCallLogChoosed(i);
      }
    }
    else
    {
      clearSelectedCallLogItems();
    }
    refreshView();
  }

  public void refreshView()
  {
    this.notifyDataSetChanged();
    // Re-reads the dual-SIM state that bindView uses to decide whether to show a SIM name.
    isDualSim = DualSimManager.getInstance().hasMultipleSim();
  }

  @Override
  protected View newView(int position, ViewGroup parent, int viewType)
  {
    // The row is inflated without a parent. The holder set as its tag lets bindView reach the item
    // view and scroll layout without further lookups.
    View view = mInflater.inflate(2131427366, null);
    CalllogListItem itemView = (CalllogListItem) view.findViewById(R.id.content_view);
    if (mClickListener != null)
    {
      // The shared click listener goes on every row's accessory view. bindView tags that view with
      // the position and with this adapter, so the listener can tell which row was tapped.
      itemView.accessoryView.setOnClickListener(mClickListener);
    }

    ViewHolder viewHolder = new ViewHolder();
    viewHolder.itemView = itemView;
    viewHolder.hScrollView = (ScrollHanlerLinearLayout) view.findViewById(R.id.tag_hscroll_layout_id);
    view.setTag(viewHolder);
    return view;
  }

  @Override
  protected void bindView(View view, int position, int viewType)
  {
    // A position past the list end, a null item or a null view leaves the row as it was.
    if (position >= callLogListData.size())
    {
      return;
    }
    CallLogItem item = callLogListData.get(position);

    if (item == null)
    {
      return;
    }

    if (view == null)
    {
      return;
    }

    view.setVisibility(View.VISIBLE);

    ViewHolder viewHolder = (ViewHolder) view.getTag();
    CalllogListItem itemView = viewHolder.itemView;

    viewHolder.hScrollView.setVisibility(View.VISIBLE);

    final boolean isGroupContact = item.isTalkRoomRecord();
    // Talk-room rows scroll only while the room is active. Left scroll is off for active rooms and
    // for special numbers.
    boolean isScroll = !isGroupContact || item.isTalkRoomActive();
    viewHolder.hScrollView.setScrollable(isScroll);
    viewHolder.hScrollView.setScrollToLeftEnabled(!item.isTalkRoomActive() && !item.isSpecialNumber());
    ECallLogItemType type = item.getCallType();
    // The holder is reset first because rows are recycled and each field below is set only in some
    // cases.
    itemView.viewHolder.reset();
    itemView.accessoryView.setTag(position);
    itemView.accessoryView.setTag(R.id.content_root, this);

    itemView.viewHolder.titleText = item.getTitle();

    itemView.viewHolder.countString = item.getMissedCountText();

    // isFreeCall is computed only for bound mobiles. Trace: a talk-room type of -1, AB test
    // CONTACT and a positive getWecallIdByPhone give 999; uuid > 0 then overrides this with 998
    // for contact records or 999 otherwise. An active talk room always yields 200.
    if (WxAccountManager.isBindMobile())
    {
      int type2 = item.getTalkRoomType();
      if (type2 < 0)
      {
        if (VoipCallConfigMgr.EmABTestType.CONTACT == VoipCallConfigMgr.getAbTestType())
        {
          if (ContactEngine2.getInstance().getWecallIdByPhone(item.getPhone()) > 0)
          {
            type2 = 999;
          }
          else
          {
            type2 = -1;
          }
        }

        if (item.getUuid() > 0)
        {
          if (item.isContactRecord())
          {
            type2 = 998;
          }
          else
          {
            type2 = 999;
          }
        }
      }
      itemView.viewHolder.isFreeCall = item.isTalkRoomActive() ? 200
          : type2;
    }
    itemView.viewHolder.isFamily = FamilyContactEngine.getInstance().isFamilyContact(
        item.getPhone(), item.getUuid() > 0 ? String.valueOf(item.getUuid()) : null);

    if (YellowPageEngine.isValidMatch(YellowPageEngine.getInstance().getValidCloudBean(item.getPhone())))
    {
      itemView.viewHolder.isYp = true;
    }

    String statusString = null;
    switch (type)
    {
      case Dialed:
        itemView.viewHolder.callType = 1;
        break;
      // A missed row gets a bracketed description only when it has neither a subtitle nor
      // missed-count text.
      case Missed:
        itemView.viewHolder.titleTextWarning = true;

        String error = null;
        if (StringUtils.isTrimmedEmpty(item.getSubtitle())
            && StringUtils.isTrimmedEmpty(itemView.viewHolder.countString))
        {
          error = item.getMissedCallDescription();
        }
        itemView.viewHolder.stateText = getStateText(error);
        break;
      case Answered:
        itemView.viewHolder.titleTextWarning = false;
        break;
      default:
        break;
    }

    if (item.getType() == 4660)
    {
      itemView.viewHolder.callType = 2;
    }
    // Type 4661 rows clear the accessory tag, cannot scroll, set isFreeCall to -1 and put their
    // status into detailText rather than stateText. A positive intercept count replaces the count
    // text; for example, 3 gives "(3)".
    if (item.getType() == 4661)
    {
      itemView.viewHolder.callType = 255;
      itemView.accessoryView.setTag(null);
      if (item.isBlocked())
      {
        // Blocked items use the default string unless their PbType is EBlackList, which selects
        // the other string.
        int stringId = 2131624027;
        if (item.getPbType() == InterceptDefine.PbType.EBlackList.ordinal())
        {
          stringId = 2131624025;
        }
        statusString = getStateText(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getString(stringId));
      }
      else if (item.isExtraInfoEligible())
      {
        statusString = getStateText(item.getExtraName());
      }
      if (StringUtils.isTrimmedEmpty(statusString))
      {
        if (StringUtils.isTrimmedEmpty(item.getSubtitle())
            && StringUtils.isTrimmedEmpty(itemView.viewHolder.countString))
        {
          statusString = getStateText(item.getMissedCallDescription());
        }
      }
      else
      {
        // A non-empty status clears the missed-count text.
        itemView.viewHolder.countString = null;
      }
      viewHolder.hScrollView.setScrollable(false);
      itemView.viewHolder.isFreeCall = -1;
      if (CallLogEngine.getInstance().getInterceptCount() > 0)
      {
        itemView.viewHolder.countString = "(" + CallLogEngine.getInstance().getInterceptCount() + ")";
      }
    }
    // Black-listed numbers outside types 4660 and 4661 get the warning title flag, even after
    // Answered set it false above.
    if (item.getType() != 4660
        && item.getType() != 4661
        && InterceptDefine.PbType.EBlackList.ordinal() == item.getPbType())
    {
      itemView.viewHolder.titleTextWarning = true;
    }
    if (isGroupContact)// 通话集合状态
    {
      if (!item.isTalkRoomActive())
      {
        if (item.getRecordSource() > 0)
        {
          // Inactive talk rooms with a record source get a custom ellipsis, with an ideographic
          // comma as separator and a resource string formatted with getRecordSource().
          itemView.viewHolder.customEllipsisSeparater = String.valueOf('\u3001');
          String r = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624096);
          itemView.viewHolder.customEllipsisString = String.format(r, item.getRecordSource());
        }
        if (item.isTalkRoomMember())
        {
          itemView.viewHolder.subtitleTextWarning = true;
        }
      }
    }
    // For blocked rows other than 4661, the block label replaces any missed description and the
    // count text is dropped.
    if (item.getType() != 4661
        && item.isBlocked())
    {
      int stringId = 2131624027;
      if (item.getPbType() == InterceptDefine.PbType.EBlackList.ordinal())
      {
        stringId = 2131624025;
      }
      itemView.viewHolder.stateText = getStateText(PhoneBookUtils.APPLICATION_CONTEXT.getResources()
          .getString(stringId));
      itemView.viewHolder.countString = null;
    }
    String simCardName = null;
    // A SIM name is shown only for rows with a uuid below 1, on dual-SIM phones, outside type
    // 4660. isFirstSim selects name index 1, otherwise index 0.
    if (item.getUuid() < 1 && isDualSim && item.getType() != 4660)
    {
      if (item.isFirstSim())
      {
        simCardName = DualSimManager.getInstance().getSimName(1);
      }
      else
      {
        simCardName = DualSimManager.getInstance().getSimName(0);
      }
    }
    itemView.viewHolder.simCardName = simCardName;
    itemView.viewHolder.timeString = item.getDateText();

    itemView.viewHolder.detailText = item.getDisplayName();
    // A blank display name falls back to a fixed resource string.
    if (StringUtils.isBlank(itemView.viewHolder.detailText))
      itemView.viewHolder.detailText = StringUtils.getString(2131625832);
    // The status is appended only for type 4661 rows; statusString stays null for every other
    // type.
    if (item.getType() == 4661
        && (!StringUtils.isBlank(itemView.viewHolder.detailText))
        && (!StringUtils.isBlank(statusString)))
    {
      itemView.viewHolder.detailText += statusString;
    }
    // Outside edit mode the item's hidden flag is passed on. In edit mode the checkbox shows
    // whether this position is in the selection list.
    if (!mIsEdit)
    {
      itemView.setItemToEditMode(false, item.isHidden());
    }
    else
    {
      itemView.setItemToEditMode(true, false);
      itemView.setItemToChecked(callItemPosChoosedList.contains(position));
    }
    settingContentDescription(itemView, itemView.viewHolder.titleText,
        WxAccountManager.isBindMobile(),
        type, simCardName, itemView.viewHolder.timeString, itemView.viewHolder.detailText);
    itemView.invalidate();
  }

  /**
   * Builds the accessibility text from the title, a label for the call type, a free-call label
   * when the mobile is bound, the SIM name, the time and the detail. Each part is followed by a
   * full-width comma, and null parts are left out.
   */
  public void settingContentDescription(View itemView, String titleText,
      Boolean isBindMobile, ECallLogItemType type, String simCardName, String timeString,
      String detailText)
  {
    String result = " ";
    if (titleText != null)
    {
      result = " " + titleText + "，";
    }
    switch (type)
    {
      case Dialed:
        result += "呼出， ";
        break;
      case Missed:
        result += "未接来电， ";
        break;
      case Answered:
        result += "来电， ";
        break;
      default:
        break;
    }
    if (isBindMobile)
    {
      result += "免费通话， ";
    }
    if (simCardName != null)
    {
      result = result + simCardName + "，";
    }
    if (timeString != null)
    {
      result = result + timeString + "，";
    }
    if (detailText != null)
    {
      // The regex puts a space after each ASCII word character that is followed by another; for
      // example, "138" becomes "1 3 8". Characters outside \w, such as Chinese text, are left as
      // they are.
      result += detailText.replaceAll("\\w(?=\\w)", "$0 ") + "，"; // $0代表被匹配的自己本身
    }
    itemView.setContentDescription(result);
  }

  /**
   * Returns null for blank text and for text equal to one resource string. Otherwise it wraps the
   * text; for example, "abc" gives "(abc)".
   */
  private String getStateText(String text)
  {
    if (StringUtils.isTrimmedEmpty(text))
    {
      return null;
    }
    else if (text.equals(PhoneBookUtils.APPLICATION_CONTEXT.getResources()
        .getString(2131624099)))
    {
      return null;
    }
    return "(" + text + ")";
  }

  public int getSelectedCount()
  {
    return callItemPosChoosedList != null ? callItemPosChoosedList.size() : 0;
  }

  /**
   * Returns null, not an empty list, when nothing is selected. Positions outside the current list
   * are skipped.
   */
  public List<String> getSelectedPhones()
  {
    if (getSelectedCallLogItems() != null && getSelectedCallLogItems().size() > 0)
    {
      List<String> result = new ArrayList<String>();
      for (Integer i : getSelectedCallLogItems())
      {
        CallLogItem holder = getItem(i);
        if (holder != null)
        {
          result.add(holder.getPhone());
        }
      }
      return result;
    }
    return null;
  }

  public List<Integer> getSelectedCallLogItems()
  {
    return callItemPosChoosedList;
  }

  /**
   * Drops positions in the disable set and the type 4661 position;
   * getSelectedEnabledSmsCallLogItems applies the same filter.
   */
  public List<Integer> getSelectedEnabledBlackListCallLogItems()
  {
    List<Integer> tempList = new ArrayList<Integer>();
    for (int i = 0; i < callItemPosChoosedList.size(); i++)
    {
      if (!disableBlackAndSmsPosList.contains(callItemPosChoosedList.get(i))
          && callItemPosChoosedList.get(i) != mIntercepterFolderPosition)
      {
        tempList.add(callItemPosChoosedList.get(i));
      }
    }
    return tempList;
  }

  public List<Integer> getSelectedEnabledSmsCallLogItems()
  {
    List<Integer> tempList = new ArrayList<Integer>();
    for (int i = 0; i < callItemPosChoosedList.size(); i++)
    {
      if (!disableBlackAndSmsPosList.contains(callItemPosChoosedList.get(i))
          && callItemPosChoosedList.get(i) != mIntercepterFolderPosition)
      {
        tempList.add(callItemPosChoosedList.get(i));
      }
    }
    return tempList;
  }

  private void clearSelectedCallLogItems()
  {
    callItemPosChoosedList.clear();
    disableBlackAndSmsPosList.clear();
    mIntercepterFolderPosition = -1;
  }

  /**
   * The position is boxed so that remove drops the element equal to it rather than the element at
   * that index. Removing a row also clears it from the disable set, and resets the folder position
   * if it was that row.
   */
  public void setItemClicked(int position)
  {
    Integer pos = Integer.valueOf(position);
    if (callItemPosChoosedList.contains(pos))
    {
      callItemPosChoosedList.remove(pos);
      disableBlackAndSmsPosList.remove(pos);
      if (position == mIntercepterFolderPosition)
      {
        mIntercepterFolderPosition = -1;
      }
    }
    else
    {
      addToCallLogChoosed(position);
    }
    refreshView();
  }

  /**
   * An empty selection returns true. Otherwise it returns true as soon as a selected non-talk-room
   * row has a phone not in the black list, and false when every eligible phone is listed or no row
   * is eligible.
   */
  public boolean shouldAddBlackList()
  {
    if (callItemPosChoosedList.size() == 0)
    {
      return true;
    }
    for (Integer pos : callItemPosChoosedList)
    {
      CallLogItem holder = getItem(pos);
      if (holder == null || holder.isTalkRoomRecord())
      {
        continue;
      }
      String phone = holder.getPhone();
      if (phone != null && phone.length() > 0)
      {
        if (!BlackListManager.getInstance().isInBlackList(holder.getPhone()))
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Enabled when some selected row is outside the disable set and the folder. For example, 3
   * selected with 1 disabled and the folder selected gives 3 > 2, true; 2 selected in the same way
   * gives false.
   */
  public boolean enableBlackList()
  {
    int count = 0;
    if (mIntercepterFolderPosition >= 0)
    {
      count = 1;
    }
    return callItemPosChoosedList.size() > disableBlackAndSmsPosList.size() + count;
  }

  public boolean enableSms()
  {
    int count = 0;
    if (mIntercepterFolderPosition >= 0)
    {
      count = 1;
    }
    return callItemPosChoosedList.size() > disableBlackAndSmsPosList.size() + count;
  }

  /**
   * Returns the cached count from setData, not the live list size.
   */
  @Override
  public int getCount()
  {
    return count;
  }

  @Override
  public CallLogItem getItem(int position)
  {
    if (position < 0 || callLogListData == null || position >= callLogListData.size())
    {
      return null;
    }
    return callLogListData.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;

  }

  /**
   * Cached per row view through its tag; newView fills it and bindView reads it.
   */
  public class ViewHolder
  {
    public CalllogListItem itemView;
    public ScrollHanlerLinearLayout hScrollView;
  }

  /**
   * Compares counts only; a null list counts as not all selected.
   */
  public boolean isAllSelected()
  {
    if (callLogListData == null)
    {
      return false;
    }
    return (callItemPosChoosedList.size() >= callLogListData.size());
  }

  /**
   * Scans the selected rows for a type 4661 item rather than relying on
   * mIntercepterFolderPosition.
   */
  public boolean isIntercepterFolderSelected()
  {
    if (callLogListData == null)
    {
      return false;
    }
    if (callItemPosChoosedList != null && callItemPosChoosedList.size() > 0)
    {
      for (Integer pos : callItemPosChoosedList)
      {
        CallLogItem holder2 = getItem(pos);
        if (holder2 != null && holder2.getType() == 4661)
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Dual-SIM flag read by bindView and refreshed on each refreshView.
   */
  private boolean isDualSim = false;

  /**
   * Handles swipe results from the scroll dial. The index received is one higher than the adapter
   * position, so index - 1 finds the item. Rows without a phone do nothing.
   */
  private ScrollDialItemListener mItemScrollChangedListener = new ScrollDialItemListener()
  {
    @Override
    public void onStateChanged(int index, int scrollto)
    {
      CallLogItem item = getItem(index - 1);
      if (item == null)
      {
        return;
      }
      final String phone = item.getPhone();
      if (phone == null || phone.length() < 1)
        return;
      // Case 0 opens an active talk room, starts a special-number call or dials the phone, each
      // with its own stat report.
      switch (scrollto)
      {
        case 0:
        {
          if (item.isTalkRoomActive())
          {
            StatReporter.report(831, 6, 1);
            VoipEngineHolder.getAudioManager().openTalkRoom(mSimpleActivity, item.getTalkRoomId(), false);
          }
          else if (item.isSpecialNumber())
          {
            SpecialVoipEngine.startSpecialVoipWithPhone(item.getPhone());
            StatReporter.report(884, 3, 1);
          }
          else
          {
            StatReporter.report(351, 6, 1);
            CallNumberHelper.dial(mSimpleActivity, false, phone);
          }
        }
          break;
        case 1:
        {
          // Case 1 rejects numbers with no printable characters, or that isNegativeCode flags,
          // with a tone and a toast. Otherwise it keeps the part before the first comma ("10086,1"
          // becomes "10086") and opens message forwarding to it. A comma at index 0 leaves the
          // number whole.
          if (!TextUtils.isGraphic(phone) || CallNumberHelper.isNegativeCode(phone))
          {
            SoundVibrator.getInstance().playTone(26);
            ToastUtil.show(2131625768, Toast.LENGTH_SHORT);
            return;
          }
          StatReporter.report(352, 6, 1);
          String pn = phone;

          int indexSeparatorForForward = phone.indexOf(",");
          pn = indexSeparatorForForward > 0 ? phone.substring(0,
              indexSeparatorForForward) : phone;
          ArrayList<String> phoneList = new ArrayList<String>();
          phoneList.add(pn);

          ConversationMsgEngine.getInstance().forwardMessage(mSimpleActivity, phoneList, "");

        }
          break;
        default:
          break;
      }
    }
  };

  /**
   * Every row may scroll; per-row limits are set on the scroll layout in bindView.
   */
  @Override
  public boolean shouldScroll(int position)
  {
    return true;
  }

  /**
   * As with the listener, position - 1 maps to the item. A missing item gets the same text
   * resource on both sides, and the listener is attached in every case.
   */
  @Override
  public void initScrollDialHandler(int position, ScrollDialController scrollDialHandler)
  {
    CallLogItem item = getItem(position - 1);
    if (item == null)
    {
      scrollDialHandler.setTexts(2131625379, 2131625379);
    }
    scrollDialHandler.setListener(mItemScrollChangedListener);
  }

}
