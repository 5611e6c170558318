/*
 * Adapts ConfigStore to the common config from ConfigFactory, which is fetched once in the
 * constructor; each getter and setter forwards its key and value unchanged.
 */
package unnamed;

class AudioConfigStore implements ConfigStore {

    final AudioAdapterImpl owner;
    private ConfigKeys prefs;

    AudioConfigStore(AudioAdapterImpl owner) {
        this.owner = owner;
        // Fetched once, so every later call goes to this same object.
        prefs = ConfigFactory.getInstance().getCommonConfig();
    }

    @Override
    public int getInt(String key) {
        return prefs.getInt(key);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public void setInt(String key, int value) {
        prefs.setInt(key, value);
    }

    @Override
    public void setBoolean(String key, boolean value) {
        prefs.setBoolean(key, value);
    }
}
