package unnamed;

/**
 * Public mutable fields written directly by callers. The value -1 is the default for every config
 * field.
 */
public class CallStateSnapshot {
  /**
   * This flag is false after construction and after every reset.
   */
  public boolean configured = false;

  public int config01 = -1;
  public int config02 = -1;
  public int config03 = -1;
  public int config04 = -1;
  public int config05 = -1;
  public int config06 = -1;
  public int config07 = -1;
  public int config08 = -1;
  public int config09 = -1;
  public int config10 = -1;
  public int config11 = -1;
  public int config12 = -1;
  public int config13 = -1;
  public int config14 = -1;
  public int config15 = -1;
  public int config16 = -1;
  public int config17 = -1;
  public int config18 = -1;
  public int config19 = -1;
  public int config20 = -1;
  public int config21 = -1;
  public int config22 = -1;
  public int config23 = -1;
  public int config24 = -1;
  public int config25 = -1;
  public int config26 = -1;
  public int config27 = -1;
  public int config28 = -1;
  public int config29 = -1;
  public int config30 = -1;
  public int config31 = -1;
  public int config32 = -1;
  public int config33 = -1;
  public int config34 = -1;
  public int config35 = -1;
  public int config36 = -1;
  public int config37 = -1;
  public int config38 = -1;
  public int config39 = -1;
  public int config40 = -1;
  public int config41 = -1;
  public int config42 = -1;

  /**
   * The constructor goes through reset, so a new snapshot and a reset one start in the same state.
   */
  public CallStateSnapshot() {
    reset();
  }

  /**
   * Returns every config field to -1 and clears configured. The same object is reused rather than
   * replaced, so references held elsewhere see the reset.
   */
  public void reset() {
    configured = false;
    config26 = config27 = config28 = config29 = config30 = config31 = config32 = -1;
    config33 = config34 = config35 = config37 = config36 = config38 = config39 = config40 = config41 = config42 = -1;
    config14 = config04 = config05 = config06 = config07 = config08 = config09 = config10 = config11 = config12 = config13 = -1;
    config15 = config16 = config15 = config16 = config17 = config18 = config19 = -1;
    config01 = config02 = config27 = -1;
    config20 = config21 = config22 = -1;
    config03 = -1;
    config23 = config24 = config25 = -1;
  }

}
