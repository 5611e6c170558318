package unnamed;

/**
 * Told (on the main thread) when the yellow-page engine has new data: type is the kind
 * (YellowPageEngine.TYPE_*), reason why it was asked, result 0 on success.
 */
public interface ReloadListener {
    void onReload(int type, int reason, int result);
}
