/*
 * Runnable scheduled by PingCheckTask: it picks a confirm prompt resource by hasMultiSim(), gets
 * its ring duration under the engine's speaker state, hands CallManager a SysCallSwitchTask with
 * that duration under ACTION_AUTO_CHANGE_SYS_CALL, sends protocalUninit(true)'s result to
 * ForeStageProxy under code 31, then raises ACTION_SHOW_PROMPT_TOAST.
 */
package unnamed;

class SysCallPrepareTask implements Runnable {
    final PingCheckTask parent;

    SysCallPrepareTask(PingCheckTask pingCheckTask) {
        this.parent = pingCheckTask;
    }

    @Override
    public void run() {
        int voip_bad_syscall_confirm = VoipMainEngine.hasMultiSim() ? 2131165194 : 2131165193;
        int ringDuration = VoicePlayer2.getInstance().getRingDuration(voip_bad_syscall_confirm, this.parent.engine.isSpeakerOn());
        CallManager.getInstance().processEvent(VoipCallFragment.ACTION_AUTO_CHANGE_SYS_CALL, new SysCallSwitchTask(this), Integer.valueOf(ringDuration), Integer.valueOf(ringDuration));
        ForeStageProxy.sendStringList(31, VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.protocalUninit(true));
        CallManager.getInstance().processEvent(VoipCallFragment.ACTION_SHOW_PROMPT_TOAST, null);
    }
}
