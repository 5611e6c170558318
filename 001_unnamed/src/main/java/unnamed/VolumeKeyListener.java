/*
 * Drives the volume from hardware keys: key-down cancels the timeout and steps the rounded
 * percentage, updating label, seek bar and ThemeManager together; other key actions re-arm the
 * 5000 ms timeout.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

final class VolumeKeyListener implements DialogInterface.OnKeyListener {
  final Runnable timeoutTask;
  final TextView label;
  final SeekBar seekBar;

  VolumeKeyListener(Runnable timeoutTask, TextView label, SeekBar seekBar) {
    this.timeoutTask = timeoutTask;
    this.label = label;
    this.seekBar = seekBar;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (event.getAction() != KeyEvent.ACTION_DOWN) {
      ThreadPool.postDelayed(timeoutTask, 5000L);
      return false;
    }
    ThreadPool.removeCallbacks(timeoutTask);
    // Rounds to the nearest percent, e.g. 0.456 gives (int)(45.6 + 0.5) = 46, so steps land on
    // whole percentages.
    int val = (int) (ThemeManager.getVolume() * 100 + 0.5f);
    Float v = null;
    // Volume keys step by 10%, mute sets the volume to 0
    switch (keyCode) {
      case KeyEvent.KEYCODE_VOLUME_UP:
        // Clamped at 100, so 95 steps up to 1.0.
        v = Math.min(100, val + 10) / 100f;
        break;
      case KeyEvent.KEYCODE_VOLUME_DOWN:
        v = Math.max(0, val - 10) / 100f;
        break;
      case KeyEvent.KEYCODE_VOLUME_MUTE:
        v = 0.0f;
        break;
    }
    // Other keys leave v null and return false, leaving the event unconsumed.
    if (v != null && label != null && seekBar != null) {
      val = (int) (v * 100 + 0.5f);
      label.setText(String.format("%d%%", val));
      seekBar.setProgress(val);
      ThemeManager.setDebugVolume(v);
      return true;
    }
    return false;
  }
}
