/*
 * Starts the switch to a system call. It plays a prompt sound chosen by multi-SIM availability,
 * sends the auto-change event with a callback, and then shows a prompt toast.
 */
package unnamed;

class ChangeSysCallPromptRunnable
        implements Runnable {
    final VoipMainEngine controller;

    ChangeSysCallPromptRunnable(VoipMainEngine paramVoipMainEngine) {
        controller = paramVoipMainEngine;
    }

    @Override
    public void run() {
        int i = VoipMainEngine.isMultiSimAvailable() ? 2131558426 : 2131558425;
        // The int that playback returns is passed as both extra arguments of the event, together
        // with the callback that performs the switch.
        int j = PlayerEngine.getInstance().playResourceForDuration(i, controller.isSpeakerOn());
        CallManager.getInstance().processEvent(VoipCallFragment.ACTION_AUTO_CHANGE_SYS_CALL, new ChangeSysCallCallbackRunnable(this), Integer.valueOf(j), Integer.valueOf(j));
        CallManager.getInstance().processEvent(VoipCallFragment.ACTION_SHOW_PROMPT_TOAST, null);
    }
}
