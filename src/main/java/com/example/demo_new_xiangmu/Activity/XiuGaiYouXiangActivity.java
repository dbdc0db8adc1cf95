/*
 * Screen for verifying a phone number, an SMS code and an ID number. The get-code button checks
 * the phone number and starts a 60-second countdown. It then posts a request on a pool thread, and
 * the JSON reply either stores the code in smsCode or puts its message into msg_result and signals
 * the handler. The confirm button checks all three fields and gathers every error into one dialog.
 * Only when there are no errors does it compare the typed code with smsCode, closing the screen on
 * a match. smsCode, msg_result and e_phone are shared between the UI thread and the worker thread.
 */
package com.example.demo_new_xiangmu.Activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ShouShi.BaseActivity;
import com.example.demo_new_xiangmu.utils.NetInfo;
import com.example.demo_new_xiangmu.utils.ThreadPoolUtils;
import com.example.demo_new_xiangmu.utils.TimeCount;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class XiuGaiYouXiangActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btn_queding;
	private Button btn_huoquma;
	private EditText editText_shoujihaoma, editText_yanzhengma,
			editText_shenfenzhenghaoma;
	private String e_phone, e_yanzhenma;
	/**
	 * Static because the static inTrue reads this field instead of its own argument, so the
	 * confirm branch must assign it before calling inTrue.
	 */
	private static String e_shenfenzheng;
	private TimeCount time;
	private ImageView m_image;
	// 服务器返回的验证码
	private String smsCode;
	/**
	 * Written by the worker thread just before it sends message -1; the handler reads it as the
	 * dialog text.
	 */
	private String msg_result;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xiu_gai_you_xiang);
		init();// 初始化数据
		// Total 60000 ms with a 1000 ms tick, so the countdown on btn_huoquma runs for 60 ticks.
		time = new TimeCount(60000, 1000, btn_huoquma, this);// 实例化时间
		btn_queding.setOnClickListener(this);
		btn_huoquma.setOnClickListener(this);
		// Created on the main thread, so handleMessage runs on the UI thread and may show dialogs;
		// what -1 means the server replied with a status other than "1".
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == -1) {
					new AlertDialog.Builder(XiuGaiYouXiangActivity.this).setTitle("提示").setMessage(msg_result)
							.setPositiveButton("确定", null).create().show();
					// Stops the countdown and runs its finish step at once, rather than leaving
					// the rest of the 60 seconds to run out.
					time.cancel();
					time.onFinish();
				}
			};
		};

		m_image = (ImageView) findViewById(R.id.xiugaiyouxiang_fanhui);
		m_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 获取相关的id
	private void init() {
		editText_shoujihaoma = (EditText) findViewById(R.id.xiugaiyouxiang_shoujihaoma);
		editText_yanzhengma = (EditText) findViewById(R.id.xiugaiyouxiang_yanzhengma);
		editText_shenfenzhenghaoma = (EditText) findViewById(R.id.xiugaiyouxiangyuanshenfenzhenghaoma);
		btn_queding = (Button) findViewById(R.id.xiugaiyouxiang_queding);
		btn_huoquma = (Button) findViewById(R.id.xiugaiyouxiang_huoquyanzhengma);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.xiu_gai_you_xiang, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiugaiyouxiang_huoquyanzhengma:

			e_phone = editText_shoujihaoma.getText().toString().trim();

			// The empty case is checked first so it gets its own message; isMobileNO would also
			// reject an empty string.
			if (e_phone.equals("")) {
				String message = "";
				message += "手机号为空！";
				if (message.equals("") || message == null) {
				} else {
					new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
							.setPositiveButton("确定", null).create().show();
				}
				break;
			} else if (!isMobileNO(e_phone)) {
				String message = "";
				message += "手机号不合法";
				if (message.equals("") || message == null) {
				} else {
					new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
							.setPositiveButton("确定", null).create().show();
				}
				break;
			}

			// The countdown is started and the request sent only when the network check passes;
			// otherwise just a toast is shown.
			if (NetInfo.checkNet(this)) {
				time.start();// 开始计时
				Toast.makeText(this, "验证码已经发送到您的手机~请注意查收！", Toast.LENGTH_SHORT)
						.show();
				ThreadPoolUtils.execute(new Runnable() {
					@Override
					public void run() {
						// The trimmed phone number goes straight into the query string.
						String url = "http://demo.loanapp.example/api/code?s=" + e_phone + "&z=2";
						HttpPost httpPost = new HttpPost(url);
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("MobilePhone", smsCode));
						params.add(new BasicNameValuePair("msgType", "zhaohui"));
						try {
							httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
							HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
							// Any other status code, or an exception below, leaves smsCode and
							// msg_result unchanged and shows nothing.
							if (httpResponse.getStatusLine().getStatusCode() == 200) {
								JSONObject obj1 = new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "utf-8"));
								// On status "1", the data field is kept as the code to compare
								// against on confirm.
								if (obj1.getString("status").equals("1")) {
									smsCode = obj1.getString("data");
								} else {
									msg_result = obj1.getString("msg");
									handler.sendEmptyMessage(-1);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} else {
				Toast.makeText(this, "当前无网路连接~请稍后再试~", Toast.LENGTH_SHORT).show();

			}

			break;
		case R.id.xiugaiyouxiang_queding:
			String s = "";
			e_phone = editText_shoujihaoma.getText().toString().trim();
			e_yanzhenma = editText_yanzhengma.getText().toString().trim();
			e_shenfenzheng = editText_shenfenzhenghaoma.getText().toString()
					.trim();

			// Errors are appended rather than returned early; for example, an empty phone and an
			// empty code give "手机号不能为空！验证码不能为空！" in a single dialog.
			if (e_phone.equals("")) {
				s += "手机号不能为空！";
			}
			if (e_yanzhenma.equals("")) {
				s += "验证码不能为空！";
			}
			if (e_shenfenzheng.equals("")) {
				s += "身份证不能为空！";
			} else if (!inTrue(e_shenfenzheng)) {
				s += "身份证不合法";
			}
			if (s.equals("") || s == null) {
				// smsCode stays null until a successful reply arrives, and a non-empty string
				// never equals null, so confirming before then always shows "验证码不正确！".
				if (e_yanzhenma.equals(smsCode)) {
					Toast.makeText(this, "验证成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(this, "验证码不正确！", Toast.LENGTH_SHORT).show();
				}
			} else {
				new AlertDialog.Builder(this).setTitle("提示").setMessage(s)
						.setPositiveButton("确定", null).create().show();
			}

			break;
		default:
			break;
		}
	}

	// 验证手机号是否合格
	public static boolean isMobileNO(String mobiles) {

		// "[1]"代表第1位为数字1，"[3578]"代表第二位可以为3578中的一个，后面是可以出现9次 (0-9)的数字。
		String telRegex = "[1][3578]\\d{9}";

		// TextUtils.isEmpty covers both null and "". For example, "13812345678" matches: 1, then
		// 3, then nine digits, eleven in all.
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	// 验证身份证是否合法
	private static boolean inTrue(String str) {
		// 14位或17位数字，最后一位可以为数字或a-z或A-Z中的一个字符
		String str1 = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])*";
		Pattern pattern = Pattern.compile(str1);
		// matches() requires the whole string to fit the pattern, not just a prefix.
		Matcher matcher = pattern.matcher(e_shenfenzheng);
		return matcher.matches();
	}

	/**
	 * Starts the countdown on its own, with no phone check and no request.
	 */
	public void startTime(View v) {
		time.start();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

}
