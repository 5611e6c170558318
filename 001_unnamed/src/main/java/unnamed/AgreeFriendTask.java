/*
 * Holds an id and an agree type, and on run hands both to the helper's updateFriendStatus; the
 * engine queues it from updateStatus.
 */
package unnamed;

class AgreeFriendTask
  implements Runnable {
  final InviteFriendEngine engine;
  final int id;
  final int agreeType;

  AgreeFriendTask(InviteFriendEngine engine, int id, int agreeType) {
    this.engine = engine;
    this.id = id;
    this.agreeType = agreeType;
  }

  @Override
  public void run() {
    InviteFriendMsgHelper.getInstance().updateFriendStatus(this.id, this.agreeType);
  }
}
