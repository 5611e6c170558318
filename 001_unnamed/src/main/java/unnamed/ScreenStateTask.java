/*
 * Runs the low-end device check, passing true when no device report exists yet.
 */
package unnamed;

final class ScreenStateTask implements Runnable {
    @Override
    public final void run()
    {
        PermActivityUtil.checkLowEndDevice(!VoipHeartBeatReportUtil.hasDeviceReport());
    }
}
