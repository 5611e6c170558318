/*
 * Holds one shared set of display sizes. At construction it reads a font scale from the data
 * config under key "10005", defaulting to 1.0. It then replaces every size field's default with a
 * dimension read from the application's resources. Callers read the public fields or the card
 * getters, and pass sizes through applyFontScale to apply the stored factor. The single instance
 * is built when the class loads, so the application context and the config factory must already be
 * usable at that moment.
 */
package unnamed;

import android.content.res.Resources;

import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.HashSet;

public final class DisplayDimens {
    public boolean isCompact = false;
    public float titleTextSize = 20f;
    public float subtitleTextSize = 20f;
    public float bodyTextSize = 13f;
    public float captionTextSize = 13f;
    public float buttonTextSize = 14f;
    public float headerHeight = 27f;
    public float tabTextSize = 17f;
    public float tabIndicatorHeight = 17f;
    public float tabPaddingSize = 17f;
    public float hintTextSize = 15f;
    public float toolbarTextSize = 16f;
    public float labelTextSize = 14f;
    public float dividerHeight = 0f;
    public float dividerPadding = 0f;
    public float smallTextSize = 12f;
    public float listItemTextSize = 17f;
    public float iconSize = 13f;
    public float badgeTextSize = 17f;
    public float iconSizeSmall = 13f;
    public final float scaleNormal = 1.0f;
    public final float scaleMedium = 1.14f;
    public final float scaleLarge = 1.43f;
    public int cardMarginPx;
    public int cardHeightPx;
    public int cardWidthPx;
    private float fontScale;
    private final HashSet<Object> pendingItems = new HashSet<>();

    /**
     * Created eagerly during class initialization, so the constructor runs once, on the first use
     * of the class. The field is not final, so code in this package can reassign it.
     */
    static DisplayDimens instance = new DisplayDimens();

    private DisplayDimens() {
        this.fontScale = ConfigFactory.getInstance().getDataConfig().getFloat("10005", 1.0f);
        loadDimensions();
    }

    public static DisplayDimens getInstance() {
        return instance;
    }

    /**
     * Every float and card field listed here overwrites its initializer, so those defaults are
     * never seen once construction succeeds. Resources.getDimension returns pixel values already
     * scaled for the screen density.
     */
    private void loadDimensions() {
        Resources res = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
        this.titleTextSize = res.getDimension(2131099754);
        this.subtitleTextSize = res.getDimension(2131099756);
        this.bodyTextSize = res.getDimension(2131099757);
        this.captionTextSize = res.getDimension(2131099755);
        this.buttonTextSize = res.getDimension(2131099747);
        this.headerHeight = res.getDimension(2131099996);
        this.toolbarTextSize = res.getDimension(2131100203);
        this.labelTextSize = res.getDimension(2131100200);
        this.tabTextSize = res.getDimension(2131100108);
        this.hintTextSize = res.getDimension(2131100107);
        this.tabIndicatorHeight = res.getDimension(2131100105);
        this.tabPaddingSize = res.getDimension(2131100106);
        this.smallTextSize = res.getDimension(2131100003);
        this.dividerHeight = res.getDimension(2131099695);
        this.dividerPadding = res.getDimension(2131099696);
        this.listItemTextSize = res.getDimension(2131099997);
        this.iconSize = res.getDimension(2131099907);
        // Reads the same resource id as iconSize, so the two fields always hold equal values.
        this.iconSizeSmall = res.getDimension(2131099907);
        this.badgeTextSize = res.getDimension(2131100021);
        // The int cast truncates toward zero, so a dimension of 15.75 px becomes 15, whereas
        // getDimensionPixelSize would round.
        this.cardMarginPx = (int) res.getDimension(2131099871);
        this.cardHeightPx = (int) res.getDimension(2131099873);
        this.cardWidthPx = (int) res.getDimension(2131099872);
    }

    /**
     * With a stored factor of 1.14, a size of 14 becomes 15.96. Without a config value the factor
     * is 1.0 and sizes pass through unchanged.
     */
    public float applyFontScale(float size) {
        return size * fontScale;
    }

    public int getCardMarginPx() {
        return cardMarginPx;
    }

    public int getCardWidthPx() {
        return cardWidthPx;
    }

    public int getCardHeightPx() {
        return cardHeightPx;
    }
}
