package unnamed;

/**
 * Each getter returns a fixed resource id; which index maps to which resource is decided only
 * here.
 */
public class ResCallback
  implements ResProvider
{
  @Override
  public int getResId0()
  {
    return 2131624863;
  }
  
  @Override
  public int getResId1()
  {
    return 2131624597;
  }
  
  @Override
  public int getResId2()
  {
    return 2131624587;
  }
  
  @Override
  public int getResId3()
  {
    return 2131624592;
  }
  
  @Override
  public int getResId4()
  {
    return 2131624602;
  }
  
  @Override
  public int getResId5()
  {
    return 2131624614;
  }
  
  @Override
  public int getResId6()
  {
    return 2131624593;
  }
  
  @Override
  public int getResId7()
  {
    return 2131624598;
  }
}
