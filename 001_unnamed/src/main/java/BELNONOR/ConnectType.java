/*
 * Declares an empty serializable class with no fields or methods.
 */
package BELNONOR;

import java.io.Serializable;

public final class ConnectType implements Serializable {}
