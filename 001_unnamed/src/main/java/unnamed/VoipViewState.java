/*
 * Plain holder of 42 public int slots and one boolean flag, all written and read directly by
 * callers. Construction and reset put every slot at -1 and the flag at false.
 */
package unnamed;

public class VoipViewState {
    /**
     * Because the constructor calls reset, a slot reads -1 rather than Java's default 0 until a
     * caller stores a value.
     */
    public int stateSlot01;
    public int stateSlot02;
    public int stateSlot03;
    public int stateSlot04;
    public int stateSlot05;
    public int stateSlot06;
    public int stateSlot07;
    public int stateSlot08;
    public int stateSlot09;
    public int stateSlot10;
    public int stateSlot11;
    public int stateSlot12;
    public int stateSlot13;
    public int stateSlot14;
    public int stateSlot15;
    public int stateSlot16;
    public int stateSlot17;
    public int stateSlot18;
    public int stateSlot19;
    public int stateSlot20;
    public int stateSlot21;
    public int stateSlot22;
    public int stateSlot23;
    public int stateSlot24;
    public int stateSlot25;
    public int stateSlot26;
    public int stateSlot27;
    public int stateSlot28;
    public int stateSlot29;
    public int stateSlot30;
    public int stateSlot31;
    public int stateSlot32;
    public int stateSlot33;
    public int stateSlot34;
    public int stateSlot35;
    public int stateSlot36;
    public int stateSlot37;
    public int stateSlot38;
    public int stateSlot39;
    public int stateSlot40;
    public int stateSlot41;
    public int stateSlot42;
    /**
     * Also cleared by reset, so the initializer and the constructor agree on false.
     */
    public boolean stateFlag = false;

    public VoipViewState() {
        // Runs reset so a new instance holds the same values as one that has just been reset.
        reset();
    }

    /**
     * Assigns -1 to each of the 42 slots; slots 02, 29 and 30 are set twice, which leaves the same
     * result. Calling it again on an object already reset changes nothing.
     */
    public void reset() {
        this.stateFlag = false;
        this.stateSlot01 = -1;
        this.stateSlot02 = -1;
        this.stateSlot03 = -1;
        this.stateSlot04 = -1;
        this.stateSlot05 = -1;
        this.stateSlot06 = -1;
        this.stateSlot07 = -1;
        this.stateSlot08 = -1;
        this.stateSlot09 = -1;
        this.stateSlot10 = -1;
        this.stateSlot11 = -1;
        this.stateSlot12 = -1;
        this.stateSlot13 = -1;
        this.stateSlot14 = -1;
        this.stateSlot15 = -1;
        this.stateSlot16 = -1;
        this.stateSlot17 = -1;
        this.stateSlot18 = -1;
        this.stateSlot19 = -1;
        this.stateSlot20 = -1;
        this.stateSlot21 = -1;
        this.stateSlot22 = -1;
        this.stateSlot23 = -1;
        this.stateSlot24 = -1;
        this.stateSlot25 = -1;
        this.stateSlot26 = -1;
        this.stateSlot27 = -1;
        this.stateSlot28 = -1;
        this.stateSlot29 = -1;
        this.stateSlot30 = -1;
        this.stateSlot29 = -1;
        this.stateSlot30 = -1;
        this.stateSlot31 = -1;
        this.stateSlot32 = -1;
        this.stateSlot33 = -1;
        this.stateSlot34 = -1;
        this.stateSlot35 = -1;
        this.stateSlot02 = -1;
        this.stateSlot36 = -1;
        this.stateSlot37 = -1;
        this.stateSlot38 = -1;
        this.stateSlot39 = -1;
        this.stateSlot40 = -1;
        this.stateSlot41 = -1;
        this.stateSlot42 = -1;
    }
}
