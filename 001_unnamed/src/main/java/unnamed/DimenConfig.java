/*
 * Holds one shared set of UI sizes. The single instance is built when the class initializes: it
 * reads a font scale from the data config, then replaces the literal field defaults with
 * dimensions from the application resources. The application context and config factory must
 * therefore be ready before first use. Callers read the public fields directly or through the
 * pixel-size getters, and scaleFont applies the stored scale to whatever size they pass in.
 */
package unnamed;

import android.content.res.Resources;

import com.tencent.pb.common.util.FontManager;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.HashSet;

public final class DimenConfig {
	
	public final float scaleSmall = 1.0f;
	
	public final float scaleMedium = 1.14f;
	
	public final float scaleLarge = 1.43f;

	public boolean fontScaled = false;
	
	public float listItemHeight = 20f;

	public float listItemHeightSmall = 20f;
	
	public float textSizeSmall = 13f;
	
	public float textSizeMini = 13f;
	
	public float textSizeNormal = 14f;
	
	public float textSizeTitle = 27f;
	
	public float textSizeMedium = 17f;
	
	public float textSizeSubtitle = 17f;
	
	public float textSizeCaption = 17f;
	
	public float iconSize = 15f;
	
	public float paddingLarge = 16f;
	
	public float paddingMedium = 14f;
	
	public float marginStart = 0f;
	
	public float marginEnd = 0f;

	public float lineSpacing = 12f;
	
	public float buttonTextSize = 17f;
	
	public float strokeWidth = 13f;
	
	public float hintTextSize = 17f;
	
	public float dividerHeight = 13f;

	public int pixelSizeThree;
	
	public int pixelSizeTwo;
	
	public int pixelSizeOne;
	
	private final HashSet<FontManager.IFontChangeListener> listeners = new HashSet<>();

	private float fontScale;
	
	/**
	 * Created eagerly in the static initializer, so getInstance never returns null and needs no
	 * lock.
	 */
	static DimenConfig INSTANCE = new DimenConfig();
	
	private DimenConfig() {
		super();
		// Read before loadDimens. A missing value under key 10005 falls back to 1.0, which makes
		// scaleFont return its argument unchanged.
		fontScale = ConfigFactory.getInstance().getDataConfig().getFloat("10005", 1.0f);
		loadDimens();
	}
	
	public static DimenConfig getInstance() {
		return INSTANCE;
	}
	
	private void loadDimens(){
		Resources resources = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
		// getDimension returns density-scaled pixels as a float; the int cast drops the fraction,
		// so 2.75 becomes 2.
		pixelSizeOne = (int) resources.getDimension(2131558447);
		pixelSizeTwo = (int) resources.getDimension(2131558448);
		pixelSizeThree = (int) resources.getDimension(2131558449);
		listItemHeightSmall = resources.getDimension(2131558576);
		textSizeMini = resources.getDimension(2131558578);
		textSizeSmall = resources.getDimension(2131558577);
		listItemHeight = resources.getDimension(2131558711);
		paddingLarge = resources.getDimension(2131558631);
		paddingMedium = resources.getDimension(2131558632);
		strokeWidth = resources.getDimension(2131558417);
		textSizeNormal = resources.getDimension(2131558581);
		textSizeMedium = resources.getDimension(2131558582);
		textSizeTitle = resources.getDimension(2131558580);
		textSizeSubtitle = resources.getDimension(2131558583);
		textSizeCaption = resources.getDimension(2131558584);
		buttonTextSize = resources.getDimension(2131558579);
		lineSpacing = resources.getDimension(2131558621);
		marginStart = resources.getDimension(2131558606);
		marginEnd = resources.getDimension(2131558607);
		iconSize = resources.getDimension(2131558712);
		// Reads the same resource ID as strokeWidth, so the two fields hold the same value.
		dividerHeight = resources.getDimension(2131558417);
		hintTextSize = resources
				.getDimension(2131558622);
	}
	
	
	/**
	 * The scale is not applied to the fields above; callers scale explicitly. For example, a
	 * stored scale of 1.14 turns 14 into 15.96.
	 */
	public float scaleFont(float fontSize) {
		return fontScale * fontSize;
	}
	
	public int getPixelSizeOne() {
		return pixelSizeOne;
	}
	
	public int getPixelSizeThree() {
		return pixelSizeThree;
	}
	
	public int getPixelSizeTwo() {
		return pixelSizeTwo;
	}
}
