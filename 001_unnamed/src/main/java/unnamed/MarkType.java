/*
 * Holds one mark kind: an int type, its text, and int popup and enabled flags, all public and
 * mutable.
 */
package unnamed;

public class MarkType {
    public int markType;
    public int showPopup;
    public String text;
    public int enabled;

    public MarkType(int markType, String text, int showPopup, int enabled) {
        this.markType = markType;
        this.text = text;
        this.showPopup = showPopup;
        this.enabled = enabled;
    }
}
