/*
 * Shows the details of one investment plan whose id arrives in the launching Intent under
 * "licaiid". onCreate binds the views and builds a main-thread Handler. If NetInfo reports a
 * connection, it then shows a loading dialog and fetches the plan's JSON on a ThreadPoolUtils
 * worker. The worker stores the response's data fields in the activity's String fields and only
 * then sends message 1, so the Handler reads fully written values when it fills the TextViews. A
 * failure sends -1 instead, which shows an alert. The back image finishes the activity, and the
 * button opens AgreementActivity.
 */
package com.example.demo_new_xiangmu;

import android.app.AlertDialog;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class JiHuaJieShaoActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView imageView;
	private TextView productNameView, feeView, quitWayView, amountView, interestRateView,
	startDateView, lockPeriodView, endDateView, descriptionView, explanationView, earningsWayView;

	private Handler handler;
	/**
	 * Plan id from the Intent extra; null if the extra is absent. It is concatenated straight into
	 * the request URL.
	 */
	private String licaiid;

	/**
	 * Written by the worker thread before it sends message 1, and read by the Handler on the UI
	 * thread after that message arrives.
	 */
	private String productName;
	private String amount;

	private String interestRate;
	private String startDate;
	private String lockPeriod;
	private String endDate;
	private String description;
	private String explanation;
	private String earningsWay;
	private String fee;
	private String quitWay;
	Button btn;

	@SuppressLint({ "InlinedApi", "HandlerLeak" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ji_hua_jie_shao);
		// Must run before any listener is attached below, because it assigns the view fields that
		// would otherwise still be null.
		initview();
		Intent intent = getIntent();
		licaiid = intent.getStringExtra("licaiid");

		imageView.setOnClickListener(this);

		// Created on the main thread inside onCreate, so handleMessage runs on the UI thread and
		// may touch views. It must exist before the worker starts, because the worker posts to it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 1 means every field was parsed. -1 covers a non-200 status and each caught
				// exception.
				if (msg.what == 1) {
					productNameView.setText(productName);
					amountView.setText(amount);
					interestRateView.setText(interestRate);
					startDateView.setText(startDate);
					lockPeriodView.setText(lockPeriod);
					endDateView.setText(endDate);
					descriptionView.setText(description);
					explanationView.setText(explanation);
					feeView.setText(fee);
				} else if (msg.what == -1) {
					new AlertDialog.Builder(JiHuaJieShaoActivity.this).setTitle("提示").setMessage("网络请求失败~请稍后再试~")
							.setPositiveButton("确定", null).create().show();
					// The worker dismisses the loading dialog only on success, so the failure
					// branch closes it here.
					MyProgressDialog1.dismissDialog();
				}
			}
		};
		
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				intent.setClass(JiHuaJieShaoActivity.this, AgreementActivity.class);
				startActivity(intent);
			}
		});

		if (NetInfo.checkNet(this)) {
			MyProgressDialog1.createLoadingDialog(JiHuaJieShaoActivity.this, "拼命加载中，请稍后..");
			ThreadPoolUtils.execute(new Runnable() {

				@SuppressWarnings("deprecation")
				@SuppressLint("NewApi")
				@Override
				public void run() {
					// For example, licaiid "42" yields ...getInvestInfo?t=1&id=42; t=1 is fixed.
					String path = "http://service.example/api/getInvestInfo?t=1&id="
							+ licaiid;
					HttpGet httpGet = new HttpGet(path);
					HttpClient client = new DefaultHttpClient();
					try {
						HttpResponse response = client.execute(httpGet);
						int statusCode = response.getStatusLine()
								.getStatusCode();
						if (statusCode == 200) {
							HttpEntity entity = response.getEntity();

							String json = EntityUtils.toString(entity, "utf-8");
							JSONObject jsonObject = new JSONObject(json);
							// getJSONObject and getString throw JSONException when data or any
							// listed key is missing. That sends -1, though fields read before the
							// missing key have already been overwritten.
							JSONObject data = jsonObject.getJSONObject("data");

							productName = data.getString("name");
							amount = data.getString("money");
							interestRate = data.getString("rate");
							startDate = data.getString("starttime");
							lockPeriod = data.getString("locktime");
							endDate = data.getString("endtime");
							description = data.getString("description");
							explanation = data.getString("explain");
							earningsWay = data.getString("earningsWay");
							fee = data.getString("cost");
							quitWay = data.getString("quitWay");

							handler.sendEmptyMessage(1);
							MyProgressDialog1.dismissDialog();
						} else {
							handler.sendEmptyMessage(-1);
						}
						
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-1);
					} catch (IOException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-1);
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-1);
					}
				}
			});
		} else {
			// Without a connection no request is made and no loading dialog is created, so the
			// views keep their layout text.
			Toast.makeText(this, "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
		}

	}

	// 初始化控件
	private void initview() {

		btn = (Button) findViewById(R.id.biao_xieyi);
		imageView = (ImageView) findViewById(R.id.jihuaxiangqing_biaodejieshao_fanhui);
		productNameView = (TextView) findViewById(R.id.biao_mingzi);
		amountView = (TextView) findViewById(R.id.biao_money);
		interestRateView = (TextView) findViewById(R.id.biao_lilv);
		startDateView = (TextView) findViewById(R.id.biao_qishi_riqi);
		lockPeriodView = (TextView) findViewById(R.id.biao_qixian);
		endDateView = (TextView) findViewById(R.id.biao_jieshu_riqi);
		descriptionView = (TextView) findViewById(R.id.biao_xiangxi);
		explanationView = (TextView) findViewById(R.id.biao_zhifushuoming);
		feeView = (TextView) findViewById(R.id.biao_huaqian);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ji_hua_jie_shao, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jihuaxiangqing_biaodejieshao_fanhui:
			this.finish();
			break;

		default:
			break;
		}
	}
}
