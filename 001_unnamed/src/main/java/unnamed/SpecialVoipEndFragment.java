/*
 * Configures SingleVoipEndFragment for SpecialVoipEngine, which serves as its callbacks and closes
 * the UI on finish. It supplies fixed ids, a tag and state 4, with -1 for the minimize and
 * secondary layouts. Mute and speaker clicks do nothing, and disableOperations turns off only
 * speaker and hang-up.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SpecialVoipEndFragment
  extends SingleVoipEndFragment
{
  public SpecialVoipEndFragment() {}
  
  @Override
  protected int getBackgroundViewId()
  {
    return 2131427668;
  }
  
  @Override
  protected ActivityEvents getCallbacks()
  {
    return SpecialVoipEngine.getInstance();
  }
  
  @Override
  protected int getControlPanelLayoutId()
  {
    return 2131427687;
  }
  
  @Override
  protected int getExtraInfoChildId()
  {
    return 2131232182;
  }
  
  @Override
  protected int getExtraInfoViewId()
  {
    return 2131427670;
  }
  
  @Override
  protected String getFragmentTag()
  {
    return "SpecialVoipEndFragment";
  }
  
  @Override
  protected int getMinimizeLayoutId()
  {
    return -1;
  }
  
  @Override
  protected int getSecondaryLayoutId()
  {
    return -1;
  }
  
  @Override
  public int getState()
  {
    return 4;
  }
  
  /**
   * speakerOn is the inverse of the engine's isSpeakerOff, read after the base initData.
   */
  @Override
  public void initData(Context paramContext, AttributeSet paramAttributeSet)
  {
    super.initData(paramContext, paramAttributeSet);
    boolean bool;
    if (!SpecialVoipEngine.getInstance().isSpeakerOff()) {
      bool = true;
    } else {
      bool = false;
    }
    this.speakerOn = bool;
  }
  
  @Override
  public void initView()
  {
    super.initView();
    // Reapplies the engine's own theme id, passing false. Theme 0 instead uses the local "pic.jpg"
    // as the background.
    SpecialVoipEngine.getInstance().setCurrentTheme(SpecialVoipEngine.getInstance().getThemeId(), false);
    if (SpecialVoipEngine.getInstance().getThemeId() == 0) {
      setBackgroundImage(BitmapUtil.decodeFile(SpecialVoipEngine.getInstance().getLocalFilePath("pic.jpg")));
    }
  }
  
  @Override
  protected void disableOperations()
  {
    setSpeakerEnabled(false);
    setHangUpEnabled(false);
  }
  
  @Override
  protected void doFinish()
  {
    SpecialVoipEngine.getInstance().closeUi(false);
  }
  
  @Override
  protected void onMuteButtonClicked(View paramView) {}
  
  @Override
  protected void onSpeakerButtonClicked(View paramView) {}
  
  /**
   * Sets the assist buttons to state 30 and plays the tone according to the speakerOn value from
   * initData.
   */
  @Override
  protected void setupPromptView()
  {
    getAssistButtons().setVoipButtonsState(30, false, false, 0);
    playTone(this.speakerOn);
  }
}
