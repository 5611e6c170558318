package unnamed;

/**
 * One sample SMS of the spam test file: the sender number and the message text.
 */
public class SpamTestRecord {
    public String number;
    public String content;
}
