/*
 * Shows a small overlay with a stop button, plus a status notification, while a looping dial runs,
 * and lets the overlay be dragged. setContext must run before show, since it supplies the
 * inflater, window manager, layout params and preference store. Touch events move the overlay; on
 * release its position is saved as one packed int. A click on the stop button ends the loop unless
 * a drag has just happened. hide removes both the overlay and the notification.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.tencent.pb.calllog.model.LoopDialerStateManager;
import com.tencent.pb.common.system.EmptyActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

public final class LoopDialerFloatWindow
  implements View.OnClickListener, View.OnTouchListener
{
  private static LoopDialerFloatWindow instance;
  Context mContext = null;
  LayoutInflater mInflater = null;
  WindowManager windowManager = null;
  WindowManager.LayoutParams layoutParams = null;
  View closeButton = null;
  View floatView = null;
  private int mLeft;
  private int mTop;
  private float rawX;
  private float rawY;
  boolean isShowing = false;
  boolean isDragging = false;
  private Handler mHandler = new DragResetHandler(this);
  private ConfigKeys prefs;
  private float touchOffsetX;
  private float touchOffsetY;

  private LoopDialerFloatWindow()
  {
  }

  public static LoopDialerFloatWindow getInstance()
  {
    if (instance == null)
      synchronized (LoopDialerStateManager.class)
      {
        if (instance == null)
          instance = new LoopDialerFloatWindow();
      }
    return instance;
  }

  public void setContext(Context paramContext)
  {
    this.mContext = paramContext;
    this.mInflater = LayoutInflater.from(this.mContext);
    this.prefs = ConfigFactory.getInstance().getDialConfig();
    initLayoutParams();
  }

  private void initLayoutParams()
  {
    if (this.windowManager == null)
      this.windowManager = ((WindowManager)this.mContext.getSystemService("window"));
    // Built only once; later setContext calls keep the existing params and window manager.
    if (this.layoutParams == null)
    {
      this.layoutParams = new WindowManager.LayoutParams();
      this.layoutParams.type = 2038;
      this.layoutParams.format = 1;
      WindowManager.LayoutParams localLayoutParams1 = this.layoutParams;
      localLayoutParams1.flags = (0x8 | localLayoutParams1.flags);
      WindowManager.LayoutParams localLayoutParams2 = this.layoutParams;
      localLayoutParams2.width = -2;
      localLayoutParams2.height = -2;
      // Gravity 51 is top and left, so x and y are offsets from the top-left corner; -2 sizes the
      // window to its content.
      localLayoutParams2.gravity = 51;
      this.layoutParams.token = null;
      this.layoutParams.x = 0;
      this.layoutParams.y = 0;
    }
  }

  public void show()
  {
    if (!this.isShowing)
    {
      // The view and its stop-button listener are made on the first show and reused after hide.
      if (this.floatView == null)
      {
        this.floatView = mInflater.inflate(2131427364, null);
        closeButton = floatView.findViewById(2131231901);
        closeButton.setOnClickListener(this);
      }
      windowManager.addView(floatView, layoutParams);
      Bitmap localBitmap = BitmapFactory.decodeResource(this.mContext.getResources(), 2131165870);
      Intent localIntent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, EmptyActivity.class);
      localIntent.addFlags(-1048577);
      localIntent.putExtra("hangLoopDialer", "true");
      PendingIntent localPendingIntent = PendingIntent.getActivity(PhoneBookUtils.APPLICATION_CONTEXT, 0, localIntent, 134217728);
      String str = ConfigFactory.getInstance().getDialConfig().getString("diallog_loop_dialer_phone_number");
      // Notification 261 is the one hide cancels; its text is the number stored under the loop
      // dialer phone number key.
      NotificationHelper.showNotification(261, 2131166394, localBitmap, this.mContext.getString(2131624082), str, "", localIntent, localPendingIntent, true, true);
      this.isShowing = true;
    }
  }

  public void onClick(View paramView)
  {
    if (paramView.getId() == 2131231901)
    {
      // A click that comes while isDragging is still set, such as one ending a drag, does not stop
      // the loop.
      if (!this.isDragging)
        LoopDialerStateManager.stopLoop();
      return;
    }
  }

  public void hide()
  {
    try
    {
      // If removeView throws, the exception is dropped and the cancel is skipped, but finally
      // still clears isShowing.
      if (this.windowManager != null)
        this.windowManager.removeView(this.floatView);
      NotificationHelper.cancelNotification(261);
      return;
    }
    catch (Exception localException)
    {
    }
    finally
    {
      this.isShowing = false;
    }
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    rawX = paramMotionEvent.getRawX();
    rawY = paramMotionEvent.getRawY();
    switch (paramMotionEvent.getAction())
    {
    case 0:
        touchOffsetX = paramMotionEvent.getX();
        // The offset is the touch point inside the view, with 25 dp added to y; subtracting it
        // from raw coordinates gives the window's top-left.
        touchOffsetY = paramMotionEvent.getY() + PermActivityUtil.dip2px(25.0F);
        updatePosition();
        return false;
    case 1:
        savePosition();
        // isDragging stays set for 100 ms after release, which onClick checks.
        mHandler.sendEmptyMessageDelayed(0, 100L);
        return false;
    case 2:
        isDragging = true;
        updatePosition();
        return false;
    }
    return false;
  }

  private void updatePosition()
  {
    mLeft = ((int)(rawX - touchOffsetX));
    mTop = ((int)(rawY - touchOffsetY));
    // 65535 marks a horizontally centered button
    if (mLeft == 65535)
    {
      // Gravity 49 is top with horizontal centering, so x is reset to 0.
      this.layoutParams.gravity = 49;
      this.layoutParams.x = 0;
    }
    else
    {
      this.layoutParams.x = mLeft;
      this.layoutParams.gravity = 51;
    }
    this.layoutParams.y = mTop;
    if (this.isShowing)
    {
      this.windowManager.updateViewLayout(this.floatView, this.layoutParams);
      // Gravity goes back to top-left right after the update, so a centered layout lasts only
      // until the next position change.
      this.layoutParams.gravity = 51;
    }
  }

  private void savePosition()
  {
    int i = this.mLeft;
    int j = this.mTop;
    // Negative positions are clamped to 0 only in the saved value; the live layout keeps them.
    if (i < 0)
      i = 0;
    if (j < 0)
      j = 0;
    int k = PhoneBookUtils.getScreenWidth();
    int m = this.floatView.getWidth();
    // Example: a screen 1080 wide gives bounds 360 and 720. A 500-wide view at x 300 ends at 800,
    // so it spans the middle and 65535 is stored in place of x.
    int n = ((i <= k / 3) && (m + i >= 2 * k / 3)) ? 65535 : i;
    // x in the low 16 bits, y in the high 16 bits
    prefs.setInt("diallog_loop_dialer_stop_button_coor", (n & 0xFFFF) + ((j & 0xFFFF) << 16));
    // Packing example: x 100 and y 200 store 100 + 200 × 65536 = 13107300; values above 65535 lose
    // their high bits. The offsets are then reset for the next touch.
    this.touchOffsetY = 0.0F;
    this.touchOffsetX = 0.0F;
  }
}
