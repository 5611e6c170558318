/*
 * Layout-change listener that starts the wave layout's ring animation each time the layout
 * changes, after the adapter's default handling runs.
 */
package unnamed;

class WaveLayoutListener extends OnLayoutChangedAdapter {
	final VoipIdleWaveFragment outerFragment;

	WaveLayoutListener(VoipIdleWaveFragment outerFragment) {
		this.outerFragment = outerFragment;
	}

	@Override
	public void onLayoutChanged(int width, int height, int widthOld, int heightOld) {
		super.onLayoutChanged(width, height, widthOld, heightOld);
		this.outerFragment.waveAnimLayout.startRingAnim();
	}
}
