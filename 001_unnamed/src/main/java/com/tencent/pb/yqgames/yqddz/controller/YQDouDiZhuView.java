/*
 * Renders a three-seat card table onto a SurfaceView and turns game-manager events and touches
 * into changes of that picture. When the surface is created, the view measures the screen, loads
 * sizes and paints, registers with DoudizhuGameManager and starts a background draw thread. It
 * then either sends a start request or resumes a running game. Events arriving in onEvent write
 * label strings into the activity's defaultNames and hintTexts arrays, post numbered messages to
 * the activity handler and call update(). update() schedules one drawFrame on the draw thread, and
 * drawFrame reads those arrays, the manager's card lists and the shared static layout fields.
 * Touches raise or lower the bottom seat's cards by raiseOffset to mark them selected.
 */
package com.tencent.pb.yqgames.yqddz.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.wecall.talkroom.model.TalkRoom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import unnamed.HeadImageLoader;
import unnamed.VoipEngineHolder;
import unnamed.ImageLoadCallback;
import unnamed.Card;
import unnamed.DoudizhuGameManager;
import unnamed.DrawRunnable;
import unnamed.PhoneStateUtil;
import unnamed.PlayerInfo;
import unnamed.DualSimManager;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.TouchHandler;
import unnamed.ToastUtil;

/**
 * The static layout fields are shared by every instance and by any other class that reads them, so
 * the most recent call to initDrawResources, layoutPlayers or drawHeadView decides their values.
 */
public class YQDouDiZhuView extends SurfaceView implements ImageLoadCallback, SurfaceHolder.Callback, DoudizhuGameManager.GameListener {
    /**
     * Card size comes from the bitmap at index 53 of the activity's card array, and every scaled
     * card size below is derived from it.
     */
    public static int cardWidth;
    public static int cardHeight;
    public static int rightSeatOffset;
    public static int leftSeatOffset;
    public static int halfCardWidth;
    public static int halfCardHeight;
    public static int smallCardWidth;
    public static int smallCardHeight;
    public static int mediumCardWidth;
    public static int mediumCardHeight;
    public static int infoBottomMargin;
    public static int bottomMargin;
    public static int edgeMargin;
    public static int rightMargin;
    public static int avatarSize;
    public static int resultAvatarSize;
    public static int tipMargin;
    public static float textLineHeight;
    public static int seatWidth;
    public static int seatHeight;
    /**
     * -1 means "not measured yet": surfaceCreated reads the view size only while a value is still
     * -1, whereas surfaceChanged overwrites both values on every change.
     */
    public static int screenHeight = -1;
    public static int screenWidth = -1;
    public static Rect leftButtonRect;
    public static Rect rightButtonRect;
    public static Rect leftHeadRect;
    public static Rect bottomHeadRect;
    public static Rect rightHeadRect;
    public static int pileOffsetX;
    public static int pileOffsetY;
    public static int baseCardWidth = 81;
    public static int baseCardHeight = 111;
    public static Rect centerSeatRect;
    public static Rect bottomSeatRect;
    public static Rect badgeRect;
    public static int leftAvatarX;

    private int smallTextSize;
    private int countBottomMargin;
    private int seatTopRow;
    private int rightCountMargin;
    private int countTextOffset;
    private int cardRowTopY;
    private int cardRowStartX;
    private int cardRowRightMargin;
    private int cardBottomGap;
    private int headTopY;
    private int secondRowGap;
    private int firstRowY;
    private int cardGap;
    private int minCardGap;
    private int raiseOffset;
    private int tipOffsetX;
    private int countTextMargin;
    private int hintOffsetX;
    private int hintOffsetY;
    private int buttonPadX;
    private int buttonPadY;
    private int callMarkMarginX;
    private int callMarkMarginY;

    HandlerThread drawThread;
    protected final String logTag = getClass().getSimpleName();
    YQDouDiZhuActivity activity = null;
    Boolean ready = false;
    long roomId = -1;
    int gameMode = -1;
    Paint mPaint;
    Handler mHandler;
    /**
     * Card scale factors selected by the style number passed to drawCardByStyle and drawCardAt:
     * style 2 uses bigScale, 3 uses tinyScale, 6 uses halfScale and 5 uses smallScale (only in
     * drawCardByStyle).
     */
    private final float bigScale = 0.65f;
    private final float tinyScale = 0.4f;
    private final float halfScale = 0.5f;
    private final float smallScale = 0.45f;
    /**
     * Created in surfaceCreated on a dedicated HandlerThread. Until then it is null and update()
     * does nothing, so no frame can be drawn before the surface exists.
     */
    public Handler drawHandler;
    Paint textPaint;
    Paint fillPaint;

    Paint alertPaint;
    Paint avatarRingPaint;
    Paint avatarBorderPaint;
    Paint infoTextPaint;
    SurfaceHolder mSurfaceHolder;
    /**
     * Valid only between lockCanvas and unlockCanvasAndPost inside drawFrame. Every draw helper
     * writes to this field, so the helpers only produce output when called from within a frame.
     */
    Canvas mCanvas;
    TalkRoom talkRoom;
    /**
     * -1 means no profile bubble. Event 17 sets a seat index, and drawProfile draws a bubble only
     * while the value is 0, 1 or 2.
     */
    public int selectedSeat = -1;
    String emptyText = "", defaultText = "";

    /**
     * Created lazily on the first down or up touch, because it needs the activity, which is set
     * only by the activity constructor.
     */
    TouchHandler touchHelper = null;
    /**
     * Set by surfaceDestroyed so that a draw task already queued returns before touching the
     * holder. surfaceCreated clears it again just before requesting the first frame.
     */
    boolean stopped = false;
    /**
     * A single runnable instance is kept because update() removes pending callbacks by identity; a
     * new runnable per call would let stale frames pile up.
     */
    private Runnable drawTask = new DrawRunnable(this);

    /**
     * Static accessor for the shared draw runnable. Because it returns the same instance that
     * update() posts and removes, removeCallbacks keeps working for callers that use it.
     */
    public static Runnable getDrawTask(YQDouDiZhuView view) {
        return view.drawTask;
    }

    /**
     * Gives code outside the class a way to run the private drawFrame on the caller's thread.
     */
    public static void runDrawFrame(YQDouDiZhuView view) {
        view.drawFrame();
    }

    /**
     * The only constructor that stores the activity, the message handler, the room and the game
     * ids, and registers this view as the holder's callback; the drawing and event code reads all
     * of them.
     */
    public YQDouDiZhuView(YQDouDiZhuActivity activity2, Handler handler, int gameMode2, TalkRoom talkRoom2, long roomId2) {
        super(activity2);
        this.mHandler = handler;
        this.mSurfaceHolder = getHolder();
        this.mSurfaceHolder.addCallback(this);
        this.talkRoom = talkRoom2;
        this.roomId = roomId2;
        this.gameMode = gameMode2;
        this.activity = activity2;
    }

    /**
     * Only logs. Unlike the activity constructor, it adds no holder callback and stores no
     * activity or handler.
     */
    public YQDouDiZhuView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        Log.d("MicroMsg.yqddz", this.logTag, "YQDouDiZhuView constructor");
    }

    public YQDouDiZhuView(Context context) {
        super(context);
        Log.d("devuser", "mSurfaceView YQDouDiZhuView2");
    }

    /**
     * Must run after screenWidth and screenHeight are known and after the activity's bitmaps are
     * loaded: card sizes, button rectangles and the final layoutPlayers call all read them.
     * surfaceCreated calls it right after measuring.
     */
    public void initDrawResources() {
        cardWidth = this.activity.cardBitmaps[53].getWidth();
        cardHeight = this.activity.cardBitmaps[53].getHeight();
        smallTextSize = getContext().getResources().getDimensionPixelSize(2131100341);
        edgeMargin = getContext().getResources().getDimensionPixelSize(2131100321);
        infoBottomMargin = getContext().getResources().getDimensionPixelSize(2131100320);
        bottomMargin = getContext().getResources().getDimensionPixelSize(2131100355);
        leftAvatarX = getContext().getResources().getDimensionPixelSize(2131100350);
        rightMargin = getContext().getResources().getDimensionPixelSize(2131100351);
        callMarkMarginX = getContext().getResources().getDimensionPixelSize(2131100353);
        callMarkMarginY = getContext().getResources().getDimensionPixelSize(2131100354);
        tipMargin = getContext().getResources().getDimensionPixelSize(2131100338);
        // Derived sizes truncate toward zero. For example, a 100x140 card gives half 50x70, small
        // 40x56 and medium 45x63, and a width of 81 gives a medium width of 36 (81 × 0.45 =
        // 36.45).
        halfCardWidth = (int) (((float) cardWidth) * 0.5f);
        halfCardHeight = (int) (((float) cardHeight) * 0.5f);
        smallCardWidth = (int) (((float) cardWidth) * 0.4f);
        smallCardHeight = (int) (((float) cardHeight) * 0.4f);
        mediumCardHeight = (int) (((float) cardHeight) * 0.45f);
        mediumCardWidth = (int) (((float) cardWidth) * 0.45f);
        // The selection lift is one eighth of the card height with integer division; for example,
        // a height of 111 gives 13. Touch handling, layoutCards and setCardsUnClicked all move
        // cards by exactly this amount, so changing it must keep all three in step.
        raiseOffset = cardHeight / 8;
        int bottomSeatLeft = getContext().getResources().getDimensionPixelSize(2131100339);
        int bottomSeatTop = getContext().getResources().getDimensionPixelSize(2131100340);
        // Sized from the landlordAnimB bitmap but placed at its own dimension offsets, so it can
        // sit anywhere independent of where layoutPlayers puts that button.
        bottomSeatRect = new Rect(bottomSeatLeft, bottomSeatTop, this.activity.landlordAnimB.getBitmap().getWidth() + bottomSeatLeft, this.activity.landlordAnimB.getBitmap().getHeight() + bottomSeatTop);
        // The exit button (bombAnim) is drawn at bottomSeatRect, so its pressed state is tested there too.
        this.activity.bombAnim.setPosition(bottomSeatLeft, bottomSeatTop);
        avatarSize = getContext().getResources().getDimensionPixelSize(2131100345);
        resultAvatarSize = getContext().getResources().getDimensionPixelSize(2131100373);
        seatWidth = this.activity.peasantAnimA.getBitmap().getWidth();
        seatHeight = this.activity.peasantAnimA.getBitmap().getHeight();
        pileOffsetX = getContext().getResources().getDimensionPixelSize(2131100336);
        pileOffsetY = getContext().getResources().getDimensionPixelSize(2131100337);
        countBottomMargin = getContext().getResources().getDimensionPixelSize(2131100367);
        rightCountMargin = getContext().getResources().getDimensionPixelSize(2131100368);
        seatTopRow = getContext().getResources().getDimensionPixelSize(2131100369);
        countTextOffset = getContext().getResources().getDimensionPixelSize(2131100366);
        cardRowTopY = getContext().getResources().getDimensionPixelSize(2131100363);
        cardRowStartX = getContext().getResources().getDimensionPixelSize(2131100361);
        cardRowRightMargin = getContext().getResources().getDimensionPixelSize(2131100362);
        cardBottomGap = getContext().getResources().getDimensionPixelSize(2131100360);
        headTopY = getContext().getResources().getDimensionPixelSize(2131100352);
        secondRowGap = getContext().getResources().getDimensionPixelSize(2131100364);
        firstRowY = getContext().getResources().getDimensionPixelSize(2131100365);
        cardGap = getContext().getResources().getDimensionPixelSize(2131100357);
        minCardGap = getContext().getResources().getDimensionPixelSize(2131100356);
        this.hintOffsetX = getContext().getResources().getDimensionPixelSize(2131100327);
        this.hintOffsetY = getContext().getResources().getDimensionPixelSize(2131100326);
        this.buttonPadX = getContext().getResources().getDimensionPixelSize(2131100329);
        this.buttonPadY = getContext().getResources().getDimensionPixelSize(2131100328);
        this.tipOffsetX = getContext().getResources().getDimensionPixelSize(2131100358);
        this.countTextMargin = getContext().getResources().getDimensionPixelSize(2131100359);
        this.emptyText = getContext().getResources().getString(2131624375);
        this.defaultText = getContext().getResources().getString(2131624390);
        // These offsets are raw pixels, unlike the density-scaled dimension resources above;
        // rightSeatOffset shifts the seat-2 hand stack in layoutCards.
        rightSeatOffset = 90;
        leftSeatOffset = 90;
        // mPaint draws card and label bitmaps each frame. Its text size also sets textLineHeight
        // below, so changing that size moves text lines that rely on textLineHeight.
        this.mPaint = new Paint();
        this.mPaint.setColor(getContext().getResources().getColor(2131034404));
        this.mPaint.setTextSize((float) getContext().getResources().getDimensionPixelSize(2131100319));
        this.mPaint.setAntiAlias(true);
        this.mPaint.setStyle(Paint.Style.STROKE);
        this.mPaint.setStrokeWidth((float) getContext().getResources().getDimensionPixelSize(2131100370));
        this.mPaint.setTextAlign(Paint.Align.CENTER);
        // Left-aligned paint with the game typeface, used for numbers: card counts, result scores
        // and the multiplier text.
        this.infoTextPaint = new Paint();
        this.infoTextPaint.setColor(getContext().getResources().getColor(2131034404));
        this.infoTextPaint.setTextSize((float) getContext().getResources().getDimensionPixelSize(2131100319));
        this.infoTextPaint.setAntiAlias(true);
        this.infoTextPaint.setTypeface(this.activity.gameTypeface);
        this.infoTextPaint.setTextAlign(Paint.Align.LEFT);
        // The full line height from top to bottom metrics, including descent, so stacked lines do
        // not overlap.
        Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();
        textLineHeight = fontMetrics.bottom - fontMetrics.top;
        this.textPaint = new Paint();
        this.textPaint.setColor(getContext().getResources().getColor(2131034473));
        this.textPaint.setTextSize((float) getContext().getResources().getDimensionPixelSize(2131100341));
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setStrokeWidth(1.0f);
        this.fillPaint = new Paint();
        this.fillPaint.setColor(getContext().getResources().getColor(2131034472));
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setStrokeWidth(1.0f);
        // Text size and stroke are set here, and drawResult2 recolours this paint each time it
        // shows a result.
        this.alertPaint = new Paint();
        this.alertPaint.setColor(-65536);
        this.alertPaint.setTextSize((float) getContext().getResources().getDimensionPixelSize(2131100349));
        this.alertPaint.setAntiAlias(true);
        this.alertPaint.setStyle(Paint.Style.FILL);
        this.alertPaint.setTextAlign(Paint.Align.CENTER);
        this.alertPaint.setStrokeWidth(5.0f);
        // Shared with drawRoundAvatar, which temporarily changes this paint's colour and stroke
        // width in place while drawing a ring.
        this.avatarRingPaint = new Paint();
        this.avatarRingPaint.setStyle(Paint.Style.STROKE);
        this.avatarRingPaint.setAntiAlias(true);
        this.avatarRingPaint.setColor(getContext().getResources().getColor(2131034469));
        this.avatarRingPaint.setStrokeWidth(4.0f);
        this.avatarBorderPaint = new Paint();
        this.avatarBorderPaint.setStyle(Paint.Style.STROKE);
        this.avatarBorderPaint.setAntiAlias(true);
        this.avatarBorderPaint.setColor(getContext().getResources().getColor(2131034470));
        this.avatarBorderPaint.setStrokeWidth(1.5f);
        // Placed last because it reads buttonPadX and the screen size that were set above.
        layoutPlayers();
    }

    /**
     * Centres two pairs of buttons horizontally with a gap between the members of each pair. For
     * example, with a 1080 screen, two 300-wide bitmaps and a 40 gap, the first starts at
     * (1080-300-300-40)/2 = 220 and the second at 220+300+40 = 560, leaving 220 on both sides.
     */
    private void layoutPlayers() {
        int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(2131100322);
        int width = (screenWidth - this.activity.landlordAnimA.getBitmap().getWidth() - this.activity.landlordAnimB.getBitmap().getWidth() - dimensionPixelSize) / 2;
        int width2 = this.activity.landlordAnimA.getBitmap().getWidth() + width + dimensionPixelSize;
        int dimensionPixelSize2 = getContext().getResources().getDimensionPixelSize(2131100323);
        int dimensionPixelSize3 = getContext().getResources().getDimensionPixelSize(2131100324);
        int width3 = (screenWidth - this.activity.peasantAnimA.getBitmap().getWidth() - this.activity.peasantAnimB.getBitmap().getWidth() - dimensionPixelSize3) / 2;
        int width4 = this.activity.peasantAnimA.getBitmap().getWidth() + width3 + dimensionPixelSize3;
        int dimensionPixelSize4 = getContext().getResources().getDimensionPixelSize(2131100325);
        // The farmer buttons are placed around the centre: the left one ends buttonPadX past its
        // own left edge at centre minus the dimension, and the right one starts at centre plus the
        // same dimension.
        int dimensionPixelSize6 = ((screenWidth / 2) - getContext().getResources().getDimensionPixelSize(2131100330)) - this.buttonPadX;
        int dimensionPixelSize7 = getContext().getResources().getDimensionPixelSize(2131100318);
        int dimensionPixelSize8 = (screenWidth / 2) + getContext().getResources().getDimensionPixelSize(2131100330);
        int dimensionPixelSize9 = getContext().getResources().getDimensionPixelSize(2131100318);
        // Horizontally centred, with its top at 5/16 of the height above the bottom edge; for a
        // height of 1600 that is 1600 - 8000/16 = 1100.
        centerSeatRect = new Rect((screenWidth / 2) - (this.activity.landlordAnimA.getBitmap().getWidth() / 2), screenHeight - screenHeight * 5 / 16, (screenWidth / 2) + (this.activity.landlordAnimA.getBitmap().getWidth() / 2), screenHeight - screenHeight * 5 / 16 + this.activity.landlordAnimA.getBitmap().getHeight());
        int width5 = (screenWidth / 2) - (this.activity.bitmapSeat.getWidth() / 2);
        int dimensionPixelSize10 = getContext().getResources().getDimensionPixelSize(2131100384);
        int dimensionPixelSize11 = getContext().getResources().getDimensionPixelSize(2131100377);
        // The badge starts a dimension to the left of where bitmapSeat is centred and takes its
        // size from bitmapTableCloth; drawResult2 draws the cloth here.
        int badgeLeft = width5 - dimensionPixelSize11;
        badgeRect = new Rect(badgeLeft, dimensionPixelSize10, this.activity.bitmapTableCloth.getWidth() + badgeLeft, this.activity.bitmapTableCloth.getHeight() + dimensionPixelSize10);
        // Positions are stored on the animation objects, and drawButton and drawResult2 read them
        // back through mLeft and mTop. Changing the order only matters if something reads them in
        // between.
        this.activity.landlordAnimA.setPosition(width, dimensionPixelSize2);
        this.activity.landlordAnimB.setPosition(width2, dimensionPixelSize2);
        this.activity.peasantAnimA.setPosition(width3, dimensionPixelSize4);
        this.activity.peasantAnimB.setPosition(width4, dimensionPixelSize4);
        this.activity.farmerAnimA.setPosition(dimensionPixelSize6, dimensionPixelSize7);
        this.activity.farmerAnimB.setPosition(dimensionPixelSize8, dimensionPixelSize9);
    }

    /**
     * Runs first in every frame and stretches the bitmap over the whole surface. A locked
     * SurfaceView canvas does not keep the previous frame, so this also erases it.
     */
    public void drawBackground() {
        Rect src = new Rect(0, 0, this.activity.bitmapLogo.getWidth(), this.activity.bitmapLogo.getHeight());
        Rect dist = new Rect(0, 0, screenWidth, screenHeight);
        mCanvas.drawBitmap(this.activity.bitmapLogo, src, dist, null);
    }

    /**
     * An empty or null hand draws nothing. Seat 1 draws each card at its own stored position.
     * Seats 0 and 2 show their cards face up in a fan once getWinnerSeat returns 0 to 2; before
     * that they show only a counter chip with the number of cards.
     */
    public void drawPlayer(int seat) {
        List<Card> cards = DoudizhuGameManager.getInstance().getHandCards(seat);
        int roleRes = DoudizhuGameManager.getInstance().getWinnerSeat();
        if (cards == null || cards.size() <= 0) {
            return;
        }
        if (seat == 0) {
            if (roleRes <= 2 && roleRes >= 0) {
                drawFannedCards(seat, cards);
                return;
            }
            // The counter for seat 0 sits at the left margin, while seat 2's counter below is
            // right-aligned at screenWidth - rightCountMargin - chip width.
            Bitmap bitmapTale = selectCountBitmapOf(cards.size());
            drawBitmapWithCount(bitmapTale, cards.size(), (float) countBottomMargin, (float) seatTopRow, null);
        } else if (seat != 2) {
            // Style 4 keeps face-up cards at full size and shrinks face-down ones to tinyScale.
            for (int i = 0; i < cards.size(); i++) {
                drawCardByStyle(cards.get(i), cards.size(), true, 4);
            }
        } else if (roleRes <= 2 && roleRes >= 0) {
            drawFannedCards(seat, cards);
        } else {
            Bitmap bitmapTale2 = selectCountBitmapOf(cards.size());
            drawBitmapWithCount(bitmapTale2, cards.size(), (float) ((screenWidth - rightCountMargin) - bitmapTale2.getWidth()), (float) seatTopRow, null);
        }
    }

    /**
     * Lays out a face-up fan for seat 0 (left-anchored) or seat 2 (right-anchored) and ignores any
     * other seat. Consecutive cards are 2/7 of a card width apart; for example, a width of 100
     * gives a step of 200/7 = 28. Each card's faceDown flag is cleared, which changes the card
     * object itself.
     */
    private void drawFannedCards(int i, List<Card> list) {
        int i2;
        int i3;
        int i4;

        if (i != 2 && i != 0) {
            return;
        }
        if (list != null && list.size() > 0) {
            if (i == 0) {
                for (int i5 = 0; i5 < list.size(); i5++) {
                    // Cards that would reach past the middle of the screen wrap into a second row.
                    if ((((list.size() - 1) * cardWidth * 2) / 7) + cardWidth + cardRowStartX > screenWidth / 2) {
                        if (i5 >= 10) {
                            i3 = firstRowY + halfCardHeight + secondRowGap;
                            i2 = ((i5 - 10) * cardWidth * 2) / 7 + cardRowStartX;
                            i4 = 6;
                        } else {
                            i3 = firstRowY;
                            i2 = ((i5 * cardWidth) * 2) / 7 + cardRowStartX;
                            i4 = 6;
                        }
                    } else {
                        // When the hand fits in one row, it is drawn at cardRowTopY at the 0.65
                        // scale (style 2).
                        i3 = cardRowTopY;
                        i4 = 2;
                        i2 = cardRowStartX + ((cardWidth * i5) * 2) / 7;
                    }
                    Card card = list.get(i5);
                    card.faceDown = false;
                    drawCardAt(card, i2, i3, i4);
                }
            }
            if (i == 2) {
                for (int i6 = 0; i6 < list.size(); i6++) {
                    if (((list.size() * cardWidth * 2) / 7) + cardWidth + cardRowStartX > screenWidth / 2) {
                        if (i6 >= 10) {
                            i3 = firstRowY + halfCardHeight + secondRowGap;
                            // The index simplifies to (19 - i6), so second-row card 10 lines up
                            // with first-row card 0. For example, with 17 cards, cards 10 to 16
                            // fill columns 0 to 6 and leave the three right-hand columns empty.
                            i2 = ((screenWidth - cardRowRightMargin) - halfCardWidth) - ((((list.size() - 1) - i6) + (10 - (list.size() - 10))) * cardWidth * 2)
                                / 7;
                            i4 = 6;
                        } else {
                            i3 = firstRowY;
                            // The first row assumes ten cards: card 9 ends exactly at the right
                            // anchor, screenWidth - cardRowRightMargin - halfCardWidth.
                            i2 = ((screenWidth - cardRowRightMargin) - halfCardWidth)
                                - ((9 - i6) * cardWidth * 2) / 7;
                            i4 = 6;
                        }
                    } else {
                        i3 = cardRowTopY;
                        i4 = 2;
                        // In a single row the last card sits on the right anchor and earlier cards
                        // step leftwards, so the fan grows towards the centre.
                        i2 = ((screenWidth - cardRowRightMargin) - halfCardWidth)
                            - (((list.size() - 1) - i6) * cardWidth * 2) / 7;
                    }
                    Card card2 = list.get(i6);
                    card2.faceDown = false;
                    drawCardAt(card2, i2, i3, i4);
                }
            }
        }
    }

    /**
     * Three or more cards give the large chip, two the medium and one the small. Zero or negative
     * counts fall back to the large chip, though drawPlayer returns before reaching this with an
     * empty hand.
     */
    private Bitmap selectCountBitmapOf(int i) {
        Bitmap bitmap = this.activity.bitmapChipLarge;
        if (i >= 3) {
            return this.activity.bitmapChipLarge;
        }
        if (i == 2) {
            return this.activity.bitmapChipMedium;
        }
        return i == 1 ? this.activity.bitmapChipSmall : bitmap;
    }

    /**
     * The number is drawn one sixth of the way into the chip, with its baseline countTextOffset
     * below the chip's bottom edge. A null bitmap skips the number as well.
     */
    public void drawBitmapWithCount(Bitmap bitmap, int i, float f, float f2, Paint paint) {
        if (bitmap == null) {
            return;
        }
        mCanvas.drawBitmap(bitmap, f, f2, paint);
        mCanvas.drawText(String.valueOf(i), (f + (bitmap.getWidth() / 6)), (bitmap.getHeight() + f2 + countTextOffset), infoTextPaint);
    }

    /**
     * Draws the card at the position stored on the card, so the result depends on layoutCards
     * having run for that hand. Face-down cards show the shared backdrop bitmap, but a card
     * without a face bitmap is skipped even when face down.
     */
    public void drawCardByStyle(Card card, int i, boolean useBackdrop, int style) {
        if (card == null || card.faceBitmap == null) {
            return;
        }
        Bitmap bitmap;
        if (card.faceDown) {
            bitmap = activity.bitmapBackdrop;
        } else {
            bitmap = card.faceBitmap;
        }

        float scale = 1.0f;

        switch (style) {
        // Card draw style big
        case 2:
            scale = bigScale;
            break;

        // Card draw style tiny
        case 3:
            scale = tinyScale;
            break;

        // Face-down cards are drawn tiny
        case 4:
            if (card.faceDown) {
                scale = tinyScale;
            }
            break;

        // Card draw style half
        case 6:
            scale = halfScale;
            break;

        // Card draw style small
        case 5:
            scale = smallScale;
            break;

        default:
            break;
        }

        // Scaling comes before translating so that card.x and card.y remain the top-left corner of
        // the shrunken image; in the reverse order the offset itself would be scaled.
        if (scale != 1.0f) {
            // Card is scaled
            Matrix m = new Matrix();
            m.postScale(scale, scale);
            m.postTranslate(card.x, card.y);
            mCanvas.drawBitmap(bitmap, m, mPaint);
        } else {
            // The unscaled path reads getDrawX and getDrawY instead of the raw x and y fields used
            // by the scaled path.
            mCanvas.drawBitmap(bitmap, card.getDrawX(), card.getDrawY(), mPaint);
        }
    }

    /**
     * Same face and backdrop choice as drawCardByStyle, but it uses explicit coordinates and never
     * moves the card. Style 5 has no case here and so draws at full size.
     */
    private void drawCardAt(Card card, int x, int y, int style) {
        Log.w(logTag, "drawCard :", x, y, style, card);
        if (card == null || card.faceBitmap == null) {
            return;
        }
        Bitmap bitmap;
        if (card.faceDown) {
            bitmap = activity.bitmapBackdrop;
        } else {
            bitmap = card.faceBitmap;
        }

        float scale = 1.0f;

        switch (style) {
        // Card draw style big
        case 2:
            scale = bigScale;
            break;

        // Card draw style tiny
        case 3:
            scale = tinyScale;
            break;

        // Face-down cards are drawn tiny
        case 4:
            if (card.faceDown) {
                scale = tinyScale;
            }
            break;

        // Card draw style half
        case 6:
            scale = halfScale;
            break;

        default:
            break;
        }

        if (scale != 1.0f) {
            // Card is scaled
            Matrix m = new Matrix();
            m.postScale(scale, scale);
            m.postTranslate(x, y);
            mCanvas.drawBitmap(bitmap, m, mPaint);
        } else {
            mCanvas.drawBitmap(bitmap, x, y, mPaint);
        }
    }

    /**
     * Draws the action buttons. The left button is chosen by hintTexts[0] and the right one by
     * hintTexts[1], each matched against three possible label strings. A label is drawn over its
     * button background, which switches to the disabled bitmap while offline. The paint drops to
     * half opacity while a button is pressed.
     */
    public void drawButton() {
        Paint paint;
        Paint paint2;

        boolean flagOffline = !NetworkUtil.isNetworkConnected();
        paint = new Paint();
        paint.setAlpha(255);
        paint2 = new Paint();
        paint2.setAlpha(128);
        boolean paintLandLord1 = this.activity.landlordAnimA.isPressed();
        boolean paintLandLord2 = this.activity.landlordAnimB.isPressed();
        // Buttons appear only while flagReady is false; setTipBubble sets it and updateRoleLabels
        // clears it.
        if ((!this.activity.flagReady)
                && (this.activity.landlordAnimA != null) && (this.activity.landlordAnimB != null)) {
            // Positions are reset on every frame so that any re-centring done further down for the
            // right button lasts only while its condition holds.
            layoutPlayers();

            int width = this.activity.landlordAnimA.getBitmap().getWidth();
            int height = this.activity.landlordAnimA.getBitmap().getHeight();

            if ((this.activity.bitmapRoleFarmer != null)
                    && this.activity.hintTexts[0].equals(getContext().getResources().getString(2131624391))) {
                // Labels are centred horizontally, and their vertical offset is divided by 1.3,
                // which lifts them slightly. For example, a 300x120 button with a 200x60 label
                // gives x indent 50 and y indent 30/1.3, about 23.
                int widthRoleFarmerIndented = (width - this.activity.bitmapRoleFarmer.getWidth()) / 2;
                int heightRoleFarmerIndented = (height - this.activity.bitmapRoleFarmer.getHeight()) / 2;
                mCanvas.drawBitmap(
                        flagOffline ? this.activity.landlordAnimA.getDisabledBitmap(flagOffline) : this.activity.landlordAnimA.getBitmap(),
                        this.activity.landlordAnimA.mLeft, this.activity.landlordAnimA.mTop, null);
                mCanvas.drawBitmap(this.activity.bitmapRoleFarmer,
                        this.activity.landlordAnimA.mLeft + widthRoleFarmerIndented,
                        this.activity.landlordAnimA.mTop + heightRoleFarmerIndented / 1.3f,
                        paintLandLord1 ? paint2 : paint);
            }
            if ((this.activity.bitmapTimerBg != null)
                    && this.activity.hintTexts[0]
                    .equals(getContext().getResources().getString(2131624386))) {
                int widthTimerBgIndented = (width - this.activity.bitmapTimerBg.getWidth()) / 2;
                int heightTimerBgIndented = (height - this.activity.bitmapTimerBg.getHeight()) / 2;
                mCanvas.drawBitmap(
                        flagOffline ? this.activity.landlordAnimA.getDisabledBitmap(flagOffline) : this.activity.landlordAnimA.getBitmap(),
                        this.activity.landlordAnimA.mLeft, this.activity.landlordAnimA.mTop, null);
                mCanvas.drawBitmap(this.activity.bitmapTimerBg,
                        this.activity.landlordAnimA.mLeft + widthTimerBgIndented,
                        this.activity.landlordAnimA.mTop + heightTimerBgIndented / 1.3f,
                        paintLandLord1 ? paint2 : paint);
            }
            if ((this.activity.bitmapBidNone != null)
                    && this.activity.hintTexts[0].equals(getContext().getResources().getString(2131624367))) {
                int widthBidNoneIndented = (width - this.activity.bitmapBidNone.getWidth()) / 2;
                int heightBidNoneIndented = (height - this.activity.bitmapBidNone.getHeight()) / 2;
                mCanvas.drawBitmap(
                        flagOffline ? this.activity.landlordAnimA.getDisabledBitmap(flagOffline) : this.activity.landlordAnimA.getBitmap(),
                        this.activity.landlordAnimA.mLeft, this.activity.landlordAnimA.mTop, null);
                mCanvas.drawBitmap(this.activity.bitmapBidNone,
                        this.activity.landlordAnimA.mLeft + widthBidNoneIndented,
                        this.activity.landlordAnimA.mTop + heightBidNoneIndented / 1.3f,
                        paintLandLord1 ? paint2 : paint);
            }

            if ((this.activity.bitmapRoleLandlordAlt != null)
                    && this.activity.hintTexts[1]
                    .equals(getContext().getResources().getString(2131624366))) {
                int widthRoleLordAltIndented = (width - this.activity.bitmapRoleLandlordAlt.getWidth()) / 2;
                int heightRoleLordAltIndented = (height - this.activity.bitmapRoleLandlordAlt.getHeight()) / 2;
                mCanvas.drawBitmap(
                        flagOffline ? this.activity.landlordAnimB.getDisabledBitmap(flagOffline) : this.activity.landlordAnimB.getBitmap(),
                        this.activity.landlordAnimB.mLeft, this.activity.landlordAnimB.mTop, null);
                mCanvas.drawBitmap(this.activity.bitmapRoleLandlordAlt,
                        this.activity.landlordAnimB.mLeft + widthRoleLordAltIndented,
                        this.activity.landlordAnimB.mTop + heightRoleLordAltIndented / 1.3f,
                        paintLandLord2 ? paint2 : paint);
            }
            if ((this.activity.bitmapRoleLandlord != null)
                    && this.activity.hintTexts[1]
                    .equals(getContext().getResources().getString(2131624365))) {
                int widthRoleLordIndented = (width - this.activity.bitmapRoleLandlord.getWidth()) / 2;
                int heightRoleLordIndented = (height - this.activity.bitmapRoleLandlord.getHeight()) / 2;
                mCanvas.drawBitmap(
                        flagOffline ? this.activity.landlordAnimB.getDisabledBitmap(flagOffline) : this.activity.landlordAnimB.getBitmap(),
                        this.activity.landlordAnimB.mLeft, this.activity.landlordAnimB.mTop, null);
                mCanvas.drawBitmap(this.activity.bitmapRoleLandlord,
                        this.activity.landlordAnimB.mLeft + widthRoleLordIndented,
                        this.activity.landlordAnimB.mTop + heightRoleLordIndented / 1.3f,
                        paintLandLord2 ? paint2 : paint);
            }
            if ((this.activity.bitmapBidScore != null)
                    && this.activity.hintTexts[1]
                    .equals(getContext().getResources().getString(2131624370))) {
                // With no left label, the right button moves to the horizontal centre; the y
                // argument passed is -1.
                if (StringUtils.isTrimmedEmpty(this.activity.hintTexts[0])) {
                    int widthPants = (screenWidth / 2)
                            - (this.activity.landlordAnimB.getDisabledBitmap(flagOffline).getWidth() / 2);
                    this.activity.landlordAnimB.setPosition(widthPants, -1);
                }
                int widthBidScoreIndented = (width - this.activity.bitmapBidScore.getWidth()) / 2;
                int heightBidScoreIndented = (height - this.activity.bitmapBidScore.getHeight()) / 2;
                mCanvas.drawBitmap(
                        flagOffline ? this.activity.landlordAnimB.getDisabledBitmap(flagOffline) : this.activity.landlordAnimB.getBitmap(),
                        this.activity.landlordAnimB.mLeft,
                        this.activity.landlordAnimB.mTop, null);
                mCanvas.drawBitmap(this.activity.bitmapBidScore,
                        this.activity.landlordAnimB.mLeft + widthBidScoreIndented,
                        this.activity.landlordAnimB.mTop + heightBidScoreIndented / 1.3f,
                        paintLandLord2 ? paint2 : paint);
            }
        }
        // A third button is drawn at centerSeatRect until the game has ended. Its label dims while
        // peasantAnimA is pressed.
        if ((!this.activity.gameEnded) && (this.activity.peasantAnimA != null)
                && (this.activity.bitmapCallRingAlt != null)) {

            int widthPeasantAltIndented = (this.activity.peasantAnimA
                                           .getDisabledBitmap(flagOffline).getWidth() - this.activity.bitmapCallRingAlt
                                           .getWidth())
                                          / 2;
            int heightPeasantAltIndented = (this.activity.peasantAnimA
                                            .getDisabledBitmap(flagOffline).getHeight() - this.activity.bitmapCallRingAlt
                                            .getHeight())
                                           / 2;
            mCanvas.drawBitmap(
                    flagOffline ? this.activity.peasantAnimA.getDisabledBitmap(flagOffline)
                    : this.activity.peasantAnimA.getBitmap(), centerSeatRect.left,
                    centerSeatRect.top, null);
            mCanvas.drawBitmap(this.activity.bitmapCallRingAlt, centerSeatRect.left + widthPeasantAltIndented,
                    centerSeatRect.top + heightPeasantAltIndented / 1.3f,
                    this.activity.peasantAnimA.isPressed() ? paint2 : paint);
        }

        if (this.activity.bombAnim != null) {
            mCanvas.drawBitmap(this.activity.bombAnim.getBitmap(), bottomSeatRect.left, bottomSeatRect.top, null);
        }
    }

    /**
     * Draws the three avatars: seat 0 at top left, seat 1 at bottom left and seat 2 at top right.
     * Once getLandlordSeat is non-negative, the hand icon goes under each avatar, using the main
     * icon for that seat and the alternative icon for the others. Before that, the member's name
     * is shown, or the numeric id when the name is blank.
     */
    public void drawHeadView() {
        float bottomMarginFloat = screenHeight - bottomMargin;
        int seatNum = DoudizhuGameManager.getInstance().getLandlordSeat();
        int textMarginOffset = getResources().getDimensionPixelSize(2131100391);
        if (this.activity.avatarBitmaps[0] != null) {
            if (seatNum >= 0) {
                mCanvas.drawBitmap(seatNum == 0 ? this.activity.bitmapHandIcon : this.activity.bitmapHandIconAlt,
                                   leftAvatarX + (avatarSize / 2) - (this.activity.bitmapHandIcon.getWidth() / 2),
                                   headTopY + avatarSize, null);
            } else if ((this.activity.seatIds[0] > 0)
                       && (this.talkRoom.getMember(this.activity.seatIds[0]) != null)) {
                String portion = this.talkRoom.getMember(this.activity.seatIds[0]).getDisplayName();
                if (StringUtils.isTrimmedEmpty(portion)) {
                    portion = String.valueOf(this.activity.seatIds[0]);
                }
                mCanvas.drawText(portion,
                                 (leftAvatarX + (avatarSize / 2)) - (this.textPaint.measureText(portion) / 2.0f),
                                 headTopY + avatarSize + textMarginOffset, textPaint);
            }
            // The head rectangles are rebuilt on every frame from the current sizes and stored in
            // the static fields.
            leftHeadRect = new Rect(leftAvatarX, headTopY, leftAvatarX + avatarSize,
                                    headTopY + avatarSize);
            drawRoundAvatar(avatarSize, this.activity.avatarBitmaps[0], leftHeadRect.left + (avatarSize / 2),
                            leftHeadRect.top + (avatarSize / 2), this.activity.seatIds[0], true, true);
        }
        if (this.activity.avatarBitmaps[1] != null) {
            if (seatNum >= 0) {
                mCanvas.drawBitmap(seatNum == 1 ? this.activity.bitmapHandIcon : this.activity.bitmapHandIconAlt,
                                   (leftAvatarX + (avatarSize / 2)) - (this.activity.bitmapHandIcon.getWidth() / 2),
                                   bottomMarginFloat - this.activity.bitmapHandIcon.getHeight(), null);
            } else if ((this.activity.seatIds[1] > 0)
                       && (this.talkRoom.getMember(this.activity.seatIds[1]) != null)) {
                String portion = this.talkRoom.getMember(this.activity.seatIds[1]).getDisplayName();
                if (StringUtils.isTrimmedEmpty(portion)) {
                    portion = String.valueOf(this.activity.seatIds[1]);
                }
                mCanvas.drawText(portion,
                                 (leftAvatarX + (avatarSize / 2)) - (this.textPaint.measureText(portion) / 2.0f),
                                 (bottomMarginFloat - this.activity.bitmapHandIcon.getHeight()) + textMarginOffset, textPaint);
            }

            // The bottom avatar ends above the icon row. For example, with a height of 1600,
            // bottomMargin 100 and a 60-high icon, its bottom is at 1440 and its top at 1440 -
            // avatarSize.
            bottomHeadRect = new Rect(leftAvatarX, (int) ((bottomMarginFloat - this.activity.bitmapHandIcon.getHeight()) - avatarSize),
                                      leftAvatarX + avatarSize, (int) (bottomMarginFloat - this.activity.bitmapHandIcon.getHeight()));
            drawRoundAvatar(avatarSize, this.activity.avatarBitmaps[1], bottomHeadRect.left + (avatarSize / 2),
                            bottomHeadRect.top + (avatarSize / 2), this.activity.seatIds[1], true, true);
        }
        if (this.activity.avatarBitmaps[2] != null) {
            if (seatNum >= 0) {
                mCanvas.drawBitmap(seatNum == 2 ? this.activity.bitmapHandIcon : this.activity.bitmapHandIconAlt, (screenWidth - rightMargin) - (avatarSize / 2) - (this.activity.bitmapHandIcon.getWidth() / 2),
                                   headTopY + avatarSize, null);
            } else if ((this.activity.seatIds[2] > 0)
                       && (this.talkRoom.getMember(this.activity.seatIds[2]) != null)) {
                String portion = this.talkRoom.getMember(this.activity.seatIds[2]).getDisplayName();
                if (StringUtils.isTrimmedEmpty(portion)) {
                    portion = String.valueOf(this.activity.seatIds[2]);
                }
                mCanvas.drawText(portion,
                                 ((screenWidth - rightMargin) - (avatarSize / 2)) - (this.textPaint.measureText(portion) / 2.0f),
                                 headTopY + avatarSize + textMarginOffset, textPaint);
            }

            rightHeadRect = new Rect((screenWidth - rightMargin) - avatarSize, headTopY, screenWidth - rightMargin,
                                     headTopY + avatarSize);
            drawRoundAvatar(avatarSize, this.activity.avatarBitmaps[2], rightHeadRect.left + (avatarSize / 2),
                            rightHeadRect.top + (avatarSize / 2), this.activity.seatIds[2], true, true);
        }
    }

    /**
     * Maps a label string to its bitmap by exact comparison with resource strings, checked in
     * order. Blank or unknown labels return null, and every caller skips a null result, so a label
     * with no match is simply not drawn.
     */
    private Bitmap getButtonBitmap(String buttonLabel) {
        if (StringUtils.isTrimmedEmpty(buttonLabel)) {
            return null;
        }
        if (buttonLabel.equals(getResources().getString(2131624386))) {
            return activity.bitmapTimerBg;
        }
        if (buttonLabel.equals(getResources().getString(2131624391))) {
            return activity.bitmapRoleFarmer;
        }
        if (buttonLabel.equals(getResources().getString(2131624370))) {
            return activity.bitmapBidScore;
        }
        if (buttonLabel.equals(getResources().getString(2131624392))) {
            return activity.bitmapRobbed;
        }
        if (buttonLabel.equals(getResources().getString(2131624366))) {
            return activity.bitmapRoleLandlordAlt;
        }
        if (buttonLabel.equals(getResources().getString(2131624365))) {
            return activity.bitmapRoleLandlord;
        }
        if (buttonLabel.equals(getResources().getString(2131624371))) {
            return activity.bitmapPassHint;
        }
        if (buttonLabel.equals(getResources().getString(2131624367))) {
            return activity.bitmapBidNone;
        }
        if (buttonLabel.equals(getResources().getString(2131624401))) {
            return activity.bitmapClockIcon;
        }
        if (buttonLabel.equals(getResources().getString(2131624387))) {
            return activity.bitmapDoubled;
        }
        if (buttonLabel.equals(getResources().getString(2131624402))) {
            return activity.bitmapEndMark;
        }

        return null;
    }

    /**
     * Labels are drawn only while getWinnerSeat is outside 0 to 2 and no call interruption is
     * flagged. Game states 0 and 1 use the start layout, 2 the call layout and 3 the normal
     * layout; any other state draws no labels.
     */
    public void drawMessage() {
        int currentUser = DoudizhuGameManager.getInstance().getWinnerSeat();
        if (((currentUser > 2) || (currentUser < 0)) && !DoudizhuGameManager.getInstance().interruptedByCall) {

            if (DoudizhuGameManager.getInstance().getGameState() == 0 || DoudizhuGameManager.getInstance().getGameState() == 1) {
                drawMessageStart();
            } else if (DoudizhuGameManager.getInstance().getGameState() == 2) {
                drawMessageCall();
            } else if (DoudizhuGameManager.getInstance().getGameState() == 3) {
                drawMessageNormal();
            }
        }
    }

    /**
     * For each seat, the label bitmap is placed next to that seat's avatar. Only five label
     * strings are drawn in this state, and a label whose computed position is not strictly
     * positive is skipped.
     */
    private void drawMessageNormal() {
        if (activity.defaultNames != null && activity.defaultNames.length > 0) {
            String messageText;

            // When the action buttons are showing (flagReady false), the seat-1 label is raised by
            // the button height plus a gap so it clears them.
            int offsetIfNotReady;
            if (activity.flagReady) {
                offsetIfNotReady = 0;
            } else {
                offsetIfNotReady = activity.landlordAnimA.getBitmap().getHeight()
                        + getResources().getDimensionPixelSize(2131100346);
            }

            Vector<List<Card>> allCards = DoudizhuGameManager.getInstance().getOutCards();
            // If the bottom seat has already played cards, the offset becomes half a card height
            // plus the gap, so the label sits above those cards instead.
            if (allCards != null && allCards.size() > 2) {
                List<Card> cardSet = allCards.get(1);
                if (cardSet != null && cardSet.size() > 0) {
                    offsetIfNotReady = halfCardHeight + getResources()
                        .getDimensionPixelSize(2131100346);
                }
            }

            float topToTitled2 = 0, left2Middle = 0;
            for (int i = 0; i < activity.defaultNames.length; i++) {
                messageText = activity.defaultNames[i];
                if (StringUtils.isTrimmedEmpty(messageText) || getButtonBitmap(messageText) == null) {
                    continue;
                }
                if (i == 1) {
                    left2Middle = (screenWidth / 2)
                            - (getButtonBitmap(messageText).getWidth() / 2);
                    // Stacks upward from the bottom margin. For example, height 1600, bottomMargin
                    // 100, hint 50, avatar 120, clock 40 and label 60 with no offset give
                    // 1600-100-50-120-40-60 = 1230.
                    topToTitled2 = (screenHeight - bottomMargin)
                            - this.activity.bitmapCardHintAlt.getHeight() - avatarSize
                            - this.activity.bitmapClockIcon.getHeight()
                            - getButtonBitmap(messageText).getHeight()
                            - offsetIfNotReady;
                } else if (i == 2) {
                    // Seat 2's label ends 1.5 × rightMargin left of the right avatar and is
                    // centred vertically on it.
                    left2Middle = ((screenWidth - avatarSize) - (rightMargin * 1.5f))
                            - getButtonBitmap(messageText).getWidth();
                    topToTitled2 = headTopY + (avatarSize / 2)
                            - (getButtonBitmap(messageText).getHeight() / 2);
                } else if (i == 0) {
                    // Seat 0's label starts just right of the left avatar, 1.5 × leftAvatarX from
                    // the edge, and is centred vertically on it.
                    left2Middle = (leftAvatarX * 1.5f) + avatarSize;
                    topToTitled2 = headTopY + (avatarSize / 2)
                            - (getButtonBitmap(messageText).getHeight() / 2);
                }

                Bitmap buttonBitmap = getButtonBitmap(messageText);

                if ((getResources().getString(2131624370).equals(messageText)
                        || getResources().getString(2131624371).equals(messageText)
                        || getResources().getString(2131624367).equals(messageText)
                        || getResources().getString(2131624387).equals(messageText)
                        || getResources().getString(2131624402)
                        .equals(messageText))
                    && (buttonBitmap != null) && (left2Middle > 0) && (topToTitled2 > 0)) {
                    mCanvas.drawBitmap(buttonBitmap, left2Middle, topToTitled2, mPaint);
                }
            }
        }
    }

    /**
     * Uses the same geometry as the normal layout but without the played-cards override. It
     * accepts a different set of seven label strings.
     */
    private void drawMessageCall() {
        if (activity.defaultNames != null && activity.defaultNames.length > 0) {
            int dimensionPixelSize;

            if (activity.flagReady) {
                dimensionPixelSize = 0;
            } else {
                dimensionPixelSize = activity.landlordAnimA.getBitmap().getHeight()
                        + getResources().getDimensionPixelSize(2131100346);
            }

            float top2Mid = 0;
            float left2Mid = 0;
            for (int i = 0; i < activity.defaultNames.length; i++) {
                String s = activity.defaultNames[i];
                if (StringUtils.isTrimmedEmpty(s) || getButtonBitmap(s) == null) {
                    continue;
                }
                if (i == 1) {
                    left2Mid = screenWidth / 2 - getButtonBitmap(s).getWidth() / 2;
                    top2Mid = (screenHeight - bottomMargin) - activity.bitmapCardHintAlt.getHeight() - avatarSize - activity.bitmapClockIcon.getHeight()
                            - getButtonBitmap(s).getHeight() - dimensionPixelSize;
                } else if (i == 2) {
                    left2Mid = (screenWidth - avatarSize)
                            - rightMargin * 1.5f - getButtonBitmap(s).getWidth();
                    top2Mid = headTopY + (avatarSize / 2) - getButtonBitmap(s).getHeight() / 2;
                } else if (i == 0) {
                    left2Mid = leftAvatarX * 1.5f + avatarSize;
                    top2Mid = headTopY + (avatarSize / 2) - getButtonBitmap(s).getHeight() / 2;
                }


                Bitmap callRegion = getButtonBitmap(s);

                if ((getResources().getString(2131624391).equals(s)
                        || getResources().getString(2131624392).equals(s)
                        || getResources().getString(2131624366).equals(s)
                        || getResources().getString(2131624386).equals(s)
                        || getResources().getString(2131624365).equals(s)
                        || getResources().getString(2131624387).equals(s)
                        || getResources().getString(2131624402).equals(s))
                    && (callRegion != null) && (left2Mid > 0) && (top2Mid > 0)) {
                    mCanvas.drawBitmap(callRegion, left2Mid, top2Mid, mPaint);
                }
            }
        }
    }

    /**
     * Draws nothing while the manager reports hosted play or manual play. The button offset
     * applies only when the buttons are showing and at least one hint text is non-blank.
     */
    private void drawMessageStart() {
        if (activity.defaultNames != null && activity.defaultNames.length > 0) {
            boolean manualPlay = DoudizhuGameManager.getInstance().isManualPlay();
            if ((DoudizhuGameManager.getInstance().isHosted()) || manualPlay) {
                return;
            }
            int landlordHeight;
            if ((!activity.flagReady)
                    && (activity.hintTexts != null)
                    && (!StringUtils.isTrimmedEmpty(activity.hintTexts[0]) || !StringUtils.isTrimmedEmpty(activity.hintTexts[1]))) {
                landlordHeight = activity.landlordAnimA.getBitmap().getHeight()
                        + getResources().getDimensionPixelSize(2131100346);
            } else {
                landlordHeight = 0;
            }
            float top2Mid = 0;
            float left2Mid = 0;

            for (int i = 0; i < activity.defaultNames.length; i++) {
                String s = activity.defaultNames[i];
                if (StringUtils.isTrimmedEmpty(s) || getButtonBitmap(s) == null) {
                    continue;
                }
                Bitmap bitmapInfo = getButtonBitmap(s);
                if (i == 1) {
                    left2Mid = screenWidth / 2 - bitmapInfo.getWidth() / 2;
                    top2Mid = screenHeight - bottomMargin - activity.bitmapCardHintAlt.getHeight() - avatarSize - activity.bitmapClockIcon.getHeight()
                            - bitmapInfo.getHeight();
                    // The label that maps to bitmapClockIcon moves from above the bottom avatar to
                    // its right. It is centred on that avatar and raised by the button offset.
                    if (getResources().getString(2131624401).equals(activity.defaultNames[i])) {
                        left2Mid = leftAvatarX * 1.5f + avatarSize;
                        top2Mid = screenHeight - bottomMargin - activity.bitmapCardHintAlt.getHeight() - avatarSize / 2
                                - bitmapInfo.getHeight() / 2 - landlordHeight;
                    }
                } else if (i == 2) {
                    left2Mid = (screenWidth - avatarSize)
                            - rightMargin * 1.5f - bitmapInfo.getWidth();
                    top2Mid = headTopY + (avatarSize / 2) - bitmapInfo.getHeight() / 2;
                } else if (i == 0) {
                    left2Mid = leftAvatarX * 1.5f + avatarSize;
                    top2Mid = headTopY + (avatarSize / 2) - bitmapInfo.getHeight() / 2;
                }

                // Only three label strings are drawn in this state, and they are drawn with a null
                // paint, unlike the other label layouts.
                if ((left2Mid > 0) && (top2Mid > 0)) {
                    if (getResources().getString(2131624401).equals(activity.defaultNames[i])
                            || getResources().getString(2131624387).equals(activity.defaultNames[i])
                            || getResources().getString(2131624402).equals(activity.defaultNames[i])) {
                        mCanvas.drawBitmap(bitmapInfo, left2Mid, top2Mid, null);
                    }
                }
            }
        }
    }

    /**
     * Each call cancels any pending frame and schedules a new one 30 ms later, so a burst of calls
     * produces a single frame. For example, calls at 0, 10 and 20 ms yield one draw at about 50
     * ms. It only posts, so any thread may call it.
     */
    public void update() {
        if (this.drawHandler == null) {
            return;
        }
        this.drawHandler.removeCallbacks(drawTask);
        this.drawHandler.postDelayed(drawTask, 30L);
    }

    /**
     * Runs on the draw thread. Each step has its own try block, so one failing step is logged and
     * the later layers are still drawn. The order sets the stacking: the result screen and the
     * call dialog both fill the whole screen and cover everything drawn before them.
     */
    private void drawFrame() {
        if (stopped) return;

        // Locking on the holder keeps this frame from overlapping another drawFrame on the same
        // surface.
        synchronized (mSurfaceHolder) {
            boolean painting = false;
            try {
                // lockCanvas returns null when the surface is not available. Each step then throws
                // on the null canvas and is logged, and the finally block skips the unlock.
                mCanvas = mSurfaceHolder.lockCanvas();

                try {
                    drawBackground();
                } catch (Exception ex) {
                    Log.w("MicroMsg.yqddz", logTag, "onCustomDraw drawBackground", ex);
                    painting = true;
                }

                try {
                    drawHeadView();
                } catch (Exception ex) {
                    Log.w("MicroMsg.yqddz", logTag, "onCustomDraw drawHeadView", ex);
                    painting = true;
                }

                try {
                    for (int seat = 0; seat < 3; seat ++) {
                        drawPlayer(seat);
                    }
                } catch (Exception ex) {
                    Log.w("MicroMsg.yqddz", logTag, "onCustomDraw drawPlayer", ex);
                    painting = true;
                }

                try {
                    drawDizhuCards();
                } catch (Exception ex) {
                    Log.w("MicroMsg.yqddz", logTag, "onCustomDraw drawDizhuCards", ex);
                    painting = true;
                }
                try {
                    drawOutList();
                } catch (Exception ex) {
                    Log.w("MicroMsg.yqddz", logTag, "onCustomDraw drawOutList", ex);
                    painting = true;
                }
                try {
                    drawButton();
                } catch (Exception ex) {
                    Log.w("MicroMsg.yqddz", logTag, "onCustomDraw drawButton", ex);
                    painting = true;
                }
                try {
                    drawMessage();
                } catch (Exception ex) {
                    Log.w("MicroMsg.yqddz", logTag, "onCustomDraw drawMessage", ex);
                    painting = true;
                }
                try {
                    drawFanNum();
                } catch (Exception ex) {
                    Log.w("MicroMsg.yqddz", logTag, "onCustomDraw drawFanNum", ex);
                    painting = true;
                }
                try {
                    drawProfile();
                } catch (Exception ex) {
                    Log.w("MicroMsg.yqddz", logTag, "onCustomDraw drawProfile", ex);
                    painting = true;
                }
                try {
                    drawResult2();
                } catch (Exception ex) {
                    Log.w("MicroMsg.yqddz", logTag, "onCustomDraw drawResult", ex);
                    painting = true;
                }
                try {
                    drawAfterCallDialog();
                } catch (Exception ex) {
                    Log.w("MicroMsg.yqddz", logTag, "onCustomDraw drawAfterCallDialog", ex);
                    painting = true;
                }
                try {
                    drawFanCouple();
                } catch (Exception ex) {
                    Log.w("MicroMsg.yqddz", logTag, "onCustomDraw drawFanCouple", ex);
                    painting = true;
                }

            } catch (Exception ex) {
                painting = true;
                Log.w("MicroMsg.yqddz", logTag, "onCustomDraw error", ex);
            } finally {
                try {
                    if (mCanvas != null) {
                        mSurfaceHolder.unlockCanvasAndPost(mCanvas);
                    }
                } catch (Exception ex) {
                    Log.w("MicroMsg.yqddz", logTag, "onCustomDraw error", ex);
                }
                // A single statistic is reported per frame, however many steps failed.
                if (painting) {
                    StatReporter.report(648, 3, 1);
                }
            }
        }
    }

    /**
     * Each bottom card is drawn at its own stored position at tinyScale (style 3). A null list
     * draws nothing.
     */
    private void drawDizhuCards() {
        List<Card> dizhuCards = DoudizhuGameManager.getInstance().getBottomCards();
        if (dizhuCards != null) {
            int cnt = dizhuCards.size();
            for (int i = 0; i < cnt; i ++) {
                drawCardByStyle(dizhuCards.get(i), -1, false, 3);
            }
        }
    }

    /**
     * Suppressed while message 6 is pending; event 15 with false posts it with a 2000 ms delay,
     * which holds the result screen back for about two seconds. When getWinnerSeat is outside 0 to
     * 2, it only clears flagCanExit.
     */
    private void drawResult2() {
        if (mHandler.hasMessages(6)) {
            return;
        }
        int localSeatNumber = DoudizhuGameManager.getInstance().getLandlordSeat();
        int winnerUserId = DoudizhuGameManager.getInstance().getWinnerSeat();
        boolean flagSkip = DoudizhuGameManager.getInstance().isSpecialEnd();
        Log.w("MicroMsg.yqddz", this.logTag, "drawResult()... ", Integer.valueOf(localSeatNumber), Integer.valueOf(winnerUserId),
              Boolean.valueOf(flagSkip));
        if ((winnerUserId > 2) || (winnerUserId < 0)) {
            this.activity.flagCanExit = false;
        } else {
            boolean flagExact;
            // Sent on every frame that shows the result, not just the first.
            mHandler.sendEmptyMessage(12);

            Bitmap bitmapToDraw1 = this.activity.bitmapAvatarMask;
            Bitmap bitmapToDraw2 = this.activity.bitmapSeatAlt;

            // Picks two overlay bitmaps. Winner seat 1 gives the mask and portraitAlt (seatAlt in
            // a special end). Otherwise a special end gives border and portrait, the winner equal
            // to getLandlordSeat gives border and portraitExtra, and any other winner gives mask
            // and portraitAlt. flagExact is true exactly when the mask is chosen.
            if (winnerUserId == 1) {
                if (!flagSkip) {
                    bitmapToDraw2 = this.activity.bitmapPortraitAlt;
                }
                this.alertPaint.setColor(getResources().getColor(2131034473));
                flagExact = true;
            } else {
                this.alertPaint.setColor(getResources().getColor(2131034473));
                bitmapToDraw1 = this.activity.bitmapAvatarBorder;
                if (flagSkip) {
                    bitmapToDraw2 = this.activity.bitmapPortrait;
                    flagExact = false;
                } else if (winnerUserId == localSeatNumber) {
                    bitmapToDraw2 = this.activity.bitmapPortraitExtra;
                    flagExact = false;
                } else {
                    bitmapToDraw2 = this.activity.bitmapPortraitAlt;
                    bitmapToDraw1 = this.activity.bitmapAvatarMask;
                    this.alertPaint.setColor(getResources().getColor(2131034473));
                    flagExact = true;
                }
            }
            // fillPaint covers the whole table before the result panel is drawn on top.
            mCanvas.drawRect(new RectF(0.0f, 0.0f, screenWidth, screenHeight), fillPaint);
            int seatX = screenWidth / 2 - this.activity.bitmapSeat.getWidth() / 2;
            int seatTopMargin = getContext().getResources().getDimensionPixelSize(2131100382);
            int portraitTopMargin = getContext().getResources().getDimensionPixelSize(2131100388);
            int avatarTopMargin = getContext().getResources().getDimensionPixelSize(2131100386);
            mCanvas.drawBitmap(this.activity.bitmapSeat, seatX, seatTopMargin, null);
            if (bitmapToDraw2 != null) {
                mCanvas.drawBitmap(bitmapToDraw2, (screenWidth / 2) - (bitmapToDraw2.getWidth() / 2), portraitTopMargin, null);
            }
            if (bitmapToDraw1 != null) {
                mCanvas.drawBitmap(bitmapToDraw1,
                        (screenWidth / 2) - (bitmapToDraw1.getWidth() / 2),
                        avatarTopMargin, null);
            }
            // Expects getPlayerInfos to hold at least one entry per seat and every seat id to
            // resolve to a room member; otherwise the exception ends this step and drawFrame logs
            // it.
            int[] seatUins = DoudizhuGameManager.getInstance().getSeats(true);

            List<PlayerInfo> playerList = DoudizhuGameManager.getInstance().getPlayerInfos();

            int left2Mid = getContext().getResources().getDimensionPixelSize(2131100380);
            int secondLineTwo = getContext().getResources().getDimensionPixelSize(2131100381);
            for (int i = 0; i < seatUins.length; i ++) {
                PlayerInfo playerInfo = playerList.get(i);
                String strSeatInfo = talkRoom.getMember(seatUins[i]).getDisplayName();
                // Positive scores get an explicit plus sign, for example "+30", while "-15" and
                // "0" are printed as they are.
                String resultScoreText = playerInfo.scoreDelta > 0 ? "+" + playerInfo.scoreDelta : String.valueOf(playerInfo.scoreDelta);
                // Rows are ordered seat 1, seat 0, seat 2 from the top. For example, a base of 400
                // and a step of 100 put seat 1 at 400, seat 0 at 500 and seat 2 at 600.
                float seatWholeTop = getContext().getResources().getDimensionPixelSize(2131100387);
                if (i == 0) {
                    seatWholeTop += (float) getContext().getResources().getDimensionPixelSize(2131100379);
                } else if (i == 2) {
                    seatWholeTop += (float) (getContext().getResources().getDimensionPixelSize(2131100379) * i);
                }
                // Names longer than eight characters keep their first seven and gain "...". For
                // example, a ten-character name becomes seven characters plus the dots.
                if (strSeatInfo.length() > 8) {
                    strSeatInfo = strSeatInfo.substring(0, 7) + "...";
                }
                // Seat 1's row shows a fixed resource string instead of the member's name.
                if (i == 1) {
                    strSeatInfo = getResources().getString(2131624396);
                }
                drawRoundAvatar(resultAvatarSize, this.activity.avatarBitmaps[i], seatX + left2Mid, seatWholeTop, -1, false, false);
                // The baseline is 1.02 times the row's top, so the gap grows with the row; for
                // example, a top of 500 gives a baseline of 510.
                mCanvas.drawText(strSeatInfo, seatX + left2Mid + resultAvatarSize, 1.02f * seatWholeTop, textPaint);
                mCanvas.drawText(resultScoreText, this.activity.bitmapSeat.getWidth() + seatX - secondLineTwo, 1.02f * seatWholeTop, this.infoTextPaint);
            }
            // Re-centres peasantAnimB alone when flagExact is false. The next layoutPlayers call
            // puts it back beside its partner.
            if (!flagExact) {
                this.activity.peasantAnimB.mLeft = (screenWidth / 2) - (this.activity.peasantAnimB.getBitmap().getWidth() / 2);
            }

            Paint paint3 = new Paint();
            paint3.setAlpha(255);
            Paint paint4 = new Paint();
            paint4.setAlpha(128);
            boolean paintBitmap1 = this.activity.peasantAnimA.isPressed();
            boolean paintBitmap2 = this.activity.peasantAnimB.isPressed();
            // After confirmation, both buttons show their lose and win badges. Otherwise
            // peasantAnimB shows bitmapCallRing, and peasantAnimA shows bitmapNoDouble only when
            // flagExact is true. Badges sit a third, not half, of the spare height from the top.
            if (this.activity.confirmShown) {
                if (this.activity.bitmapLoseBadge != null) {
                    int widthDisplayed = (this.activity.peasantAnimA.getBitmap().getWidth() - this.activity.bitmapLoseBadge.getWidth()) / 2;
                    int topLayer = (this.activity.peasantAnimA.getBitmap().getHeight() - this.activity.bitmapLoseBadge.getHeight()) / 3;
                    mCanvas.drawBitmap(this.activity.peasantAnimA.getBitmap(), this.activity.peasantAnimA.mLeft, this.activity.peasantAnimA.mTop,
                                       null);
                    mCanvas.drawBitmap(this.activity.bitmapLoseBadge, this.activity.peasantAnimA.mLeft + widthDisplayed,
                                       this.activity.peasantAnimA.mTop + topLayer, paintBitmap1 ? paint4 : paint3);
                }
                if (this.activity.bitmapWinBadge != null) {
                    int widthDisplayed = (this.activity.peasantAnimB.getBitmap().getWidth() - this.activity.bitmapWinBadge.getWidth()) / 2;
                    int topLayer = (this.activity.peasantAnimB.getBitmap().getHeight() - this.activity.bitmapWinBadge.getHeight()) / 3;
                    mCanvas.drawBitmap(this.activity.peasantAnimB.getBitmap(), this.activity.peasantAnimB.mLeft, this.activity.peasantAnimB.mTop,
                                       null);
                    mCanvas.drawBitmap(this.activity.bitmapWinBadge, this.activity.peasantAnimB.mLeft + widthDisplayed,
                                       this.activity.peasantAnimB.mTop + topLayer, paintBitmap2 ? paint4 : paint3);
                }
            } else {
                if (this.activity.bitmapCallRing != null) {
                    int widthDisplayed = (this.activity.peasantAnimB.getBitmap().getWidth() - this.activity.bitmapCallRing.getWidth()) / 2;
                    int topLayer = (this.activity.peasantAnimB.getBitmap().getHeight() - this.activity.bitmapCallRing.getHeight()) / 3;
                    mCanvas.drawBitmap(this.activity.peasantAnimB.getBitmap(), this.activity.peasantAnimB.mLeft, this.activity.peasantAnimB.mTop,
                                       null);
                    mCanvas.drawBitmap(this.activity.bitmapCallRing, this.activity.peasantAnimB.mLeft + widthDisplayed,
                                       this.activity.peasantAnimB.mTop + topLayer, paintBitmap2 ? paint4 : paint3);
                }
                if ((this.activity.bitmapNoDouble != null) && flagExact) {
                    int widthDisplayed = (this.activity.peasantAnimA.getBitmap().getWidth() - this.activity.bitmapNoDouble.getWidth()) / 2;
                    int topLayer = (this.activity.peasantAnimA.getBitmap().getHeight() - this.activity.bitmapNoDouble.getHeight()) / 3;
                    mCanvas.drawBitmap(this.activity.peasantAnimA.getBitmap(), this.activity.peasantAnimA.mLeft, this.activity.peasantAnimA.mTop,
                                       null);
                    mCanvas.drawBitmap(this.activity.bitmapNoDouble, this.activity.peasantAnimA.mLeft + widthDisplayed,
                                       this.activity.peasantAnimA.mTop + topLayer, paintBitmap1 ? paint4 : paint3);
                }
            }
            if (this.activity.bitmapTableCloth != null) {
                mCanvas.drawBitmap(this.activity.bitmapTableCloth, badgeRect.left, badgeRect.top, null);
            }
            // Set only after the whole result panel has been drawn, so an exception part-way
            // through leaves flagCanExit as it was.
            this.activity.flagCanExit = true;
        }
    }

    /**
     * Shows bitmapCardTip while message 9 is pending and the alternative tip while message 11 is
     * pending, with 9 taking precedence. Event 13 posts these with a one-second delay, so the tip
     * is visible for about a second. Its bottom edge sits on the vertical centre.
     */
    private void drawFanCouple() {
        int initLeft, top;
        initLeft = (screenWidth / 2) - (this.activity.bitmapCardTip.getWidth() / 2);
        top = ((screenHeight / 2) - this.activity.bitmapCardTip.getHeight());

        if (mHandler.hasMessages(9)) {
            mCanvas.drawBitmap(this.activity.bitmapCardTip, initLeft, top, null);
        } else if (mHandler.hasMessages(11)) {
            mCanvas.drawBitmap(this.activity.bitmapCardTipAlt, initLeft, top, null);
        }
    }

    /**
     * Drawn on every frame at the bottom right, centred vertically in the bottom margin band. The
     * text starts 1.3 icon widths to the right of the icon's left edge.
     */
    private void drawFanNum() {
        int initLeft, top2;
        initLeft = screenWidth - callMarkMarginX;
        top2 = screenHeight - (bottomMargin / 2) - (this.activity.bitmapCardHint.getHeight() / 2);

        mCanvas.drawBitmap(this.activity.bitmapCardHint, initLeft, top2, null);
        mCanvas.drawText(this.activity.multiplierText,
                         initLeft + (this.activity.bitmapCardHint.getWidth() * 1.3f),
                         top2 + this.activity.bitmapCardHint.getHeight()
                         - countTextMargin, infoTextPaint);
    }

    /**
     * Needs exactly three played-card lists: index 1 is the bottom seat's own play, index 0 is
     * fanned like seat 0 and index 2 like seat 2. Any seat that has played cards loses its label.
     * Seat 1 keeps its label when it is the string that setHintVisible(0) writes.
     */
    public void drawOutList() {
        int i;
        int cardCenterVertical;
        int leftToMid = 0;
        Vector<List<Card>> driver = DoudizhuGameManager.getInstance().getOutCards();
        if ((driver == null) || (driver.size() != 3)) {
            return;
        }

        List<Card> selfCards = driver.get(1);
        List<Card> leftCards = driver.get(2);
        List<Card> rightCards = driver.get(0);
        for (i = 0; i < 3; i++) {
            if ((driver.get(i) != null) && (driver.get(i).size() > 0)) {
                if ((i != 1) || !this.activity.defaultNames[1].equals(getResources().getString(2131624387))) {
                    this.activity.defaultNames[i] = "";
                }
            }
        }
        int size = selfCards.size();
        for (i = 0; i < size; i++) {
            // Cards are centred on the screen middle, one third of a card width apart. For
            // example, five cards 90 wide on a 1080 screen start at 480, 510, 540, 570 and 600.
            // With an even count such as four, the offsets are -2 to 1, so the group leans left.
            leftToMid = (screenWidth / 2)
                    + ((i - (size / 2)) * cardWidth) / 3;
            // The played row sits above the raised position of the hand: the bottom margin, a full
            // card, the lift, half a card and cardBottomGap are all stacked upward from the
            // bottom.
            cardCenterVertical = (((screenHeight - bottomMargin) - cardHeight) - raiseOffset) - halfCardHeight - cardBottomGap;
            drawCardAt(selfCards.get(i), leftToMid, cardCenterVertical, 2);
        }

        drawFannedCards(0, rightCards);
        drawFannedCards(2, leftCards);
    }

    /**
     * Re-measures the shared screen size and re-runs button layout on every change. Card layout is
     * redone only from game state 2 on, when hands exist.
     */
    @Override
    public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3) {
        screenWidth = getWidth();
        screenHeight = getHeight();
        layoutPlayers();
        if (DoudizhuGameManager.getInstance().getGameState() >= 2) {
            layoutAllCards();
        }
        this.update();
    }

    /**
     * The order matters: the size must be known before initDrawResources, and drawHandler must
     * exist before the final update. In state 0 a start request (type 1) is sent and the end and
     * dialog flags are cleared. Otherwise the manager resumes, and a non-idle DualSimManager marks
     * the game as interrupted and raises the call dialog.
     */
    @Override
    public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
        if ((screenHeight == -1) || (screenWidth == -1)) {
            screenHeight = getHeight();
            screenWidth = getWidth();
        }
        DoudizhuGameManager.getInstance().addListener(this);
        initDrawResources();

        // A new draw thread is started for each surface; surfaceDestroyed ends it by quitting its
        // looper through drawHandler.
        HandlerThread thread = new HandlerThread("game_draw_thread");
        thread.start();
        this.drawHandler = new Handler(thread.getLooper());
        Log.d("MicroMsg.yqddz", this.logTag, "surfaceview create ", Integer.valueOf(DoudizhuGameManager.getInstance().getGameState()));
        if (DoudizhuGameManager.getInstance().getGameState() == 0) {
            DoudizhuGameManager.getInstance().setRestartType(false);
            DoudizhuGameManager.getInstance().sendRequest(1, Integer.valueOf(gameMode), Long.valueOf(roomId), null, null);
            activity.flagCanExit = false;
            activity.callDialogShown = false;
            activity.confirmShown = false;
        } else {
            DoudizhuGameManager.getInstance().resume();
            if (!DualSimManager.getInstance().isIdle()) {
                DoudizhuGameManager.getInstance().interruptedByCall = true;
            }
            if (DoudizhuGameManager.getInstance().interruptedByCall) {
                this.activity.callDialogShown = true;
            }
            if (DoudizhuGameManager.getInstance().getGameState() >= 2) {
                layoutAllCards();
            }
        }
        // When offline, this makes setHintVisible(0) show its label in seat 1's slot.
        if (!NetworkUtil.isNetworkConnected()) {
            setHintVisible(0);
        }
        stopped = false;
        update();
    }

    /**
     * stopped is set first so that a frame already running on the draw thread bails out. Removing
     * the listener stops events from scheduling new frames, and quitting the looper ends the draw
     * thread. Throwables during teardown are ignored.
     */
    @Override
    @SuppressLint("NewApi")
    public void surfaceDestroyed(SurfaceHolder arg0) {
        stopped = true;
        DoudizhuGameManager.getInstance().removeListener(this);
        try {
            if (this.drawHandler != null) {
                this.drawHandler.removeCallbacks(this.drawTask);
                if (this.drawHandler.getLooper() != null) {
                    this.drawHandler.getLooper().quit();
                }
            }
        } catch (Throwable localThrowable1) {
        }

        try {
            if (this.drawThread != null) {
                this.drawThread.quit();
            }
        } catch (Throwable localThrowable2) {
        }
    }

    /**
     * Handles only down and up. Button touches go to the helper on both. On up, if no call dialog
     * is showing, there is no winner yet and manual play is on or hosted play is off, a swipe
     * selects or clears cards, otherwise a tap toggles one card. If no card changed, the helper
     * handles the up. It returns true so the up event arrives after the down.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_DOWN)) {
            Log.d("MicroMsg.yqddz", new Object[] { this.logTag, "onTouchEvent event x|y:", event.getX(), event.getY() });
            if (this.touchHelper == null) {
                this.touchHelper = new TouchHandler(this, this.activity);
            }
            touchHelper.handleButtonTouch(event);

            if (event.getAction() == MotionEvent.ACTION_UP) {
                touchHelper.recordPosition(event);

                int currentRole = DoudizhuGameManager.getInstance().getWinnerSeat();
                if ((!this.activity.callDialogShown) && (currentRole < 0)
                    && (DoudizhuGameManager.getInstance().isManualPlay() || !DoudizhuGameManager.getInstance().isHosted())) {
                    List<Card> swipedCards = touchHelper.findCardsInSwipe();
                    if ((swipedCards != null) && (swipedCards.size() > 0)) {
                        // A swipe toggles as a group. With three cards of which two are selected,
                        // the third is raised and all three become selected; swiping the same
                        // three again finds all selected and lowers them all.
                        boolean flag1 = true;
                        handled = swipedCards.size() > 0;
                        Iterator<Card> iterator = swipedCards.iterator();
                        while (iterator.hasNext()) {
                            if (!iterator.next().selected) {
                                flag1 = false;
                                break;
                            }
                        }
                        Iterator<Card> iterator2 = swipedCards.iterator();
                        while (iterator2.hasNext()) {
                            Card card = iterator2.next();
                            if (flag1) {
                                // Screen y grows downward, so adding raiseOffset lowers a card
                                // back into the row and subtracting lifts it.
                                card.y = card.y + this.raiseOffset;
                                card.selected = false;
                            } else {
                                if (!card.selected) {
                                    card.y = card.y - this.raiseOffset;
                                }
                                card.selected = true;
                            }
                        }
                        this.update();
                    } else {
                        Card card2 = touchHelper.findTouchedCard();
                        if (card2 != null) {
                            if (card2.selected) {
                                card2.y += this.raiseOffset;
                            } else {
                                card2.y -= this.raiseOffset;
                            }
                            card2.selected = !card2.selected;
                            update();
                            handled = true;
                        }
                    }
                }
                if (!handled) {
                    touchHelper.handleTouchUp();
                }
                // Clearing the stored down position ends the gesture, so the next up is not
                // measured from an old press.
                touchHelper.recordDownPosition(null);
            } else {
                touchHelper.recordDownPosition(event);
            }
            return true;
        }
        return true;
    }

    /**
     * Stores each card's position on the card; drawPlayer draws from those positions. Seats 0 and
     * 2 stack every card on one vertically centred point: seat 0 at 1.5 card widths from the left,
     * seat 2 the same distance from the right minus rightSeatOffset. Seat 1 spreads its cards
     * across the bottom.
     */
    public void layoutCards(List<Card> list, int seat) {
        if (list == null || getContext() == null) {
            return;
        }
        int size = list.size();
        int seatHeightLeftToMid;
        if (seat == 0) {
            for (int i = 0; i < size; i++) {
                Card card = list.get(i);
                if (card != null) {
                    seatHeightLeftToMid = (cardWidth * 3) / 2;
                    int h = (screenHeight - cardHeight) / 2;
                    card.setPosition(seatHeightLeftToMid, h);
                }
            }
        }
        if (seat == 1) {
            // Reloaded on each call, so a gap shrunk for a big hand does not carry over to a smaller
            // one; only the bottom row sets it, as touches on that row read it.
            cardGap = getContext().getResources().getDimensionPixelSize(2131100357);
            // Example: width 1080, card 100, gap 60, 20 cards and minCardGap 20 give a remainder
            // of 1080-1140-100 = -160, below 40. The gap shrinks to (1080-40-100)/19 = 49, leaving
            // 49 px split into a start of 24. Ten cards keep gap 60 and start at 220.
            int widthRemaining = (screenWidth - (cardGap * (size - 1))) - cardWidth;
            // Requiring size > 1 avoids dividing by zero for a single card, which is simply
            // centred.
            if (size > 1 && widthRemaining < minCardGap * 2) {
                // Shrink gap between cards
                cardGap = ((screenWidth - (minCardGap * 2)) - cardWidth) / (size - 1);
                widthRemaining = (screenWidth - (cardGap * (size - 1))) - cardWidth;
            }
            seatHeightLeftToMid = (int) (widthRemaining / 2.0f);
            for (int i3 = 0; i3 < size; i3++) {
                Card card2 = list.get(i3);
                if (card2 != null) {
                    // Selected cards stay lifted across relayouts, so a relayout does not clear
                    // the player's selection.
                    int y = screenHeight - bottomMargin - cardHeight;
                    if (card2.selected) {
                        y -= raiseOffset;
                    }
                    card2.setPosition((i3 * cardGap) + seatHeightLeftToMid, y);
                }
            }
        }
        if (seat == 2) {
            for (int i = 0; i < size; i++) {
                Card card = list.get(i);
                if (card != null) {
                    seatHeightLeftToMid = (screenWidth - ((cardWidth * 3) / 2)) - rightSeatOffset;
                    int h = (screenHeight - cardHeight) / 2;
                    card.setPosition(seatHeightLeftToMid, h);
                }
            }
        }
    }

    /**
     * Each seat is laid out in its own try block, so a failure in one seat leaves the others
     * positioned. Empty or null hands are skipped.
     */
    public void layoutAllCards() {
        for (int i = 0; i < 3; i++) {
            List<Card> list = DoudizhuGameManager.getInstance().getHandCards(i);
            if (list != null && list.size() > 0) {
                try {
                    layoutCards(list, i);
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * Setting flagReady hides the action buttons and removes the label offsets that depend on
     * them. It then writes one of two label strings into the given seat; event 6 targets seat 2
     * and event 7 seat 0.
     */
    public void setTipBubble(int position, boolean paramBoolean) {
        this.activity.flagReady = true;
        if (paramBoolean) {
            this.activity.defaultNames[position] = getResources().getString(2131624392);
        } else {
            this.activity.defaultNames[position] = getResources().getString(2131624371);
        }
    }

    /**
     * Clears seat 1's label unless it holds the string that setHintVisible(0) writes, and clears
     * flagReady so the buttons show. Outside the rob phase the flag picks one of two label pairs.
     * On the first bid only the right label is set and the left is blank, which makes drawButton
     * centre the right button; later bids set both.
     */
    public void updateRoleLabels(boolean paramBoolean) {
        if ((this.activity.defaultNames != null) && (this.activity.defaultNames.length >= 2)) {
            if (!this.activity.defaultNames[1].equals(getResources().getString(2131624387))) {
                this.activity.defaultNames[1] = "";
            }
        }
        this.activity.flagReady = false;
        if (!DoudizhuGameManager.getInstance().isRobPhase()) {
            if (paramBoolean) {
                this.activity.hintTexts[0] = getContext().getResources().getString(2131624391);
                this.activity.hintTexts[1] = getContext().getResources().getString(2131624366);
            } else {
                this.activity.hintTexts[0] = getContext().getResources().getString(2131624386);
                this.activity.hintTexts[1] = getContext().getResources().getString(2131624365);
            }
        } else if (DoudizhuGameManager.getInstance().isFirstBid()) {
            this.activity.hintTexts[1] = getContext().getResources().getString(2131624370);
            this.activity.hintTexts[0] = "";
        } else {
            this.activity.hintTexts[1] = getContext().getResources().getString(2131624370);
            this.activity.hintTexts[0] = getContext().getResources().getString(2131624367);
        }
    }

    /**
     * Dispatches manager events by id. Params are cast without checks, so a param of the wrong
     * type throws ClassCastException. Many branches end in update() so the change reaches the
     * screen.
     */
    @Override
    public void onEvent(int eventId, Object params) {
        boolean z;
        switch (eventId) {
        case 1:
            update();
            return;
        case 2:
            layoutAllCards();
            return;
        case 4:
            Boolean z2 = (Boolean) params;
            // A missing flag counts as false.
            updateRoleLabels(z2 != null ? z2.booleanValue() : false);
            return;
        case 6:
            Boolean z3 = (Boolean) params;
            setTipBubble(2, z3 != null ? z3.booleanValue() : false);
            return;
        case 7:
            Boolean z4 = (Boolean) params;
            setTipBubble(0, z4 != null ? z4.booleanValue() : false);
            return;
        case 8:
            updateHeadView();
            return;
        case 10:
            int[] cardStyles = (int[]) params;
            if (cardStyles != null) {
                updateStatusTexts(cardStyles, false);
                return;
            }
            return;
        case 11:
            if (params != null && (params instanceof Integer)) {
                int seatId1 = ((Integer) params).intValue();
                // Any seat below 3, including negative values, sets flagReady; only seat 1 clears
                // it.
                if (seatId1 < 3) {
                    if (seatId1 == 1) {
                        z = false;
                    } else {
                        z = true;
                    }
                    this.activity.flagReady = z;
                    return;
                }
                return;
            }
            return;
        case 12:
            if (params != null && (params instanceof Integer)) {
                ((Integer) params).intValue();
                return;
            }
            return;
        case 13:
            List<PlayerInfo> players = DoudizhuGameManager.getInstance().getPlayerInfos();
            int currentScore = DoudizhuGameManager.getInstance().getMultiple();

            // The previous multiplier falls back to 10 when scoreText cannot be parsed. A change
            // to a value other than 10 is compared by integer ratio: 15 to 30 posts message 9, 15
            // to 60 posts message 11, and 15 to 45 (ratio 3) posts neither. drawFanCouple shows
            // the tips while these are pending.
            int previousScore = 10;
            try {
                previousScore = Integer.parseInt(this.activity.scoreText);
            } catch (Exception e) {
            }
            if (!(this.activity.scoreText.equals(String.valueOf(currentScore))) && (currentScore != 10)) {
                int deltaRate = currentScore / previousScore;
                if (deltaRate == 2) {
                    this.mHandler.sendEmptyMessageDelayed(9, 1000);
                } else if (deltaRate == 4) {
                    this.mHandler.sendEmptyMessageDelayed(11, 1000);
                }
            }
            this.activity.scoreText = String.valueOf(currentScore);

            if ((players != null) && (players.size() >= 1)) {
                PlayerInfo player = players.get(1);
                if (player != null) {
                    // multiplierText comes from seat 1's player score, not from getMultiple;
                    // drawFanNum prints it.
                    this.activity.multiplierText = String.valueOf(player.score);
                }
            }
            return;
        case 15:
            Boolean z5 = (Boolean) params;
            // Only an explicit false delays the result screen by posting message 6; null or true
            // skip the delay, and both paths redraw.
            if (!(z5 == null || z5.booleanValue())) {
                this.mHandler.sendEmptyMessageDelayed(6, 2000);
            }
            update();
            return;
        case 16:
            // While a call interruption is flagged, the dialog is raised and the integer is not
            // forwarded as message 2.
            if (DoudizhuGameManager.getInstance().interruptedByCall) {
                this.activity.callDialogShown = true;
                return;
            } else if (params != null && (params instanceof Integer)) {
                int paramInt = ((Integer) params).intValue();
                Message localMessage = new Message();
                localMessage.what = 2;
                localMessage.arg1 = paramInt;
                this.mHandler.sendMessage(localMessage);
                return;
            } else {
                return;
            }
        case 17:
            if (params != null && (params instanceof Integer)) {
                // Selecting the seat that is already selected returns without a redraw. A
                // non-Integer param leaves the selection as it was but still redraws.
                if (this.selectedSeat != ((Integer) params).intValue()) {
                    this.selectedSeat = ((Integer) params);
                } else {
                    return;
                }
            }
            update();
            break;
        case 18: {
            Integer from = (Integer) params;
            if (from != null) {
                sendTipMessage(from);
            }
            break;
        }
        case 19: {
            Integer to = (Integer) params;
            if (to != null) {
                clearHint(to);
            }
            break;
        }
        case 20: {
            Integer visible = (Integer) params;
            if (visible != null) {
                setHintVisible(visible);
            }
            break;
        }
        case 21: {
            Integer uin = (Integer) params;
            if (uin != null) {
                markInCall(uin, 21);
            }
            break;
        }
        case 23:
        case 22: {
            ArrayList<Integer> arrayList = (ArrayList<Integer>) params;
            if (arrayList == null) {
                break;
            }
            handleCardHints(eventId, arrayList);
            break;
        }
        case 24:
            tryStartGame();
            break;
        case 25:
            // Message 4 is posted with a one-second delay.
            mHandler.sendEmptyMessageDelayed(4, 1000);
            break;
        case 26: {
            Message message0 = new Message();
            message0.what = 7;
            message0.arg1 = (Integer) params;
            this.mHandler.sendMessage(message0);
            break;
        }
        case 27: {
            Message message1 = new Message();
            message1.what = 8;
            message1.arg1 = (Integer) params;
            this.mHandler.sendMessage(message1);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Event 22 writes a fixed label into the seat of each listed member, and event 23 clears it.
     * Ids of 0 or below and members without a seat are skipped, and one redraw follows the whole
     * list.
     */
    private void handleCardHints(int eventId, ArrayList<Integer> arrayList) {
        Iterator<Integer> iter = arrayList.iterator();
        while (iter.hasNext()) {
            Integer uin = iter.next();
            if (uin <= 0) continue;
            int seatId = DoudizhuGameManager.getInstance().getSeatOf(uin);
            if (seatId < 0) continue;
            if (eventId == 22) {
                activity.defaultNames[seatId] = getResources().getString(2131624402);
            } else if (eventId == 23) {
                activity.defaultNames[seatId] = "";
            }
        }
        update();
    }

    /**
     * Any seated member raises the call dialog, but only seat 1 also replaces both button hints.
     */
    private void markInCall(int uin, int eventId) {
        if (uin <= 0) {
            return;
        }
        int seatId = DoudizhuGameManager.getInstance().getSeatOf(uin);
        if (seatId < 0) {
            return;
        }
        if (seatId == 1) {
            this.activity.hintTexts[0] = getResources().getString(2131624403);
            this.activity.hintTexts[1] = getResources().getString(2131624404);
        }
        this.activity.callDialogShown = true;
        update();
    }

    /**
     * Only seat 1's slot is affected: 0 writes the label, and any other value clears it.
     */
    private void setHintVisible(int visible) {
        if (visible == 0) {
            this.activity.defaultNames[1] = getResources().getString(2131624387);
        } else {
            this.activity.defaultNames[1] = "";
        }
        update();
    }

    private void clearHint(int to) {
    }

    /**
     * Forwards the value as arg1 of message 3; with no handler nothing is sent.
     */
    private void sendTipMessage(int from) {
        if (this.mHandler != null) {
            Message m = new Message();
            m.what = 3;
            m.arg1 = from;
            this.mHandler.sendMessage(m);
        }
    }

    /**
     * Turns one status code per seat into a label in defaultNames at the same index. Codes 0, 1
     * and 6 clear the slot. Code 3 shows its label only in game states 0 and 1, and unknown codes
     * leave the slot unchanged.
     */
    private void updateStatusTexts(int[] cardStyles, boolean z) {
        if (cardStyles == null) {
            return;
        }
        for (int i = 0; i < cardStyles.length; i++) {
            switch (cardStyles[i]) {
            case 0:
            case 1:
                this.activity.defaultNames[i] = "";
                break;
            case 2:
                this.activity.defaultNames[i] = getContext().getResources().getString(2131624380);
                break;
            case 3:
                if (DoudizhuGameManager.getInstance().getGameState() != 0
                        && DoudizhuGameManager.getInstance().getGameState() != 1) {
                    this.activity.defaultNames[i] = "";
                    break;
                }
                this.activity.defaultNames[i] = getContext().getResources().getString(2131624401);
                break;
            case 4:
            case 5: {
                // For a three-seat array these pick the other two seats: seat 0 gets 2 and 1, seat
                // 1 gets 0 and 2, and seat 2 gets 1 and 0.
                int prev = i - 1;
                if (prev < 0) {
                    prev = 2;
                }
                int next = i - 2;
                if (next < 0) {
                    next = i + 1;
                }
                // Code 4 keeps either of its two labels once set. Otherwise it uses 2131624391 if
                // another seat also has code 4, and 2131624386 if not; for example, codes {4,0,0}
                // give seat 0 the second string.
                if (cardStyles[i] == 4) {
                    int i2 = 2131624391;
                    if (getResources().getString(2131624391).equals(this.activity.defaultNames[i])
                            || getResources().getString(2131624386).equals(this.activity.defaultNames[i])) {
                        break;
                    }
                    if ((cardStyles[prev] != 4) && (cardStyles[next] != 4)) {
                        i2 = 2131624386;
                    }
                    this.activity.defaultNames[i] = getContext().getResources().getString(i2);
                    break;
                }
                // Code 5 likewise keeps either of its labels. It picks 2131624366 when a neighbour
                // has code 4, and 2131624365 otherwise.
                int i2 = 2131624365;
                if (!getResources().getString(2131624365).equals(this.activity.defaultNames[i])
                        && !getResources().getString(2131624366).equals(this.activity.defaultNames[i])) {
                    if ((cardStyles[prev] == 4) || (cardStyles[next] == 4)) {
                        i2 = 2131624366;
                    }
                    this.activity.defaultNames[i] = getContext().getResources().getString(i2);
                }
                break;
            }
            case 6:
                this.activity.defaultNames[i] = "";
                break;
            case 7:
                this.activity.defaultNames[i] = getContext().getResources().getString(2131624367);
                break;
            case 8:
                this.activity.defaultNames[i] = getContext().getResources().getString(2131624408);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Requests each seat's head image with this view as the callback. A null result shows the
     * default drawable's bitmap until onCallBack supplies the real one. Seat ids are copied so
     * drawHeadView can look up names. Without exactly three seats nothing changes, but a redraw
     * still happens.
     */
    private void updateHeadView() {
        int[] seatsUins = DoudizhuGameManager.getInstance().getSeats(false);
        DoudizhuGameManager.getInstance().syncSeats();
        if ((seatsUins != null) && (seatsUins.length == 3)) {
            Bitmap bitmapDefault = ((BitmapDrawable) getResources().getDrawable(2131165254)).getBitmap();
            BitmapDrawable bitmapDrawable1;
            BitmapDrawable bitmapDrawable2;
            BitmapDrawable bitmapDrawable3;
            if (this.talkRoom != null && this.talkRoom.getMember(seatsUins[0]) != null) {
                bitmapDrawable1 = HeadImageLoader.getInstance().loadImage(this.talkRoom.getMember(seatsUins[0]).getHeadImageUrl(),
                                     false, false, this);
            } else {
                bitmapDrawable1 = null;
            }
            if (this.talkRoom != null && this.talkRoom.getMember(seatsUins[1]) != null) {
                bitmapDrawable2 = HeadImageLoader.getInstance().loadImage(this.talkRoom.getMember(seatsUins[1]).getHeadImageUrl(),
                                     false, false, this);
            } else {
                bitmapDrawable2 = null;
            }
            if (this.talkRoom != null && this.talkRoom.getMember(seatsUins[2]) != null) {
                bitmapDrawable3 = HeadImageLoader.getInstance().loadImage(this.talkRoom.getMember(seatsUins[2]).getHeadImageUrl(),
                                     false, false, this);
            } else {
                bitmapDrawable3 = null;
            }
            this.activity.avatarBitmaps[0] = bitmapDrawable1 != null ? bitmapDrawable1.getBitmap() : bitmapDefault;
            this.activity.avatarBitmaps[1] = bitmapDrawable2 != null ? bitmapDrawable2.getBitmap() : bitmapDefault;
            this.activity.avatarBitmaps[2] = bitmapDrawable3 != null ? bitmapDrawable3.getBitmap() : bitmapDefault;
            this.activity.seatIds[0] = seatsUins[0];
            this.activity.seatIds[1] = seatsUins[1];
            this.activity.seatIds[2] = seatsUins[2];
            Log.d("MicroMsg.yqddz", new Object[] { this.logTag, "updateHeadView, uuids:", Integer.valueOf(seatsUins[0]),
                  Integer.valueOf(seatsUins[1]), Integer.valueOf(seatsUins[2]) });
        }
        update();
    }

    public Integer getGameMode() {
        return this.gameMode;
    }

    public Long getRoomId() {
        return this.roomId;
    }

    public void sendRefresh() {
        this.mHandler.sendEmptyMessage(1);
    }

    /**
     * Requires the game to have ended plus one of these: a state past 0 and 1, hosted play without
     * manual play, or both side seats showing 2131624401. If hosted play without manual play is
     * on, the first call only switches manual play on and returns false. Otherwise message 10 is
     * sent. When the conditions fail, the game reconnects and refreshes instead.
     */
    public boolean tryStartGame() {
        boolean gameEnded = this.activity.gameEnded;
        boolean started = false;
        if (gameEnded && ((DoudizhuGameManager.getInstance().getGameState() != 1 && DoudizhuGameManager.getInstance().getGameState() != 0)
                || (DoudizhuGameManager.getInstance().isHosted() && !DoudizhuGameManager.getInstance().isManualPlay())
                || this.isBothPassed())) {
            if (!DoudizhuGameManager.getInstance().isManualPlay() && DoudizhuGameManager.getInstance().isHosted()) {
                DoudizhuGameManager.getInstance().setManualPlay(true);
                return false;
            }
            this.mHandler.sendEmptyMessage(10);
            started = true;
        } else {
            DoudizhuGameManager.getInstance().reconnect(getGameMode().intValue(), getRoomId());
            sendRefresh();
        }
        return started;
    }

    /**
     * True only when seats 0 and 2 both hold the 2131624401 label; fewer than three slots gives
     * false.
     */
    private boolean isBothPassed() {
        if ((this.activity.defaultNames == null) || (this.activity.defaultNames.length < 3)) {
            return false;
        }
        return this.activity.defaultNames[0].equals(getResources().getString(2131624401))
               && this.activity.defaultNames[2].equals(getResources().getString(2131624401));
    }

    /**
     * Matches a loaded image to a seat by URL. The URL is stripped of a trailing slash and a size
     * suffix, then checked for containment in each member's head image URL. The first matching
     * seat takes the bitmap. A null image returns without a redraw.
     */
    @Override
    public void onCallBack(Object obj, BitmapDrawable bitmapDrawable) {
        if (bitmapDrawable == null) {
            return;
        }
        String remoteUrl = (String) obj;
        int[] seatsUins = DoudizhuGameManager.getInstance().getSeats(false);
        if ((seatsUins != null) && (seatsUins.length == 3)) {
            int i = 0;
            while (i < seatsUins.length) {
                String localName = null;
                if ((this.talkRoom != null) && (this.talkRoom.getMember(seatsUins[i]) != null)) {
                    localName = this.talkRoom.getMember(seatsUins[i]).getHeadImageUrl();
                }
                if (remoteUrl != null) {
                    if (remoteUrl.endsWith("/")) {
                        // The URL is normalised inside the loop, so later seats are compared
                        // against the already-stripped value.
                        remoteUrl = remoteUrl.substring(0, remoteUrl.lastIndexOf("/"));
                    }
                    remoteUrl = HeadImageLoader.stripSizeSuffix(remoteUrl);
                    if ((localName != null) && (remoteUrl != null) && (localName.contains(remoteUrl))) {
                        this.activity.avatarBitmaps[i] = bitmapDrawable.getBitmap();
                        break;
                    }
                }
                i++;
            }
        }
        update();
    }

    /**
     * Draws the bitmap as a circle of the given diameter centred on (x, y). When the seat-check
     * flag is set, seat ids of 0 or below draw nothing and a talking member is detected. The ring
     * flag adds a ring: a wider one plus a thin border while talking, or a 5 px ring otherwise.
     */
    private void drawRoundAvatar(int size, Bitmap bitmap, float x, float y, int seatId, boolean z2, boolean z3) {
        boolean z = false;
        if (bitmap == null) {
            Log.w("MicroMsg.yqddz", new Object[] { this.logTag, "drawRoundHeadView null" });
            return;
        }
        if (z2) {
            if (seatId <= 0) {
                return;
            }
            if (this.talkRoom.getMember(seatId) != null) {
                z = VoipEngineHolder.getAudioManager().isMemberTalking(seatId);
            }
        }
        float scaleFactor = ((size * 1.0f) / ((float) bitmap.getWidth())) * 1.0f;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactor, scaleFactor);
        // Scaling to exactly size × size lines the shader up with the translated origin, so the
        // circle of radius size/2 covers the whole image. For example, size 120 translates by
        // (x-60, y-60) and draws a radius-60 circle at (60, 60).
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
        BitmapShader bitmapShader = new BitmapShader(scaledBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(bitmapShader);
        // save and restore undo the translate, so later drawing in the frame uses screen
        // coordinates again.
        this.mCanvas.save();
        int halfSize = size / 2;
        float radius = halfSize;
        this.mCanvas.translate(x - radius, y - radius);
        this.mCanvas.drawCircle(radius, radius, radius, paint);
        if (z3) {
            if (z) {
                // A talking ring sits four pixels outside the image; for example, a 120 avatar
                // gets a radius-64 ring.
                halfSize += 4;
                this.mCanvas.drawCircle(radius, radius, (float) halfSize, this.avatarRingPaint);
                this.mCanvas.drawCircle(radius, radius, radius, this.avatarBorderPaint);
            } else {
                int avatarRingOrange = getContext().getResources().getColor(2131034469);
                this.avatarRingPaint.setStrokeWidth(5.0f);
                this.avatarRingPaint.setColor(getContext().getResources().getColor(2131034429));
                this.mCanvas.drawCircle(radius, radius, radius, this.avatarRingPaint);
                // The shared ring paint gets its original colour back after the ring is drawn.
                this.avatarRingPaint.setColor(avatarRingOrange);
                this.avatarRingPaint.setStrokeWidth(2.0f);
            }
        }
        this.mCanvas.restore();
        // createScaledBitmap may hand back the source bitmap itself, which is still in use.
        if ((scaledBitmap != null) && scaledBitmap != bitmap && !scaledBitmap.isRecycled()) {
            scaledBitmap.recycle();
        }
    }

    /**
     * Shows a bubble for the selected seat with name, score, level and win percentage. Seat 0's
     * bubble sits right of the left avatar, ending at the vertical centre. Seat 1's sits right of
     * the left avatar above infoBottomMargin, and seat 2's sits left of a card width from the
     * right edge. Seats with no id are skipped.
     */
    private void drawProfile() {
        if ((this.selectedSeat >= 0) && (this.selectedSeat < 3)) {
            int[] arruin = DoudizhuGameManager.getInstance().getSeats(false);
            if (arruin == null || arruin.length <= this.selectedSeat) {
                return;
            }
            if (arruin[this.selectedSeat] <= 0) {
                return;
            }
            int bubbleWidth = getResources().getDimensionPixelSize(2131100372);
            int bubbleHeight = getResources().getDimensionPixelSize(2131100371);
            int textLeft = getResources().getDimensionPixelSize(2131100374);
            int textTop = getResources().getDimensionPixelSize(2131100375);
            Paint.FontMetrics textSize = this.textPaint.getFontMetrics();
            float lineHeight = textSize.bottom - textSize.top;
            int logicTextSize = getContext().getResources().getDimensionPixelSize(2131100341);
            float renderBottom = screenHeight - infoBottomMargin;
            int artBubbleLeft = leftAvatarX + avatarSize;
            int artArtTop = (screenHeight / 2) - bubbleHeight;
            if (this.selectedSeat == 1) {
                artBubbleLeft = leftAvatarX + avatarSize;
                artArtTop = (int) (renderBottom - bubbleHeight);
            } else if (this.selectedSeat == 2) {
                artBubbleLeft = screenWidth - cardWidth - bubbleWidth - 8;
            }
            Paint artPaint = new Paint();
            artPaint.setColor(getResources().getColor(2131034471));
            artPaint.setAntiAlias(true);
            artPaint.setStyle(Paint.Style.FILL);
            artPaint.setStrokeWidth(1.0f);
            this.activity.bubbleNinePatch.setBounds(artBubbleLeft, artArtTop, bubbleWidth + artBubbleLeft,
                                                    bubbleHeight + artArtTop);
            this.activity.bubbleNinePatch.draw(this.mCanvas);
            PlayerInfo targetPlayer = DoudizhuGameManager.getInstance().getPlayerInfos().get(this.selectedSeat);
            int score = targetPlayer.score;
            // The percentage is truncated: 7 wins out of 9 gives 77. With no games, 0/0 is NaN in
            // float arithmetic and the int cast gives 0.
            int power = (int) (targetPlayer.wonGames * 1.0f / targetPlayer.totalGames * 100.0f);
            int level = targetPlayer.level;
            String seatMember = arruin != null && arruin.length == 3
                    ? this.talkRoom.getMember(arruin[this.selectedSeat]).getTruncatedName(16) : "";
            // textPaint is shared, so after the name the size goes back to smallTextSize, the same
            // dimension the paint was created with.
            textPaint.setTextSize(getResources().getDimensionPixelSize(2131100342));
            int textX = artBubbleLeft + textLeft;
            float textXf = textX;
            int textY = artArtTop + textTop;
            float textYf = textY;
            this.mCanvas.drawText(seatMember, textXf, 3.0f * lineHeight / 4.0f + textYf, this.textPaint);
            textPaint.setTextSize(smallTextSize);
            String showPowerPrefix = getResources().getString(2131626095);
            String scoreLabel = getResources().getString(2131626096);
            float secondLine = textYf + lineHeight;
            float halfLine = lineHeight / 2.0f;
            this.mCanvas.drawText(scoreLabel, textXf,
                                  this.activity.bitmapCardHintAlt.getHeight() / 2 + secondLine + halfLine, this.textPaint);
            // The value's x is estimated as label length times the text size, not measured. For
            // example, a three-character label at size 30 puts the value 90 px to the right.
            this.mCanvas.drawText(String.valueOf(score), scoreLabel.length() * logicTextSize + textX,
                                  secondLine + this.activity.bitmapCardHintAlt.getHeight() / 2 + halfLine, this.textPaint);
            String levelPrefix = getResources().getString(2131624394);
            this.mCanvas.drawText(levelPrefix + String.valueOf(level), textXf,
                                  avatarSize + textY + this.activity.bitmapCardHintAlt.getHeight() * 4 / 5, this.textPaint);
            this.mCanvas.drawText(showPowerPrefix, textXf,
                                  avatarSize + textY + lineHeight + this.activity.bitmapCardHintAlt.getHeight(), this.textPaint);
            this.mCanvas.drawText(power + "%", textX + logicTextSize * showPowerPrefix.length(),
                                  textY + avatarSize + lineHeight + this.activity.bitmapCardHintAlt.getHeight(), this.textPaint);
        }
    }

    /**
     * While callDialogShown is set, the table is dimmed with a full-screen fill and two buttons
     * are drawn. When the audio manager is not resumable, the right button is disabled and its
     * label drawn at alpha 70. Both button rectangles are stored in the static fields with
     * buttonPadX × buttonPadY size.
     */
    private void drawAfterCallDialog() {
        if (this.activity.callDialogShown) {
            Paint centerBrush = new Paint();
            if (!VoipEngineHolder.getAudioManager().resumable) {
                this.activity.farmerAnimB.setDisabled(true);
                centerBrush.setAlpha(70);
            } else {
                this.activity.farmerAnimB.setDisabled(false);
                centerBrush.setAlpha(255);
            }
            this.fillPaint.setColor(getContext().getResources().getColor(2131034467));
            mCanvas.drawRect(new RectF(0, 0, screenWidth, screenHeight), fillPaint);
            // fillPaint goes back to its original colour so the result overlay in drawResult2
            // keeps its own colour.
            fillPaint.setColor(getContext().getResources().getColor(2131034472));
            Bitmap farmerButton = BitmapFactory.decodeResource(getResources(), 2131166798);
            Bitmap farmerButtonAlt = BitmapFactory.decodeResource(getResources(), 2131166796);

            int margin = getContext().getResources().getDimensionPixelSize(2131100332);
            int farmerLeftToMid = (screenWidth / 2) - getContext().getResources().getDimensionPixelSize(2131100330) - buttonPadX;
            int farmerTopMargin = getContext().getResources().getDimensionPixelSize(2131100318);
            leftButtonRect = new Rect(farmerLeftToMid, farmerTopMargin, farmerLeftToMid + buttonPadX, farmerTopMargin + buttonPadY);
            mCanvas.drawBitmap(this.activity.farmerAnimA.getBitmap(), farmerLeftToMid, farmerTopMargin, null);
            mCanvas.drawBitmap(farmerButton, (farmerLeftToMid + (this.activity.farmerAnimA.getBitmap().getWidth() / 2) - (farmerButton.getWidth() / 2)),
                               farmerTopMargin + margin, null);

            farmerLeftToMid = (screenWidth / 2) + getContext().getResources().getDimensionPixelSize(2131100330);
            farmerTopMargin = getContext().getResources().getDimensionPixelSize(2131100318);
            rightButtonRect = new Rect(farmerLeftToMid, farmerTopMargin, farmerLeftToMid + buttonPadX, farmerTopMargin + buttonPadY);
            mCanvas.drawBitmap(this.activity.farmerAnimB.getBitmap(), farmerLeftToMid, farmerTopMargin, null);
            mCanvas.drawBitmap(farmerButtonAlt, (farmerLeftToMid + (this.activity.farmerAnimA.getBitmap().getWidth() / 2) - (farmerButtonAlt.getWidth() / 2)),
                               farmerTopMargin + margin, centerBrush);
        }
    }

    /**
     * Sends request type 1 with the restart type off and resets the stage id to 0;
     * restartGameWithType does the same with type 3 and the restart type on.
     */
    public void restartGame() {
        DoudizhuGameManager.getInstance().setRestartType(false);
        DoudizhuGameManager.getInstance().sendRequest(1, Integer.valueOf(gameMode), Long.valueOf(roomId), null, null);
        DoudizhuGameManager.getInstance().setStageId(0);
    }

    public void restartGameWithType() {
        DoudizhuGameManager.getInstance().setRestartType(true);
        DoudizhuGameManager.getInstance().sendRequest(3, Integer.valueOf(gameMode), Long.valueOf(roomId), null, null);
        DoudizhuGameManager.getInstance().setStageId(0);
    }

    /**
     * Returns the gap last computed by layoutCards for seat 1, which can be smaller than the
     * resource value for a large hand.
     */
    public int getCardGap() {
        return this.cardGap;
    }

    public int getRaiseOffset() {
        return this.raiseOffset;
    }

    /**
     * true shows string 2131624369 and false shows 2131624368, both with duration argument 0.
     */
    public void showStatusToast(boolean autoModes) {
        int textId = 2131624368;
        if (autoModes) {
            textId = 2131624369;
        }
        ToastUtil.show(getResources().getString(textId), 0);
    }

    /**
     * Lowers every selected card of seat 1 by raiseOffset and clears its selection. It does not
     * request a redraw, so the caller must call update().
     */
    public void setCardsUnClicked() {
        List<Card> cards = DoudizhuGameManager.getInstance().getHandCards(1);
        if (cards == null) {
            return;
        }
        int n = cards.size();
        int i = 0;
        while (i < n) {
            Card card = cards.get(i);
            if (card.selected) {
                card.y += this.raiseOffset;
                card.selected = false;
            }
            i++;
        }
    }
}
