/*
 * Mutable flags that a single probeRoute call sets while probing speaker-on and speaker-off
 * routing.
 */
package unnamed;

public class RouteProbeResult {
	final AudioAnalyzer owner;
	boolean deviceRouted;
	boolean speakerRouted;
	boolean earRouted;

	public RouteProbeResult(AudioAnalyzer owner) {
		this.owner = owner;

		deviceRouted = false;
		speakerRouted = false;
		earRouted = false;
	}
}
