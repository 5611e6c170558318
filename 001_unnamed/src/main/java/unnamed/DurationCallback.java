/*
 * Shows a short not-ready toast for every result except a Long that is zero or negative, which
 * returns silently. A result that is not a Long, including null, always shows the toast.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.wecall.voip.controller.NoTraceVoipRecordActivity;

public class DurationCallback extends ResultCallback2{
	
	final NoTraceVoipRecordActivity activity;
	
	public DurationCallback(final NoTraceVoipRecordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void call(Object result) {
		
		if( (result instanceof Long)  )
		{
			if( ((long)result) <= 0 )
			{
				return;
			}
		}
		
		ToastUtil.showToastRes(R.string.voip_engine_not_ready,Toast.LENGTH_SHORT);         
	}
}
