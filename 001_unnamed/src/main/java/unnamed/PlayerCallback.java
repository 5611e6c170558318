/*
 * Events that VoicePlayer and its listeners fire for playback end, errors, stops and duration.
 */
package unnamed;

public abstract interface PlayerCallback
{
  public abstract void onPlaybackCompleted();

  public abstract void onError();

  public abstract void onStop();

  public abstract void onDurationReady(int paramInt);
}
