/*
 * Lets the logged-in user re-confirm their account name and password before going on to edit the
 * gesture password. A click on the verify button checks the two fields locally, then a worker
 * thread sends them to the login endpoint. The worker stores its result in fields and signals the
 * main-thread handler: message -1 shows the text in msg_result, and message 0 clears the cached
 * user data and opens GestureEditActivity. The worker always writes msg_result before sending -1,
 * so the handler reads the latest text.
 */
package com.example.demo_new_xiangmu;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.ShouShi.GestureEditActivity;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;
import com.example.demo_new_xiangmu.utils.UserInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class XiuGaiShouShiMiMaActivity extends BaseActivity {
	private EditText editText_yonghuming;
	private EditText editText_mima;
	private Button yanzheng_btn;
	/**
	 * Holds the raw "status" string from the last login response; it is compared only against "0"
	 * and "1".
	 */
	private String retCode;
	/**
	 * Written on the worker thread just before message -1 is sent, then read on the UI thread when
	 * that message arrives.
	 */
	private String msg_result;
	private Handler handler;
	private String str1;
	private  String str2;
	private ImageView imagView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xiu_gai_shou_shi_mi_ma);
		editText_yonghuming = (EditText) findViewById(R.id.xiugaishoushi_yonghuming);
		editText_mima = (EditText) findViewById(R.id.xiugaishoushi_mima);
		yanzheng_btn = (Button) findViewById(R.id.xiugaishoushi_yanzheng);
		// Built in onCreate on the UI thread, so results posted from the worker are handled where
		// dialogs and activity launches are allowed.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if (msg.what == -1) {
					MyProgressDialog1.dismissDialog();
					new AlertDialog.Builder(XiuGaiShouShiMiMaActivity.this)
							.setTitle("提示").setMessage(msg_result)
							.setPositiveButton("确定", null).create().show();
				} else if (msg.what == 0) {
					MyProgressDialog1.dismissDialog();
					UserInfo.clearCache(XiuGaiShouShiMiMaActivity.this);
					Intent intent = new Intent();
					intent.setClass(XiuGaiShouShiMiMaActivity.this,
							GestureEditActivity.class);
					startActivity(intent);

				}

			}

		};
		imagView=(ImageView) findViewById(R.id.xiugaishoushimima_fanhui);
		 imagView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				XiuGaiShouShiMiMaActivity.this.finish();
			}
		});
		
		yanzheng_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String yongHu = UserInfo.getUserName(XiuGaiShouShiMiMaActivity.this);

				String strTip = "";
				 str1 = editText_yonghuming.getText().toString().trim();
				 str2 = editText_mima.getText().toString().trim();
				// Reports only the first missing field: if both fields are empty, only the
				// username tip is shown.
				if (str1.equals("")) {
					strTip += "用户名为空！";
				} else if (str2.equals("")) {
					strTip += "密码为空！";
				}
				if (strTip.equals("") || strTip == null) {
					// The typed name must equal the name UserInfo holds for this device. A
					// mismatch shows an alert and sends no request.
					if (yongHu.equals(str1)) {

						if (NetInfo.checkNet(XiuGaiShouShiMiMaActivity.this)) {
							MyProgressDialog1.createLoadingDialog(
									XiuGaiShouShiMiMaActivity.this, "正在验证..请稍后..");
							ThreadPoolUtils.execute(new Runnable() {

								@Override
								public void run() {
									// Both fields are read again and percent-encoded by
									// Uri.encode, so a value such as "a b" is sent as "a%20b".
									String httpUrl = "http://loan-service.example/api/login?s="
											+ Uri.encode(editText_yonghuming.getText()
													.toString().trim())
											+ "&p="
											+ Uri.encode(editText_mima.getText()
													.toString().trim());
									HttpGet httpGet = new HttpGet(httpUrl);
									HttpClient client = null;
									HttpResponse httpResponse = null;
									try {
										client = new DefaultHttpClient();

										httpResponse = client.execute(httpGet);
										// 判断是否成功
										if (httpResponse.getStatusLine()
												.getStatusCode() == 200) {
											// 响应数据
											String re = EntityUtils
													.toString(
															httpResponse
																	.getEntity(),
															HTTP.UTF_8);
											// 转化成json
											System.out.println(re);
											JSONObject jsonObject = new JSONObject(
													re);
											retCode = jsonObject
													.getString("status");

											// Status "0" means the server refused, and its "msg"
											// text is shown. Status "1" leads to the gesture
											// editor. Any other value sends no message, so the
											// loading dialog stays open.
											if (retCode.equals("0")) {
												msg_result = jsonObject
														.getString("msg");
												handler.sendEmptyMessage(-1);

												System.out.println(msg_result);


											} else if (retCode.equals("1")) {
												handler.sendEmptyMessage(0);
											}
										} else {
											// A non-200 reply is reported with the same generic
											// failure text that the exception branches use.
											msg_result = "网络请求失败~请稍后再试~";
											handler.sendEmptyMessage(-1);
										}
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
										msg_result = "网络请求失败~请稍后再试~";
										handler.sendEmptyMessage(-1);
									} catch (ClientProtocolException e) {
										e.printStackTrace();
										msg_result = "网络请求失败~请稍后再试~";
										handler.sendEmptyMessage(-1);
									} catch (IOException e) {
										e.printStackTrace();
										msg_result = "网络请求失败~请稍后再试~";
										handler.sendEmptyMessage(-1);
									} catch (JSONException e) {
										e.printStackTrace();
										msg_result = "网络请求失败~请稍后再试~";
										handler.sendEmptyMessage(-1);
									}
								}
							});
						} else {
							Toast.makeText(XiuGaiShouShiMiMaActivity.this,
									"当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
						}
					} else {
						new AlertDialog.Builder(XiuGaiShouShiMiMaActivity.this)
								.setTitle("提示").setMessage("不好意思亲，不是您的账户~~")
								.setPositiveButton("确定", null).create().show();
					}
				} else {

					new AlertDialog.Builder(XiuGaiShouShiMiMaActivity.this)
							.setTitle("提示").setMessage(strTip)
							.setPositiveButton("确定", null).create().show();

				}



			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.xiu_gai_shou_shi_mi_ma, menu);
		return true;
	}

}
