/*
 * Mutable holder for an operation type, two int arguments, a string and an object.
 */
package unnamed;

public class CachedOperation {
	public int operationType = -1;
	public int arg1 = 0;
	public int arg2 = 0;
	public String stringArg = null;
	public Object objectArg = null;
}
