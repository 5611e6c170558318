package unnamed;

/**
 * The yellow-page engine's position request: a fix is stored as the engine's position (the
 * located city too, when the request asked for it) and the screens are told with TYPE_LOCATION
 * (result 0 for a fix, -1 for none). The engine saves its data shortly after.
 */
class LocateCallback extends LocationCallback {
    final YellowPageEngine engine;
    final boolean fromStart;

    LocateCallback(YellowPageEngine engine, boolean fromStart) {
        this.engine = engine;
        this.fromStart = fromStart;
    }

    @Override
    public void onLocation(boolean isSuccess, double latitude, double longitude) {
        if (isSuccess) {
            synchronized (engine.data) {
                engine.data.latitude = latitude;
                engine.data.longitude = longitude;
            }
        }
        engine.notifyReload(YellowPageEngine.TYPE_LOCATION,
                fromStart ? YellowPageEngine.REASON_START : YellowPageEngine.REASON_SET_CITY, isSuccess ? 0 : -1);
        engine.stopLocation();
    }
}
