/*
 * Shows the detail page for one stock, picked by the "code" intent extra, for the user id saved
 * under "uid_1" in the "shiming" preferences. onCreate binds the views, then runs the detail
 * request on a ThreadPoolUtils worker. That worker parses the "data" object into the str fields
 * and posts a UI runnable that fills the TextViews and sets the button label from "flag". The
 * refresh icon repeats the same request through load(). The button's own label decides whether an
 * add (POST) or delete (GET) request is sent. Their success reaches the UI thread through a
 * Handler, and any failure goes through fail().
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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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

public class HomeGuPiao_XiangQingActivity extends BaseActivity
{
	/**
	 * t1 to t13 are bound in init() and filled from the response, but not by matching number: t3
	 * gets datetime (str4) and t4 gets last_price (str3), and from t8 onward each view takes the
	 * next str (t8 gets str9).
	 */
	TextView t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13, t14;
	/**
	 * Written by a worker thread and read later inside a runOnUiThread runnable; str8 holds the
	 * "flag" value that drives the button label.
	 */
	private String str1, str2, str3, str4, str5, str6, str7, str8, str9,
			str10, str11, str12, str13, str14;
	/**
	 * Its text is also state: the click handler compares it to "添加自选" or "删除自选" to pick the
	 * request, so any other label text makes a click do nothing.
	 */
	Button btn;
	/**
	 * Read from preferences; encodeParam turns a missing id (null) into the literal text "null" in
	 * request URLs.
	 */
	private String id;
	ImageView shuaxin, image_fanhui;
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home_gu_piao__xiang_qing);
		// Binds every view field; it has to run before the listeners below are attached or the
		// setOnClickListener calls hit null fields.
		init();

		// 接收首页新价股票回来的数据
		code = getIntent().getStringExtra("code");

		// 获取保存的用户id
		SharedPreferences preferences = getSharedPreferences("shiming", MODE_PRIVATE);
		// The default passed is the field itself, which is still null here, so a missing key
		// leaves id null.
		id = preferences.getString("uid_1", id);

		// 添加/删除自选回来的数据
		final Handler handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// The Handler is created on the main thread in onCreate, so this runs on the UI
				// thread even though the add/delete workers send the messages.
				super.handleMessage(msg);
				// 已离开本页面时不再弹框
				if (isFinishing())
				{
					return;
				}

				// what 0 comes from the add worker and what 23 from the delete worker; any other
				// value is ignored.
				if (msg.what == 0)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(
							HomeGuPiao_XiangQingActivity.this);
					builder.setTitle("提示").setMessage("添加成功~")
							.setPositiveButton("确定", new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface arg0,
										int arg1)
								{
									// The label flips only when the user taps OK, so until then a
									// second tap would repeat the add request.
									btn.setText("删除自选");
								}
							}).create().show();
				} else if (msg.what == 23)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(
							HomeGuPiao_XiangQingActivity.this);
					builder.setTitle("提示").setMessage("删除成功~")
							.setPositiveButton("确定", new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface arg0,
										int arg1)
								{
									btn.setText("添加自选");
								}
							}).create().show();
				}
			}
		};

		// 网络判断
		if (NetInfo.checkNet(this))
		{
			// Closed either by the UI runnable after the views are filled or by fail().
			MyProgressDialog1.createLoadingDialog(this, "拼命加载中，请稍后..");
			ThreadPoolUtils.execute(new Runnable()
			{

				@Override
				public void run()
				{
					// Both values are URL-encoded; a code such as "600 000" is sent as "600+000".
					String path = "http://demo.stock-api.example/api/getStockDetail?code="
							+ encodeParam(code) + "&uid=" + encodeParam(id);
					HttpGet httpGet = new HttpGet(path);
					HttpClient client = new DefaultHttpClient();

					try
					{
						HttpResponse httpResponse = client.execute(httpGet);
						// Any status other than 200 skips parsing and goes straight to fail().
						if (httpResponse.getStatusLine().getStatusCode() == 200)
						{
							String result = EntityUtils.toString(
									httpResponse.getEntity(), "utf-8");
							// A missing "data" object or any missing key throws JSONException, so
							// str fields assigned before that key keep their new values while the
							// rest keep old ones.
							JSONObject jsonObject = new JSONObject(result);
							JSONObject jsonObject2 = jsonObject
									.getJSONObject("data");
							str1 = jsonObject2.getString("stockname");
							str2 = jsonObject2.getString("stockcode");
							str3 = jsonObject2.getString("last_price");
							str4 = jsonObject2.getString("datetime");
							str5 = jsonObject2.getString("highLowRatio");
							str6 = jsonObject2.getString("highLow");
							str7 = jsonObject2.getString("ratio");
							str8 = jsonObject2.getString("flag");
							str9 = jsonObject2.getString("open_price");
							str10 = jsonObject2.getString("prev_close_price");
							str11 = jsonObject2.getString("high_price");
							str12 = jsonObject2.getString("low_price");
							str13 = jsonObject2.getString("last_volume");
							str14 = jsonObject2.getString("cjje");

							runOnUiThread(new Runnable()
							{

								@Override
								public void run()
								{
									t1.setText(str1);
									t2.setText(str2);
									t3.setText(str4);
									t4.setText(str3);
									t5.setText(str5);
									t6.setText(str6);
									t7.setText(str7);
									t8.setText(str9);
									t9.setText(str10);
									t10.setText(str11);
									t11.setText(str12);
									t12.setText(str13);
									t13.setText(str14);
									// "1" means the stock is already saved, so the button offers
									// removal; "2" offers adding; any other flag leaves the label
									// unchanged.
									if (str8.equals("1"))
									{
										btn.setText("删除自选");
									} else if (str8.equals("2"))
									{
										btn.setText("添加自选");
									}

									MyProgressDialog1.dismissDialog();
								}
							});
						} else
						{
							fail();
						}
					} catch (ClientProtocolException e)
					{
						e.printStackTrace();
						fail();
					} catch (IOException e)
					{
						e.printStackTrace();
						fail();
					} catch (JSONException e)
					{
						e.printStackTrace();
						fail();
					}
				}
			});
		} else
		{
			Toast.makeText(HomeGuPiao_XiangQingActivity.this, "当前无网路连接~请稍后再试~",
					Toast.LENGTH_SHORT).show();
		}

		// Refreshing reuses the same detail request as the initial load.
		shuaxin.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				load();
			}
		});

		// Back icon just closes the page.
		image_fanhui.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});

		btn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				if (btn.getText().equals("添加自选"))
				{
					if (NetInfo.checkNet(HomeGuPiao_XiangQingActivity.this))
					{
						MyProgressDialog1.createLoadingDialog(
								HomeGuPiao_XiangQingActivity.this, "拼命加载中，请稍后..");

						ThreadPoolUtils.execute(new Runnable()
						{
							@Override
							public void run()
							{
								// Add uses a form POST with uid and stockcode encoded as UTF-8,
								// unlike the detail and delete requests, which use query strings.
								String path = "http://demo.stock-api.example/api/addOptional";
								HttpPost httpPost = new HttpPost(path);
								List<NameValuePair> pairs = new ArrayList<NameValuePair>();
								pairs.add(new BasicNameValuePair("uid", id));
								pairs.add(new BasicNameValuePair("stockcode",
										code));
								try
								{
									httpPost.setEntity(new UrlEncodedFormEntity(
											pairs, "UTF-8"));
									HttpResponse httpResponse = new DefaultHttpClient()
											.execute(httpPost);
									if (httpResponse.getStatusLine()
											.getStatusCode() == 200)
									{
										String result = EntityUtils
												.toString(httpResponse
														.getEntity());
										JSONObject object = new JSONObject(
												result);
										// Only a "data" value of "1" counts as success; any other
										// value closes the loading dialog with no message.
										addStatus = object.getString("data");
										if (addStatus.equals("1"))
										{
											handler.sendEmptyMessage(0);
										}
										// Reached whether or not the add succeeded, so the loading
										// dialog never stays open after a 200 response.
										MyProgressDialog1.dismissDialog();
									} else
									{
										fail();
									}
								} catch (UnsupportedEncodingException e)
								{
									e.printStackTrace();
									fail();
								} catch (ClientProtocolException e)
								{
									e.printStackTrace();
									fail();
								} catch (IOException e)
								{
									e.printStackTrace();
									fail();
								} catch (JSONException e)
								{
									e.printStackTrace();
									fail();
								}
							}
						});
					} else
					{
						Toast.makeText(HomeGuPiao_XiangQingActivity.this,
								"当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
					}
				} else if (btn.getText().equals("删除自选"))
				{
					// Unlike the add branch, this branch shows the loading dialog and starts the
					// request without calling NetInfo.checkNet first.
					MyProgressDialog1.createLoadingDialog(
							HomeGuPiao_XiangQingActivity.this, "拼命加载中，请稍后..");
					ThreadPoolUtils.execute(new Runnable()
					{
						@Override
						public void run()
						{
							// Delete sends both parameters as an encoded GET query.
							String path = "http://demo.stock-api.example/api/delOptional?uid="
									+ encodeParam(id) + "&stockcode=" + encodeParam(code);
							HttpGet httpGet = new HttpGet(path);
							HttpClient client = new DefaultHttpClient();
							try
							{
								HttpResponse httpResponse = client
										.execute(httpGet);
								if (httpResponse.getStatusLine()
										.getStatusCode() == 200)
								{
									String result = EntityUtils
											.toString(httpResponse.getEntity());
									JSONObject object = new JSONObject(result);
									delStatus = object.getString("data");

									// Same success rule as add: only "1" triggers the what 23
									// message and its dialog.
									if (delStatus.equals("1"))
									{
										handler.sendEmptyMessage(23);
									}
									MyProgressDialog1.dismissDialog();
								} else
								{
									fail();
								}

							} catch (UnsupportedEncodingException e)
							{
								e.printStackTrace();
								fail();
							} catch (ClientProtocolException e)
							{
								e.printStackTrace();
								fail();
							} catch (IOException e)
							{
								e.printStackTrace();
								fail();
							} catch (JSONException e)
							{
								e.printStackTrace();
								fail();
							}

						}
					});
				}
			}
		});
	}

	// 刷新
	public void load()
	{
		// Same request and view mapping as the fetch in onCreate, but with no network check and a
		// different loading text.
		MyProgressDialog1
				.createLoadingDialog(HomeGuPiao_XiangQingActivity.this,
						"正在刷新。。。");
		ThreadPoolUtils.execute(new Runnable()
		{
			@Override
			public void run()
			{
				String path = "http://demo.stock-api.example/api/getStockDetail?code="
						+ encodeParam(code) + "&uid=" + encodeParam(id);

				HttpGet httpGet = new HttpGet(path);
				HttpClient client = new DefaultHttpClient();
				try
				{
					HttpResponse httpResponse = client.execute(httpGet);
					if (httpResponse.getStatusLine().getStatusCode() == 200)
					{
						String result = EntityUtils.toString(
								httpResponse.getEntity(), "utf-8");
						JSONObject jsonObject = new JSONObject(result);
						JSONObject jsonObject2 = jsonObject
								.getJSONObject("data");
						str1 = jsonObject2.getString("stockname");
						str2 = jsonObject2.getString("stockcode");
						str3 = jsonObject2.getString("last_price");
						str4 = jsonObject2.getString("datetime");
						str5 = jsonObject2.getString("highLowRatio");
						str6 = jsonObject2.getString("highLow");
						str7 = jsonObject2.getString("ratio");
						str8 = jsonObject2.getString("flag");
						str9 = jsonObject2.getString("open_price");
						str10 = jsonObject2.getString("prev_close_price");
						str11 = jsonObject2.getString("high_price");
						str12 = jsonObject2.getString("low_price");
						str13 = jsonObject2.getString("last_volume");
						str14 = jsonObject2.getString("cjje");
						runOnUiThread(new Runnable()
						{

							@Override
							public void run()
							{
								t1.setText(str1);
								t2.setText(str2);
								t3.setText(str4);
								t4.setText(str3);
								t5.setText(str5);
								t6.setText(str6);
								t7.setText(str7);
								t8.setText(str9);
								t9.setText(str10);
								t10.setText(str11);
								t11.setText(str12);
								t12.setText(str13);
								t13.setText(str14);
								// Same flag rule as the first load, so a refresh can change the
								// label if the watchlist changed elsewhere.
								if (str8.equals("1"))
								{
									btn.setText("删除自选");
								} else if (str8.equals("2"))
								{
									btn.setText("添加自选");
								}
								MyProgressDialog1.dismissDialog();
							}
						});
					} else
					{
						fail();
					}
				} catch (ClientProtocolException e)
				{
					e.printStackTrace();
					fail();
				} catch (IOException e)
				{
					e.printStackTrace();
					fail();
				} catch (JSONException e)
				{
					e.printStackTrace();
					fail();
				}
			}
		});
	}

	// 请求失败：关闭加载框并提示
	private void fail()
	{
		// Posting to the UI thread lets every worker call fail() directly from its catch blocks.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Dismissed before the isFinishing check so the loading dialog closes even when
				// the page is leaving.
				MyProgressDialog1.dismissDialog();
				// Showing a dialog on a finishing activity can fail because its window is going
				// away, so the alert is skipped then.
				if (isFinishing())
				{
					return;
				}
				new AlertDialog.Builder(HomeGuPiao_XiangQingActivity.this).setTitle("提示")
						.setMessage("网络请求失败~请稍后再试~").setPositiveButton("确定", null).create().show();
			}
		});
	}

	/**
	 * t14 is not bound here.
	 */
	private void init()
	{
		t1 = (TextView) findViewById(R.id.xinjia_xiangqingdebiaoti_gegu);
		t2 = (TextView) findViewById(R.id.xinjia_xiangqingdebiaoti_code);
		t3 = (TextView) findViewById(R.id.xinjia_shuaxin_time_fuwuqi);
		t4 = (TextView) findViewById(R.id.xinjia_geguxiangqing_text1);
		t5 = (TextView) findViewById(R.id.xinjia_geguxiangqing_text2);
		t6 = (TextView) findViewById(R.id.xinjia_geguxiangqing_text3);
		t7 = (TextView) findViewById(R.id.xinjia_dinjia_shuoming_gegu);
		t8 = (TextView) findViewById(R.id.xinjia_chengben);
		t9 = (TextView) findViewById(R.id.xinjia_jine);
		t10 = (TextView) findViewById(R.id.xinjia_shuliang);
		t11 = (TextView) findViewById(R.id.xinjia_lilv);
		t12 = (TextView) findViewById(R.id.zuihoude_one);
		t13 = (TextView) findViewById(R.id.zuihoude_two);
		btn = (Button) findViewById(R.id.zuixiamian_tianjia);
		shuaxin = (ImageView) findViewById(R.id.xinjia_geguxiangqing_shuaxin);
		image_fanhui = (ImageView) findViewById(R.id.xinjia_geguxiangqing_fanhui);
	}

	/**
	 * Set by the add and delete workers from the "data" field and compared to "1" right after
	 * parsing.
	 */
	private String addStatus, delStatus;

	private static String encodeParam(String value)
	{
		try
		{
			// String.valueOf maps null to "null" before encoding; URLEncoder turns spaces into "+"
			// and escapes other reserved characters.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			// UTF-8 is a charset every Java runtime must support, so this catch exists only
			// because encode declares a checked exception.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home_gu_piao__xiang_qing, menu);
		// Returning true makes the inflated menu appear.
		return true;
	}
}
