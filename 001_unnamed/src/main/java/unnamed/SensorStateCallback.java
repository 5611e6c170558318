/*
 * Declares two callbacks, onStart and onStop, with no arguments.
 */
package unnamed;

public interface SensorStateCallback {

	void onStart();

	void onStop();

}
