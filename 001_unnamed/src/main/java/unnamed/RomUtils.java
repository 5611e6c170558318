/*
 * Returns a ROM tag taken from the first system property in S_ROM_PROP that has a non-empty value,
 * prefixed with the name at the same index, or "rom_default" when none is set.
 */
package unnamed;

/**
 * Get Rom information
 * 
 */
public class RomUtils
{

    private static final String[] S_ROM_PROP = new String[]
    {
            "ro.miui.ui.version.name",
            "ro.baidu.build.version.release",
            "ro.cm.version",
            "ro.build.version.newbee.display"
    };
    /**
     * Pairs with S_ROM_PROP by index, so both arrays must keep the same length and order.
     */
    private static final String[] S_ROM_NAME = new String[]
    {
            "Mi_",
            "BaiDu_",
            "CM_",
            "NewBee_"
    };

    public static String getRomName()
    {
        for (int i = 0; i < S_ROM_PROP.length; i++)
        {
            String romVersion = android.os.SystemProperties.get(S_ROM_PROP[i]);
            if (!StringUtils.isEmpty(romVersion))
            {
                romVersion = S_ROM_NAME[i] + romVersion;
                return romVersion;
            }
        }
        return "rom_default";
    }

}
