/*
 * Starts a voip call screen. It initialises the engine, tags the intent with the start-call
 * action, launches it from the given context, optionally suppresses the transition animation, then
 * runs the intercept check on the intent's phone number.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.pb.common.util.Log;

class StartActivityTask implements Runnable {
	final VoipMainEngine engine;
	final Intent intent;
	final Context context;
	final boolean overrideAnimationNone;

	StartActivityTask(VoipMainEngine voipmainengine, Intent intent, Context context, boolean overrideAnimationNone)
    {
        engine = voipmainengine;
        this.intent = intent;
        this.context = context;
        this.overrideAnimationNone = overrideAnimationNone;
    }
	
	@Override
	public void run() {
		 engine.initVoip();
	     intent.setAction("com.tencent.wecall.voip.action.START_CALL");
	     context.startActivity(intent);
	     // Only an Activity can override its pending transition, so a plain Context skips this
	     // step.
	     if (overrideAnimationNone && (context instanceof Activity))
	     {
	        Log.d("simon:VoipMainEngine", "overridePendingTransition no anim");
	        Activity activity = (Activity)context;
	        activity.overridePendingTransition(2130771978, 2130771978);
	     }
	     InterceptChecker.check(intent.getStringExtra("phone_number"), 1);
	}
}
