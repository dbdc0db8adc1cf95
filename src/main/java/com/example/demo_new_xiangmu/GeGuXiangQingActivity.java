/*
 * Shows one stock's detail screen. It reads the stock code from the launching Intent and the user
 * id from shared preferences. Quote and position data are fetched on pool threads, and the results
 * reach the UI through handler messages: the first handler fills texts, colors, the position row
 * and the buy fragment, while handler2 only confirms watchlist add and delete. A separate request
 * made on creation stores the trading status, which the two trade buttons check before swapping in
 * the buy or sell fragment. The watchlist button's label doubles as its state and decides whether
 * a click adds or deletes.
 */
package com.example.demo_new_xiangmu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Fragment.GeGuXiangQing_Fragment1;
import com.example.demo_new_xiangmu.Fragment.GeGuXiangQing_Fragment2;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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

/**
 * Suppresses the lint warning raised by the new Float(...) calls that compare the highLow value
 * with zero.
 */
@SuppressLint("UseValueOf")
public class GeGuXiangQingActivity extends BaseActivity implements View.OnClickListener {

	private Button btn1;
	private Button btn2;
	private ImageView imageView;
	private TextView kaipan_jieshu_time;
	private TextView title;
	private TextView t1;
	private TextView t2;
	private TextView t3;
	private TextView code;
	private TextView shuomingshu;
	private LinearLayout layout;
	private Button btn_zixuan;
	private ImageView image_shuaxin;
	private FragmentManager fragmentManager;
	GeGuXiangQing_Fragment1 guXiangQing_Fragment1;
	GeGuXiangQing_Fragment2 geGuXiangQing_Fragment2;
	/**
	 * Stock code taken from the launching Intent. It goes into every request as a URL parameter or
	 * form field and is passed to both fragments.
	 */
	private String code_chicnag;
	private String shuzhi;
	/**
	 * User id read from the "shiming" preferences, sent as uid with the detail, add and delete
	 * requests.
	 */
	private String id;
	private String time;
	private String title_code;
	private String zhi1;
	private String zhi2;
	private String ratio;
	private String yue;
	/**
	 * Handler bound to the main looper that applies results: 1 fills the screen, 3 and 4 set the
	 * watchlist label, 7 and 9 tint the header, and -1 reports a failure. Any other code falls
	 * through every branch.
	 */
	private Handler handler;
	private String zixuan_code;
	private String flag_f;
	/**
	 * Shows only the success dialogs, 0 for add and 23 for delete. A reply whose status is not "1"
	 * posts nothing here, so the label stays as it was.
	 */
	private Handler handler2;
	/**
	 * The "data" value of the add reply; only "1" counts as success.
	 */
	private String addStatus;
	private String title_1;
	/**
	 * The "amount" and "frozen_amount" strings. Their integer sum decides whether the position row
	 * shows, and amount alone enables the sell button.
	 */
	private String jia_one;
	private String jia_two;
	private TextView t_xinjia_1;
	private TextView t_xinjia_2;
	private TextView t_xinjia_3;
	private TextView t_xinjia_4;
	private String s1;
	private String s2;
	private String s3;
	private LinearLayout linearLayout;
	/**
	 * Filled by the trade-status request. "1" lets the trade buttons open their fragments and "2"
	 * shows the trading-hours dialog. Any other value, including null before that reply arrives,
	 * makes those clicks do nothing.
	 */
	private String tradeStatus;
	/**
	 * The "data" value of the delete reply; only "1" counts as success.
	 */
	private String delStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ge_gu_xiang_qing);
		// Must follow setContentView and precede the listener calls below, which dereference the
		// bound view fields.
		initview();
		SharedPreferences sharedPreferences = getSharedPreferences("shiming",
				Context.MODE_PRIVATE);
		// If "uid_1" is absent, the default is the field itself, which is still null at this
		// point.
		id = sharedPreferences.getString("uid_1", id);
		Intent intent = getIntent();
		code_chicnag = intent.getStringExtra("gupiao_code1_chicnag");
		btn2.setOnClickListener(this);
		btn1.setOnClickListener(this);
		btn_zixuan.setOnClickListener(this);
		imageView.setOnClickListener(this);
		image_shuaxin.setOnClickListener(this);
		// Created before any worker starts, because every runnable posts to it. The no-argument
		// constructor binds it to the main looper, since onCreate runs on the UI thread.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// Workers post 1 only after assigning every detail field, so all of them are set
				// by the time this branch reads them.
				if (msg.what == 1) {
					kaipan_jieshu_time.setText(time);
					title.setText(title_1);
					code.setText(title_code);
					t1.setText(shuzhi);
					t2.setText(zhi1);
					t3.setText(zhi2);
					shuomingshu.setText(ratio);
					// Both values must be integer strings. For example, "100" and "50" give k =
					// 150, so the row shows with 150 as the quantity.
					int o = Integer.parseInt(jia_one);
					int t = Integer.parseInt(jia_two);
					int k = o + t;
					if (k > 0) {
						linearLayout.setVisibility(View.VISIBLE);
						t_xinjia_1.setText(s1);
						t_xinjia_3.setText(k + "");
						// The sign of profitossrPrice picks the style: "2.5" shows "+2.5" and its
						// rate in red, while "-1.2" or "0" show unchanged in green.
						float s = Float.parseFloat(s2);
						if (s > 0) {
							t_xinjia_2.setText("+" + s2);
							t_xinjia_4.setText("+" + s3);
							t_xinjia_2.setTextColor(getResources().getColor(
									R.color.red));
							t_xinjia_4.setTextColor(getResources().getColor(
									R.color.red));
						} else {
							t_xinjia_2.setText(s2);
							t_xinjia_4.setText(s3);
							t_xinjia_2.setTextColor(getResources().getColor(
									R.color.green));
							t_xinjia_4.setTextColor(getResources().getColor(
									R.color.green));
						}
					} else if (k <= 0) {
						linearLayout.setVisibility(View.GONE);
					}

					// Only the free amount enables selling. For amount "0" and frozen "200", the
					// row still shows (k = 200) but the sell button is grayed out.
					int one = Integer.parseInt(jia_one);
					if (one <= 0) {
						btn2.setClickable(false);
						btn2.setTextColor(getResources().getColor(R.color.gray));
					} else {
						btn2.setClickable(true);
						btn2.setTextColor(getResources()
								.getColor(R.color.black));
					}
					// Each successful fetch replaces the container with a new buy fragment holding
					// the current price, balance and code, discarding any sell fragment shown
					// before.
					FragmentTransaction fragmentTransaction = getSupportFragmentManager()
							.beginTransaction();
					guXiangQing_Fragment1 = new GeGuXiangQing_Fragment1();
					Bundle bundle = new Bundle();
					bundle.putString("jiaqian", shuzhi);
					bundle.putString("yonghu_yue_gegu", yue);
					bundle.putString("code_piao", code_chicnag);
					guXiangQing_Fragment1.setArguments(bundle);
					fragmentTransaction.replace(
							R.id.geguxiangqing_rongqi_rongqi,
							guXiangQing_Fragment1);
					fragmentTransaction.commit();
				} else if (msg.what == 7) {
					layout.setBackgroundColor(getResources().getColor(
							R.color.red));
				} else if (msg.what == 9) {
					layout.setBackgroundColor(getResources().getColor(
							R.color.lvse));
				} else if (msg.what == 3) {
					btn_zixuan.setText("删除自选");
				} else if (msg.what == 4) {
					btn_zixuan.setText("添加自选");
				} else if (msg.what == -1) {
					// Every failure path of the detail, add and delete requests routes here, so
					// the loading dialog is also closed on the main thread.
					MyProgressDialog1.dismissDialog();
					// 已离开本页面时不再弹框
					if (!isFinishing()) {
						new AlertDialog.Builder(GeGuXiangQingActivity.this).setTitle("提示")
								.setMessage("网络请求失败~请稍后再试~")
								.setPositiveButton("确定", null).create().show();
					}
				}
			};
		};
		// Fetches the trading status without a network check or a loading dialog. On a 200 reply
		// it stores "data" in tradeStatus. Message 0 has no branch in handler, so the stored field
		// is the only effect; on failure the error is only printed and tradeStatus stays null.
		ThreadPoolUtils.execute(new Runnable() {
			public void run() {
				String path = "http://demo.stockapp.example/api/getIstrade";
				HttpPost httpPost = new HttpPost(path);
				HttpClient client = new DefaultHttpClient();
				HttpResponse httpResponse;
				try {
					httpResponse = client.execute(httpPost);
					if (httpResponse.getStatusLine()
							.getStatusCode() == HttpStatus.SC_OK) {
						String json = EntityUtils.toString(httpResponse
								.getEntity());
						JSONObject jsonObject = new JSONObject(json);
						tradeStatus = jsonObject.getString("data");
						handler.sendEmptyMessage(0);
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

		// 判断是否有网络
		if (NetInfo.checkNet(GeGuXiangQingActivity.this)) {
			// The dialog closes either at the end of a successful fetch or through message -1 on
			// any failure.
			MyProgressDialog1.createLoadingDialog(GeGuXiangQingActivity.this,
					"拼命加载中，请稍后..");
			ThreadPoolUtils.execute(new Runnable() {

				@Override
				public void run() {
					String path1 = "http://demo.stockapp.example/api/getStockDetail?code="
							+ code_chicnag + "&uid=" + id;// 股票代码
					System.out.println(path1);
					HttpGet request = new HttpGet(path1);
					HttpClient client = new DefaultHttpClient();
					HttpResponse response;
					try {
						response = client.execute(request);
						// getString throws JSONException when a key is missing. A reply lacking
						// any of the keys below therefore takes the -1 path, and none of the
						// screen is updated.
						if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
							String result = EntityUtils.toString(
									response.getEntity(), "UTF-8");
							JSONObject jsonObject = new JSONObject(result);
							JSONObject jsonObject2 = jsonObject
									.getJSONObject("data");
							title_1 = jsonObject2.getString("stockname");
							title_code = jsonObject2.getString("stockcode");
							shuzhi = jsonObject2.getString("last_price");
							time = jsonObject2.getString("datetime");
							zhi1 = jsonObject2.getString("highLowRatio");
							zhi2 = jsonObject2.getString("highLow");
							ratio = jsonObject2.getString("ratio");
							yue = jsonObject2.getString("balance");
							jia_one = jsonObject2.getString("amount");
							jia_two = jsonObject2.getString("frozen_amount");
							flag_f = jsonObject2.getString("flag");
							s1 = jsonObject2.getString("costprice");
							s2 = jsonObject2.getString("profitossrPrice");
							s3 = jsonObject2.getString("profitossrRate");
							// "1" sets the delete label and "2" sets the add label. Other values
							// leave the label as the layout or an earlier message set it.
							if (flag_f.equals("1")) {
								handler.sendEmptyMessage(3);
							} else if (flag_f.equals("2")) {
								handler.sendEmptyMessage(4);
							}
							// Messages are queued in the order 3/4, then 1, then 7/9, and the main
							// thread handles them in that order. A highLow of "0.35" posts 7 and
							// "-0.2" posts 9; "0" posts neither, so the header keeps its previous
							// color.
							Float f = new Float(zhi2);
							handler.sendEmptyMessage(1);
							if (f > 0) {
								handler.sendEmptyMessage(7);
							} else if (f < 0) {
								handler.sendEmptyMessage(9);
							}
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
			Toast.makeText(GeGuXiangQingActivity.this, "当前无网路连接~请稍后再试~",
					Toast.LENGTH_SHORT).show();
		}
		// Created last in onCreate. Its only senders start from onClick, which cannot run before
		// onCreate returns.
		handler2 = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// 已离开本页面时不再弹框
				if (isFinishing()) {
					return;
				}
				// The label changes inside the positive button's listener. It switches only when
				// the user taps the confirm button, not when the add succeeds.
				if (msg.what == 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							GeGuXiangQingActivity.this);
					builder.setTitle("提示").setMessage("添加成功~")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									btn_zixuan.setText("删除自选");
								}
							});
					builder.show();

				} else if (msg.what == 23) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							GeGuXiangQingActivity.this);
					builder.setTitle("提示").setMessage("删除成功~")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									btn_zixuan.setText("添加自选");
								}
							});
					builder.show();

				}
			};
		};

	}

	/**
	 * Binds every view field from the inflated layout. Any new view field must be looked up here
	 * before onCreate uses it.
	 */
	private void initview() {
		btn_zixuan = (Button) findViewById(R.id.tianjiazixuan);
		btn1 = (Button) findViewById(R.id.geguxiangqing_btn1);
		btn2 = (Button) findViewById(R.id.geguxiangqing_btn2);
		imageView = (ImageView) findViewById(R.id.geguxiangqing_fanhui);
		kaipan_jieshu_time = (TextView) findViewById(R.id.shuaxin_time_fuwuqi);
		title = (TextView) findViewById(R.id.xiangqingdebiaoti_gegu);
		t1 = (TextView) findViewById(R.id.geguxiangqing_text1);
		t2 = (TextView) findViewById(R.id.geguxiangqing_text2);
		t3 = (TextView) findViewById(R.id.geguxiangqing_text3);
		code = (TextView) findViewById(R.id.xiangqingdebiaoti_code);
		shuomingshu = (TextView) findViewById(R.id.shuoming_gegu);
		layout = (LinearLayout) findViewById(R.id.genjuzhuangtai_genghuanbeijing);
		image_shuaxin = (ImageView) findViewById(R.id.geguxiangqing_shuaxin);
		t_xinjia_1 = (TextView) findViewById(R.id.xinjia_chengben);
		t_xinjia_2 = (TextView) findViewById(R.id.xinjia_jine);
		t_xinjia_3 = (TextView) findViewById(R.id.xinjia_shuliang);
		t_xinjia_4 = (TextView) findViewById(R.id.xinjia_lilv);
		linearLayout = (LinearLayout) findViewById(R.id.dayujiuxianshi);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ge_gu_xiang_qing, menu);
		return true;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Dispatches by view id. Each button registered in onCreate has a case; other ids fall to
		// default.
		switch (v.getId()) {
		case R.id.geguxiangqing_fanhui: // 用户点击回退
			finish();
			break;
		// Repeats the detail fetch from onCreate with its own loading text, posting the same
		// messages in the same order. Both copies must parse the same keys to keep the screen
		// consistent.
		case R.id.geguxiangqing_shuaxin: // 数据刷新
			if (NetInfo.checkNet(GeGuXiangQingActivity.this)) {
				MyProgressDialog1.createLoadingDialog(
						GeGuXiangQingActivity.this, "正在刷新。。。");
				ThreadPoolUtils.execute(new Runnable() {

					@Override
					public void run() {
						String path1 = "http://demo.stockapp.example/api/getStockDetail?code="
								+ code_chicnag + "&uid=" + id;// 股票代码
						System.out.println(path1);
						HttpGet request = new HttpGet(path1);
						HttpClient client = new DefaultHttpClient();
						HttpResponse response;
						try {
							response = client.execute(request);
							if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
								String result = EntityUtils.toString(
										response.getEntity(), "UTF-8");
								JSONObject jsonObject = new JSONObject(result);
								JSONObject jsonObject2 = jsonObject
										.getJSONObject("data");
								title_1 = jsonObject2.getString("stockname");
								title_code = jsonObject2.getString("stockcode");
								shuzhi = jsonObject2.getString("last_price");
								time = jsonObject2.getString("datetime");
								zhi1 = jsonObject2.getString("highLowRatio");
								zhi2 = jsonObject2.getString("highLow");
								ratio = jsonObject2.getString("ratio");
								yue = jsonObject2.getString("balance");
								jia_one = jsonObject2.getString("amount");
								jia_two = jsonObject2.getString("frozen_amount");
								flag_f = jsonObject2.getString("flag");
								s1 = jsonObject2.getString("costprice");
								s2 = jsonObject2.getString("profitossrPrice");
								s3 = jsonObject2.getString("profitossrRate");
								if (flag_f.equals("1")) {
									handler.sendEmptyMessage(3);
								} else if (flag_f.equals("2")) {
									Log.v("TAG", "Fock");
									handler.sendEmptyMessage(4);
								}
								Float f = new Float(zhi2);
								handler.sendEmptyMessage(1);
								if (f > 0) {
									handler.sendEmptyMessage(7);
								} else if (f < 0) {
									handler.sendEmptyMessage(9);
								}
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
				Toast.makeText(GeGuXiangQingActivity.this, "当前无网路连接~请稍后再试~",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.geguxiangqing_btn1:
			// Only "1" opens the buy fragment. It gets the same bundle keys that message 1 uses,
			// so a fetch and a tap produce the same fragment state.
			if ("1".equals(tradeStatus)) {
				fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				guXiangQing_Fragment1 = new GeGuXiangQing_Fragment1();
				Bundle bundle = new Bundle();
				bundle.putString("jiaqian", shuzhi);
				bundle.putString("yonghu_yue_gegu", yue);
				bundle.putString("code_piao", code_chicnag);
				guXiangQing_Fragment1.setArguments(bundle);
				fragmentTransaction.replace(R.id.geguxiangqing_rongqi_rongqi,
						guXiangQing_Fragment1);
				fragmentTransaction.commit();
			} else if ("2".equals(tradeStatus)) {
				// The "2" status shows the market-closed dialog; the fragment container is left
				// unchanged.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示").setMessage("已经休市啦,工 作日 9:30-11:30、13:00-15:00 可买卖股票~~")
						.setPositiveButton("确定", null);
				builder.show();
			}
			break;
		case R.id.geguxiangqing_btn2:
			// The sell fragment gets its own "_2" keys plus the amount and frozen_amount strings.
			// This runs only while the button is clickable, which message 1 allows only for a
			// positive amount.
			if ("1".equals(tradeStatus)) {
				fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				geGuXiangQing_Fragment2 = new GeGuXiangQing_Fragment2();
				Bundle bundle = new Bundle();
				bundle.putString("jiaqian_2", shuzhi);
				bundle.putString("yonghu_yue_gegu_2", yue);
				bundle.putString("code_piao_2", code_chicnag);
				bundle.putString("one_one", jia_one);
				bundle.putString("two_two", jia_two);
				geGuXiangQing_Fragment2.setArguments(bundle);
				fragmentTransaction.replace(R.id.geguxiangqing_rongqi_rongqi,
						geGuXiangQing_Fragment2);
				fragmentTransaction.commit();
			} else if ("2".equals(tradeStatus)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示").setMessage("已经休市啦,工作日 9:30-11:30、13:00-15:00 可买卖股票~~")
						.setPositiveButton("确定", null);
				builder.show();
			}
			break;

		case R.id.tianjiazixuan:
			// The current label text selects add or delete. Before the first detail reply, it is
			// whatever the layout defines.
			if (btn_zixuan.getText().equals("添加自选")) {
				if (NetInfo.checkNet(GeGuXiangQingActivity.this)) {
					MyProgressDialog1.createLoadingDialog(
							GeGuXiangQingActivity.this, "拼命加载中，请稍后..");
					ThreadPoolUtils.execute(new Runnable() {

						@Override
						public void run() {
							// Posts uid and stockcode as a UTF-8 form body.
							// UnsupportedEncodingException from building the entity is routed to
							// -1 like the other failures.
							String path = "http://demo.stockapp.example/api/addOptional";

							HttpPost httpPost = new HttpPost(path);
							List<NameValuePair> list = new ArrayList<NameValuePair>();
							list.add(new BasicNameValuePair("uid", id));
							list.add(new BasicNameValuePair("stockcode",
									code_chicnag));
							HttpResponse httpResponse;
							try {
								httpPost.setEntity(new UrlEncodedFormEntity(
										list, HTTP.UTF_8));
								HttpClient client = new DefaultHttpClient();
								httpResponse = client.execute(httpPost);
								if (httpResponse.getStatusLine()
										.getStatusCode() == HttpStatus.SC_OK) {
									String json = EntityUtils
											.toString(httpResponse.getEntity());
									JSONObject jsonObject = new JSONObject(json);
									addStatus = jsonObject.getString("data");
									// Any "data" other than "1" only closes the loading dialog,
									// with no message and no label change.
									if (addStatus.equals("1")) {
										handler2.sendEmptyMessage(0);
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

				} else {
					Toast.makeText(GeGuXiangQingActivity.this, "当前无网路连接~请稍后再试~",
							Toast.LENGTH_SHORT).show();
				}
			} else if (btn_zixuan.getText().equals("删除自选")) {
				if (NetInfo.checkNet(GeGuXiangQingActivity.this)) {
					MyProgressDialog1.createLoadingDialog(
							GeGuXiangQingActivity.this, "拼命加载中，请稍后..");
					ThreadPoolUtils.execute(new Runnable() {

						@Override
						public void run() {
							// Delete sends uid and stockcode as query parameters of a GET, unlike
							// the form POST used for add.
							String path = "http://demo.stockapp.example/api/delOptional?uid="
									+ id + "&stockcode=" + code_chicnag;
							HttpGet httpGet = new HttpGet(path);
							HttpResponse httpResponse;
							try {
								HttpClient client = new DefaultHttpClient();
								httpResponse = client.execute(httpGet);
								if (httpResponse.getStatusLine()
										.getStatusCode() == HttpStatus.SC_OK) {
									String json = EntityUtils
											.toString(httpResponse.getEntity());
									JSONObject jsonObject = new JSONObject(json);
									delStatus = jsonObject.getString("data");
									// Only "1" triggers the success dialog. The loading dialog is
									// closed on any 200 reply, whatever the status value.
									if (delStatus.equals("1")) {
										handler2.sendEmptyMessage(23);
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
				}
			}
			break;
		default:
			break;
		}
	}

}
