/*
 * Holds the MMS service center, proxy and port for one SIM, either given directly or looked up in
 * the telephony carriers table. The lookup constructor filters APN rows, takes the first row that
 * has both an MMSC and a proxy, and falls back to DefaultAPN values when no MMSC was read.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;

import com.tencent.pb.adaptation.dualsim.common.DefaultAPN;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.intercept.common.InterceptDefine.PbType;

public class MmsTransactionSettings {
    /**
     * This is the query projection, and the cursor reads below use positions in it: 1 is mmsc, 3
     * proxy, 4 port, 5 mmsproxy and 6 mmsport. Reordering the array breaks those reads.
     */
    private static final String[] CARRIER_COLUMNS;
    /**
     * Starts at -1 until a value is supplied, parsed or taken from the defaults.
     */
    private int port;
    public int pbType;
    private String mmsc;
    private String proxyAddress;
    public int simId;

    static {
        CARRIER_COLUMNS = new String[] {
                "type", "mmsc", "numeric", "proxy", "port", "mmsproxy", "mmsport", "apn"
        };
    }

    public MmsTransactionSettings(String mmsc, String proxyAddress, int port, int simId) {
        this.port = -1;
        this.pbType = PbType.ENone.ordinal();
        this.mmsc = mmsc;
        this.proxyAddress = proxyAddress;
        this.port = port;
        this.simId = simId;
    }

    public MmsTransactionSettings(Context context, String apnName, int simId) {
        this.port = -1;
        this.pbType = PbType.ENone.ordinal();
        this.simId = simId;
        SafeContentResolver resolver = new SafeContentResolver(context);
        StringBuilder where = new StringBuilder();
        SafeCursor cr = null;
        where.append("( ").append("type").append(" like '%").append("mms").append("%'")
                .append(" OR ").append("type").append(" = '*' )");
        // The filter so far is ( type like '%mms%' OR type = '*' ). When the IMSI has at least
        // five characters, its first five narrow numeric by prefix; for example, an IMSI starting
        // 12345 adds AND numeric like '12345%'. A shorter or empty IMSI leaves the numeric filter
        // off.
        String numeric = DualSimManager.getInstance().getImsi(simId, context);
        if (!TextUtils.isEmpty(numeric) && (numeric.length() >= 5)) {
            where.append(" AND ").append("numeric").append(" like '").
                    append(numeric.substring(0, 5)).append("%'");
        }
        try {
            int simSlot = DualSimManager.getInstance().getSimSlotNum();
            String[] whereArgs = null;
            // With more than one SIM slot, the query goes to the per-SIM carriers Uri with the APN
            // name passed through getFilterAPNName. Otherwise it reads the current rows of the
            // platform carriers table with the name as given. A null apnName adds no apn filter in
            // either case.
            if (simSlot > 1) {
                if (apnName != null) {
                    where.append(" AND apn = ?");
                    whereArgs = new String[] { DualSimManager.getInstance().getFilterAPNName(apnName) };
                }
                String whereCondition = where.toString();
                Log.d("pbmms", "TransactionSettings", "selection = " + whereCondition);
                cr = resolver.query(DualSimManager.getInstance().getCarriersUri(simId),
                        CARRIER_COLUMNS, whereCondition, whereArgs, null);
            } else {
                if (apnName != null) {
                    where.append(" AND apn = ?");
                    whereArgs = new String[] { apnName };
                }
                Uri uri = Telephony.Carriers.CONTENT_URI;
                cr = resolver.query(Uri.withAppendedPath(uri, "current"), CARRIER_COLUMNS,
                        where.toString(), whereArgs, null);
            }
            if (cr != null) {
                Log.d("pbmms", "TransactionSettings" + " count ==" + cr.getCount() + " apnname=" + apnName);
            }
            // Each row needs an mmsc. mmsproxy and mmsport are preferred, with proxy and port as
            // the fallback pair, and a row with neither proxy is skipped. The first row that
            // passes ends the loop. Because the fields are assigned before the checks, a skipped
            // row still leaves its mmsc in the field.
            while (cr != null && cr.moveToNext()) {
                mmsc = cr.getString(1);
                Log.d("pbmms", "TransactionSettings" + " mmsc", mmsc);
                if (StringUtils.isNullOrEmpty(mmsc)) {
                    continue;
                }
                proxyAddress = cr.getString(5);
                Log.d("pbmms", "TransactionSettings" + " proxy", proxyAddress);
                int portIndex = 6;
                if (StringUtils.isNullOrEmpty(proxyAddress)) {
                    proxyAddress = cr.getString(3);
                    Log.d("pbmms", "TransactionSettings" + " proxy", proxyAddress);
                    portIndex = 4;
                }
                if (StringUtils.isNullOrEmpty(proxyAddress)) {
                    continue;
                }
                String portString = cr.getString(portIndex);
                Log.d("pbmms", "TransactionSettings" + " port", portString);
                // An unparsable or empty port leaves port at -1, and the row is still used.
                try {
                    port = Integer.parseInt(portString);
                } catch (NumberFormatException e) {
                    if (TextUtils.isEmpty(portString)) {
                        Log.w("pbmms",
                                "TransactionSettings" + " mms port not set!");
                    }
                }
                break;
            }
        } catch (Throwable e) {
            // Any failure is logged and the cursor is closed and nulled here, so the finally block
            // does not close it again. Fields read before the failure keep their values.
            Log.w("pbmms", "TransactionSettings" + " e=" +
                    e);
            if (cr != null) {
                cr.close();
                cr = null;
            }
        }
        finally {
            if (cr != null) {
                cr.close();
            }
        }

        // Defaults apply only when no MMSC was read. With no APN name, one is chosen from the SIM
        // carrier code, and any unrecognised code is treated like 0.
        if (StringUtils.isNullOrEmpty(mmsc)) {
            Log.w("pbmms", "TransactionSettings" + " Apn is not found in Database!");
            if (apnName == null) {
                int operator;
                operator = PhoneBookUtils.getSimCarrier(simId);// = 0/1/2 CMCC/CUCC/CTCC
                if (operator == 0) {
                    apnName = "cmwap";
                } else if (operator == 2) {
                    apnName = "ctwap";
                } else if (operator == 1) {
                    apnName = "uniwap";
                } else {
                    apnName = "cmwap";
                }
            }
            mmsc = DefaultAPN.getServiceCenter(apnName);
            proxyAddress = DefaultAPN.getProxyAddress(apnName);
            port = DefaultAPN.getProxyPort(apnName);
            Log.d("pbmms", "Default APN: APN name", apnName);
            Log.d("pbmms", "Default APN: mServiceCenter", mmsc);
            Log.d("pbmms", "Default APN: mProxyAddress", proxyAddress);
            Log.d("pbmms", "Default APN: mProxyPort", port);
        }
    }

    public String getMmsc() {
        return mmsc;
    }

    public String getProxyAddress() {
        return proxyAddress;
    }

    public int getPort() {
        return port;
    }

    /**
     * A proxy made only of spaces counts as none; for example, "  " gives false.
     */
    public boolean hasProxy() {
        return proxyAddress != null && proxyAddress.trim().length() != 0;
    }
}
