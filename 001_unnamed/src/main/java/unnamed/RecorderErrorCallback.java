/*
 * Callback invoked when recording fails, carrying no error details.
 */
package unnamed;

public abstract interface RecorderErrorCallback {
	public abstract void onError();
}
