package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.telephony.PhoneNumberUtils;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.tccdb.TelNumberLocator;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lazily built singleton that answers phone-number location queries (province, city, operator)
 * from two sources. The constructor tries to create the native-style locator and, only if that
 * works, feeds it two asset buffers through loadData. It then always builds an offline lookup.
 * Each public getter strips separators, calls queryLocation, which asks the offline lookup first
 * and falls back to the locator, and reports numbers for which neither source found a province or
 * city. The getters return "" for a null number or when the account is not in the default country.
 */
public final class PhoneLocationFinder {
    private static PhoneLocationFinder instance = null;
	private TelNumberLocator telNumberLocator = null;
	private PhoneLocationLookup offlineLookup = null;

	/**
	 * The context parameter is used only for loadData; the locator itself is built with the
	 * application context. A failed construction leaves the locator null, which later disables
	 * both the fallback query and reporting.
	 */
	private PhoneLocationFinder(Context context) {
		try {
			telNumberLocator = new TelNumberLocator(PhoneBookUtils.APPLICATION_CONTEXT);
		} catch (Throwable ex) {
			telNumberLocator = null;
			Log.w("gray", "TelLocationFinder" + ex.getMessage());
		}
        if (telNumberLocator != null) {
            loadData( context );
        }
        // offlineLookup is always null here, so the offline lookup is always created and loaded.
        if(offlineLookup == null){
			offlineLookup = new PhoneLocationLookup();
			offlineLookup.ensureLoaded();
        }
	}
	
   /**
    * Reads two data buffers and hands them to the locator. The first comes from a private copy of
    * the asset when copyAssetsFileName returns a name, else straight from assets; if reading fails
    * that resource file is deleted through FileUtil. The second is read from assets only. Every
    * failure is logged, never thrown.
    */
   public void loadData(Context ctx) {
        byte[] dbBuffer = null;
        byte[] ydBuffer = null;

        InputStream input = null;
        try {
            String fileName = "nldb.sdb";
            String str = FileUtil.copyAssetsFileName(ctx, fileName, false);
            if (str != null) {
                input = ctx.openFileInput(str);
            } else {
                input = ctx.getResources().getAssets().open(fileName, AssetManager.ACCESS_RANDOM);
            }
            dbBuffer = new byte[input.available()];
            input.read(dbBuffer, 0, input.available());
        } catch (Throwable e) {
            FileUtil.deleteResFile("nldb.sdb");
            Log.w("TelLocationFinder", e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.w("", "IOException", e);
                }
            }
        }
        input = null;
        try {
            input = ctx.getResources().getAssets().open("yd.sdb", AssetManager.ACCESS_RANDOM);
            ydBuffer = new byte[input.available()];
            input.read(ydBuffer, 0, input.available());
        } catch (Throwable e) {
            Log.w("TelLocationFinder", e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        if(dbBuffer == null){
            Log.w("gray", "loadTelNumberLocator dbBuffer == null");
        }
        if(ydBuffer == null){
            Log.w("gray", "loadTelNumberLocator ydBuffer == null");
        }

        try {
            // The locator is loaded only when both buffers were read; one missing buffer leaves it
            // unloaded.
            if(telNumberLocator != null && dbBuffer != null && ydBuffer != null){
                telNumberLocator.loadData(dbBuffer, ydBuffer);
            }
        } catch (Throwable e) {
            Log.w("TelLocationFinder", "load nldb or yd data error : " + e);
        }
	}

	/**
	 * Returns only the part of the city after its first space. Example: "ab cd" gives "cd"; a
	 * space at index 0, or none, keeps the whole city text.
	 */
	public String getCityName(String phoneNumber) {
		String name = "";
		if (phoneNumber == null) {
			return name;
		}
		if (!WxAccountManager.isDefaultCountry()) {
		    return name;
        }
		String num = PhoneNumberUtils.stripSeparators(phoneNumber);
		StringBuffer province = new StringBuffer();
		StringBuffer city = new StringBuffer();
		StringBuffer isp = new StringBuffer();
		queryLocation(province, city, isp, num, false);
		if (city.length() > 0) {
			int index = city.indexOf(" ");
			if (index > 0 && (index < city.length())) {
				name = city.substring(index + 1);
			} else {
				name = city.toString();
			}
		}
		// Nothing matched, so the number may be sent for statistics.
		if (province.length() <= 0 && city.length() <= 0) {
			reportUnknownNumber(num);	
		}
		return name;

	}
	
	/**
	 * 归属地（城市去掉空格）加运营商
	 */
	public String getFullLocation(String phoneNumber) {
		String name = "";
		if (phoneNumber == null) {
			return name;
		}
		if (!WxAccountManager.isDefaultCountry()) {
		    return name;
        }
		String num = PhoneNumberUtils.stripSeparators(phoneNumber);
		StringBuffer province = new StringBuffer();
		StringBuffer city = new StringBuffer();
		StringBuffer isp = new StringBuffer();
		queryLocation(province, city, isp, num, false);
		if (province.length() <= 0 && city.length() <= 0) {
			reportUnknownNumber(num);	
		}
		city = new StringBuffer(city.toString().replace(" ", ""));
		name = province.append(city).append(" ").append(isp).toString();
		return name;
	}
	
    /**
     * Returns only the operator text, or "" when nothing matched.
     */
    public String getIspName(String phoneNumber) {
        String name = "";
        if (phoneNumber == null) {
            return name;
        }
        if (!WxAccountManager.isDefaultCountry()) {
            return name;
        }
        String num = PhoneNumberUtils.stripSeparators(phoneNumber);
        StringBuffer province = new StringBuffer();
        StringBuffer city = new StringBuffer();
        StringBuffer isp = new StringBuffer();
        queryLocation(province, city, isp, num, false);
        if (province.length() <= 0 && city.length() <= 0) {
			reportUnknownNumber(num);
        }
        name = isp.toString();
        return name;
    }

	/**
	 * Like getFullLocation but without the operator part and its separating space.
	 */
	public String getRegionName(String phoneNumber) {
		String name = "";
		if (phoneNumber == null) {
			return name;
		}
		if (!WxAccountManager.isDefaultCountry()) {
		    return name;
        }
		String num = PhoneNumberUtils.stripSeparators(phoneNumber);
		StringBuffer province = new StringBuffer();
		StringBuffer city = new StringBuffer();
		StringBuffer isp = new StringBuffer();
		queryLocation(province, city, isp, num, false);
		if (province.length() <= 0 && city.length() <= 0) {
            reportUnknownNumber(num);
		}
		city = new StringBuffer(city.toString().replace(" ", ""));
		name = province.append(city).toString();
		return name;
	}

	/**
	 * Reports only when the locator exists and the number passes the mobile-number check.
	 */
	private void reportUnknownNumber(String number) {
		if (telNumberLocator == null || !PhoneBookUtils.isValidMobileNumber(number)) {
			return;
		}
		StatReporter.report(7, 3, number);	
	}

    /**
     * The first call builds the instance with the application context. Later calls return that
     * same object.
     */
    public static PhoneLocationFinder getInstance() {
        if (instance == null) {
            synchronized (PhoneLocationFinder.class) {
                if (instance == null) {
                    instance = new PhoneLocationFinder(PhoneBookUtils.APPLICATION_CONTEXT);
                }
            }
        }
        return instance;
    }

	public void release() {
		if (offlineLookup != null) {
			offlineLookup.loadData();
		}
	}

	/**
	 * A positive id from the offline lookup counts as a match. Zero or negative, or no offline
	 * lookup, falls back to the locator, whose exceptions are logged and swallowed.
	 */
	private void queryLocation(StringBuffer province, StringBuffer city, StringBuffer isp, String number, boolean reportNumber) {
		int id = -1;
		if(offlineLookup != null){
			id = offlineLookup.matchLocation(province, city, isp, number);
		}
		if (id <= 0) {
			try {
				if (telNumberLocator != null) {
					telNumberLocator.getLocation(province, city, isp, number, false);
				}
			} catch (Exception e) {
				Log.w("TelLocationFinder", e);
			}
		}
	}
}
