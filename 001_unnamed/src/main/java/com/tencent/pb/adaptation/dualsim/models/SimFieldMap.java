/*
 * Prefills a string-to-byte map with 26 candidate column names, each mapped to zero. SingleSim's
 * detect loops iterate over these names as keys and probe the call log and SMS providers for a
 * column with each one. Only the key set is read in that code, so the byte values carry nothing.
 */
package com.tencent.pb.adaptation.dualsim.models;

import java.util.HashMap;

class SimFieldMap extends HashMap<String, Byte> {

    /**
     * Fixed serialization id, which applies because HashMap is Serializable.
     */
    private static final long serialVersionUID = -2105988380222048869L;
    
    /**
     * Set once, to the SingleSim that builds this map.
     */
    final SingleSim owner;

    SimFieldMap(SingleSim owner) {
        super();
        this.owner = owner;
        // Every name maps to the same zero. HashMap iterates in hash order, not in the order of
        // these puts, so the sequence below does not decide which name detect tries first. Each
        // added name is one more column probe per provider.
        put("moduletype", Byte.valueOf((byte)0));
        
        put("iteminfoid", Byte.valueOf((byte)0));
        
        put("sub_id", Byte.valueOf((byte)0));
        
        put("subtype", Byte.valueOf((byte)0));
        
        put("phone_type", Byte.valueOf((byte)0));
        
        put("sim_slot", Byte.valueOf((byte)0));
        
        put("subscription", Byte.valueOf((byte)0));
        
        put("simtype", Byte.valueOf((byte)0));
        
        put("phoneid", Byte.valueOf((byte)0));
        
        put("phone_id", Byte.valueOf((byte)0));
        
        put("sim_slot_type", Byte.valueOf((byte)0));
        
        put("network", Byte.valueOf((byte)0));
        
        put("mode", Byte.valueOf((byte)0));
        
        put("simid", Byte.valueOf((byte)0));
        
        put("sim_id", Byte.valueOf((byte)0));
        
        put("simnum", Byte.valueOf((byte)0));
        
        put("band", Byte.valueOf((byte)0));
        
        put("phonetype", Byte.valueOf((byte)0));
        
        put("mode_id", Byte.valueOf((byte)0));
        
        put("subslotcard", Byte.valueOf((byte)0));
        
        put("sim_index", Byte.valueOf((byte)0));
        
        put("slot", Byte.valueOf((byte)0));
        
        put("nettype", Byte.valueOf((byte)0));
        
        put("iccid", Byte.valueOf((byte)0));
        
        put("sms_imsi_data", Byte.valueOf((byte)0));
        
        put("subscription_id", Byte.valueOf((byte)0));
    }
}
