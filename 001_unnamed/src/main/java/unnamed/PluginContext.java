package unnamed;

/**
 * What an Activator sees while it starts: the place to register the objects it provides.
 */
public interface PluginContext {

    void registerService(String name, Object service);
}
