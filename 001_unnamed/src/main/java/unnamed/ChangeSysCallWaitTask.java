/*
 * Runnable that picks a prompt resource by hasMultiSim(), asks VoicePlayer2 for its ring duration
 * under the engine's speaker state, and hands CallManager a ChangeSysCallIdleTask with that
 * duration under ACTION_AUTO_CHANGE_SYS_CALL before raising ACTION_SHOW_PROMPT_TOAST.
 */
package unnamed;

class ChangeSysCallWaitTask implements Runnable {
    final VoipMainEngine engine;

    ChangeSysCallWaitTask(VoipMainEngine voipMainEngine) {
        this.engine = voipMainEngine;
    }

    @Override
    public void run() {
        int voip_change_to_syscall_prompt = VoipMainEngine.hasMultiSim() ? 2131165198 : 2131165197;
        int ringDuration = VoicePlayer2.getInstance().getRingDuration(voip_change_to_syscall_prompt, this.engine.isSpeakerOn());
        // The new task keeps this one as its parent so it can reach the engine; the same duration
        // is passed as both trailing arguments.
        CallManager.getInstance().processEvent(VoipCallFragment.ACTION_AUTO_CHANGE_SYS_CALL, new ChangeSysCallIdleTask(this), Integer.valueOf(ringDuration), Integer.valueOf(ringDuration));
        CallManager.getInstance().processEvent(VoipCallFragment.ACTION_SHOW_PROMPT_TOAST, null);
    }
}
