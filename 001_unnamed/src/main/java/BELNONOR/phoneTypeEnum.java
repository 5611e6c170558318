/*
 * Empty serializable class with no fields or methods, so it carries no data.
 */
package BELNONOR;

import java.io.Serializable;

public final class phoneTypeEnum implements Serializable {}
