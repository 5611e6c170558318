package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A dialog with a progress bar (0..100) and a line of text under it.
 */
public class ProgressDialog extends CommonDialog {
    private final ProgressBar progressBar;
    private final TextView progressText;

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressText = new TextView(context);
        body.addView(progressBar);
        body.addView(progressText);
        setView(body);
    }

    public void setProgress(int value) {
        progressBar.setProgress(value);
    }

    public void setProgressMessage(String text) {
        progressText.setText(text);
    }
}
