package unnamed;

/** HeadImageLoader's name for a head-picture update request (see ProfileUpdater). */
public class HeadImageTask extends ProfileUpdater {

    public HeadImageTask(String url) {
        super(url);
    }

    public void execute(TaskCallback callback) {
        update(callback);
    }
}
