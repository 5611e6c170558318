package com.tencent.qqpim.sdk.adaptive.adaptive;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.belnonor.sdk.adaptive.config.ConfigLoader;
import com.tencent.belnonor.sdk.interfaces.IGroupDao;
import com.tencent.qqpim.sdk.accesslayer.interfaces.basic.IDao;

import unnamed.FileLogger;

/**
 * Picks the DAOs for this device. The adaptive configuration (assets, read by ConfigLoader) names
 * per device model the classes of its contact, group, message, call log and utils DAOs; each is
 * made on first use with a (Context) constructor and kept (the DAOs' constructors ask this
 * manager for the others, so none is made while the manager itself is being built). A DAO the configuration does not name stays
 * null, and its getIDao/getInstance then makes and registers the standard one.
 */
public class AdaptiveDaoManager {
    private static final String TAG = "AdaptiveDaoManager";
    private static AdaptiveDaoManager instance = null;

    private final Context context;
    private final ConfigLoader config;
    private IDao contactDao;
    private IGroupDao groupDao;
    private IDao smsDao;
    private IDao callLogDao;
    private AdaptiveUtilsDao utilsDao;
    private boolean contactTried, groupTried, smsTried, callLogTried;

    private AdaptiveDaoManager(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        config = new ConfigLoader(this.context);
        config.initiallize();
    }

    public static synchronized AdaptiveDaoManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdaptiveDaoManager(context);
        }
        return instance;
    }

    private Object create(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            return Class.forName(className.trim()).getConstructor(Context.class).newInstance(context);
        } catch (Throwable t) {
            FileLogger.e(TAG, "create " + className + " " + t.toString());
            return null;
        }
    }

    public synchronized IDao getContactDao() {
        if (contactDao == null && !contactTried) {
            contactTried = true;
            contactDao = (IDao) create(config.getContactDaoString());
        }
        return contactDao;
    }

    public synchronized void setContactDao(IDao dao) {
        contactDao = dao;
    }

    public synchronized IGroupDao getGroupDao() {
        if (groupDao == null && !groupTried) {
            groupTried = true;
            groupDao = (IGroupDao) create(config.getGroupDaoString());
        }
        return groupDao;
    }

    public synchronized void setGroupDao(IGroupDao dao) {
        groupDao = dao;
    }

    /** The message DAO. */
    public synchronized IDao getDao() {
        if (smsDao == null && !smsTried) {
            smsTried = true;
            smsDao = (IDao) create(config.getSmsDaoString());
        }
        return smsDao;
    }

    public synchronized void setDao(IDao dao) {
        smsDao = dao;
    }

    public synchronized IDao getCallLogDao() {
        if (callLogDao == null && !callLogTried) {
            callLogTried = true;
            callLogDao = (IDao) create(config.getCalllogDaoString());
        }
        return callLogDao;
    }

    public synchronized void setCallLogDao(IDao dao) {
        callLogDao = dao;
    }

    /** The utils DAO of this device, the standard one when none is configured. */
    public synchronized AdaptiveUtilsDao getSimAdapter() {
        if (utilsDao == null) {
            utilsDao = (AdaptiveUtilsDao) create(config.getUtilsDaoString());
        }
        if (utilsDao == null) {
            utilsDao = new AdaptiveUtilsDao(context);
        }
        return utilsDao;
    }
}
