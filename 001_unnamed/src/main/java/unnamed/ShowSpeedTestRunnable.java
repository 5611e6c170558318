/*
 * Runs when NetworkCheckRunnable finds a bad network. It plays a prompt sound chosen by multi-SIM
 * availability and sends the auto-change event with ChangeSysCallCompleteRunnable and the playback
 * value. It then sends the list from protocalUninit(true) through ForeStageProxy with code 31 and
 * shows a prompt toast.
 */
package unnamed;

class ShowSpeedTestRunnable
        implements Runnable {
    final NetworkCheckRunnable owner;

    ShowSpeedTestRunnable(NetworkCheckRunnable paramNetworkCheckRunnable) {
        owner = paramNetworkCheckRunnable;
    }

    @Override
    public void run() {
        int i = VoipMainEngine.isMultiSimAvailable() ? 2131558422 : 2131558421;
        int j = PlayerEngine.getInstance().playResourceForDuration(i, owner.controller.isSpeakerOn());
        CallManager.getInstance().processEvent(VoipCallFragment.ACTION_AUTO_CHANGE_SYS_CALL, new ChangeSysCallCompleteRunnable(this), Integer.valueOf(j), Integer.valueOf(j));
        ForeStageProxy.sendStringList(31, VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.protocalUninit(true));
        CallManager.getInstance().processEvent(VoipCallFragment.ACTION_SHOW_PROMPT_TOAST, null);
    }
}
