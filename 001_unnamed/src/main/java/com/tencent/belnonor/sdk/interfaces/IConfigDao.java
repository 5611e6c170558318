/*
 * Defines a keyed settings store. ConfigValueTag supplies the string keys, and the typed get/set
 * pairs for string, int, long, boolean, float and list values read or write the entry under a key,
 * with each getter taking the value to return as its default. Environment control sits beside it:
 * init picks the environment that later calls follow, and reInitEnvir resets it so init can run
 * again. switchToDebugEnvir, the logcat and file-log switches and setLC adjust the running setup,
 * and the logcat, file-log and language settings each have a getter. addActionStaticData records
 * action statistics, alongside the MAX_ACTION_SUM constant.
 */
package com.tencent.belnonor.sdk.interfaces;

import java.util.List;

/**
 * Implementations own the storage. This interface fixes only the key strings and the typed
 * accessors, and it records no value type per tag, so the type of a value depends on which get/set
 * pair callers use, and a value written with one setter should be read back with the matching
 * getter.
 */
public interface IConfigDao {

	/**
	 * Holds only String constants. The string value, not the field name, is the stored key:
	 * LOGINED_ACCOUNT is kept under "TO_SET_UP" and LOGINED_LOGINKEY under "TOUCH_SET_UP".
	 * Renaming a field is therefore harmless, while editing a string leaves values saved earlier
	 * unreachable. Every string must stay distinct from all the others, or two settings would
	 * share one entry.
	 */
	public static class ConfigValueTag{
	    /**
	     * 使用ad是，是否需要聚合的提示
	     */
	    public static final String CAN_USE_AGGREGATION_NEEDED = "C_U_A_N";

		/**
		 * 手机唯一标识IMEI
		 */
		public static final String IMEI = "IMEI";

		/**
		 * 渠道ID
		 */
		public static final String CHANNEL = "CHANNEL";

		/**
		 * 4.1.5首次获取imei是否保存成功
		 */
		public static final String IMEI_SAVE_4_1_5 = "I_S_4_1_5";

		/**
		 * 本身包含版本号
		 */
		public static final String VERSION = "VERSION";

		/**
		 * 是否显示是否绑定QQ通讯录迁移的开关
		 */
		public static final String IS_MIUI_SHOW = "IS_MIUI_SHOW";

		/**
		 * 是否正常显示QQ通讯录迁移选项的开关
		 */
		public static final String IS_NORMAL_SHOW = "IS_NORMAL_SHOW";

		/**
		 * 记录我的-->设置红点权益的状态
		 */
		public static final String SETTING_RED_DOT = "SE_RE_D";

		/**
		 * 微信名片夹公众号适配配置项
		 */
		public static final String WECHATCARD_PUBLIC_NUMBER_KEY = "W_C_C_P_N";

		/**
		 * 本地配置版本
		 */
		public static final String LOCAL_CONFIG_VERSION = "CONFIG_VERSION";

		/**
		 * Splash background color (colored background when no splash image were given)
		 */
		public static final String  SPLASH_BACKGROUND_COLOR = "S_B_C";

		/**
		 * 是否需要创建快捷方式的群组
		 */
		public static final String IS_CREAT_SHORTCUT_GROUP = "I_C_R_S_T_G_U_P";

		/**
		 * 请求创建桌面快捷方式分组的时间
		 */
		public static final String LAST_REQUEST_CREAT_SHORTCUT_GROUP_TIME = "L_R_C_S_G_T";

		/**
		 * Splash background md5
		 */
		public static final String  SPLASH_BACKGROUND_MD5 = "S_B_M";

		/**
		 * Splash image url path
		 */
		public static final String SPLASH_URL = "S_U";

		/**
		 * Splash end time
		 */
		public static final String SPLASH_ENDTIME = "S_E";

		/**
		 * Splash start time
		 */
		public static final String SPLASH_STARTTIME = "S_S";

		/**
		 * Splash background size(图片的大小)
		 */
		public static final String  SPLASH_BACKGROUND_SIZE = "S_B_S";

		/**
		 * Splash显示标志
		 */
		public static final String SPLASH_HAS_SPLASHSCREEN = "S_H_S";

		/**
		 * Splash or Logo
		 */
		public static final String SPLASH_OR_LOGO = "S_O_L";

		/**
		 * 最后一次显示版本更新提示的时间
		 */
		public static final String  LAST_NOTICE_SOFEUPDATA_TIME = "L_N_S_T";

		/**
		 * 最后一次上传软件使用信息的时间
		 */
		public static final String SOFTWARE_USEINFORMATION_UPLOAD_LASTTIME = "USEINFORMATION";
		
		/**
		 * 最后一次启动点击进入MainUI的类型
		 */
		public static final String LAST_OPEN_MAINUI = "LAST_OPEN_MAINUI";
		

		/**
		 * 需要备份那些SDCARD上软件的备份标志
		 */
		public static final String NEED_BACKUP_SOFT = "N_B_S";
		
		/**
		 * 最后一次从服务器获取信息的时间
		 */
		public static final String LAST_GET_SERVER_DATA_TIMESTAMP = "L_G_S_D_T";
		
		/**
		 * 好友地图是否显示
		 */
		public static final String FRIEND_MAP_IS_SHOW = "FD_M_I_SH";
		
		/**
		 * 是否进入过好友地图
		 */
		public static final String FRIEND_MAP_IS_HAS_ENTER = "FD_M_I_H_EN";
		
		/**
		 * 好友地图显示名称
		 */
		public static final String FRIEND_MAP_SHOW_NAME = "FD_M_SH_NA";
		
		/**
		 * 好友地图图标地址
		 */
		public static final String FRIEND_MAP_SHOW_ICON_URL = "FD_M_SH_I_U";
		
		/**
		 * 最后一次使用PIM的系统时间
		 */
		public static final String LAST_ENTRY_FIRST_PAGE_TIME = "L_E_F_P_T";
		
		/**
		 * 最后一次后台拉起QQPIM的时间
		 */
		public static final String LAST_BACKGROUND_PULLUP_BELNONOR_TIME = "l_b_p_q_t";
		
		/**
		 * 联系人数量变化检查间隔（秒）
		 */
		public static final String CONTACT_NUM_CHANGE_CHECK_INTERVAL_IN_SECOND = "C_N_C_C_I_I_S";

		/**
		 * 联系人上次显示通知栏的时间
		 */
		public static final String LAST_CONTACT_CHANGES_ALARM = "L_C_C_A";

		/**
		 * 上次提醒联系人时的联系人数量
		 */
		public static final String LAST_CONTACT_CHANGE_NOTICE_LOCAL_NUM = "LAST_CONTACT_CHANGE_NOTICE_LOCAL_NUM";

		/**
		 * 联系人提醒频率时间（秒）
		 */
		public static final String CONTACT_SCHEDULE_NOTICE_INTERVAL_IN_SECOND = "C_S_N_I_I_S";

		/**
		*	联系人上次显示定期提醒的时间
		*/
		public static final String LAST_CONTACT_SCHEDULE_ALARM="L_C_S_A";
		/**
		 * 最后一次联系人同步的记录
		 */
		public static final String LAST_CONTACT_SYNC_TIME = "L_C_S_T";

		/**
		 * 手机是否root的可能性
		 */
		public static final String WHETHER_SYSTEM_HAS_ROOT = "W_S_H_R";

		/**
		 * 数字精灵
		 */
		public static final String HAS_SHOTCUT = "H_S_S_C_T";

		/**
		 * 上次显示软件通知栏提示的时间
		 */
		public static final String LAST_TIME_SHOW_SOFTWARE_NOTIFICATION = "L_T_S_S_N";

		/**
		 * mainUI左侧 红点
		 */
		public static final String MAINUI_LEFT_RED_DOT = "MA_L_R_D";

		/**
		 * 记录用户是否从全部软件页面进入过软件箱tab
		 */
		public static final String VIEWD_MOONBOX_GUIDE_MASK = "V_M_G_M";
		
		
		/**
		 * 软件版本号
		 */
		public static final String SOFT_VERSIONCODE = "SOFT_VERSIONCODE";

		/**
		 * 灰度发布反馈按钮
		 */
		public static final String GRAY_RELEASE_FEEDBACK_BTN = "G_R_F_B";

		/**
		 * 上一次已经通知更新的版本好
		 */
		public static final String ALREADY_KNOW_NEW_UPDATE_VERSION = "A_K_N_U_V";
		/**
		 * <文件助手>发现扫描二维码图片时，是否显示红点
		 */
		public static final String SCAN_TRANSFER_PIC_IS_SHOW_RED_DOT = "SCAN_TRANSFER_PIC_IS_SHOW_RED_DOT";

		/**
		 * 配置文件版本号
		 */
		public static final String SMS_CONFIG_FILE_VERSION = "S_C_F_V";

		/**
		 * 配置文件生效MD5码
		 */
		public static final String SMS_CONFIG_FILE_MD5 = "S_C_F_M";

		/**
		 * 配置文件时间戳
		 */
		public static final String SMS_CONFIG_FILE_TIMESTAMP = "S_C_F_T";

		/**
		 * <清理> 回收站缓存的日期
		 */
		public static final String SMS_CLEANUP_CACHE_DATE = "S_C_C_D";

		/**
		 * <清理> 扫描是否是第一次扫描的标志
		 */
		public static final String SMS_CLEANUP_ISFIRST_SCAN = "S_C_I_S";

		/**
		 * <清理>自动清理开关状态
		 */
		public static final String SMS_CLEANUP_ISNEED_CLEANUP = "S_C_I_C";

		/**
		 * <工具页清理>白名单
		 */
		public static final String SMS_CLEANUP_IGNORE_LIST = "S_C_I_L";
		
		
		/**
		 * 配置文件版本号
		 */
		public static final String SOFT_BOX_CONFIG_FILE_VERSION = "S_B_C_F_V";

		/**
		 * 配置文件生效MD5码
		 */
		public static final String SOFT_BOX_CONFIG_FILE_MD5 = "S_B_C_F_M";

		/**
		 * 配置文件时间戳
		 */
		public static final String SOFT_BOX_CONFIG_FILE_TIMESTAMP = "S_B_C_F_T";

		/**
		 * 配置文件版本号
		 */
		public static final String DOCTOR_CONFIG_FILE_VERSION = "D_C_F_V";

		/**
		 * 配置文件生效MD5码
		 */
		public static final String DOCTOR_CONFIG_FILE_MD5 = "D_C_F_M";

		/**
		 * 配置文件时间戳
		 */
		public static final String DOCTOR_CONFIG_FILE_TIMESTAMP = "D_C_F_T";

		/**
		 * 通讯录快捷方式
		 */
		public static final String HAS_DOCTOR_SHORTCUT = "H_D_S";

		/**
		 * 配置文件生效时HomePage红点
		 */
		public static final String DO_NEED_SHOW_RED_DOT_ON_MAINUI_MORE = "D_N_S_R_D_O_M_M";

		/**
		 * 配置文件生效时TimeLine红点
		 */
		public static final String DO_NEED_SHOW_RED_DOT_ON_MAINUI_TIMELINE = "D_N_S_R_D_O_M_TL";

		/**
		 * 游乐场Activity运营文案显示的红点
		 */
		public static final String JOYFUL_ACTIVITY_RED_DOT = "J_A_R_D";

		/**
		 * 运营配置，是否显示导入列表
		 */
		public static final String IS_SHOW_SIM_IMPORT_TIPS = "IS_SHOW_SIM_IMPORT_TIPS";


		/**
		 * 记录用户是否初始化过DB
		 */
		public static final String IS_NEED_SYNC_INIT_DHW = "I_N_S_I_D";

		
		/**
		 * 本地DB文件夹
		 */
		public static final String BELNONOR_DB_DIR = "BELNONOR_DB_DIR";
		
		/**
		 * 同步模块服务器URL
		 */
		public static final String BELNONOR_SERVER_URL = "BELNONOR_SERVER_URL";

		/**
		 * 软件开关
		 */
		public static final String SOFT_RECORD_SWITCH = "SOFT_RECORD_SWITCH";

		/**
		 * 软件是否首次运行
		 */
		public static final String SOFT_IS_FIRST_RUN = "SOFT_IS_FIRST_RUN";

		/**
		 * 上一次安装软件的版本号
		 */
		public static final String LAST_INSTALL_SOFT_VERSIONCODE = "L_ST_VEIODFNCSDDE";
		
		/**
		 * 是否提示用户关闭通讯录后台执行
		 */
		public static final String WHETHER_HAS_SHOW_RECOMMEND_DIALOG
		= "W_H_S_R_D";
		
		/**
		 * 是否提示过用户流量超限的风险
		 */
		public static final String SOFT_TRAFFIC_TIPS = "S_T_T";
		
		/**
		 * 是否显示过新安全防护功能提示框
		 */
		public static final String ALREADY_KNOW_NEW_SECURITY_PROTECTION = "ALREADY_KNOW_NEW_SECURITY_PROTECTION";
		
		/**
		 * 用户是否被启动后，是否首次同步，合并了通讯录
		 */
		public static final String IS_FIRST_HAS_MERGE_CONTACT = "IS_FIRST_HAS_MERGE_CONTACT";
		
		/**
		 * 时光机 是否显示 回收站介绍tip
		 */
		public static final String TIMEMACHINE_RECYCLE_SHOW_TIPS = "TIMEMACHINE_RECYCLE_SHOW_TIPS";

        /**
         * 上次更新库的时间，给时光机使用
         */
		public static final String TIMEMACHINE_LAST_UPDATE = "TIMEMACHINE_LAST_UPDATE";

        /**
         * 上次更新库的时间，给市场软件使用
         */
        public static final String MARKETSOFT_LAST_UPDATE_TIME = "MARKETSOFT_LAST_UPDATE_TIME";

        /**
         * 更新库的时间，给软件更新使用
         */
        public static final String NET_DATA_LAST_UPDATE_TIME = "NET_DATA_LAST_UPDATE_TIME";
		
		/**
		 * PUSH配置，心跳间隔时间（秒）
		 */
		public static final String PUSH_CHECK_INTERVAL_IN_SECOND = "P_C_I_I_S";
		
		/**
		 * 最后一次PUSH查询时间
		 */
		public static final String LAST_GET_PUSH = "L_G_P";
		
		/**
		 * 上一次的用户名
		 */
		public static final String LOGINED_ACCOUNT = "TO_SET_UP";
		
		/**
		 * 上一次的用户名（加密）
		 */
		public static final String LOGINED_ACCOUNT_ENCTYPT= "TO_SET_UP_ENC_BOS";
		
		/**
		 * 上一次的用户手机号区号
		 */
		public static final String LOGINED_AREACODE = "TRUE_SWITCH_INFO";

		/**
		 * 上一次同步后，用户本地账号的联系人数
		 */
		public static final String LAST_SYNC_CONTACT_NUM
		= "LAST_SYNC_CONTACT_NUM";

		/**
		 * 上一次的用户密码
		 */
		public static final String LOGINED_LOGINKEY = "TOUCH_SET_UP";
		
		/**
		 * 记录上一次的帐号类型，后续针对帐号变化有各种处理
		 */
		public static final String LOGINED_ACCOUNT_TYPE = "TOP_PAGE";
		
		/**
		 * 上次已经登录的用户昵称
		 */
		public static final String LOGINED_NICK_NAME = "L_N_N";
		
		/**
		 * 上次登录用户头像地址
		 */
		public static final String LOGINED_PROTRAIT_URL = "L_P_U";
		
		/**
		 * 通知是否已存在
		 */
		public static final String NOTIFICATINO_ALREADY_EXIST = "N_A_E";

		/**
		 * 上次退出云端推送的seqno
		 */
		public static final String PUSH_LAST_PUSH_SEQNO = "P_L_P_S_N";

		/**
		 * 上次退出云端推送的时间点
		 */
		public static final String PUSH_LAST_PUSH_TIME = "P_L_P_T_M";

		/**
		 * 上次退出程序是否正常
		 */
		public static final String LAST_SHUT_DOWN_SUC = "LAST_SHUT_DOWN_SUC";

		/**
		 * 推送时间
		 */
		public static final String PUSH_TIME = "P_TT";
		
		/**
		 * 用来加pm流量加密的参数
		 */
		public static final String ENCRYPT_DEFAULT_MOBILE_MD5PWD = "DO_INTEVAL_TA";
		
		/**
		 * 帐号类型黑名单
		 */
		public static final String ACCOUNT_TYPE_FILITER = "A_T_F";
		
		/**
		 * 帐号名黑名单
		 */
		public static final String ACCOUNT_NAME_FILITER = "A_N_F";
		
		/**
		 * 用户选择使用的默认帐号存起来
		 */
		public static final String DEFAULT_ACCOUNT = "DEFAULT_ACCOUNT";
		
		/**
		 * 校对中互斥功能，互斥项的id需要传到后台，使用的是否互斥的是80000000的型式
		 */
		public static final String ACTION_STATISTIC = "ACTION_STATISTIC";
		
		/**
		 * 统计用户使用过的互斥功能的次数
		 */
		public static final String ACTION_SUM = "ACTION_SUM";
		
		/**
		 * 已注册的GUID
		 */
		public static final String GET_REGISTERED_GUIID = "G_REGIS_G";
		    
		/**
		 * 是否显示过软件引导
		 */
		public static final String WHETHER_HAS_SHOW_SOFT_GUIDE = "W_H_S_S_G";
		/**
		 * Has no comment of its own and sits next to WHETHER_HAS_SHOW_SOFT_GUIDE. Their keys
		 * differ only in the last letters, "S_G" against "T_U", so the two are separate flags.
		 */
		public static final String  WHETHER_HAS_SOFT_TO_UPDATE = "W_H_S_T_U";
		
		/**
		 * 是否已检查过
		 */
		public static final String DOCTOR_HAS_CHECKED = "D_HAS_CD";
		
		/**
		 * 配置更新标识
		 */
		public static final String DOCTOR_CONFIG_FILE_HASENTER = "D_C_F_HE";
		
		/**
		 * 此变量专为重复联系人的提示语“点击查看重复联系人”而设
		 */
		public static final String DOCTOR_DETECT_HAS_REPEAT_CONTACT_FLAG = "D_D_H_R_C_F";
		/**
		 * From here the DOCTOR_ keys carry no comments and are told apart only by their strings,
		 * several of which are close to each other. A new or edited string has to be checked
		 * against its neighbours so that no two keys become equal.
		 */
		public static final String DOCTOR_DETECT_LAST_TIME_LAUNCHER_CHECK_SUCCESS = "D_D_L_T_L_C_S";
		public static final String DOCTOR_DETECT_NEED_TIDY_SMS = "D_D_N_T_S";
		public static final String DOCTOR_DETECT_LAST_TIME_LAUNCHER_NAME = "D_D_L_T_L_N";
		/**
		 * The key has a double underscore before the final S. It must be kept exactly as written,
		 * since an entry is found by the whole string.
		 */
		public static final String DOCTOR_LAST_TIME_EXCEPTION_SUCCESS = "D_L_T_E__S";
		public static final String DOCTOR_LAST_TIME_MERGE_CONTACT_SUCCESS = "D_L_T_M_C_S";
		public static final String DOCTOR_LAST_TIME_CHECK_ABNORMAL_CONTACT_SUCCESS = "D_L_T_C_A_C_S";
		/**
		 * This key is DOCTOR_LAST_TIME_MERGE_CONTACT_SUCCESS's key plus a trailing "_S". Dropping
		 * that suffix would merge the merge result and the SMS-clean result into one entry.
		 */
		public static final String DOCTOR_LAST_TIME_CLEAN_SMS_SUCCESS = "D_L_T_M_C_S_S";
		public static final String DOCTOR_TIPS_LAST_TIME = "D_T_L_T";
		public static final String DOCTOR_DETECT_CONTACT_PERMISSION_OPEN_HAS_CLICK = "D_D_C_P_O_H_C";
		/**
		 * Kept apart from the other red-dot tags such as SETTING_RED_DOT and MAINUI_LEFT_RED_DOT,
		 * so setting or removing this one leaves those entries as they were.
		 */
		public static final String CONTACT_CLEANUP_RED_DOT = "C_C_R_DOT";
		
		/**
		 * The current and previous version codes are two separate entries, so writing one never
		 * changes the other. Nothing in this interface copies one into the other.
		 */
		public static final String CURRENT_VERSION_CODE = "CURRENT_VERSION_CODE_C_V_C";
		public static final String LAST_VERSION_CODE = "LAST_VERSION_CODE_L_V_C";
		
		/**
		 * 小助手应用红点标识
		 */
		public static final String WX_CARD_Assistant_IS_Need_Show_Shade = "W_C_A_I_N_Sho_Sh";
		
		/**
		 * 第一次设置中安全防护时是否显示绑定手机的dialog
		 */
		public static final String SECURITY_BIND_MOBILE = "S_MIDDLE";
		/**
		 * 绑定手机状态
		 */
		public static final String SECURITY_BIND_LEVEL = "S_LARGE";
		/**
		 * 绑定紧急联系人手机
		 */
		public static final String SECURITY_BIND_URGENCY_MOBILE = "S_HUGE";
		
		/**
		 * 安全校验用的设备信息MD5
		 */ 
		public static final String SECURITY_CHECK_IMEI_MD5_ENCRYPT = "S_C_I_M_E";
		/**
		 * Together with SECURITY_CHECK_IMEI_MD5_ENCRYPT above, these keys give the IMEI, model,
		 * MAC and display hashes one entry each. Any one of them can be rewritten or removed
		 * without touching the rest.
		 */
		public static final String SECURITY_CHECK_MODEL_MD5_ENCRYPT = "S_C_DEL_M_E";
		public static final String SECURITY_CHECK_MAC_MD5_ENCRYPT = "S_C_AC_M_E";
		public static final String SECURITY_CHECK_DISPLAY_MD5_ENCRYPT = "S_C_DIAY_M_E";
		
		/**
		 * sync sound
		 */
		public static final String SYNC_SOUND_SWITCH = "SYNC_SOUND_SWITCH";
		public static final String USE_APP_INITIATIVE = "U_A_I_T_A_T_E";
		
		/**
		 * 是否已运行过快速同步
		 */
		public static final String A_TEST_HAS_RUN_FAST_SYNC_4_3 = "A_TEST_HAS_RUN_FAST_SYNC_4_3";
		
		/**
		 * Kept apart from WHETHER_HAS_SHOW_SOFT_GUIDE ("W_H_S_S_G"), so this guide-shown flag is
		 * recorded on its own and setting either flag does not set the other.
		 */
		public static final String WHETHER_INIT_TYPE_HAS_SHOW_SOFT_GUIDE
				= "W_I_T_H_S_S_G";

		/**
		 * A separate entry from DEFAULT_ACCOUNT, so storing one default account does not store the
		 * other.
		 */
		public static final String DEFAULT_MOBILE_ACCOUNT = "DEFAULT_MOBILE_ACCOUNT";

		public static final String LAST_NOTIFY_DATA_CHANGE_TIME = "LAST_NOTIFY_DATA_CHANGE_TIME";
		
		/**
		 * 上一次备份到云端时可能没成功的联系人数量
		 */
		public static final String COUNT_4_1_PACK_CONTACT_TIP_FOR_OTHER_APP = "PACK_TIP_FOR_OTHER_APP";
		/**
		 * Paired with COUNT_4_1_PACK_CONTACT_TIP_FOR_OTHER_APP above. The count and this flag are
		 * separate entries and must be read and written one by one.
		 */
		public static final String KNOW_4_1_PACK_CONTACT = "K_4_1_P_C";
		
		
		/**
		 * 4.3选择语言的选项设计，在app中需要保存
		 */
		public static final String LANGUAGE_SETTING_4_3 = "LGA_S_4_3";
		
		/**
		 * 记录已登陆账号的类型
		 */
		public static final String LAST_LOGINED_ACCOUNT_TYPE = "LAST_LOGINED_ACCOUNT_TYPE";
		
		/**
		 * 记录已登陆账号手机号的imsi
		 */
		public static final String LAST_LOGIN_IMSI = "LAST_LOGIN_IMSI";
		
		/**
		 * With LAST_NOTIFY_DATA_CHANGE_TIME, these keys describe the last data-change notice in
		 * four independent entries. A reader combining them should expect any one of them to be
		 * absent and to get back its own default instead.
		 */
		public static final String LAST_NOTIFY_DATA_CHANGE_ACCOUNT = "LAST_NOTIFY_DATA_CHANGE_ACCOUNT";
		/**
		 * The local and net change types are stored apart, so either side can be updated or
		 * cleared alone.
		 */
		public static final String LAST_NOTIFY_LOCAL_DATA_CHANGE_TYPES = "LAST_NOTIFY_LOCAL_DATA_CHANGE_TYPES";
		public static final String LAST_NOTIFY_NET_DATA_CHANGE_TYPES = "LAST_NOTIFY_NET_DATA_CHANGE_TYPES";
		
		/**
		 * The count and the index are stored under separate keys, so a reader needs to fetch both.
		 * An index read on its own carries no stored relation to the count.
		 */
		public static final String SYNC_CONTACT_SHOW_COUNT = "S_C_S_C";
		public static final String SYNC_CONTACT_SHOW_INDEX = "S_C_S_I";
		
		/**
		 * 通通锁本地备份取消备份后，是否有tip，有次tip就不再显示
		 */
		public static final String LOCAL_BACKUP_DONOT_REMIND_HISTORY_VERSION_EXCEED_MAX = "LOCAL_BACKUP_DONOT_REMIND_HISTORY_VERSION_EXCEED_MAX";
		
       /**
        * Another config-file family with the version, MD5 and timestamp triple used for the SMS,
        * SOFT_BOX and DOCTOR files, plus a fourth key for its new state. Each family has its own
        * strings, so one file's version or MD5 never overwrites another's.
        */
       public static final String SYNC_RECOMMEND_CONFIG_FILE_VERSION = "S_R_C_F_V";
       public static final String SYNC_RECOMMEND_CONFIG_FILE_MD5 = "S_R_C_F_M";	
       public static final String SYNC_RECOMMEND_CONFIG_FILE_TIMESTAMP = "S_R_C_F_T";
       public static final String SYNC_RECOMMEND_CONFIG_FILE_NEW_STATE = "S_R_C_F_N_S";	
       
      /**
       * 动感表情配置管理
       */
      public static final String DESKTOP_ANIM_CONFIG_FILE_TIMESTAMP = "D_A_C_F_T";
      /**
       * The desktop-anim family repeats the timestamp, MD5 and version triple and adds an image
       * count and a frame-pull flag, five entries in all.
       */
      public static final String DESKTOP_ANIM_CONFIG_FILE_MD5 = "D_A_C_F_M";
      public static final String DESKTOP_ANIM_CONFIG_FILE_VERSION = "D_A_C_F_V";
      /**
       * This key is lowercase, unlike the keys around it. Keep it as written, since the stored
       * name is the exact string.
       */
      public static final String DESKTOP_ANIM_FRAME_NEED_CONTINUE_PULL = "d_a_f_n_c_p";
      public static final String DESKTOP_ANIM_CONFIG_FILE_IMAGE_NUM = "D_A_C_F_I_N";
      
      /**
       * 开屏背景
       */
      public static final String IMAGE_ADS_NO = "IM_AD_AGE_JSLSDF_SF";
      /**
       * The click state has its own key next to IMAGE_ADS_NO, so the image entry and its click
       * flag can be updated independently.
       */
      public static final String IMAGE_ADS_NO_CLICK = "IM_AD_AGE_JSS_SDFD_DF";
      /**
       * 是否显示过忽略提示
       */
      public static final String WHETHER_HAS_SHOW_IGNORE_TOAST_BEFORE = "W_H_S_I_T_B";
      
      /**
       * 数据变动检测
       */
      public static final String DATA_CHANGE_WARN_SWITCH = "DATA_CHANGE_WARN_SWITCH";
      /**
       * With DATA_CHANGE_WARN_SWITCH, the warning switch, the check switch and the checked types
       * are three entries. Turning a switch off leaves the stored types in place.
       */
      public static final String DATA_CHANGE_CHECK_TYPES = "DATA_CHANGE_CHECK_TYPES";
      public static final String DATA_CHANGE_CHECK_SWITCH = "DATA_CHANGE_CHECK_SWITCH";
      
      /**
       * 合并的联系人数量
       */
      public static final String MERGE_CONTACT_COUNT = "ME_CO_CO";
      
      /**
       * 运营活动缓存
       */
      public static final String OPERATION_ACTIVITY_MD5 = "OP_AC_M";
      /**
       * The title, link URL and red-dot state are separate from OPERATION_ACTIVITY_MD5. Updating
       * the MD5 alone does not refresh any of these three.
       */
      public static final String OPERATION_ACTIVITY_SAVE_TITLE = "O_A_S_T";
      public static final String OPERATION_ACTIVITY_SAVE_LINKURL = "O_A_S_LU";
      public static final String OPERATION_ACTIVITY_RED_DOT = "O_A_R_D";
      
      /**
       * 检测导入动效的配置：
       * 配置，时间段，图片url
       */
      public static final String DOCTOR_ANIM_CONFIG_FILE_TYPE = "D_A_C_FI_T";
      /**
       * The type key above, "D_A_C_FI_T", carries FI where DESKTOP_ANIM_CONFIG_FILE_TIMESTAMP has
       * "D_A_C_F_T". That one letter is all that keeps the two entries apart.
       */
      public static final String DOCTOR_ANIM_CONFIG_FILE_START_TIME = "D_A_C_F_S_T";
      public static final String DOCTOR_ANIM_CONFIG_FILE_END_TIME = "D_A_C_F_E_T";
      
      /**
       * A second set for type, start time, end time and image URL under shorter keys, separate
       * from the FILE_ set above, so both sets can hold values at the same time.
       */
      public static final String DOCTOR_ANIM_CONFIG_TYPE = "D_A_C_T";
      public static final String DOCTOR_ANIM_CONFIG_START_TIME = "D_A_C_S_T";
      public static final String DOCTOR_ANIM_CONFIG_END_TIME = "D_A_C_E_T";
      public static final String DOCTOR_ANIM_CONFIG_IMAGE_URL = "D_A_C_I_U";
      
      /**
       * Distinct from ALREADY_KNOW_NEW_UPDATE_VERSION ("A_K_N_U_V"), so a seen-update flag and the
       * last announced version are stored apart.
       */
      public static final String ALREADY_KNOW_NEW_UPDATE = "ALREADY_KNOW_NEW_UPDATE";
      public static final String ALREADY_KNOW_SIM_IMPORT = "ALREADY_KNOW_SIM_IMPORT";

      /**
       * 联系人与分组映射版本
       */
      public static final String CONTACT_MAP_VERSION = "M_VE_AP_SI_R_ON_C";
      /**
       * The contact and group mapping versions differ only in the last letter of their keys, C
       * against G.
       */
      public static final String GROUP_MAP_VERSION = "M_VE_AP_SI_R_ON_G";

      public static final String DEFAULT_SMS_FOR_ANDROID_4_4 = "D_S_F_A_4_4";
      public static final String HAD_REPORT_CHANNEL = "HAD_REPORT_CHANNEL";
      public static final String LAST_SOFT_CHECK_UDPATE_SUCCESS = "L_S_C_U_S";
      /**
       * The interval is named in seconds, while time keys such as LAST_SOFT_CHECK_UDPATE_SUCCESS
       * leave their unit open. A caller comparing the two must know the unit of both.
       */
      public static final String SOFT_CHECK_UPDATE_INTERVAL_IN_SECOND = "S_C_U_I_I_S";
      public static final String LAST_TIME_SHOW_GET_ROOT_PERMISSION = "L_T_S_G_R_P";

      /**
       * 微信授权登录信息
       */
      public static final String WX_AUTH_LOGINKEY = "W_A_L";
      /**
       * The login key and the open id are separate entries, so calling removeValue on one leaves
       * the other stored.
       */
      public static final String WX_AUTH_OPENID = "O_A_W";
	}
	/**
	 * 重新初始化环境,主要是为了在不同的模块切换沙盒环境的时候用
	 */
	void reInitEnvir();
	
	/**
	 * 0.初始化配置，生产环境还是开发环境
	 * 之后所有的操作都遵循此前初始化的环境
	 * 注意在调用init()后,若需要在重新设置环境,需先reInitEnvir方法
	 */
	void init();
	/**
	 * 1.启动环境,若为true，则启用debug环境
	 * 注意此方法设置仅在debug环境有效，非debug环境无效
	 * @param ifSwitchToDebug
	 */
	public void switchToDebugEnvir(boolean ifSwitchToDebug);
	/**
	 * 设置是否打印至logcat
	 */
	public void setLogcatEnable(boolean ifEnable);
	
	/**
	 * 设置是否写日志文件
	 */
	public void setFileLogEnable(boolean ifEnable);
	/**
	 * 设置语言环境
	 */
	public void setLC(String lc);
	
	/**
	 * 是否当前是调试环境
	 */
	public boolean isDebugSyncServer();
	/**
	 * 是否已切换至debug环境
	 */
	public boolean isSetToSyncDebugServer();
	
	/**
	 * 是否前端控制台log显示
	 */
	public boolean isLOGCAT_DISPLAY_ENABLE();
	
	/**
	 * 是否写日志文件
	 */
	public boolean isLOG_TO_FILE_ENABLE();
	
	/**
	 * 获取当前语言环境,为“en_US”等格式
	 */
	public String getLC();
	

	
	/**
	 * 日志网络上传的模式：Ui进程，Service进程，或是多进程混合
	 */
	public int getLOG_UPLOAD_MODE();
	
	/**
	 * An interface field, so it is implicitly public, static and final. Nothing here enforces it,
	 * and any limit of 50 on addActionStaticData or ACTION_SUM is left to implementations.
	 */
	public static final int MAX_ACTION_SUM = 50;
	
	/**
	 * 除掉不相干的操作,新增ActionID，若该操作有多个，都传相同的原ActionID，但是新增一个参数，用来统计是操作1还是操作2，还是操作3
	 * 功能类型（80000000）+ 功能序号（1 2 3 4 5 6）+ 次级操作类型（01）+ 操作序号（01）
	 */
	void addActionStaticData(int actionID, long achievementValue);
	
	/**
	 * 读取配置字符串
	 * 
	 * @param tag
	 *            相应标识
	 * @param defaultValue
	 *            返回的默认值
	 */
	public String getStringValue(String tag, String defaultValue);

	/**
	 * 存储配置字符串
	 * 
	 * @param configStr
	 *            配置字符串
	 */
	public void setStringValue(final String tag, final String configStr);

	/**
	 * 读取配置整数
	 * 
	 * @param tag
	 *            相应标识
	 * @param defaultValue
	 *            返回的默认值
	 */
	public int getIntValue(String tag, int defaultValue);

	/**
	 * 存储配置整数
	 * 
	 * @param configInt
	 *            配置整数
	 */
	public void setIntValue(final String tag, final int configInt);

	/**
	 * 读取配置整数
	 * 
	 * @param tag
	 *            相应标识
	 * @param defaultValue
	 *            返回的默认值
	 */
	public long getLongValue(String tag, long defaultValue);

	/**
	 * 存储配置整数
	 * 
	 * @param configInt
	 *            配置整数
	 */
	public void setLongValue(final String tag, final long configInt);

	/**
	 * 读取配置布尔值
	 * 
	 * @param tag
	 *            相应标识
	 * @param defaultValue
	 *            返回的默认值
	 */
	public boolean getBooleanValue(String tag, boolean defaultValue);

	/**
	 * 存储配置布尔值
	 * 
	 * @param configValue
	 *            配置布尔值
	 */
	public void setBooleanValue(final String tag, final boolean configValue);

	/**
	 * 读取列表数据
	 */
	public List getListValue(String tag);

	/**
	 * 存储列表数据, 注意listObject必须是可序列化的
	 */
	public void setListValue(final String tag, final List listObject);

	/**
	 * The float pair follows the same contract as the other typed accessors: defaultvalue plays
	 * the role the other getters document for their default.
	 */
	public float getFloatValue(String tag, float defaultvalue);
	
	/**
	 * Writes into the same tag space as every other setter. The result of writing a float to a tag
	 * already used for another type is left to the implementation.
	 */
	public void setFloatValue(final String tag, final float floatVal);
	
	/**
	 * 移除某个配置
	 */
	public void removeValue(String tag);
}
