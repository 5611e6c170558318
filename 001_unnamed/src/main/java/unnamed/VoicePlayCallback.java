/*
 * Sends player events for one tapped item back into the adapter. onNetworkStateChanged starts the
 * row at the given offset, records the item as playing and registers a proximity listener.
 * onVideoStateChanged stores progress, and onMuteChanged and onStop both stop the row, with only
 * onMuteChanged removing the proximity listener.
 */
package unnamed;

class VoicePlayCallback
  implements VoiceCallListener
{
  final CallLogAdapter adapter;
  final CallLogItem item;
  final CallLogAdapter.ViewHolder holder;

  VoicePlayCallback(CallLogAdapter adapter, CallLogItem item, CallLogAdapter.ViewHolder holder)
  {
    this.adapter = adapter;
    this.item = item;
    this.holder = holder;
  }
  
  @Override
  public void onErrorCode(int code) {}
  
  @Override
  public void onMuteChanged(boolean muted)
  {
    adapter.stopVoicePlay(item);
    ProximitySensor.getInstance().removeListener("Calllog.VoiceMsg");
  }
  
  @Override
  public void onNetworkStateChanged(int offset)
  {
    adapter.startVoicePlay(offset, holder);
    // playingId is set right after the start is posted, so it is already current when
    // StartPlayRunnable runs and logs it.
    adapter.setPlayingId(item.getId());
    ProximitySensor.getInstance().addListener("Calllog.VoiceMsg", CallLogEngine.getInstance().proximityListener);
  }
  
  @Override
  public void onStop()
  {
    adapter.stopVoicePlay(item);
  }
  
  @Override
  public void onVideoStateChanged(int progress)
  {
    adapter.playProgress = progress;
    adapter.onVoiceProgressTick(progress);
  }
}
