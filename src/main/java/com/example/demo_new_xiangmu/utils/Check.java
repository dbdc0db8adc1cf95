/*
 * The pattern must match the whole string, so "a1_" passes, while "1a" and "a-b" fail.
 */
package com.example.demo_new_xiangmu.utils;

public class Check {

	/**
	 * 用户名：字母开头，只含字母、数字和下划线（长度由调用者判断）
	 */
	public static boolean isUserName(String userName) {
		return userName.matches("[a-zA-Z][a-zA-Z0-9_]*");
	}

}
