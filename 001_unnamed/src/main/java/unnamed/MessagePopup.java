/*
 * Interface for a popup that shows, dismisses, reports visibility and takes message text.
 */
package unnamed;

public interface MessagePopup {
    void show();

    void dismiss();

    boolean isShow();

    void setMessage(CharSequence text);
}
