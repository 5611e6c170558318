/*
 * Holds a link's url with its start and end offsets in a text.
 */
package unnamed;

public class TextLink {

	public int start;

	public int end;

	public String url;

}
