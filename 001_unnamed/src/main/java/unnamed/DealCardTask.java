/*
 * Runs an animated deal on its own thread. It checks its inputs, fills three temporary hands from
 * the snapshot and sorts them under the shared hands lock. It then moves one card at a time into
 * manager.handLists with a screen position, sending handler message 3 after each card and sleeping
 * 50 ms. The manager's quickMode and handsDealt flags bracket the deal, and message 2 is sent once
 * every card is placed.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuView;

import java.util.ArrayList;

/**
 * Deals three hands one card at a time so the view can animate the deal. The cards come from
 * dealData, and the result lands in manager.handLists.
 */
class DealCardTask implements Runnable {
    final DoudizhuGameManager manager;
    final DdzProto.Snapshot2 dealData;

    DealCardTask(DoudizhuGameManager manager, DdzProto.Snapshot2 dealData) {
        super();
        this.manager = manager;
        this.dealData = dealData;
    }

    @Override
    public void run() {
        // Skips the whole deal when any input is missing or handsDealt is already true, so a run
        // after a finished deal does nothing.
        if (dealData == null || dealData.metrics == null
                || manager.handLists == null || dealData.labels == null
                || dealData.candidates == null || manager.handsDealt) {
            Log.w("MicroMsg.yqddz", manager.logTag, "handCards invalid some data null");
        } else {
            // 发牌效果处理
            manager.quickMode = true;
            // handsDealt stays false while cards are moving and becomes true only after the last
            // one is placed.
            manager.handsDealt = false;
            manager.mHandler.sendEmptyMessage(5);

            for (int seat = 0; seat < 3; seat ++) {
                // handLists starts empty and grows card by card, so whatever reads it between
                // steps sees a partial deal.
                manager.handLists[seat] = new ArrayList<>();
            }

            // dealCards holds each seat's full, sorted hand; cards are taken from it in order
            // during the animation.
            ArrayList<Card> dealCards[] = new ArrayList[3];
            for (int i = 0; i < 3; i++) {
                dealCards[i] = new ArrayList<>();
            }
            manager.fillHands(dealCards, dealData.candidates);
            manager.setSelfHand(dealData.labels, true);
            synchronized (DoudizhuGameManager.handsLock) {
                // sort card
                for (int i = 0; i < 3; i++) {
                    DoudizhuGameManager.sortCards(dealCards[i]);
                }
            }
            // The 51 steps give each seat 17 cards in turn: step i goes to seat i % 3 at index i /
            // 3. For example, step 7 gives seat 1 its card at index 2. Each dealCards list must
            // hold at least 17 cards or get() throws.
            for (int i = 0; i < 51; i++) {
                // The lock is taken per card rather than around the loop, so other threads can use
                // the hands during the 50 ms pauses.
                synchronized (DoudizhuGameManager.handsLock) {
                    Card card = null;
                    switch (i % 3) {
                        case 0:
                            card = dealCards[0].get(i / 3);
                            // Seat 0 forms a column on the left; y grows by cardHeight / 21 per
                            // step, so at i = 21 a card sits one card height below the first.
                            card.setPosition(YQDouDiZhuView.cardWidth / 2, YQDouDiZhuView.cardHeight / 2 + YQDouDiZhuView.cardHeight * i / 21);
                            manager.handLists[0].add(card);
                            break;
                        case 1:
                            card = dealCards[1].get(i / 3);
                            // Seat 1 is a face-up row along the bottom. Each card is two thirds of
                            // a card width right of the last, and the card at index 9 is centred
                            // on screenWidth / 2.
                            card.setPosition(YQDouDiZhuView.screenWidth / 2 - (9 - i / 3) * YQDouDiZhuView.cardWidth * 2 / 3, YQDouDiZhuView.screenHeight - YQDouDiZhuView.cardHeight);
                            card.faceDown = false;
                            manager.handLists[1].add(card);
                            break;
                        case 2:
                            card = dealCards[2].get(i / 3);
                            // Seat 2 mirrors seat 0 in a column one and a half card widths from
                            // the right edge.
                            card.setPosition(YQDouDiZhuView.screenWidth - YQDouDiZhuView.cardWidth * 3 / 2, YQDouDiZhuView.cardHeight / 2 + YQDouDiZhuView.cardHeight * i / 21);
                            manager.handLists[2].add(card);
                            break;
                        default:
                            break;
                    }
                }
                manager.mHandler.sendEmptyMessage(3);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // One more message 3 after the loop so the last card is handled before the flags
            // change.
            manager.mHandler.sendEmptyMessage(3);
            manager.handsDealt = true;
            manager.quickMode = false;

            manager.mHandler.sendEmptyMessage(2);
            Log.d("MicroMsg.yqddz", manager.logTag,
                    "updateGrabState handCards finish, grab id:",
                    dealData.metrics.width);
        }
    }
}
