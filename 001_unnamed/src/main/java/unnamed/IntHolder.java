package unnamed;

/** Hands an int back from a call (PlayerEngine: the played resource's duration in seconds). */
public class IntHolder {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
