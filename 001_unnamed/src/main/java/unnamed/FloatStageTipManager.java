/*
 * Drives a floating stage tip and a matching status-bar notification from one eagerly created
 * singleton. show creates the FloatStageTipView on first use. setStage moves the view's stage and
 * opens a dialog the first time stage 1 is reached. setFinalStage plays the closing animation with
 * a StageTipFinishListener. The firstShow flag, the view and tipText are shared state that decides
 * the notification's title and the stage placed in its intent, and reset clears all three so the
 * next show starts over.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;

import com.tencent.pb.accessibility.FloatStageTipView;
import com.tencent.pb.common.util.FloatDialogActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

public class FloatStageTipManager
{
  private static FloatStageTipManager instance = new FloatStageTipManager();
  /**
   * Stays true until the stage-1 dialog has been launched once; while it is true, the notification
   * reports stage 2 and uses the stage-0 title.
   */
  private boolean firstShow = true;
  /**
   * Null until show runs and again after reset; setStage and setFinalStage do nothing while it is
   * null.
   */
  FloatStageTipView stageTipView;
  private String tipText;

  private FloatStageTipManager()
  {
  }

  public static synchronized FloatStageTipManager getInstance()
  {
    return instance;
  }

  public String getTipText()
  {
    return this.tipText;
  }

  public void setStage(int paramInt)
  {
    if (this.stageTipView != null)
    {
      int i = this.stageTipView.getStage();
      // Stages below 2 can be replaced by any value, but higher stages only move up: current 1
      // with new 0 gives 0, current 2 with new 1 is ignored, and current 2 with new 3 gives 3.
      if ((i < 2) || (i < paramInt))
      {
        this.stageTipView.setStage(paramInt);
        // Launched once per reset; firstShow is cleared right after, so later returns to stage 1
        // do not reopen the dialog.
        if ((this.firstShow) && (1 == paramInt))
        {
          Intent localIntent = FloatDialogActivity.createIntent(getString(2131428841), getString(2131428843), getString(2131427604), getString(2131427608), buildStageIntent(1));
          PhoneBookUtils.APPLICATION_CONTEXT.startActivity(localIntent);
          this.firstShow = false;
        }
      }
    }
  }

  public void show()
  {
    if (this.stageTipView == null)
      this.stageTipView = new FloatStageTipView(PhoneBookUtils.APPLICATION_CONTEXT);
    this.stageTipView.show();
    this.stageTipView.restartAnimation();
  }

  public void setFinalStage()
  {
    if (this.stageTipView != null)
    {
      int i = this.stageTipView.getStage();
      // Any stage of 1 or more ends as 3, while a stage of 0 or lower is kept, and the final color
      // and animation follow that value.
      if (1 <= i)
        i = 3;
      this.stageTipView.setFinalStageColor(i);
      this.stageTipView.startAnimationWithListener(i, new StageTipFinishListener(this));
    }
  }

  final void reset()
  {
    // Dropping the view means the next show builds a new one, and resetting firstShow lets the
    // stage-1 dialog open again.
    this.firstShow = true;
    this.stageTipView = null;
    this.tipText = null;
  }

  public void setTipText(String paramString)
  {
    this.tipText = paramString;
    // Each text change reposts the notification at once.
    showNotification();
  }

  public void showNotification()
  {
    // Request code 275 matches the notification id, and 134217728 is
    // PendingIntent.FLAG_UPDATE_CURRENT, so an existing pending intent is reused but gets the
    // current stage extra.
    PendingIntent localPendingIntent = PendingIntent.getActivity(PhoneBookUtils.APPLICATION_CONTEXT, 275, buildStageIntent(computeNotifyStage()), 134217728);
    NotificationHelper.showNotification(275, 2130838186, null, getTitle(), getString(2131428835), getString(2131428835), localPendingIntent, false, true, false, false, false);
  }

  public void cancelNotification()
  {
    // Uses the same id 275 as showNotification, so it removes that notification.
    NotificationHelper.cancelNotification(275);
  }

  private int computeNotifyStage()
  {
    int i = 1;
    // Gives 2 while the dialog has not been shown or no view exists. After that it gives 1 only
    // when the view sits at stage 1, so stage 0 or stage 3 gives 2.
    if ((!this.firstShow) && (this.stageTipView != null))
    {
      if (1 != this.stageTipView.getStage())
        i = 2;
    }
    else
    {
      i = 2;
    }
    return i;
  }

  private String getTitle()
  {
    String str;
    // Before the dialog has been shown, or with no view, the title is the same as for stage 0.
    if ((!this.firstShow) && (this.stageTipView != null))
    {
      int i = this.stageTipView.getStage();
      if (i == 0)
        str = getString(2131428836);
      else if (1 == i)
        str = getString(2131428837);
      else
        str = getString(2131428838);
    }
    else
    {
      str = getString(2131428836);
    }
    return str;
  }

  /**
   * Where a stage tip leads: the system's accessibility settings, where the app's service is
   * turned on (stage: which step the user is at).
   */
  static Intent buildStageIntent(int stage)
  {
    Intent intent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
    intent.putExtra("stage", stage);
    // NEW_TASK is needed when an activity is started from a non-Activity context, such as the
    // application context used in this class.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  private String getString(int paramInt, Object... paramArrayOfObject)
  {
    return PhoneBookUtils.APPLICATION_CONTEXT.getString(paramInt, paramArrayOfObject);
  }
}
