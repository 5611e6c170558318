/*
 * Layout listener for InCallWaveFragment's wave view: after the parent callback runs, each
 * reported layout change calls startRingAnim on the fragment's waveLayout.
 */
package unnamed;

import com.tencent.pb.common.view.ObservableRelativeLayout;

class WaveLayoutChangeListener extends ObservableRelativeLayout.OnLayoutChangedListener {
    final InCallWaveFragment fragment;

    WaveLayoutChangeListener(InCallWaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChanged(int left, int top, int right, int bottom) {
        super.onLayoutChanged(left, top, right, bottom);
        this.fragment.waveLayout.startRingAnim();
    }
}
