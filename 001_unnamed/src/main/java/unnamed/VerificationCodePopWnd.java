/*
 * Floating panel added directly through the WindowManager, showing a message and two buttons that
 * call the ExpandListener's onCollapse and onExpand. Dragging moves it vertically, show adds it
 * and dismiss removes it. Most WindowManager errors are swallowed, so isShow is the way to check
 * whether it is on screen.
 */
package unnamed;

import android.content.Context;
import android.util.AndroidRuntimeException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;

public class VerificationCodePopWnd
  implements View.OnClickListener, View.OnTouchListener, MessagePopup
{
  private View contentView;
  private final Context mContext;
  /**
   * Offset of the press within the panel, taken from the press event, so dragging keeps that point
   * under the finger.
   */
  private float downX;
  private float downY;
  private ExpandListener listener;
  private int mLeft;
  private int mTop;
  private WindowManager.LayoutParams mWmParams = null;
  /**
   * Latest screen coordinates, updated on every touch event before the action is handled.
   */
  private float rawX;
  private float rawY;
  private TextView titleText;
  private WindowManager wm = null;
  
  public VerificationCodePopWnd(Context context, ExpandListener expandListener)
  {
    this.mContext = context;
    this.listener = expandListener;
    initViews();
  }
  
  private void initViews()
  {
    this.wm = ((WindowManager)this.mContext.getSystemService("window"));
    this.contentView = LayoutInflater.from(this.mContext).inflate(2130903346, null);
    this.contentView.setOnTouchListener(this);
    this.titleText = ((TextView)this.contentView.findViewById(2131625237));
    this.contentView.findViewById(2131625239).setOnClickListener(this);
    this.contentView.findViewById(2131625238).setOnClickListener(this);
  }
  
  private void prepareLayoutParams()
  {
    // Parameters are rebuilt only when missing or when the panel's window is not visible, so a
    // showing panel keeps its current position.
    if ((this.mWmParams != null) && (this.contentView != null) && (this.contentView.getWindowVisibility() == 0)) {
      return;
    }
    this.mWmParams = new WindowManager.LayoutParams();
    ViewUtils.setLayoutTitle(this.mWmParams, VerificationCodePopWnd.class.getCanonicalName());
    this.mWmParams.type = 2010;
    this.mWmParams.format = -3;
    this.mWmParams.flags |= 0x8;
    this.mWmParams.gravity = 51;
    this.mWmParams.flags |= 0x100;
    // On devices flagged in IssueSettings, the panel starts one status bar height lower.
    if (IssueSettings.hasStatusBarOffsetIssue)
    {
      ScreenMetrics statusBarHelper = new ScreenMetrics(this.mContext);
      this.mWmParams.y = statusBarHelper.getStatusBarHeight();
    }
    this.mWmParams.width = -1;
    this.mWmParams.height = this.mContext.getResources().getDimensionPixelSize(2131558534);
  }
  
  /**
   * For example, pressed 20 px below the panel's top at screen y 300, the top becomes 280. Only
   * the vertical position is applied, and a failed layout update is ignored.
   */
  private void updatePosition()
  {
    this.mLeft = ((int)(this.rawX - this.downX));
    this.mTop = ((int)(this.rawY - this.downY));
    this.mWmParams.y = this.mTop;
    try
    {
      this.wm.updateViewLayout(this.contentView, this.mWmParams);
      return;
    }
    catch (Exception e) {}
  }
  
  @Override
  public void dismiss()
  {
    try
    {
      this.wm.removeView(this.contentView);
      return;
    }
    catch (AndroidRuntimeException e)
    {
      // This runtime exception is logged and rethrown, while any other failure, such as the view
      // not being attached, is ignored.
      Log.w("jdoe:VerificationCodePopWnd", "dismiss called from non-UI thread: ", e);
      throw e;
    }
    catch (Exception e) {}
  }
  
  @Override
  public boolean isShow()
  {
    return (this.contentView != null) && (this.contentView.getWindowToken() != null) && (this.contentView.getWindowVisibility() == 0);
  }
  
  @Override
  public void onClick(View view)
  {
    // With no listener set, button clicks do nothing.
    if (this.listener == null) {
      return;
    }
    switch (view.getId())
    {
    case 2131625238: 
      this.listener.onCollapse();
      break;
    case 2131625239: 
      this.listener.onExpand();
      break;
    default: 
      break;
    }
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    int action = event.getAction();
    this.rawX = event.getRawX();
    this.rawY = event.getRawY();
    switch (action)
    {
    case 0: 
      this.downX = event.getX();
      this.downY = event.getY();
      updatePosition();
      break;
    case 2: 
      updatePosition();
      break;
    default: 
      break;
    }
    // Every touch is consumed, so the panel receives the whole drag.
    return true;
  }
  
  @Override
  public void setMessage(CharSequence message)
  {
    if (this.titleText != null) {
      this.titleText.setText(message);
    }
  }
  
  @Override
  public void show()
  {
    try
    {
      // Failures while adding the panel, for example adding it while it is already attached, are
      // swallowed.
      prepareLayoutParams();
      this.wm.addView(this.contentView, this.mWmParams);
      return;
    }
    catch (Exception e) {}
  }
}
