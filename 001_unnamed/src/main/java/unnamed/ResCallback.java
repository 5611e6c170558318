/*
 * Implements ResourceIdProvider by returning eight fixed integer constants, one from each accessor
 * from first to eighth. The values are hard-coded, depend on no state, and are the same on every
 * call, so changing one means editing its method.
 */
package unnamed;

public class ResCallback
  implements ResourceIdProvider
{
  @Override
  public int getFirstValue()
  {
    return 2131624863;
  }
  
  @Override
  public int getSecondValue()
  {
    return 2131624597;
  }
  
  @Override
  public int getThirdValue()
  {
    return 2131624587;
  }
  
  @Override
  public int getFourthValue()
  {
    return 2131624592;
  }
  
  @Override
  public int getFifthValue()
  {
    return 2131624602;
  }
  
  @Override
  public int getSixthValue()
  {
    return 2131624614;
  }
  
  @Override
  public int getSeventhValue()
  {
    return 2131624593;
  }
  
  @Override
  public int getEighthValue()
  {
    return 2131624598;
  }
}
