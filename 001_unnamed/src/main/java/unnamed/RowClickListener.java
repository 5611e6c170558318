package unnamed;

import android.view.View;

/**
 * A tap on a member row of the talk-room video overlay: that member becomes the big face (kept even
 * when it is self), and the old big face takes the row.
 */
class RowClickListener implements View.OnClickListener
{
  private final TalkRoomFacetimeController controller;

  RowClickListener(TalkRoomFacetimeController controller)
  {
    this.controller = controller;
  }

  @Override
  public void onClick(View paramView)
  {
    if (!(paramView.getTag() instanceof TalkRoomMember)) {
      return;
    }
    TalkRoomMember member = (TalkRoomMember)paramView.getTag();
    if (member.getUserId() == this.controller.bigFaceUserId) {
      return;
    }
    this.controller.forceBigFace = true;
    this.controller.switchBigFace(this.controller.bigFaceUserId, member.getUserId());
  }
}
