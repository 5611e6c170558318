package unnamed;

import com.tencent.pb.common.util.Log;

class PeerAbilityRunnable implements Runnable {
    final CallScreen fragment;
    final int peerAbility;

    PeerAbilityRunnable(CallScreen callScreen, int ability) {
        this.fragment = callScreen;
        this.peerAbility = ability;
    }

    @Override
    public void run() {
        // The ability value is only logged. Control buttons are re-enabled whatever it is.
        Log.d("OnCallFragment", "onPeerAbilityChanged:", this.peerAbility);
        this.fragment.enableControlButtons();
    }
}
