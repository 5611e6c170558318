package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The shared-preference files of a prefs folder (the ".xml" files), for the config search screen.
 */
public class ConfFileFilter implements FilenameFilter {
    private final Context context;

    public ConfFileFilter(Context context) {
        this.context = context;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".xml");
    }
}
