/*
 * Turns touches on the game view into game actions. The caller feeds in points: recordDownPosition
 * stores the ACTION_DOWN point and recordTouchPosition the latest point. handleTouchUp,
 * findTouchedCard and findCardsInSweep then read those stored values, so the record calls must
 * come first; -1 in a coordinate means no point. handleTouchUp picks one of three modes (result
 * screen, reconnect screen, live play) and drives the shared manager singleton, choosing requests
 * by the current button label text. updateTouchButtons only sets the pressed look of the on-screen
 * buttons.
 */
package unnamed;

import android.view.MotionEvent;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuActivity;
import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

public class DouDiZhuTouchHandler {

    /**
     * Point of the last ACTION_DOWN, or -1 after a null reset; it is the start of a sweep and
     * gives the row height checked in findCardsInSweep.
     */
    float lastDownX = -1, lastDownY = -1;

    /**
     * Latest recorded point, read by every hit test below.
     */
    float touchX = -1, touchY = -1;

    YQDouDiZhuView view = null;

    YQDouDiZhuActivity activity = null;

    public DouDiZhuTouchHandler(YQDouDiZhuView view, YQDouDiZhuActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    public void recordTouchPosition(MotionEvent event) {
        this.touchX = event.getX();
        this.touchY = event.getY();
    }

    public void handleTouchUp() {
        // Only the exact value -1 means unset, so a real touch at coordinate 0 still counts.
        if ((this.touchX == -1) || (this.touchY == -1)) {
            return;
        }
        float x = this.touchX;
        float y = this.touchY;
        // Offline, continue and share only show a toast, and any tap outside the exit area of the
        // current screen is dropped; exit taps go on to the normal handling.
        if (!NetworkUtil.isNetworkConnected()) {
            if ((this.activity.continueButton.contains(x, y)) || (this.activity.shareButton.contains(x, y))) {
                ToastUtil.show(this.activity.getResources().getString(2131429320), 0);
                return;
            }
            // Without a network connection only the exit areas respond
            if (((!this.activity.showingResult) && (!YQDouDiZhuView.exitRect.contains((int) x, (int) y)))
                    || ((this.activity.showingResult) && (!YQDouDiZhuView.resultExitRect.contains((int) x, (int) y)))) {
                Log.w("MicroMsg.yqddz", this.activity.logTag, "getButton : netconnext false, and not exit");
                return;
            }
        }
        // The reconnect screen wins: while reconnecting, result-screen buttons are not checked
        // even if a result is showing.
        if ((this.activity.showingResult) && (!this.activity.reconnecting)) {
            if (this.activity.continueButton.contains(x, y)) {
                // Outside share mode, continue restarts the game; in share mode both continue and
                // share report the same stat and share, with true for continue and false for
                // share.
                if (!this.activity.shareMode) {
                    this.activity.cancelSent = false;
                    this.activity.shareMode = false;
                    if (this.activity.actionButtonTexts != null) {
                        // The action labels are cleared before leaving the result screen, together
                        // with the cancel and share flags.
                        this.activity.actionButtonTexts[0] = "";
                        this.activity.actionButtonTexts[1] = "";
                    }
                    this.activity.showingResult = false;
                    this.view.restartGame();
                    this.view.update();
                } else {
                    StatReporter.report(612, 3, 1);
                    DouDiZhuManager.getInstance().shareResult(true);
                }
            } else if (this.activity.shareButton.contains(x, y)) {
                // Sharing takes two taps: the first enters share mode and redraws, the second
                // performs the share.
                if (!this.activity.shareMode) {
                    this.activity.shareMode = true;
                    this.view.update();
                } else {
                    StatReporter.report(612, 3, 1);
                    DouDiZhuManager.getInstance().shareResult(false);
                }
            } else if (YQDouDiZhuView.resultExitRect.contains((int) x, (int) y)) {
                // Exit from the result screen starts a new game instead of restarting, and also
                // clears cancelSent.
                this.activity.cancelSent = false;
                this.activity.showingResult = false;
                this.view.startNewGame();
                this.view.update();
            }
        } else if (this.activity.reconnecting) {
            // Retry works only while the audio manager is resumable; it then resumes audio, clears
            // both reconnect flags, redraws, and replays the last stage unless the stage is 0.
            if ((YQDouDiZhuView.reconnectExitRect != null) && (YQDouDiZhuView.reconnectExitRect.contains((int) x, (int) y))) {
                DouDiZhuManager.getInstance().sendAction(this.view.getWr().intValue(), this.view.getWs());
                this.view.sendUpdateMessage();
            } else if ((YQDouDiZhuView.reconnectRetryRect != null) && (YQDouDiZhuView.reconnectRetryRect.contains((int) x, (int) y) && (VoipEngineHolder.getAudioManager().resumable))) {
                VoipEngineHolder.getAudioManager().resume();
                this.activity.reconnecting = false;
                DouDiZhuManager.getInstance().reconnected = false;
                this.view.update();
                if (DouDiZhuManager.getInstance().getStage() != 0) DouDiZhuManager.getInstance().replayLastStage();
            }
        } else {
            // A seat tap sends that seat index to notifyTick only while no seat is highlighted
            // (highlightSeat == -1); every other tap sends -1.
            if ((YQDouDiZhuView.seat0Rect != null) && (YQDouDiZhuView.seat0Rect.contains((int) x, (int) y)) && (this.view.highlightSeat == -1)) {
                DouDiZhuManager.getInstance().notifyTick(0);
            } else if ((YQDouDiZhuView.seat1Rect != null) && (YQDouDiZhuView.seat1Rect.contains((int) x, (int) y)) && (this.view.highlightSeat == -1)) {
                DouDiZhuManager.getInstance().notifyTick(1);
            } else if ((YQDouDiZhuView.seat2Rect != null) && (YQDouDiZhuView.seat2Rect.contains((int) x, (int) y)) && (this.view.highlightSeat == -1)) {
                DouDiZhuManager.getInstance().notifyTick(2);
            } else {
                DouDiZhuManager.getInstance().notifyTick(-1);
            }
            // Once actionSent is set, both action buttons are ignored; nothing in this class
            // clears it.
            if (!this.activity.actionSent) {
                if (this.activity.leftActionButton.contains(x, y)) {
                    // The left button's request depends on its label: two labels send request 4, a
                    // third clears the card selection and sends request 7. Both checks run on
                    // every tap, so only the label decides.
                    if ((this.activity.actionButtonTexts[0].equals(this.view.getContext().getResources().getString(2131429294)))
                            || (this.activity.actionButtonTexts[0].equals(this.view.getContext().getResources().getString(2131429293)))) {
                        this.activity.actionSent = true;
                        this.view.update();
                        DouDiZhuManager.getInstance().sendRequest(4, this.view.getWr(), this.view.getWs(), null, null);
                    }
                    if (this.activity.actionButtonTexts[0].equals(this.view.getContext().getResources().getString(2131429298))) {
                        this.view.setCardsUnClicked();
                        DouDiZhuManager.getInstance().sendRequest(7, this.view.getWr(), this.view.getWs(), null, null);
                        this.activity.actionSent = true;
                        this.view.update();
                    }
                }
                if (this.activity.rightActionButton.contains(x, y)) {
                    // On the right button two labels send request 5, and a third plays the
                    // selected cards as request 6.
                    if ((this.activity.actionButtonTexts[1].equals(this.view.getContext().getResources().getString(2131429296)))
                            || (this.activity.actionButtonTexts[1].equals(this.view.getContext().getResources().getString(2131429295)))) {
                        DouDiZhuManager.getInstance().sendRequest(5, this.view.getWr(), this.view.getWs(), null, null);
                        this.activity.actionSent = true;
                        this.view.update();
                    }
                    if (this.activity.actionButtonTexts[1].equals(this.view.getContext().getResources().getString(2131429297))) {
                        // Only cards flagged selected in seat 1's hand, the hand that
                        // findTouchedCard hit-tests, are gathered.
                        List<Card> handCards = DouDiZhuManager.getInstance().getHandCards(1);
                        List<Card> selectedCards = new Vector<Card>();
                        if (handCards != null) {
                            int size = handCards.size();
                            for (int j = 0; j < size; j++) {
                                Card card = handCards.get(j);
                                if (card.selected) {
                                    selectedCards.add(card);
                                }
                            }
                        }
                        // An empty selection shows showToast(true) and returns with actionSent
                        // still false, so the player can try again.
                        if (selectedCards.size() <= 0) {
                            this.view.showToast(true);
                            return;
                        }
                        List<Card> seat0PlayedCards = DouDiZhuManager.getInstance().getPlayedCards(0);
                        List<Card> seat2PlayedCards = DouDiZhuManager.getInstance().getPlayedCards(2);
                        List<Card> previousCards;
                        // The cards to beat are seat 0's last play if it is non-empty, else seat
                        // 2's, else null for a free lead; for example, seat 0 empty and seat 2
                        // holding a pair makes that pair the one to beat.
                        if ((seat0PlayedCards.size() > 0) || (seat2PlayedCards.size() > 0))
                            if (seat0PlayedCards.size() > 0) {
                                previousCards = seat0PlayedCards;
                            } else {
                                previousCards = seat2PlayedCards;
                            }
                        else
                            previousCards = null;
                        // The rules check fills this with the combination type, which is sent
                        // along with request 6.
                        AtomicInteger cardType = new AtomicInteger();
                        List<Card> playedCards = DdzCardRules.filterBeatingCards(selectedCards, previousCards, cardType);
                        // the selected cards do not fit the rules
                        if (playedCards == null) {
                            this.view.showToast(false);
                            return;
                        }
                        // The played set is stored locally before the request is sent; the hand is
                        // then laid out again from what the manager returns afterwards.
                        DouDiZhuManager.getInstance().setPlayedCards(1, playedCards);
                        DouDiZhuManager.getInstance().sendRequest(6, this.view.getWr(), this.view.getWs(), playedCards,
                                Integer.valueOf(cardType.intValue()));
                        List<Card> remainingCards = DouDiZhuManager.getInstance().getHandCards(1);
                        this.view.layoutCardList(remainingCards, 1);
                        this.activity.seatTexts[1] = "";
                        this.activity.actionSent = true;
                        this.view.update();
                    }
                }
            }
            // Cancel is sent at most once until cancelSent is cleared, which the result-screen
            // continue and exit paths do.
            if ((!this.activity.cancelSent) && (YQDouDiZhuView.cancelRect != null) && (YQDouDiZhuView.cancelRect.contains((int) x, (int) y))) {
                this.activity.cancelSent = true;
                this.activity.shareMode = false;
                DouDiZhuManager.getInstance().sendCancel(this.view.getWr(), this.view.getWs());
            }
            // Exit redraws only when requestPlayOrAction returns true.
            if ((YQDouDiZhuView.exitRect.contains((int) x, (int) y)) && (this.view.requestPlayOrAction())) {
                this.view.update();
            }
        }
    }

    /**
     * Returns the card of seat 1's hand under the stored point, or null when there is no point, a
     * result is showing, the point is above the card row, or nothing is hit. Cards overlap, so
     * each card except the last is hit only within its visible strip of card-spacing width. Cards
     * are scanned in list order and the first hit wins.
     */
    public Card findTouchedCard() {
        if ((this.touchX == -1) || (this.touchY == -1)) {
            return null;
        }
        if ((this.activity.showingResult)) {
            return null;
        }

        float x = this.touchX;
        float y = this.touchY;

        float spacing = this.view.getCardSpacing();
        float cardHeight = YQDouDiZhuView.cardHeight;

        // Example: with screenHeight 800, cardHeight 120, selectOffset 20 and bottomMargin 10, any
        // y below 650 returns null.
        if (y < YQDouDiZhuView.screenHeight - YQDouDiZhuView.cardHeight - this.view.getSelectOffset() - YQDouDiZhuView.bottomMargin)
            return null;
        List<Card> handCards = DouDiZhuManager.getInstance().getHandCards(1);
        if (handCards == null)
            return null;
        for (int k = 0; k < handCards.size(); k++) {
            Card card = handCards.get(k);
            // the last card counts with its full width
            if (k == -1 + handCards.size()) {
                spacing = YQDouDiZhuView.cardWidth;
            }
            if (card == null)
                continue;
            // All comparisons are strict, so a touch exactly on a card's edge misses it.
            if (card.selected) {
                // a raised card also reacts on its upper third
                if ((x - card.x > 0.0F) && (y - card.y > 0.0F) && (((x - card.x < spacing) && (y - card.y < cardHeight))
                        || ((x - card.x < card.width) && (y - card.y < card.height / 3))))
                    return card;
            } else if ((x - card.x > 0.0F) && (x - card.x < spacing) && (y - card.y > 0.0F) && (y - card.y < cardHeight)) {
                return card;
            }
        }
        return null;
    }

    /**
     * Returns every card of seat 1's hand whose x lies strictly between the two sweep ends, with
     * the left end pushed back one card spacing so that the card whose visible strip holds the
     * left end is included. The row test uses the down point's y, not the current y. Example: down
     * x 300, current x 180, spacing 30 gives a range of 150 to 300, so a card at x 160 is included
     * and one at x 150 is not.
     */
    public List<Card> findCardsInSweep() {
        if ((this.touchX == -1) || (this.touchY == -1)) {
            return null;
        }
        // Returns an empty list when nothing is swept, but null on the early exits.
        List<Card> sweptCards = new ArrayList<Card>();
        float x = this.touchX;
        float y = this.touchY;
        float sweepRight;
        if (this.lastDownX < x)
            sweepRight = x;
        else
            sweepRight = this.lastDownX;
        float sweepLeft;
        if (this.lastDownX < x)
            sweepLeft = this.lastDownX - this.view.getCardSpacing();
        else
            sweepLeft = x - this.view.getCardSpacing();
        float cardHeight = YQDouDiZhuView.cardHeight;

        // Unlike findTouchedCard, this band adds selectOffset instead of subtracting it.
        if (y < YQDouDiZhuView.screenHeight - YQDouDiZhuView.cardHeight + this.view.getSelectOffset() - YQDouDiZhuView.bottomMargin)
            return null;
        List<Card> handCards = DouDiZhuManager.getInstance().getHandCards(1);
        if (handCards == null)
            return null;

        for (Card card : handCards) {
            if ((sweepRight - card.x > 0.0F) && (card.x - sweepLeft > 0.0F) && (this.lastDownY - card.y > 0.0F) && (this.lastDownY - card.y < cardHeight)) {
                sweptCards.add(card);
            }
        }
        return sweptCards;
    }

    /**
     * Null clears the sweep start to -1; only ACTION_DOWN (0) sets it, so moves and ups leave the
     * start where it was.
     */
    public void recordDownPosition(MotionEvent event) {
        if (event == null) {
            Log.d("tester", "ontouchevent setloc", null);
            this.lastDownX = -1;
            this.lastDownY = -1;
        } else if (event.getAction() == 0) {
            this.lastDownX = event.getX();
            this.lastDownY = event.getY();
        }
    }

    /**
     * Sets the pressed look of the on-screen buttons from one touch event. Nothing happens when
     * action and cancel are both sent, the landlord seat is outside 0..2, and the touch misses the
     * control button. On ACTION_DOWN a button is checked only if the touch is inside it; on any
     * other action every button is unchecked. A redraw follows whenever a button changed.
     */
    public void updateTouchButtons(MotionEvent event) {
        int touched = 0;
        int landlordSeat = DouDiZhuManager.getInstance().getCurrentLandlordSeat();
        if (this.activity.actionSent && this.activity.cancelSent && ((landlordSeat > 2) || (landlordSeat < 0))
                && !(this.activity.controlButton.contains((int) event.getX(), (int) event.getY()))) {
            return;
        }

        boolean pressed = false;
        // A move also leaves pressed false, so it releases all buttons just like ACTION_UP (1);
        // this makes every non-down event redraw.
        if (event.getAction() == 1) {
            pressed = false;
        } else if (event.getAction() == 0) {
            pressed = true;
        }
        if ((!this.activity.leftActionButton.contains(event.getX(), event.getY())) && (pressed)) {
        } else {
            this.activity.leftActionButton.setChecked(pressed);
            touched = 1;
        }
        if ((!this.activity.rightActionButton.contains(event.getX(), event.getY())) && (pressed)) {
        } else {
            this.activity.rightActionButton.setChecked(pressed);
            touched = 1;
        }
        if ((!this.activity.shareButton.contains(event.getX(), event.getY())) && (pressed)) {
        } else {
            this.activity.shareButton.setChecked(pressed);
            touched = 1;
        }
        if ((!this.activity.continueButton.contains(event.getX(), event.getY())) && (pressed)) {
        } else {
            this.activity.continueButton.setChecked(pressed);
            touched = 1;
        }
        if ((!this.activity.toolbarButton.contains(event.getX(), event.getY())) && (pressed)) {
        } else {
            this.activity.toolbarButton.setChecked(pressed);
            touched = 1;
        }
        if ((!this.activity.menuButton.contains(event.getX(), event.getY())) && (pressed)) {
        } else {
            this.activity.menuButton.setChecked(pressed);
            touched = 1;
        }
        if ((!YQDouDiZhuView.cancelRect.contains((int) event.getX(), (int) event.getY())) && (pressed)) {
        } else {
            this.activity.shareButton.setChecked(pressed);
            touched = 1;
        }
        if ((!this.activity.controlButton.contains((int) event.getX(), (int) event.getY())) && (pressed)) {
        } else {
            this.activity.controlButton.setChecked(pressed);
            touched = 1;
        }
        if (touched == 1)
            this.view.update();
    }
}
