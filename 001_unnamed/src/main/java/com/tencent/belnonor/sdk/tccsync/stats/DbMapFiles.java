/*
 * Builds the per-account map file paths under the shared map directory, one method per data kind;
 * each returns null when the uin is null.
 */
package com.tencent.belnonor.sdk.tccsync.stats;

import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

public class DbMapFiles {

    
    public static String getSecSmsDbMapPath(String uin) {
        if (uin == null) return null;
        // No separator is added here: the directory string is joined straight to the uin, giving
        // directory + uin + "_secsms_db.map", and the other methods follow the same pattern.
        return (BelnoNorUtils.getMapDir()) + uin + "_secsms_" + "db.map";
    }
    
    public static String getBwlistDbMapPath(String uin) {
        if (uin == null) return null;
        return (BelnoNorUtils.getMapDir()) + uin + "_bwlist_" + "db.map";
    }
    
    public static String getContactDbMapPath(String uin) {
        if (uin == null) return null;
        return (BelnoNorUtils.getMapDir()) + uin + "_contact_" + "db.map";
    }

    public static String getSmsDbMapPath(String uin) {
        if (uin == null) return null;
        return (BelnoNorUtils.getMapDir()) + uin + "_sms_" + "db.map";
    }
    
    public static String getCalllogDbMapPath(String uin) {
        if (uin == null) return null;
        return (BelnoNorUtils.getMapDir()) + uin + "_calllog_" + "db.map";
    }
}
