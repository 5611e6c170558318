/*
 * Mutable layout state made of public flags, integer fields and two TickerRectState objects that
 * point back to it. Callers read and write the fields directly. reset restores the starting
 * values, and that includes both rectangles.
 */
package unnamed;

public class TickerLayoutState {
    public boolean flagStateA01;
    public int intStateA01;
    public boolean flagStateA02;
    public int intStateA02;
    public boolean flagStateA03;
    public int intStateA03;
    public boolean flagStateA04;
    public int intStateA04;
    public int intStateA05;
    public int intStateA06;
    public int intStateA07;
    public int intStateA08;
    public int intStateA09;
    public int intStateA10;
    public int intStateA11;
    public int intStateA12;
    public int intStateA13;
    public int intStateA14;
    public int intStateA15;
    public int intStateA16;
    public int intStateA17;
    public int intStateA18;
    public boolean flagStateA05;
    public boolean flagStateA06;
    public boolean flagStateA07;
    public TickerRectState firstRect;
    public TickerRectState secondRect;

    public TickerLayoutState() {
        // Both rectangles must exist before reset runs, since reset calls reset on each of them;
        // calling reset first would throw a NullPointerException.
        this.firstRect = new TickerRectState(this);
        this.secondRect = new TickerRectState(this);
        reset();
    }

    /**
     * After this runs every flag is false; intStateA01 to A03 and A13 are 0, A14 to A17 are 1, and
     * every other int field is -1.
     */
    public void reset() {
        this.flagStateA01 = false;
        this.intStateA01 = 0;
        this.flagStateA02 = false;
        this.intStateA02 = 0;
        this.flagStateA03 = false;
        this.intStateA03 = 0;
        this.flagStateA04 = false;
        this.firstRect.reset();
        this.flagStateA05 = false;
        this.secondRect.reset();
        this.flagStateA06 = false;
        this.intStateA04 = -1;
        this.intStateA05 = -1;
        this.intStateA06 = -1;
        this.intStateA07 = -1;
        this.intStateA09 = -1;
        this.intStateA08 = -1;
        this.flagStateA07 = false;
        this.intStateA09 = -1;
        this.intStateA08 = -1;
        this.flagStateA07 = false;
        this.intStateA10 = -1;
        this.intStateA10 = -1;
        this.intStateA11 = -1;
        this.intStateA12 = -1;
        this.intStateA13 = 0;
        this.intStateA14 = 1;
        this.intStateA15 = 1;
        this.intStateA16 = 1;
        this.intStateA17 = 1;
        this.intStateA18 = -1;
    }
}
