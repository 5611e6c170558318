/*
 * Turns touches on the card table view into game actions and button feedback. recordDownPosition
 * stores the down point and recordPosition the latest point. handleTouchUp, findTouchedCard and
 * findCardsInSwipe then read those stored values, and -1 in the latest point means no touch is
 * recorded. handleButtonTouch reads the live event instead and only changes which button images
 * look pressed. Game actions go through DoudizhuGameManager.getInstance(), and hit areas are
 * YQDouDiZhuView's static rectangles and the activity's ButtonImage fields.
 */
package unnamed;

import android.view.MotionEvent;
import android.widget.Toast;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuActivity;
import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

public class TouchHandler {
  /**
   * The down point, set only on ACTION_DOWN; it stays -1 until then and is reset to -1 by a null
   * event.
   */
  float touchDownX = -1;
  float touchDownY = -1;
  /**
   * The latest point; while either coordinate is -1, handleTouchUp and the card searches do
   * nothing.
   */
  float lastX = -1;
  float lastY = -1;
  YQDouDiZhuView view = null;
  YQDouDiZhuActivity activity = null;
  
  public TouchHandler(YQDouDiZhuView view, YQDouDiZhuActivity activity) {
    this.view = view;
    this.activity = activity;
  }
  
  public void recordPosition(MotionEvent event) {
	    lastX = event.getX();
	    lastY = event.getY();
  }
  
  /**
   * Acts on the last recorded position when the finger lifts. Offline, a tap on peasantAnimA or
   * peasantAnimB only shows a toast. Past that, only bottomSeatRect (the exit button) passes during play, and only
   * badgeRect passes when exit is possible.
   */
  public void handleTouchUp() {
    if ((lastX != -1) && (lastY != -1)) {
      if (!NetworkUtil.isNetworkConnected()) {
        // Offline, a tap on either peasant button only shows a toast and goes no further.
        if (this.activity.peasantAnimB.contains(lastX, lastY) || this.activity.peasantAnimA.contains(lastX, lastY)) {
          ToastUtil.show(activity.getResources().getString(2131624387), Toast.LENGTH_SHORT);
          return;
        }
        // 断网时只响应退出按钮
        if ((!this.activity.flagCanExit && !YQDouDiZhuView.bottomSeatRect.contains((int)lastX, (int)lastY))
            || (this.activity.flagCanExit && !YQDouDiZhuView.badgeRect.contains((int)lastX, (int)lastY))) {
          Log.w("MicroMsg.yqddz", activity.logTag, "getButton : netconnext false, and not exit");
          return;
        }
      }

      // Three branches follow: the call dialog is up, normal play (flagCanExit false), or the exit
      // state (flagCanExit true with no dialog).
      if (!this.activity.flagCanExit || this.activity.callDialogShown) {
        if (this.activity.callDialogShown) {
          // The dialog's left button reconnects to the view's mode and room and requests a
          // refresh; callDialogShown stays set on this path.
          if (YQDouDiZhuView.leftButtonRect != null && YQDouDiZhuView.leftButtonRect.contains((int)lastX, (int)lastY)) {
            DoudizhuGameManager.getInstance().reconnect(view.getGameMode().intValue(), view.getRoomId());
            view.sendRefresh();
          } else if (YQDouDiZhuView.rightButtonRect != null && YQDouDiZhuView.rightButtonRect.contains((int)lastX, (int)lastY)) {
            // the talk room resumes after the system call
            if (VoipEngineHolder.getAudioManager().resumable) {
      		  VoipEngineHolder.getAudioManager().resume();
      		  this.activity.callDialogShown = false;
      		  DoudizhuGameManager.getInstance().interruptedByCall = false;
      		  view.update();
      		  // Both flags are cleared and the view is redrawn whenever audio was resumable; the
      		  // manager's own resume is skipped only when the game state is 0.
      		  if (DoudizhuGameManager.getInstance().getGameState() != 0) {
        		  DoudizhuGameManager.getInstance().resume();
                }
      		}
          }
        } else {
          // Head taps pick a seat only while view.selectedSeat is -1: left head picks 0, bottom
          // head 1 and right head 2. Any other tap sends -1; for example, with seat 1 chosen, a
          // tap on the left head sends selectSeat(-1).
          if (YQDouDiZhuView.leftHeadRect != null && YQDouDiZhuView.leftHeadRect.contains((int)lastX, (int)lastY) && view.selectedSeat == -1) {
            DoudizhuGameManager.getInstance().selectSeat(0);
          } else if (YQDouDiZhuView.bottomHeadRect != null && YQDouDiZhuView.bottomHeadRect.contains((int)lastX, (int)lastY) && view.selectedSeat == -1) {
            DoudizhuGameManager.getInstance().selectSeat(1);
          } else if (YQDouDiZhuView.rightHeadRect != null && YQDouDiZhuView.rightHeadRect.contains((int)lastX, (int)lastY) && view.selectedSeat == -1) {
            DoudizhuGameManager.getInstance().selectSeat(2);
          } else {
            DoudizhuGameManager.getInstance().selectSeat(-1);
          }

          // Action buttons respond only while flagReady is false; each action sets it to true, so
          // a second tap before it is reset sends nothing.
          if (!activity.flagReady) {
            if (this.activity.landlordAnimA.contains(lastX, lastY)) {
              // What landlordAnimA does depends on hintTexts[0]: either of two resource texts
              // sends request 4, while a third clears the card selection and sends request 7.
              if (this.activity.hintTexts[0].equals(view.getContext().getResources().getString(2131624391)) || this.activity.hintTexts[0].equals(view.getContext().getResources().getString(2131624386))) {
                this.activity.flagReady = true;
                view.update();
                DoudizhuGameManager.getInstance().sendRequest(4, view.getGameMode(), view.getRoomId(), null, null);
              }
              if (this.activity.hintTexts[0].equals(view.getContext().getResources().getString(2131624367))) {
                view.setCardsUnClicked();
                DoudizhuGameManager.getInstance().sendRequest(7, view.getGameMode(), view.getRoomId(), null, null);
                this.activity.flagReady = true;
                view.update();
              }
            }
            if (this.activity.landlordAnimB.contains(lastX, lastY)) {
              // landlordAnimB reads hintTexts[1]: either of two texts sends request 5, and text
              // 2131624370 plays the selected cards as request 6.
              if (this.activity.hintTexts[1].equals(view.getContext().getResources().getString(2131624366)) || this.activity.hintTexts[1].equals(view.getContext().getResources().getString(2131624365))) {
                DoudizhuGameManager.getInstance().sendRequest(5, view.getGameMode(), view.getRoomId(), null, null);
                this.activity.flagReady = true;
                view.update();
              }
              if (this.activity.hintTexts[1].equals(view.getContext().getResources().getString(2131624370))) {
                // Gathers the selected cards from seat 1, the seat that a tap on the bottom head
                // picks.
                List<Card> cardList = DoudizhuGameManager.getInstance().getHandCards(1);
                List<Card> selectedCards = new Vector<Card>();
                int size = 0;
                if (cardList != null) {
                  size = cardList.size();
                  for (int i = 0; i < size; i++) {
                    Card card = cardList.get(i);
                    if (card.selected) {
                      selectedCards.add(card);
                    }
                  }
                }
                // With nothing selected, only the status toast is shown, with true; no request
                // goes out and flagReady stays false.
                if (selectedCards.size() <= 0) {
                  view.showStatusToast(true);
                  return;
                }
                List<Card> lordCardList = DoudizhuGameManager.getInstance().getPlayedCards(0);
                List<Card> farmerCardList2 = DoudizhuGameManager.getInstance().getPlayedCards(2);
                // The cards to beat are seat 0's last played cards, or seat 2's when seat 0 has
                // none; when both are empty it is null, which means a free lead. Example: seat 0
                // is empty and seat 2 played a pair, so the pair must be beaten.
                if (lordCardList.size() <= 0 && farmerCardList2.size() <= 0) {
                  lordCardList = null;
                } else if (lordCardList.size() <= 0) {
                  lordCardList = farmerCardList2;
                }
                AtomicInteger cardType = new AtomicInteger();
                // Returns the cards to play and writes their type into cardType; null means the
                // selection can't be played, so the other toast shows and nothing is sent.
                List<Card> sparseArray = DdzCardRules.filterBeatingCards(selectedCards, lordCardList, cardType);
                if (sparseArray == null) {
                  view.showStatusToast(false);
                  return;
                }
                // The played cards leave the local hand before the request is sent; the rest of
                // the hand is then laid out again at seat 1 and defaultNames[1] is cleared.
                DoudizhuGameManager.getInstance().removeCards(1, sparseArray);
                DoudizhuGameManager.getInstance().sendRequest(6, view.getGameMode(), view.getRoomId(), sparseArray, Integer.valueOf(cardType.intValue()));
                List<Card> cardList2 = DoudizhuGameManager.getInstance().getHandCards(1);
                view.layoutCards(cardList2, 1);
                this.activity.defaultNames[1] = "";
                this.activity.flagReady = true;
                view.update();
              }
            }
          }
          // Leaving through centerSeatRect happens once, because gameEnded blocks a repeat until
          // it is reset.
          if (!this.activity.gameEnded && YQDouDiZhuView.centerSeatRect != null && YQDouDiZhuView.centerSeatRect.contains((int)lastX, (int)lastY)) {
            activity.gameEnded = true;
            this.activity.confirmShown = false;
            DoudizhuGameManager.getInstance().leaveGame(view.getGameMode(), view.getRoomId());
          }
          // The view is redrawn only when tryStartGame reports true.
          if (YQDouDiZhuView.bottomSeatRect.contains((int)lastX, (int)lastY)) {
            if (view.tryStartGame()) {
              view.update();
            }
          }
        }
      } else {
        // In the exit state, the first peasantAnimA tap shows the confirm and redraws, and a
        // second tap reports and calls confirmExit(false). With the confirm shown, a peasantAnimB
        // tap calls confirmExit(true); without it, peasantAnimB restarts with restartGameWithType.
        // A tap elsewhere on badgeRect restarts the game.
        if (!this.activity.peasantAnimB.contains(lastX, lastY)) {
          if (this.activity.peasantAnimA.contains(lastX, lastY)) {
            if (!this.activity.confirmShown) {
              this.activity.confirmShown = true;
              view.update();
            } else {
              StatReporter.report(612, 3, 1);
              DoudizhuGameManager.getInstance().confirmExit(false);
            }
          } else {
            if (YQDouDiZhuView.badgeRect.contains((int)lastX, (int)lastY)) {
              this.activity.gameEnded = false;
              this.activity.flagCanExit = false;
              view.restartGame();
              view.update();
            }
          }
        } else if (!this.activity.confirmShown) {
            // Hint texts and exit state are cleared before the restart, so the old button meanings
            // do not carry into the new round.
            this.activity.confirmShown = false;
            activity.gameEnded = true;
            if (this.activity.hintTexts != null) {
              this.activity.hintTexts[0] = "";
              this.activity.hintTexts[1] = "";
            }
            this.activity.flagCanExit = false;
            view.restartGameWithType();
            view.update();
        } else {
          StatReporter.report(612, 3, 1);
          DoudizhuGameManager.getInstance().confirmExit(true);
        }
      }
    }
  }
  
  public Card findTouchedCard() {
	    if ((lastX != -1) && (lastY != -1)) {
	      // In the exit state no card can be picked.
	      if (activity.flagCanExit) {
	        return null;
	      }
	      float xPos = lastX;
	      float yPos = lastY;
	      // Each overlapped card shows only getCardGap() pixels, so that is its hit width; ch is
	      // the full card height.
	      float cw = view.getCardGap();
	      // 牌的高度
	      float ch = YQDouDiZhuView.cardHeight;
	      // Touches above the hand band fail at once, where the band top is screenHeight −
	      // cardHeight − raiseOffset − bottomMargin; for example, 1080 − 200 − 30 − 20 = 830, so y
	      // 800 returns null.
	      if (yPos < YQDouDiZhuView.screenHeight - YQDouDiZhuView.cardHeight - view.getRaiseOffset() - YQDouDiZhuView.bottomMargin) {
	        return null;
	      }
	      List<Card> cardList = DoudizhuGameManager.getInstance().getHandCards(1);
	      if (cardList == null) {
		        return null;
		      }
	      
	      Card ca;
	      // Scans left to right and returns the first card hit; a selected card also counts across
	      // its full width within the top third of its height.
	      for (int j = 0; j < cardList.size(); j++) {
	        ca = cardList.get(j);
	        // 最后一张牌可点击整张宽度
	        if (j == cardList.size() - 1) {
	          cw = YQDouDiZhuView.cardWidth;
	        }
	        if (ca != null) {
	          if (ca.selected) {
	            if (xPos - ca.x > 0 && yPos - ca.y > 0 && ((xPos - ca.x < cw && yPos - ca.y < ch) || (xPos - ca.x < ca.width && yPos - ca.y < ca.height / 3))) {
	              return ca;
	            }
	          } else if (xPos - ca.x > 0 && xPos - ca.x < cw && yPos - ca.y > 0 && yPos - ca.y < ch) {
	            return ca;
	          }
	        }
	      }
	    }
	    return null;
  }
  
  public List<Card> findCardsInSwipe() {
	    if ((lastX != -1) && (lastY != -1)) {
	      List<Card> selectedCardList = new ArrayList<Card>();
	      // Example: down at x 300, up at x 500, gap 40: cards with x strictly between 260 and 500
	      // are taken, so the card whose exposed strip starts just left of the down point is
	      // included.
	      float xPos_end = lastX;
	      // 滑动区间的右边界
	      float xPos_start = (touchDownX < xPos_end) ? xPos_end : touchDownX;
	      // 滑动区间的左边界，向左扩展一个牌距
	      float xPos_stop = touchDownX < xPos_end ? touchDownX - view.getCardGap() : xPos_end - view.getCardGap();
	      float yPos = lastY;
	      // 牌的高度
	      float ch = YQDouDiZhuView.cardHeight;
	      // Only the end point is tested against this band; the row match below uses touchDownY,
	      // so a card counts when the down point lies within cardHeight below its top.
	      if (yPos < YQDouDiZhuView.screenHeight - YQDouDiZhuView.cardHeight + view.getRaiseOffset() - YQDouDiZhuView.bottomMargin) {
	        return null;
	      }
	      List<Card> cardList = DoudizhuGameManager.getInstance().getHandCards(1);
	      if (cardList == null) {
	        return null;
	      }

	      for (Card card : cardList) {
	          if ((xPos_start - card.x > 0)
	        		  && (card.x - xPos_stop) > 0
	        		  && (touchDownY - card.y) > 0
	        		  && (touchDownY - card.y) < ch) {
	        	  selectedCardList.add(card);
	          }
	      }
	      // An empty list means the swipe covered no cards; null comes only when no point is
	      // recorded, the end point is too high or there is no hand.
	      return selectedCardList;
	    }

	    return null;
  }
  
  /**
   * A null event resets the down point to -1; any action other than ACTION_DOWN leaves it
   * unchanged.
   */
  public void recordDownPosition(MotionEvent event) {
	    if (event == null) {
	      Log.d("touchdebug", "ontouchevent setloc", null);
	      touchDownX = -1;
	      touchDownY = -1;
	    } else {
	      if (event.getAction() != MotionEvent.ACTION_DOWN) {
	        return;
	      }
	      touchDownX = event.getX();
	      touchDownY = event.getY();
	    }
  }
  
  public void handleButtonTouch(MotionEvent event) {
	    int flag = DoudizhuGameManager.getInstance().getGameState();
	    // When ready and ended with a game state outside 0 to 2 (state 3, for instance), touches
	    // are ignored unless they land on bombAnim.
	    if (activity.flagReady && activity.gameEnded && ((flag > 2) || (flag < 0)) && !this.activity.bombAnim.contains((int) event.getX(), (int) event.getY())) {
	      return;
	    }
	    flag = 0;
	    
	    // b is true only for ACTION_DOWN; UP, MOVE, CANCEL and any other action give false.
	    boolean b = event.getAction() == MotionEvent.ACTION_UP ? false : event.getAction() == MotionEvent.ACTION_DOWN;
	    
	    // On a down, only the buttons under the finger become pressed. On any other action, the ||
	    // !b makes every test pass, so all buttons go back to unpressed.
	    if (this.activity.landlordAnimA.contains(event.getX(), event.getY()) || !b) {
	      this.activity.landlordAnimA.setPressed(b);
	      flag = 1;
	    }
	    if (this.activity.landlordAnimB.contains(event.getX(), event.getY()) || !b) {
	      this.activity.landlordAnimB.setPressed(b);
	      flag = 1;
	    }
	    if (this.activity.peasantAnimA.contains(event.getX(), event.getY()) || !b) {
	      this.activity.peasantAnimA.setPressed(b);
	      flag = 1;
	    }
	    if (this.activity.peasantAnimB.contains(event.getX(), event.getY()) || !b) {
	      this.activity.peasantAnimB.setPressed(b);
	      flag = 1;
	    }
	    if (this.activity.farmerAnimA.contains(event.getX(), event.getY()) || !b) {
	      this.activity.farmerAnimA.setPressed(b);
	      flag = 1;
	    }
	    if (this.activity.farmerAnimB.contains(event.getX(), event.getY()) || !b) {
	      this.activity.farmerAnimB.setPressed(b);
	      flag = 1;
	    }
	    // centerSeatRect drives peasantAnimA's pressed image.
	    if (YQDouDiZhuView.centerSeatRect.contains((int)event.getX(), (int)event.getY()) || !b) {
	      this.activity.peasantAnimA.setPressed(b);
	      flag = 1;
	    }
	    if (this.activity.bombAnim.contains((int) event.getX(), (int) event.getY()) || !b) {
	      this.activity.bombAnim.setPressed(b);
	      flag = 1;
	    }

	    // Redraws only when some button changed; on any action other than a down, flag is always
	    // 1, so it always redraws.
	    if (flag == 1) {
	      view.update();
	    }
  }
}
