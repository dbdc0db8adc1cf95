/*
 * Lets a user reset a password by phone. The code button validates the number, starts a countdown
 * and asks the server to text a code, then stores the code the server returns. The confirm button
 * checks both password fields and compares the typed code with that stored code, then posts the
 * phone number and new password. Both network calls run on ThreadPoolUtils worker threads and
 * report back through two Handlers created on the main thread, which show dialogs or toasts or
 * open RegisterActivity. Fields such as smsCode, msg_result, dianhua and mima are shared between
 * the click listeners, worker threads and handlers, so a code request must succeed before any
 * typed code can match.
 */
package com.example.demo_new_xiangmu.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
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
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhaoHuiMiMaActivity extends BaseActivity {
	private ImageView m_image;
	private EditText phoneEditTxet;
	private EditText newMimaEditText;
	private EditText querenEditText;
	private EditText yanzhengmaEdittText;
	private Button yangzhengmaButton;
	private Button quedingButton;
	private Handler handler;
	/**
	 * s1 and s2 hold the latest text of the new and confirm password fields, refreshed by the two
	 * TextWatchers; the confirm click reads the fields itself instead.
	 */
	private String s1,s2;
	private Handler handler_denglu;
	/**
	 * Server message written by a worker thread just before it sends -1 or 3, then read by the
	 * handler on the main thread.
	 */
	private String msg_result;
	private String dianhua;
	private String mima;
	private String new_mima;
	// 短信验证码
	private TimeCount time;
	/**
	 * Code returned by the server under "data" when status is "1"; it stays null until then.
	 */
	private String smsCode;
	private String retCode;
	private TextView regetYan; // 重新获取验证码
	private String phoneCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhao_hui_mi_ma);
		
		init();
		// Built after init() because it is handed the code button, which init() looks up; it is
		// given the values 60000 and 1000.
		time = new TimeCount(60000, 1000, yangzhengmaButton, this);
		
		m_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		newMimaEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
				s1 = newMimaEditText.getText().toString();
			}
		});
		querenEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
				
				s2 = querenEditText.getText().toString();
			}
		});
		// Receives results of the code request. Created in onCreate on the main thread, so its
		// messages are handled there and may touch views.
		handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 0) {
					quedingButton.setClickable(true);
				}else if(msg.what == -1){
					new AlertDialog.Builder(ZhaoHuiMiMaActivity.this).setTitle("提示").setMessage(msg_result)
					.setPositiveButton("确定", null).create().show();
					System.out.println(msg_result);
					// On a refused request the countdown is cancelled and its onFinish is called
					// directly, so its end-of-countdown handling runs at once.
					time.cancel();
					time.onFinish();
				}
			};
			};
			
			// Receives results of the reset request: 0 for success, 3 for a refusal whose text is
			// in msg_result.
			handler_denglu = new Handler(){
				public void handleMessage(android.os.Message msg) {
					if (msg.what == 0) {
						Toast.makeText(ZhaoHuiMiMaActivity.this, "找回成功",
								Toast.LENGTH_SHORT).show();
						// Opens RegisterActivity on top without finishing this activity.
						Intent intent = new Intent(ZhaoHuiMiMaActivity.this,RegisterActivity.class);
						startActivity(intent);
						
					} else if (msg.what == 3) {
						new AlertDialog.Builder(ZhaoHuiMiMaActivity.this).setTitle("提示").setMessage(msg_result)
						.setPositiveButton("确定", null).create().show();
					}
					// Runs for every message this handler gets, closing the loading dialog opened
					// before the reset request.
					MyProgressDialog1.dismissDialog();
				};
			};
	
		yangzhengmaButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dianhua = phoneEditTxet.getText().toString().trim();
				String result = "";
				 // The number was trimmed, so input of only spaces counts as empty; the else-if
				 // means at most one message is produced.
				 if (dianhua.equals("")) {
					result += "手机号为空！";

				} else if (!isMobileNO(dianhua)) {
					result += "手机号不合法";
				}
				Log.v("TAG", "result==" + result);
				 // An empty result means the number passed both checks.
				 if(!result.equals("")&&result!=null) {
					new AlertDialog.Builder(ZhaoHuiMiMaActivity.this)
							.setTitle("提示").setMessage(result)
							.setPositiveButton("确定", null).create().show();
				} else {
					if (NetInfo.checkNet(ZhaoHuiMiMaActivity.this)) {
						// The countdown starts before the request is sent, so it runs even when
						// the reply never arrives or is not status "0".
						time.start();
						Toast.makeText(ZhaoHuiMiMaActivity.this, "验证码已经发送到您的手机~请注意查收！", Toast.LENGTH_SHORT).show();
						ThreadPoolUtils.execute(new Runnable() {
							
							@Override
							public void run() {
								
								String url = "http://demo.loanapp.example/api/code?s="
										+ phoneEditTxet.getText().toString().trim()+"&z=2";
								HttpPost httpPost = new HttpPost(url);
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								// Sends smsCode as it stands, which is null on the first request.
								params.add(new BasicNameValuePair("MobilePhone",
										smsCode));
								params.add(new BasicNameValuePair("msgType",
										"zhaohui"));
								try {
									httpPost.setEntity(new UrlEncodedFormEntity(
											params, "UTF-8"));
									HttpResponse httpResponse = new DefaultHttpClient()
											.execute(httpPost);
									if (httpResponse.getStatusLine()
											.getStatusCode() == 200) {
										Log.v("TAG", "连接成功------------！");
										String result = EntityUtils.toString(
												httpResponse.getEntity(),
												"utf-8");
										System.out.println(result);
										JSONObject obj1 = new JSONObject(result);
										// A "status" of "1" means sent and "0" means refused with
										// a "msg"; other values and non-200 replies send no
										// message.
										retCode = obj1.getString("status");
										Log.v("TAG", retCode);
										if (retCode.equals("1")) {
											handler.sendEmptyMessage(0);
											smsCode = obj1
													.getString("data");
										} else if (retCode.equals("0")) {
											msg_result = obj1.getString("msg");
											handler.sendEmptyMessage(-1);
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
								
							}
						});
					} else {
						Toast.makeText(ZhaoHuiMiMaActivity.this, "当前无网路连接~请稍后再试~",Toast.LENGTH_SHORT).show();
					}
				}	
			}
		});
		quedingButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dianhua = phoneEditTxet.getText().toString().trim();
				String yanzheng = yanzhengmaEdittText.getText().toString().trim();
				mima = newMimaEditText.getText().toString().trim();
				new_mima = querenEditText.getText().toString().trim();
				// Messages are appended, so several can show at once; e.g. new password "abc" and
				// an empty confirm give the length, empty-confirm and mismatch messages together.
				String result1 = "";
				// Lengths are counted after trimming, so at least five characters remain once edge
				// spaces are removed.
				if (mima.equals("")) {
					result1 += "新密码为空！";

				} else if (mima.length() < 5) {
					result1 += "密码长度不合法！";
				}
				if (new_mima.equals("")) {
					result1 += "确认密码为空！";

				} else if (new_mima.length() < 5) {
					result1 += "确认密码长度不合法！";
				}
				if (!mima.equals(new_mima)) {
					result1 += "两次密码不一样！";
				}
				if(!result1.equals("")&&result1!=null) {
					new AlertDialog.Builder(ZhaoHuiMiMaActivity.this)
							.setTitle("提示").setMessage(result1)
							.setPositiveButton("确定", null).create().show();
				} else {
					// The typed code must equal smsCode exactly; while smsCode is still null,
					// equals returns false and the wrong-code toast shows.
					if (yanzheng.equals(smsCode)) {
						if(NetInfo.checkNet(ZhaoHuiMiMaActivity.this)) {
						MyProgressDialog1.createLoadingDialog(ZhaoHuiMiMaActivity.this, "正在处理中..请稍后...");
						ThreadPoolUtils.execute(new Runnable() {
							
							@Override
							public void run() {
								String httpUrl = "http://demo.loanapp.example/api/resetReq";
								HttpPost httpRequest = new HttpPost(httpUrl);
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								// Sends the phone number as m and the trimmed new password as p.
								params.add(new BasicNameValuePair("m", dianhua));
								params.add(new BasicNameValuePair("p", mima));
								try {
									httpRequest
											.setEntity(new UrlEncodedFormEntity(
													params, "UTF-8"));
									HttpResponse httpResonse = new DefaultHttpClient()
											.execute(httpRequest);

									if (httpResonse.getStatusLine()
											.getStatusCode() == 200) {

										String strResult = EntityUtils
												.toString(httpResonse
														.getEntity(),"utf-8");
										JSONObject jsonObject = new JSONObject(
												strResult);
										System.out.println(jsonObject+"2222222222222222222222222");
										// The reset reply carries its status under "data", not
										// "status" as the code reply does: "1" is success, "0" is
										// a refusal with "msg".
										String retcode = jsonObject
												.getString("data");
										if (retcode.equals("0")) {
											msg_result = jsonObject
													.getString("msg");
											handler_denglu
													.sendEmptyMessage(3);
										} else if (retcode.equals("1")) {
											handler_denglu
													.sendEmptyMessage(0);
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
								
							}
						});	
						} else {
							Toast.makeText(ZhaoHuiMiMaActivity.this, "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(ZhaoHuiMiMaActivity.this, "验证码不正确！",Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	};
	
	/**
	 * Looks up all views from activity_zhao_hui_mi_ma; it must run before any listener is set or
	 * the countdown is built, since those use these fields.
	 */
	private void init() {
		m_image = (ImageView) findViewById(R.id.zhaohuimima_fanhui);
		phoneEditTxet = (EditText) findViewById(R.id.zhaohuimima_shoujihao);
		yanzhengmaEdittText = (EditText) findViewById(R.id.zhaohuimima_shuruyanzhengma);
		newMimaEditText = (EditText) findViewById(R.id.zhaohuimima_newmima);
		querenEditText = (EditText) findViewById(R.id.zhaohuimima_querenmima);
		yangzhengmaButton = (Button) findViewById(R.id.zhaohuimima_yanzhengma);
		quedingButton = (Button) findViewById(R.id.zhaohuimima_queding);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.zhao_hui_mi_ma, menu);
		return true;
	}
	
	//验证手机是否合法
	public static boolean isMobileNO(String mobiles) {
		// Eleven digits: a 1, then one of 3, 5, 7 or 8, then nine more. matches() needs the whole
		// string to fit, so "13812345678" passes while "12812345678" or any 12-digit string fails.
		String telRegex = "[1][3578]\\d{9}";
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
		
	}
	/**
	 * Starts the same countdown as the code button; its public signature with a View parameter is
	 * the shape a layout onClick attribute calls.
	 */
	public void startTime(View view){
		time.start();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
}
