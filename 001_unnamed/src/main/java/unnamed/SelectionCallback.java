/*
 * Callback taking an index and a flag; NumberInputCallback passes -1 and false after saving a
 * note.
 */
package unnamed;

public abstract interface SelectionCallback
{
  public abstract void onItemChosen(int paramInt, boolean paramBoolean);
}
