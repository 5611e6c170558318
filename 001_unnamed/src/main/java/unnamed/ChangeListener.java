/*
 * Single no-argument callback invoked to signal a change.
 */
package unnamed;

public interface ChangeListener {

    public void onChanged();
}
