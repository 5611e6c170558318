package com.tencent.pb.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.tencent.pb.R;
import com.tencent.pb.launch.PhoneBookActivity;
import com.tencent.pb.launch.ShadowLocalActivityManager;
import com.tencent.pb.testing.DeviceContactsProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** A business card shown large, as a card row of the contact detail opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowLocalActivityManager.class)
public class BusinessCardPreviewActivityTest {

    @Before
    public void setUp() throws Exception {
        DeviceContactsProvider.install();
        ContactListActivityTest.startApp(PhoneBookActivity.TAB_DIAL);
    }

    private static BusinessCardPreviewActivity preview(String url) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BusinessCardPreviewActivity.class)
                .putExtra("contact_card_url", url).putExtra("contact_card_edit", false);
        return Robolectric.buildActivity(BusinessCardPreviewActivity.class, open).setup().get();
    }

    @Test
    public void aSavedCardIsShown() throws Exception {
        File card = new File(RuntimeEnvironment.getApplication().getFilesDir(), "card.png");
        Bitmap image = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(card)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BusinessCardPreviewActivity shown = preview(card.getPath());
        assertEquals(View.GONE, shown.findViewById(R.id.photo_preview_mask).getVisibility());
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.photo_image_preview)).getDrawable()).getBitmap();
        assertEquals(60, bitmap.getWidth());
    }

    @Test
    public void aCardFileThatIsGoneLeavesTheMaskAndNoCardShowsThePlaceholder() {
        assertEquals(View.VISIBLE, preview("/nowhere/card.jpg").findViewById(R.id.photo_preview_mask).getVisibility());
        BusinessCardPreviewActivity none = preview("");
        assertEquals(View.GONE, none.findViewById(R.id.photo_preview_mask).getVisibility());
        assertNotNull(((ImageView) none.findViewById(R.id.photo_image_preview)).getDrawable());
    }
}
