/*
 * Static helpers that decode images from file paths or content URIs into size-bounded Bitmaps,
 * correct EXIF rotation, rescale, compress to bytes or JPEG files, and cut rounded or oval masks.
 * Decoding first reads only the bounds to pick an inSampleSize, then decodes, optionally rotates,
 * and finally rescales with a Matrix. When a step returns a distinct bitmap, the one it replaced
 * is recycled, so the caller holds only the returned bitmap. The load-and-save methods chain a
 * decoder into saveBitmapJpeg. Drawables are rasterized through one lazily created Canvas kept in
 * a static field and rebound to each target bitmap.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.ExifInterface;
import android.net.Uri;

import com.android.mms.model.ImageModel;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImageUtils {
    
	/**
	 * Decodes a file so its longer edge ends at most resize pixels and applies EXIF rotation. It
	 * returns null when decoding fails or any Throwable is caught. The sample factor is
	 * origin/resize truncated: a 4000x3000 file with resize 1500 gives 2, which decodes near
	 * 2000x1500, and the rescale below then brings it to 1500x1125.
	 */
	public static Bitmap getBitmap2(String file, float resize) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file, options);
			int origin = (options.outWidth > options.outHeight ? options.outWidth : options.outHeight);
			int be = (int) (origin / resize);
			// A file whose long edge is smaller than resize gives a factor of 0 here, so the
			// factor is clamped and the decode uses full size.
			if (be <= 0) {
				be = 1;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = be;
			bitmap = BitmapFactory.decodeFile(file, options);
			// Rotation runs after the decode and before the final rescale. Because scaleBitamp
			// measures the longer edge, a 90 or 270 degree turn does not change the target size.
			int degree = readPictureDegree(file);
			Bitmap rotate = null;
			// The assignment inside the condition keeps the original when rotation returns null or
			// the same instance. The original is recycled only when a distinct rotated copy
			// replaces it.
			if (degree != 0 && bitmap != null && (rotate = rotateBitmap(degree, bitmap)) != null && rotate != bitmap) {
				bitmap.recycle();
				bitmap = rotate;
			}
			// Sampling only gets near the target, so an exact rescale brings the long edge to
			// resize. Images already within resize are never upscaled.
			if (origin > resize && bitmap != null) {
				Bitmap scale = scaleBitamp(bitmap, resize);
				if (scale != null && scale != bitmap) {
					bitmap.recycle();
					bitmap = scale;
				}
			}
		} catch (Throwable e) {
			Log.w("getBitmap", e);
			return null;
		}
		return bitmap;
	}
	
	/**
	 * Decodes a file at full resolution, applies EXIF rotation, then scales both axes by the
	 * larger of the screen-to-image width and height ratios, taken from the unrotated bounds. For
	 * example, a 1000x500 image on a 1080x1920 screen gives ratios 1.08 and 3.84, so the result is
	 * 3840x1920.
	 */
	public static Bitmap getBitmapFitScreen(String file) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file, options);
			float xscale = PhoneBookUtils.getScreenWidth() * 1.f / options.outWidth;
			float yscale = PhoneBookUtils.getScreenHeight() * 1.f / options.outHeight;
			float scale = (xscale > yscale ? xscale : yscale);
			Log.d("ImageUtils", "getBitmapFitScreen" , xscale, yscale, scale);
			options.inJustDecodeBounds = false;
			// Without subsampling the whole image is held in memory before scaling. The outer
			// catch of Throwable turns an OutOfMemoryError into a null return.
			options.inSampleSize = 1;
			bitmap = BitmapFactory.decodeFile(file, options);
			int degree = readPictureDegree(file);
			Bitmap rotate = null;
			if (degree != 0 && bitmap != null && (rotate = rotateBitmap(degree, bitmap)) != null && rotate != bitmap) {
				bitmap.recycle();
				bitmap = rotate;
			}
			if (bitmap != null) {
				Bitmap scaleBitmap = null;
				try {
					Matrix matrix = new Matrix();
					matrix.postScale(scale, scale);
					scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
							bitmap.getHeight(), matrix, true);
				} catch (Throwable e) {
					Log.d("robin", e.getMessage());
				}
				// If the scale threw, scaleBitmap stays null and the rotated but unscaled bitmap
				// is returned.
				if (scaleBitmap != null && scaleBitmap != bitmap) {
					bitmap.recycle();
					bitmap = scaleBitmap;
				}
			}
		} catch (Throwable e) {
			Log.w("getBitmap", e);
			return null;
		}
		return bitmap;
	}
	
	/**
	 * Maps the EXIF orientation tag to a rotation in degrees for Matrix.postRotate. Flipped or
	 * transposed orientations, a missing tag and any read error all yield 0.
	 */
	public static int readPictureDegree(String file) {
		int degree  = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(file);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				degree = 0;
				break;
			}
		} catch (Throwable e) {
			Log.w("readPictureDegree", e);
		}
		return degree;
	}

	/**
	 * Rotates through createBitmap, which sizes the output to the transformed bounds, so turning a
	 * 400x300 bitmap by 90 degrees yields 300x400. A failure yields null instead of throwing.
	 */
	public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/**
	 * Uses the same sampling and capped rescale as getBitmap2, but reads from a ContentResolver
	 * URI and applies no EXIF rotation.
	 */
	public static Bitmap getBitmapFromUri(Context context, Uri uri, float resize) {
		Bitmap bitmap = null;
		try {
			InputStream stream = null;
			ContentResolver resolver = context.getContentResolver();
			try {
				stream = resolver.openInputStream(uri);
			} catch (Throwable e) {
				Log.w("getBitmap", e);
				return null;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(stream, null, options);
			int origin = (options.outWidth > options.outHeight ? options.outWidth : options.outHeight);
			int be = (int) (origin / resize);
			if (be <= 0) {
				be = 1;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = be;
			try {
				stream.close();
			} catch (Throwable e) {
				Log.w("getBitmap", e);
			}
			stream = null;
			// The bounds-only decode has consumed the first stream, so the real decode needs a
			// fresh stream from the same URI.
			try {
				stream = resolver.openInputStream(uri);
			} catch (Throwable e) {
				Log.w("getBitmap", e);
				return null;
			}
			bitmap = BitmapFactory.decodeStream(stream, null, options);
			try {
				if (stream != null) {
					stream.close();
				}
			} catch (Throwable e) {
				Log.w("getBitmap", e);
			}
			if (origin > resize && bitmap != null) {
				Bitmap scale = scaleBitamp(bitmap, resize);
				if (scale != null && scale != bitmap) {
					bitmap.recycle();
					bitmap = scale;
				}
			}
		} catch (Throwable e) {
			Log.w("getBitmap", e);
			return null;
		}
		return bitmap;
	}

	/**
	 * Scales uniformly so the longer edge equals resize, in either direction. For example, 800x600
	 * with resize 400 uses factor 0.5 and gives 400x300, while 200x100 doubles to 400x200. It
	 * returns null for a null input or a failed createBitmap, and it may return the input itself
	 * when the factor is 1, which is why callers compare before recycling.
	 */
	public static Bitmap scaleBitamp(Bitmap bitmap, float resize) {
		Bitmap scaleBitmap = null;
		if (bitmap != null) {
			int bwid = bitmap.getWidth();
			int bhei = bitmap.getHeight();
			int origin = (bwid > bhei ? bwid : bhei);
			float scale = (1.f * resize) / origin;
			try {
				Matrix matrix = new Matrix();
				matrix.postScale(scale, scale);
				scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0, bwid, bhei, matrix, true);
			} catch (Throwable e) {
				Log.d("robin", e.getMessage());
			}
		}
		return scaleBitmap;
	}

	/**
	 * Compresses at quality 100 into memory, and a null bitmap gives null. Lossless formats such
	 * as PNG ignore the quality value.
	 */
	public static byte[] bitmapToBytes(Bitmap.CompressFormat format, Bitmap bitmap) {
		byte[] bytes = null;
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(format, 100, stream);
		bytes = stream.toByteArray();
		try {
			stream.close();
		} catch (Throwable e) {}
		return bytes;
	}

	/**
	 * Decodes with the long edge capped at maxEdge and EXIF rotation applied, then writes the
	 * result as JPEG. The decoded bitmap is returned even when the write fails; null comes back
	 * only when decoding fails.
	 */
	public static Bitmap loadAndSaveBitmap(String srcFile, String dstFile, int maxEdge, int quality) {
		Bitmap bitmap = getBitmap2(srcFile, maxEdge);
		if (bitmap == null) {
			return null;
		}
		bitmap = saveBitmapJpeg(dstFile, quality, bitmap);
		return bitmap;
	}

	/**
	 * URI counterpart of loadAndSaveBitmap, with no EXIF rotation applied before saving.
	 */
	public static Bitmap loadUriAndSaveBitmap(Context context, Uri uri, String dstFile, int maxEdge, int quality) {
		Bitmap bitmap = getBitmapFromUri(context, uri, maxEdge);
		if (bitmap == null) {
			return null;
		}
		bitmap = saveBitmapJpeg(dstFile, quality, bitmap);
		return bitmap;
	}

	/**
	 * 将位图以JPEG格式写入文件，写入失败时仍返回原位图，位图已回收时返回null
	 */
	public static Bitmap saveBitmapJpeg(String cacheFile, int quality, Bitmap bitmap) {
		if (bitmap.isRecycled()) {
			return null;
		}
		// Compressing into memory first means the destination file is created only after encoding
		// has finished.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		FileOutputStream fos = null;
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
			File file = new File(cacheFile);
			// Missing parent directories are created. A path with no parent makes getParentFile
			// return null, and the resulting exception is caught and logged.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			fos = new FileOutputStream(file);
			stream.writeTo(fos);
		} catch (Throwable e) {
			Log.d("robin", e.getMessage());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Throwable e) {
					Log.d("robin", e.getMessage());
				}
			}
			if (stream != null) {
				try {
					stream.close();
				} catch (Throwable e) {
					Log.d("robin", e.getMessage());
				}
			}
		}
		return bitmap;
	}

	/**
	 * Follows the same write sequence as saveBitmapJpeg but reports the outcome. It returns true
	 * once all bytes have been written to the file stream, and a later failure while closing does
	 * not reset that. A recycled bitmap or any earlier exception gives false.
	 */
	public static boolean saveBitmapToFile(String cacheFile, int quality, Bitmap bitmap) {
		if (bitmap.isRecycled()) {
			return false;
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		FileOutputStream fos = null;
		boolean success = false;
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
			File file = new File(cacheFile);
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			fos = new FileOutputStream(file);
			stream.writeTo(fos);
			success = true;
		} catch (Throwable e) {
			Log.d("robin", e.getMessage());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Throwable e) {
					Log.d("robin", e.getMessage());
				}
			}
			if (stream != null) {
				try {
					stream.close();
				} catch (Throwable e) {
					Log.d("robin", e.getMessage());
				}
			}
		}
		return success;
	}

	/**
	 * 获取Bitmap
	 * 
	 * @param bitmap
	 *            原始位图对象
	 * @param x
	 *            起始位置像素
	 * @param y
	 *            起始位置像素
	 * @param width
	 *            截取宽度
	 * @param height
	 *            截取高度
	 * @param matrix
	 *            转换矩阵
	 * @param filter
	 *            是否过滤
	 * @return Bitmap 切割的图像
	 */
	public static Bitmap createBitmap(Bitmap bitmap, int x, int y,
			int width, int height, Matrix matrix, boolean filter) {

		// Errors such as an out-of-range region or running out of memory yield null instead of
		// propagating to the caller.
		Bitmap newBitmap = null;
		try {
			newBitmap = Bitmap.createBitmap(bitmap, x, y, width, height,
					matrix, filter);
		} catch (Throwable e) {
			Log.w("log", e);
		}

		return newBitmap;
	}

	// -----------------------------压缩
	public static byte[] compressBitmap(Bitmap.CompressFormat format,
			Bitmap pic, int comQuality) {
		// Returns null when pic is null or compression throws. The quality is passed straight to
		// Bitmap.compress.
		byte[] value = null;
		try {
			if (null == pic) {// 图片若为空，直接返回
				return value;
			}
			// 初始化输出流
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// 按format格式和comQuality质量压缩
			pic.compress(format, comQuality, output);// 此处输出到output
			value = output.toByteArray();
			output.close();
		} catch (Throwable e) {
			Log.w("tko", e);
		}

		return value;
	}

	/**
	 * 进行图片压缩
	 * 
	 * @param bitmap
	 *            原始位图
	 * @param sizeLimit
	 *            限定的大小,kb为单位
	 * @return byte[] 超过sizeLimit时按比例缩小后的图片数据
	 */
	public static byte[] compressToSizeLimit(Bitmap.CompressFormat format,
			Bitmap bitmap, int sizeLimit) {
		// 原始图片的bytes
		byte[] imageSource = bitmapToBytes(format, bitmap);
		try {
			// A null bitmap leaves imageSource null, and the resulting exception is caught, so
			// null is returned.
			float imageSize = imageSource.length / 1024f;
			if (imageSize > sizeLimit && sizeLimit > 0) {
				// The byte-size ratio is used directly as the per-edge scale. For example, 200 KB
				// of data against a 100 KB limit gives 0.5, which halves width and height and
				// quarters the pixel count. The re-encoded size is not compared with the limit
				// again.
				float resize = 1.f * sizeLimit / imageSize;
				int bitmapWidth = bitmap.getWidth();
				int bitmapHeight = bitmap.getHeight();
				Matrix matrix = new Matrix();
				matrix.postScale(resize, resize);
				Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
				imageSource = bitmapToBytes(format, newBitmap);
				if (newBitmap != null) {
					// The scaled copy is recycled once encoded, while the input bitmap stays with
					// the caller.
					newBitmap.recycle();
				}
			}
		} catch (Throwable e) {
			Log.w("log", e);
		}
		return imageSource;
	}

	
	/**
	 * Scales so the longer edge is 48 multiplied by DensityUtil.getDensity(), or 50 times it on
	 * SDK versions below 11. For example, a factor of 2 on a newer SDK gives a 96-pixel long edge.
	 * The input is not recycled.
	 */
	public static Bitmap scaleToThumbnail(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		float scale = DensityUtil.getDensity();
		float resize = (PhoneBookUtils.getSDKVersion() < 11 ? 50.f : 48.f) * scale;
		Bitmap thumbnail = scaleBitamp(bitmap, resize);
		return thumbnail;
	}
	
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        return ImageModel.toRoundCorner(bitmap, pixels);
    }
	
	/**
	 * Cuts a square whose side is the shorter edge, scales it to resize pixels per side, then
	 * rounds its corners with radius 5 times DensityUtil.getDensity(). When the shorter edge
	 * exceeds resize, the square is centred on the longer axis: 400x300 with resize 150 starts at
	 * x 50 and uses scale 0.5, giving 150x150. Intermediates are recycled unless they are the
	 * input.
	 */
	public static Bitmap cropToRoundAvatar(Bitmap bitmap, float resize) {
		if (bitmap == null) {
			return null;
		}
		int bitwidth = bitmap.getWidth();
		int bitheight = bitmap.getHeight();
		int minEdge = (bitwidth < bitheight ? bitwidth : bitheight);
		float scale;
		int x;
		int y;
		if (minEdge / resize <= 1.0f) {
			x = y = 0;
			scale = resize / minEdge;
		} else {
			scale = resize / minEdge;
			x = bitwidth > bitheight ? (bitwidth - bitheight) / 2 : 0;
			y = bitwidth > bitheight ? 0 : (bitheight - bitwidth) / 2;
		}
		Bitmap croped = Bitmap.createBitmap(bitmap, x, y, minEdge, minEdge, null, true);
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		Bitmap scaled = Bitmap.createBitmap(croped, 0, 0, minEdge, minEdge, matrix, true);
		if (croped != bitmap) {
			croped.recycle();
		}
		Bitmap rounded = toRoundCorner(scaled, (int) (5f * DensityUtil.getDensity()));
		if (scaled != bitmap) {
			scaled.recycle();
		}
		scaled = null;
		return rounded;
	}
	
	/**
	 * Uses mask type 0, with the radius autoboxed to the Float that applyMask unboxes.
	 */
	public static Bitmap roundCorners(Bitmap bm, float radius) {
		return applyMask(bm, 0, radius);
	}
	
	/**
	 * 对图片执行mask操作
	 * @param bm 原始图片
	 * @param maskType mask类型
	 * @param args mask类型对应的参数列表
	 * @return 执行mask后的图片
	 */
	public static Bitmap applyMask(Bitmap bm, int maskType, Object ...args) {
		if (bm == null) {
			return null;
		}
		int width = bm.getWidth();
		int height = bm.getHeight();
		Bitmap mask = null;
		// Type 0 needs a Float radius as its first argument. A missing or non-Float argument, or
		// any type other than 0 and 1, leaves mask null, and bm is then returned unchanged.
		switch (maskType) {
		case 0:
			try {
				float rx = ((Float) args[0]).floatValue();
				mask = createRoundRectBitmap(width, height, rx);
			} catch (Exception e) {
			}
			break;
		case 1:
			mask = createOvalBitmap(width, height);
			break;
		}
		if (mask == null) {
			return bm;
		}
		if (bm.isRecycled()) {
			return null;
		}
		// The copy leaves the caller's bitmap untouched and gives Canvas a mutable ARGB_8888
		// target with an alpha channel for the mask to write into.
		bm = bm.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bm);
		// DST_IN keeps destination pixels weighted by the mask's alpha, so only pixels under the
		// opaque shape survive and the rest become transparent.
		Xfermode xm = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
		Paint paint = new Paint();
		paint.setFilterBitmap(false);
		paint.setXfermode(xm);
		canvas.drawBitmap(mask, 0, 0, paint);
		// The mask belongs to this call and is freed at once; the input bitmap is never recycled
		// here.
		mask.recycle();
		mask = null;
		return bm;
	}
	
	/**
	 * Draws an opaque black ellipse inscribed in the full bounds; only its alpha matters to the
	 * DST_IN step.
	 */
	private static Bitmap createOvalBitmap(int width, int height) {
		Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFF000000);
		RectF ovalRect = new RectF(0, 0, width, height);
		canvas.drawOval(ovalRect, paint);
		return mask;
	}
	
	private static Bitmap createRoundRectBitmap(int width, int height, float radius) {
		Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFF000000);
		// RoundRectShape takes eight radii, an x and y pair for each corner, so repeating one
		// value gives circular corners of that radius.
		float outerRadii[] = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
		RoundRectShape shape = new RoundRectShape(outerRadii, null, null);
		shape.resize(width, height);
		shape.draw(canvas, paint);
		return mask;
	}
	
	/**
	 * Created once on first use and rebound by each conversion, so every drawable is drawn through
	 * this single instance.
	 */
	private static Canvas sharedCanvas;
	
	private static Canvas getSharedCanvas(Bitmap bitmap) {
	    if (sharedCanvas == null) {
	        sharedCanvas = new Canvas();
	    }
	    // A null bitmap leaves the previous binding in place.
	    if (bitmap != null) {
	        sharedCanvas.setBitmap(bitmap);
	    }
	    return sharedCanvas;
	}
	
	public static Bitmap getBitmapFromResource(final int resId) {
	    final Drawable drawable = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(resId);
	    return drawableToBitmap(drawable);
	}
	public static Bitmap drawableToBitmap(final Drawable drawable) {
	    return drawableToBitmapWithSize(drawable, -1, -1);
	}
	public static Bitmap drawableToBitmapSized(final Drawable drawable, float width, float height) {
	    return drawableToBitmapWithSize(drawable, Math.round(width), Math.round(height));
	}
	/**
	 * A BitmapDrawable returns its own backing bitmap, so recycling the result also affects the
	 * drawable. Other drawables are drawn into a new bitmap at their intrinsic size. The requested
	 * width and height apply only where the intrinsic size is below 1, with 1 as the floor, so
	 * drawableToBitmap, which passes -1, turns such a drawable into a 1x1 bitmap.
	 */
	public static Bitmap drawableToBitmapWithSize(final Drawable drawable, int width, int height) {
	    if (drawable == null) {
	        return null;
	    }
	    if (drawable instanceof BitmapDrawable) {
	        return ((BitmapDrawable) drawable).getBitmap();
	    }
	    width = drawable.getIntrinsicWidth() >= 1 ? drawable.getIntrinsicWidth() : (width > 0 ? width : 1);
	    height = drawable.getIntrinsicHeight() >= 1 ? drawable.getIntrinsicHeight() : (height > 0 ? height : 1);
	    drawable.setBounds(0, 0, width, height);
	    // Opaque drawables use RGB_565 at 2 bytes per pixel, while any other opacity needs
	    // ARGB_8888 at 4 bytes to keep alpha.
	    Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
	    final Bitmap bitmap = Bitmap.createBitmap(width, height, config);
	    drawable.draw(getSharedCanvas(bitmap));
	    return bitmap;
	}
	
}
