/*
 * Holds integer values for one rectangle, including a width and height, inside a
 * TickerLayoutState. The owning state creates two of these and resets them from its own reset.
 */
package unnamed;

public class TickerRectState {
    /**
     * Back-reference to the layout state that created this object, fixed at construction.
     */
    final TickerLayoutState owner;
    public int rectValue01;
    public int rectValue02;
    public int rectValue03;
    public int rectValue04;
    public int rectValue05;
    public int width;
    public int height;
    public int rectValue06;
    public int rectValue07;
    public int rectValue08;
    public int rectValue09;
    public int rectValue10;
    public int rectValue11;
    public int rectValue12;
    public int rectValue13;

    public TickerRectState(TickerLayoutState owner) {
        this.owner = owner;
    }

    // rectValue12 and rectValue13 keep their values on reset
    public void reset() {
        // Zeroes the other fields, width and height included.
        this.rectValue01 = 0;
        this.rectValue02 = 0;
        this.rectValue03 = 0;
        this.rectValue04 = 0;
        this.rectValue05 = 0;
        this.width = 0;
        this.height = 0;
        this.rectValue06 = 0;
        this.rectValue07 = 0;
        this.rectValue08 = 0;
        this.rectValue09 = 0;
        this.rectValue10 = 0;
        this.rectValue11 = 0;
    }
}
