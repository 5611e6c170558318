/*
 * A vertical slide-out card panel built on AbsoluteLayout, with a content layout whose y moves
 * between a collapsed position (initialOffset + draggerHeight, at or below zero) and the expanded
 * position 0. initCard must run after construction and before any other method, because it looks
 * up the dragger button, content layout and no-card text. It also adds the friends list and starts
 * loading friends. Drag and touch listeners on the button move the card through the static
 * moveCardBy and snapToNearest accessors. The load callback fills the list through showFriends.
 * The back key collapses an expanded card.
 */
package com.tencent.pb.contact.view;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.pb.R;

import unnamed.AppHolder;
import unnamed.CardHandler;
import unnamed.CollapseAnimationListener;
import unnamed.DensityUtil;
import unnamed.DraggerDragListener;
import unnamed.DraggerTouchListener;
import unnamed.ExpandAnimationListener;
import unnamed.FriendsLoadCallback;

public class ChangeCardDraggerView extends AbsoluteLayout {

    private DraggerButton draggerButton;
    private View cardView;
    private TextView noCardText;
    /**
     * Dragger height in pixels (40dp), set in initCard; it is the strip of the card still shown
     * when collapsed.
     */
    private int draggerHeight = 0;
    /**
     * Stored negated, so the collapsed y is initialOffset + draggerHeight; for initOffset 500 and
     * a 120px dragger that is -380.
     */
    private int initialOffset = 0;
    private Context context;
    /**
     * Set by expandCard and collapseCard; onKeyDown reads it to decide whether back collapses the
     * card.
     */
    private boolean isExpanded = false;
    private LinearLayout cardContentLayout;
    private ChangeCardFriendsView friendsView;
    private Handler handler = new CardHandler(this);

    public ChangeCardDraggerView(Context context) {
        super(context);
        this.context = context;
        View.inflate(context, R.layout.contact_change_card_dragger, this);
    }

    /**
     * draggerButton is null until initCard has run.
     */
    public void setDraggerBtnEnable(boolean enable) {
        draggerButton.setEnabled(enable);
    }

    public void setNoShakeFriendTextVisible(int visible) {
        if (noCardText != null) {
            noCardText.setVisibility(visible);
        }
    }

    public void setNoShakeFriendText(int res) {
        if (noCardText != null) {
            noCardText.setText(res);
        }
    }

    public void setOnlyShowNewlyInsert(boolean onlyShowNewlyInsert) {
    }

    public void initCard(int initOffset) {
        draggerButton = (DraggerButton) findViewById(R.id.change_card_dragger_btn);
        draggerHeight = DensityUtil.dpToPx(context, 40.0F);
        cardContentLayout = (LinearLayout) findViewById(R.id.change_card_dragger_ll);
        // Negated here so every later bound uses it directly as a y coordinate.
        initialOffset = -initOffset;

        // An existing list view is reused, so its contents survive a repeated initCard.
        if (friendsView == null) {
            friendsView = new ChangeCardFriendsView(context);
        }
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        friendsView.setLayoutParams(param);
        LinearLayout outerLay = (LinearLayout) findViewById(R.id.change_card_content_ll);
        outerLay.addView(friendsView);
        noCardText = (TextView) findViewById(R.id.change_card_no_card_tv);
        // Shifts the card by initOffset + draggerHeight; moveCardBy then clamps the result into
        // [initialOffset + draggerHeight, 0].
        moveCardBy(-initOffset + draggerHeight);
        draggerButton.setOnDragListener(new DraggerDragListener(this));
        draggerButton.setOnTouchListener(new DraggerTouchListener(this));
        setVisibility(View.VISIBLE);
        // The request is asynchronous; FriendsLoadCallback holds this view and is where results
        // come back.
        loadFriends();
    }

    public void loadFriends() {
        AppHolder.getConfig().request(new FriendsLoadCallback(ChangeCardDraggerView.this));
    }

    /**
     * Tolerates a null view and skips the call when the visibility already matches.
     */
    private void setVisibilityIfChanged(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while expanded; otherwise it goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isExpanded) {
            collapseCard();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Moves relative to the current y, then clamps. With initialOffset -500 and draggerHeight 120
     * the range is [-380, 0]: y -100 moved by -400 gives -500, which clamps to -380.
     */
    private void moveCardBy(float offsetY) {
        AbsoluteLayout.LayoutParams params = (android.widget.AbsoluteLayout.LayoutParams) cardContentLayout
                .getLayoutParams();
        // Compound assignment casts the float sum back to int by truncation: -100 + 10.7 gives
        // -89.3, stored as -89.
        params.y += offsetY;
        if (params.y > 0) {
            params.y = 0;
        }
        if (params.y < initialOffset + draggerHeight) {
            params.y = initialOffset + draggerHeight;
        }
        cardContentLayout.setLayoutParams(params);
    }

    /**
     * When user release the dragger, snap card to the nearest position.
     */
    private void snapToNearest() {
        AbsoluteLayout.LayoutParams params = (android.widget.AbsoluteLayout.LayoutParams) cardContentLayout
                .getLayoutParams();
        // The threshold is half the collapsed y. For a collapsed y of -380 it is -190, so y -200
        // collapses and y -150 expands.
        if (params.y <= (initialOffset + draggerHeight) / 2) { // snap to
            // closed
            collapseCard();
        } else { // snap to opened
            expandCard();
        }
    }

    public void collapseCard() {
        int targetY = initialOffset + draggerHeight;
        AbsoluteLayout.LayoutParams params = (android.widget.AbsoluteLayout.LayoutParams) cardContentLayout
                .getLayoutParams();
        int originY = params.y;
        // The layout jumps to the target at once. The animation then starts offset by the old
        // distance and runs to 0, so the card appears to slide from where it was.
        moveCardBy(targetY - originY);

        TranslateAnimation animation = new TranslateAnimation(0, 0, originY - targetY, 0);
        animation.setDuration(400);
        animation.setAnimationListener(new CollapseAnimationListener(this));
        cardContentLayout.startAnimation(animation);
        isExpanded = false;
        // The list returns to its top whenever the card closes.
        friendsView.scrollToTop();
    }

    public void expandCard() {
        AbsoluteLayout.LayoutParams params = (android.widget.AbsoluteLayout.LayoutParams) cardContentLayout
                .getLayoutParams();
        int originY = params.y;
        int targetY = 0;
        // The target is the upper clamp bound, so the card always ends at y 0.
        moveCardBy(targetY - originY);

        TranslateAnimation animation = new TranslateAnimation(0, 0, originY - targetY, 0);
        animation.setDuration(400);
        animation.setAnimationListener(new ExpandAnimationListener(this));
        cardContentLayout.startAnimation(animation);
        isExpanded = true;
    }

    // Accessors used by the listener and task classes of this view.

    public static void moveCardBy(ChangeCardDraggerView view, float offsetY) {
        view.moveCardBy(offsetY);
    }

    /**
     * Accessors like this let listener and task classes outside this class reach its private
     * members.
     */
    public static void snapToNearest(ChangeCardDraggerView view) {
        view.snapToNearest();
    }

    public static Handler getHandler(ChangeCardDraggerView view) {
        return view.handler;
    }

    /**
     * Shows the cards received so far in the panel's list; with none, the no-card text shows
     * instead.
     */
    public static void showFriends(ChangeCardDraggerView view, java.util.ArrayList<com.tencent.pb.contact.model.ContactDetail> friends) {
        // Before the first initCard there is no list, and the result is dropped.
        if (view.friendsView == null) {
            return;
        }
        view.friendsView.setData(friends);
        // A null or empty list hides the list view and shows the no-card text, and the reverse
        // when there are cards.
        boolean empty = friends == null || friends.isEmpty();
        view.setVisibilityIfChanged(view.friendsView, empty ? View.GONE : View.VISIBLE);
        view.setVisibilityIfChanged(view.noCardText, empty ? View.VISIBLE : View.GONE);
    }

}
