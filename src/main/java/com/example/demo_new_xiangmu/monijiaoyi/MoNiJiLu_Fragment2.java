/*
 * Shows cash-out records by running MoNiJiLu_Fragment1 with t set to 2.
 */
package com.example.demo_new_xiangmu.monijiaoyi;

/**
 * 模拟交易折现记录：MoNiJiLu_Fragment1 的 t=2
 */
public class MoNiJiLu_Fragment2 extends MoNiJiLu_Fragment1 {
	public MoNiJiLu_Fragment2() {
		t = 2;
	}
}
