/*
 * Template for record persistence: save serialises a MidInfo to JSON and encodes it before
 * writeMid, and load decodes the readMid output and parses it; both are skipped when isEnabled is
 * false.
 */
package unnamed;

import android.content.Context;

public abstract class MidStore {

    protected Context context = null;
    
    protected MidStore(Context c) {
        context = c;
    }
    
    protected abstract boolean isEnabled();
    
    public final void save(MidInfo info) {
        if(info == null) {
            return;
        }
        String value = info.toString();
        if(isEnabled()) {
            writeMid(StringUtil.encode(value));
        }
    }

    public final MidInfo load() {
        String midInfoStr = null;
        if(isEnabled()) {
            // A disabled store leaves this null, so load returns null and MidManager moves on to
            // the next store.
            midInfoStr = StringUtil.decode(readMid());
        }
        if(midInfoStr != null) {
            return MidInfo.fromJson(midInfoStr);
        }
        return null;
    }

    protected abstract String readMid();

    protected abstract void writeMid(String value);

}
