package unnamed;

/**
 * One date/time phrase found in a message: its text, where it stands (start inclusive, end
 * exclusive) and the moment it names, in epoch milliseconds (-1 when it names none).
 */
public class TimeSpanMatch {
    public String text;
    public long sourceTime = -1;
    public int start;
    public int end;
}
