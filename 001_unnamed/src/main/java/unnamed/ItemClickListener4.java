/*
 * Handles taps on a row's voice view. Each valid tap first stops current playback, then starts the
 * tapped item's voice message if it has a phone tag, is not the item already playing, and the call
 * engine and audio are free. Tapping the playing row therefore only stops it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.SuperListView;

class ItemClickListener4
  implements View.OnClickListener
{
  final CallLogAdapter adapter;
  final ViewGroup group;
  final int position;
  final CallLogAdapter.ViewHolder holder;

  ItemClickListener4(CallLogAdapter adapter, ViewGroup group, int position, CallLogAdapter.ViewHolder holder)
  {
    this.adapter = adapter;
    this.group = group;
    this.position = position;
    this.holder = holder;
  }
  
  @Override
  public void onClick(View view)
  {
    ((SuperListView)group).setFixedHeight(group.getMeasuredHeight());
    // The parent, which must be a SuperListView, has its height pinned first so the list keeps its
    // size while rows change.
    if ((view == null) || (view.getTag() == null) || (!(view.getTag() instanceof CallLogItem))) {
      return;
    }
    CallLogItem item = (CallLogItem)view.getTag();
    boolean isNewItem = false;
    if (item.getId() != adapter.playingId) {
      isNewItem = true;
    }
    // Playback is stopped and isPlaying cleared before deciding whether to start again.
    VoiceMsgEngine.getInstance().stopPlay();
    adapter.isPlaying = false;
    if ((!item.hasPhoneTag()) || (!isNewItem)) {
      return;
    }
    if ((!VoipMainEngine.getInstance().isVoipIdle()) || (VoipEngineHolder.getAudioManager().isBusy()))
    {
      ToastUtil.show(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131624041), 1);
      return;
    }
    adapter.playingPosition = position;
    holder.voiceHolder.applyState(item.hasPhoneTag(), false, isNewItem);
    if (item.hasMissed())
    {
      // Unread items are marked read at once and queued; the delayed reload flushes them.
      adapter.pendingReadItems.add(item);
      item.setVoiceNewCount(0);
      adapter.scheduleReload();
    }
    StatReporter.report(384, 7, 1);
    adapter.playVoice(item, position, holder);
  }
}
