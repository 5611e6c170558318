/*
 * Empty class that declares a type with no fields or methods.
 */
package unnamed;

class EmoticonSpacer {
}
