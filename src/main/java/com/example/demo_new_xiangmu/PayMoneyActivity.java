/*
 * Payment page. onCreate binds the views, picks the heading from the intent flags, reads the order
 * through order() and fills in the title, order number and amount. Tapping the pay button maps the
 * checked radio button to a PayGateway channel and calls PayGateway.payOrder on a worker. The
 * handler then closes the loading dialog and either shows a success toast and finishes, or shows
 * an alert and keeps the page open.
 */
package com.example.demo_new_xiangmu;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import paygate.PayGateway;

/**
 * 支付订单：选择支付方式（支付宝、财付通、快钱）付款。flags 1 为配资保证金，2 为理财投资；
 * ZhiFuActivity 用它支付刚下的配资订单
 */
public class PayMoneyActivity extends BaseActivity implements View.OnClickListener {
	private ImageView fanhui;
	private TextView biaoti, t_title, t_hao, t_qian;
	TextView shuoming;
	private RadioGroup xuanze;
	private Button zhifu;
	String title, qian, hao;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pay_money);
		init();
		Intent intent = getIntent();
		// Only flags equal to exactly 2 give the investment heading; any other value, including
		// combined flag bits, gives the deposit heading.
		biaoti.setText(intent.getFlags() == 2 ? "支付投资款" : "支付保证金");
		// Must run before the setText calls below, which read the fields it fills. hao and qian
		// are also the values payOrder receives.
		order(intent);
		t_title.setText(title);
		t_hao.setText(hao);
		t_qian.setText(qian);
		fanhui.setOnClickListener(this);
		zhifu.setOnClickListener(this);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				MyProgressDialog1.dismissDialog();
				if (msg.what == 1) {
					Toast.makeText(PayMoneyActivity.this, "支付成功！", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					new AlertDialog.Builder(PayMoneyActivity.this).setTitle("提示")
							.setMessage("支付未完成，订单仍未支付")
							.setPositiveButton("确定", null).create().show();
				}
			};
		};
	}

	// 读取要支付的订单
	void order(Intent intent) {
		title = intent.getStringExtra("liwei_title");
		qian = intent.getStringExtra("liwei_qianshu");
		hao = intent.getStringExtra("liwei_dingdanhao");
	}

	private void init() {
		fanhui = (ImageView) findViewById(R.id.pay_fanhui);
		biaoti = (TextView) findViewById(R.id.fubaozhengjin_text1);
		t_title = (TextView) findViewById(R.id.touzidepinzhong);
		shuoming = (TextView) findViewById(R.id.biao_zhifushuoming);
		t_hao = (TextView) findViewById(R.id.dingdanhaoma);
		t_qian = (TextView) findViewById(R.id.money_anniu_zuihou);
		xuanze = (RadioGroup) findViewById(R.id.c4_zhifuxuanze);
		zhifu = (Button) findViewById(R.id.zhufu_anniu_zuihou);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_fanhui:
			finish();
			break;
		case R.id.zhufu_anniu_zuihou:
			int id = xuanze.getCheckedRadioButtonId();
			// b2 gives TENPAY, b3 gives KUAIQIAN, and every other id, including -1 when nothing is
			// checked, gives ALIPAY.
			final String qudao = id == R.id.b2 ? PayGateway.TENPAY
					: id == R.id.b3 ? PayGateway.KUAIQIAN : PayGateway.ALIPAY;
			if (NetInfo.checkNet(PayMoneyActivity.this)) {
				MyProgressDialog1.createLoadingDialog(PayMoneyActivity.this, "正在支付，请稍后..");
				ThreadPoolUtils.execute(new Runnable() {

					@Override
					public void run() {
						// A true result becomes message 1; false becomes 0, which the handler
						// treats as unpaid.
						handler.sendEmptyMessage(PayGateway.payOrder(qudao, hao, qian) ? 1 : 0);
					}
				});
			} else {
				Toast.makeText(PayMoneyActivity.this, "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
