package com.tencent.belnonor.sdk.defines;

import unnamed.FileLogger;

/**
 * Define the Class package PATH for the code specific App.
 */
public class ClassDefiner {

    /**
     * Order must match LoginModelIndex: entry N is the class for toInt() == N. Reordering silently
     * maps an index to a different class.
     */
    private static final String[] loginModelClassNames = new String[] {
            "com.tencent.qqpim.sdk.apps.account.qq.QQLoginModel",
            "com.tencent.belnonor.sdk.apps.account.mobile.MobileLoginModel",
            "com.tencent.belnonor.sdk.apps.account.thirdparty.ThirdPartyLoginModel",
            "com.tencent.belnonor.sdk.apps.account.thirdparty.VKeyLoginModel",
            "com.tencent.qqpim.sdk.apps.account.qq.QQLoginModelVkey" };

    /**
     * Order must match SyncProcessorIndex values.
     */
    private static final String[] syncProcessorClassNames = new String[] {
            "com.tencent.qqpim.sdk.sync.datasync.dhw.DhwSyncProcessor",
            "com.tencent.qqpim.sdk.sync.datasync.tcc.TccSyncProcessor" };

    /**
     * Order must match DaoClassIndex values.
     */
    private static final String[] daoClassNames = new String[] {
            "com.tencent.qqpim.sdk.sync.contact.SYSContactDao",
            "com.tencent.qqpim.sdk.sync.sms.SYSSmsDao",
            "com.tencent.qqpim.sdk.sync.calllog.SYSCallLogDao" };

    /**
     * Order must match VCardClassIndex values. VCard.getVCard depends on this to choose the
     * contact, SMS or call log class.
     */
    private static final String[] vCardClassNames = new String[] {
            "com.tencent.belnonor.sdk.defines.VCard4Contact",
            "com.tencent.qqpim.sdk.defines.VCard4SMS",
            "com.tencent.qqpim.sdk.defines.VCard4CallLog" };

    private static final String[] pictureProviderClassNames = new String[] {
            "com.tencent.belnonor.transfer.services.data.dataprovider.media.dataProcess.PictureProvider" };

    /**
     * Order must match NetAdapterIndex values.
     */
    private static final String[] netAdapterClassNames = new String[] { "com.tencent.belnonor.sdk.libs.netengine.DhwNetAdapter" };

    /**
     * Get Class name for the Login module of current App. eg:
     * "com.tencent.qqpim.sdk.apps.account.qq.QQLoginModel"
     * 
     * @param nIndex index in the login model table.
     * @return Class Name or NULL for invalid Index.
     */
    public static String getLoginClassName(int nIndex) {
        String strClassName = null;

        // A negative or too-large index is logged and yields null instead of throwing. Callers
        // must handle null.
        try {
            strClassName = ClassDefiner.loginModelClassNames[nIndex];
        } catch (IndexOutOfBoundsException e) {
            FileLogger.e("ClassDefiner", "getLoginClassName()" + e.toString());
        }

        return strClassName;
    }

    /**
     * Get Class name for the DataSync module of current App. eg:
     * "com.tencent.qqpim.sdk.sync.datasync.dhw.DhwSyncProcessor"
     * 
     * @param nIndex index in the sync processor table.
     * @return Class Name or NULL for invalid Index.
     */
    public static String getSyncClassName(int nIndex) {
        String strClassName = null;

        // Out-of-range index gives null, as in getLoginClassName.
        try {
            strClassName = ClassDefiner.syncProcessorClassNames[nIndex];
        } catch (IndexOutOfBoundsException e) {
            FileLogger.e("ClassDefiner", "getSyncClassName()" + e.toString());
        }

        return strClassName;
    }

    /**
     * Get Class name for the Data Access Object Class. eg:
     * "com.tencent.qqpim.sdk.sync.contact.SYSContactDao"
     * 
     * @param nIndex index in the dao table.
     * @return Class Name or NULL for invalid Index.
     */
    public static String getDaoClassName(int nIndex) {
        String strClassName = null;

        // Out-of-range index gives null, as in getLoginClassName.
        try {
            strClassName = ClassDefiner.daoClassNames[nIndex];
        } catch (IndexOutOfBoundsException e) {
            FileLogger.e("ClassDefiner", "getDaoClassName()" + e.toString());
        }

        return strClassName;
    }

    /**
     * Get Class name for the VCard Class. eg:
     * "com.tencent.belnonor.sdk.defines.VCard4Contact"
     * 
     * @param nIndex index in the vCard table.
     * @return Class Name or NULL for invalid Index.
     */
    public static String getVCardClassName(int nIndex) {
        String strClassName = null;

        // Out-of-range index gives null. VCard.getVCard then fails at Class.forName and returns
        // null.
        try {
            strClassName = ClassDefiner.vCardClassNames[nIndex];
        } catch (IndexOutOfBoundsException e) {
            FileLogger.e("ClassDefiner", "getVCardClassName()" + e.toString());
        }

        return strClassName;
    }

    /**
     * Get Class name for the NetEngine Adapter. eg:
     * "com.tencent.belnonor.sdk.libs.netengine.DhwNetAdapter"
     * 
     * @param nIndex index in the net adapter table.
     * @return Class Name or NULL for invalid Index.
     */
    public static String getNetAdapterClassName(int nIndex) {
        String strClassName = null;

        // Out-of-range index gives null, as in getLoginClassName.
        try {
            strClassName = ClassDefiner.netAdapterClassNames[nIndex];
        } catch (IndexOutOfBoundsException e) {
            FileLogger.e("ClassDefiner", "getNetAdapterClassName()" + e.toString());
        }

        return strClassName;
    }
}
