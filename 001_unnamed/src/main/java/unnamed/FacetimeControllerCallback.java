package unnamed;

/**
 * Host hooks. onShareError receives 1000 or 1001 from failed ability checks.
 */
public interface FacetimeControllerCallback {
	boolean onControlPanelTap();
	boolean onInterruptShareVideo();
	void onUpdateShareVideoView();
	boolean onShareError(int what);
	void onCheckPhotoPreview();
	boolean needsTitleBar();
	boolean isFullScreen();
}
