/*
 * Background thread that plays one sound URI through its owner, setting the owner's playStartTime
 * when it begins and resetting it to -1 once playMediaSound returns.
 */
package unnamed;

import android.net.Uri;

class SoundPlayThread extends Thread {
    final SoundVibrator owner;
    final String uri;

    SoundPlayThread(SoundVibrator notificationHelper, String uri) {
        super();
        owner = notificationHelper;
        this.uri = uri;
    }

    @Override
    public void run() {
        owner.playStartTime = System.currentTimeMillis();
        owner.playMediaSound(Uri.parse(uri));
        owner.playStartTime = -1;
    }
}
