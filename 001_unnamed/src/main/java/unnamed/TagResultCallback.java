package unnamed;

/** Result of LocationTagFetcher: 0 and the page's url, or an error code and null. */
public interface TagResultCallback {
    void onTagResult(int errCode, String url);
}
