/*
 * Shows an overlay panel that lets the user mark a phone number with one of four types, then
 * removes it. The caller supplies the type list and the number. show inflates and wires the view,
 * adds it and schedules a close 20 seconds later. MarkClickListener handles clicks and, through
 * playTypeAnimation and MarkAnimationListener, closes the panel once the chosen type's animation
 * ends. dismiss drops all view references, so the next show builds a fresh view.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.List;

public class PhoneNumberMarkWindow
{
  private WindowManager windowManager = null;

  private LinearLayout markTypesLayout = null;
  private View markView;
  private TextView titleText;
  private View cancelButton;
  private boolean isShowing = false;
  /**
   * False by default, which hides the mark types layout when the view is built.
   */
  private boolean isTypesVisible = false;
  private PhoneExtraInfoEngine.MarkType selectedType = null;
  private TextView unusedTitle = null;
  String phoneNumber;
  ImageView animImage;
  /**
   * Set by MarkClickListener before a type is saved, and cleared when the animation ends or cannot
   * play.
   */
  boolean isAnimating = false;
  /**
   * Needs at least four entries; positions 0 to 3 give the text of the four type views and the
   * type each one saves.
   */
  List<PhoneExtraInfoEngine.MarkType> markTypes;
  private WindowManager.LayoutParams layoutParams;
  private Context mContext;
  View.OnClickListener mClickListener = new MarkClickListener(this);

  public PhoneNumberMarkWindow(Context paramContext, List<PhoneExtraInfoEngine.MarkType> paramList)
  {
    this.mContext = paramContext;
    this.markTypes = paramList;
    this.windowManager = ((WindowManager)paramContext.getSystemService("window"));
    this.layoutParams = WindowParams.centerPanelParams;
  }

  public void setPhoneNumber(String paramString)
  {
    this.phoneNumber = paramString;
    // Updates the title only when the view exists, and here uses the number in full, untrimmed.
    if (this.titleText != null)
    {
      TextView localTextView = this.titleText;
      String str = this.mContext.getResources().getString(2131625227);
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = this.phoneNumber;
      localTextView.setText(String.format(str, arrayOfObject));
    }
  }

  public void show()
  {
    if (!this.isShowing)
    {
      initView();
      try
      {
        this.windowManager.addView(this.markView, this.layoutParams);
        Handler localHandler = new Handler();
        // The new Handler posts to the calling thread's looper. The close fires after 20 s even if
        // the panel is already gone, and dismiss then skips the removal.
        localHandler.postDelayed(new DismissRunnable(this), 20000L);
      }
      catch (Exception localException)
      {
        // A failed add still runs dismiss, which clears the view so the next show inflates again.
        close();
        this.isShowing = false;
        return;
      }
      this.isShowing = true;
    }
  }

  public void close()
  {
    dismiss(true);
  }

  public void dismiss(boolean paramBoolean)
  {
    try
    {
      Log.d("alexdoe", "close self mark window start");
      // isShowing is cleared only when a removal is tried; the view references below are dropped
      // in every case.
      if ((this.windowManager != null) && (this.markView != null))
      {
        Log.d("alexdoe", "close sef mark window true");
        this.windowManager.removeView(this.markView);
        this.isShowing = false;
      }
    }
    catch (Exception localException)
    {
      Log.d("alexdoe", "close self mark window error");
    }
    this.markView = null;
    this.titleText = null;
    this.cancelButton = null;
    this.animImage = null;
  }

  private void initView()
  {
    if (this.markView == null)
    {
      this.markView = LayoutInflater.from(this.mContext).inflate(2131427349, null);
      this.markView.setOnKeyListener(new KeyDismissListener(this));
      this.markTypesLayout = ((LinearLayout)this.markView.findViewById(2131231601));
      this.markTypesLayout.setVisibility(this.isTypesVisible ? 0 : 8);
      StringBuilder localStringBuilder = new StringBuilder();
      String str1 = PhoneBookUtils.stripCountryCode(this.phoneNumber);
      // Numbers longer than 11 characters after stripping the country code are cut: a 14-digit
      // number shows its first 11 digits and three dots.
      if ((str1 != null) && (str1.length() > 11))
      {
        localStringBuilder.append(str1.substring(0, 11));
        localStringBuilder.append("...");
      }
      else
      {
        localStringBuilder.append(str1);
      }
      this.titleText = ((TextView)this.markView.findViewById(2131232243));
      TextView localTextView = this.titleText;
      String str2 = this.mContext.getResources().getString(2131625227);
      Object[] arrayOfObject = new Object[1];
      arrayOfObject[0] = localStringBuilder;
      localTextView.setText(String.format(str2, arrayOfObject));
      this.cancelButton = this.markView.findViewById(2131231109);
      this.cancelButton.setOnClickListener(this.mClickListener);
      this.animImage = ((ImageView)this.markView.findViewById(2131231506));
      // With fewer than four types the type views get no text or listeners, so only cancel and
      // keys work.
      if (this.markTypes.size() < 4)
      {
        Log.w("samroe", "PhoneNumberMarkWindow mMarkTypes.size() < 4");
        return;
      }
      TextView markTypeSuspicious = (TextView)this.markView.findViewById(2131231976);
      markTypeSuspicious.setOnClickListener(this.mClickListener);
      markTypeSuspicious.setText(markTypes.get(0).label);
      TextView markTypeHarass = (TextView)this.markView.findViewById(2131231977);
      markTypeHarass.setOnClickListener(this.mClickListener);
      markTypeHarass.setText(markTypes.get(1).label);
      TextView markTypeAd = (TextView)this.markView.findViewById(2131231978);
      markTypeAd.setOnClickListener(this.mClickListener);
      markTypeAd.setText(markTypes.get(2).label);
      TextView markTypeQuestionnaire = (TextView)this.markView.findViewById(2131231979);
      markTypeQuestionnaire.setOnClickListener(this.mClickListener);
      markTypeQuestionnaire.setText(markTypes.get(3).label);
    }
  }

  /**
   * Posts a self_extra_info_refresh event through the EventCenter service, with every argument -1
   * and no payload.
   */
  static void refreshSelfInfo()
  {
    ((EventCenter)ServiceLocator.getService("EventCenter")).post("self_extra_info_refresh", -1, -1, -1, null);
  }

  void playTypeAnimation(int paramInt)
  {
    // With -1 or no image, the animation state ends at once and no end listener is attached, so
    // the panel is not closed here.
    if ((paramInt == -1) || (this.animImage == null))
    {
      this.isAnimating = false;
      return;
    }
    this.animImage.setVisibility(0);
    this.animImage.setImageResource(getTypeIconRes(paramInt));
    Animation localAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.self_mark_anim);
    if (localAnimation == null)
    {
      this.isAnimating = false;
      return;
    }
    localAnimation.setAnimationListener(new MarkAnimationListener(this));
    this.animImage.startAnimation(localAnimation);
  }

  private int getTypeIconRes(int paramInt)
  {
    // Types 0 to 3 each have their own icon; any other type gets the default one.
    switch (paramInt)
    {
    default:
      return 2131166469;
    case 0:
      return 2131166468;
    case 1:
      return 2131166472;
    case 2:
      return 2131166475;
    case 3:
      return 2131166474;
    }
  }
}
