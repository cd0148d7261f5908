/*
 * Shared constants for the app: storage paths, broadcast action strings, preference and request
 * parameter keys, intent extra keys, handler message codes, load modes and input length limits.
 * Every value is a compile-time string or number except the paths. The paths are built from
 * external storage when the class first loads. A sender and its receiver must use the same
 * constant, or a broadcast, extra or saved value will not match.
 */
package com.smart.chunjingxiaojin.app;

import android.os.Environment;

public class SmartContent {

	/**
	 * Folder name appended to the external storage root to build APP_CACHE_PATH.
	 */
	public static final String APP_STR = "chunjingxiaojin";

	public static final String APP_PAKAGE_NAME = "com.smart.chunjingxiaojin";

	/**
	 * Evaluated once, when the class loads, from Environment.getExternalStorageDirectory(). For
	 * example, a root of /storage/emulated/0 gives /storage/emulated/0/chunjingxiaojin. Because it
	 * is not a compile-time constant, it and every path built from it are read at runtime.
	 */
	public static final String APP_CACHE_PATH = Environment.getExternalStorageDirectory() + "/" + APP_STR;

	public static final String IMAGELOADER_CACHE_PATH = APP_CACHE_PATH + "/image_cache";

	public static final String SRC_PATH = APP_CACHE_PATH + "/src";

	/**
	 * Parent folder for the collection paths below. Each one adds one more segment, e.g.
	 * APP_CACHE_PATH + "/collec/video".
	 */
	public static final String COLLEC = APP_CACHE_PATH + "/collec";

	public static final String COLLEC_VIDEO_PATH = COLLEC + "/video";

	public static final String COLLEC_PICTRUE_PATH = COLLEC + "/pictrue";

	public static final String COLLEC_NEWS_PATH = COLLEC + "/news";

    /**
     * Sits directly under APP_CACHE_PATH, alongside src, not inside SRC_PATH.
     */
    public static final String SRC_AUDIO_PATH = APP_CACHE_PATH + "/audio";

    public static final String COLLEC_COL_PATH = COLLEC + "/cols";

	/**
	 * 底部菜单跳转
	 */
	public static final String BC_FRAGMENT_CHANGE = "com.smatrt.motuo.bc.fragment_change";

	/**
	 * Unlike its neighbours, this value has no dotted prefix, so receivers must match this exact
	 * string.
	 */
	public static final String BC_FRAGMENT_WILL_CHANGE = "bc_fragment_will_change";

	public static final String BC_HOMEPAGE_TURN_ON = "com.smatrt.motuo.bc.homepage_turn_on";

	public static final String BC_HOMEPAGE_TURN_ON_VOD = "com.smatrt.motuo.bc.homepage_turn_on_vod";

	/**
	 * The broadcast action strings only need to be identical at the sender and the receiver; they
	 * share a dotted prefix but are otherwise unrelated.
	 */
	public static final String BC_NEWS_TURN_ON = "com.smatrt.motuo.bc.news_turn_on";

	/**
	 * 发送微信登录通知
	 */
	public static final String BC_WEIXING_LOGIN = "com.smatrt.motuo.bc.wiexin_login";

	/**
	 * 用户登录广播
	 */
	public static final String BC_USER_LOGIN_OK = "com.smatrt.motuo.bc.user_login";

	/**
	 * 用户取消登录广播
	 */
	public static final String BC_USER_LOGIN_CANCEL = "com.smatrt.motuo.bc.user_cancel";

	/**
	 * 用户修改头像通知广播
	 */
	public static final String BC_USER_HEADIMG_CHANGE = "com.smatrt.motuo.bc.user_headimg_change";

	/**
	 * 用户修改昵称通知广播
	 */
	public static final String BC_USER_NICKNAME_CHANGE = "com.smatrt.motuo.bc.user_nickname_change";


    /**
     * 处理退出事件通知
     */
    public static final String BC_ON_BACK_PRESSED = "com.smatrt.motuo.bc.on_back_pressed";

    /**
     * 进入全屏模式通知
     */
    public static final String BC_PLAYER_FULL_SCREEN = "com.smatrt.motuo.bc.player_full_screen";

    /**
     * 退出全屏模式通知
     */
    public static final String BC_PLAYER_EXIT_FULL_SCREEN = "com.smatrt.motuo.bc.player_exit_full_screen";


	/***
	 * 广播通知播放器刷新当前播放的内容名字
	 */
	public static final String BC_REFRSH_CURPLAY_PROGRAM = "com.smart.chunjingxiaojin.bc.refresh_curplay_program";

	/***
	 *  广播通知MainActivity播放器刷新当前播放的内容名字
	 */
	public static final String BC_LIVE_GROGRAM_CHANGE = "com.smart.chunjingxiaojin.bc.live_program_change";

	/***
	 *  广播通知MainActivity播放器刷新当前播放的内容名字
	 */
	public static final String BC_BRO_GROGRAM_CHANGE = "com.smart.chunjingxiaojin.bc.bro_program_change";

	/***
	 *  广播通知MainActivity收音机刷新切换日期
	 */
	public static final String BC_REFRSH_LIVE_DATE = "com.smart.chunjingxiaojin.bc.refresh_live_date";

	/*******************
	 * 服务器通信使用
	 **************************/
	public static final String SAVE_LIFE_SEARCH0 = "lifesearch0";
	/**
	 * Together with SAVE_LIFE_SEARCH0, these form four numbered keys, 0 to 3.
	 */
	public static final String SAVE_LIFE_SEARCH1 = "lifesearch1";
	public static final String SAVE_LIFE_SEARCH2 = "lifesearch2";
	public static final String SAVE_LIFE_SEARCH3 = "lifesearch3";

	/**
	 * A second set of four numbered keys, 0 to 3, separate from the lifesearch set.
	 */
	public static final String SAVE_SEARCH0 = "search0";
	public static final String SAVE_SEARCH1 = "search1";
	public static final String SAVE_SEARCH2 = "search2";
	public static final String SAVE_SEARCH3 = "search3";

	// 协议
    public static final String PROTOCOL = "protocol";

    // 头
	public static final String SID = "sid";
	/**
	 * Header keys sent alongside SID.
	 */
	public static final String LMID = "lmid";
	public static final String UID = "uid";
	public static final String ID = "id";

	public static final String IS_FIRST_OPEN = "isfirstopen";
	public static final String LAST_COL_TIME = "last_open_time";

	public static final String LAST_OPEN_TIME = "last_open_time";
	/**
	 * Keys for values saved between launches, such as the last recorded version code.
	 */
	public static final String SAVE_VERSION_CODE = "version_code";
	public static final String SAVE_USERNAME = "username";
	public static final String SAVE_PASSWORD = "password";


    public static final String SAVE_USERNAME_NEW = "username_new";

	public static final String SAVE_PASSWORD_NEW = "password_new";

	public static final String REMEMBER_PASSWORD = "remember_password";

	public static final String SAVE_URL_UPLOAD = "upload";

	public static final String SAVE_URL_RMTUPLOAD = "rmtupload";

	public static final String SAVE_URL_RMTLIST = "rmtlist";

	public static final String SAVE_URL_SHARE = "share";

	public static final String SAVE_NEWS_SIZE = "news_size";

	public static final String SAVE_HARD_DECODING = "hard_decoding";

	public static final String SAVE_AUTO_PLAY = "auto_play";

    public static final String SAVE_PLAY_NETWORK = "play_network";

	/**
	 * Request parameter names; the key can differ from the constant's name. For example,
	 * POST_PASSWORD sends the password under "pwd", and POST_REFERCE sends "question".
	 */
	public static final String POST_TOKEN = "apitoken";
	public static final String POST_USERNAME = "username";
	public static final String POST_PASSWORD = "pwd";
	public static final String POST_TRUENAME = "truename";
	public static final String POST_ICON = "icon";
	public static final String POST_CONTENT = "content";
	public static final String POST_QUOT = "quoteid";
	public static final String POST_REFERCE = "question";
	public static final String POST_SEX = "sex";

	public static final String POST_EMAIL = "email";

	public static final String POST_USERNAME_S = "username_s";
	public static final String POST_UID_S = "uid_s";

	// 以下为BaseActivity运行所必须
	public static final String SEND_TITLE = "send_title";
	/**
	 * Intent extra keys. MyPushMessageReceiver puts the clicked PushNews under SEND_OBJECT for
	 * MainActivity.
	 */
	public static final String SEND_FRAGMENT_TYPE = "send_fragmenttype";
	public static final String SEND_INT = "send_int";
	public static final String SEND_STRING = "send_string";
	public static final String SEND_STRINGS = "send_strings";
	public static final String SEND_INT_STRING = "send_int_string";
	public static final String SEND_OBJECT = "send_object";
	public static final String SEND_BOOLEAN = "send_boolean";
	public static final String SEND_FLOAT = "send_float";

	/**
	 * Int type codes, kept separate from the string TYPE_ keys below; a value from one set is not
	 * valid in the other.
	 */
	public static final int TYPE_VOD = 1;
	public static final int TYPE_GOV = 2;

	public static final String TYPE_PICTRUE = "type_picture";//图集
	public static final String TYPE_NEWS = "type_news";//新闻
	public static final String TYPE_VIDEO = "type_video";//视频 节目 直播 回播主要这个
	public static final String TYPE_COLS = "type_cols";


	/**
	 * Request code compared when a result comes back from the map selection screen.
	 */
	public static final int BDMAP_RESULT = 2;//百度sdk  跳到地图选择页面刷新地址信息的请求码
	/**
	 * Delay in milliseconds.
	 */
	public static final long SEND_DELAY = 500;//自定义搜索跳转到新闻列表的时间

	/**
	 * Handler message codes 101 to 111; each one is distinct so a single handler can switch on
	 * what.
	 */
	public static final int MSG_INIT = 101;
	public static final int MSG_REFRESH = 102;
	public static final int MSG_MORE = 103;
	public static final int MSG_ERROR = 104;
	public static final int MSG_PLAYER_UPDATE_IFO = 105;
	public static final int MSG_PLAYER_SHOW_CONTROL_BAR = 106;
	public static final int MSG_PLAYER_HIDE_GESTRUE = 107;
	public static final int MSG_PLAYER_FIRST_LOAD = 108;
	public static final int MSG_TIME = 109;
	public static final int MSG_TIME_OK = 110;

	public static final int MSG_FINISH = 111;



	/**
	 * Load mode values 0 to 2.
	 */
	public static final int LOAD_DATA_TYPE_INIT = 0;
	public static final int LOAD_DATA_TYPE_REFRESH = 1;
	public static final int LOAD_DATA_TYPE_MORE = 2;


	/**
	 * Length limits for user input. For example, a 5-character password falls below
	 * PASSWORD_MIN_LENGTH of 6.
	 */
	public static final int USERNAME_MIN_LENGTH = 2;
	public static final int USERNAME_MAX_LENGTH = 11;
	public static final int PASSWORD_MIN_LENGTH = 6;
	public static final int PASSWORD_MAX_LENGTH = 16;
	public static final int NICKNAME_MIN_LENGTH = 2;
	public static final int NICKNAME_MAX_LENGTH = 10 ;
	/**
	 * Comments have only a minimum length here; no maximum is defined.
	 */
	public static final int COMMENT_MIN_LENGTH = 2;
	/**
	 *碎片跳转标志
	 */
	public static final String FRAGMENT_TYEPE_SUBJECT_CONTENT = "fragment_subject_content";
	/**
	 * Keys that select which fragment to show.
	 */
	public static final String FRAGMENT_COMMENT = "fragment_comment";
	/**
	 * 清除缓存
	 */
	public static final String NO_CACHE_SIZE  = "0.0M";
	/**
	 * NO_CACHE_SIZE is formatted text with one decimal and an M suffix, while FILESIZE is a plain
	 * double with no unit given here.
	 */
	public static final double FILESIZE  = 80;
}
