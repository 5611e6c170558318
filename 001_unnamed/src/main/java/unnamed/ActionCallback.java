/*
 * Declares a callback with separate primary and secondary action hooks.
 */
package unnamed;

public interface ActionCallback {
	void onPrimaryAction();
	void onSecondaryAction();
}
