package unnamed;

import com.tencent.pb.common.util.Log;

/**
 * The talk room's 3D (positional) audio switch: on in the room's 3D talk mode (talk mode 1). The
 * talk-room engine here is the voipMain stand-in, which mixes no positional audio, so the switch
 * is kept and logged for it.
 */
public class ThreeDAudioController {
    private static final ThreeDAudioController instance = new ThreeDAudioController();
    private boolean enabled = false;

    public static ThreeDAudioController getInstance() {
        return instance;
    }

    /** force: apply even when the switch already has this value. */
    public synchronized void setEnabled(boolean enabled, boolean force) {
        if (this.enabled == enabled && !force) {
            return;
        }
        this.enabled = enabled;
        Log.d("ThreeDAudioController", "3D audio ", enabled);
    }
}
