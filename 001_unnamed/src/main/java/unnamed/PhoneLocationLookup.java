/*
 * Caches a map from number prefix to location data and looks numbers up by the 7-digit prefix of
 * their last 11 characters, writing results into buffers the caller supplies. The map is built
 * under a static lock that all instances share, and matchLocation reads it, so it must be loaded
 * first through ensureLoaded() or loadData().
 */
package unnamed;

import java.util.HashMap;

// 电话归属地查询
public class PhoneLocationLookup {

    // 号码前缀到归属地数据的映射
    private HashMap<String, SubTelLocData> prefixMap = null;
    private static Object lock = new Object();

    public void ensureLoaded() {
        if (prefixMap == null) {
            loadData();
        }
    }

    public void loadData() {
        synchronized (lock) {
            prefixMap = new HashMap<String, SubTelLocData>();
            // 加载所有手机号归属地数据到缓存
            SubTelNumDao.loadSubTelLocDatas(prefixMap);
        }
    }

    /**
     * 获取归属地，前三个参数为传出的结果，最后一个为传进去的phoneNumber；找到返回1，否则返回-1
     */
    public int matchLocation(StringBuffer broker, StringBuffer location, StringBuffer opertor,
            String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 11) {
            return -1;
        }
        // Keeps the last 11 characters and uses their first 7 as the key: "+8613912345678" becomes
        // "13912345678", then "1391234".
        int length = phoneNumber.length();
        // 取号码的后11位
        phoneNumber = phoneNumber.substring(length - 11, length);

        SubTelLocData telLocData;
        // 用前7位号段查找
        String filterPhone = phoneNumber.substring(0, 7);
        synchronized (lock) {
            telLocData = prefixMap.get(filterPhone);
        }
        if (telLocData != null) {
            // A hit appends without clearing the buffers first; the city is added only when it is
            // non-blank and differs from the province.
            location.append(telLocData.prov).append(" ");
            // 当省、市一样的时候,只显示省信息
            if (!StringUtils.isWhitespaceOnly(telLocData.city)
                    && !telLocData.city.equals(telLocData.prov)) {
                location.append(telLocData.city);
            }
            opertor.append(telLocData.oper);
            return 1;
        }

        // A miss clears all three buffers.
        location.replace(0, location.length(), "");
        opertor.replace(0, opertor.length(), "");
        broker.replace(0, broker.length(), "");
        return -1;
    }

}
