/*
 * Closes the background-select page with true on two events, after turning off theme reloading and
 * stopping playback.
 */
package unnamed;

import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

public   class VoipEventListener implements EventListener2 {


    final BackgroundSelectActivity activity;
  public VoipEventListener(BackgroundSelectActivity paramBackgroundSelectActivity) {
      this.activity = paramBackgroundSelectActivity;
  }

  @Override
  public void onTPFEvent(String paramString, int paramInt1, int paramInt2, int paramInt3, Object paramObject) {
    // The lifecycle event counts only with code 1029, and only in preview mode or while a call is
    // active. Other codes match neither branch and do nothing.
    if ((StringUtils.equals(paramString, "EVENT_VOIP_UI_LIFECYCLE")) && (1029 == paramInt1)) {
      if ((BackgroundSelectActivity.isPreviewMode(this.activity)) || (BackgroundSelectActivity.getActiveCallCount(this.activity) > 0)) {
        ThemeManager.getInstance().setReloading(false);
        PlayerEngine.getInstance().stopPlayback();
        this.activity.finishPage(true);
      }
    }
    else if (StringUtils.equals("EVENT_HOLD_ON_VOIP", paramString)) {
      // EVENT_HOLD_ON_VOIP closes the page every time, with no mode or call check.
      ThemeManager.getInstance().setReloading(false);
      PlayerEngine.getInstance().stopPlayback();
      this.activity.finishPage(true);
    }
  }
}
