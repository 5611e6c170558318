package unnamed;

import com.tencent.wecall.voip.video.VideoStatusManager;

/**
 * Factory behind VideoStatusManager.getInstance().
 */
public final class VideoStatusManagerFactory extends SingletonHolder<VideoStatusManager> {
    @Override
    protected VideoStatusManager create() {
        return new VideoStatusManager(this);
    }
}
