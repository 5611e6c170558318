package unnamed;

/**
 * Starts one service: ServiceLocator creates it by class name and hands it the context in which
 * it registers what it provides.
 */
public interface Activator {

    void start(PluginContext context) throws Exception;
}
