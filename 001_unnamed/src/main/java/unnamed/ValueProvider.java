/*
 * Static facade whose eight int getters forward to one ResourceIdProvider. The delegate starts
 * null, so any getter called before setDelegate throws NullPointerException.
 */
package unnamed;

public class ValueProvider
{
  private static ResourceIdProvider delegate = null;

  /**
   * Replaces the delegate for every caller; passing null makes the getters throw again.
   */
  public static void setDelegate(ResourceIdProvider id)
  {
    delegate = id;
  }

  public static int getFirstValue()
  {
    return delegate.getFirstValue();
  }

  public static int getSecondValue()
  {
    return delegate.getSecondValue();
  }

  public static int getThirdValue()
  {
    return delegate.getThirdValue();
  }

  public static int getFourthValue()
  {
    return delegate.getFourthValue();
  }

  public static int getFifthValue()
  {
    return delegate.getFifthValue();
  }

  public static int getSixthValue()
  {
    return delegate.getSixthValue();
  }

  public static int getSeventhValue()
  {
    return delegate.getSeventhValue();
  }

  public static int getEighthValue()
  {
    return delegate.getEighthValue();
  }
}
