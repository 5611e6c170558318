package unnamed;

/**
 * Plays a switch prompt and starts a countdown of the returned play duration.
 * ChangeSysCallCallbackRunnable runs when it ends.
 */
class ChangeSysCallPromptRunnable
        implements Runnable {
    final VoipMainEngine controller;

    ChangeSysCallPromptRunnable(VoipMainEngine paramVoipMainEngine) {
        controller = paramVoipMainEngine;
    }

    @Override
    public void run() {
        int i = VoipMainEngine.isMultiSimAvailable() ? 2131558426 : 2131558425;
        int j = PlayerEngine.getInstance().playResourceForDuration(i, controller.isSpeakerOn());
        VideoCallModeHelper.getInstance().notifyEvent(VoipEvents.SYS_CALL_COUNTDOWN, new ChangeSysCallCallbackRunnable(this), Integer.valueOf(j), Integer.valueOf(j));
        VideoCallModeHelper.getInstance().notifyEvent(VoipEvents.SYS_CALL_PROMPT, null);
    }
}
