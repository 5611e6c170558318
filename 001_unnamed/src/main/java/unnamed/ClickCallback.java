/*
 * Single-method callback that DialogClickListener runs for the dialog's action 0.
 */
package unnamed;

public interface ClickCallback {
    void onClick();
}
