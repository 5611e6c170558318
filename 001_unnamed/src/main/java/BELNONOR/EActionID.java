/*
 * Declares an empty final serializable class with no fields or methods.
 */
package BELNONOR;

import java.io.Serializable;

public final class EActionID implements Serializable {
}
