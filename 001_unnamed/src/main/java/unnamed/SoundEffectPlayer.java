/*
 * Loads three sound effects into a SoundPool when constructed and then plays or stops them by key
 * 1 to 3. Loading is asynchronous: onLoadComplete marks the matching entry loaded, and play and
 * stop do nothing for an entry not yet loaded. The key given as effectId is special: it plays at a
 * low volume and, once loaded, starts looping on its own if talking has begun. releaseAsync hands
 * teardown to ReleaseTask on ThreadPool.executor.
 */
package unnamed;

import android.content.Context;
import android.media.SoundPool;

import com.tencent.pb.adaptation.phone.IssueSettings;

import java.util.HashMap;

public class SoundEffectPlayer implements SoundPool.OnLoadCompleteListener{

	/**
	 * Package-private so ReleaseTask can stop streams and release the pool.
	 */
	SoundPoolWrapper soundPool = null;
	/**
	 * Keys 1 to 3, one per loaded effect; play and stop look entries up by these keys.
	 */
	HashMap<Integer, SoundInfo> sounds = new HashMap<Integer, SoundInfo>();
	private Context mContext = null;
	private int effectId = -1;
	private int streamType = -1;
	
	public SoundEffectPlayer(Context context, int effectId) {
		mContext = context;
		this.effectId = effectId;
		streamType = VoipAdapterUtil.computeCallStreamType(true);
		// At most three streams play at once, which is one for each loaded effect.
		soundPool = new SoundPoolWrapper(3, streamType, 5);
		soundPool.setOnLoadCompleteListener(this);
		sounds.put(1, soundPool.loadSound(1, mContext, 2131558406, 1));
		sounds.put(2, soundPool.loadSound(2, mContext, 2131558404, 1));
		sounds.put(3, soundPool.loadSound(3, mContext, 2131558405, 1));
	}

	public int getStreamType() {
		return streamType;
	}
	
	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		// Negative sample ids are ignored; otherwise the scan stops at the first entry whose
		// sample id matches.
		if (sampleId < 0) {
			return;
		}
		
		for (SoundInfo soundInfo : sounds.values()) {
			if (soundInfo != null) {
				if (soundInfo.loadedSoundId == sampleId) {
					soundInfo.loaded = true;
					// The effectId sound starts looping as soon as it is ready, but only if
					// talking has already begun; otherwise it waits for a later play call.
					if (effectId == soundInfo.soundId) {
						if (TalkRoomEngine.getInstance().hasStartedTalking()) {
							play(effectId, true);
						}
						
					}
					break;
				}
			}
		}
	}
	
	private float getVolume() {
		if (IssueSettings.lowEffectVolume) {
			// That is 0.005 of full volume when lowEffectVolume is set and 0.05 otherwise.
			return 1f * 1 / 200;
		} else {
			return 1f * 1 / 20;
		}
	}
	public void play(int soundId, boolean loop) {
			// soundId must be one of the keys 1 to 3; for any other key, get returns null.
			SoundInfo soundInfo = sounds.get(soundId);
			// For SoundPool, loop -1 repeats until stopped and 0 plays once.
			int times = loop ? -1 : 0;
			float leftVolume = 1f;
			float rightVolume = 1f;
			if (soundInfo.loaded) {
				
				// Worked values: the effectId sound gets 0.05 (or 0.005) on both channels, and the
				// other two get 0.6, at priority 0 and normal rate 1.
				if (effectId == soundInfo.soundId) {
					leftVolume = getVolume();
					rightVolume = getVolume();
				} else {
					leftVolume = 0.6f;
					rightVolume = 0.6f;
				}
				// Only the newest stream id is kept, so a second play of the same sound overwrites
				// it, and stop or ReleaseTask can then halt only that latest stream.
				soundInfo.streamId = soundPool.play(soundInfo.loadedSoundId, leftVolume, rightVolume, 0, times, 1);
			}
	}


	public void stop(int soundId) {
		SoundInfo soundInfo = sounds.get(soundId);
		if (soundInfo.loaded) {
			soundPool.stop(soundInfo.streamId);
		}
	}
	
	/**
	 * autoPause and autoResume act on every active stream in the pool at once.
	 */
	public void pause() {
		soundPool.autoPause();
	}
	
	public void resume() {
		soundPool.autoResume();
	}
	
	public void releaseAsync() {

		ThreadPool.executor.execute(new ReleaseTask(this));


	}
	
	public class SoundInfo {
		public int resourceId = -1;
		public int soundId = -1;
		public int loadedSoundId = -1;
		public int streamId = -1;
		public boolean loaded = false;
	}
	
	public class SoundPoolWrapper extends SoundPool{
		public SoundPoolWrapper(int maxStreams, int streamType, int srcQuality) {
			super(maxStreams, streamType, srcQuality);

		}
		
		/**
		 * Returns the entry unloaded; onLoadComplete sets loaded when the pool reports this
		 * entry's sample id.
		 */
		public SoundInfo loadSound(int soundId, Context context, int resId, int priority) {
			SoundInfo soundInfo = new SoundInfo();
			soundInfo.resourceId = resId;
			soundInfo.soundId = soundId;
			soundInfo.loadedSoundId = load(mContext, resId, 1);
			soundInfo.loaded = false;
			soundInfo.streamId = soundInfo.loadedSoundId;
			return soundInfo;
		}
	}
}
