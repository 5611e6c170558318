/*
 * Applies the start of playback on the main looper. The given holder becomes playingHolder, its
 * row switches to the playing look with the new mark cleared, and the voice view plays from the
 * value passed as position, which startVoicePlay fills with the player's offset.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class StartPlayRunnable
  implements Runnable
{
  final CallLogAdapter adapter;
  final CallLogAdapter.ViewHolder holder;
  final int position;

  StartPlayRunnable(CallLogAdapter adapter, CallLogAdapter.ViewHolder holder, int position)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.position = position;
  }
  
  @Override
  public void run()
  {
    adapter.playingHolder = holder;
    adapter.playingHolder.voiceHolder.setPlaying(true);
    adapter.playingHolder.voiceHolder.voiceView.setNewMark(false);
    adapter.playingHolder.voiceHolder.voiceView.play(position);
    Log.d("msgplay", new Object[] { "startPlayMsg", adapter.playingHolder, Long.valueOf(adapter.playingId) });
  }
}
