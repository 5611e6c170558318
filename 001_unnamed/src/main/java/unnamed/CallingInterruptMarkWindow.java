/*
 * Shows a floating panel with a text body and one button through the WindowManager, and removes it
 * again. show inflates and fills the view, adds it and marks it showing. close removes it, clears
 * the flag, runs the caller's callback and drops the view, so the next show inflates a fresh one.
 * The button always closes the panel; a body click or a key does so only when show was asked for
 * that.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class CallingInterruptMarkWindow
{
  private WindowManager windowManager = null;
  /**
   * Runs after every close with a null view, so it must not read its argument.
   */
  private View.OnClickListener closeCallback = null;
  private View view;
  private boolean isShowing = false;
  Button button = null;
  private WindowManager.LayoutParams layoutParams;
  private Context mContext = PhoneBookUtils.APPLICATION_CONTEXT;
  private View.OnClickListener mClickListener = new CloseButtonClickListener(this);

  public CallingInterruptMarkWindow(View.OnClickListener paramOnClickListener)
  {
    this.closeCallback = paramOnClickListener;
    this.windowManager = ((WindowManager)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("window"));
    this.layoutParams = WindowParams.centerPanelNoAnimParams;
  }

  private void initView(String paramString1, String paramString2, boolean paramBoolean)
  {
    if (this.view == null)
      this.view = LayoutInflater.from(this.mContext).inflate(2131427350, null);
    if (this.view == null)
      return;
    TextView localTextView = (TextView)this.view.findViewById(2131231159);
    localTextView.setText(paramString1);
    this.button = ((Button)this.view.findViewById(2131230875));
    this.button.setText(paramString2);
    // Body clicks and key events close the panel only when this flag is true.
    if (paramBoolean)
    {
      this.view.setOnClickListener(new BodyClickListener(this));
      this.view.setOnKeyListener(new KeyDismissListener2(this));
    }
    // Focus is requested so the key listener set above can get key events.
    this.view.setFocusable(true);
    this.view.setFocusableInTouchMode(true);
    this.view.requestFocus();
    if (this.button != null)
      this.button.setOnClickListener(this.mClickListener);
  }

  protected void close()
  {
    try
    {
      Log.d("alexdoe", "close self mark window start");
      if ((this.windowManager != null) && (this.view != null))
        this.windowManager.removeView(this.view);
    }
    catch (Exception localException)
    {
      Log.d("alexdoe", "markPopWindow CallingPopMarkWindow close exception :" + localException);
    }
    finally
    {
      this.isShowing = false;
    }
    // The callback also runs when removeView failed, and when show failed to add the view.
    if (this.closeCallback != null)
      this.closeCallback.onClick(null);
    this.view = null;
  }

  public void show(String paramString1, String paramString2, boolean paramBoolean)
  {
    Log.w("CallingInteruptMarkWindow", new Object[] { "isShow=", Boolean.valueOf(this.isShowing), ",body:" + paramString1 });
    if (!this.isShowing)
    {
      try
      {
        initView(paramString1, paramString2, paramBoolean);
        // If inflating or adding throws, close runs and isShowing stays false, so a later show
        // tries again.
        this.windowManager.addView(this.view, this.layoutParams);
      }
      catch (Exception localException)
      {
        Log.w("CallingInteruptMarkWindow", new Object[] { "calling pop window error: e:" + localException.getMessage() });
        close();
        return;
      }
      this.isShowing = true;
    }
  }
}
