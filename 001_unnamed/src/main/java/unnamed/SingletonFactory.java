/*
 * Supplies the holder's create hook by building a new VoipStatusBarManager through an overridable
 * createInstance step.
 */
package unnamed;

final class SingletonFactory extends SingletonHolder<VoipStatusBarManager> {
	
    @Override
    protected VoipStatusBarManager create() {
        return createInstance() ;
    }

    protected VoipStatusBarManager createInstance() {
    	return new VoipStatusBarManager();
    }
    	
}
