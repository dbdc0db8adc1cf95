/*
 * Account screen: shows whether the user is verified, the user name and the bound bank card, and
 * opens a child screen from five rows. The labels are refreshed in onResume from two preference
 * files and UserInfo, so they update each time the user returns from a child screen. onResume also
 * sets isZhen, which onClick reads to keep verification from opening again once done.
 */
package com.example.demo_new_xiangmu.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.demo_new_xiangmu.NameRenZhengActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.WeBankActivity;
import com.example.demo_new_xiangmu.XiuGaiDengLuMiMaActivity;
import com.example.demo_new_xiangmu.XiuGaiShouShiMiMaActivity;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.UserInfo;

/**
 * 账户信息：实名认证、手机号、银行卡，以及修改登录密码和手势密码的入口
 */
public class UserZhangHuActivity extends BaseActivity implements View.OnClickListener {
	private TextView t_renzheng, t_shouji, t_bank;
	/**
	 * Set in onResume from the saveShenFen preferences; true means verification is done.
	 */
	private boolean isZhen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_zhang_hu);
		t_renzheng = (TextView) findViewById(R.id.shifourenzheng);
		t_shouji = (TextView) findViewById(R.id.yonghumingzi_shouji);
		t_bank = (TextView) findViewById(R.id.bangdingbank_tf);
		// All six clickable rows share this activity as listener, and onClick tells them apart by
		// view id.
		int[] ids = { R.id.userzhanghu_fanhui, R.id.shimingrenzheng_xiangdui, R.id.xiugaishoujihaoma,
				R.id.tianjiayinhangka, R.id.xiugaidenglumima, R.id.xiugaishoushimima };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	// 从认证、绑卡等页面回来时刷新
	@Override
	protected void onResume() {
		super.onResume();
		isZhen = getSharedPreferences("saveShenFen", MODE_PRIVATE).getBoolean("isZhen", false);
		SharedPreferences shiming = getSharedPreferences("shiming", MODE_PRIVATE);
		// When verified, the saved name_1_1 follows the label; its empty default leaves only the
		// label.
		t_renzheng.setText(isZhen ? "已认证 " + shiming.getString("name_1_1", "") : "未认证");
		t_shouji.setText(UserInfo.getUserName(this));
		String bank = UserInfo.getBank(this);
		// An empty bank string is shown as 未绑定.
		t_bank.setText(bank.equals("") ? "未绑定" : bank);
	}

	@Override
	public void onClick(View v) {
		Class<?> next = null;
		switch (v.getId()) {
		case R.id.userzhanghu_fanhui:
			finish();
			break;
		case R.id.shimingrenzheng_xiangdui:
			// Once verified, tapping this row does nothing.
			if (!isZhen) {
				next = NameRenZhengActivity.class;
			}
			break;
		case R.id.xiugaishoujihaoma:
			next = XiuGaiYouXiangActivity.class;
			break;
		case R.id.tianjiayinhangka:
			next = WeBankActivity.class;
			break;
		case R.id.xiugaidenglumima:
			next = XiuGaiDengLuMiMaActivity.class;
			break;
		case R.id.xiugaishoushimima:
			next = XiuGaiShouShiMiMaActivity.class;
			break;
		}
		// Stays null for the back button and for the verification row after verification, so no
		// screen starts.
		if (next != null) {
			startActivity(new Intent(this, next));
		}
	}
}
