package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The link under an edit dialog's field: opens the number-correction page in the browser.
 */
class UrlOpenClickListener implements View.OnClickListener {
    private static final String CORRECT_URL = "http://phone.example/cgi-bin/readtemplate?lang=&t=w_phone_correct";

    final Context context;

    UrlOpenClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        DialogUtil.openUrl(context, CORRECT_URL);
    }
}
