package unnamed;

/** HeadImageLoader's name for the head-picture update callback. */
public interface TaskCallback extends UpdateCallback {
}
