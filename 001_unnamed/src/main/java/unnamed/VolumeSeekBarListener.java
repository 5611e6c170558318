/*
 * Mirrors the seek bar into the label and ThemeManager, and pauses the 5000 ms timeout while the
 * user drags the thumb.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final Runnable timeoutTask;
  final TextView label;

  VolumeSeekBarListener(Runnable timeoutTask, TextView label) {
    this.timeoutTask = timeoutTask;
    this.label = label;
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    ThreadPool.postDelayed(timeoutTask, 5000L);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    ThreadPool.removeCallbacks(timeoutTask);
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Only user drags change volume, scaled by the bar's maximum (30 of 100 gives 0.3);
    // setProgress calls just refresh the label.
    if (fromUser) {
      ThemeManager.setDebugVolume(progress * 1.0f / seekBar.getMax());
    }
    if (label != null) {
      label.setText(String.format("%d%%", progress));
    }
  }
}
