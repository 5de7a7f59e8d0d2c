/*
 * Holds the int codes and fixed strings shared across the app: codes that tell requests, replies
 * and handler messages apart, server endpoints, the socket ports and broadcast address, and small
 * result flags. Nothing here runs; callers compare their values against these fields, so a value
 * only means something where it is tested. Most codes are unique within the class, but 0, 1 and 2
 * each appear twice, and several codes above 0xff, such as 0x109, do not fit in one unsigned byte.
 */
package com.peltatra.topview.lemon.maxspect.icv6.global;

//系统常数
public class Communal {
	public static final int AFTER_THE_SEARCH=0xa4;
	public static final int CHANGR_GROUP_INFO=0xa7;
	/**
	 * Each name that differs only by a trailing 0 takes the value just below its partner: 0x80 and
	 * 0x81 here, and 0x82 and 0x83 for SEARCH_DRIVER0 and SEARCH_DRIVER.
	 */
	public static final int BEGIN_TO_SEARCh0=0x80;
	public static final int BEGIN_TO_SEARCh=0x81;
	public static final int SEARCH_DRIVER0 = 0x82;
	public static final int SEARCH_DRIVER = 0x83;
	public static final int READ_PROJECT_STATUS = 0x84;
	public static final int READ_R6_STATUS = 0x85;
	public static final int READ_MMC = 0x86;
	public static final int WRITE_MMC = 0x87;
	public static final int WRITE_GYRE_MMC = 0x8a;
	public static final int GET_GROUP_NAME = 0xa5;
	public static final int SET_GROUP_NAME = 0xa6;
	public static final int WRITE_TURBIN_MMC_GROUP = 0xa8;
	public static final int SETTING_TIMEOUTS = 0xa9;
	public static final int GET_THREE_GYRE_EXIST_AB = 0xab;
	public static final int GET_GYRE_EXIST_AB = 0xaf;
	public static final int WRITE_NO_REPLY_MMC_GROUP = 0xb1;
	public static final int GET_ICV6_WIFI_MODULE = 0xb3;
	public static final int SET_ICV6_PASSWORD = 0xb8;
	public static final int GET_ICV6_PASSWORD = 0xb9;
	public static final int READ_E5_STATUS = 0x88;
	public static final int SET_E5_STATUS = 0x89;
	public static final int READ_R5_STATUS = 0xc1;
	public static final int READ_THREE_GYRE_STATUS = 0xc3;
	public static final int READ_GYRE_STATUS = 0xc2;
	public static final int READ_PROJECT_ALL_DATA = 0xca;
	public static final int READ_TURBIN_ALL_DATA = 0xcb;
	public static final int READ_GYRE_ALL_DATA = 0xcc;
	/**
	 * 0x109 is 265, past the byte range, so narrowing it with a (byte) cast yields 0x09 and the
	 * code is lost.
	 */
	public static final int READ_THREE_GYRE_ALL_DATA = 0x109;
	public static final int GET_EGG_POINTS_AUTO_DATA = 0x122;
	public static final int GET_EGG_POINTS_FEED_DATA = 0x124;
	public static final int READ_EGG_POINTS_RUSH_STATUS = 0x121;
	public static final int SET_TURBIN_MANUAL_DATA = 0xf0;
	public static final int GET_GYRE_FEED_DATA = 0xf2;
	public static final int GET_TURBIN_MANUAL_DATA = 0xf3;
	public static final int GET_TURBIN_FEED_DATA = 0xf4;
	public static final int SET_MANUAL_R5_DATA = 0xf5;
	public static final int GET_GYRE_MANUAL_DATA = 0xf6;
	public static final int GET_GYRE_PREINSTALL_DATA = 0xf8;
	public static final int SET_GYRE_MANUAL_DATA = 0xfa;
	public static final int SET_THREE_GYRE_MANUAL_DATA = 0xfb;
	public static final int GET_THREE_GYRE_FEED_DATA = 0x100;
	public static final int GET_THREE_GYRE_MANUAL_DATA = 0x50;
	public static final int GET_THREE_GYRE_PREINSTALL_DATA = 0x35;
	public static final int SETUP_GYRE_MOOD_CONFIG = 0x10;
	public static final int SETUP_THREE_GYRE_MOOD_CONFIG = 0x11;
	public static final int SET_THREE_PUMP_TYPE_A = 0x12;
	public static final int SETUP_GROUP_INFO = 0x14;
	public static final int SETUP_SYSTEM_TIME = 0x16;
	public static final int SETUP_TURBINE_MOOD_CONFIG = 0xe9;
	/**
	 * 0xe8 is also the value of Constant.SET_GYRE_STATE, so code that tests one value against both
	 * classes cannot tell these apart.
	 */
	public static final int DELETE_ALL_GROUP_INFO = 0xe8;
	/**
	 * The update codes run in consecutive blocks: 0x20 to 0x22, 0x23 to 0x25, and 0x26 to 0x29 for
	 * the names ending in 7.
	 */
	public static final int UPDATE_SYSTEM_LENGHT = 0x20;
	public static final int UPDATE_SYSTEM_DETAILED = 0x21;
	public static final int UPDATE_SYSTEM_FINISHED = 0x22;
	public static final int UPDATE_DEVICE_LENGHT = 0x23;
	public static final int UPDATE_DEVICE_DETAILED = 0x24;
	public static final int UPDATE_DEVICE_FINISHED = 0x25;
	public static final int UPDATE_SYSTEM_LENGHT7=0x26;
	public static final int UPDATE_SYSTEM_DETAILED7=0x27;
	public static final int UPDATE_SYSTEM_FINISHED7=0x28;
	public static final int UPDATE_SYSTEM_RESTART7=0x29;
	/**
	 * Unlike the search pairs, GET_SYSTEM_VERSION0 (0x07) and GET_SYSTEM_VERSION (0x54) are not
	 * adjacent values.
	 */
	public static final int GET_SYSTEM_VERSION0 = 0x07;
	public static final int GET_SYSTEM_VERSION = 0x54;
	public static final int AFTER_READ = 0x55;
	public static final int HEARTBEAT = 0x56;
	public static final int GET_FACILITY_SYSTEM_VERSION = 0x57;
	public static final int SET_GYRE_FEED_TIME_DATA = 0x40;
	public static final int SET_R6_ALL_DATA = 0x64;
	public static final int SET_MANUAL_R6_DATA_DEMO = 0x66;
	public static final int SET_MANUAL_R5_DATA_DEMO = 0x69;
	public static final int SET_MANUAL_R6_DATA = 0x96;
	public static final int SET_GYRE_ALL_DATA = 0x53;
	public static final int SET_R6_STATUS = 0x63;
	public static final int SET_R5_ALL_DATA = 0x52;
	public static final int SET_AUTO_R5_DATA = 0x58;
	public static final int SET_AUTO_R6_DATA = 0x59;
	/**
	 * These endpoint strings are not final, so any caller can reassign them, and every later
	 * reader then sees the new value.
	 */
	public static String ENQUIRE_DATA = "http://api.vendor.example/vendor/share/auth/enquire.do";
	public static String SAVE_DATA = "http://api.vendor.example/vendor/share/auth/save.do";
	// wifi模块回复超时
	public static final int RESPONSE_TIMEOUT = 2;
	// wifi模块回复忙
	public static final int THE_REPLY_IS_BUSY = 1;
	public static final int SET_TURBIN_ALL_DATA = 0x51;
	public static final int SET_THREE_GYRE_ALL_DATA = 0x110;
	public static final int WRITE_GYRE_PREINSTALL_MMC = 0x8e;
	public static final int SET_E5_ALL_DATA = 0x97;
	public static final int SET_PROJECT_ALL_DATA = 0x99;
	public static final int SET_GYRE_PREINSTALL_DATA = 0xf7;
	public static final int SET_THREE_GYRE_PREINSTALL_DATA = 0x36;
	/**
	 * 0x111 is 273, again above one byte.
	 */
	public static final int SIMPLE_SET_ALL_DATA=0x111;

	/**
	 * The literal 00 is octal zero, so HEAET_BEAT equals 0, the same as logn_url, and differs from
	 * HEARTBEAT (0x56).
	 */
	public static final int HEAET_BEAT = 00;
	// 请求登录接口参数
	public static final int save_data = 1;// 保存数据
	public static final int enquire_data = 2;// 查询

	// 请求用户是否登陆URL
	public static String LOGN_URL = "http://api.vendor.example/user/login.do";

	public static final int logn_url = 0;

	// 端口和广播地址
	public static final int TCPPort = 80;
	public static final int UDPPort = 1025;
	public static String UDPip = "255.255.255.255";

	/**
	 * 0x700 is 1792, far above every other code here.
	 */
	public static final int START_HEARTBEAT = 0x700;

	/**
	 * These connection messages sit in 0x70 to 0x79, except CONNECT_ON_DISCONNECT_DEVICE (0x62);
	 * SET_ALIAS_SUCCEED (0x78) shares its value with Constant.SET_THREE_GYRE_STATE.
	 */
	public static final int RECEIVE_UDP_BRPADCAST = 0x76;// 接收UDP数据
	public static final int CONNECT_SOCKET = 0x70;// 连接socket端口
	public static final int CONNECT_ON_DISCONNECT_DEVICE = 0x62;
	public static final int STOP_CONNECT = 0x71;// 停止socket连接
	public static final int SYSTEM_STOP_CONNECT = 0x72;// 手机关掉socket连接
	public static final int SEND_UDP_BROADCAST = 0x73;// 发送UDP广播
	/**
	 * SET_R5_STATUS (0x74) falls inside this block of socket and broadcast message codes.
	 */
	public static final int SET_R5_STATUS = 0x74;// 发送R5data
	public static final int SYSTEM_STOP_UDP_CONNECT = 0x77;// 停止UDP接收数据
	public static final int SET_ALIAS_SUCCEED = 0x78;// 设置别名成功
	public static final int SET_FAILURE = 0x79;// 设置别名失败

	// 搜索创建，WiFi无法连接Handler消息
	public static final int ANEW_CONNECT_SOCKET = 0x34;// 重新连接socket
	public static final int CONNECT_FALIED = 0x48;// 连接失败

	/**
	 * 获取设备当天数据
	 */
	public static final int GET_AUTO_R6_DATA = 0x61;

	public static final int READ_TURBINE_STATUS = 0xf9;

	public static final int GET_AUTO_R5_DATA = 0x75;
	public static final int GET_AUTO_DATA = 0x94;
	public static final int SET_AUTO_DATA = 0x95;
	public static final int GET_MANUAL_DATA = 0x90;
	public static final int GET_MANUAL_MOOD_DATA = 0x91;
	public static final int SET_MANUAL_DATA = 0x92;
	public static final int SPEED_DEMO_PALY = 0x38;
	public static final int REDO_DEMO_PALY = 0x39;
	public static final int GET_MANUAL_R5_DATA = 0x68;
	public static final int GET_MANUAL_R6_DATA = 0x65;
	public static final int START_AUTO_OR_STOP_PLAY = 0x98;
	public static final int START_NEW_R5_AUTO_OR_STOP_PLAY = 0x13;
	public static final int START_NEW_R6_AUTO_OR_STOP_PLAY = 0x67;
	/**
	 * The OLD start codes 0x113 and 0x112 exceed one byte, while their NEW counterparts 0x67 and
	 * 0x13 do not.
	 */
	public static final int START_OLD_R6_AUTO_OR_STOP_PLAY = 0x113;
	public static final int START_OLD_R5_AUTO_OR_STOP_PLAY = 0x112;
	public static final int R5_SPEED_DEMO_PALY = 0x41;
	public static final int R5_REDO_DEMO_PALY = 0x42;
	public static final int R6_SPEED_DEMO_PALY = 0x43;
	public static final int R6_REDO_DEMO_PALY = 0x44;

	public static final int UPDATE_SET_DIALOG = 0xa3;
	public static final int READ_E5_ALL_DATA = 0xbb;
	public static final int WRITE_TURBIN_MMC = 0xba;
	public static final int SET_GYRE_HIGH_B = 0xbe;
	public static final int SET_GYRE_HIGH_A = 0xbf;
	public static final int SET_THREE_GYRE_HIGH_B = 0x107;
	public static final int SET_THREE_GYRE_HIGH_A = 0x108;
	public static final int SET_MANUAL_MOOD_DATA = 0x93;

	public static final int READ_R5_ALL_DATA = 0xbc;
	public static final int SET_E5_ICV6_NAME = 0xa2;
	public static final int WRITE_MMC_GROUP = 0xa1;

	public static final int READ_MMC_GROUP = 0xa0;

	public static final int WRITE_GYRE_MMC_GROUP = 0xaa;
	public static final int WRITE_GYRE_PREINSTALL_GROUP_DATA = 0xae;
	public static final int READ_R6_ALL_DATA = 0xbd;

	/**
	 * The EGG_POINTS codes, together with those near the top of the class, span 0x115 to 0x126
	 * with no repeats.
	 */
	public static final int GET_EGG_POINTS_MANUAL_DATA = 0x118;
	public static final int SET_EGG_POINTS_MANUAL_DATA = 0x119;
	public static final int SET_EGG_POINTS_ALL_DATA = 0x116;
	public static final int READ_EGG_POINTS_STATUS = 0x117;
	public static final int SETUP_A1_BLINK = 0x114;

	public static final int SET_EGG_POINTS_TIME_MAX_DATA = 0x125;

	public static final int SET_EGG_POINTS_STATE = 0x120;
	public static final int SET_EGG_POINTS_AUTO_DATA = 0x123;
	public static final int READ_EGG_POINTS_ALL_DATA = 0x115;
	public static final int SET_ALL_FEED = 0x126;

	public static final int SETUP_PROJECT_MOOD_CONFIG = 0x30;
	public static final int SETUP_R6_MOOD_CONFIG = 0x31;

	public static final int SETUP_SINGLE_MOOD_CONFIG = 0x32;
	public static final int SET_THREE_PUMP_TYPE_B = 0x15;
	public static final int SET_TURBIN_SPEED_DATA = 0x18;
	public static final int SET_TURBIN_TIME_DATA = 0x17;
	public static final int SETUP_R5_MOOD_CONFIG = 0xf1;
	public static final int SETUP_SINGLE_MOOD_CONFIG_OLD = 0x33;
	public static final int SET_THREE_GYRE_FEED_TIME_DATA = 0x102;
	/**
	 * READ_TURBINE_ALL_DATA (0x19) and READ_TURBIN_ALL_DATA (0xcb) differ by one letter but hold
	 * different values, so the exact field matters.
	 */
	public static final int READ_TURBINE_ALL_DATA = 0x19;
}
