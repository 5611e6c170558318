/*
 * Callback contract that receives an integer route code when the audio route changes.
 */
package unnamed;

public interface AudioEventListener {
    void onRouteChanged(int i);
}
