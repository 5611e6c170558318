/*
 * Passes a fixed string, converted by StringUtils.toUtf8Bytes, to BannerEngine's banner handler.
 */
package unnamed;

final class StringLookupTask implements Runnable {
  @Override
  public void run() {
    BannerEngine.handleBannerPushNotification(StringUtils.toUtf8Bytes("xxxxxxxxxxxx"));
  }
}
