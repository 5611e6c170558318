/*
 * Callback receiving a requested key and its cached path, or null.
 */
package unnamed;

public interface LoadListener{
	public void onDownloadFinished(String data, String path);
}
