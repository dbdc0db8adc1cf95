/*
 * Top-up screen: the user types an amount, which is mirrored into a second field, and picks one of
 * three channels from a dialog, and pay then runs PayGateway.topUp on a pool thread. The result
 * comes back through handler as message 0 for success or -1 otherwise, which closes the loading
 * dialog and shows the outcome; after success, confirming closes the screen. The user id read in
 * onCreate and the amount read at confirm time are both fields that the worker thread reads.
 */
package com.example.demo_new_xiangmu.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import paygate.PayGateway;

// 充值的页面：输入金额，选择支付方式，由支付网关付款到账户余额

public class PayActivity extends BaseActivity implements View.OnClickListener {

	private ImageView fanhui;
	private EditText et_amount;
	private TextView chongzhi_shiji;// 实际金额
	private Button chongzhi_queren;
	private String id;
	private String money;
	private Handler handler;
	/**
	 * The index picked from these labels selects the channel at the same index in qudao, so both
	 * arrays must stay in the same order and length.
	 */
	private String[] fangshi = { "支付宝", "财付通", "快钱" };
	private String[] qudao = { PayGateway.ALIPAY, PayGateway.TENPAY, PayGateway.KUAIQIAN };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pay);
		fanhui = (ImageView) findViewById(R.id.pay_fanhui);
		et_amount = (EditText) findViewById(R.id.et_amount);
		chongzhi_shiji = (TextView) findViewById(R.id.chongzhi_shiji);
		chongzhi_queren = (Button) findViewById(R.id.chongzhi_queren);
		fanhui.setOnClickListener(this);
		chongzhi_queren.setOnClickListener(this);
		// 从sp里面拿到用户ID
		SharedPreferences sp = getSharedPreferences("shiming", MODE_PRIVATE);
		// If uid_1 was never saved, id keeps its current value, null.
		id = sp.getString("uid_1", id);

		et_amount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Copies the trimmed amount after every edit, unchanged.
				chongzhi_shiji.setText(et_amount.getText().toString().trim());
			}
		});

		// Created on the main thread, so handleMessage runs there and may touch views even though
		// the pool thread sends the messages.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The loading dialog is dismissed for every message, before its code is checked.
				MyProgressDialog1.dismissDialog();
				if (msg.what == 0) {
					new AlertDialog.Builder(PayActivity.this).setTitle("提示").setMessage("充值成功")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									finish();
								}
							}).create().show();
				} else if (msg.what == -1) {
					new AlertDialog.Builder(PayActivity.this).setTitle("提示").setMessage("支付未完成，余额没有变化")
							.setPositiveButton("确定", null).create().show();
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_fanhui:
			finish();
			break;
		case R.id.chongzhi_queren:
			money = et_amount.getText().toString().trim();
			// Only an empty amount is stopped here; any other text goes on to the channel dialog.
			if (money.equals("")) {
				new AlertDialog.Builder(this).setTitle("提示").setMessage("输入金额不能为空!")
						.setPositiveButton("确定", null).create().show();
			} else {
				new AlertDialog.Builder(this).setTitle("请选择支付方式")
						.setItems(fangshi, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								pay(qudao[which]);
							}
						}).create().show();
			}
			break;
		default:
			break;
		}
	}

	// 由支付网关付款，付款成功后网关通知服务器给账户加上余额
	private void pay(final String channel) {
		// Without a network, no payment starts and only a toast is shown.
		if (NetInfo.checkNet(this)) {
			MyProgressDialog1.createLoadingDialog(this, "拼命加载中，请稍后..");
			ThreadPoolUtils.execute(new Runnable() {
				@Override
				public void run() {
					// Runs off the main thread; a true return is sent as 0 and a false one as -1.
					if (PayGateway.topUp(channel, id, money)) {
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(-1);
					}
				}
			});
		} else {
			Toast.makeText(this, "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
		}
	}
}
