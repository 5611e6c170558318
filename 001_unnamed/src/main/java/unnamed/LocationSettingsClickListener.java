package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.pb.common.util.Log;

/**
 * The "no location provider" prompt of YellowPageSearchActivity: its OK button (the dialog's
 * negative button, as the screen passes cancel first) opens the system location settings; the
 * other button only closes the prompt.
 */
public class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public LocationSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            return;
        }
        try {
            activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        } catch (Exception e) {
            Log.w("LocationSettings", "no location settings", e.getMessage());
        }
    }
}
