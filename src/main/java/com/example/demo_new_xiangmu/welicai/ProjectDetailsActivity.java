/*
 * Shows the details of one investment project and leads on to investing in it. onCreate reads the
 * project id from the launching intent and fetches the detail JSON on a pool thread. The worker
 * stores each field in an instance variable, then posts messages to a main-thread Handler. That
 * Handler fills the text views, steps the percentage ring and shows an error dialog on failure.
 * The status field decides whether the invest button stays active, and onClick passes the id on to
 * four information screens and, only for status "1", passes the project's amounts to TouActivity.
 */
package com.example.demo_new_xiangmu.welicai;

import android.app.AlertDialog;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Fragment.CircularProgressBar;
import com.example.demo_new_xiangmu.Fragment.RateTextCircularProgressBar;
import com.example.demo_new_xiangmu.JiHuaJieShaoActivity;
import com.example.demo_new_xiangmu.JiHuaXiangQingShouYiBiaoActivity;
import com.example.demo_new_xiangmu.JiHuaXiangQing_LongWenTiActivity;
import com.example.demo_new_xiangmu.JoinJiLuActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.io.IOException;
import java.text.DecimalFormat;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 理财详情：GET 请求，参数 id 为借款标id
 * */
@SuppressLint("NewApi")
public class ProjectDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView imageView;
	private Button btn;
	private RelativeLayout layout_1, layout_2, layout_3, layout_4;
	private RateTextCircularProgressBar mRateTextCircularProgressBar;
	private CircularProgressBar mCircularProgressBar;
	private TextView t_title, t_surplusMoney, t_money, t_rate, t_period,
			t_safeguardWay, t_earningsWay, t_surplusTime, t_peoNum, t_centum;
	/**
	 * Written by the worker thread from the "data" object; qitou, shangxian and zhuangtai come
	 * from initialCapital, limitMoney and status, and all stay null until a successful response.
	 */
	private String title, surplusMoney, money, rate, period, centum,
			safeguardWay, earningsWay, surplusTime, peoNum, qitou, shangxian,
			zhuangtai;
	private Handler handler;
	/**
	 * progress is the next ring value and counts up from 0; progress2 is the whole-number target
	 * percentage and is also used as the delay in milliseconds between ring steps.
	 */
	private int progress, progress2;
	private String orderId, bidId, userId;
	private String licaiId;
	private String licaiIdB;
	private String licaiIdC;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_project_details);
		// 初始化控件
		init();
		// 百分比进度条设置规格
		mRateTextCircularProgressBar.setMax(100);
		mRateTextCircularProgressBar.getCircularProgressBar().setCircleWidth(
				10.0f);
		// 点击事件接口监听
		imageView.setOnClickListener(this);
		btn.setOnClickListener(this);
		layout_1.setOnClickListener(this);
		layout_2.setOnClickListener(this);
		layout_3.setOnClickListener(this);
		layout_4.setOnClickListener(this);

		// 拿到理财界面传过来的项目id

		Intent intent = getIntent();
		// If the extra "licai_id_a" is missing, licaiId is null and string concatenation puts
		// "id=null" into the request URL.
		licaiId = intent.getStringExtra("licai_id_a");

		// 设置消息处理器

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 绘制百分进度条图
				if (msg.what == 0) {
					mRateTextCircularProgressBar.setProgress(msg.arg1);
				}

				// Any handled message, of whatever what, posts one more step carrying the current
				// progress and then increments it, until progress passes progress2. For centum
				// "42.7", progress2 is 42, so the last value posted is 42, and each step arrives
				// 42 ms after the message that scheduled it.
				if (progress <= progress2) {
					// 逐步推进百分进度条
					handler.sendMessageDelayed(handler.obtainMessage(0, progress++, 0), progress2);

				}
				if (msg.what == 1) {
					t_title.setText(title);
					t_surplusMoney.setText(surplusMoney);
					t_money.setText(money);
					t_rate.setText(rate);
					t_period.setText(period);
					t_safeguardWay.setText(safeguardWay);
					t_earningsWay.setText(earningsWay);
					t_surplusTime.setText(surplusTime);
					t_peoNum.setText(peoNum);
					// 理财状态判断（1.马上投资，2.收益中 3.项目已完成结束）
					if (zhuangtai.equals("2")) {
						btn.setText("收益中");
						btn.setBackgroundColor(getResources().getColor(
								R.color.two_zhuti));
						btn.setClickable(false);
					} else if (zhuangtai.equals("3")) {
						btn.setText("已结束");
						btn.setBackgroundColor(getResources().getColor(
								R.color.two_zhuti));
						btn.setClickable(false);
					}
				}
				if (msg.what == -1) {
					// The failure path closes the loading dialog here on the UI thread; the
					// success path closes it from the worker instead.
					MyProgressDialog1.dismissDialog();
					new AlertDialog.Builder(ProjectDetailsActivity.this).setTitle("提示")
							.setMessage("网络请求失败~请稍后再试~").setPositiveButton("确定", null).create().show();
				}

			}

		};
		if (NetInfo.checkNet(ProjectDetailsActivity.this)) {
			MyProgressDialog1.createLoadingDialog(this, "拼命加载中，请稍后..");
			ThreadPoolUtils.execute(new Runnable() {

				@Override
				public void run() {
					// The id is appended to the query string as is, without URL encoding.
					String path = "http://lending.example/api/getInvestDetail?id="
							+ licaiId;
					HttpGet httpGet = new HttpGet(path);
					HttpClient httpClient = new DefaultHttpClient();
					try {
						HttpResponse httpResponse = httpClient
								.execute(httpGet);
						// A status other than 200 is treated as failure; a missing "data" object
						// or any missing key below throws JSONException and ends in the same -1
						// message.
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							String json = EntityUtils.toString(
									httpResponse.getEntity(), "utf-8");
							JSONObject jsonObject = new JSONObject(json);
							JSONObject jsonObject2 = jsonObject
									.getJSONObject("data");
							title = jsonObject2.getString("title");
							surplusMoney = jsonObject2.getString("surplusMoney");
							money = jsonObject2.getString("money");
							rate = jsonObject2.getString("rate");
							period = jsonObject2.getString("period");
							centum = jsonObject2.getString("centum");
							safeguardWay = jsonObject2.getString("safeguardWay");
							earningsWay = jsonObject2.getString("earningsWay");
							surplusTime = jsonObject2.getString("surplusTime");
							peoNum = jsonObject2.getString("peoNum");
							qitou = jsonObject2.getString("initialCapital");
							shangxian = jsonObject2.getString("limitMoney");
							zhuangtai = jsonObject2.getString("status");

							// Float parse, floor, then DecimalFormat "0" give a whole-number
							// string: "42.7" becomes 42.7, then 42.0, then "42", then the int 42.
							Float cent = new Float(centum);
							double floor = Math.floor(cent);
							DecimalFormat decimalFormat = new DecimalFormat("0");
							String format = decimalFormat.format(floor);
							progress2 = Integer.parseInt(format);

							System.out.println(progress2 + "85115140139");
							// 百分比转换并且定义一个定时器和延缓时间
							handler.sendMessageDelayed(handler.obtainMessage(0, progress++, 0),
									progress2);
							handler.sendEmptyMessage(1);
							// 关闭加载框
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
			Toast.makeText(ProjectDetailsActivity.this, "当前无网路连接~请稍后再试~",
					Toast.LENGTH_SHORT).show();
		}

	}

	// 初始化控件
	private void init() {
		imageView = (ImageView) findViewById(R.id.woyaolicai_one_fanhui);
		btn = (Button) findViewById(R.id.licaixiangqing_tou);
		t_title = (TextView) findViewById(R.id.title);
		t_surplusMoney = (TextView) findViewById(R.id.licaixiangqing_money);
		t_money = (TextView) findViewById(R.id.licaixiangqing_zonge);
		t_rate = (TextView) findViewById(R.id.licaixiangqing_shouyilv);
		t_period = (TextView) findViewById(R.id.licaixiangqing_qixian);
		t_safeguardWay = (TextView) findViewById(R.id.licaixiangqing_baozhangfangshi);
		t_earningsWay = (TextView) findViewById(R.id.licaixiangqing_yue);
		t_surplusTime = (TextView) findViewById(R.id.licaixiangqing_shengyuriqi);
		t_peoNum = (TextView) findViewById(R.id.licaixiangqing_renshu);
		layout_1 = (RelativeLayout) findViewById(R.id.zhongguo1);
		layout_2 = (RelativeLayout) findViewById(R.id.zhongguo2);
		layout_3 = (RelativeLayout) findViewById(R.id.zhongguo3);
		layout_4 = (RelativeLayout) findViewById(R.id.zhongguo4);
		mRateTextCircularProgressBar = (RateTextCircularProgressBar) findViewById(R.id.rate_progress_bar_licai);
	}

	@Override
	public void onClick(View v) {
		// The first three rows pass the project id under "licaiid"; the zhongguo4 row opens its
		// screen without any extra.
		switch (v.getId()) {
		case R.id.zhongguo1:
			Intent intent1 = new Intent();
			intent1.setClass(ProjectDetailsActivity.this,
					JiHuaJieShaoActivity.class);
			intent1.putExtra("licaiid", licaiId);
			startActivity(intent1);
			break;
		case R.id.zhongguo2:
			Intent intent2 = new Intent();
			intent2.setClass(ProjectDetailsActivity.this,
					JoinJiLuActivity.class);
			intent2.putExtra("licaiid", licaiId);
			startActivity(intent2);
			break;
		case R.id.zhongguo3:
			Intent intent3 = new Intent();
			intent3.setClass(ProjectDetailsActivity.this,
					JiHuaXiangQingShouYiBiaoActivity.class);
			intent3.putExtra("licaiid", licaiId);
			startActivity(intent3);
			break;
		case R.id.zhongguo4:
			Intent intent4 = new Intent();
			intent4.setClass(ProjectDetailsActivity.this,
					JiHuaXiangQing_LongWenTiActivity.class);
			startActivity(intent4);
			break;
		// 返回理财界面
		case R.id.woyaolicai_one_fanhui:
			finish();
			break;
		// 投资
		case R.id.licaixiangqing_tou:
			// 如果状态是1那么马上投资（详情未加载完时状态为空）
			if ("1".equals(zhuangtai)) {
				Intent intent = new Intent();
				intent.setClass(ProjectDetailsActivity.this, TouActivity.class);
				// 项目标题
				intent.putExtra("title_licai", title);
				// 起投多少
				intent.putExtra("qitou_licai", qitou);
				// 上限多少
				intent.putExtra("shangxian_licai", shangxian);
				// 剩余金额
				intent.putExtra("yue_licai", surplusMoney);
				// licai的id
				intent.putExtra("licai_id", licaiId);
				startActivity(intent);
			}
			break;

		default:
			break;
		}

	}
}
