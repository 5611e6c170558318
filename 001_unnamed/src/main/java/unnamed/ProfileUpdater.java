package unnamed;

/**
 * Asks the server to render a WeChat head picture again when the picture loaded for it is the
 * server's empty default (ImageWorker: a 120x120 bitmap; HeadImageLoader: a 5093-byte answer).
 * The request is NetSceneUpdateProfileHead (command 213), sent once per picture url.
 */
public class ProfileUpdater {
    private final String url;

    public ProfileUpdater(String url) {
        this.url = url;
    }

    /** Sends the request; callback (may be null) hears whether it went out. */
    public void update(UpdateCallback callback) {
        boolean sent = false;
        if (url != null && url.length() > 0) {
            sent = new NetSceneUpdateProfileHead(url).send(null);
        }
        if (callback != null) {
            callback.onUpdateSent(sent);
        }
    }
}
