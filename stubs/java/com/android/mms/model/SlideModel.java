/*
 * Stand-in for the AOSP Mms app's com.android.mms.model.SlideModel (not in android-all): the media
 * shown together on one slide.
 */
package com.android.mms.model;

import java.util.ArrayList;

public class SlideModel extends ArrayList<MediaModel> {
}
