/*
 * Integer codes 0, 1 and 2 for the normal, selected and wrong point states.
 */
package com.example.demo_new_xiangmu.ShouShi;

public class Constants {

	public static final int POINT_STATE_NORMAL = 0; // 正常状态

	public static final int POINT_STATE_SELECTED = 1; // 选中状态

	public static final int POINT_STATE_WRONG = 2; // 错误状态

}
