/*
 * When the banner's closing animation ends, this posts a HideBannerTask on the fragment's handler.
 * That task hides the banner and sets its layout height to targetHeight.
 */
package unnamed;

class BannerAnimationEndListener implements AnimationEndCallback {
    final CallLogListFragment fragment;
    final int targetHeight;

    BannerAnimationEndListener(CallLogListFragment callLogListFragment, int i) {
        this.fragment = callLogListFragment;
        this.targetHeight = i;
    }

    @Override
    public void onAnimationEnd() {
        this.fragment.mHandler.post(new HideBannerTask(this));
    }
}
