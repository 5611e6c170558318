/*
 * Runnable that ConversationNoticeMgr posts with a 30-second delay; when run, it calls
 * removePending on that manager for the stored conversation id.
 */
package unnamed;

class RemoveIdTask
  implements Runnable
{
  final long conversationId;
  
  final ConversationNoticeMgr owner;
  
  RemoveIdTask(ConversationNoticeMgr paramConversationNoticeMgr, long paramLong)
  {
    owner = paramConversationNoticeMgr;
    conversationId = paramLong;
  }
  
  @Override
  public void run()
  {
    owner.removePending(conversationId);
  }
}
