/*
 * Clears the float window's dragging flag on any message; the float window sends one 100 ms after
 * a touch ends.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class DragResetHandler extends Handler
{
  final LoopDialerFloatWindow outer;

  DragResetHandler(LoopDialerFloatWindow loopdialerfloatwindow)
  {
    this.outer = loopdialerfloatwindow;
  }

  public void handleMessage(Message paramMessage)
  {
    this.outer.isDragging = false;
  }
}
