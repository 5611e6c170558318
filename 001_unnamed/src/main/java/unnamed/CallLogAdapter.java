/*
 * Feeds a list of call-log rows, grouping them by the first word of each item's detailed date text
 * and folding the list to five rows when asked. Rows with a phone tag show a voice-message view,
 * and tapping it goes through ItemClickListener4 to playVoice. The player's VoicePlayCallback then
 * calls startVoicePlay and stopVoicePlay, which post their view updates to a main-looper Handler.
 * While isPlaying is true, setItems and notifyDataSetChanged do nothing, so the rows hold still
 * until playback stops. Unread items tapped for playback are queued and flushed by the delayed
 * reload message once nothing is playing.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pb.calllog.dao.ECallLogItemType;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.DrawableTextView;
import com.tencent.pb.common.view.MiddleEllipsizeTextView;
import com.tencent.pb.common.view.VoiceMailView;
import com.tencent.pb.intercept.common.InterceptDefine;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class CallLogAdapter
  extends BaseListAdapter
{
  /**
   * Holder of the row showing the playing id, set by bindView or StartPlayRunnable; stopVoicePlay
   * requires it to be non-null.
   */
  ViewHolder playingHolder;
  private final Context mContext;
  private List<CallLogItem> mItems;
  private LayoutInflater mInflater;
  
  /**
   * Full item count; the five-row limit is applied only when getCount reads it.
   */
  private int mCount = 0;
  /**
   * Read once at construction, so a SIM change afterwards is not picked up here.
   */
  private boolean mIs2Cards = false;
  private boolean folded = false;
  private boolean compact = false;
  private Drawable voiceIcon = null;
  /**
   * Items whose unread voice mark was cleared on tap, waiting for clearPendingReads.
   */
  HashSet<CallLogItem> pendingReadItems = new HashSet<CallLogItem>();
  /**
   * Date word of the previous item during a section pass; it is reset before and after each pass
   * and after each refresh, so a pass never compares against a key left over from an earlier one.
   */
  private String lastSectionKey = "";
  /**
   * Latest progress reported by VoicePlayCallback, drawn on the playing row in bindView.
   */
  int playProgress = 0;
  /**
   * Offset given to startVoicePlay, reused by bindView so that a rebound playing row keeps the
   * same start offset.
   */
  private int playStartOffset = 0;
  /**
   * Adapter position of the row being played, set by ItemClickListener4; it is -1 until the first
   * tap.
   */
  int playingPosition = -1;
  
  /**
   * Bound to the main looper, so the posted runnables and the delayed reload touch views on the UI
   * thread.
   */
  private Handler mHandler = new Handler(PhoneBookUtils.APPLICATION_CONTEXT.getMainLooper(), new ReloadMessageCallback(this));
  
  /**
   * True from playVoice until stopVoicePlay or the next tap; it blocks setItems and
   * notifyDataSetChanged.
   */
  boolean isPlaying = false;
  /**
   * Id of the item being played, or -1 when none; ReloadMessageCallback treats any value below 1
   * as idle.
   */
  long playingId = -1L;
  
  public CallLogAdapter(Context context)
  {
    mContext = context;
    mInflater = LayoutInflater.from(mContext);
    mIs2Cards = DualSimManager.getInstance().hasMultipleSim();
    initVoiceIcon();
    resetSection();
  }
  
  /**
   * Unlike the other constructor, this one sets compact before initVoiceIcon, so the compact icon
   * and the compact row layout are used.
   */
  public CallLogAdapter(Context context, boolean compact)
  {
    mContext = context;
    mInflater = LayoutInflater.from(mContext);
    mIs2Cards = DualSimManager.getInstance().hasMultipleSim();
    this.compact = compact;
    initVoiceIcon();
    resetSection();
  }
  
  @Override
  public int getCount()
  {
    if (mItems == null) {
      return 0;
    }
    // Example: 8 items give 5 rows when folded and 8 when not; 3 items give 3 rows either way.
    return mCount <= 5 ? mCount : folded ? 5 : mCount;
  }
  
  @Override
  public Object getItem(int position)
  {
    // A position past the list gives null, which bindView and isNeedsNewView treat as nothing to
    // draw.
    if ((mItems != null) && (mItems.size() > position)) {
      return mItems.get(position);
    }
    return null;
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  public void setItems(List<CallLogItem> list)
  {
    // the list is kept unchanged while a voice message is playing
    if (!isPlaying)
    {
      mItems = list;
      // mCount keeps the full size, and folding happens in getCount.
      mCount = (mItems == null ? 0 : list.size());
      // Section flags must be set before the refresh, because bindView reads item.version to show
      // or hide the date header.
      computeSectionHeaders();
      notifyDataSetChanged();
    }
  }
  
  /**
   * Marks each item whose version is -1 as 1 when it starts a new date group, or 0 when it shares
   * the group of the item before it. Items already marked are skipped and do not move the key.
   * Example: the dates "D1 10:00", "D1 09:00" and "D2 18:00" give 1, 0 and 1.
   */
  private void computeSectionHeaders()
  {
    if (mItems != null)
    {
      resetSection();
      Iterator<CallLogItem> iterator = mItems.iterator();
      while (iterator.hasNext())
      {
        CallLogItem item = iterator.next();
        String[] dateParts = item.getDetailedDateText().split(" ");
        // A date text without a space is taken as a time alone, and a fixed resource string serves
        // as its date word, so both the group key and bindView's two fields get a value.
        if (dateParts.length == 1) {
          dateParts = new String[] { mContext.getString(2131625773), dateParts[0] };
        }
        if (item.version == -1)
        {
          if (lastSectionKey.equals(dateParts[0])) {
            item.version = 0;
          } else {
            item.version = 1;
          }
          lastSectionKey = dateParts[0];
        }
      }
      resetSection();
    }
  }
  
  /**
   * When fit is set and a ListView is given, the list is resized to hold getCount rows, which is
   * read after setItems, so folding counts.
   */
  public void setItemsAndFit(List<CallLogItem> list, boolean fit, ListView listView)
  {
    setItems(list);
    if ((fit) && (listView != null)) {
      fitListHeight(listView);
    }
  }
  
  /**
   * Run by the delayed reload. It sets voice-new-count 1 on each queued item, stores it through
   * CallLogEngine, then empties the queue.
   */
  public void clearPendingReads()
  {
    Log.d("CallLogAllCalllogAdapter", new Object[] { "clearCount:" + pendingReadItems.size() });
    Iterator<CallLogItem> iterator = pendingReadItems.iterator();
    while (iterator.hasNext())
    {
      CallLogItem item = iterator.next();
      item.setVoiceNewCount(1);
      CallLogEngine.getInstance().addCallLog(item);
    }
    pendingReadItems.clear();
  }
  
  public void scheduleReload()
  {
    mHandler.sendEmptyMessageDelayed(1, 500L);
  }
  
  private void fitListHeight(ListView listView)
  {
    // Example: 5 rows of 60 px with a 1 px divider give 5×60 + 1×4 = 304 px.
    int i = getItemHeight(compact) * getCount();
    ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
    layoutParams.height = i + listView.getDividerHeight() * (getCount() - 1);
  }
  
  /**
   * The two height dimensions match the compact and full layouts chosen in newView.
   */
  private int getItemHeight(boolean compact)
  {
    if (compact) {
      return mContext.getResources().getDimensionPixelSize(2131099699);
    }
    return mContext.getResources().getDimensionPixelSize(2131099955);
  }
  
  private void initVoiceIcon()
  {
    int i;
    if (!compact) {
      i = 2131165963;
    } else {
      i = 2131165964;
    }
    voiceIcon = mContext.getResources().getDrawable(i);
    int j = mContext.getResources().getDimensionPixelSize(2131099698);
    // The icon keeps its intrinsic size but is shifted down by a dimension offset.
    voiceIcon.setBounds(0, j, voiceIcon.getIntrinsicWidth(), j + voiceIcon.getIntrinsicHeight());
  }
  
  /**
   * During playback, voice rows other than the playing one return true instead of the base
   * decision. The playing row, rows without a phone tag, and every row when idle use the base
   * check, and a missing item gives false.
   */
  @Override
  protected boolean isNeedsNewView(int position, View view, int viewType)
  {
    if (isPlaying)
    {
      CallLogItem item = (CallLogItem)getItem(position);
      if (item == null) {
        return false;
      }
      if (item.hasPhoneTag())
      {
        if (playingPosition == position) {
          return super.isNeedsNewView(position, view, viewType);
        }
        return true;
      }
      return super.isNeedsNewView(position, view, viewType);
    }
    return super.isNeedsNewView(position, view, viewType);
  }
  
  /**
   * Inflates the compact or full layout and caches its child views in a ViewHolder stored as the
   * view's tag.
   */
  @Override
  protected View newView(int position, ViewGroup parent, int viewType)
  {
    ViewHolder holder = new ViewHolder();
    View view;
    if (compact) {
      view = mInflater.inflate(2131427365, parent, false);
    } else {
      view = mInflater.inflate(2131427352, parent, false);
    }
    holder.nameText = ((TextView)view.findViewById(2131232066));
    holder.numberText = ((TextView)view.findViewById(2131231149));
    holder.statusText = ((TextView)view.findViewById(2131231151));
    holder.labelText = ((MiddleEllipsizeTextView)view.findViewById(2131231153));
    holder.actionText = ((DrawableTextView)view.findViewById(2131231150));
    holder.voiceHolder = new VoiceHolder(holder.actionText, view.findViewById(2131231693), view);
    holder.voiceHolder.voiceView = ((VoiceMailView)view.findViewById(2131232167));
    // The listener keeps this parent, position and holder, but reads the item from the voice
    // view's tag, which bindView refreshes on each bind.
    holder.voiceHolder.voiceView.setOnClickListener(new ItemClickListener4(this, parent, position, holder));
    holder.voiceHolder.voiceView.setClickable(true);
    view.setTag(holder);
    return view;
  }
  
  @Override
  protected void bindView(View view, int position, int viewType)
  {
    ViewHolder holder = (ViewHolder)view.getTag();
    CallLogItem item = (CallLogItem)getItem(position);
    if (item == null) {
      return;
    }
    if (mItems != null)
    {
      // The date word goes to nameText and the part after the first space goes to numberText; any
      // third part is not shown.
      String[] dateParts = item.getDetailedDateText().split(" ");
      if (dateParts.length == 1) {
        dateParts = new String[] { mContext.getString(2131625773), dateParts[0] };
      }
      holder.nameText.setText(dateParts[0]);
      holder.numberText.setText(dateParts[1]);
      // Version 0 hides the header (GONE) for rows that continue a group, and 1 shows it; any
      // other value leaves the visibility from the view's last use.
      if (item.version == 0)
      {
        holder.nameText.setVisibility(8);
      }
      else if (item.version == 1)
      {
        holder.nameText.setVisibility(0);
      }
      holder.actionText.setText(item.getDescription());
      ECallLogItemType callType = item.getCallType();
      // Colors are reset to normal first because views are reused; missed and blocked rows switch
      // to the highlight color further down.
      applyHolderColors(holder, false);
      String memberName;
      // A member name is looked up only for talk-room records from someone other than the
      // signed-in user; the Dialed case clears it again.
      if ((item.isTalkRoomRecord()) && (item.getUuid() != WxAccountManager.getSelfUuid())) {
        memberName = CallLogEngine.getInstance().getTalkRoomMemberName(item.getTalkRoomId(), item.getUuid());
      } else {
        memberName = null;
      }
      switch (callType)
      {
      case Missed:
        if (item.getUuid() > 0L) {
          holder.statusText.setText(mContext.getString(2131624084));
        } else {
          holder.statusText.setText(mContext.getString(2131624084));
        }
        applyHolderColors(holder, true);
        break;
      case Answered:
        if (item.getUuid() > 0L) {
          holder.statusText.setText(mContext.getString(2131624067));
        } else {
          holder.statusText.setText(mContext.getString(2131624067));
        }
        break;
      case Dialed:
        if (item.getUuid() > 0L) {
          holder.statusText.setText(mContext.getString(2131624092));
        } else {
          holder.statusText.setText(mContext.getString(2131624092));
        }
        memberName = null;
        break;
      case Unknown:
        holder.statusText.setText(mContext.getString(2131624049));
        break;
      default:
        break;
      }
      // Secure records get a parenthesized suffix after whatever status text was set above.
      if (item.isSecureRecord()) {
        holder.statusText.setText(holder.statusText.getText().toString() + "(" + PhoneBookUtils.getString(2131625702) + ")");
      }
      if (!TextUtils.isEmpty(memberName))
      {
        String shortName = memberName;
        // A name over 20 characters becomes its first 15 plus "...", so a 25-character name shows
        // as 18 characters.
        if (memberName.length() > 20) {
          shortName = memberName.subSequence(0, 15) + "...";
        }
        String suffix = String.format(mContext.getString(2131624068), new Object[] { " ", shortName });
        holder.statusText.setText(holder.statusText.getText().toString() + suffix);
      }
      // For blocked rows, the description is replaced by a blacklist text or another block text,
      // chosen by the intercept type.
      if (item.isBlocked())
      {
        if (item.getPbType() == InterceptDefine.PbType.EBlackList.ordinal()) {
          holder.actionText.setText(2131624025);
        } else {
          holder.actionText.setText(2131624027);
        }
        applyHolderColors(holder, true);
      }
      // The label starts INVISIBLE, keeping its space. It is shown for items with a uuid above
      // zero (synced or not-synced text), for the remaining items on dual-SIM devices (the SIM
      // name from DualSimManager), and for talk-room records that have a label.
      holder.labelText.setVisibility(4);
      if (!item.isTalkRoomRecord())
      {
        if (item.getUuid() > 0L)
        {
          holder.labelText.setVisibility(0);
          holder.labelText.setText(new StringBuilder().append("(").append(mContext.getString(item.isSynced() ? 2131624560 : 2131624559)).append(")").toString());
        }
        else if (mIs2Cards)
        {
          if (item.isFirstSim())
          {
            holder.labelText.setVisibility(0);
            holder.labelText.setText("(" + DualSimManager.getInstance().getSimName(1) + ")");
          }
          else
          {
            holder.labelText.setVisibility(0);
            holder.labelText.setText("(" + DualSimManager.getInstance().getSimName(0) + ")");
          }
        }
      }
      else if (!TextUtils.isEmpty(item.getLabelIfEnabled()))
      {
        holder.labelText.setVisibility(0);
        StringBuffer buffer = new StringBuffer("(").append(String.format(PhoneBookUtils.getString(2131624829), new Object[] { item.getLabelIfEnabled() })).append(")");
        holder.labelText.setText(buffer.toString());
      }
      // The tags let ItemClickListener4 read the current item; VoiceHolder clears them again for
      // rows without a phone tag, so taps on those rows are ignored.
      holder.voiceHolder.voiceView.setTag(item);
      holder.voiceHolder.actionView.setTag(item);
      holder.voiceHolder.bindItem(holder, item, item.getId() == getPlayingId());
      // The row showing the playing id becomes playingHolder, which stopVoicePlay later stops.
      if (getPlayingId() == item.getId())
      {
        playingHolder = holder;
        holder.voiceHolder.setHighlighted(true);
      }
      else
      {
        holder.voiceHolder.setHighlighted(false);
      }
    }
    // Only the playing position gets progress drawn; every other row is stopped, including a
    // recycled view that once held the playing row.
    if (isPlaying)
    {
      if (playingPosition == position) {
        holder.voiceHolder.voiceView.setProgress(playProgress, playStartOffset);
      } else {
        holder.voiceHolder.voiceView.stop();
      }
    }
    else
    {
      holder.voiceHolder.voiceView.stop();
    }
  }
  
  /**
   * With highlight set, the number, status, label and voice action texts and the action text all
   * take the highlight color; otherwise they all take the normal color.
   */
  private void applyHolderColors(ViewHolder holder, boolean highlight)
  {
    int i = mContext.getResources().getColor(highlight ? 2131034361 : 2131034232);
    int j;
    if (highlight) {
      j = i;
    } else {
      j = mContext.getResources().getColor(2131034232);
    }
    holder.numberText.setTextColor(i);
    holder.statusText.setTextColor(i);
    holder.actionText.setTextColor(j);
    holder.labelText.setTextColor(i);
    holder.voiceHolder.actionView.setTextColor(i);
  }
  
  /**
   * getCount sees the new fold state at once, but the refresh goes through setItems and is skipped
   * while playing.
   */
  public void setFolded(boolean folded)
  {
    this.folded = folded;
    setItems(mItems);
  }
  
  public long getPlayingId()
  {
    return playingId;
  }
  
  public void setPlayingId(long id)
  {
    playingId = id;
  }
  
  /**
   * isPlaying is set before the engine call, so list refreshes stop at once; VoicePlayCallback
   * sends the player's events back to startVoicePlay and stopVoicePlay.
   */
  void playVoice(CallLogItem item, int position, ViewHolder holder)
  {
    isPlaying = true;
    CallLogEngine.getInstance().playVoiceMessage(item, null, new VoicePlayCallback(this, item, holder));
  }
  
  /**
   * The offset is stored right away for bindView, while the row update waits on the main looper in
   * StartPlayRunnable.
   */
  void startVoicePlay(int offset, ViewHolder holder)
  {
    playStartOffset = offset;
    mHandler.post(new StartPlayRunnable(this, holder, offset));
  }
  
  /**
   * Stops the playing row at once, then clears playingId before scheduling the reload, so
   * ReloadMessageCallback finds the adapter idle 500 ms later. It then lets refreshes resume and
   * posts the icon reset.
   */
  void stopVoicePlay(CallLogItem item)
  {
    playingHolder.voiceHolder.voiceView.stop();
    setPlayingId(-1L);
    scheduleReload();
    isPlaying = false;
    mHandler.post(new StopPlayRunnable(this));
  }
  
  /**
   * While playing, this returns at once, skipping both the refresh and the section reset.
   */
  @Override
  public void notifyDataSetChanged()
  {
    if (isPlaying) {
      return;
    }
    Log.d("msgplay", new Object[] { "notifyDataSetChanged" });
    super.notifyDataSetChanged();
    resetSection();
  }
  
  public void resetSection()
  {
    lastSectionKey = "";
  }
  
  final void onVoiceProgressTick(int progress) {}
  
  class ViewHolder
  {
    DrawableTextView actionText;
    TextView statusText;
    TextView nameText;
    TextView numberText;
    MiddleEllipsizeTextView labelText;
    CallLogAdapter.VoiceHolder voiceHolder;
    
    private ViewHolder() {}
  }
  
  /**
   * Switches a row between a plain action text and the voice-message view, picking the icon and
   * text from the voice, unread and playing flags.
   */
  public class VoiceHolder
  {
    private DrawableTextView actionView;
    private boolean highlighted;
    private CallLogItem item;
    VoiceMailView voiceView = null;

    public VoiceHolder(DrawableTextView actionView, View view, View rootView)
    {
      this.actionView = actionView;
      highlighted = false;
    }
    
    /**
     * Passes unread as false, so the voice view's new mark is cleared whenever playing starts or
     * stops.
     */
    public void setPlaying(boolean playing)
    {
      highlighted = playing;
      boolean hasVoice = false;
      if (item != null)
      {
        if (item.hasPhoneTag()) {
          hasVoice = true;
        }
      }
      applyState(hasVoice, false, playing);
    }
    
    public void setHighlighted(boolean highlighted)
    {
      this.highlighted = highlighted;
    }
    
    /**
     * Unread here comes from item.hasMissed().
     */
    private void bindItem(ViewHolder holder, CallLogItem item, boolean playing)
    {
      this.item = item;
      applyStateFull(item.hasPhoneTag(), item.hasMissed(), playing, false);
    }
    
    void applyState(boolean hasVoice, boolean unread, boolean playing)
    {
      applyStateFull(hasVoice, unread, playing, false);
    }
    
    private void applyStateFull(boolean hasVoice, boolean unread, boolean playing, boolean unused)
    {
      actionView.setClickable(hasVoice);
      voiceView.setClickable(true);
      Resources resources = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
      if (hasVoice)
      {
        int i;
        if (unread)
        {
          // When a row is unread and playing together, the method returns before changing
          // anything, so the row stays as it was last drawn.
          if (playing) {
            return;
          }
          i = 2131166185;
        }
        else if (playing)
        {
          i = 2131166184;
        }
        else
        {
          i = 2131166183;
        }
        Drawable drawable = resources.getDrawable(i);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        actionView.setCompoundDrawables(drawable, null, null, null);
        DrawableTextView textView = actionView;
        if (playing) {
          i = 2131625614;
        } else {
          i = 2131625237;
        }
        textView.setText(i);
        actionView.setGravity(21);
        // Voice rows hide the action text (GONE) and show the voice view, which carries the new
        // mark only when unread.
        actionView.setVisibility(8);
        voiceView.setVisibility(0);
        voiceView.setNewMark(unread);
        return;
      }
      // Rows without a phone tag clear both tags, so click handling skips them.
      actionView.setCompoundDrawables(null, null, null, null);
      actionView.setTag(null);
      actionView.setGravity(21);
      actionView.setPadding(0, 0, 0, 0);
      actionView.setVisibility(0);
      voiceView.setTag(null);
      voiceView.setVisibility(8);
    }
  }
}
