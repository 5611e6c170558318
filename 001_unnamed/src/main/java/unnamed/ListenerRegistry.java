package unnamed;

/**
 * A single method that takes a VideoFrameSource.Frame.
 */
public interface ListenerRegistry {

    void setListener(VideoFrameSource.Frame paramFrame);

}
