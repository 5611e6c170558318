/*
 * Turns a message-sending error code into a short toast built from the composer's context, or
 * closes the composer instead. It is a Runnable posted with the code fixed at construction.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.Toast;

class ErrorToastTask implements Runnable { 
	final MmsComposer composer;
	final int errorCode;

	ErrorToastTask(final MmsComposer composer, final int errorCode) {
		this.composer = composer;
		this.errorCode = errorCode;
	}
	
    @Override
    public void run() {
        final Resources res = composer.mContext.getResources();
        String message = res.getString(R.string.send_failed_unknown_reason);
        switch (errorCode) {
            // Code -1 closes the composer and shows no toast.
            case -1:
            	composer.finish();
                return;
            case -2:
                message = res.getString(R.string.invalid_sender_address_mms);
                break;
            case -3:
                message = res.getString(R.string.cannot_send_sms_mms);
                break;
            case -4:
                message = res.getString(R.string.reached_mms_senario_upper);
                break;
        	// Codes outside -1 to -4 throw, so callers must pass only these values.
        	default:
        		throw new IllegalArgumentException("unknown error " + errorCode);        
        }
        Toast.makeText(composer.mContext, message, Toast.LENGTH_SHORT).show();
    }
}
