/*
 * Groups login helpers: result codes, format checks for passwords and QQ account strings, and
 * saving the last login's IMSI and account type to config storage. The IMSI is written through the
 * IConfigDao passed in, while the account type goes through the ConfigDao singleton.
 */
package com.tencent.belnonor.sdk.utils;

import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.defines.AccountTypes;
import com.tencent.belnonor.sdk.interfaces.IConfigDao;

import unnamed.MachineInfoUtil;

public class AccountUtils extends AccountTypes
{
    public static final int RESULT_OK_LOGIN = 100;                          //成功返回
    public static final int RESULT_CANCELED_LOGIN = 101;            //取消返回
    public static final int RESULT_NEEDUPDATE = 102;                     //需要升级的状态
    public static final int RESULT_MUSTUPDATE_CANCELED = 103;     //需要强制升级时用户取消登录
    public static final int RESULT_UNKONW = -1;                       //未知结果

    /**
     * 检查密码是否合法的 正确密码长度为6-16之间，不能包含空格
     *
     * @param pwd 密码
     * @return 是否合法
     */
    public static final boolean isPwdValid(String pwd)
    {
        // Null is tested first, so length() is never called on it; the bounds are inclusive, so 6
        // and 16 characters pass and 5 fails.
        if (null == pwd || pwd.length() < 6 || pwd.length() > 16
                || -1 != pwd.indexOf(" ")
                || -1 != pwd.indexOf(" "))
            return false;
        return true;
    }

    /**
     * Makes the same character checks as isPwdValid but has no length limit, so an empty string
     * passes.
     */
    public static final boolean isPwdValidWeek(String pwd)
    {
        if (null == pwd || -1 != pwd.indexOf(" ")
                || -1 != pwd.indexOf(" "))
            return false;
        return true;
    }

    /**
     * 判断QQ账号是否合法 合法的QQ账号为5-11位，不能以0开头
     *
     * @param qqAccount QQ账号
     * @return 是否合法
     */
    public static final boolean isQQAccountValid(String qqAccount)
    {
        // Checks only the length and the leading zero, not that each character is a digit: "10000"
        // passes and "01234" fails.
        if (qqAccount == null || qqAccount.length() < 5 || qqAccount.length() > 11)
            return false;
        if (qqAccount.startsWith("0"))
            return false;

        return true;
    }

    /**
     * 记录上次登录的IMSI号
     */
    public static void saveLastLoginImsi(IConfigDao configDao)
    {
        configDao.setStringValue("LAST_LOGIN_IMSI", MachineInfoUtil.getImsi());
    }

    /**
     * 记录上次登录所使用的帐号类型
     */
    public static final void saveLastLoginedType(int accountType)
    {
        ConfigDao.getInstance().setIntValue("LAST_LOGINED_ACCOUNT_TYPE", accountType);
    }
}
