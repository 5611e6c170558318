/*
 * Watches the radio log of a call placed by the loop dialer and reports when the call connects. It
 * raises the dialing and active flags and then reads `logcat -v time -b radio` line by line. It
 * stops when the stream ends, when listening is turned off, after about 20 minutes, or when an
 * active line follows a dialing line by more than 1.2 s. The finally block always clears both
 * flags and ends the logcat process.
 */
package unnamed;

import android.content.Context;

import com.tencent.pb.calllog.model.LoopDialerStateManager;
import com.tencent.pb.common.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 *listen the connection .
 */
public class ConnectionListenTask implements Runnable {
	final LoopDialerStateManager manager;
    Context mContext;
    public ConnectionListenTask(LoopDialerStateManager mg, Context context) {
   		this.manager = mg;
   		mContext = context;
    }
    @Override
    public void run() {
        // Holds the time of the latest dialing line. It stays 0 until one is seen, so active lines
        // that come before any dialing line are ignored.
        long now = 0L;
        Process proc = null;
        BufferedReader reader = null; 
    	long startTime = 0L;
        try {
            now = 0L;
			LoopDialerStateManager.setDialingFlag(true);
			LoopDialerStateManager.setActiveFlag(true);
            startTime = System.currentTimeMillis();
            // Reading the radio buffer needs the logcat process. If exec or a read fails, the
            // catch logs the error and the finally still cleans up.
            proc = Runtime.getRuntime().exec("logcat -v time -b radio");
            reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            String line = null;
            // The 20-minute limit is checked only after a line is read. Because readLine blocks, a
            // silent log can hold the loop past that limit.
            do {
                if ((line = reader.readLine()) == null || !LoopDialerStateManager.isListening()) {
                    break;
                }

                // The dialing test runs first, so a line that matches both patterns resets the
                // timestamp instead of ending the loop. Example: dialing at 1000 ms and active at
                // 2500 ms gives 1500 > 1200, which reports. Active at 1800 ms (800 ms later) keeps
                // reading.
                if (matchesDialing(false, line)) {
                    now = System.currentTimeMillis();
                } else if (matchesActive(false, line) && System.currentTimeMillis() - now > 1200L && now != 0L) {
                    LoopDialerStateManager.onConnectionLost();
                    break;
                }
                
            } while(System.currentTimeMillis() - startTime <= 1200000L);
        } catch(Exception exception) {
        	Log.w("log", "ConnectionListenThread", exception);
        } finally{
    		LoopDialerStateManager.setDialingFlag(false);
    		LoopDialerStateManager.setActiveFlag(false);
        	 if (reader != null) {
        	 	try {
        	 		reader.close();
        	 	} catch (IOException ioexception) {
        	 		Log.w("log", ioexception);
        	 	} 
        	}
        	if (proc != null) {
        		proc.destroy();
        	}
        }
    }

    /**
     * In strict mode a DIALING line counts only if it also has GET_CURRENT_CALLS or CDMAConn. A
     * null line never matches.
     */
    private boolean matchesDialing(boolean useSimpler, String str) {
    	boolean ret = false;
    	if(str != null){
	    	if (useSimpler) {
	    		ret = str.contains("DIALING");
	    	} else if ((str.contains("GET_CURRENT_CALLS") && str.contains("DIALING")) || (str.contains("CDMAConn") && str.contains("DIALING"))) {
	    		ret = true;
	    	}
    	}
    	return ret;
    }

    /**
     * In strict mode this matches GET_CURRENT_CALLS with ACTIVE, or a CDMAConn line with "reset
     * connectTime".
     */
    private boolean matchesActive(boolean useSimpler, String str) {
    	boolean ret = false;
    	if(str != null){
	    	if (useSimpler) {
	    		ret = str.contains("ACTIVE");
	    	} else {
	    		if ((str.contains("GET_CURRENT_CALLS") && str.contains("ACTIVE")) || (str.contains("CDMAConn") && str.contains("reset connectTime"))) {
	    			ret = true;
	    		}
	    	}
    	}
    	return ret;
    }
}
