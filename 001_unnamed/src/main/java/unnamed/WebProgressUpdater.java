package unnamed;

import android.view.View;
import android.widget.ProgressBar;

/** Shows a web page's loading progress on a progress bar, hidden once the page is loaded. */
public class WebProgressUpdater {
    private final ProgressBar bar;

    private WebProgressUpdater(ProgressBar bar) {
        this.bar = bar;
    }

    public static WebProgressUpdater createForBar(ProgressBar bar) {
        return new WebProgressUpdater(bar);
    }

    public void onProgress(int progress) {
        if (bar == null) {
            return;
        }
        bar.setProgress(progress);
        bar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }
}
