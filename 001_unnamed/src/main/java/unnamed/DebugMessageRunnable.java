/*
 * Passes a fixed string, encoded as UTF-8 bytes, to the banner push-notification handler.
 */
package unnamed;

final class DebugMessageRunnable implements Runnable {
    @Override
    public void run() {
        BannerEngine.handleBannerPushNotification(StringUtils.toUtf8Bytes("xxxxxxxxxxxx"));
    }
}
