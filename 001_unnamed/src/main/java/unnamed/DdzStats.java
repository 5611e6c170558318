/*
 * Five public counters that all start at zero and carry no logic of their own.
 */
package unnamed;

public class DdzStats {
    public int countA;
    public int countB;
    public int countC;
    public int countD;
    public int countE;

    public DdzStats() {
        this.countA = 0;
        this.countB = 0;
        this.countC = 0;
        this.countD = 0;
        this.countE = 0;
    }
}
