/*
 * Holds the views of one background-theme cell and switches them between three looks.
 * showDownloadReady dims the cell and makes a click start a download. That click's listener calls
 * showDownloading, which shows the spinner and progress ring, registers the holder with
 * ThemeManager and makes the next click cancel. loadThumbnail queues a ThumbnailUpdateTask that
 * shows the thumbnail and downloaded badge and makes a click apply the background.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.tencent.pb.common.view.RoundProgressBar;
import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

public class BackgroundItemHolder {

    /**
     * The constructor does not set this; the click listeners and ThumbnailUpdateTask read its id,
     * URL and thumbnail, so the owner must assign it before those run.
     */
    ThemeManager.Theme backgroundItem;
    View itemView;
    ImageView thumbnail;
    TextView nameText;
    CheckBox checkBox;
    ImageView checkMark;
    ImageView downloadedBadge;
    ImageView downloadIcon;
    ImageView loadingIcon;
    ImageView dimOverlay;
    RoundProgressBar progressBar;
    ImageView deleteIcon;
    ImageView previewIcon;
    final BackgroundSelectActivity activity;

    public BackgroundItemHolder(BackgroundSelectActivity a, View v) {
        this.activity = a;
        this.itemView = v;
        this.nameText = (TextView) v.findViewById(2131625219);
        this.thumbnail = (ImageView) v.findViewById(2131624470);
        this.checkBox = (CheckBox) v.findViewById(2131624834);

        this.dimOverlay = (ImageView) v.findViewById(2131625212);
        this.progressBar = (RoundProgressBar) v.findViewById(2131625218);
        this.downloadedBadge = (ImageView) v.findViewById(2131625215);
        this.loadingIcon = (ImageView) v.findViewById(2131625216);
        this.downloadIcon = (ImageView) v.findViewById(2131625217);
        this.checkMark = (ImageView) v.findViewById(2131625213);
        this.deleteIcon = (ImageView) v.findViewById(2131625214);
        this.previewIcon = (ImageView) v.findViewById(2131625211);
    }

    public void showDownloadReady() {
        // Starting from resetState clears any downloaded badge or checkbox left by an earlier look
        // before the dim and download icon are applied.
        this.resetState();
        ViewHelper.setAlpha(dimOverlay, 0.65f);
        this.loadingIcon.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.progressBar.setProgress(0);
        this.downloadIcon.setVisibility(View.VISIBLE);
        this.itemView.setOnClickListener(new DownloadClickListener(this));
    }

    /**
     * Unlike showDownloadReady it does not call resetState, so the badge, checkbox and check mark
     * keep whatever state they already had.
     */
    public void showDownloading() {
        this.downloadIcon.setVisibility(View.GONE);
        ViewHelper.setAlpha(dimOverlay, 0.65f);
        this.loadingIcon.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
        this.registerListener();
        itemView.setOnClickListener(new BackgroundClickListener(this));
    }

    public void registerListener() {
        ThemeManager.getInstance().addCallback(this);
    }

    public void unregisterListener() {
        ThemeManager.getInstance().cancelCallback(this);
    }

    public void resetState() {
        this.downloadedBadge.setVisibility(View.GONE);
        this.downloadIcon.setVisibility(View.GONE);
        this.loadingIcon.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        // Alpha 0 makes the dim overlay fully transparent; the ready and downloading looks raise
        // it to 0.65.
        ViewHelper.setAlpha(dimOverlay, 0.0f);
        this.checkBox.setVisibility(View.GONE);
        this.checkMark.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on ThreadPool rather than directly in this call.
     */
    public void loadThumbnail() {
        ThreadPool.post(new ThumbnailUpdateTask(this));
    }

}
