package unnamed;

/**
 * Handles one command sent from the C# side and returns the reply message, or null.
 */
public interface TalkCmdHandler {
    lq handleCmd(int command, byte[] data, CommandSession session);
}
