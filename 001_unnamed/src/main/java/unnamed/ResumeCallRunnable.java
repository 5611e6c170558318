package unnamed;

import com.tencent.wecall.voip.controller.VoipContext;

class ResumeCallRunnable
        implements Runnable {
    final VoipMainEngine controller;

    ResumeCallRunnable(VoipMainEngine paramVoipMainEngine) {
        controller = paramVoipMainEngine;
    }

    @Override
    public void run() {
        // Queues UI message 0 for 1.8 s later, then clears the timeout and ping flags before
        // rechecking the long link.
        controller.mUIHandler.sendEmptyMessageDelayed(0, 1800L);
        VoipContext localVoipContext = VoipEngineHolder.getVoipEngine().voipService.voipContext;
        localVoipContext.setChangeSysCallAfterTimeout(false);
        localVoipContext.setPingResult(false);
        controller.checkNetworkForInvite(controller.netStatusCallback);
    }
}
