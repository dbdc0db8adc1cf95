/*
 * Shows the user's asset summary for cashing out and lets them submit a cash-out request. onCreate
 * binds views, loads the uid from the "shiming" preferences, builds two handlers, starts a
 * background query for whether trading is open, and wires the button. Each onResume fetches the
 * summary for that uid on a worker thread, stores the fields in t1–t6 and progress2, and then
 * posts message 1 so mHandler renders them. mHandler also animates the rate ring by reposting
 * message 0. The second handler reports the outcome of the cash-out request, and its success
 * dialog calls onResume to reload the summary.
 */
package com.example.demo_new_xiangmu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Fragment.CircularProgressBar;
import com.example.demo_new_xiangmu.Fragment.RateTextCircularProgressBar;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseValueOf")
public class ZheXianActivity extends BaseActivity {
	private ImageView imageView_fanhui;
	private TextView text_zongzichan;
	private CircularProgressBar mCircularProgressBar;
	private Handler mHandler;
	private RateTextCircularProgressBar mRateTextCircularProgressBar;
	/**
	 * progress is the next value fed to the ring. progress2 is the ring's target and also the
	 * delay in milliseconds between steps. progress is never reset here, so a later onResume
	 * continues from the value the previous run left.
	 */
	private int progress, progress2;
	private float zhexiandejinqian;
	private float s, so;
	/**
	 * Raw strings from the getDiscounting response, written on the worker thread before message 1
	 * is posted and read when mHandler handles it.
	 */
	private String t1, t2, t3, t4, t5, t6;
	private TextView t7;
	private TextView t2_1 ,t3_1,t4_1,t5_1;
	private TextView o1, o2, o3, o4, o5, o6, o7;
	private Button btn;
	private String id;
	private Handler handler;
	private String tradeStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhe_xian);
		init();
		SharedPreferences preferences = getSharedPreferences("shiming", MODE_PRIVATE);
		// The default is the current id field, which is null until the activity sets it.
		id = preferences.getString("uid_1", id);
		imageView_fanhui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		mRateTextCircularProgressBar = (RateTextCircularProgressBar) findViewById(R.id.rate_progress_bar);
		mRateTextCircularProgressBar.setMax(100);
		mRateTextCircularProgressBar.getCircularProgressBar()
				.setCircleWidth(10);

		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					mRateTextCircularProgressBar.setProgress(msg.arg1);
				}
				// This check runs for every message, not only what 0, so messages 1 and 5 can also
				// start the chain. Example with progress2 = 30 and progress = 1: each step posts
				// the current progress and increments it, and the last post carries 30 with
				// progress at 31. The chain then stops, and the ring ends at 30.
				if (progress <= progress2) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(0, progress++, 0), progress2);
				}

				if (msg.what == 1) {

					text_zongzichan.setText(t1);
					t2_1.setText(t3);
					t4_1.setText(""+zhexiandejinqian);
					o5.setText(t6);

					// Parsed only after the text above is set. The positive branch rewrites t4_1
					// with the new value, and new Float throws NumberFormatException on
					// non-numeric text.
					zhexiandejinqian = new Float(t5);
					so = new Float(t4);

					// A positive cash-out amount enables a red button and fills o1 and o3. Zero or
					// less greys out the button, disables it and clears the detail fields.
					if (zhexiandejinqian > 0) {
						t7.setVisibility(View.VISIBLE);
						t4_1.setText(""+zhexiandejinqian);
						o1.setText(t3);
						o3.setText("" + so);
						btn.setBackgroundColor(getResources().getColor(
								R.color.red));
						btn.setClickable(true);
					} else if (zhexiandejinqian <= 0) {
						t7.setVisibility(View.GONE);
						t4_1.setTextColor(getResources().getColor(R.color.gray));
						t4_1.setText("亏损中....没钱折现");
						o1.setText("");
						o3.setText("");
						o7.setText("");
						btn.setBackgroundColor(getResources().getColor(
								R.color.gray));
						btn.setClickable(false);
					}

					// The sign of earnings picks the colour. For example, so = -3.0 shows "-3.0"
					// in green, and so = 12.5 shows "+12.5" in red. The ring's primary colour
					// follows the same choice.
					if (so <= 0) {
						Log.v("TAG", "执行到了么");
						t3_1.setText(""+so);
						t2_1.setTextColor(getResources().getColor(R.color.green));
						t3_1.setTextColor(getResources().getColor(R.color.green));
						mRateTextCircularProgressBar
								.getCircularProgressBar()
								.setPrimaryColor(getResources().getColor(
										R.color.green));
					
					} else {
						t3_1.setText("+" + so);
						t2_1.setTextColor(getResources().getColor(R.color.red));
						t3_1.setTextColor(getResources().getColor(R.color.red));
						mRateTextCircularProgressBar
								.getCircularProgressBar()
								.setPrimaryColor(getResources().getColor(R.color.red));
					}

				} else if (msg.what == 5) {

					// Sent when assetsPercent is negative. It shows 0 on the ring, but later
					// messages 0 may still set other values.
					mRateTextCircularProgressBar.setProgress(0);

				}

			}

		};

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// What 7 is a confirmed cash-out. Its OK button calls onResume directly to refetch
				// the summary and post another ring step.
				if (msg.what == 7) {
					new AlertDialog.Builder(ZheXianActivity.this).setTitle("提示")
							.setMessage("折现成功！")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									onResume();
									}
							}).create()
							.show();

				} else if (msg.what == -1) {
					new AlertDialog.Builder(ZheXianActivity.this).setTitle("提示")
							.setMessage("网络请求失败~请稍后再试~")
							.setPositiveButton("确定", null).create().show();
					// Closes the loading dialog left open by the failed request.
					MyProgressDialog1.dismissDialog();
				}

			}

		};
		
//		查询是否是交易时间（1 可折现、2 休市）
		ThreadPoolUtils.execute(new Runnable() {
			
			@Override
			public void run() {
				// The result lands in tradeStatus. If the request fails, or the click comes before
				// it finishes, tradeStatus stays null, and the confirm handler matches neither "1"
				// nor "2" and does nothing.
				String httpUrl = "http://loan-service.example/api/getIstrade";
				HttpPost httpPost = new HttpPost(httpUrl);
				HttpClient client = null;
				HttpResponse httpResponse = null;
				client = new DefaultHttpClient();
				try {
					httpResponse = client.execute(httpPost);

					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils
								.toString(httpResponse.getEntity());
						JSONObject jsonObject = new JSONObject(result);
						tradeStatus = jsonObject.getString("data");
					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				new AlertDialog.Builder(ZheXianActivity.this)
						.setTitle("提示").setMessage("确定折现！")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Calling "1".equals rather than tradeStatus.equals keeps a null
								// tradeStatus from throwing.
								if("1".equals(tradeStatus)){

									if (NetInfo.checkNet(ZheXianActivity.this)) {
										MyProgressDialog1.createLoadingDialog(ZheXianActivity.this,
												"拼命加载中，请稍后..");
										ThreadPoolUtils.execute(new Runnable() {

											@Override
											public void run() {
												String path ="http://loan-service.example/api/sbuDiscounting";
												HttpPost httpPost = new HttpPost(path);
												List<NameValuePair> params = new ArrayList<NameValuePair>();
												// Uses the uid loaded from preferences in onCreate
												// and sends it as a UTF-8 form field.
												params.add(new BasicNameValuePair("uid", id));

												HttpClient client = new DefaultHttpClient();
												HttpResponse response = null;
												try {
													httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
													response = client.execute(httpPost);

													if (response.getStatusLine().getStatusCode() == 200) {
														String result = EntityUtils.toString(response.getEntity());
														JSONObject jsonObject = new JSONObject(result);

														String status = jsonObject.getString("data");
														// Only a "data" value of "1" sends the success
														// message. Any other value still closes the loading
														// dialog but shows nothing.
														if (status.equals("1")) {
															handler.sendEmptyMessage(7);
														}

														MyProgressDialog1.dismissDialog();
													} else {
														handler.sendEmptyMessage(-1);
													}
												} catch (UnsupportedEncodingException e) {
													e.printStackTrace();
													handler.sendEmptyMessage(-1);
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
									}else {
										Toast.makeText(ZheXianActivity.this,
												"当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT)
												.show();
									}
								}else if("2".equals(tradeStatus)){
									new AlertDialog.Builder(ZheXianActivity.this)
									.setTitle("提示")
									.setMessage("已经休市啦,工 作日 9:30-11:30、13:00-15:00 可折现~~")
									.setPositiveButton("确定", null).create()
									.show();
									
								}
							}

					}).create().show();

			}
		});

	}

	@Override
	protected void onResume() {

		super.onResume();

		MyProgressDialog1.createLoadingDialog(this, "拼命加载中，请稍后..");
		ThreadPoolUtils.execute(new Runnable() {

			@Override
			public void run() {
				// The same uid used for the cash-out request selects whose summary is loaded.
				String path = "http://loan-service.example/api/getDiscounting?uid="
						+id;
				HttpGet httpGet = new HttpGet(path);
				HttpClient client = new DefaultHttpClient();
				HttpResponse response = null;
				try {
					response = client.execute(httpGet);

					if (response.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(
								response.getEntity(), HTTP.UTF_8);

						JSONObject jsonObject = new JSONObject(result);

						final JSONObject jsonObject2 = jsonObject
								.getJSONObject("data");

						System.out.println(jsonObject2);

						t1 = jsonObject2.getString("totalAssets");

						t2 = jsonObject2.getString("assetsPercent");
						// A negative percentage resets the ring through message 5. A positive one
						// is truncated into progress2, so 37.8 gives a target and step delay of
						// 37. Exactly 0 leaves progress2 at its previous value.
						float ji = new Float(t2);
						if (ji < 0) {
							mHandler.sendEmptyMessage(5);
						} else if (ji > 0) {

							progress2 = (int) ji;
						}

						t3 = jsonObject2.getString("earningsRate");

						t4 = jsonObject2.getString("earnings");

						t5 = jsonObject2.getString("discountingPrice");

						t6 = jsonObject2.getString("poundage");

						 // Posted only after t1–t6 and progress2 are all assigned, so the render
						 // step sees a complete set of values.
						 mHandler.sendEmptyMessage(1);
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
		// Starts a ring step now with the current progress. On the first resume progress2 is still
		// 0, so no chain follows until message 1 arrives.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(0, progress++, 0), progress2);

	}

	private void init() {
		text_zongzichan = (TextView) findViewById(R.id.zongzichan_zhexian_one);

		t2_1 = (TextView) findViewById(R.id.zhexian_yililv);
		t3_1 = (TextView) findViewById(R.id.zhexian_jine);
		t4_1 = (TextView) findViewById(R.id.zhexiandejinqian);
		// Points to the same view id as o5, which message 1 fills with the poundage text.
		t5_1 = (TextView) findViewById(R.id.o5);

		btn = (Button) findViewById(R.id.zhexian_button_one);

		t7 = (TextView) findViewById(R.id.woyaoyincangdiao);
		o1 = (TextView) findViewById(R.id.o1);
		o3 = (TextView) findViewById(R.id.o3);
		o5 = (TextView) findViewById(R.id.o5);
		o7 = (TextView) findViewById(R.id.o7);

		imageView_fanhui = (ImageView) findViewById(R.id.zhexian_fanhui_blue);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.zhe_xian, menu);
		return true;
	}

}
