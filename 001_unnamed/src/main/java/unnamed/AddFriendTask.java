/*
 * Carries a friend id and message so that a later run passes them to the shared helper's addFriend
 * call.
 */
package unnamed;

class AddFriendTask
  implements Runnable {
  final InviteFriendEngine engine;
  final int id;
  final String message;

  AddFriendTask(InviteFriendEngine engine, int id, String message) {
    this.engine = engine;
    this.id = id;
    this.message = message;
  }

  @Override
  public void run() {
    InviteFriendMsgHelper.getInstance().addFriend(this.id, this.message);
  }
}
