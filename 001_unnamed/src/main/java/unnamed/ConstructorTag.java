package unnamed;

/**
 * Holds no state; only its type matters at the call site.
 */
public class ConstructorTag
{
	// Marker type passed as an extra argument to select a listener constructor.
}
