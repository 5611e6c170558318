/*
 * Decides whether a vendor-specific jump may be offered on this device. A stored config flag
 * allows it outright. Otherwise the build time, SDK level, incremental version, manufacturer and
 * brand must pass isMiuiRomSupported, and an account of the vendor's type must exist on the
 * device. Each step logs its result through FileLogger, and failures return false rather than
 * throwing.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Build;

import com.tencent.qqpim.sdk.core.config.ConfigDao;

import java.util.Date;

public class MiuiJumpUtil
{

    public MiuiJumpUtil()
    {
    }

    /**
     * Arguments as passed by isRomInfoMatch: l is the build time in milliseconds, s the SDK level,
     * s1 the incremental version, s2 the manufacturer and s3 the brand.
     */
    private static boolean isMiuiRomSupported(long l, String s, String s1, String s2, String s3)
    {
        try
        {
            // builds older than 2013-10-04 are not supported
            if(l < (new Date(113, 9, 4, 0, 0, 0)).getTime())
                return false;
            // A non-numeric SDK string throws and is caught below, so it counts as unsupported.
            if(Integer.parseInt(s) < 16)
                return false;
            // Date counts the year from 1900 and the month from 0, in the device time zone. This
            // cutoff lies after the first one, and the vendor-branded and two-part-version checks
            // both require a build newer than it.
            Date date = new Date(113, 11, 1, 0, 0, 0);
            if(((s2 != null && s2.equalsIgnoreCase("xiaomi")) || (s3 != null && s3.equalsIgnoreCase("xiaomi"))) && l > date.getTime())
                return true;
            // Splits the version on literal dots. Two parts ending in "0" need the later build
            // time; three parts are compared as strings against "3.10.4" with compareTo.
            String as[] = s1.split("\\.");
            if(as == null)
                return false;
            if(as.length == 2 && as[1] != null && as[1].equals("0"))
            {
                if(l > date.getTime())
                    return true;
            } else
            if(as.length == 3 && s1.compareTo("3.10.4") > 0)
                return true;
        }
        catch(Exception exception)
        {
            // malformed build info counts as not supported
        }
        return false;
    }

    public static boolean isMiuiJumpAvailable()
    {
        // The config flag skips the device checks and their logging.
        if(isMiuiShowFlagSet())
            return true;
        boolean flag = isRomInfoMatch();
        FileLogger.info("MiuiJumpUtil", (new StringBuilder("isRomInfoMatch ")).append(flag).toString());
        if(!flag)
            return false;
        flag = hasXiaomiAccount();
        FileLogger.info("MiuiJumpUtil", (new StringBuilder("isMiuiAccountExist ")).append(flag).toString());
        return flag;
    }

    public static boolean isMiuiShowFlagSet()
    {
        return ConfigDao.getInstance().getBooleanValue("IS_MIUI_SHOW", false);
    }

    public static boolean hasXiaomiAccount()
    {
        try
        {
            // Any exception from the account lookup yields false.
            AccountManager accountmanager = AccountManager.get(com.tencent.qqpim.sdk.core.comm.ContextHolder.appContext);
            if(accountmanager == null)
                return false;
            Account aaccount[] = accountmanager.getAccounts();
            if(aaccount == null)
                return false;
            for(Account account : aaccount)
            {
                // Exact, case-sensitive match on the account type; returns on the first match.
                if(account.type.equals("com.xiaomi"))
                    return true;
            }
            return false;
        }
        catch(Exception exception)
        {
            return false;
        }
    }

    public static boolean isRomInfoMatch()
    {
        // These defaults make the guard below return false if reading Build throws partway.
        long l = 0L;
        String s = null;
        String s1 = null;
        String s2 = null;
        String s3 = null;
        try
        {
            l = Build.TIME;
            s1 = Build.VERSION.SDK;
            s2 = Build.VERSION.INCREMENTAL;
            s3 = Build.MANUFACTURER;
            s = Build.BRAND;
            FileLogger.info("MiuiJumpUtil", (new StringBuilder("time ")).append(l).append(" ").append((new Date(l)).toLocaleString()).toString());
            FileLogger.info("MiuiJumpUtil", (new StringBuilder("sdk ")).append(s1).toString());
            FileLogger.info("MiuiJumpUtil", (new StringBuilder("incremental ")).append(s2).toString());
        }
        catch(Exception exception)
        {
            FileLogger.error("MiuiJumpUtil", exception.toString());
        }
        // The build time and both version strings are required. Manufacturer and brand may be null
        // because the check tests them for null itself.
        if(s1 != null && s2 != null && l != 0L)
            return isMiuiRomSupported(l, s1, s2, s3, s);
        return false;
    }

}
