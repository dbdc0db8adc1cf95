/*
 * Copies the pay_title, pay_qian and pay_hao extras into the inherited fields, and writes a
 * one-line order summary into shuoming.
 */
package com.example.demo_new_xiangmu;

import android.content.Intent;

/**
 * 支付刚下的配资订单（We_peizi_fragment2 确认后打开），付款同 PayMoneyActivity
 */
public class ZhiFuActivity extends PayMoneyActivity {

	@Override
	void order(Intent intent) {
		title = intent.getStringExtra("pay_title");
		qian = intent.getStringExtra("pay_qian");
		hao = intent.getStringExtra("pay_hao");
		shuoming.setText(intent.getStringExtra("zhong") + " " + intent.getStringExtra("bilili") + " "
				+ intent.getStringExtra("jinqianshuliang") + "万元 年利率" + intent.getStringExtra("lililv") + "%");
	}
}
