/*
 * Supplies the VoipHeartBeatManager instance for the singleton holder by constructing a new one in
 * create().
 */
package unnamed;

final class HeartBeatManagerFactory extends SingletonHolder {
    @Override
    protected Object create() {
        return createInstance();
    }

    protected VoipHeartBeatManager createInstance() {
        return new VoipHeartBeatManager();
    }
}
