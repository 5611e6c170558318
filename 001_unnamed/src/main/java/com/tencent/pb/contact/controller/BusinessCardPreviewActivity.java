/*
 * Shows one business-card image full screen. onCreate lays out the view, reads the card URL and
 * edit flag from the intent extras, wires the views, then loads the image. A cached bitmap is
 * shown at once; a missing one leaves the mask visible until showCard supplies it; no URL shows a
 * placeholder drawable. The current bitmap lives in a BitmapHolder shared with the gesture
 * listener, and onDestroy recycles it.
 */
package com.tencent.pb.contact.controller;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.view.PreviewImageView;

import unnamed.BitmapHolder;
import unnamed.BusinessCardLoader;
import unnamed.BusinessCardGestureListener;
import unnamed.BusinessCardLoadCallback;
import unnamed.PreviewClickListener;

public class BusinessCardPreviewActivity extends SuperActivity {
	private long createTime;
	private PreviewImageView previewImage = null;
	private boolean isEditMode;
	private String cardUrl = null;
	private View maskView = null;
	/**
	 * Passed by reference to BusinessCardGestureListener, so a new holder.bitmap set here is the
	 * one the listener's holder refers to.
	 */
	private BitmapHolder bitmapHolder = new BitmapHolder();
	
	private GestureDetector gestureDetector = null;

	private View.OnClickListener clickListener = new PreviewClickListener(this);

	// Accessors for the callback that shows the card once it is downloaded
	public static void showCard(BusinessCardPreviewActivity activity, android.graphics.Bitmap bitmap) {
		activity.bitmapHolder.bitmap = bitmap;
		activity.previewImage.setImageBitmap(bitmap);
		activity.maskView.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the layout must exist before findViewById, the detector and edit flag
		// must be set before initViews uses them, and loadCardImage needs the preview and mask
		// views. Any throwable is logged and the remaining steps are skipped.
		try {
			super.onCreate(savedInstanceState);
			this.createTime = System.currentTimeMillis();

			setContentLayout();
			loadArguments();
			initViews();
			loadCardImage();
		} catch (Throwable e) {
		    Log.w("gyz", e);
		}
	}

	private void loadArguments() {
		Bundle extras = this.getIntent().getExtras();
		cardUrl = extras.getString("contact_card_url");
		isEditMode = extras.getBoolean("contact_card_edit", false);
		gestureDetector = new GestureDetector(this, new BusinessCardGestureListener(this, bitmapHolder));
	}

	private void setContentLayout() {
		setContentView(R.layout.contact_business_card_preview);
	}

	private void initViews() {
		previewImage = (PreviewImageView) this.findViewById(R.id.photo_image_preview);
		maskView = this.findViewById(R.id.photo_preview_mask);
		
		previewImage.setGestureDetector(gestureDetector);
		
		this.findViewById(R.id.photo_preview).setOnClickListener(clickListener);

		// Only in edit mode is the top bar shown and its two buttons given the same listener as
		// the preview.
		if (isEditMode) {
			this.findViewById(R.id.top_bar_background).setVisibility(View.VISIBLE);
			this.findViewById(R.id.btn_left).setOnClickListener(clickListener);
			this.findViewById(R.id.text_right).setOnClickListener(clickListener);
		}
	}


	private void loadCardImage() {
		if (cardUrl != null && cardUrl.length() > 0) {
			bitmapHolder.bitmap = BusinessCardLoader.getInstance().getBusinessCard(cardUrl, 0, new BusinessCardLoadCallback(this));
			if (bitmapHolder.bitmap != null) {
				previewImage.setImageBitmap(bitmapHolder.bitmap);
				maskView.setVisibility(View.GONE);
			} else {
				maskView.setVisibility(View.VISIBLE);
			}

		} else {
			// With a null or empty URL there is nothing to wait for, so the mask is hidden and the
			// bundled placeholder is shown.
			maskView.setVisibility(View.GONE);
			bitmapHolder.bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.contacts_namecard_placeholder);
			previewImage.setImageBitmap(bitmapHolder.bitmap);
		}
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (bitmapHolder.bitmap != null) {
                bitmapHolder.bitmap.recycle();
            }
        } catch (Throwable e) {
            Log.w("gyz", e);
        }
    }


}
