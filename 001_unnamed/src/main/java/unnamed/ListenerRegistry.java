/*
 * Declares one callback, onVideoFrameReady, which receives a VideoFrameSource.Frame.
 */
package unnamed;

public interface ListenerRegistry {

    void onVideoFrameReady(VideoFrameSource.Frame paramFrame);

}
