/*
 * Describes one theme and loads its thumbnail, background picture and music path, either from
 * bundled assets under theme/<id>/ for default themes or from files on disk for downloaded ones.
 * Decoded bitmaps sit in static caches keyed by themeId behind weak references, so items with the
 * same id share them until they are collected. Items come from ThemeInfo, ThemeShare or a
 * pipe-separated string; of these factories parse alone sets isDefaultTheme. Load failures fall
 * back to bitmaps decoded once when the class loads.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.SparseArrayCompat;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class ThemeItem {

	public int themeId;
	public String themeKey;
	public String name;
	public String localPath;
	public int type;
	public ThemeShare source;

	/**
	 * These are decoded when the class loads, so PhoneBookUtils.APPLICATION_CONTEXT must be usable
	 * before ThemeItem is first touched.
	 */
	private static Bitmap defaultBitmap = BitmapFactory.decodeResource(PhoneBookUtils.APPLICATION_CONTEXT.getResources(),
			2130839071);
	private static Bitmap fallbackBitmap = BitmapUtil.decodeResource(2130838815,
			PhoneBookUtils.getScreenWidth(), PhoneBookUtils.getScreenHeight());
	private static SparseArrayCompat<WeakReference<Bitmap>> bitmapCache = new SparseArrayCompat<WeakReference<Bitmap>>();

	/**
	 * Selects assets rather than downloaded files in every loader below.
	 */
	public boolean isDefaultTheme = false;
	private static SparseArrayCompat<WeakReference<Bitmap>> defaultThemeCache = new SparseArrayCompat<WeakReference<Bitmap>>();
	private static SparseArrayCompat<WeakReference<Bitmap>> cache = new SparseArrayCompat<WeakReference<Bitmap>>();

	public Bitmap getThumbnail() {
		Bitmap bitmap = null;
		Log.v("algerthumb", "getThumbnailFor", themeId);
		// Thumbnails of both default and downloaded themes are cached in defaultThemeCache.
		WeakReference<Bitmap> ref = defaultThemeCache.get(themeId);

		if (ref != null && ref.get() != null) {
			bitmap = ref.get();
		} else {
			InputStream is = null;
			try {
				if (isDefaultTheme) {
					Log.v("algerthumb", "defaultTheme");
					is = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getAssets()
							.open("theme/" + themeId + "/" + ThemeManager.thumbDirName);
				} else {
					// For downloaded themes the thumbnail file comes from
					// ThemeDownloader.fetchThemeFile on localPath, not from the theme directory
					// getBitmap reads.
					String themeDownloadedLocal = ThemeDownloader.getInstance().fetchThemeFile(
							localPath, null);
					Log.v("algerthumb", "themeDownloadedLocal", themeDownloadedLocal, themeId);
					is = new FileInputStream(new File(themeDownloadedLocal));
				}
				bitmap = BitmapFactory.decodeStream(is);
				if (bitmap != null) {
					defaultThemeCache.put(themeId, new WeakReference<Bitmap>(bitmap));
				}
			} catch (Throwable e) {
				Log.d("algerthumb", "defaultTheme and decode err ", e.getMessage());
				bitmap = null;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// A failed or null decode yields defaultBitmap, which is not cached, so the next call
			// tries the load again.
			if (null == bitmap) {
				Log.d("algerthumb", "get Most Default");
				bitmap = defaultBitmap;
			}
		}
		return bitmap;
	}

	public Bitmap getBitmap() {
		Bitmap bitmap = null;
		WeakReference<Bitmap> ref = bitmapCache.get(themeId);
		if (ref != null && ref.get() != null) {
			bitmap = ref.get();
		} else {
			InputStream is = null;
			try {
				if (isDefaultTheme) {
					is = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getAssets()
							.open("theme/" + themeId + "/" + ThemeManager.picDirName);
				} else {
					// The background path is themeDirPath/<themeId>/picDirName; on any failure
					// fallbackBitmap is returned uncached.
					File bgFile = new File(ThemeDownloader.themeDirPath);
					String abPath = bgFile.getAbsolutePath();
					is = new FileInputStream(abPath + "/" + themeId + "/"
							+ ThemeManager.picDirName);
				}
				bitmap = BitmapFactory.decodeStream(is);
				if (bitmap != null) {
					bitmapCache.put(themeId, new WeakReference<Bitmap>(bitmap));
				}
			} catch (Throwable e) {
				Log.e("ThemeManager", "getBitmapOfTheme", themeId, e.getMessage());
				bitmap = fallbackBitmap;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			if (bitmap == null) {
				bitmap = fallbackBitmap;
			}
		}
		return bitmap;
	}

	public String getThemePath() {
		String musicPath = "";
		if (isDefaultTheme) {
			musicPath = "assets://theme/" + themeId + "/" + ThemeManager.musicFileName;
		} else {
			File file = new File(ThemeDownloader.themeDirPath);
			String abPath = file.getAbsolutePath();
			musicPath = abPath + "/" + themeId + "/" + ThemeManager.musicFileName;
		}
		return musicPath;
	}

	/**
	 * Default themes always count as downloaded; others need the directory themeDirPath/<themeId>
	 * to exist.
	 */
	public boolean isDownloaded() {
		boolean isDownloaded = false;
		if (isDefaultTheme || ThemeDownloader.dirExists(new File(ThemeDownloader.themeDirPath).getAbsolutePath() + "/" + themeId)) {
			isDownloaded = true;
		}
		if (isDownloaded == false) {
			Log.d("ThemeManager", "downloaded", themeId, isDownloaded, isDefaultTheme);
		}
		return isDownloaded;
	}

	public void download(ThemeDownloadListener listener) {
		ThemeManager.getInstance().downloadTheme(themeId, themeKey, listener);
	}

	/**
	 * isDefaultTheme stays false; if nameBytes cannot be decoded, for example when null, name is
	 * left null.
	 */
	public static ThemeItem fromInfo(ThemeInfo themeInfo) {
		ThemeItem themeItem = new ThemeItem();
		themeItem.themeId = themeInfo.themeId;
		themeItem.themeKey = themeInfo.themeKey;
		themeItem.localPath = themeInfo.localPath;
		themeItem.type = themeInfo.type;
		try {
			themeItem.name = new String(themeInfo.nameBytes, "UTF-8");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return themeItem;
	}

	/**
	 * Unlike fromInfo, type is not copied and stays 0; the share is kept in source.
	 */
	public static ThemeItem fromSource(ThemeShare themeSource) {
		ThemeItem themeItem = new ThemeItem();
		themeItem.themeId = themeSource.themeId;
		themeItem.themeKey = themeSource.themeKey;
		themeItem.localPath = themeSource.localPath;
		themeItem.source = themeSource;
		try {
			themeItem.name = new String(themeSource.nameBytes, "UTF-8");
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return themeItem;
	}

	public static ThemeItem parse(String value) {

		ThemeItem themeItem = null;

		// Returns null unless the split gives exactly three fields; String.split drops trailing
		// empty fields, so "5|a|" yields two and is rejected.
		if (StringUtils.isNullOrZeroLength(value) || value.split("\\|").length != 3) {
			return null;
		}

		// format: id|name|type
		String[] themeStrings = value.split("\\|");
		themeItem = new ThemeItem();
		themeItem.isDefaultTheme = true;
		themeItem.name = themeStrings[1];
		// E.g. "12|Ocean|1" gives themeId 12, name Ocean, type 1; a non-numeric id or type throws
		// NumberFormatException to the caller.
		themeItem.themeId = Integer.parseInt(themeStrings[0]);
		themeItem.type = Integer.parseInt(themeStrings[2]);
		return themeItem;
	}
}
