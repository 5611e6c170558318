/*
 * Empty marker interface: it declares no methods, so implementers only gain the type.
 */
package unnamed;

public abstract interface MessageMarker {
}
