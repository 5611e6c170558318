package unnamed;

/**
 * Told by ScreenGuard whether the screen should go dark (the phone is held to the ear).
 */
public interface ResultListener3 {
    void onResult(boolean keepScreenOff);
}
