package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.multi.util.MultiActivityListUtil;

/**
 * The download-failed dialog's listener: its positive button opens the game's download address in
 * the browser instead.
 */
public class DownloadFailsafeListener implements DialogInterface.OnClickListener {

    final String uri;

    public DownloadFailsafeListener(String uri) {
        this.uri = uri;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            MultiActivityListUtil.openDownloadUri(this.uri);
        }
    }
}
