/*
 * Mutable holder of camera capture settings. The constructor fills the capture and preview
 * settings, and each one also has a getter and setter. The display and capture sizes are left for
 * setters alone.
 */
package unnamed;

import android.graphics.Point;

public class FacetimeConfig {
	/**
	 * The constructor assigns every initialized field here, so these defaults (frame rate 30,
	 * quality 1, not mirrored, autofocus on, zoom 0) are never seen.
	 */
	private String cameraId = null;
	/**
	 * Point values are stored and returned by reference. A caller that later changes its Point
	 * also changes what this config reports.
	 */
	private Point previewSize;
	private Point pictureSize;
	private int frameRate = 30;
	private int quality = 1;
	private boolean mirrored = false;
	private boolean autoFocus = true;
	private int zoomLevel = 0;
	private int exposure;

	/**
	 * Stays null until setDisplaySize or setCaptureSize is called, because the constructor does
	 * not set them.
	 */
	private Point displaySize;
	private Point captureSize;

	public FacetimeConfig(String cameraId, int frameRate, int quality,
			boolean mirrored, boolean autoFocus, int zoomLevel, int exposure,
			Point previewSize, Point pictureSize) {
		this.cameraId = cameraId;
		this.frameRate = frameRate;
		this.quality = quality;
		this.mirrored = mirrored;
		this.autoFocus = autoFocus;
		this.zoomLevel = zoomLevel;
		this.exposure = exposure;
		this.previewSize = previewSize;
		this.pictureSize = pictureSize;
	}

	public Point getPreviewSize() {
		return previewSize;
	}

	public void setPreviewSize(Point previewSize) {
		this.previewSize = previewSize;
	}

	public Point getPictureSize() {
		return pictureSize;
	}

	public void setPictureSize(Point pictureSize) {
		this.pictureSize = pictureSize;
	}

	public int getFrameRate() {
		return frameRate;
	}

	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public boolean isMirrored() {
		return mirrored;
	}

	public void setMirrored(boolean mirrored) {
		this.mirrored = mirrored;
	}

	public boolean isAutoFocus() {
		return autoFocus;
	}

	public void setAutoFocus(boolean autoFocus) {
		this.autoFocus = autoFocus;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public void setZoomLevel(int zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	public int getExposure() {
		return exposure;
	}

	public void setExposure(int exposure) {
		this.exposure = exposure;
	}

	public Point getDisplaySize() {
		return displaySize;
	}

	public void setDisplaySize(Point displaySize) {
		this.displaySize = displaySize;
	}

	public Point getCaptureSize() {
		return captureSize;
	}

	public void setCaptureSize(Point captureSize) {
		this.captureSize = captureSize;
	}
}
