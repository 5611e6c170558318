package unnamed;

/**
 * Shows a short text message for a duration. Colors are optional.
 */
public interface TickerView {

	/**
	 * 
	 * @param message 要显示的文字信息
	 * @param duration 显示时长
	 */
	void showTicker(CharSequence message, long duration, int... color) ;
	
	/**
     * @param visibility View.visibility
     */
    void setTickerTextVisibility(int visibility);
}
