/*
 * Mutable holder of dial-search state with public fields. reset restores the defaults, and
 * isActive derives a flag from three of the fields.
 */
package unnamed;

public class DialState
{
  public String searchKey;
  public boolean searchActive;
  public boolean muted;
  public String matchedName;
  public String matchedNumber;
  public int matchType;
  public int matchIndex;
  public boolean hasSecondary;
  public String inputText;
  public String extraText;
  public String rawText;
  public boolean flagged;
  public String tagText;
  public String noteText;
  public boolean forced;
  public boolean selected;

  public DialState()
  {
    reset();
  }

  /**
   * The selected field is not reset, so it keeps its value across resets; it is false on a new
   * object.
   */
  public void reset()
  {
    this.searchKey = "";
    this.searchActive = false;
    this.muted = false;
    this.matchedName = null;
    this.matchedNumber = null;
    this.matchType = 0;
    this.matchIndex = -1;
    this.hasSecondary = false;
    this.inputText = "";
    this.extraText = null;
    this.rawText = null;
    this.flagged = false;
    this.tagText = "";
    this.noteText = "";
    this.forced = false;
  }

  /**
   * True when matchIndex is at least 0, forced is set, or matchType is 2. After reset it is false,
   * since matchIndex is -1, forced is false and matchType is 0.
   */
  public boolean isActive()
  {
    return (this.matchIndex >= 0) || (this.forced) || (this.matchType == 2);
  }
}
