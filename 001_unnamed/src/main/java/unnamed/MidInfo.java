/*
 * Holds one device record made of a user id, machine code, machine id and timestamp, and converts
 * it to and from a JSON object keyed ui, mc, mid and ts. MidStore persists the record through
 * toString and rebuilds it through fromJson.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class MidInfo {

    String userId = null;
    
    String machineCode = null;
    
    String machineId = "0";
    
    long timestamp = 0;
    
    /**
     * Never returns null. Empty or unparseable text yields a record with defaults (machineId "0",
     * timestamp 0), and absent or JSON-null keys keep their defaults.
     */
    static MidInfo fromJson(String json) {
        MidInfo midInfo = new MidInfo();
        if(StringUtil.isNotEmpty(json)) {
            try {
                JSONObject jb = new JSONObject(json);
                if(!jb.isNull("ui")) {
                    midInfo.userId = jb.getString("ui");
                }
                if(!jb.isNull("mc")) {
                    midInfo.machineCode = jb.getString("mc");
                }
                if(!jb.isNull("mid")) {
                    midInfo.machineId = jb.getString("mid");
                }
                if(!jb.isNull("ts")) {
                    midInfo.timestamp = jb.getLong("ts");
                }
            }catch(JSONException ex) {
                Log.w("MID", ex);
            }
        }
        return midInfo;
    }
    
    private JSONObject toJson() {
        
        JSONObject jb = new JSONObject();
        try {
            StringUtil.putSafe(jb, "ui", userId);
            StringUtil.putSafe(jb, "mc", machineCode);
            StringUtil.putSafe(jb, "mid", machineId);
            jb.put("ts", timestamp);
        }catch(JSONException ex) {
            Log.w("MID", ex);
        }
        return jb;
    }

    public final String getMachineId() {
        return machineId;
    }
    
    @Override
    public final String toString() {
        // This JSON text is the form MidStore encodes and writes.
        return toJson().toString();
    }
    
}
