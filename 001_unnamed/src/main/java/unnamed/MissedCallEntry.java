/*
 * Holds one aggregated missed-call record for its manager: display name, photo, talk-room details,
 * a running call count and the source ids already counted.
 */
package unnamed;

import java.util.HashMap;

public class MissedCallEntry {
    public String key;
    public int mCount;
    final MissedCallManager manager;
    public String name;
    public String photo;
    public boolean fromCloud;
    public PlayItem roomInfo;
    public String roomId;
    public HashMap<String, Integer> sourceCounts;
    public int uuid;

    public MissedCallEntry(MissedCallManager missedCallManager) {
        this.manager = missedCallManager;
        this.sourceCounts = new HashMap();
    }
}
