/*
 * Groups rendering and camera parameters as public fields, with one Region per camera for
 * orientation, rotation, autofocus and picture-size values. reset returns each field it names to
 * its declared default. The flags go to false, and param01, param03, param05 and param20 go to 0.
 * param21 to param24 go to 1, and the remaining top-level ints go to -1.
 */
package unnamed;

public class RenderState {
  public boolean param02 = false;
  public int param01 = 0;

  public boolean param04 = false;
  public int param03 = 0;

  public boolean param06 = false;
  public int param05 = 0;

  public boolean param07 = false;
  public Region frontCamera = new Region();

  public boolean param08 = false;
  public Region backCamera = new Region();
  public boolean param09 = false;

  /**
   * Region is an inner, non-static class, so each Region keeps a reference to the RenderState that
   * created it. Each RenderState creates exactly two Regions, one per camera, once.
   */
  public class Region {
    public int displayOrientation = 0;
    public int rotationDegrees = 0;
    public int autoFocusDisabled = 0;
    public int regionParam04 = 0;
    public int regionParam05 = 0;
    public int pictureWidth = 0;
    public int pictureHeight = 0;
    public int regionParam06 = 0;
    public int regionParam07 = 0;
    public int regionParam12 = 0;
    public int regionParam08 = 0;
    public int regionParam09 = 0;
    public int regionParam10;
    public int regionParam11;
    public int regionParam13 = 0;

    /**
     * Zeroes the region's values in place; RenderState.reset calls this for both cameras.
     */
    public void reset() {
      displayOrientation = 0;
      rotationDegrees = 0;

      autoFocusDisabled = 0;
      regionParam04 = 0;

      regionParam05 = 0;
      pictureWidth = 0;
      pictureHeight = 0;

      regionParam06 = 0;
      regionParam07 = 0;

      regionParam12 = 0;

      regionParam08 = 0;
      regionParam09 = 0;

      regionParam13 = 0;
    }

  }

  /**
   * These ints start at -1 rather than 0, except param20 at 0 and param21 to param24 at 1. A reset
   * state is therefore not the same as a zeroed one.
   */
  public int param10 = -1;
  public int param11 = -1;
  public int param12 = -1;
  public int param13 = -1;
  public int param16 = -1;
  public int param14 = -1;
  public boolean param15 = false;

  public int param17 = -1;
  public int param18 = -1;
  public int param19 = -1;
  public int param20 = 0;

  public int param21 = 1;
  public int param22 = 1;
  public int param23 = 1;
  public int param24 = 1;

  public int param25 = -1;

  /**
   * Calling reset here makes a new instance hold the same values as a reset one.
   */
  public RenderState() {
    reset();
  }

  public void reset() {
    param02 = false;
    param01 = 0;

    param04 = false;
    param03 = 0;

    param06 = false;
    param05 = 0;

    param07 = false;
    // Regions are reset rather than replaced, so references to frontCamera and backCamera
    // stay valid across resets.
    frontCamera.reset();

    param08 = false;
    backCamera.reset();

    param09 = false;

    param10 = -1;

    param11 = -1;
    param12 = -1;
    param13 = -1;

    param16 = -1;
    param14 = -1;

    param15 = false;

    param16 = -1;
    param14 = -1;

    param15 = false;

    param17 = -1;

    param17 = -1;
    param18 = -1;
    param19 = -1;

    param20 = 0;

    param21 = 1;
    param22 = 1;
    param23 = 1;
    param24 = 1;

    param25 = -1;
  }

}
