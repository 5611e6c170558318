/*
 * Consumes the outcome of a server ping. It stores the result in the voip context and, if the
 * switch allows, reports it. On success it flushes pending work, then either passes the configured
 * leave-notice text to the two-string callback or, when no notice is configured and the remote
 * side is not alive, turns on switching to a system call after timeout if the local setting allows
 * it.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.setting.config.VoipCallConfigMgr;
import com.tencent.wecall.voip.controller.VoipContext;

class PingResultHandler implements Functions.Function1 {
	final VoipMainEngine engine;
	final Functions.Function2 leaveNoticeCallback;
	
	PingResultHandler(VoipMainEngine voipmainengine, Functions.Function2 leavenoticecallback)
	{
		engine = voipmainengine;
		leaveNoticeCallback = leavenoticecallback;
	}

	@Override
	public Object apply(Object one) {
		return handlePing((Boolean) one);
	}
	
	public Void handlePing(Boolean pingRet)
    {
        Log.d("simon:VoipMainEngine", (new StringBuilder("alger pingret: ")).append(pingRet).toString());
        DataConfigHelper dataconfighelpter = ConfigFactory.getInstance().getDataConfig();
        String s = dataconfighelpter.getString(ConfigKeys.DataKeys.VOIP_SVR_CONFIG, "");
        Log.d("simon:VoipMainEngine", (new StringBuilder("alger svrConfig: ")).append(s).toString());
        VoipContext voipcontext = VoipEngineHolder.getVoipEngine().voipService.voipContext;
        voipcontext.setPingResult(pingRet);
        // A report is sent only when the ping-report switch is exactly 1; the value sent is "1" or
        // "0".
        if (1 == dataconfighelpter.getInt(ConfigKeys.DataKeys.PING_REPORT_SWITCH))
            StatReporter.reportValue(841, 3, Boolean.TRUE.equals(pingRet) ? "1" : "0");
        if (pingRet.booleanValue())
        {
            ForeStageProxy.flushPending();
            // server config has the form "word|web"
            if (!StringUtils.isNullOrEmpty(s) && !StringUtils.equals(s, "|"))
            {
                // Example: "Busy|info" gives word "Busy" and web "info"; "Busy" alone gives web
                // ""; "a|b|c" has three parts, so web stays "".
                String parts[] = s.split("\\|");
                String word = parts[0];
                String web = "";
                if (parts.length == 2)
                    web = parts[1];
                leaveNoticeCallback.apply(word, web);
            } else
            if (!ForeStageProxy.isRemoteAlive())
            {
                boolean localAutoSysCall = VoipCallConfigMgr.isSysCallConfigOn();
                Log.d("simon:VoipMainEngine", "alger localAutoSysCall setting");
                if (localAutoSysCall)
                {
                    voipcontext.setChangeSysCallAfterTimeout(true);
                }
            }
        }
        return null;
    }
}
