/*
 * Abstract SMIL time-container element; its package-private constructor passes the wrapped
 * SMILElement to Element.
 */
package unnamed;

import org.w3c.dom.smil.ElementTimeContainer;
import org.w3c.dom.smil.SMILElement;

public abstract class TimeContainerElement extends Element implements ElementTimeContainer {
	TimeContainerElement(SMILElement element) {
		super(element);
	}
}
