package unnamed;

/**
 * The status hook is a no-op by default, so subclasses override it only when needed.
 */
public class LocationCallbackBase {
	/**
     * @param status new status.
     */
    public void onStatusChanged(int status)
    {
    	
    }
}
