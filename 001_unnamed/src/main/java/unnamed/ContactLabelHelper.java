/*
 * Turns contact item label ids into display strings taken from string-array resources. The static
 * initializer loads every array once from the application context, so
 * PhoneBookUtils.APPLICATION_CONTEXT must be set before the class loads. getPhoneLabel and
 * getLabelValue index those arrays by id, ignore out-of-range lookups, and fall back to the
 * array's first entry when the result is null or empty. The *Map and *Limit fields are assigned
 * the same array objects and counts as the tables above them.
 */
package unnamed;

import android.content.res.Resources;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.model.ContactValueItem;

public final class ContactLabelHelper {

	public static int[] phoneTypeOrder = { 1, 2, 3, 4, 5, 6, 7, 0 };

	public static int[] emailTypeOrder = { 1, 2, 3, 0 };

	public static int[] postalTypeOrder = { 1, 2, 3, 0 };

	public static int[] websiteTypeOrder = { 1, 2, 0 };

	public static int[] imTypeOrder = { 0, 1, 2, 3, 4, 5, 6 };

	public static int phoneLabelSlot = 7;
	public static int emailLabelSlot = 3;
	public static int postalLabelSlot = 3;
	public static int noLabelIndex = -1;
	public static int imLabelSlot = 2;
	public static int[] phoneTypeIndexMap = { 1, 2, 3, 4, 5, 6, 7, 0, 8, 9,
			10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 };

	public static int[] emailTypeIndexMap = { 1, 2, 3, 4, 0 };

	public static int[] postalTypeIndexMap = { 1, 2, 3, 0 };

	public static int[] imTypeIndexMap = { 0, 1, 2, 3, 4, 5, 6, 7, -1 };

	public static int[] websiteTypeIndexMap = { 1, 2, 0 };

	public static int phoneLabelCount = 7;

	public static int emailLabelCount = 4;

	public static int postalLabelCount = 3;

	public static int imLabelCount = 8;

	public static int websiteLabelCount = 2;


	public static String[] primaryLabelNames = null;

	public static String[] secondaryLabelNames = null;

	public static String[] tertiaryLabelNames = null;

	public static int[] phoneTypeMap;

	public static int[] emailTypeMap;

	public static int[] postalTypeMap;

	public static int[] imTypeMap;

	public static int[] websiteTypeMap;

	public static int phoneLabelLimit;

	public static int emailLabelLimit;

	public static int postalLabelLimit;

	public static int imLabelLimit;

	public static int websiteLabelLimit;

	static {
		// Calling getResources on a null context throws during class loading, so any later use of
		// the class fails as well.
		Resources res = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
		primaryLabelNames = res.getStringArray(R.array.primary_electronic_type_labels);
		secondaryLabelNames = res.getStringArray(R.array.secondary_electronic_type_labels);
		tertiaryLabelNames = res.getStringArray(R.array.tertiary_electronic_type_labels);

		phoneTypeMap = phoneTypeIndexMap;
		emailTypeMap = emailTypeIndexMap;
		postalTypeMap = postalTypeIndexMap;
        imTypeMap = imTypeIndexMap;
        websiteTypeMap = websiteTypeIndexMap;

		phoneLabelLimit = phoneLabelCount;
		emailLabelLimit = emailLabelCount;
		postalLabelLimit = postalLabelCount;
		imLabelLimit = imLabelCount;
		websiteLabelLimit = websiteLabelCount;

        // Both lookup methods read these private arrays, which are filled nowhere else.
        phoneLabels = res.getStringArray(R.array.ql_phone_types);
        emailLabels = res.getStringArray(R.array.ql_email_types);
        groupLabels = res.getStringArray(R.array.ql_group_labels);
        websiteLabels = res.getStringArray(R.array.ql_website_types);
        imLabels = res.getStringArray(R.array.ql_im_types);
    }

	/**
	 * Ids 1 to 7 read index id-1, and ids 8 to 20 read index id itself: type 3 gives
	 * phoneLabels[2], type 7 gives phoneLabels[6], type 8 gives phoneLabels[8]. An index error is
	 * caught and leaves the earlier value in place.
	 */
	public static String getPhoneLabel(int type) {
		String value = "unknown";
		try {
			// For type 0 the value becomes empty, the phoneLabels[-1] lookup that follows throws
			// and is ignored, and the fallback below returns phoneLabels[0]. A negative type keeps
			// "unknown".
			if (type == 0) {
				value = "";
			}
			if (type <= 7) {
				value = phoneLabels[type - 1];
			} else if (type > 7 && type <= 20) {
				value = phoneLabels[type];
			}
		} catch (Exception e) {
		}

        // A type above 20 matches neither branch and keeps "unknown", which is non-empty and is
        // returned unchanged.
        if (value == null || value.length() < 1) {
            value = phoneLabels[0];
        }

        return value;
    }

    /**
     * Chooses the label array by item type: 1 phone, 2 email, 3 website, 4 IM, 7 group; any other
     * type returns "unknown". In each branch the custom id yields vi.getCustomLabel, index errors
     * are ignored, and a null or empty result falls back to entry 0. A null item throws inside the
     * outer try, which logs a warning and returns "unknown".
     */
    public static String getLabelValue(ContactValueItem vi) {
        String value = "unknown";
        try {
            int type = vi.getItemType();
            int labelId = vi.getLabelId();
            if (type == 1) {

                try {
                    // For id 0 the custom label is kept, because the phoneLabels[-1] lookup that
                    // follows throws before it can assign anything.
                    if (labelId == 0) {
                        value = vi.getCustomLabel();
                    }

                    if (labelId <= 7) {
                        value = phoneLabels[labelId - 1];
                    } else if (labelId > 7 && labelId <= 20) {
                        value = phoneLabels[labelId];
                    }
                } catch (Exception e) {

                }

                if (value == null || value.length() < 1) {
                    value = phoneLabels[0];
                }
            }

            // 邮件地址
            else if (type == 2) {
                try {
                    if (labelId == 0) {
                        value = vi.getCustomLabel();
                    } else {
                        value = emailLabels[labelId - 1];
                    }
                } catch (Exception e) {

                }

                if (value == null || value.length() < 1) {
                    value = emailLabels[0];
                }
            }
            // 网址
            else if (type == 3) {
                try {
                    // Websites mark custom with -1 and index the array by the id itself, so id 2
                    // reads websiteLabels[2].
                    if (labelId == -1) {
                        value = vi.getCustomLabel();
                    } else {
                        value = websiteLabels[labelId];
                    }
                } catch (Exception e) {

                }

                if (value == null || value.length() < 1) {
                    value = websiteLabels[0];
                }
            }

            // im
            else if (type == 4) {
                try {
                    if (labelId == 0) {
                        value = vi.getCustomLabel();
                    } else {
                        value = imLabels[labelId - 1];
                    }
                } catch (Exception e) {

                }

                if (value == null || value.length() < 1) {
                    value = imLabels[0];
                }
            }

            // //////////////群组名称///////////////////////
            else if (type == 7) {
                try {
                    if (labelId == 0) {
                        value = vi.getCustomLabel();
                    } else {
                        value = groupLabels[labelId - 1];
                    }
                } catch (Exception e) {

                }

                if (value == null || value.length() < 1) {
                    value = groupLabels[0];
                }
            }
        } catch (Exception e) {
            Log.w("getLabelValue", "not support type");
        }
        return value;
    }

    private static String[] phoneLabels;

    private static String[] emailLabels;

    private static String[] groupLabels;

    private static String[] imLabels;

    private static String[] websiteLabels;

}
