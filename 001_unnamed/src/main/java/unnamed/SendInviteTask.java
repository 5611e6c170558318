/*
 * Queued by the engine's insertRecord, it passes the phone, the value given there as uuid and the
 * message to the helper's sendInviteRequest when run.
 */
package unnamed;

class SendInviteTask
  implements Runnable {
  final InviteFriendEngine engine;
  final String phone;
  final int type;
  final String message;

  SendInviteTask(InviteFriendEngine engine, String phone, int type, String message) {
    this.engine = engine;
    this.phone = phone;
    this.type = type;
    this.message = message;
  }

  @Override
  public void run() {
    InviteFriendMsgHelper.getInstance().sendInviteRequest(this.phone, this.type, this.message);
  }
}
