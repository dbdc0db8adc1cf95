/*
 * Holds fixed HTTP endpoint strings as public static constants that callers read directly. Some
 * carry fixed query values inside the string, such as a code and uid on the detail endpoint or the
 * t selector on the invest endpoints, so changing a parameter means editing the constant itself.
 */
package com.example.demo_new_xiangmu.Path;

public class URLPath {
	/**
	 * 模拟一的路径
	 */
	public static final String path_moni_one = "http://stock.example/api/getStock?t=1&uid=76";

	/**
	 * 模拟二配资计划的一路径
	 */
	public static final String path_peizi_1 = "http://stock.example/api/getPz?sort=1";
	/**
	 * 模拟二配资计划的二路径
	 */
	public static final String path_peizi_2 = "http://stock.example/api/getPz?sort=2";
	/**
	 * 模拟二配资计划的三路径
	 */
	public static final String path_peizi_3 = "http://stock.example/api/getPz?sort=3";

	/**
	 *换头像的路径
	 */
	public static final String path_tupian ="http://stock.example/apiuploadicon";

	/**
	 *股票详情的路径
	 */
	public static final  String path_geguxiangqing="http://stock.example/api/getStockDetail?code=600029&uid=76";


	/**
	 * 模拟三理财计划的路径
	 */
	public static final String path_licai_a_jihua="http://stock.example/api/getInvest?t=a";
	/**
	 * The b and c plan endpoints differ from the a endpoint only in the value of the t query
	 * parameter.
	 */
	public static final String path_licai_b_jihua="http://stock.example/api/getInvest?t=b";
	public static final String path_licai_c_jihua="http://stock.example/api/getInvest?t=c";


	/**
	 * 模拟三理财列表的路径
	 */
	public static final String path_licai_list_a="http://stock.example/api/api/getInvestList?t=a";
	/**
	 * As with the plan endpoints, the b and c list endpoints differ from the a endpoint only in
	 * the t query parameter.
	 */
	public static final String path_licai_list_b="http://stock.example/api/api/getInvestList?t=b";
	public static final String path_licai_list_c="http://stock.example/api/api/getInvestList?t=c";





}
