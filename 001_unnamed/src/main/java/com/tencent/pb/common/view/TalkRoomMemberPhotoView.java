/*
 * Builds one member tile from an inflated layout: a photo, a ring image around it, a container
 * whose children pulse, a translucent overlay photo, a name label, an overlay layout and a state
 * icon. The ring shows either a one-shot blink from setHighlighted or an endless slow fade from
 * setFadeEnabled. Each setter checks the ring's current animation, so a running effect is not
 * restarted on every refresh. showContent and hideContent start or remove the pulse and the
 * overlay photo together. Both dimensions are read once, at class load, through the application
 * context held by PhoneBookUtils, which must be set by then.
 */
package com.tencent.pb.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.contact.view.PhotoImageView;


import unnamed.DensityUtil;
import unnamed.StringUtils;

/**
 * 联系人头像视图
 */
public class TalkRoomMemberPhotoView
  extends RelativeLayout {
	
  private static final int padding;
  private static final int ringWidth;
  
  static {
    Resources resources = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
    padding = DensityUtil.round(resources.getDimension(2131558635));
    // setPhotoSize adds ringWidth to the photo size to size the ring.
    ringWidth = DensityUtil.round(resources.getDimension(2131558636));
  }
  
  private LinearLayout animationContainer = null;
  private AlphaAnimation blinkAnimation = null;
  private View bottomMarkView = null;
  private View centerMarkView = null;
  private Context context = null;
  private AlphaAnimation fadeAnimation = null;
  private View leftMarkView = null;
  private TextView nameView = null;
  private RelativeLayout overlayLayout = null;
  private PhotoImageView overlayPhotoView = null;
  private PhotoImageView photoView = null;
  private ScaleAnimation pulseAnimation = null;
  private View rightMarkView = null;
  private ImageView ringView = null;
  private ImageView stateView = null;
  private View topMarkView = null;
  
  public TalkRoomMemberPhotoView(Context paramContext) {
    super(paramContext);
    // Order matters: inflating needs the context, findViews needs the inflated children, and
    // hideRing needs ringView.
    initContext(paramContext);
    inflateLayout();
    findViews();
    hideRing();
    initExtras();
  }
  
  private void clearAnimations() {
    animationContainer.clearAnimation();
  }
  
  private void createBlinkAnimation() {
    // Built once and reused: alpha goes from 1 to 0 over 500 ms, then one reversed repeat brings
    // it back to 1, so a blink lasts about a second.
    if (blinkAnimation == null) {
      blinkAnimation = new AlphaAnimation(1.0F, 0.0F);
      blinkAnimation.setDuration(500L);
      blinkAnimation.setRepeatMode(2);
      blinkAnimation.setRepeatCount(1);
    }
  }
  
  private void findViews() {
    photoView = ((PhotoImageView)this.findViewById(2131296474));
    ringView = ((ImageView)this.findViewById(2131297307));
    overlayPhotoView = ((PhotoImageView)this.findViewById(2131297308));
    animationContainer = ((LinearLayout)this.findViewById(2131297309));
    overlayLayout = ((RelativeLayout)this.findViewById(2131297315));
    leftMarkView = this.findViewById(2131297310);
    rightMarkView = this.findViewById(2131297311);
    bottomMarkView = this.findViewById(2131297312);
    topMarkView = this.findViewById(2131297313);
    centerMarkView = this.findViewById(2131297314);
    nameView = ((TextView)this.findViewById(2131296482));
    stateView = ((ImageView)this.findViewById(R.id.talk_room_member_state));
  }
  
  private void hideRing() {
    // INVISIBLE keeps the ring's space in the layout, unlike GONE.
    ringView.setVisibility(4);
  }
  
  private void initContext(Context paramContext) {
    context = paramContext;
  }
  
  private void initExtras() {
  }
  
  private void inflateLayout() {
    LayoutInflater.from(context).inflate(2130903288, this);
  }
  
  private void startPulseAnimation() {
    // Only the first call builds and starts the layout animation; later calls return at once.
    if (pulseAnimation != null) {
      return;
    }
    // Scales only vertically, from 0.6 to 1.3 of the height about each child's center; reversing
    // forever gives a steady bounce.
    pulseAnimation = new ScaleAnimation(1.0F, 1.0F, 0.6F, 1.3F, 1, 0.5F, 1, 0.5F);
    pulseAnimation.setDuration(400L);
    pulseAnimation.setRepeatMode(2);
    pulseAnimation.setFillAfter(false);
    pulseAnimation.setRepeatCount(-1);
    LayoutAnimationController localLayoutAnimationController = new LayoutAnimationController(pulseAnimation);
    // A delay of 0.05 of the 400 ms duration staggers children by 20 ms, and order 1 (reverse)
    // starts with the last child.
    localLayoutAnimationController.setDelay(0.05F);
    localLayoutAnimationController.setOrder(1);
    animationContainer.setLayoutAnimation(localLayoutAnimationController);
    animationContainer.startLayoutAnimation();
  }
  
  public void hideContent() {
    if ((animationContainer.getAnimation() == null) || (animationContainer.getAnimation().getStartTime() == -1L))
    {
      clearAnimations();
      animationContainer.setVisibility(8);
      overlayPhotoView.setVisibility(8);
    }
  }
  
  public void setFadeEnabled(boolean paramBoolean) {
    // Built once: alpha goes from 1 to 0.1 over 2 s on an accelerating curve and reverses forever.
    if (fadeAnimation == null)
    {
      fadeAnimation = new AlphaAnimation(1.0F, 0.1F);
      fadeAnimation.setDuration(2000L);
      fadeAnimation.setRepeatMode(2);
      AccelerateInterpolator interpolator = new AccelerateInterpolator();
      fadeAnimation.setInterpolator(interpolator);
      fadeAnimation.setRepeatCount(-1);
    }
    if (paramBoolean)
    {
      // Skipped when the ring already runs this fade, so calls from the 500 ms refresh do not
      // restart it. The same animation object is attached to the name, so both fade together.
      if (fadeAnimation != ringView.getAnimation())
      {
        ringView.setImageResource(2130838626);
        ringView.setVisibility(View.VISIBLE);
        nameView.setAnimation(fadeAnimation);
        ringView.startAnimation(fadeAnimation);
      }
    }
    else if (fadeAnimation == ringView.getAnimation())
    {
      // Disabling stops the fade only if it is the ring's current animation, and it leaves the
      // ring visible.
      ringView.clearAnimation();
      nameView.clearAnimation();
    }
  }
  
  public void setHighlighted(Boolean paramBoolean) {
    // Does nothing while the ring holds a blink that has started, so a blink runs to its end
    // instead of restarting each refresh. Otherwise true stops the container's animation, swaps
    // the ring image and blinks, while false hides the ring. Both paths drop any fade from the
    // name.
    if ((ringView.getAnimation() == null) || (blinkAnimation != ringView.getAnimation()) || (-1L == ringView.getAnimation().getStartTime()))
    {
      if (paramBoolean.booleanValue())
      {
        createBlinkAnimation();
        clearAnimations();
        ringView.setImageResource(2130838627);
        ringView.setAnimation(blinkAnimation);
        ringView.setVisibility(View.VISIBLE);
        ringView.startAnimation(blinkAnimation);
      }
      else
      {
        ringView.clearAnimation();
        ringView.setVisibility(View.INVISIBLE);
      }
      nameView.clearAnimation();
    }
  }
  
  public void setOverlayVisible(boolean paramBoolean) {
    overlayLayout.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
  }
  
  public void setName(String paramString) {
    setName(paramString, 2131361852);
  }
  
  public void setName(String text, int color) {
    // Text that StringUtils.isEmpty rejects leaves the label and its color unchanged; color is a
    // color resource id.
    if (!StringUtils.isEmpty(text)) {
      nameView.setText(text);
      nameView.setTextColor(getResources().getColor(color));
    }
  }
  
  public void setNameColorRes(int colorResId) {
    nameView.setTextColor(getResources().getColor(colorResId));
  }
  
  public void setNeedGray(boolean paramBoolean) {
    photoView.setNeedGray(paramBoolean);
  }
  
  public void setPhotoSize(int paramInt) {
    ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
    layoutParams.width = paramInt;
    layoutParams.height = paramInt;
    photoView.setLayoutParams(layoutParams);
    // The container gets the same params object as the photo, so both share one size.
    animationContainer.setLayoutParams(layoutParams);
    layoutParams = ringView.getLayoutParams();
    // The ring is ringWidth larger: a size of 100 with ringWidth 8 gives a 108 by 108 ring.
    layoutParams.width = paramInt + ringWidth;
    layoutParams.height = paramInt + ringWidth;
    ringView.setLayoutParams(layoutParams);
  }
  
  public void setPhotoUrl(String paramString) {
    photoView.setContact(paramString);
  }
  
  public void setState(boolean paramBoolean) {
    if (paramBoolean) {
      stateView.setVisibility(View.VISIBLE);
    } else {
      stateView.setVisibility(View.GONE);
    }
  }
  
  // 设置微信名片头像
  public void setWXCardStyle() {
    photoView.setImageResource(2130838822);
    // Shows the ring with the fade image but starts no animation; setFadeEnabled(true) starts the
    // fade.
    ringView.setImageResource(2130838626);
    ringView.setVisibility(View.VISIBLE);
  }

  public void showContent() {
    // Uses the same guard as hideContent. The overlay photo shows at 10% opacity over the pulsing
    // container.
    if ((animationContainer.getAnimation() == null) || (animationContainer.getAnimation().getStartTime() == -1L))
    {
      startPulseAnimation();
      animationContainer.setVisibility(View.VISIBLE);
      overlayPhotoView.setVisibility(View.VISIBLE);
      overlayPhotoView.setAlpha(0.1F);
    }
  }
  
}
