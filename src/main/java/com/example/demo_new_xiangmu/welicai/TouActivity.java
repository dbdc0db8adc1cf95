/*
 * Takes an investment amount for one project and submits it. onCreate reads the user id from
 * "shiming" preferences and the project title, minimum, limit and remaining amount from intent
 * extras. onClick checks the login and real-name flags from two other preference files. It then
 * checks that the amount is present, at least the minimum, no more than the remaining amount and a
 * multiple of 100, and only then posts uid, id and money on a pool thread. The worker stores the
 * order number or the server message in fields and signals the main-thread Handler, which opens
 * PayMoneyActivity or shows an alert.
 */
package com.example.demo_new_xiangmu.welicai;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.PayMoneyActivity;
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
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资请求接口
 * 
 * POST id 标id uid 用户id money 金额
 * */
public class TouActivity extends BaseActivity implements View.OnClickListener {

	private ImageView imageView;
	private Button btn;
	private TextView titleTextView;
	/**
	 * dingdan, shifoutouguo and xinxi are written by the worker thread before it messages the
	 * handler, which then reads them on the UI thread.
	 */
	private String title, qitou, yue, shangxian, tou_id, id, shifoutouguo,
			xinxi, zhuangtai;
	private Handler handler;
	private String jine;
	private EditText editText;
	/**
	 * Passed as is to Intent.setFlags when PayMoneyActivity is started.
	 */
	int flags = 2;
	private String dingdan;
	private boolean isLoggedIn;
	private boolean isRealNameVerified;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tou);
		init();

		SharedPreferences sharedPreferences = getSharedPreferences("shiming",
				Context.MODE_PRIVATE);
		// The default is the id field itself, still null at this point, so a missing "uid_1"
		// leaves id null for the request.
		id = sharedPreferences.getString("uid_1", id);

		// 拿到传过来的意向
		Intent intent = getIntent();
		// 项目标题
		title = intent.getStringExtra("title_licai");
		// 起投多少
		qitou = intent.getStringExtra("qitou_licai");
		// 上限多少
		shangxian = intent.getStringExtra("shangxian_licai");
		// 剩余多少
		yue = intent.getStringExtra("yue_licai");
		// licai的id
		tou_id = intent.getStringExtra("licai_id");
		titleTextView.setText(title);

		// 监听
		imageView.setOnClickListener(this);
		btn.setOnClickListener(this);
		// 输入框默认提示文字
		editText.setHint("最低投资金额为" + qitou);

		// 处理投资请求结果：0 跳转支付，-1 提示信息
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					Intent intent1 = new Intent();
					intent1.setClass(TouActivity.this, PayMoneyActivity.class);
					intent1.putExtra("liwei_title", title);
					intent1.putExtra("liwei_dingdanhao", dingdan);
					intent1.putExtra("liwei_qianshu", jine);
					intent1.setFlags(flags);
					startActivity(intent1);
				} else if (msg.what == -1) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							TouActivity.this);
					builder.setTitle("提示");
					builder.setMessage(xinxi);
					builder.setPositiveButton("确定", null);
					builder.create().show();
					// Error results close the loading dialog here; a successful result has it
					// closed by the worker after message 0.
					MyProgressDialog1.dismissDialog();
				}

			}
		};
	}

	// 初始化控件
	private void init() {
		imageView = (ImageView) findViewById(R.id.woyaolicai_touzi_fanhui);
		btn = (Button) findViewById(R.id.tou_mashangtou);
		editText = (EditText) findViewById(R.id.tou_jine);
		titleTextView = (TextView) findViewById(R.id.tou_biaoti);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.tou, menu);
		return true;
	}

	/**
	 * 1.须已登录并实名认证 2.投资金额不低于起投金额且不超过剩余金额 3.投资的金额必须为100的倍数
	 * */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.woyaolicai_touzi_fanhui:
			finish();
			break;
		case R.id.tou_mashangtou:
			//拿登陆状态
			SharedPreferences preferences = getSharedPreferences("saveInfo", MODE_PRIVATE);
			// Both flags are re-read on each tap, so a login or verification done since onCreate
			// takes effect.
			isLoggedIn = preferences.getBoolean("isLogin", false);
			//拿到实名认证状态
			SharedPreferences preference = getSharedPreferences("saveShenFen", MODE_PRIVATE);
			isRealNameVerified = preference.getBoolean("isZhen", false);
			// Parsed before the login checks, so remaining and minimum must be integer strings; a
			// value such as "1000.00" throws NumberFormatException.
			int surplus = Integer.parseInt(yue);
			int minimum = Integer.parseInt(qitou);
			if(isLoggedIn){
				if(isRealNameVerified){
		// 点击马上投资按钮
		// 获取输入框内容，并去除首尾空格

		jine = editText.getText().toString().trim();
		String tishi = "";
		// 判断
		if (jine.equals("")) {
			tishi += "请输入金额!";
		}
		// tishi is non-empty only when the field was blank, and it is then shown by the dialog in
		// the else branch below.
		if (tishi.equals("")) {
			int amount = Integer.parseInt(jine);
			if (amount < minimum) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						TouActivity.this);
				builder.setTitle("提示");
				builder.setMessage("最低金额" + minimum + "~~");
				builder.setPositiveButton("确定", null);
				builder.create().show();
			} else if (amount >= minimum) {
				// With minimum 100 and remaining 5000: 50 gets the minimum alert, 6000 the
				// remaining-amount alert, 250 the multiple alert (250 % 100 = 50), and 300 is
				// sent.
				int remainder = amount % 100;
				if (amount <= surplus) {
					if (amount % 100 == 0) {
						// 加载数据
						if(NetInfo.checkNet(TouActivity.this)){
							MyProgressDialog1.createLoadingDialog(TouActivity.this, "拼命加载中，请稍后..");
						ThreadPoolUtils.execute(new Runnable() {
							
							@Override
							public void run() {
								// Form-encoded POST in UTF-8 with fields uid, id and money, where
								// money is the trimmed text the user entered.
								String url = "http://lending.example/api/investBid";
								HttpPost httpPost = new HttpPost(url);
								List<NameValuePair> list = new ArrayList<NameValuePair>();
								list.add(new BasicNameValuePair("uid", id));
								list.add(new BasicNameValuePair("id", tou_id));
								list.add(new BasicNameValuePair("money", jine));
								try {
									httpPost.setEntity(new UrlEncodedFormEntity(
											list, "UTF-8"));
									HttpClient httpClient = new DefaultHttpClient();
									HttpResponse response = httpClient
											.execute(httpPost);
									if (response.getStatusLine().getStatusCode() == 200) {
										String json = EntityUtils
												.toString(response.getEntity());
										JSONObject jsonObject = new JSONObject(
												json);
										System.out.println(jsonObject);
										JSONObject jsonObject2 = jsonObject
												.getJSONObject("data");

										// Only a "cy" of "2" reads out_trade_no and opens payment;
										// any other value shows the top-level "msg" instead.
										shifoutouguo = jsonObject2.getString("cy");
										Log.v("TAG", shifoutouguo);
										// 判断是否投过
										if (shifoutouguo.equals("2")) {
											// 订单号
											dingdan = jsonObject2
													.getString("out_trade_no");
											handler.sendEmptyMessage(0);

										} else {
											xinxi = jsonObject
													.getString("msg");
											handler.sendEmptyMessage(-1);
										}
									// Reached only after a 200 response; the other failure paths
									// rely on the -1 handler branch to close the dialog.
									MyProgressDialog1.dismissDialog();
									} else {
										xinxi = "网络请求失败~请稍后再试~";
										handler.sendEmptyMessage(-1);
									}
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								} catch (ClientProtocolException e) {
									e.printStackTrace();
									xinxi = "网络请求失败~请稍后再试~";
									handler.sendEmptyMessage(-1);
								} catch (IOException e) {
									e.printStackTrace();
									xinxi = "网络请求失败~请稍后再试~";
									handler.sendEmptyMessage(-1);
								} catch (JSONException e) {
									e.printStackTrace();
									xinxi = "网络请求失败~请稍后再试~";
									handler.sendEmptyMessage(-1);
								}
							}
						});
						}else{
							Toast.makeText(TouActivity.this, "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
						}
					} else if (remainder != 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								TouActivity.this);
						builder.setTitle("提示");
						builder.setMessage("必须是起投金额的倍数~~");
						builder.setPositiveButton("确定", null);
						builder.create().show();
					}

				} else if (amount > surplus) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							TouActivity.this);
					builder.setTitle("提示");
					builder.setMessage("投资金额大于剩余金额~");
					builder.setPositiveButton("确定", null);
					builder.create().show();
				}
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					TouActivity.this);
			builder.setTitle("提示");
			builder.setMessage(tishi);
			builder.setPositiveButton("确定", null);
			builder.create().show();
		}

		}else {
			Toast.makeText(TouActivity.this, "请先实名认证！！~", Toast.LENGTH_SHORT).show();
		}
		}else{
			Toast.makeText(TouActivity.this, "请登录！！~", Toast.LENGTH_SHORT).show();
		}
			break;
		default:
			break;
		}
	}
}
