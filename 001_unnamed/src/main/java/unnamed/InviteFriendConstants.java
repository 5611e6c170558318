/*
 * Shared constants for the invite feature: the two list types alias the dao's received and sent
 * types, and the four texts are string resources read through the application context.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

public class InviteFriendConstants {
  public static final int LIST_TYPE_FIRST = InviteFriendDao.TYPE_RECEIVED;
  public static final int LIST_TYPE_SECOND = InviteFriendDao.TYPE_SENT;
  /**
   * Resolved when the class is initialized, which also happens when the subclass
   * InviteFriendEngine is first initialized, so APPLICATION_CONTEXT must already be set by then.
   */
  public static final String INVITE_TEXT_1 = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427679);
  public static final String INVITE_TEXT_2 = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427680);
  public static final String INVITE_TEXT_3 = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427681);
  public static final String INVITE_TEXT_4 = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131427682);
}
