/*
 * Conversation list row that inflates delete_layout into itself and finds the HScrollView inside
 * it. It registers itself as that view's page listener and passes onPageChanged,
 * onPageStateChanged and onScreenSelected on to an optional outer listener. Its touch and scroll
 * callbacks record whether the current gesture scrolled, and it reads the bound conversation's
 * unread state from the local count or from ConversationMsgEngine. Each touch callback returns
 * false, so none of them consumes an event.
 */
package com.tencent.pb.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.tencent.pb.R;

import unnamed.Conversation;
import unnamed.ConversationMsgEngine;
import unnamed.OnPageChangeListener;
import unnamed.OnScrollGestureListener;

public class ConvItemLayout extends RelativeLayout implements OnPageChangeListener, OnScrollGestureListener {
    /**
     * Set from outside; while it is null the scroll flag is never set and hasUnreadMessages
     * returns false.
     */
    public Conversation conv = null;
    private boolean hasScrolled = false;
    private HScrollView hScrollView;
    private OnPageChangeListener mPageChangeListener = null;

    public ConvItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before the lookup. A layout from an overriding initLayout still
        // needs an HScrollView with id conv_item_scrollview, or the cast or the listener call
        // fails.
        initLayout(context);
        this.hScrollView = (HScrollView) findViewById(R.id.conv_item_scrollview);
        this.hScrollView.setPageChangeListener(this);
    }

    @Override
    public boolean doTounchDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        // Clears the flag at the end of every gesture that scrolled.
        if (this.hasScrolled) {
            this.hasScrolled = false;
            if (hasUnreadMessages() && this.hScrollView.getCurrentScreen() < 2) {
            }
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (this.conv != null) {
            // For conversation types 4 and 5, a negative distanceX on screen 1 returns before the
            // gesture is marked as scrolled.
            if ((this.conv.getConvType() == 4 || this.conv.getConvType() == 5)
                    && distanceX < 0.0f && this.hScrollView.getCurrentScreen() == 1) {
                return false;
            }
            if (!this.hasScrolled) {
                this.hasScrolled = true;
            }
        }
        return false;
    }

    @Override
    public void onPageChanged(int oldscreen, int newscreen) {
        if (this.mPageChangeListener != null) {
            this.mPageChangeListener.onPageChanged(oldscreen, newscreen);
        }
    }

    @Override
    public void onPageStateChanged(HScrollView hscrollview, int state) {
        if (this.mPageChangeListener != null) {
            this.mPageChangeListener.onPageStateChanged(hscrollview, state);
        }
    }

    @Override
    public void onScreenSelected(IHScrollView hscrollview, int state) {
        if (state == 2 || !hasUnreadMessages()) {
        }
        if (this.mPageChangeListener != null) {
            this.mPageChangeListener.onScreenSelected(hscrollview, state);
        }
    }

    private boolean hasUnreadMessages() {
        boolean hasUnread = true;
        // A conversation with its own unread count uses it; otherwise the engine is asked by id.
        // E.g. a local count of 0 gives false, while no local count and an engine count of 3 give
        // true.
        if (this.conv != null && (this.conv instanceof Conversation)) {
            if (this.conv.hasLocalUnreadCount()) {
                if (this.conv.getUnreadCount() <= 0) {
                    hasUnread = false;
                }
                return hasUnread;
            }
            if (ConversationMsgEngine.getInstance().getUnreadCount(this.conv.getId()) <= 0) {
                hasUnread = false;
            }
            return hasUnread;
        }
        return false;
    }

    public void setPageChangeListener(OnPageChangeListener listener) {
        this.mPageChangeListener = listener;
    }

    protected void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.delete_layout, this, true);
    }
}
