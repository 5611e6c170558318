/*
 * Wraps a platform AudioAttributes so that equality, hashing and toString all delegate to it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.AudioAttributes;

@TargetApi(21)
public class AudioAttributesWrapper implements AudioAttributesSpec {
    AudioAttributes audioAttributes;
    /**
     * Starts at -1 and takes no part in equals or hashCode, so only the wrapped attributes decide
     * equality.
     */
    int streamType = -1;

    public int hashCode() {
        return this.audioAttributes.hashCode();
    }

    public boolean equals(Object o) {
        return (o instanceof AudioAttributesWrapper) && this.audioAttributes.equals(((AudioAttributesWrapper) o).audioAttributes);
    }

    public String toString() {
        return "AudioAttributesCompat: audioattributes=" + this.audioAttributes;
    }
}
