/*
 * Lazily created singleton that turns phone numbers into location and carrier text. The
 * constructor tries to build a TelNumberLocator and feed it two data blobs, then builds and loads
 * a PhoneLocationQuery. Each getter returns "" for a null number or when WxAccountManager reports
 * location queries disabled. Otherwise it strips separators, fills province, city and carrier
 * buffers through queryLocation, and shapes them into its own result. Numbers that end with
 * neither province nor city go to reportUnknownNumber.
 */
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

public final class TelLocationFinder {

    /**
     * Created once under the class lock by getInstance and never reset in this class.
     */
    private static TelLocationFinder instance = null;

    private TelNumberLocator telNumberLocator = null;

    private PhoneLocationQuery fallbackLocator = null;

    /**
     * TelNumberLocator is built from the application context; the context parameter is used only
     * to read data files. If that constructor throws, the locator stays null and every lookup
     * relies on PhoneLocationQuery alone.
     */
    private TelLocationFinder(Context context) {
        try {
            telNumberLocator = new TelNumberLocator(PhoneBookUtils.APPLICATION_CONTEXT);
        } catch (Throwable e) {
            telNumberLocator = null;
            Log.w("gray", "TelLocationFinder" + e.getMessage());
        }

        if (telNumberLocator != null) {
            loadLocationData(context);
        }

        if (fallbackLocator == null) {
            fallbackLocator = new PhoneLocationQuery();
            fallbackLocator.ensureLoaded();
        }
    }

    /**
     * Reads all of nldb.sdb, taking the name FileUtil.copyAssetsFileName returns from app file
     * storage or else the asset, plus the yd.sdb asset, into arrays sized by available(). loadData
     * runs only when both arrays loaded and the locator exists; otherwise warnings are logged and
     * nothing is passed to it.
     */
    public void loadLocationData(Context context) {
        byte[] dbData = null;
        byte[] ydData = null;

        InputStream in = null;
        try {         
            // 优先加载/data/data下的文件nldb.sdb，如果没有则尝试加载assets的文件nldb.sdb
            String fn = FileUtil.copyAssetsFileName(context, "nldb.sdb", false);
            if(fn != null) {
                in = context.openFileInput(fn);
                dbData = new byte[in.available()];
                in.read(dbData, 0, in.available());                
            } else {
                in =context.getResources().getAssets().open("nldb.sdb", AssetManager.ACCESS_RANDOM);
                dbData = new byte[in.available()];
                in.read(dbData, 0, in.available());
            }     
        } catch (Throwable e) {
            // 清除损坏的nldb.sdb文件
            FileUtil.deleteResFile("nldb.sdb");
            Log.w("TelLocationFinder", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.w("", "IOException", e);
                }
            }
        }

        InputStream ydIn = null;
        try {
            ydIn = context.getResources().getAssets().open("yd.sdb", AssetManager.ACCESS_RANDOM);
            ydData = new byte[ydIn.available()];
            ydIn.read(ydData, 0, ydIn.available());
        } catch (Throwable e) {
            Log.w("TelLocationFinder", e);
        } finally {
            if (ydIn != null) {
                try {
                    ydIn.close();
                } catch (IOException e) {

                }
            }
        }

        if (dbData == null) {
            Log.w("gray", "loadTelNumberLocator dbBuffer == null");
        }

        if (ydData == null) {
            Log.w("gray", "loadTelNumberLocator ydBuffer == null");
        }

        try {
            if (telNumberLocator != null && dbData != null && ydData != null) {
                telNumberLocator.loadData(dbData, ydData);
            }
        } catch (Throwable e) {
            Log.w("TelLocationFinder", "load nldb or yd data error : " + e);
        }
    }

    /**
     * Returns only city text, ignoring province and carrier.
     */
    public String getDetailedArea(String phoneNumber) {
        if (phoneNumber == null) {
            return "";
        }

        if (!WxAccountManager.isLocationQueryEnabled()) {
            return "";
        }

        // search location, ignore carrier, number type

        String number = phoneNumber;
        String location = "";
        number = PhoneNumberUtils.stripSeparators(number);
        StringBuffer province = new StringBuffer();
        StringBuffer city = new StringBuffer();
        StringBuffer carrier = new StringBuffer();

        queryLocation(province, city, carrier, number, false);

        // If the city text has a space after its first char, only the part after the first space
        // is kept: "X Y" gives "Y", while " Y" and "XY" are returned whole.
        if (city.length() > 0) {
            String content = city.toString();
            int n = content.indexOf(' ');
            if (n > 0 && n < content.length())
                location = content.substring(n + 1);
            else
                location = content;
        }

        if (province.length() == 0 && city.length() == 0) {
            reportUnknownNumber(number);
        }

        return location;
    }

    /** The white-list screen's name for getFullLocation. */
    public String getLocation(String phoneNumber) {
        return getFullLocation(phoneNumber);
    }

    public String getFullLocation(String phoneNumber) {
        if (phoneNumber == null) {
            return "";
        }

        if (!WxAccountManager.isLocationQueryEnabled()) {
            return "";
        }

        // search location, carrier, do not search number type
        String number = phoneNumber;
        String location = "";
        number = PhoneNumberUtils.stripSeparators(number);
        StringBuffer province = new StringBuffer();
        StringBuffer city = new StringBuffer();
        StringBuffer carrier = new StringBuffer();

        queryLocation(province, city, carrier, number, false);

        if (province.length() == 0 && city.length() == 0) {
            reportUnknownNumber(number);
        }

        // Joins province, the city with every space removed, one space and the carrier. For
        // example, "A", "B C" and "D" give "AB D"; the space stays even when a part is empty.
        location = province.append(city.toString().replace(" ", ""))
                .append(" ").append(carrier).toString();

        return location;
    }

    public String getCarrierInfo(String phoneNumber) {
        if (phoneNumber == null) {
            return "";
        }

        if (!WxAccountManager.isLocationQueryEnabled()) {
            return "";
        }
        // search location, carrier, do not search number type
        String number = phoneNumber;
        String location = "";
        number = PhoneNumberUtils.stripSeparators(number);
        StringBuffer province = new StringBuffer();
        StringBuffer city = new StringBuffer();
        StringBuffer carrier = new StringBuffer();

        queryLocation(province, city, carrier, number, false);

        if (province.length() == 0 && city.length() == 0) {
            reportUnknownNumber(number);
        }

        // Only the carrier buffer is returned; province and city matter only for the
        // unknown-number report.
        location = carrier.toString();

        return location;
    }

    public String getRegionName(String phoneNumber) {
        if (phoneNumber == null) {
            return "";
        }

        if (!WxAccountManager.isLocationQueryEnabled()) {
            return "";
        }

        // search location, ignore carrier, number type

        String number = phoneNumber;
        String location = "";
        number = PhoneNumberUtils.stripSeparators(number);
        StringBuffer province = new StringBuffer();
        StringBuffer city = new StringBuffer();
        StringBuffer carrier = new StringBuffer();

        queryLocation(province, city, carrier, number, false);

        if (province.length() == 0 && city.length() == 0) {
            reportUnknownNumber(number);
        }

        // Same join as getFullLocation, but without the space and the carrier.
        location = province.append(city.toString().replace(" ", ""))
                .toString();

        return location;
    }

    /**
     * Reports only when TelNumberLocator was created and PhoneBookUtils accepts the number as a
     * valid mobile number.
     */
    private void reportUnknownNumber(String number) {
        if (telNumberLocator != null
                && PhoneBookUtils.isValidMobileNumber(number)) {
            StatReporter.reportEvent(7, 3, number);
        }
    }

    /**
     * The first call runs the constructor, including both data-file reads, on the calling thread.
     */
    public static TelLocationFinder getInstance() {
        if (instance == null) {
            synchronized (TelLocationFinder.class) {
                if (instance == null) {
                    instance = new TelLocationFinder(
                            PhoneBookUtils.APPLICATION_CONTEXT);
                }
            }
        }

        return instance;
    }

    /**
     * Only calls loadCache on PhoneLocationQuery; the singleton and TelNumberLocator stay in
     * place.
     */
    public void release() {
        if (fallbackLocator != null) {
            fallbackLocator.loadCache();
        }
    }

    /**
     * Fills the caller's buffers in place. A positive result from PhoneLocationQuery ends the
     * search, so TelNumberLocator runs only when that result is 0 or less or the field is null.
     * The buffers are not cleared between the two lookups, and exceptions from TelNumberLocator
     * are logged, not thrown.
     */
    private void queryLocation(StringBuffer province, StringBuffer city,
            StringBuffer carrier, String number, boolean appendCarrierIfFail) {

        // 先查询备用号码库，查不到再查询TelNumberLocator
        int ret = -1;
        if (fallbackLocator != null) {
            ret = fallbackLocator.lookupLocation(province, city, carrier, number);
        }
        if (ret > 0) {
            return;
        }

        try {
            if (telNumberLocator != null) {
                telNumberLocator.getLocation(province, city, carrier, number,
                        false);
            }
        } catch (Exception e) {
            Log.w("TelLocationFinder", e);
        }
    }
}
