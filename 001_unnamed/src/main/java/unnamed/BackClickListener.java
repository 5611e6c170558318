package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.pb.contact.controller.CountryCodeActivity;

/**
 * The back button of the country picker acts as the back key: the country held goes back.
 */
public class BackClickListener implements View.OnClickListener {
    final CountryCodeActivity activity;

    public BackClickListener(CountryCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
