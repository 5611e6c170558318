/*
 * Maps a status id to a label, looking in labelCache when it exists and otherwise returning the
 * id's decimal text, so 42 gives "42".
 */
package unnamed;

import android.util.SparseArray;

public class VoiceLabels {

    private static final SparseArray<String> labelCache = null;
    public static String getLabel(int statusId) {
        String label;
        label = null;
        if (labelCache != null) {
            label = labelCache.get(statusId);
        }
        if (label != null) {
            return label;
        }
        return String.valueOf(statusId);
    }
}
