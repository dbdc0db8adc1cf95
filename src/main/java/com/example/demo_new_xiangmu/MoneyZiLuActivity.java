/*
 * Shows a user's fund record screen: the stored user id drives two background requests at start,
 * one for fund totals and one for all record types over 365 days, and two dialogs pick a time
 * range and record type for a later search. Pool threads parse JSON into shared fields and the
 * shared list, then post a code to the handler, which updates views on the main thread. Code 3
 * fills the totals, 1 shows the list through Adapter3, 0 shows it through the record adapter and
 * closes the progress dialog, and 6 shows an alert with message and empties the list view.
 */
package com.example.demo_new_xiangmu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.Adapter.Adapter3;
import com.example.demo_new_xiangmu.Adapter.ZiJinJiLu_listView_Adapter;
import com.example.demo_new_xiangmu.Beans.ZiJinJiLu_Beans;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资金记录界面
 */
public class MoneyZiLuActivity extends BaseActivity implements OnClickListener {
	private ImageView imageView;
	ZiJinJiLu_listView_Adapter adapter;
	Adapter3 adapter3;
	private TextView t1, t2;
	private ImageView imageView_xiangxia1;
	private ImageView imageView_xiangxia2;
	private ImageView zijin_sousu_btn;
	private String dongjie;
	private String chongzhi;
	private String id;
	private String keyong;
	private String tixian;
	private String shijian, result1, message;
	private String leixing, result2;
	private String[] jian = { "三天之内", "一周之内", "一个月之内", "三个月之内", "一年之内" };
	private String[] xing = { "全部", "保证金", "月息", "服务费", "追加资金", "提现" };
	private TextView t_chongzhi, t_keyong, t_dongjie, t_tixian;
	private List<ZiJinJiLu_Beans> list1;
	private Handler handler;
	private ListView listView;
	/**
	 * Shared by the background threads, which fill it, and the handler, which hands it to an
	 * adapter; the start-up load appends to it, while a search clears it first.
	 */
	private ArrayList<ZiJinJiLu_Beans> list = new ArrayList<ZiJinJiLu_Beans>();
	ZiJinJiLu_Beans ziJinJiLu_Beans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_money_zi_lu);
		SharedPreferences preferences = getSharedPreferences("shiming", MODE_PRIVATE);
		// The fallback is the field's own value, which is still null here, so id stays null when
		// no uid_1 was saved.
		id = preferences.getString("uid_1", id);
		adapter = new ZiJinJiLu_listView_Adapter(this);
		adapter3 = new Adapter3(this);
		imageView = (ImageView) findViewById(R.id.zijinjilu_fanhui);
		imageView_xiangxia1 = (ImageView) findViewById(R.id.zijinjilu_leixing_shijian);
		imageView_xiangxia2 = (ImageView) findViewById(R.id.zijinjilu_leixing2_fangshi);
		zijin_sousu_btn = (ImageView) findViewById(R.id.zijinjilu_sousu);
		t1 = (TextView) findViewById(R.id.zijinjilu_text1);
		t2 = (TextView) findViewById(R.id.zijinjilu_text2);
		t_chongzhi = (TextView) findViewById(R.id.moneyjilu_payzijin);// 已冲值资金
		t_keyong = (TextView) findViewById(R.id.moneyjilu_keyongzijin);// 可用资金
		t_dongjie = (TextView) findViewById(R.id.moneyjilu_dongjiezijin);// 冻结资金
		t_tixian = (TextView) findViewById(R.id.moneyjilu_tixianzijin);// 已提现资金
		listView = (ListView) findViewById(R.id.zijinjilu_listView);
		// Created on the main thread in onCreate, so handleMessage runs on the main thread and may
		// touch views; the worker runnables only post message codes to it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Code 0 comes from a search, so it also closes the loading dialog opened in
				// onClick.
				if (msg.what == 0) {
					adapter.setList(list);
					if (adapter != null) {
						listView.setAdapter(adapter);
					}
					MyProgressDialog1.dismissDialog();
				} else if (msg.what == 1) {
					adapter3.setList(list);
					if (adapter3 != null) {
						listView.setAdapter(adapter3);
					}
				} else if (msg.what == 3) {
					// The four strings were set on a pool thread just before code 3 was posted.
					t_keyong.setText(keyong);
					t_dongjie.setText(dongjie);
					t_chongzhi.setText(chongzhi);
					t_tixian.setText(tixian);
				} else if (msg.what == 6) {
					new AlertDialog.Builder(MoneyZiLuActivity.this).setTitle("提示").setMessage(message).setPositiveButton("确定", null).create().show();
					listView.setAdapter(null);
					MyProgressDialog1.dismissDialog();
				}
			}
		};
		imageView_xiangxia1.setOnClickListener(this);
		imageView_xiangxia2.setOnClickListener(this);
		zijin_sousu_btn.setOnClickListener(this);
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Without a connection only a toast is shown and the totals stay unset; the record request
		// below checks the network again on its own.
		if (NetInfo.checkNet(MoneyZiLuActivity.this)) {
			ThreadPoolUtils.execute(new Runnable() {
				@Override
				public void run() {
					String p_url = "http://demo.lending.example/api/getSumData?uid=" + id + "&t=2";
					HttpGet httpGet = new HttpGet(p_url);
					try {
						HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
						// Any other status code is ignored here, so the totals keep their layout
						// text.
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							String result = EntityUtils.toString(
									httpResponse.getEntity(),
									"utf-8");
							JSONObject jsonObject = new JSONObject(result);
							JSONObject jsonObject2 = jsonObject
									.getJSONObject("data");
							// kyzj, djzj, cz and tx feed the available, frozen, recharged and
							// withdrawn fields shown by code 3.
							keyong = jsonObject2.getString("kyzj");
							dongjie = jsonObject2.getString("djzj");
							chongzhi = jsonObject2.getString("cz");
							tixian = jsonObject2.getString("tx");
							handler.sendEmptyMessage(3);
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
				}

			});

		} else {
			Toast.makeText(MoneyZiLuActivity.this, "当前无网路连接~请稍后再试~",
					Toast.LENGTH_SHORT).show();
		}

		// Runs on the pool alongside the totals request, so the two may finish in either order;
		// each posts its own code.
		if (NetInfo.checkNet(MoneyZiLuActivity.this)) {
			ThreadPoolUtils.execute(new Runnable() {
				@Override
				public void run() {
					// Asks for all types (t=all) over 365 days, the same values a search for 全部
					// and 一年之内 would send.
					String path = "http://demo.lending.example/api/getCapitalRecord?uid=" + id + "&t=all&d=365";
					HttpGet httpGet = new HttpGet(path);
					try {
						HttpResponse httpResponse = new DefaultHttpClient()
								.execute(httpGet);
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							String result = EntityUtils.toString(
									httpResponse.getEntity(), "utf-8");

							JSONObject jsonObject = new JSONObject(result);
							JSONArray jsonArray = jsonObject
									.getJSONArray("data");
							if(jsonArray.length()==0){
								handler.sendEmptyMessage(-1);
							}
							else{
								for (int i = 0; i < jsonArray.length(); i++) {
									// Each element is re-parsed from its text into a JSONObject;
									// every field is read with getString, so a missing key throws
									// JSONException and ends the loop.
									JSONObject jsonObject2 = new JSONObject(
											jsonArray.get(i).toString());
									ziJinJiLu_Beans = new ZiJinJiLu_Beans();
									ziJinJiLu_Beans.setMoney(jsonObject2
											.getString("money"));
									ziJinJiLu_Beans.setDatetime(jsonObject2
											.getString("datetime"));
									ziJinJiLu_Beans.setFlow(jsonObject2
											.getString("flow"));
									ziJinJiLu_Beans.setStatus(jsonObject2
											.getString("status"));
									ziJinJiLu_Beans.setType(jsonObject2
											.getString("type"));
									list.add(ziJinJiLu_Beans);
									handler.sendEmptyMessage(1);
								}
							}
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
				}});
		} else {
			Toast.makeText(MoneyZiLuActivity.this, "当前无网路连接~请稍后再试~",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.money_zi_lu, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The picked label is written into t1 and read back by the search case, so these item
		// strings must match the ones compared there exactly.
		case R.id.zijinjilu_leixing_shijian:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择时间");
			final String[] items = { "三天以内", "一周以内", "一月之内", "三个月之内", "一年之内" };
			builder.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					t1.setText(items[which]);

				}
			});
			builder.create().show();
			break;
		case R.id.zijinjilu_leixing2_fangshi:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setTitle("请选择类型");
//			全部:all 保证金:t1  月息:t2 服务费:t3 追加资金:3 提现:4
			final String[] items2 = { "全部", "保证金", "月息", "服务费", "追加资金", "提现" };

			// The picked type is stored only as t2's text; the search case maps it to a query
			// code.
			builder2.setItems(items2, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					t2.setText(items2[which]);
				}
			});
			builder2.create().show();
			break;
		case R.id.zijinjilu_sousu:
			// The day count is derived from t1's text, e.g. 一周以内 gives 7 and 三个月之内 gives 90; the
			// label 时间 yields a prompt string, and any other text leaves it empty.
			shijian = t1.getText().toString();
			result1 = "";
			if (shijian.equals("三天以内")) {
				result1 = "3";
			} else if (shijian.equals("一周以内")) {
				result1 = "7";
			} else if (shijian.equals("一月之内")) {
				result1 = "30";
			} else if (shijian.equals("三个月之内")) {
				result1 = "90";
			} else if (shijian.equals("一年之内")) {
				result1 = "365";
			} else if (shijian.equals("时间")) {
				result1 = result1 + "请选择时间！";
			}
			System.out.println(shijian);
			// Mapped the same way, following the comment above, e.g. 月息 gives t2 and 提现 gives 4.
			leixing = t2.getText().toString();
			result2 = "";
			if (leixing.equals("全部")) {
				result2 = "all";
			} else if (leixing.equals("保证金")) {
				result2 = "t1";
			} else if (leixing.equals("月息")) {
				result2 = "t2";
			} else if (leixing.equals("服务费")) {
				result2 = "t3";
			} else if (leixing.equals("追加资金")) {
				result2 = "3";
			} else if (leixing.equals("提现")) {
				result2 = "4";
			} else if (leixing.equals("类型")) {
				result2 = result2 + "请选择类型！";
			}

			if (NetInfo.checkNet(MoneyZiLuActivity.this)) {
				// The loading dialog is closed only by codes 0 and 6 in the handler.
				MyProgressDialog1.createLoadingDialog(MoneyZiLuActivity.this,
						"拼命加载中，请稍后..");
				ThreadPoolUtils.execute(new Runnable() {
					@Override
					public void run() {
						// result1 and result2 are fields, so the thread reads their values at the
						// time it runs.
						String path = "http://demo.lending.example/api/getCapitalRecord?uid=" + id + "&t=" + result2 + "&d=" + result1;
						HttpGet httpGet = new HttpGet(path);
						try {
							HttpResponse httpResponse = new DefaultHttpClient()
									.execute(httpGet);
							if (httpResponse.getStatusLine().getStatusCode() == 200) {
								String result = EntityUtils.toString(
										httpResponse.getEntity(), "utf-8");
								// Clearing before parsing makes search results replace earlier
								// records instead of adding to them.
								list.clear();
								JSONObject jsonObject = new JSONObject(result);
								// data is read as text first, so a plain no-data string from the
								// server is caught here before getJSONArray would throw on it.
								message = jsonObject.getString("data");
								if (message.equals("无数据")) {
									handler.sendEmptyMessage(6);
									return;
								}
								JSONArray jsonArray = jsonObject
										.getJSONArray("data");
								// An empty array reuses the no-data alert path with the same text
								// the server would send.
								if(jsonArray.length()==0){
									message = "无数据";
									handler.sendEmptyMessage(6);

								}
								else{
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject jsonObject2 = new JSONObject(
												jsonArray.get(i).toString());
										ziJinJiLu_Beans = new ZiJinJiLu_Beans();
										ziJinJiLu_Beans.setMoney(jsonObject2
												.getString("money"));
										ziJinJiLu_Beans.setDatetime(jsonObject2
												.getString("datetime"));
										ziJinJiLu_Beans.setFlow(jsonObject2
												.getString("flow"));
										ziJinJiLu_Beans.setStatus(jsonObject2
												.getString("status"));
										ziJinJiLu_Beans.setType(jsonObject2
												.getString("type"));
										list.add(ziJinJiLu_Beans);
										handler.sendEmptyMessage(0);
									}
								}
							} else {
								// A non-200 reply reaches the alert path with a failure message,
								// which also closes the loading dialog.
								message = "网络请求失败~请稍后再试~";
								handler.sendEmptyMessage(6);
							}

						} catch (UnsupportedEncodingException e) {
							// UnsupportedEncodingException is a subclass of IOException, so it has
							// to be caught before the IOException clause; this clause only logs.
							e.printStackTrace();
						} catch (ClientProtocolException e) {
							e.printStackTrace();
							// Protocol, I/O and JSON errors all report the same failure text
							// through code 6.
							message = "网络请求失败~请稍后再试~";
							handler.sendEmptyMessage(6);
						} catch (IOException e) {
							e.printStackTrace();
							message = "网络请求失败~请稍后再试~";
							handler.sendEmptyMessage(6);
						} catch (JSONException e) {
							e.printStackTrace();
							message = "网络请求失败~请稍后再试~";
							handler.sendEmptyMessage(6);
						}
					}
				});
			} else {
				Toast.makeText(MoneyZiLuActivity.this, "当前无网路连接~请稍后再试~",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
