/*
 * Shows a withdrawal screen and submits a withdrawal for the signed-in user. onCreate wires the
 * views, reads the user name, user id and bound bank id from SharedPreferences, then starts a
 * thread that fetches the account balance. A text watcher mirrors the typed amount into the
 * actual-amount view and into shiji_jine. onClick checks that amount against the fetched balance
 * and posts the withdrawal on a pooled thread. Both background jobs write their result into fields
 * (money, false_zhi) and then message the main-thread handler, which reads those fields to update
 * the UI.
 */
package com.example.demo_new_xiangmu.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.MoneyZiLuActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

// 提现得页面

@SuppressLint("UseValueOf")
public class WithdrawDepositActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Receives codes from the worker threads: 0 for withdrawal success, -1 for failure with text
	 * in false_zhi, and 8 when money holds a fresh balance.
	 */
	private Handler handler;
	private CheckBox box;
	private TextView w_keyongyue;
	private String result_card;
	private TextView w_qingxuanze;
	private Button w_xinzeng;
	private ImageView m_image;
	private String name;
	private TextView w_yonghuming;
	private TextView w_yinhao;

	private TextView shijijine_text;// 实际金额
	/**
	 * Parsed from the input on each text change; when the field is cleared it keeps its previous
	 * value, because the watcher only parses non-empty text.
	 */
	private int shiji_jine;// 实际金额转换成int型
	private int tixan_int_money;
	private ImageView m_tiaojian;// 条件
	private String money;
	private String tixian_money;
	private Button x_tixian;
	private EditText editText;
	private String id;
	private String false_zhi;
	private TextView w_yinhangkahao;
	/**
	 * Set in onClick just before the comparison; balance comes from the server string money and
	 * amount from shiji_jine.
	 */
	float balance;
	float amount;
	private String yinhangka_id;
	private String kanumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_withdraw_deposit);
		init();// 界面的初始化
		Intent intent = getIntent();
		// The card number arrives as an Intent extra and is only displayed here; the request sends
		// yinhangka_id instead.
		result_card = intent.getStringExtra("yinhangka_card");
		w_yinhangkahao.setText(result_card);

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Integer.parseInt accepts only whole numbers, so input such as "12.5" does not
				// reach shiji_jine.
				tixian_money = editText.getText().toString().trim();
				if (!TextUtils.isEmpty(tixian_money)) {
					shiji_jine = Integer.parseInt(tixian_money);
					shijijine_text.setText(shiji_jine + "");
				}
			}

		});

		SharedPreferences sharedPreferences = getSharedPreferences("saveBank",
				MODE_PRIVATE);
		// When a bank card is already bound, the add-card button is hidden.
		boolean bank_oo = sharedPreferences.getBoolean("isBank", false);
		if (bank_oo == true) {
			w_xinzeng.setVisibility(View.GONE);
		}
		w_keyongyue.setText(money);
		// 从sp里面拿到相关的数据
		SharedPreferences sp = getSharedPreferences("shiming", MODE_PRIVATE);
		// Passing the field as the default means it stays null if the key is missing, since name
		// has not been set yet.
		name = sp.getString("name_1_1", name);
		w_yonghuming.setText(name);

		// 按钮的点击事件
		x_tixian.setOnClickListener(this);
		// 返回按钮
		m_image = (ImageView) findViewById(R.id.withdraw_fanhui);
		m_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// 从sp里面拿到相关的数据
		SharedPreferences sp1 = getSharedPreferences("shiming", MODE_PRIVATE);
		id = sp1.getString("uid_1", id);
		// 取出保存的银行卡绑定后返回的id
		SharedPreferences sp2 = getSharedPreferences("save_bank_id",
				MODE_PRIVATE);
		// This stored bank id becomes the "bank" form parameter of the withdrawal request.
		yinhangka_id = sp2.getString("bank_id_number", "");
		kanumber = sp2.getString("banknumber", "");

		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Success shows a dialog whose button opens MoneyZiLuActivity and closes this
				// screen; the loading dialog is dismissed right after it is shown.
				if (msg.what == 0) {
					new AlertDialog.Builder(WithdrawDepositActivity.this)
							.setTitle("提示").setMessage("提现成功")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									Intent intent = new Intent();
									intent.setClass(WithdrawDepositActivity.this, MoneyZiLuActivity.class);
									startActivity(intent);
									finish();
								}
							}).create().show();
					MyProgressDialog1.dismissDialog();
				} else if (msg.what == -1) {
					new AlertDialog.Builder(WithdrawDepositActivity.this)
							.setTitle("提示").setMessage(false_zhi)
							.setPositiveButton("确定", null).create().show();
					MyProgressDialog1.dismissDialog();
				} else if (msg.what == 8) {
					w_keyongyue.setText(money);
				}
			}
		};

		// 提现页面获取数据
		new Thread() {
			public void run() {
				// The user id read above is appended as the uid query parameter, so the fetch must
				// start after id is loaded.
				String path = "http://demo.lending.example/api/getAccount?uid=" + id;
				HttpGet httpGet = new HttpGet(path);
				HttpClient client = new DefaultHttpClient();
				try {
					HttpResponse httpResponse = client.execute(httpGet);
					// Only a 200 response is parsed; other statuses and exceptions leave money
					// unchanged and send no message.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(
								httpResponse.getEntity(), "utf-8");
						System.out.println(result);
						JSONObject jsonObject = new JSONObject(result);
						JSONObject jsonObject2 = jsonObject
								.getJSONObject("data");
						// The balance is read from data.balance as a string and kept as text for
						// display and for the later Float conversion.
						money = jsonObject2.getString("balance");
						handler.sendEmptyMessage(8);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		}.start();

	}

	// 从id上获取相关的数据
	private void init() {
		w_yonghuming = (TextView) findViewById(R.id.tixian_text_yonghuming);
		x_tixian = (Button) findViewById(R.id.tixian_anniu);
		editText = (EditText) findViewById(R.id.tixian_shurujine);
		w_yinhao = (TextView) findViewById(R.id.tixian_yinhang);
		w_yinhangkahao = (TextView) findViewById(R.id.tixian_kahao);
		w_keyongyue = (TextView) findViewById(R.id.text456_keyongyue);
		shijijine_text = (TextView) findViewById(R.id.shijitixianjine);
		w_xinzeng = (Button) findViewById(R.id.tianjiayinhangka);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.withdraw_deposit, menu);
		return true;
	}

	@SuppressLint("UseValueOf")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tixian_anniu:
			String result = "";
			// The text is re-read for the empty check and is what gets posted, while the
			// comparison uses the parsed shiji_jine.
			tixian_money = editText.getText().toString().trim();
			if (tixian_money.equals("")) {
				result += "输入金额不能为空!";
			}
			// If the balance fetch has not finished, money is null and balance is 0, so any
			// positive amount is refused. Example: money "100.5" gives balance 100.5.
			balance = money == null ? 0 : new Float(money);
			amount = new Float(shiji_jine);

			if (result.equals("")) {
				// Example: with balance 100.5, input "120" gives amount 120.0, which is over the
				// balance, so only a warning is shown; input "50" goes on to the request.
				if (amount > balance) {
					new AlertDialog.Builder(this).setTitle("提示")
							.setMessage("输入金额大于余额~~")
							.setPositiveButton("确定", null).create().show();
				} else if (amount <= balance) {
					// Without a network connection a toast is shown and no request is made.
					if (NetInfo.checkNet(this)) {
						MyProgressDialog1.createLoadingDialog(this,
								"拼命加载中，请稍后..");
						// The loading dialog opened above is closed by the handler on both the 0
						// and -1 paths.
						ThreadPoolUtils.execute(new Runnable() {
							@Override
							public void run() {
				String path = "http://demo.lending.example/api/withdraw";
				// 用post请求来提交
				HttpPost post = new HttpPost(path);
				// 将数据传到集合中区
				List<NameValuePair> list = new ArrayList<NameValuePair>();
				// The form carries uid, money (the raw input text) and bank, encoded as UTF-8.
				list.add(new BasicNameValuePair("uid", id));
				list.add(new BasicNameValuePair("money", tixian_money));
				list.add(new BasicNameValuePair("bank", yinhangka_id));
				
				
				try {
					// 将数据设置在请求参数中
					post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
					HttpClient client = new DefaultHttpClient();
					HttpResponse httpResponse = client.execute(post);
					// A non-200 status is reported with the same generic network message as the
					// exceptions below.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(httpResponse
								.getEntity());
						
						System.out.println(result);
						JSONObject jsonObject = new JSONObject(result);
						String zhuangtai_zhi = jsonObject
								.getString("status");

						// Only a status of "1" counts as success; any other value shows the
						// server's msg text.
						if (zhuangtai_zhi.equals("1")) {// 提现成功与否
							handler.sendEmptyMessage(0);
						} else {
							false_zhi = jsonObject
									.getString("msg");
							handler.sendEmptyMessage(-1);
						}
					} else {
						false_zhi = "网络请求失败~请稍后再试~";
						handler.sendEmptyMessage(-1);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					false_zhi = "网络请求失败~请稍后再试~";
					handler.sendEmptyMessage(-1);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					false_zhi = "网络请求失败~请稍后再试~";
					handler.sendEmptyMessage(-1);
				} catch (IOException e) {
					e.printStackTrace();
					false_zhi = "网络请求失败~请稍后再试~";
					handler.sendEmptyMessage(-1);
				} catch (JSONException e) {
					e.printStackTrace();
					false_zhi = "网络请求失败~请稍后再试~";
					handler.sendEmptyMessage(-1);
				}
							}
						});
					} else {
						Toast.makeText(this, "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
					}

				}
			} else {
				// Reached only when the input was empty; result then holds the empty-amount
				// message.
				new AlertDialog.Builder(this).setTitle("提示").setMessage(result)
						.setPositiveButton("确定", null).create().show();
			}
			break;
		default:
			break;
		}
	}
}
