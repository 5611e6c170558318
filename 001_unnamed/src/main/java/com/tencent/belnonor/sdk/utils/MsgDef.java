/*
 * Declares the int message codes that identify events for common, login, mobile, software, SMS,
 * SIM, setting, main UI, UI, private cloud, local backup, business logic and call log handling.
 * Most codes are a private section base plus a small offset, so each section owns its own numeric
 * range, such as 0x2000 for login or 0x00010000 for private cloud. All members are compile-time
 * constants, so their values are copied into the classes that use them, and those classes must be
 * recompiled after any value changes.
 */
package com.tencent.belnonor.sdk.utils;

/**
 * Bases step by 0x1000 from 0x1000 to 0x9000, then sit at 0x00010000 and from 0x00110000 to
 * 0x00130000 in steps of 0x10000. No offset here goes past 0x23, so sections cannot collide as
 * long as new offsets stay below 0x1000. Offsets are not always contiguous: common skips 0x1003,
 * UI skips 0x004 to 0x00c and local backup skips 0x05 and 0x09. Security codes run from 0x00010001
 * to 0x0001000B without gaps, and the only business logic code is 0x00120001.
 */
public class MsgDef
{
    //通用消息
    //用户停止操作
    public static final int MSG_COMMON_USER_STOPPED = 0x1001;
    //网络错误，无法连接。
    public static final int MSG_COMMON_NET_BUSY = 0x1002;
    //网络错误，服务器拒绝。
    public static final int MSG_COMMON_NETWORK_REFUSE = 0x1004;

    //私有云消息基数
    private static final int MSG_SECTION_START_SECURITY = 0x00010000;

    //私有云初始化结束(包括成功和失败)
    public static final int MSG_SECURITY_INIT_FINISH = MSG_SECTION_START_SECURITY + 0x1;
    //私有云设备异常
    public static final int MSG_SECURITY_DEVICE_LIMIT = MSG_SECTION_START_SECURITY + 0x2;
    //私有云协议交互返回
    public static final int MSG_SECURITY_INIT_PROTOCOL_SUCC = MSG_SECTION_START_SECURITY + 0x3;
    //私有云loginkey过期
    public static final int MSG_SECURITY_LOGINKEY_EXPIRED = MSG_SECTION_START_SECURITY + 0x4;
    //私有云绑定私有云队验证码返回
    public static final int MSG_SECURITY_BIND_VERIFYCODE_SUCC = MSG_SECTION_START_SECURITY + 0x5;
    //私有云需要个人密码
    public static final int MSG_SECURITY_NEED_PIMPWD = MSG_SECTION_START_SECURITY + 0x6;
    //私有云授权返回
    public static final int MSG_SECURITY_AUTHORIZATION_SUCC = MSG_SECTION_START_SECURITY + 0x7;
    //私有云未知错误返回
    public static final int MSG_SECURITY_INIT_UNKNOW = MSG_SECTION_START_SECURITY + 0x8;
    //私有云服务器维护
    public static final int MSG_SECURITY_INIT_SERVER_MAINTANCE = MSG_SECTION_START_SECURITY + 0x9;
    //私有云服务器版本限制
    public static final int MSG_SECURITY_INIT_VERSION_LIMIT = MSG_SECTION_START_SECURITY + 0xa;

    //私有云用户取消
    public static final int MSG_SECURITY_INIT_USER_CANCE = MSG_SECTION_START_SECURITY + 0xb;

    //UI消息基数
    private static final int MSG_SECTION_START_UI = 0x00009000;
    //超链接消息
    public static final int MSG_UI_HYPER_LINK_CLICK = MSG_SECTION_START_UI + 0x001;
    //虚拟输入框按钮事件
    public static final int MSG_UI_COMPOST_BTN_CLICK = MSG_SECTION_START_UI + 0x002;
    //点击切换布局按钮
    public static final int MSG_UI_LAYOUT_BTN_CLICK = MSG_SECTION_START_UI + 0x003;
    //绑定手机流量部分，点击绑定手机按钮
    public static final int MSG_UI_SECURITY_BIND_MOBILE = MSG_SECTION_START_UI + 0x00d;
    //绑定手机流量部分，点击”不用了”按钮
    public static final int MSG_UI_SECURITY_NOT_BIND_MOBILE = MSG_SECTION_START_UI + 0x00e;
    //绑定成功
    public static final int MSG_UI_SECUTITY_BIND_SUCCESS = MSG_SECTION_START_UI + 0x00f;
    //验证码错误
    public static final int MSG_UI_SECUTITY_BIND_VERIFYCODE_ERROR = MSG_SECTION_START_UI + 0x010;
    //验证码过期
    public static final int MSG_UI_SECUTITY_BIND_VERIFYCODE_EXPIRE = MSG_SECTION_START_UI + 0x011;
    //帐号已绑定,不缺绑
    public static final int MSG_UI_SECUTITY_BIND_ACC_BOUND = MSG_SECTION_START_UI + 0x012;
    //帐号被封禁
    public static final int MSG_UI_SECUTITY_BIND_ACC_UNBOUND = MSG_SECTION_START_UI + 0x013;
    //网络错误，设备登录失败
    public static final int MSG_UI_SECUTITY_BIND_NET_ERROR = MSG_SECTION_START_UI + 0x014;
    //网络错误，发送过于频繁
    public static final int MSG_UI_SECUTITY_BIND_SEND_ERROR = MSG_SECTION_START_UI + 0x015;

    //通用消息基数
    private static final int MSG_SECTION_START_COMMON = 0x00001000;
    //主界面消息基数
    private static final int MSG_SECTION_START_MAINUI = 0x00008000;
    //总个数变化消息
    public static final int MSG_MAINUI_LOCAL_DATA_CHANGED = MSG_SECTION_START_MAINUI + 0x01;
    //网络中的数据项变化
    public static final int MSG_MAINUI_NET_DATA_CHANGED = MSG_SECTION_START_MAINUI + 0x02;
    //同步进度变化
    public static final int MSG_MAINUI_SYNC_PROGRESS_CHANGED = MSG_SECTION_START_MAINUI + 0x03;
    //同步结束
    public static final int MSG_MAINUI_SYNC_FINISHED = MSG_SECTION_START_MAINUI + 0x04;
    //开始同步一个数据
    public static final int MSG_MAINUI_SYNC_ITEM_START = MSG_SECTION_START_MAINUI + 0x05;
    //当前同步项目数据完成
    public static final int MSG_MAINUI_SYNC_ITEM_FINISHED = MSG_SECTION_START_MAINUI + 0x06;

    /**
     * Main UI codes use consecutive offsets 0x01 to 0x0C, so this one is 0x8007. The photo backup
     * codes after it are 0x8008 to 0x800A, and the photo scan progress code is 0x800B. The next
     * free offset is 0x0E, not 0x0D, because MSG_UI_IS_CONTACT_EQUAL at the end of the class is
     * the literal 32781, which equals 0x8000 + 0x0D.
     */
    public static final int MSG_MAINUI_SYNC_LOCAL_SCAN_BEGIN = MSG_SECTION_START_MAINUI + 0x07;
    /** 头像备份开始 */
    public static final int MSG_MAINUI_SYNC_CONTACT_PHOTO_BEGIN = MSG_SECTION_START_MAINUI + 0x08;
    /** 头像备份进度变化 */
    public static final int MSG_MAINUI_SYNC_CONTACT_PHOTO_PROGRESS = MSG_SECTION_START_MAINUI + 0x09;
    /** 头像备份结束 */
    public static final int MSG_MAINUI_SYNC_CONTACT_PHOTO_FINISHED = MSG_SECTION_START_MAINUI + 0x0a;

    /** 本地待备份头像的总进度 */
    public static final int MSG_MAINUI_SYNC_CONTACT_PHOTO_SCAN_PROGRESS = MSG_SECTION_START_MAINUI + 0x0b;

    /**
     * 0x8000 + 0x0C gives 0x800C, or 32780, one below the literal 32781 used by
     * MSG_UI_IS_CONTACT_EQUAL; renumbering either one must keep the two distinct.
     */
    public static final int MAG_INIT_VERIFYCODE_ERROR = MSG_SECTION_START_MAINUI + 0x0c;

    /**
     * 业务逻辑的消息。即在相关事件触发时，需要弹出对话框等消息。
     */
    private static final int MSG_MAINUI_BUSINESS_LOGIC = 0x00120000;

    /**
     * 显示一个对话框
     */
    public static final int MSG_MAINUI_BUSINESS_LOGIC_SHOWDIALOG = MSG_MAINUI_BUSINESS_LOGIC + 0x01;

    /**
     * Software base; its one code is 0x4001. Bases are private, so callers match whole codes and
     * cannot recover a section from a code through this class.
     */
    private static final int MSG_SECTION_START_SOFT = 0x00004000;
    //软件总个数变化
    public static final int MSG_SOFT_NUMBER_REFRESH = MSG_SECTION_START_SOFT + 0x01;

    //登录相关消息
    private static final int MSG_SECTION_START_LOGIN = 0x00002000;
    //! 所有用户登录操作的最终结果
    public static final int MSG_LOGIN_RESULT = MSG_SECTION_START_LOGIN + 0x01;
    //! 用户登录的所有异常情况，如 LCCANCEL 等
    public static final int MSG_LOGIN_EXCEPTION = MSG_SECTION_START_LOGIN + 0x02;

    //! 验证码登录状态
    public static final int MSG_LOGIN_VCODE = MSG_SECTION_START_LOGIN + 0x3;

    //! 没有认证程序返回的结果

    public static final int MSG_LOGIN_PIMPWD = MSG_SECTION_START_LOGIN + 0x4;
    //! 账户类型选择
    public static final int MSG_LOGIN_SELECTCOUNT = MSG_SECTION_START_LOGIN + 0x5;
    //! 低层模块告知需要对腾讯LC文件加密，如果需要则需要弹出对话框
    public static final int MSG_LOGIN_LCCANCELED = MSG_SECTION_START_LOGIN + 0x6;
    //! 检测到有腾讯LC数据文件，需做加密
    public static final int MSG_LOGIN_NEED_LC_CHECK = MSG_SECTION_START_LOGIN + 0x7;
    //! 验证码状态机，用来触发各个UI状态
    public static final int MSG_LOGIN_NEED_VCODE = MSG_SECTION_START_LOGIN + 0x8;

    //! 调用登录界面时，通知低层需要再次输入个人密码
    public static final int MSG_LOGIN_NEED_PIMPWD = MSG_SECTION_START_LOGIN + 0x9;

    /**
     * 0x2000 + 0xA gives 0x200A. From here the login offsets are declared out of order (0xD before
     * 0xB and 0xC, 0x10 before 0xF and 0xE, 0x15 before 0x14), so check the whole group before
     * choosing a new offset: up to 0x23, only 0x12 and 0x13 are unassigned.
     */
    public static final int MSG_LOGIN_DO_LOGIN = MSG_SECTION_START_LOGIN + 0xA;

    //! 个人密码错误，在密码游离状态下去服务器做验证时的结果，会显示错误
    public static final int MSG_LOGIN_WRONG_PWD = MSG_SECTION_START_LOGIN + 0xD;

    //! 点击登录进入到服务器验证个人密码的结果
    public static final int MSG_LOGIN_SUCCEED = MSG_SECTION_START_LOGIN + 0xB;
    //! 个人密码验证处理过程中，帐号输入错误
    public static final int MSG_LOGIN_WRONG_ACCOUNT = MSG_SECTION_START_LOGIN + 0xC;
    //! 网络连接出错
    public static final int MSG_LOGIN_WRONG_NETWORK = MSG_SECTION_START_LOGIN + 0x10;
    //! 个人密码验证处理过程中，网络请求正常个人密码验证失败
    public static final int MSG_LOGIN_WRONG_PIMPWD = MSG_SECTION_START_LOGIN + 0xF;
    //! 个人密码验证处理过程中 密码验证码错误或者过期
    public static final int MSG_LOGIN_WRONG_VCODE = MSG_SECTION_START_LOGIN + 0xE;
    //! 自动登录
    public static final int MSG_LOGIN_AUTO_LOGIN = MSG_SECTION_START_LOGIN + 0x11;

    ////进入登录界面
    public static final int MSG_LOGIN_StartInitUI = MSG_SECTION_START_LOGIN + 0x15;
    //! 逻辑层强制升级时选择不升级，回到登录界面
    public static final int MSG_LOGIN_MUSTUPDATE_BUTCANCELED = MSG_SECTION_START_LOGIN + 0x14;
    //! 选择帐户界面
    public static final int MSG_LOGIN_SELECT_PASSPORT = MSG_SECTION_START_LOGIN + 0x16;
    //! 选择帐户导入
    public static final int MSG_LOGIN_SELECT_ACCOUNTTYPE = MSG_SECTION_START_LOGIN + 0x17;
    /**
     * 0x2018, between MSG_LOGIN_SELECT_ACCOUNTTYPE at 0x2017 and MSG_LOGIN_KEY_STATE_CHECK at
     * 0x2019. From here the group runs consecutively to 0x2023, the highest login code.
     */
    public static final int MSG_LOGIN_INIT_CHECK = MSG_SECTION_START_LOGIN + 0x18;
    //! 调用接口用来判断用户是否进行过登录操作
    public static final int MSG_LOGIN_KEY_STATE_CHECK = MSG_SECTION_START_LOGIN + 0x19;
    //! 传递该命令用户开启个人密码验证
    public static final int MSG_LOGIN_PIM_PWD_VERIFY = MSG_SECTION_START_LOGIN + 0x1A;
    /**
     * 0x201B, two above MSG_LOGIN_KEY_STATE_CHECK at 0x2019. The two names share a stem but are
     * separate values, so a handler that matches one does not receive the other.
     */
    public static final int MSG_LOGIN_KEY_STATE_CHECK_DATACHANG = MSG_SECTION_START_LOGIN + 0x1B;
    /**
     * 0x201C, likewise a separate value from MSG_LOGIN_PIM_PWD_VERIFY at 0x201A.
     */
    public static final int MSG_LOGIN_PIM_PWD_VERIFY_DATACHANG = MSG_SECTION_START_LOGIN + 0x1C;
    //! 软键盘弹出
    public static final int MSG_LOGIN_SOFT_KEYBOARD_UP = MSG_SECTION_START_LOGIN + 0x1D;

    //! 信息流获取验证码
    public static final int MSG_LOGIN_GET_VCODE_SUCCESS = MSG_SECTION_START_LOGIN + 0x1E;
    //! 信息流验证码获取失败
    public static final int MSG_LOGIN_GET_VCODE_FAIL = MSG_SECTION_START_LOGIN + 0x1F;
    //! 信息流登录失败(带有文字提示)
    public static final int MSG_LOGIN_FAIL_WITH_WORDING = MSG_SECTION_START_LOGIN + 0x20;
    //! 信息流登录失败(参数中不带有IMEI)
    public static final int MSG_LOGIN_FAIL_WITHOUT_IMEI = MSG_SECTION_START_LOGIN + 0x21;
    //! 信息流登录失败(不支持同步方式)
    public static final int MSG_LOGIN_FAIL_UNSUPPORTED = MSG_SECTION_START_LOGIN + 0x22;
    //! 信息流登录跳转意图
    public static final int MSG_LOGIN_INTENT = MSG_SECTION_START_LOGIN + 0x23;

    /**
     * SMS base, giving 0x5001 and 0x5002. Sections are not declared in value order: the private
     * cloud base 0x00010000 comes before the UI base 0x9000, and SMS at 0x5000 comes before mobile
     * at 0x3000. Read each base rather than assuming a section continues from the one above it.
     */
    private static final int MSG_SECTION_START_SMS = 0x00005000;
    //短信详细信息汇总完成
    public static final int MSG_SMS_PERMISSION_CHECK_FINISH = MSG_SECTION_START_SMS + 0x01;
    //短信条数刷新
    public static final int MSG_SMS_NUMBER_REFRESH = MSG_SECTION_START_SMS + 0x02;

    //手机数据
    private static final int MSG_SECTION_START_MOBILE = 0x00003000;
    //查询支持的模式返回
    public static final int MSG_MOBILE_QUERY_SUPPORT_MODE_RET = MSG_SECTION_START_MOBILE + 0x01;
    //界面选择忘记密码时的操作
    public static final int MSG_MOBILE_FORGET_AND_REREGISTER = MSG_SECTION_START_MOBILE + 0x02;
    //验证返回的消息
    public static final int MSG_MOBILE_NET_RESULT = MSG_SECTION_START_MOBILE + 0x03;
    //界面上进行交互之后逻辑层的处理结果消息
    public static final int MSG_MOBILE_PROCCESS_RESULT = MSG_SECTION_START_MOBILE + 0x04;
    //需要去服务器验证处理才能发出的消息
    public static final int MSG_MOBILE_SERVER_RESULT = MSG_SECTION_START_MOBILE + 0x05;
    //错误的帐户
    public static final int MSG_MOBILE_WRONG_ACCOUNT = MSG_SECTION_START_MOBILE + 0x06;
    //感谢使用手机数据迁移消息
    public static final int MSG_MOBILE_COUNTRY_CODE_FINISHED = MSG_SECTION_START_MOBILE + 0x07;
    //区号选择
    public static final int MSG_MOBILE_COUNTRY_CODE = MSG_SECTION_START_MOBILE + 0x08;
    //手动输入区号操作
    public static final int MSG_MOBILE_COUNTRY_CODE_OTHER = MSG_SECTION_START_MOBILE + 0x09;
    //手动输入区号后点击OK
    public static final int MSG_MOBILE_COUNTRY_CODE_BTN_OK = MSG_SECTION_START_MOBILE + 0x0A;

    //本地备份恢复消息基数
    private static final int MSG_SECTION_START_LOCALSYNC = 0x00110000;
    /** 备份开始 */
    public static final int MSG_UI_LOCALSYNC_BACKUP_BEGIN = MSG_SECTION_START_LOCALSYNC + 0x01;
    /** 备份结束 */
    public static final int MSG_UI_LOCALSYNC_BACKUP_FINISH = MSG_SECTION_START_LOCALSYNC + 0x02;
    /** 备份状态发生变化 */
    public static final int MSG_UI_LOCALSYNC_BACKUP_STATE_CHANGE = MSG_SECTION_START_LOCALSYNC + 0x03;
    /** 正在备份的软件显示名改变 */
    public static final int MSG_UI_LOCALSYNC_BACKUP_SOFTWARE_NAME = MSG_SECTION_START_LOCALSYNC + 0x04;
    /** 恢复开始 */
    public static final int MSG_UI_LOCALSYNC_RECOVER_BEGIN = MSG_SECTION_START_LOCALSYNC + 0x06;
    /** 恢复结束 */
    public static final int MSG_UI_LOCALSYNC_RECOVER_FINISH = MSG_SECTION_START_LOCALSYNC + 0x07;
    /** 恢复状态发生变化 */
    public static final int MSG_UI_LOCALSYNC_RECOVER_STATE_CHANGE = MSG_SECTION_START_LOCALSYNC + 0x08;
    /** 刷新SD卡空间变化 */
    public static final int MSG_UI_LOCALSYNC_REFRESH = MSG_SECTION_START_LOCALSYNC + 0x0A;
    /** 更新UI */
    public static final int MSG_UI_LOCALSYNC_UPDATE_UI = MSG_SECTION_START_LOCALSYNC + 0x0B;
    /** 动画开始 */
    public static final int MSG_UI_LOCALSYNC_START_ANIMAT = MSG_SECTION_START_LOCALSYNC + 0x0C;

    /**
     * The call log base 0x00130000 continues the 0x10000 steps after local backup (0x00110000) and
     * business logic (0x00120000). It gives 0x00130001 and 0x00130002, the highest codes in the
     * class.
     */
    private static final int MSG_SECTION_START_CALLLOG = 0x00130000;
    /** 通话信息详细信息汇总完成 */
    public static final int MSG_CALLLOG_PERMISSION_CHECK_FINISH = MSG_SECTION_START_CALLLOG + 0x01;
    /** 通话记录条数刷新 */
    public static final int MSG_CALLLOG_NUMBER_REFRESH = MSG_SECTION_START_CALLLOG + 0x02;

    /**
     * SIM base; its one code is 0x6001. The setting base 0x7000 follows, giving 0x7001 and 0x7002,
     * directly below the main UI range at 0x8000.
     */
    private static final int MSG_SECTION_START_SIM = 0x00006000;
    /** 备份SIM卡通讯录完成 */
    public static final int MSG_SIM_BACKUP_FINISHED = MSG_SECTION_START_SIM + 0x01;
    //设置
    private static final int MSG_SECTION_START_SETTING = 0x00007000;
    /** 设置中同步数据类型变化了 */
    public static final int MSG_SETTING_DATA_CHANGE_DATATYPE_CHANGE = MSG_SECTION_START_SETTING + 0x01;
    /** 设置中同步频率变化了 */
    public static final int MSG_SETTING_DATA_CHANGE_FREQ_CHANGE = MSG_SECTION_START_SETTING + 0x02;

    /**
     * 两个头像是否一致
     */
    public static final int MSG_UI_IS_CONTACT_EQUAL = 32781;

}
