package unnamed;

/**
 * The context of one command that the C# (Unity) side sends to a {@link TalkCmdHandler}.
 * CSharpProxy's synchronous path hands in none (null), and no handler reads it.
 */
public interface CommandSession {
}
