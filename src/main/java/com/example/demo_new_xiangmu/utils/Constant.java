/*
 * Holds constants shared across the app: the server base URL that MessageService adds request
 * paths to, Chinese user-facing prompts, preference and intent keys, the database file name,
 * result codes and point-state codes.
 */
package com.example.demo_new_xiangmu.utils;

public class Constant {

	/*
	 * 公共字段
	 */
	public static final String JZDF = "https://demo.p2plender.example/api";

	public static final String Loin = "请登录~~";

	public static final String USERDATA = "userdata";

	public static final String PEIZIID = "peiziid";

	public static final String FLAG = "FLAG";

	/**
	 * Success code, paired with FAILECODE (-1) below.
	 */
	public static final int SUCCESSCODE = 0;

	public static final String False = "请重新登录~~";
	
	public static final String TIP_SEARCH = "正在刷新。。。";
	// 数据库名字
	public static final String DATANAME = "jzdf.db";

	public static final String TIP_TOAST = "没有数据。。";

	public static final int FAILECODE = -1;

	public final static String BROADCAST_ACTION = "broadcast.action";

	/**
	 * Has the same value as MessageService.SERVICE_ACTION, so either field yields the same action
	 * string.
	 */
	public final static String SERVICE_ACTION = "service.action";

	public final static String SHIMING = "shiming";

	/**
	 * A fully qualified class name, in the form Class.getName() returns, so it can be compared
	 * directly with that result.
	 */
	public final static String MAIN = "com.example.demo_new_xiangmu.MainActivity";// 主界面的完整类名

	public static final String TIP = "拼命加载中，请稍后..";

	public static final String TIP_Chong = "正在充值。。请稍候~";

	public static final String TIP_DEAL = "正在处理中，请稍后..";

	public static final String TIP_DOWNLOAD_APK = "正在更新版本，请稍后..";

	public static final String NONET = "当前无网路连接~请稍后再试~";

	public static final int POINT_STATE_NORMAL = 0;// 每个点的初始状态

	public static final int POINT_STATE_SELECTED = 1;// 当每个点被选中的时候的状态

	public static final int POINT_STATE_WRONG = 2;// 当每个点是错误点的时候的状态

}
