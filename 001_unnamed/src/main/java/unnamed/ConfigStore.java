/*
 * Key-value settings access, implemented by AudioConfigStore over the app's common config.
 */
package unnamed;

/**
 * 统一的用户配置的存取接口
 */
public interface ConfigStore {

    public abstract int getInt(String key);

    public abstract boolean getBoolean(String key, boolean defaultValue);

    public abstract void setInt(String key, int value);

    public abstract void setBoolean(String key, boolean value);
}
