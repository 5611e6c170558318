package unnamed;

public abstract class ThemeDownloadListener {
    
    /**
     * Both are set by downloadTheme. url is the key of the shared listener list.
     */
    public int themeId;
    public String url;

	/**
	 * on progerss
	 */
	public abstract void onProgress(int current, int total);

	/**
	 * on unziped
	 * 
	 * @param path
	 *            unzip final path
	 */
	public abstract void onUnzipped(String path);
	
	public abstract void onFail(String error);
}
