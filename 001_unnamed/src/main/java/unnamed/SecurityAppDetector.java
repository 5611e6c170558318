/*
 * Reports which packages from a fixed table are installed, but only on rooted devices, as a
 * comma-joined list of short names.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

public class SecurityAppDetector
{
    // package name followed by its short report name
    private static final String[] vendorSafeApps      = new String[]
                                                      {
    	"com.qihoo360.mobilesafe",
        "360",
        "com.tencent.qqpimsecure",
        "qq",
        "com.lbe.security",
        "lbe",
        "com.anguanjia.safe",
        "anguanjia",
        "com.lenovo.safecenter",
        "le"
    };
    
    public static String getSafeAppNames(){
        if (RootShell.isRooted())
        {
            StringBuilder safeApps = new StringBuilder();
            // The table holds package and name pairs, so the loop steps by 2 and the table must
            // have even length; each installed package adds its name and a comma.
            for (int i = 0; i < vendorSafeApps.length; i += 2)
            {
                if (PhoneBookUtils.isPackageInstalled(vendorSafeApps[i]))
                {
                    safeApps.append(vendorSafeApps[i + 1]);
                    safeApps.append(",");
                }
            }
            // The trailing comma is cut, so two matches give "n1,n2"; a rooted device with no
            // match also gets "noroot".
            return safeApps.length() > 0 ? 
                    safeApps.substring(0, safeApps.length() - 1) : "noroot";

        }
        else
        {
            return "noroot";
        }
    }
    
    public static boolean hasLbeSecurity(){
        return PhoneBookUtils.isPackageInstalled("com.lbe.security");
    }
    
    public static boolean hasBelnoNorSecure(){
        return PhoneBookUtils.isPackageInstalled("com.tencent.qqpimsecure");
    }
}
