/*
 * Declares the name, sort key, id and favorite flag a listed contact exposes.
 */
package unnamed;

public abstract interface ContactDisplayItem
{
	public abstract String getDisplayName();

	public abstract String getSortKey();

	public abstract int getId();

	public abstract boolean isFavorite();
}
