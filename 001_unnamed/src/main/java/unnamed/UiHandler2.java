/*
 * Handler bound to a given Looper that currently takes no action for any message code.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class UiHandler2 extends Handler {
	public UiHandler2(Looper paramLooper) {
		super(paramLooper);
	}

	@Override
	public void handleMessage(Message message) {
		int i = message.what;
		// Only the default branch exists, so every message value returns at once.
		switch (i) {
		default:
			return;
		}
	}
}
