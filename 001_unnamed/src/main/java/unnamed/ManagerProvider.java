/*
 * Static accessors that return the ConversationManager for conversations, drafts and contacts,
 * each taken from a different engine's getInstance.
 */
package unnamed;

/**
 *define Managers of Conversation messages
 */
public class ManagerProvider {
    
	public static ConversationManager forConversations() {
		return ConversationMsgEngine.getInstance();
	}
	public static ConversationManager forDrafts() {
		return PbOwnMsgEngine.getInstance();
	}
	
	public static ConversationManager forContacts() {
		return MsgEngine.getInstance();
	}	
}
