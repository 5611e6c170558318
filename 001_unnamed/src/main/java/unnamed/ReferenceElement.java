/*
 * A SMIL ref element: an AbstractElement typed as SMILRefElement, adding no behaviour of its own.
 */
package unnamed;

import org.w3c.dom.smil.SMILRefElement;

public class ReferenceElement extends AbstractElement implements SMILRefElement
{
    ReferenceElement(OwnerDocument ownerDoc, String tagName)
    {
        super(ownerDoc, tagName);
    }
}
