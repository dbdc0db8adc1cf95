/*
 * Drives a registration screen. The user enters a phone number, asks the server for a verification
 * code, then submits a username, password, phone and code. Both requests run on ThreadPoolUtils
 * worker threads. Each writes the server's reply into shared fields (smsCode, msg_result) and then
 * posts a message to one of two main-thread Handlers, which show the outcome. The typed code is
 * compared against smsCode, so registration only passes the local checks after a code request has
 * succeeded. The back key and the back image both return to MainActivity.
 */
package com.example.demo_new_xiangmu.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.MainActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.Check;
import com.example.demo_new_xiangmu.utils.MyProgressDialog1;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;
import com.example.demo_new_xiangmu.utils.TimeCount;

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

/**
 * 注册页面
 *
 */
public class LoginActivity extends BaseActivity {

	// 注册界面
	private EditText zhuce_username, zhuce_password, zhuce_phone,
			zhuce_phonecode, zhuce_email;
	/**
	 * zhuce submits the registration; zhuce_getYan requests a code and is handed to the countdown.
	 */
	private Button zhuce, zhuce_getYan;
	/**
	 * Countdown started when a code is requested, and cut short by handler when that request
	 * fails.
	 */
	private TimeCount time;
	private TextView zhuce_showPass;
	private String retCode;
	/**
	 * Error text set on a worker thread just before a -1 message is posted, then read by the
	 * handlers on the main thread; it is assigned before sendEmptyMessage so the dialog shows the
	 * current text.
	 */
	private String msg_result;
	private String username;
	private String password;
	private String email;
	private String dianhua;
	/**
	 * Holds the "data" string from the last successful code reply and stays null until then;
	 * yanZhen.equals(null) is false, so registration is refused with "验证码不正确！" until a code has
	 * arrived.
	 */
	private String smsCode;
	private String dianhuahaoma;

	private ImageView m_image;

	/**
	 * Order matters here: init() binds the views before TimeCount receives zhuce_getYan, and both
	 * handlers are assigned before any listener that posts to them can be clicked.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		init();
		// Built with 60000 and 1000, the code button and this activity.
		time = new TimeCount(60000, 1000, zhuce_getYan, this);

		// Same exit as the back key in onKeyDown: open MainActivity, play the slide animation,
		// then finish this screen.
		m_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(LoginActivity.this,
						MainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_to_left, R.anim.out_to_left);
				finish();
			}
		});

		// Receives the registration outcome. Handler() with no looper argument binds to the thread
		// that creates it, here the main thread, so the Toast, dialog and next activity all run on
		// the UI thread.
		handler_zhuce = new Handler() {

			public void handleMessage(Message msg) {

				// 0 means the server returned status "1": show success and open RegisterActivity.
				// Every other value shows msg_result. The progress dialog is dismissed in both
				// branches.
				if (msg.what == 0) {
					Toast.makeText(LoginActivity.this, "注册成功",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(LoginActivity.this,
							RegisterActivity.class);
					startActivity(intent);
				} else {
					new AlertDialog.Builder(LoginActivity.this)
							.setTitle("提示").setMessage(msg_result)
							.setPositiveButton("确定", null).create().show();
				}
				MyProgressDialog1.dismissDialog();
			}

		};

		// Receives the code-request outcome: 0 re-enables the register button, and -1 shows
		// msg_result and ends the countdown early.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					zhuce.setClickable(true);
				} else if (msg.what == -1) {
					new AlertDialog.Builder(LoginActivity.this)
							.setTitle("提示").setMessage(msg_result)
							.setPositiveButton("确定", null).create().show();
					System.out.println(msg_result);
					// cancel stops the countdown, and the direct onFinish call runs its end step
					// at once instead of waiting out the 60000.
					time.cancel();
					time.onFinish();
				}
			}
		};

		// Validates the phone first. Only a valid number with a network connection starts the
		// countdown and sends the request; otherwise a dialog or Toast gives the reason.
		zhuce_getYan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dianhua = zhuce_phone.getText().toString().trim();
				String result = "";
				// 判断手机号是否合法
				if (dianhua.equals("")) {
					result += "手机号为空！";
				} else if (!isMobileNO(dianhua)) {
					result += "手机号不合法";
				}
				Log.v("TAG", "result==" + result);
				if (result.equals("") || result == null) {
					if (NetInfo.checkNet(LoginActivity.this)) {
						// The countdown and the "sent" Toast start before the server answers; a
						// failed reply later cancels the countdown through handler.
						time.start();
						Toast.makeText(LoginActivity.this, "验证码已经发送到您的手机~请注意查收！",
								Toast.LENGTH_SHORT).show();

						ThreadPoolUtils.execute(new Runnable() {

							@Override
							public void run() {
								// 线程池应用 android模拟 http 协议 post或者get 请求
								String str = "http://service.example/api/code?s="
										+ zhuce_phone.getText().toString()
												.trim() + "&z=" + 1;

								HttpPost httpPost = new HttpPost(str);

								// 设置HttpPost请求参数
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								// The form body is built from smsCode, which is null on the first
								// request and holds the previous code afterwards; the phone itself
								// travels in the s query parameter.
								params.add(new BasicNameValuePair("MobilePhone",
										smsCode));
								params.add(new BasicNameValuePair("msgType",
										"zhuce"));

								try {
									httpPost.setEntity(new UrlEncodedFormEntity(
											params, HTTP.UTF_8));
									HttpClient httpClient = new DefaultHttpClient();
									HttpResponse httpResponse = httpClient
											.execute(httpPost);

									Log.v("TAG", "发送请求------------！"
											+ httpResponse.getStatusLine()
													.getStatusCode());

									// Only HTTP 200 bodies are parsed; any other status becomes
									// the generic network-failure message.
									if (httpResponse.getStatusLine()
											.getStatusCode() == 200) {
										Log.v("TAG", "连接成功------------！");
										String result = EntityUtils
												.toString(
														httpResponse
																.getEntity(),
														"utf-8");
										System.out.println(result);

										JSONObject obj1 = new JSONObject(result);
										retCode = obj1.getString("status");
										Log.v("TAG", retCode);

										// Status "0" carries a server message in "msg", and status
										// "1" carries the code in "data". Any other status posts
										// nothing, so the screen gets no feedback.
										if (retCode.equals("0")) {// 请求失败时，需要弹出一个对话框。
											msg_result = obj1.getString("msg");
											handler.sendEmptyMessage(-1);
											Log.v("", msg_result);
										} else if (retCode.equals("1")) {

											Log.v("TAG", "获取验证码成功！");
											smsCode = obj1.getString("data");
											handler.sendEmptyMessage(0);
										}

									} else {
										msg_result = "网络请求失败~请稍后再试~";
										handler.sendEmptyMessage(-1);
									}

								} catch (UnsupportedEncodingException e) {
									// An encoding failure only prints the trace; no message is
									// posted to handler.
									e.printStackTrace();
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
						Toast.makeText(LoginActivity.this, "当前无网路连接~请稍后再试~",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					new AlertDialog.Builder(LoginActivity.this).setTitle("提示")
							.setMessage(result).setPositiveButton("确定", null)
							.create().show();
				}
			}
		});

		// Toggles by comparing the label text. "显示密码" switches the field to plain text and the
		// label to "隐藏密码", and "隐藏密码" switches both back. A label matching neither leaves
		// everything unchanged.
		zhuce_showPass.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (zhuce_showPass.getText().equals("显示密码")) {
					zhuce_password
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					zhuce_showPass.setText("隐藏密码");
				} else if (zhuce_showPass.getText().equals("隐藏密码")) {
					zhuce_password
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					zhuce_showPass.setText("显示密码");
				}

			}
		});

		// Checks run in this order: local validation, then the typed code against smsCode, then
		// the network. Only after all three pass does the progress dialog appear and the request
		// go out.
		zhuce.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String yanZhen = zhuce_phonecode.getText().toString().trim();

				Log.v("TAG", "验证码：" + yanZhen);
				Log.v("TAG", "已获取返回的验证码：" + (smsCode != null));

				username = zhuce_username.getText().toString().trim();
				password = zhuce_password.getText().toString().trim();

				dianhuahaoma = zhuce_phone.getText().toString().trim();

				// Errors are appended, so several can show in one dialog. For example, an empty
				// username and a 3-character password give "用户名为空！密码长度不合法！".
				String result = "";
				// 判断注册用户名是否合法
				if (username.equals("")) {
					result += "用户名为空！";
				} else if (username.length() > 5 && username.length() < 16) {
					// The username must be 6 to 15 characters after trimming (length > 5 and < 16)
					// before Check.isUserName is tried; "abc" gets the length message without
					// reaching it.
					if (!Check.isUserName(username)) {
						result += "用户名不合法！";
					}
				} else {
					result += "用户名长度不合法！";
				}
				// 判断密码是否为空
				if (password.equals("")) {
					result += "密码为空！";
				} else if (password.length() > 5) {

				} else {
					// The password must be at least 6 characters after trimming; the empty middle
					// branch above is the accepting case.
					result += "密码长度不合法！";
				}

				if (result.equals("") || result == null) {

					if (yanZhen.equals(smsCode)) {

						if (NetInfo.checkNet(LoginActivity.this)) {

							// 提示用户正在注册中
							MyProgressDialog1.createLoadingDialog(
									LoginActivity.this, "正在注册中..请稍后...");

							ThreadPoolUtils.execute(new Runnable() {

								@Override
								public void run() {

									// All values are read again from the views on the worker
									// thread and sent as query parameters; only the password goes
									// through Uri.encode.
									String httpUrl = "http://service.example/api/reg?s="
											+ zhuce_phone.getText().toString()
													.trim()
											+ "&p="
											+ Uri.encode(zhuce_password.getText()
													.toString().trim())
											+ "&v="
											+ zhuce_phonecode.getText()
													.toString().trim()
											+ "&u="
											+ zhuce_username.getText()
													.toString().trim()
											+ "&t="
											+ 1;

									HttpGet get = new HttpGet(httpUrl);
									// 未使用上。
									List<NameValuePair> params = new ArrayList<NameValuePair>();
									params.add(new BasicNameValuePair(
											"username", username));
									params.add(new BasicNameValuePair(
											"password", password));
									params.add(new BasicNameValuePair(
											"MobilePhone", dianhuahaoma));
									params.add(new BasicNameValuePair("code",
											yanZhen));
									try {
										UrlEncodedFormEntity urlEncodeForm = new UrlEncodedFormEntity(
												params, "utf8");
										HttpClient httpClient = new DefaultHttpClient();

										HttpResponse httpRespose = httpClient
												.execute(get);

										if (httpRespose.getStatusLine()
												.getStatusCode() == 200) {

											String strResult = EntityUtils
													.toString(httpRespose
															.getEntity(),
															"utf-8");

											System.out.println(strResult);
											JSONObject jsonObject = new JSONObject(
													strResult);

											System.out.println(jsonObject);

											// 获取服务端返回的状态。
											String retcode = jsonObject
													.getString("status");

											// "1" triggers the success path, and "0" posts -1 with
											// the server's "msg". Any other status posts -1
											// without changing msg_result, so the dialog shows
											// whatever text it held before.
											if (retcode.equals("0")) {
												msg_result = jsonObject
														.getString("msg");
												handler_zhuce.sendEmptyMessage(-1);
											} else if (retcode.equals("1")) {

												handler_zhuce
														.sendEmptyMessage(0);

											} else {

												handler_zhuce
														.sendEmptyMessage(-1);
											}

										} else {
											msg_result = "网络请求失败~请稍后再试~";
											handler_zhuce.sendEmptyMessage(-1);
										}

									} catch (UnsupportedEncodingException e) {
										// Only prints the trace; no message is posted, so
										// handler_zhuce does not run on this path.
										e.printStackTrace();
									} catch (ClientProtocolException e) {
										e.printStackTrace();
										msg_result = "网络请求失败~请稍后再试~";
										handler_zhuce.sendEmptyMessage(-1);
									} catch (IOException e) {
										e.printStackTrace();
										msg_result = "网络请求失败~请稍后再试~";
										handler_zhuce.sendEmptyMessage(-1);
									} catch (JSONException e) {
										e.printStackTrace();
										msg_result = "网络请求失败~请稍后再试~";
										handler_zhuce.sendEmptyMessage(-1);
									}
								}
							});
						} else {
							Toast.makeText(LoginActivity.this,
									"当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
						}
					}

					else {
						Toast.makeText(LoginActivity.this, "验证码不正确！",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					new AlertDialog.Builder(LoginActivity.this).setTitle("提示")
							.setMessage(result).setPositiveButton("确定", null)
							.create().show();
				}
			}
		});

	}

	private Handler handler_zhuce;

	private Handler handler;

	/**
	 * Binds the views used by onCreate's listeners; it must run before any of them is touched.
	 */
	private void init() {

		zhuce_username = (EditText) findViewById(R.id.zhuce_edit_username);
		zhuce_showPass = (TextView) findViewById(R.id.zhuce_showPass);
		zhuce_password = (EditText) findViewById(R.id.zhuce_edit_password);
		zhuce_getYan = (Button) findViewById(R.id.zhuce_getYan);
		zhuce_phone = (EditText) findViewById(R.id.zhuce_edit_phone);
		zhuce_phonecode = (EditText) findViewById(R.id.zhuce_edit_phonecode);
		zhuce = (Button) findViewById(R.id.zhuce);

		m_image = (ImageView) findViewById(R.id.login_fanhui);

	}

	/**
	 * 判断手机号码是否合法
	 */
	public static boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 digits: a 1, then one of 3, 5, 7 or 8, then nine more digits.
		// "13812345678" passes, while "12812345678" and "1381234567" fail. Empty or null input
		// returns false before the match.
		String telRegex = "[1][3578]\\d{9}";
		if (TextUtils.isEmpty(mobiles))

			return false;
		else
			return mobiles.matches(telRegex);
	}

	/**
	 * The back key opens MainActivity with the slide animation and finishes this screen. All other
	 * keys fall through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(LoginActivity.this, MainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_to_left, R.anim.out_to_left);
			finish();
			return false;
		} else {

			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Starts the same countdown as a code request, but without the phone check or the network
	 * request.
	 */
	public void startTime(View view) {
		time.start();
	}

	/**
	 * Adds nothing beyond the superclass call.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
	}

}
